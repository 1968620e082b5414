/*
 * Robolectric tests of the three collage fragments that MainActivity's buttons open. Photos go
 * straight into the fragments' static lists, bypassing the picker, and each test taps a button by
 * its text. The tests check cell counts, the square and grid layouts and the framed cells. They
 * also check the static totalImage tables built for four and sixteen photos and kept for other
 * counts.
 */
package com.obnoto.artstudio.shapecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.etsy.android.grid.StaggeredGridView;
import com.obnoto.artstudio.shapecollage.staggerd.StaggerdVActivity;
import com.obnoto.artstudio.shapecollage.staggeredgriddemo.StaggeredGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageFragmentsTest {

    private MainActivity activity;
    private final List<Bitmap> photos = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts with four photos; a test needing another count calls select again.
        select(4);
    }

    /** Selects the given number of photos, each 100x80 in its own colour, as the picker does. */
    private void select(int count) {
        photos.clear();
        for (int i = 0; i < count; i++) {
            Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
            // Each index gets its own colour, from rgb(0, 255, 128) for 0 to rgb(240, 15, 128) for
            // 15.
            photo.eraseColor(Color.rgb(i * 16, 255 - i * 16, 128));
            photos.add(photo);
        }
        for (List<Bitmap> list : List.of(StaggerdVActivity.gaggeredList, StaggeredGridActivity.gaggeredList,
                creativeRandomActivity.colllageList)) {
            list.clear();
            list.addAll(photos);
        }
    }

    private void show(String button) {
        TestViews.click(activity, button);
        // 100 ms of looper time lets the fragment transaction and posted layout work finish before
        // the checks.
        TestViews.idle(100);
    }

    @Test
    public void staggeredCollageShowsTheCellsInASquare() {
        show("Staggered");

        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // Four photos are expected to fill 81 cells, in a square container as wide as the screen.
        assertEquals(81, recycler.getAdapter().getItemCount());
        assertTrue(recycler.getChildCount() > 0);
        View square = activity.findViewById(R.id.mContainer);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, square.getWidth());
        assertEquals(square.getWidth(), square.getLayoutParams().height);
    }

    @Test
    public void staggeredGridShowsTheCells() {
        show("Grid");

        StaggeredGridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(16, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void randomCollageFramesSixteenPhotosInTheirCellsAndItsOverlayHidesOnTouch() {
        show("Random");

        CollageRandom collage = activity.findViewById(R.id.collagerandom);
        assertEquals(16, collage.getChildCount());
        View sixth = collage.getChildAt(5);
        // Child 5 sits in column 1, row 1, so its edges fall one cell width and one cell height
        // in, as CollageRandom.onLayout computes.
        assertEquals(collage.getWidth() / 4, sixth.getLeft());
        assertEquals(collage.getHeight() / 4, sixth.getTop());

        View overlay = activity.findViewById(R.id.imageshow);
        long now = SystemClock.uptimeMillis();
        // A single down event at (1, 1), with no up after it, is expected to hide the overlay.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void randomCollageCellsHaveAWhiteFrame() {
        show("Random");

        ImageView cell = (ImageView) ((CollageRandom) activity.findViewById(R.id.collagerandom)).getChildAt(0);
        Bitmap framed = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // The frame stays inside the 100x80 size: white at x = 4, photo from x = 5 to 94 and down
        // to y = 74, white again at (95, 75).
        assertEquals(100, framed.getWidth());
        assertEquals(Color.WHITE, framed.getPixel(4, 40));
        assertEquals(photos.get(0).getPixel(0, 0), framed.getPixel(5, 40));
        assertEquals(photos.get(0).getPixel(0, 0), framed.getPixel(94, 74));
        assertEquals(Color.WHITE, framed.getPixel(95, 75));
    }

    @Test
    public void patternTablesPlaceThePhotosForFourAndSixteen() {
        show("Staggered");
        show("Grid");
        show("Random");
        // With four photos, the staggered table has 81 slots with photo 3 at slot 9, and the grid
        // and random tables have 16 slots with photo 3 at slot 4.
        assertEquals(81, StaggerdVActivity.totalImage.size());
        assertSame(photos.get(3), StaggerdVActivity.totalImage.get(9));
        assertEquals(16, StaggeredGridActivity.totalImage.size());
        assertSame(photos.get(3), StaggeredGridActivity.totalImage.get(4));
        assertEquals(16, creativeRandomActivity.totalImage.size());
        assertSame(photos.get(3), creativeRandomActivity.totalImage.get(4));

        // The tables are static, so the next shows rebuild them for sixteen photos. The grid grows
        // to 81 slots, and the random table puts photo 9 at slot 4.
        select(16);
        show("Staggered");
        show("Grid");
        show("Random");
        assertSame(photos.get(15), StaggerdVActivity.totalImage.get(15));
        assertEquals(81, StaggeredGridActivity.totalImage.size());
        assertSame(photos.get(15), StaggeredGridActivity.totalImage.get(15));
        assertSame(photos.get(9), creativeRandomActivity.totalImage.get(4));
    }

    @Test
    public void sizeWithoutATableKeepsTheCellsOfTheLastOne() {
        show("Staggered");
        show("Grid");
        show("Random");
        // Copies of the four-photo tables, kept to compare against after an unsupported count.
        List<Bitmap> staggered = new ArrayList<>(StaggerdVActivity.totalImage);
        List<Bitmap> grid = new ArrayList<>(StaggeredGridActivity.totalImage);
        List<Bitmap> random = new ArrayList<>(creativeRandomActivity.totalImage);

        // Three photos have no table, so every screen is expected to keep its previous cells, and
        // the collage still holds 16 children.
        select(3);
        show("Staggered");
        show("Grid");
        show("Random");

        assertEquals(staggered, StaggerdVActivity.totalImage);
        assertEquals(grid, StaggeredGridActivity.totalImage);
        assertEquals(random, creativeRandomActivity.totalImage);
        assertEquals(16, ((CollageRandom) activity.findViewById(R.id.collagerandom)).getChildCount());
    }
}
