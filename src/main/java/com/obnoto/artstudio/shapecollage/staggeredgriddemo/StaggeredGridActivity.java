/*
 * Builds a repeating collage of bitmaps for a staggered grid. When the view is created, the number
 * of bitmaps in the static gaggeredList picks one of the pattern tables. Each table entry is read
 * as a 1-based index into gaggeredList, and the bitmap it points to is appended to the static
 * totalImage. totalImage then backs a SampleAdapter on a StaggeredGridView, whose touch listener
 * stops drags from scrolling it. Because both lists are static, gaggeredList must be filled before
 * onCreateView runs, and every instance of this fragment shares one totalImage.
 */
package com.obnoto.artstudio.shapecollage.staggeredgriddemo;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnoto.artstudio.shapecollage.R;
import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;

public class StaggeredGridActivity extends Fragment {

    private StaggeredGridView mGridView;
    private boolean mHasRequestedMore;
    private SampleAdapter mAdapter;
    /**
     * Expanded list that the adapter displays; one bitmap may appear here many times. It is shared
     * across instances and rebuilt in onCreateView only when gaggeredList has 4 to 16 entries.
     */
    public static ArrayList<Bitmap> totalImage = new ArrayList<Bitmap>();
    /**
     * Source bitmaps; its size selects the pattern table, and table values 1..n address its
     * entries at indices 0..n-1.
     */
    public static ArrayList<Bitmap> gaggeredList = new ArrayList<Bitmap>();
    private LinearLayout back_btn, next_btn;


    /**
     * Pattern for 4 source bitmaps. Only the top-left 4 by 4 block is read, so each row's values
     * past the fourth and the rows past the fourth are never used.
     */
    int [][] fourArray = new int [][]{{1, 2, 3, 4, 2, 3, 1, 4, 3}, {4, 3, 1, 2, 3, 4, 2, 3, 1}, {3, 2, 4, 1, 2, 3, 1, 4, 2},
            {4, 1, 3, 2, 1, 4, 2, 3, 1}, {3, 2, 1, 4, 2, 3, 1, 4, 2}, {4, 3, 4, 2, 3, 4, 2, 3, 1},
            {1, 2, 3, 4, 2, 3, 1, 4, 3,1}, {4, 1, 2, 3, 1, 4, 2, 3, 1}, {3, 2, 4, 1, 2, 3, 1, 4, 2}};


    /**
     * Pattern for 5 source bitmaps. It and the tables for 6 to 16 bitmaps are read as full 9 by 9
     * grids, giving 81 cells. For example, row 0 here, {1,2,3,4,5,4,3,2,1}, adds the bitmaps at
     * indices 0,1,2,3,4,3,2,1,0.
     */
    int [][] fiveArray = new int [][]{{1, 2, 3, 4, 5, 4, 3, 2, 1}, {3, 4, 5, 2, 1, 2, 5, 4, 3}, {5, 3, 2, 4, 3, 4, 1, 2, 5},
            {4, 1, 3, 2, 5, 1, 2, 3, 4}, {1, 2, 3, 5, 4, 2, 3, 5, 1}, {3, 4, 5, 2, 1, 3, 5, 4, 2},
            {2, 1, 3, 4, 5, 4, 3, 2, 1}, {5, 3, 2, 1, 3, 2, 4, 5, 3}, {4, 1, 3, 2, 5, 1, 2, 3, 4}};

    int [][] sixArray = new int [][]{{1, 2, 3, 4, 5, 6, 2, 3, 1}, {6, 5, 4, 3, 2, 1, 4, 5, 3}, {4, 2, 1, 5, 1, 4, 3, 6, 5},
            {5, 1, 2, 6, 4, 3, 5, 3, 4}, {3, 4, 5, 3, 1, 2, 6, 5, 1}, {4, 3, 6, 2, 5, 4, 3, 1, 5},
            {2, 6, 5, 4, 3, 1, 2, 5, 6}, {1,2, 3, 6, 5, 4, 1, 3, 2}, {5, 6, 4, 2, 3, 5, 4, 6, 3}};


