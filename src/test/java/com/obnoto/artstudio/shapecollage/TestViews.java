/*
 * Clicks views by their text. A depth-first walk from the decor view finds the first TextView
 * whose text matches exactly, buttons included. After the click, the paused main looper is idled
 * so posted work runs.
 */
package com.obnoto.artstudio.shapecollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

/** Finds views by their words and clicks them as a user would, then lets the main looper run. */
public final class TestViews {

    private TestViews() {
    }

    public static void click(Activity activity, String text) {
        // Text with no match makes find return null, and this call then throws
        // NullPointerException.
        find(activity.getWindow().getDecorView(), text).performClick();
        idle(0);
    }

    public static void idle(long millis) {
        // idleFor moves the looper clock forward and runs every task due by then; 0 runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
