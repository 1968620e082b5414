/*
 * Builds a fixed, non-scrolling collage grid from the 4 to 16 bitmaps held in the static
 * gaggeredList. When the view is created, the list's size picks one of thirteen 9×9 index tables,
 * and each 1-based entry becomes a lookup into gaggeredList, filling the static totalImage list in
 * table order. totalImage is then given to an adapter laid out by a four-column vertical
 * StaggeredGridLayoutManager, inside a container sized to a square of the screen width. An item
 * touch listener intercepts every touch, so neither child views nor scrolling receive gestures.
 */
package com.obnoto.artstudio.shapecollage.staggerd;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnoto.artstudio.shapecollage.R;

import java.util.ArrayList;

public class StaggerdVActivity extends Fragment {

    /**
     * Created fresh in each onCreateView call and attached to the RecyclerView there; it is not
     * used anywhere else.
     */
    StaggeredGridLayoutManager gaggeredGridLayoutManager;
    /**
     * Input pictures shared through a static field. They must be in place before this fragment's
     * view is created, because their count is read only once, in onCreateView, to choose a table.
     */
    public static ArrayList<Bitmap> gaggeredList = new ArrayList<Bitmap>();
    /**
     * Output of the table expansion: up to 81 entries, each pointing to one of the gaggeredList
     * bitmaps, so the same bitmap object appears many times in this list.
     */
    public static ArrayList<Bitmap> totalImage = new ArrayList<Bitmap>();
    private LinearLayout back_btn, next_btn;
    private RelativeLayout mContainer;
    /**
     * Each table has nine rows. An entry k means the k-th picture of gaggeredList, at index k-1.
     * In the table used for n pictures, every value lies in 1..n, which keeps each lookup in
     * bounds; this one is chosen when there are four pictures.
     */
    int[][] fourArray = {
            {1, 2, 3, 4, 2, 3, 1, 4, 3}, {4, 3, 1, 2, 3, 4, 2, 3, 1},
            {3, 2, 4, 1, 2, 3, 1, 4, 2}, {4, 1, 3, 2, 1, 4, 2, 3, 1},
            {3, 2, 1, 4, 2, 3, 1, 4, 2}, {4, 3, 4, 2, 3, 4, 2, 3, 1},
            {1, 2, 3, 4, 2, 3, 1, 4, 3, 1}, {4, 1, 2, 3, 1, 4, 2, 3, 1},
            {3, 2, 4, 1, 2, 3, 1, 4, 2}};
    /**
     * Same format as the others; it is used when exactly five pictures are present, so its values
     * run from 1 to 5.
     */
    int[][] fiveArray = {
            {1, 2, 3, 4, 5, 4, 3, 2, 1}, {3, 4, 5, 2, 1, 2, 5, 4, 3},
            {5, 3, 2, 4, 3, 4, 1, 2, 5}, {4, 1, 3, 2, 5, 1, 2, 3, 4},
            {1, 2, 3, 5, 4, 2, 3, 5, 1}, {3, 4, 5, 2, 1, 3, 5, 4, 2},
            {2, 1, 3, 4, 5, 4, 3, 2, 1}, {5, 3, 2, 1, 3, 2, 4, 5, 3},
            {4, 1, 3, 2, 5, 1, 2, 3, 4},};
    int[][] sixArray = {
            {1, 2, 3, 4, 5, 6, 2, 3, 1}, {6, 5, 4, 3, 2, 1, 4, 5, 3},
            {4, 2, 1, 5, 1, 4, 3, 6, 5}, {5, 1, 2, 6, 4, 3, 5, 3, 4},
            {3, 4, 5, 3, 1, 2, 6, 5, 1}, {4, 3, 6, 2, 5, 4, 3, 1, 5},
            {2, 6, 5, 4, 3, 1, 2, 5, 6}, {1, 2, 3, 6, 5, 4, 1, 3, 2},
            {5, 6, 4, 2, 3, 5, 4, 6, 3},};
    int[][] sevenArray = {
            {6, 4, 7, 5, 4, 3, 2, 1, 6}, {3, 5, 2, 4, 6, 7, 1, 7, 4},
            {4, 7, 3, 1, 2, 5, 4, 6, 2}, {1, 2, 6, 4, 3, 2, 5, 7, 3},
            {4, 5, 2, 7, 1, 6, 3, 4, 2}, {6, 6, 1, 3, 5, 2, 7, 5, 4},
            {1, 7, 5, 2, 4, 3, 5, 6, 7}, {5, 7, 4, 6, 7, 1, 2, 4, 3},
            {6, 5, 7, 4, 3, 4, 1, 3, 2},};
    int[][] eightArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 2}, {8, 7, 6, 5, 4, 3, 2, 1, 4},
            {5, 4, 3, 2, 1, 6, 7, 8, 3}, {8, 7, 6, 5, 2, 3, 1, 4, 5},
            {4, 3, 5, 8, 1, 4, 7, 6, 2}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1, 2, 3, 4, 5, 6, 7, 8, 3},
            {4, 3, 1, 2, 4, 7, 5, 6, 8}};
    int[][] nineArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {9, 8, 7, 6, 5, 4, 3, 2, 1},
            {5, 4, 3, 2, 1, 6, 7, 8, 9}, {8, 7, 6, 9, 2, 3, 1, 4, 5},
            {4, 3, 5, 8, 1, 9, 7, 6, 2}, {5, 1, 2, 7, 6, 4, 8, 9, 3},
            {7, 6, 9, 8, 3, 4, 2, 1, 5}, {1, 2, 3, 4, 5, 6, 7, 8, 9},
            {4, 3, 9, 1, 2, 7, 5, 6, 8},};
    int[][] tenArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 9, 8, 7, 6, 5, 4, 3, 2},
            {1, 5, 4, 9, 8, 10, 6, 7, 2}, {8, 7, 6, 5, 2, 3, 1, 4, 5},
            {4, 3, 10, 8, 9, 4, 7, 6, 2}, {5, 1, 2, 7, 6, 9, 10, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1, 2, 3, 9, 5, 6, 7, 8, 3},
            {4, 3, 1, 2, 4, 10, 5, 6, 8}};
    int[][] elevenArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 6, 5, 4, 3, 2, 1, 4},
            {5, 4, 9, 2, 1, 6, 11, 8, 3}, {8, 7, 6, 5, 2, 3, 1, 4, 5},
            {10, 3, 9, 8, 1, 4, 7, 11, 2}, {11, 1, 2, 7, 6, 10, 8, 4, 3},
            {7, 9, 5, 8, 3, 4, 2, 10, 7}, {9, 2, 3, 11, 5, 6, 7, 8, 3},
            {4, 3, 1, 2, 4, 7, 5, 6, 8}};
    int[][] twelveArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {8, 7, 6, 5, 4, 3, 12, 10, 11},
            {5, 4, 3, 2, 11, 6, 7, 8, 12}, {8, 7, 9, 5, 2, 3, 10, 4, 5},
            {10, 3, 5, 8, 11, 4, 7, 6, 12}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 10, 5, 8, 3, 4, 12, 11, 7}, {1, 9, 3, 4, 5, 12, 7, 8, 3},
            {4, 3, 1, 2, 4, 7, 5, 6, 8}};
    int[][] therteenArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 4, 3, 2, 1, 8},
            {9, 4, 3, 2, 11, 6, 7, 8, 3}, {13, 7, 6, 5, 12, 3, 10, 4, 5},
            {4, 3, 5, 8, 13, 4, 7, 6, 12}, {5, 10, 2, 7, 6, 5, 8, 4, 9},
            {7, 6, 5, 9, 11, 4, 2, 1, 8}, {10, 2, 9, 4, 5, 12, 7, 8, 9},
            {4, 3, 11, 2, 4, 7, 5, 10, 9}};
    int[][] fourteenArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 5, 2, 1, 4},
            {5, 14, 3, 2, 11, 6, 7, 8, 13}, {8, 7, 9, 5, 12, 3, 1, 14, 5},
            {9, 10, 5, 8, 13, 4, 7, 6, 12}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {14, 12, 13, 4, 5, 6, 7, 8, 3},
            {9, 8, 7, 6, 5, 4, 3, 2, 1}};
    int[][] fifteenArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 15, 2, 1, 4},
            {5, 9, 3, 2, 11, 6, 7, 8, 13}, {8, 7, 6, 5, 12, 3, 11, 4, 15},
            {4, 13, 5, 8, 10, 4, 9, 6, 2}, {15, 1, 12, 7, 6, 5, 8, 14, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1, 2, 3, 14, 15, 13, 12, 11, 10},
            {9, 8, 7, 6, 5, 4, 3, 2, 1}};
    int[][] sixteenArray = {
            {1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 15, 16, 1, 4},
            {5, 4, 3, 2, 1, 6, 7, 8, 3}, {8, 7, 16, 5, 2, 13, 1, 4, 5},
            {4, 3, 15, 8, 1, 14, 7, 16, 2}, {15, 11, 2, 7, 6, 5, 8, 4, 13},
            {7, 16, 5, 8, 3, 4, 2, 11, 7}, {1, 2, 16, 15, 14, 13, 12, 11, 10},
            {9, 8, 7, 6, 5, 4, 3, 2, 1}};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching it here as well would give the view two parents.
        View view = inflater.inflate(R.layout.activity_staggerd, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Lets RecyclerView skip re-measuring itself when adapter contents change, since its size
        // comes from the layout and not from the item count.
        recyclerView.setHasFixedSize(true);
        mContainer = view.findViewById(R.id.mContainer);
        // getSize reports the app's usable display size in pixels; only its width is used below.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The cast requires mContainer's parent in the layout to be a RelativeLayout, otherwise it
        // throws ClassCastException. Setting both sides to the screen width makes a square; on a
        // 1080-pixel-wide display, for example, the container becomes 1080×1080. Calling
        // setLayoutParams applies the change and requests a new layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        lp.width = width;
        lp.height = width;
        mContainer.setLayoutParams(lp);
        // Four spans placed vertically, so the 81 entries built below fill 20 full rows of four,
        // plus a single item in a 21st row.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);


        // Only sizes 4 through 16 have a table. For any other size no case runs, so totalImage is
        // neither cleared nor refilled, and the adapter gets whatever that static list already
        // holds; it starts out empty.
        switch (gaggeredList.size()) {

            case 4:
                // Clearing is needed because totalImage is static and survives from one view
                // creation to the next. Without it, every recreation would append another 81
                // entries after the old ones.
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        // Converts the 1-based table value to a 0-based index. With four pictures,
                        // row 0 {1,2,3,4,2,3,1,4,3} adds the bitmaps at indices 0,1,2,3,1,2,0,3,2.
                        // Because both loops stop at 9, only the first nine values of each row are
                        // read.
                        totalImage.add(gaggeredList.get(fourArray[i][j] - 1));
                    }
                }
                break;
            case 5:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(fiveArray[i][j] - 1));
                    }
                }
                break;
            case 6:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(sixArray[i][j] - 1));
                    }
                }
                break;
            case 7:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(sevenArray[i][j] - 1));
                    }
                }
                break;

            case 8:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(eightArray[i][j] - 1));
                    }
                }
                break;
            case 9:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(nineArray[i][j] - 1));
                    }
                }
                break;
            case 10:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(tenArray[i][j] - 1));
                    }
                }
                break;
            case 11:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(elevenArray[i][j] - 1));
                    }
                }
                break;
            case 12:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(twelveArray[i][j] - 1));
                    }
                }
                break;
            case 13:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(therteenArray[i][j] - 1));
                    }
                }
                break;
            case 14:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(fourteenArray[i][j] - 1));
                    }
                }
                break;
            case 15:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(fifteenArray[i][j] - 1));
                    }
                }
                break;
            case 16:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {

                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(sixteenArray[i][j] - 1));
                    }
                }
                break;

        }


        // Built only after the switch so that it receives the already filled totalImage. The
        // hosting activity is passed as its context.
        SolventRecyclerViewAdapter rcAdapter = new SolventRecyclerViewAdapter(getActivity(), totalImage);
        recyclerView.setAdapter(rcAdapter);

        // Consume all touches so the grid stays static
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

            // Returning true for every event, including ACTION_DOWN, makes RecyclerView claim the
            // whole gesture. The rest of the events then go to this listener's onTouchEvent, which
            // SimpleOnItemTouchListener leaves empty. As a result, item views never receive taps
            // and RecyclerView never starts a scroll.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                return true;

            }

        });

        // The returned view contains the square container and the filled grid; the fragment
        // framework is responsible for attaching it to container.
        return view;

    }
}