   int [][] sevenArray = new int [][]{{6, 4, 7, 5, 4, 3, 2, 1, 6}, {3, 5, 2, 4, 6, 7, 1, 7, 4}, {4, 7, 3, 1, 2, 5, 4, 6, 2},
            {1, 2, 6, 4, 3, 2, 5, 7, 3}, {4, 5, 2, 7, 1, 6, 3, 4, 2}, {6, 6, 1, 3, 5, 2, 7, 5, 4},
            {1, 7, 5, 2, 4, 3, 5, 6, 7}, {5, 7, 4, 6, 7, 1, 2, 4, 3}, {6, 5, 7, 4, 3, 4, 1, 3 ,2}};

    int [][] eightArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 2}, {8, 7, 6, 5, 4, 3, 2, 1, 4}, {5, 4, 3, 2, 1, 6, 7, 8, 3},
            {8, 7, 6, 5, 2, 3, 1, 4, 5}, {4, 3, 5, 8, 1, 4, 7, 6, 2}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1,2, 3, 4, 5, 6, 7, 8, 3}, {4, 3, 1, 2, 4, 7, 5, 6, 8}};


   int [][] nineArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {9, 8, 7, 6, 5, 4, 3, 2, 1}, {5, 4, 3, 2, 1, 6, 7, 8, 9},
            {8, 7, 6, 9, 2, 3, 1, 4, 5}, {4, 3, 5, 8, 1, 9, 7, 6, 2}, {5, 1, 2, 7, 6, 4, 8, 9, 3},
            {7, 6, 9, 8, 3, 4, 2, 1, 5}, {1,2, 3, 4, 5, 6, 7, 8, 9}, {4, 3, 9, 1, 2, 7, 5, 6, 8}};


    int [][] tenArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 9, 8, 7, 6, 5, 4, 3, 2}, {1, 5, 4, 9, 8, 10, 6, 7, 2},
            {8, 7, 6, 5, 2, 3, 1, 4, 5}, {4, 3, 10, 8, 9, 4, 7, 6, 2}, {5, 1, 2, 7, 6, 9, 10, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1,2, 3, 9, 5, 6, 7, 8, 3}, {4, 3, 1, 2, 4, 10, 5, 6, 8}};

    int [][] elevenArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 6, 5, 4, 3, 2, 1, 4}, {5, 4, 9, 2, 1, 6, 11, 8, 3},
            {8, 7, 6, 5, 2, 3, 1, 4, 5}, {10, 3, 9, 8, 1, 4, 7, 11, 2}, {11, 1, 2, 7, 6, 10, 8, 4, 3},
            {7, 9, 5, 8, 3, 4, 2, 10, 7}, {9,2, 3, 11, 5, 6, 7, 8, 3}, {4, 3, 1, 2, 4, 7, 5, 6, 8}};

    int [][] twelveArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {8, 7, 6, 5, 4, 3, 12, 10, 11}, {5, 4, 3, 2, 11, 6, 7, 8, 12},
            {8, 7, 9, 5, 2, 3, 10, 4, 5}, {10, 3, 5, 8, 11, 4, 7, 6, 12}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 10, 5, 8, 3, 4, 12, 11, 7}, {1,9, 3, 4, 5, 12, 7, 8, 3}, {4, 3, 1, 2, 4, 7, 5, 6, 8}};

    int [][] therteenArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 4, 3, 2, 1, 8}, {9, 4, 3, 2, 11, 6, 7, 8, 3},
            {13, 7, 6, 5, 12, 3, 10, 4, 5}, {4, 3, 5, 8, 13, 4, 7, 6, 12}, {5, 10, 2, 7, 6, 5, 8, 4, 9},
            {7, 6, 5, 9, 11, 4, 2, 1, 8}, {10,2, 9, 4, 5, 12, 7, 8, 9}, {4, 3, 11, 2, 4, 7, 5, 10, 9}};



    int [][] fourteenArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 5, 2, 1, 4}, {5, 14, 3, 2, 11, 6, 7, 8, 13},
            {8, 7, 9, 5, 12, 3, 1, 14, 5}, {9, 10, 5, 8, 13, 4, 7, 6, 12}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {14, 12, 13, 4, 5, 6, 7, 8, 3}, {9, 8, 7, 6, 5, 4, 3, 2, 1}};


    int [][] fifteenArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 15, 2, 1, 4}, {5, 9, 3, 2, 11, 6, 7, 8, 13},
            {8, 7, 6, 5, 12, 3, 11, 4, 15}, {4, 13, 5, 8, 10, 4, 9, 6, 2}, {15, 1, 12, 7, 6, 5, 8, 14, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1, 2, 3, 14, 15, 13, 12, 11, 10}, {9, 8, 7, 6, 5, 4, 3, 2, 1}};


    int [][] sixteenArray = new int [][]{{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 15, 16, 1, 4}, {5, 4, 3, 2, 1, 6, 7, 8, 3},
            {8, 7, 16, 5, 2, 13, 1, 4, 5}, {4, 3, 15, 8, 1, 14, 7, 16, 2}, {15, 11, 2, 7, 6, 5, 8, 4, 13},
            {7, 16, 5, 8, 3, 4, 2, 11, 7}, {1, 2, 16, 15, 14, 13, 12, 11, 10}, {9, 8, 7, 6, 5, 4, 3, 2, 1}};


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned rather than added to the
        // container, as a Fragment's onCreateView requires.
        View view = inflater.inflate(R.layout.activity_sgv, container, false);
        // The size is matched exactly; counts below 4 or above 16 match no case, so totalImage is
        // not cleared and the grid shows whatever it held before, or nothing on first use.
        switch (gaggeredList.size()){
            case 4 :
                // Clearing first stops repeated view creation, such as returning to this fragment,
                // from appending a second copy of the pattern to the shared list.
                totalImage.clear();
                // Bounds of 4 rather than 9 give 16 cells; for example, row 0 of fourArray adds
                // the bitmaps at indices 0,1,2,3 in order.
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        // Subtracting 1 turns the table's 1-based value into a list index; a value
                        // larger than the list size would throw IndexOutOfBoundsException here.
                        totalImage.add(gaggeredList.get(fourArray[i][j] - 1));
                    }
                }

                break;

            case 5 :
                totalImage.clear();
                // Every case from here to 16 repeats this 81-cell fill and differs only in which
                // table it reads.
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(fiveArray[i][j] - 1));
                    }
                }

                break;


            case 6 :

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(sixArray[i][j] - 1));
                    }
                }

                break;

            case 7 :
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(sevenArray[i][j] - 1));
                    }
                }


                break;

            case 8 :

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(eightArray[i][j] - 1));
                    }
                }

                break;

            case 9 :

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(nineArray[i][j] - 1));
                    }
                }

                break;

            case  10:

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(tenArray[i][j] - 1));
                    }
                }

                break;

            case  11:

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(gaggeredList.get(elevenArray[i][j] - 1));
                    }
                }

                break;

            case  12:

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

        // The grid is looked up after totalImage is built, so the adapter created below sees the
        // finished list.
        mGridView = view.findViewById(R.id.grid_view);

        // The adapter receives the static list itself, so later changes to totalImage reach it
        // without a new adapter being created.
        mAdapter = new SampleAdapter(getActivity(), totalImage);
        mGridView.setAdapter(mAdapter);

        // Consume move events so the grid cannot be scrolled
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed; down and up events still reach the grid, so taps
                // on cells are not blocked.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }

                // Returning false lets the grid apply its default handling to every action other
                // than a move.
                return false;
            }
        });

        // The returned view becomes the fragment's root, holding the grid already bound to its
        // adapter.
        return view;
    }

}
