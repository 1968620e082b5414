#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources). Maven leaves AARs off the class path
# and has no resource linker, so this script:
#  - unpacks each AAR that maven-dependency-plugin copied to target/aar/{main,test} and puts the
#    classes of its classes.jar in target/classes (target/test-classes for the test-only ones);
#  - links src/main/res with the res/ of the app's AARs using Debian's aapt against framework-res.apk,
#    writing R.java for the app and for each library package, and the resource package resources.ap_;
#  - writes com/android/tools/test_config.properties, where Robolectric finds the manifest and resources.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(dirname "$target")
res=() packages=()
for kind in main test; do
  classes=$target/classes
  [ "$kind" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ "$kind" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.obnoto.artstudio.shapecollage
PROPS
