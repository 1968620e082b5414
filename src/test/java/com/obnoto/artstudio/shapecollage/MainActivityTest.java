/*
 * Robolectric tests of MainActivity's picker round trip and shape buttons. Photos are real PNG
 * files in the cache folder, named by file URIs. The picker's intent is captured from the shadow
 * and answered with receiveResult, and the checks read the four static lists that the result
 * fills.
 */
package com.obnoto.artstudio.shapecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.obnoto.artstudio.shapecollage.Treecollage.ShapeTreeActivity;
import com.obnoto.artstudio.shapecollage.staggerd.StaggerdVActivity;
import com.obnoto.artstudio.shapecollage.staggeredgriddemo.StaggeredGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Resolves the package's launcher intent first, proving the manifest starts MainActivity,
        // then launches the activity with that same intent.
        Intent launch = Robolectric.buildActivity(Activity.class).get().getPackageManager()
                .getLaunchIntentForPackage("com.obnoto.artstudio.shapecollage");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Writes a solid-colour PNG so the content resolver can open the file URI just as it would a
     * picked image.
     */
    private Uri picture(String name, int width, int height, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Only ClipData is set, leaving getData null, so the activity takes its multi-pick branch.
     */
    private static Intent withClip(ClipData clip) {
        Intent result = new Intent();
        result.setClipData(clip);
        return result;
    }

    private Intent pick() {
        TestViews.click(activity, "Pick photos");
        // The captured intent goes back into receiveResult, which matches it to the request code
        // the activity used.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pickedPhotosFillEveryScreensList() throws IOException {
        Intent picker = pick();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // The 2000x1000 first photo is expected to be sampled down by 4 to 500x250; the three
        // small ones stay full size.
        ClipData clip = ClipData.newRawUri("photos", picture("a.png", 2000, 1000, Color.RED));
        clip.addItem(new ClipData.Item(picture("b.png", 30, 20, Color.GREEN)));
        clip.addItem(new ClipData.Item(picture("c.png", 30, 20, Color.BLUE)));
        clip.addItem(new ClipData.Item(picture("d.png", 30, 20, Color.YELLOW)));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, withClip(clip));

        for (List<Bitmap> list : List.of(ShapeTreeActivity.SelectedImageList, StaggerdVActivity.gaggeredList,
                StaggeredGridActivity.gaggeredList, creativeRandomActivity.colllageList)) {
            assertEquals(4, list.size());
            // The third pick, blue, sits at index 2 in every list, so the ClipData order is kept.
            assertEquals(Color.BLUE, list.get(2).getPixel(0, 0));
        }
        Bitmap large = ShapeTreeActivity.SelectedImageList.get(0);
        assertEquals(500, large.getWidth());
        assertEquals(250, large.getHeight());
    }

    @Test
    public void singlePickedPhotoReplacesTheEarlierSelection() throws IOException {
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, withClip(
                ClipData.newRawUri("photos", picture("a.png", 30, 20, Color.RED))));
        // The second result carries one data URI and no ClipData; since the lists are cleared
        // first, only the green photo remains.
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, new Intent().setData(picture("b.png", 30, 20, Color.GREEN)));

        assertEquals(1, creativeRandomActivity.colllageList.size());
        assertEquals(Color.GREEN, creativeRandomActivity.colllageList.get(0).getPixel(0, 0));
    }

    @Test
    public void unreadablePhotoIsReportedAndLeftOut() throws IOException {
        ClipData clip = ClipData.newRawUri("photos", picture("a.png", 30, 20, Color.RED));
        // Points at a file never written, so opening it throws FileNotFoundException, an
        // IOException. The readable photo is still added, and the toast names the missing URI.
        Uri missing = Uri.fromFile(new File(activity.getCacheDir(), "missing.png"));
        clip.addItem(new ClipData.Item(missing));
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, withClip(clip));

        assertEquals(1, ShapeTreeActivity.SelectedImageList.size());
        assertEquals("Could not open " + missing, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shapeButtonsOpenTheEditorWithTheirShapeSet() {
        TestViews.click(activity, "Tree shapes");
        Intent tree = shadowOf(activity).getNextStartedActivity();
        TestViews.click(activity, "Creative shapes");
        Intent creative = shadowOf(activity).getNextStartedActivity();

        assertEquals(ShapeTreeActivity.class.getName(), tree.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a real 0.
        assertEquals(0, tree.getIntExtra("post", -1));
        assertEquals(1, creative.getIntExtra("post", -1));
    }
}
