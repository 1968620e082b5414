/*
 * Builds a 16-cell collage from a list of chosen bitmaps and hands each cell to a CollageRandom
 * view. onCreateView reads the static colllageList and picks the index table whose name matches
 * the list's size. It expands that table's top-left 4x4 block, row by row, into the static
 * totalImage list. It then passes every entry, first framed by getBorderBitmap, to
 * collage.loadImages along with its cell position 0 to 15. Both lists are static, so colllageList
 * must be filled before the view is created, and totalImage keeps its contents between fragment
 * instances.
 */
package com.obnoto.artstudio.shapecollage;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class creativeRandomActivity extends Fragment {
    /**
     * Source images for the collage; only its size (4 to 16) and its 0-based positions are used
     * here, and it is read but never changed in this class.
     */
    public static ArrayList<Bitmap> colllageList = new ArrayList<>();
    /**
     * Holds the expanded grid in row-major order, 16 entries after any matched size; being static,
     * it keeps the previous grid when no case matches.
     */
    public static ArrayList<Bitmap> totalImage = new ArrayList<>();
    Bundle bundle;
    RelativeLayout layoutCollage;
    ImageView show;

    /**
     * Each table lists 1-based positions into colllageList, and only rows 0 to 3 and columns 0 to
     * 3 are read, so the 9x9 tables contribute just their top-left 4x4 block.
     */
    int[][] fourArray = {{1, 2, 3, 4}, {4, 3, 1, 2}, {3, 2, 4, 1}, {4, 1, 3, 2}};

    /**
     * The table picked is the one whose name matches colllageList's size, from fiveArray for 5
     * images up to sixteenArray for 16.
     */
    int[][] fiveArray = {{1, 2, 3, 4, 5, 4, 3, 2, 1}, {3, 4, 5, 2, 1, 2, 5, 4, 3}, {5, 3, 2, 4, 3, 4, 1, 2, 5},
            {4, 1, 3, 2, 5, 1, 2, 3, 4}, {1, 2, 3, 5, 4, 2, 3, 5, 1}, {3, 4, 5, 2, 1, 3, 5, 4, 2},
            {2, 1, 3, 4, 5, 4, 3, 2, 1}, {5, 3, 2, 1, 3, 2, 4, 5, 3}, {4, 1, 3, 2, 5, 1, 2, 3, 4}};

    int[][] sixArray = {{1, 2, 3, 4, 5, 6, 2, 3, 1}, {6, 5, 4, 3, 2, 1, 4, 5, 3},
            {4, 2, 1, 5, 1, 4, 3, 6, 5}, {5, 1, 2, 6, 4, 3, 5, 3, 4}, {3, 4, 5, 3, 1, 2, 6, 5, 1},
            {4, 3, 6, 2, 5, 4, 3, 1, 5}, {2, 6, 5, 4, 3, 1, 2, 5, 6}, {1, 2, 3, 6, 5, 4, 1, 3, 2},
            {5, 6, 4, 2, 3, 5, 4, 6, 3},};

    int[][] sevenArray = {{6, 4, 7, 5, 4, 3, 2, 1, 6}, {3, 5, 2, 4, 6, 7, 1, 7, 4},
            {4, 7, 3, 1, 2, 5, 4, 6, 2}, {1, 2, 6, 4, 3, 2, 5, 7, 3}, {4, 5, 2, 7, 1, 6, 3, 4, 2},
            {6, 6, 1, 3, 5, 2, 7, 5, 4}, {1, 7, 5, 2, 4, 3, 5, 6, 7}, {5, 7, 4, 6, 7, 1, 2, 4, 3},
            {6, 5, 7, 4, 3, 4, 1, 3, 2}};

    int[][] eightArray = {{1, 2, 3, 4, 5, 6, 7, 8, 2}, {8, 7, 6, 5, 4, 3, 2, 1, 4}, {5, 4, 3, 2, 1, 6, 7, 8, 3},
            {8, 7, 6, 5, 2, 3, 1, 4, 5}, {4, 3, 5, 8, 1, 4, 7, 6, 2}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1, 2, 3, 4, 5, 6, 7, 8, 3}, {4, 3, 1, 2, 4, 7, 5, 6, 8}};

    int[][] nineArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {9, 8, 7, 6, 5, 4, 3, 2, 1}, {5, 4, 3, 2, 1, 6, 7, 8, 9},
            {8, 7, 6, 9, 2, 3, 1, 4, 5}, {4, 3, 5, 8, 1, 9, 7, 6, 2}, {5, 1, 2, 7, 6, 4, 8, 9, 3},
            {7, 6, 9, 8, 3, 4, 2, 1, 5}, {1, 2, 3, 4, 5, 6, 7, 8, 9}, {4, 3, 9, 1, 2, 7, 5, 6, 8}};

    int[][] tenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 9, 8, 7, 6, 5, 4, 3, 2}, {1, 5, 4, 9, 8, 10, 6, 7, 2},
            {8, 7, 6, 5, 2, 3, 1, 4, 5}, {4, 3, 10, 8, 9, 4, 7, 6, 2}, {5, 1, 2, 7, 6, 9, 10, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1, 2, 3, 9, 5, 6, 7, 8, 3}, {4, 3, 1, 2, 4, 10, 5, 6, 8}};

    int[][] elevenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 6, 5, 4, 3, 2, 1, 4}, {5, 4, 9, 2, 1, 6, 11, 8, 3},
            {8, 7, 6, 5, 2, 3, 1, 4, 5}, {10, 3, 9, 8, 1, 4, 7, 11, 2}, {11, 1, 2, 7, 6, 10, 8, 4, 3},
            {7, 9, 5, 8, 3, 4, 2, 10, 7}, {9, 2, 3, 11, 5, 6, 7, 8, 3}, {4, 3, 1, 2, 4, 7, 5, 6, 8}};

    int[][] twelveArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {8, 7, 6, 5, 4, 3, 12, 10, 11}, {5, 4, 3, 2, 11, 6, 7, 8, 12},
            {8, 7, 9, 5, 2, 3, 10, 4, 5}, {10, 3, 5, 8, 11, 4, 7, 6, 12}, {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 10, 5, 8, 3, 4, 12, 11, 7}, {1, 9, 3, 4, 5, 12, 7, 8, 3}, {4, 3, 1, 2, 4, 7, 5, 6, 8}};

    int[][] therteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 4, 3, 2, 1, 8}, {9, 4, 3, 2, 11, 6, 7, 8, 3},
            {13, 7, 6, 5, 12, 3, 10, 4, 5}, {4, 3, 5, 8, 13, 4, 7, 6, 12}, {5, 10, 2, 7, 6, 5, 8, 4, 9},
            {7, 6, 5, 9, 11, 4, 2, 1, 8}, {10, 2, 9, 4, 5, 12, 7, 8, 9}, {4, 3, 11, 2, 4, 7, 5, 10, 9}};

    int[][] fourteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 5, 2, 1, 4},
            {5, 14, 3, 2, 11, 6, 7, 8, 13}, {8, 7, 9, 5, 12, 3, 1, 14, 5}, {9, 10, 5, 8, 13, 4, 7, 6, 12},
            {5, 1, 2, 7, 6, 5, 8, 4, 3}, {7, 6, 5, 8, 3, 4, 2, 1, 7}, {14, 12, 13, 4, 5, 6, 7, 8, 3},
            {9, 8, 7, 6, 5, 4, 3, 2, 1}};


    int[][] fifteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 15, 2, 1, 4},
            {5, 9, 3, 2, 11, 6, 7, 8, 13}, {8, 7, 6, 5, 12, 3, 11, 4, 15}, {4, 13, 5, 8, 10, 4, 9, 6, 2},
            {15, 1, 12, 7, 6, 5, 8, 14, 3}, {7, 6, 5, 8, 3, 4, 2, 1, 7}, {1, 2, 3, 14, 15, 13, 12, 11, 10},
            {9, 8, 7, 6, 5, 4, 3, 2, 1}};

    int[][] sixteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {10, 11, 12, 13, 14, 15, 16, 1, 4},
            {5, 4, 3, 2, 1, 6, 7, 8, 3}, {8, 7, 16, 5, 2, 13, 1, 4, 5}, {4, 3, 15, 8, 1, 14, 7, 16, 2},
            {15, 11, 2, 7, 6, 5, 8, 4, 13}, {7, 16, 5, 8, 3, 4, 2, 11, 7}, {1, 2, 16, 15, 14, 13, 12, 11, 10},
            {9, 8, 7, 6, 5, 4, 3, 2, 1}};


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_creativerandom, container, false);
        CollageRandom collage = view.findViewById(R.id.collagerandom);

        layoutCollage = view.findViewById(R.id.layoutCollage);
        show = view.findViewById(R.id.imageshow);

        // The first touch on the overlay image hides it; returning false leaves the event
        // unconsumed, so this listener gets no further events of that gesture.
        show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                show.setVisibility(View.GONE);
                return false;
            }
        });

        // Fill a 4x4 grid using the index pattern that matches the number of chosen images
        switch (colllageList.size()) {
            // With 4 images, row 0 {1,2,3,4} yields images 0,1,2,3 and row 1 {4,3,1,2} yields
            // 3,2,0,1, so the grid reuses each image four times.
            case 4:
                // Clearing is needed because totalImage is static; without it the 16 new cells
                // would be appended after the previous grid.
                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        // Subtracting 1 turns the table's 1-based entry into a list index, e.g. 4
                        // becomes index 3.
                        totalImage.add(colllageList.get(fourArray[i][j] - 1));
                    }
                }
                break;

            case 5:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        // From fiveArray, row 1 reads {3,4,5,2}, giving list indices 2,3,4,1.
                        totalImage.add(colllageList.get(fiveArray[i][j] - 1));
                    }
                }
                break;

            case 6:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(sixArray[i][j] - 1));
                    }
                }
                break;

            case 7:


                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(sevenArray[i][j] - 1));
                    }
                }
                break;

            case 8:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(eightArray[i][j] - 1));
                    }
                }
                break;
            case 9:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(nineArray[i][j] - 1));
                    }
                }
                break;

            case 10:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(tenArray[i][j] - 1));
                    }
                }
                break;

            case 11:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(elevenArray[i][j] - 1));
                    }
                }
                break;
            case 12:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        // From twelveArray, row 1 reads {8,7,6,5}, giving indices 7,6,5,4; entries
                        // 9 to 12 lie outside the 4x4 block and are never read.
                        totalImage.add(colllageList.get(twelveArray[i][j] - 1));
                    }
                }
                break;

            case 13:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(therteenArray[i][j] - 1));
                    }
                }
                break;

            case 14:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(fourteenArray[i][j] - 1));
                    }
                }
                break;

            case 15:

                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        totalImage.add(colllageList.get(fifteenArray[i][j] - 1));
                    }
                }
                break;

            case 16:
                totalImage.clear();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        // From sixteenArray, row 1 reads {10,11,12,13}, giving indices 9 to 12.
                        totalImage.add(colllageList.get(sixteenArray[i][j] - 1));
                    }
                }
                break;

        }

        // If the size is outside 4 to 16, no case runs and this loop draws whatever totalImage
        // still holds, which is nothing on a first run.
        for (int i = 0; i < totalImage.size(); i++) {
            // Logs the same size at error level once per cell, so 16 identical lines appear for a
            // full grid.
            Log.e("enter", "yes" + totalImage.size());
            // i is the row-major cell position, e.g. 5 is row 1, column 1; each call gets a
            // freshly framed copy, so the source bitmaps are left unchanged.
            collage.loadImages(getActivity(), getBorderBitmap(totalImage.get(i)), i);
        }
        return view;

    }


    // Draws the bitmap shrunk to 90% and centred on a white background, leaving a white border
    private Bitmap getBorderBitmap(Bitmap bitmap) {
        // The output keeps the source dimensions, so the border comes from shrinking the image
        // rather than from enlarging the canvas.
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        // Dividing by 10 before multiplying truncates: a width of 205 becomes 20 * 9 = 180, and
        // any side under 10 pixels becomes 0.
        Bitmap scaleBit = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() / 10) * 9, (bitmap.getHeight() / 10) * 9, true);

        // A new ARGB_8888 bitmap starts fully transparent, so the white fill is what makes the
        // margins white.
        canvas.drawColor(Color.WHITE);
        // The offset is half of a tenth of the side, again with integer division: for 200 it is
        // 10, leaving 10 on each side; for 205 it is 10 on the left and 15 on the right.
        canvas.drawBitmap(scaleBit, canvas.getWidth() / 10 / 2, canvas.getHeight() / 10 / 2, null);
        return temp;
    }

    /**
     * Only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
