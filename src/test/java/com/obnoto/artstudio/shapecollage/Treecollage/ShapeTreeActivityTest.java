/*
 * Robolectric tests of the shape editor, ShapeTreeActivity, driven through its own buttons, list
 * taps and dialogs. They cover the shape cut and its shadow for both shape sets, backgrounds and
 * the colour picker, and the LUT filter and slider with Done. They also cover the locked-item flow
 * through rate, invite and no-network dialogs, remembered preferences, the snapshot handed to
 * FinalSaveActivity, Back, and the ad and tracker logs. The static photo list and free limit are
 * reset before each test.
 */
package com.obnoto.artstudio.shapecollage.Treecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obnoto.artstudio.shapecollage.FinalSaveActivity;
import com.obnoto.artstudio.shapecollage.R;
import com.obnoto.artstudio.shapecollage.TestViews;
import com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter.HListViewAdapter;
import com.obnoto.artstudio.shapecollage.Treecollage.HelperClass.Util;
import com.obnoto.artstudio.shapecollage.staggerd.StaggerdVActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShapeTreeActivityTest {

    /**
     * Solid colours let a pixel be recognised as photo content by exact match, whichever photo
     * landed there.
     */
    private static final int[] PHOTO_COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /** Inside the first tree shape (a circle), outside the second (a diamond) and their shadows. */
    private static final int IN_CIRCLE_ONLY = 45;

    private ActivityController<ShapeTreeActivity> controller;
    private ShapeTreeActivity activity;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so loading and effects finish inside setup
        // and each click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // defaultFree is static and the unlock tests raise it to 500, so without this reset later
        // tests would find no locked items.
        HListViewAdapter.defaultFree = 9;
        ShapeTreeActivity.SelectedImageList.clear();
        for (int colour : PHOTO_COLOURS) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colour);
            ShapeTreeActivity.SelectedImageList.add(photo);
        }
    }

    private void open(int post) {
        // setup carries the activity through create, start and resume, and the 1100 ms idle runs
        // posted work due by then. post 0 picks the tree shapes and 1 the creative ones.
        controller = Robolectric.buildActivity(ShapeTreeActivity.class, new Intent().putExtra("post", post)).setup();
        activity = controller.get();
        TestViews.idle(1100);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
    }

    private void tapItem(int position) {
        HorizontalListView hlv = activity.findViewById(R.id.hlv);
        // A null view with the position as both position and id reaches the OnItemClickListener as
        // a tap would.
        hlv.performItemClick(null, position, position);
        TestViews.idle(0);
    }

    private static void press(AlertDialog dialog, int button) {
        // Clicks the dialog's real button so its listener runs, then idles for posted work.
        dialog.getButton(button).performClick();
        TestViews.idle(0);
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private boolean isPhotoColour(int pixel) {
        for (int colour : PHOTO_COLOURS) {
            if (pixel == colour) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void treeEditorCutsTheCollageIntoTheFirstShapeWithItsShadow() {
        open(0);

        Bitmap shape = shown();
        // Expected: a transparent corner outside the shape, photo colour at (45, 45) and (100,
        // 100) inside it, and the opaque shadow colour rgb(40, 40, 40) at (108, 191).
        assertEquals(Color.TRANSPARENT, shape.getPixel(0, 0));
        assertTrue(isPhotoColour(shape.getPixel(IN_CIRCLE_ONLY, IN_CIRCLE_ONLY)));
        assertTrue(isPhotoColour(shape.getPixel(100, 100)));
        assertEquals(Color.rgb(40, 40, 40), shape.getPixel(108, 191));
        // The tree set lists 36 items, and the progress view is gone once loading ends.
        assertEquals(36, ((HorizontalListView) activity.findViewById(R.id.hlv)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void creativeEditorOffersTheCreativeShapes() {
        open(1);

        assertEquals(14, ((HorizontalListView) activity.findViewById(R.id.hlv)).getAdapter().getCount());
        assertEquals(Color.TRANSPARENT, shown().getPixel(0, 0));

        // The third mask's top edge lies above its shadow, as each mask lies above its own shadow.
        TestViews.click(activity, "Shape");
        tapItem(2);
        assertTrue(isPhotoColour(shown().getPixel(90, 19)));
    }

    @Test
    public void shapeTapRedrawsTheCollageInThatShape() {
        open(0);

        TestViews.click(activity, "Shape");
        tapItem(1);

        // The second tree shape leaves (45, 45) transparent while (100, 100) still shows a photo.
        assertEquals(Color.TRANSPARENT, shown().getPixel(IN_CIRCLE_ONLY, IN_CIRCLE_ONLY));
        assertTrue(isPhotoColour(shown().getPixel(100, 100)));
    }

    @Test
    public void backgroundTapSetsAGradientAndColourPickerSetsItsColour() {
        open(0);
        View container = activity.findViewById(R.id.mainContainer);

        TestViews.click(activity, "Background");
        tapItem(1);
        Bitmap gradient = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gradient1);
        // Backgrounds are compared by their first pixel, since the container's drawable is a
        // different object from a freshly decoded resource.
        assertEquals(gradient.getPixel(0, 0), ((BitmapDrawable) container.getBackground()).getBitmap().getPixel(0, 0));

        // Item 0 clears the background and opens a colour dialog. OK sets a plain colour drawable,
        // and cancelling a second dialog shows a toast.
        tapItem(0);
        assertNull(container.getBackground());
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(container.getBackground() instanceof ColorDrawable);

        tapItem(0);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Action canceled!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterTapAppliesItsLutAndDoneCommitsIt() {
        open(0);
        // The expected filtered pixel is the LUT resource's top-left entry.
        int lutColour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.beauty_filter_4).getPixel(0, 0);

        TestViews.click(activity, "Filter");
        tapItem(1);
        assertEquals(lutColour, shown().getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, shown().getPixel(0, 0));

        // Done commits the filter, so reopening Adjust still shows the filtered pixel.
        activity.findViewById(R.id.done).performClick();
        TestViews.click(activity, "Adjust");
        assertEquals(lutColour, shown().getPixel(100, 100));
    }

    @Test
    public void sliderAdjustsContrastAndDoneCommitsIt() {
        open(0);
        int before = shown().getPixel(100, 100);

        TestViews.click(activity, "Adjust");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.h_scroll).getVisibility());
        TestViews.click(activity, "Contrast");
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Progress 32 is expected to scale red and green to three quarters, within one level.
        seekBar.setProgress(32);
        int scaled = shown().getPixel(100, 100);
        assertEquals(Color.red(before) * 3 / 4, Color.red(scaled), 1);
        assertEquals(Color.green(before) * 3 / 4, Color.green(scaled), 1);

        activity.findViewById(R.id.done).performClick();
        TestViews.click(activity, "Adjust");
        assertEquals(scaled, shown().getPixel(100, 100));
    }

    @Test
    public void doneAndAmbienceBeforeAnyChangeKeepTheImage() {
        open(0);
        Bitmap before = shown();

        TestViews.click(activity, "Adjust");
        activity.findViewById(R.id.done).performClick();
        // Done with no change keeps the same pixels, as does choosing Ambience before the slider
        // moves.
        assertTrue(shown().sameAs(before));

        TestViews.click(activity, "Adjust");
        TestViews.click(activity, "Ambience");
        assertTrue(shown().sameAs(before));

        // A fresh activity repeats the check with Done pressed in the Filter panel.
        open(0);
        TestViews.click(activity, "Filter");
        activity.findViewById(R.id.done).performClick();
        assertTrue(shown().sameAs(before));
    }

    @Test
    public void everyAdjustmentButtonHandsTheSliderToItsEffect() {
        open(0);
        TestViews.click(activity, "Adjust");
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        ImageView image = activity.findViewById(R.id.mainImage);

        for (String tool : new String[]{"Contrast", "Saturation", "Brightness", "Hue", "Ambience", "Shadow", "Warmth", "Highlight"}) {
            TestViews.click(activity, tool);
            Bitmap before = shown();
            float alpha = image.getAlpha();
            // Switching between 40 and 60 guarantees the progress changes, whatever the previous
            // tool left. An effect counts as applied if it makes a new image or changes the view's
            // alpha.
            seekBar.setProgress(seekBar.getProgress() == 40 ? 60 : 40);
            assertTrue(tool, !shown().sameAs(before) || image.getAlpha() != alpha);
        }
    }

    @Test
    public void lockedTapAsksToRateAndOkUnlocksEveryItem() {
        open(0);
        HListViewAdapter adapter = (HListViewAdapter) ((HorizontalListView) activity.findViewById(R.id.hlv)).getAdapter();
        // Position 12 is above defaultFree 9, so its thumbnail is dimmed.
        assertTrue(adapter.getView(12, null, null).getAlpha() < 1f);

        tapItem(12);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RateUs 5 Star and Review to get all images free.", shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        // The last Tracker entry records the OK press, and the started intent opens the store page
        // for this package. RateTAG is saved, and after two seconds the limit rises to 500 and
        // item 12 shows at full alpha.
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        assertTrue(hits.get(hits.size() - 1).msg.contains("screen=Ok RateUs"));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertTrue(preferences().getBoolean("RateTAG", false));
        TestViews.idle(2000);
        assertEquals(500, HListViewAdapter.defaultFree);
        assertEquals(1f, adapter.getView(12, null, null).getAlpha(), 0f);
    }

    @Test
    public void lockedTapAfterRatingAsksToInvite() {
        open(0);
        // The flag is written first, then a new activity is opened so its start-up reads it.
        preferences().edit().putBoolean("RateTAG", true).commit();
        open(0);

        tapItem(12);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Invite your friends to unlock all images free.", shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        // After rating, OK opens a chooser to share an invite and saves InviteTAG; the unlock
        // again follows two seconds later.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(preferences().getBoolean("InviteTAG", false));
        TestViews.idle(2000);
        assertEquals(500, HListViewAdapter.defaultFree);
    }

    @Test
    public void lockedTapWithoutNetworkSaysSo() {
        open(0);
        // With no active network, a locked tap shows the no-connection message and saves nothing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        tapItem(12);

        assertEquals("No internet connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(preferences().getBoolean("RateTAG", false));
    }

    @Test
    public void rememberedRateAndInviteUnlockOnStart() {
        open(0);
        preferences().edit().putBoolean("RateTAG", true).putBoolean("InviteTAG", true).commit();
        open(0);

        // Both flags saved before start unlock everything at once, so tapping item 12 shows a
        // progress dialog instead of a prompt.
        assertEquals(500, HListViewAdapter.defaultFree);
        tapItem(12);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void saveSnapshotsTheCollageAndFinalSaveWritesIt() throws IOException {
        open(0);

        activity.findViewById(R.id.save).performClick();
        // 350 ms lets the posted snapshot and the activity start happen.
        TestViews.idle(350);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalSaveActivity.class.getName(), started.getComponent().getClassName());
        View container = activity.findViewById(R.id.mainContainer);
        assertEquals(container.getWidth(), Util.finalSaveBitmap.getWidth());
        assertEquals(container.getHeight(), Util.finalSaveBitmap.getHeight());

        // Creating FinalSaveActivity from the started intent writes the file. The folder is
        // expected to hold just that PNG, at the container's width, with a toast naming its path.
        FinalSaveActivity saver = Robolectric.buildActivity(FinalSaveActivity.class, started).setup().get();
        File[] saved = saver.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(container.getWidth(), BitmapFactory.decodeStream(new FileInputStream(saved[0])).getWidth());
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheOpenAdjustPanelAndEmptiesTheSelection() {
        open(0);
        TestViews.click(activity, "Adjust");

        // With the Adjust panel open, Back closes it and restores Save without finishing, yet
        // still empties the static photo lists.
        activity.findViewById(R.id.back_btn).performClick();
        TestViews.idle(350);

        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.h_scroll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.done).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());
        assertTrue(ShapeTreeActivity.SelectedImageList.isEmpty());
        assertTrue(StaggerdVActivity.gaggeredList.isEmpty());

        TestViews.click(activity, "Adjust");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adjust).getVisibility());
    }

    @Test
    public void backWithThePanelClosedLeavesTheEditor() {
        open(0);

        // With no panel open, Back finishes the editor and empties the selection.
        activity.findViewById(R.id.back_btn).performClick();
        TestViews.idle(350);

        assertTrue(activity.isFinishing());
        assertTrue(ShapeTreeActivity.SelectedImageList.isEmpty());
    }

    @Test
    public void adIsLoadedResumedAndPausedAndScreenViewIsTracked() {
        // Clearing the log makes the first Tracker entry this test's screen view.
        ShadowLog.clear();
        open(0);
        controller.pause();

        StringBuilder ads = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
            ads.append(item.msg).append('\n');
        }
        // The AdView log must read loadAd, resume, pause, in that order and nothing else.
        assertTrue(ads.toString(), ads.toString().matches("(?s)loadAd .*\nresume\npause\n"));
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.startsWith("APP_TRACKER screen=Tree And Creative Screen adid=true"));
    }
}
