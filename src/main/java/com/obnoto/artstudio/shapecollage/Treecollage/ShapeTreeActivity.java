/*
 * Lays the selected bitmaps out in a nine by nine grid, captures the grid as one bitmap and cuts
 * it through a chosen shape mask laid over a matching shadow. The user can then change the
 * background, apply a colour-lookup filter, or adjust contrast, brightness, saturation, hue and
 * several fade effects before a snapshot is handed to FinalSaveActivity. onCreate builds
 * totalImage from a per-count lookup table, binds the grid and decodes every thumbnail list, then
 * a delayed SaveImage captures the grid into bmp and calls draw, which produces result,
 * shadowBitmap and the baseline defaultBitmap. Mode methods reset the views to defaultBitmap, each
 * edit writes into tempbmp, and Done copies tempbmp back into defaultBitmap. A single horizontal
 * list, hlv, is reused for shapes, backgrounds and filters, and the isShape and isFilter flags
 * decide what a tap on it does.
 */
package com.obnoto.artstudio.shapecollage.Treecollage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obnoto.artstudio.shapecollage.Controller;
import com.obnoto.artstudio.shapecollage.FinalSaveActivity;
import com.obnoto.artstudio.shapecollage.R;
import com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter.ColorFilter;
import com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter.CustomGrid;
import com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter.HListViewAdapter;
import com.obnoto.artstudio.shapecollage.Treecollage.HelperClass.BlurBuilder;
import com.obnoto.artstudio.shapecollage.Treecollage.HelperClass.RenderScriptLutColorFilter;
import com.obnoto.artstudio.shapecollage.Treecollage.HelperClass.Util;
import com.obnoto.artstudio.shapecollage.staggerd.StaggerdVActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ShapeTreeActivity extends Activity {


    //rate and invitie
    AdView adView;
    /**
     * Mirrors the "RateTAG" preference: read in onCreate and set true when the user taps OK in the
     * rate dialog.
     */
    boolean rateTAG;
    /**
     * Mirrors the "InviteTAG" preference: read in onCreate and set true when the user taps OK in
     * the invite dialog.
     */
    boolean inviteTAG;
    public SharedPreferences sharedPreferences;

    /**
     * Static, so its contents outlive this activity and are shared across the process; onCreate
     * reads its size to pick a layout table, and onBackPressed clears it.
     */
    public static ArrayList<Bitmap> SelectedImageList = new ArrayList<>();
    /**
     * Static list of 81 bitmaps, nine rows of nine, built in onCreate and handed to CustomGrid.
     * Each case clears it before adding, so when the image count matches no case it keeps whatever
     * it held before.
     */
    public static ArrayList<Bitmap> totalImage = new ArrayList<>();
    GridView grid;
    RelativeLayout mContainer;
    /**
     * Last colour picked in the colour dialog; it starts at 0 and is passed back in as the
     * dialog's starting colour.
     */
    private int currentColor;
    private RelativeLayout mainContainer, adjust_tool;
    private LinearLayout adjustLayout;
    private ProgressDialog dialog;
    private HListViewAdapter hlvAdapter;
    /**
     * Each table maps every grid cell to a 1-based index into SelectedImageList, so the table for
     * N images may hold only values from 1 to N, or get throws IndexOutOfBoundsException. Only the
     * first nine entries of each of the first nine rows are read, so any extra entry is ignored.
     * Example: fourArray[0][2] is 3, so the third cell of the top row shows
     * SelectedImageList.get(2).
     */
    int[][] fourArray = {{1, 2, 3, 4, 2, 3, 1, 4, 3},
            {4, 3, 1, 2, 3, 4, 2, 3, 1},
            {3, 2, 4, 1, 2, 3, 1, 4, 2},
            {4, 1, 3, 2, 1, 4, 2, 3, 1},
            {3, 2, 1, 4, 2, 3, 1, 4, 2},
            {4, 3, 4, 2, 3, 4, 2, 3, 1},
            {1, 2, 3, 4, 2, 3, 1, 4, 3, 1},
            {4, 1, 2, 3, 1, 4, 2, 3, 1},
            {3, 2, 4, 1, 2, 3, 1, 4, 2},
    };
    int[][] fiveArray = {{1, 2, 3, 4, 5, 4, 3, 2, 1},
            {3, 4, 5, 2, 1, 2, 5, 4, 3},
            {5, 3, 2, 4, 3, 4, 1, 2, 5},
            {4, 1, 3, 2, 5, 1, 2, 3, 4},
            {1, 2, 3, 5, 4, 2, 3, 5, 1},
            {3, 4, 5, 2, 1, 3, 5, 4, 2},
            {2, 1, 3, 4, 5, 4, 3, 2, 1},
            {5, 3, 2, 1, 3, 2, 4, 5, 3},
            {4, 1, 3, 2, 5, 1, 2, 3, 4},
    };
    int[][] sixArray = {{1, 2, 3, 4, 5, 6, 2, 3, 1},
            {6, 5, 4, 3, 2, 1, 4, 5, 3},
            {4, 2, 1, 5, 1, 4, 3, 6, 5},
            {5, 1, 2, 6, 4, 3, 5, 3, 4},
            {3, 4, 5, 3, 1, 2, 6, 5, 1},
            {4, 3, 6, 2, 5, 4, 3, 1, 5},
            {2, 6, 5, 4, 3, 1, 2, 5, 6},
            {1, 2, 3, 6, 5, 4, 1, 3, 2},
            {5, 6, 4, 2, 3, 5, 4, 6, 3},
    };
    int[][] sevenArray = {{6, 4, 7, 5, 4, 3, 2, 1, 6},
            {3, 5, 2, 4, 6, 7, 1, 7, 4},
            {4, 7, 3, 1, 2, 5, 4, 6, 2},
            {1, 2, 6, 4, 3, 2, 5, 7, 3},
            {4, 5, 2, 7, 1, 6, 3, 4, 2},
            {6, 6, 1, 3, 5, 2, 7, 5, 4},
            {1, 7, 5, 2, 4, 3, 5, 6, 7},
            {5, 7, 4, 6, 7, 1, 2, 4, 3},
            {6, 5, 7, 4, 3, 4, 1, 3, 2},
    };
    int[][] eightArray = {{1, 2, 3, 4, 5, 6, 7, 8, 2},
            {8, 7, 6, 5, 4, 3, 2, 1, 4},
            {5, 4, 3, 2, 1, 6, 7, 8, 3},
            {8, 7, 6, 5, 2, 3, 1, 4, 5},
            {4, 3, 5, 8, 1, 4, 7, 6, 2},
            {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7},
            {1, 2, 3, 4, 5, 6, 7, 8, 3},
            {4, 3, 1, 2, 4, 7, 5, 6, 8},
    };
    int[][] nineArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {9, 8, 7, 6, 5, 4, 3, 2, 1},
            {5, 4, 3, 2, 1, 6, 7, 8, 9},
            {8, 7, 6, 9, 2, 3, 1, 4, 5},
            {4, 3, 5, 8, 1, 9, 7, 6, 2},
            {5, 1, 2, 7, 6, 4, 8, 9, 3},
            {7, 6, 9, 8, 3, 4, 2, 1, 5},
            {1, 2, 3, 4, 5, 6, 7, 8, 9},
            {4, 3, 9, 1, 2, 7, 5, 6, 8},
    };
    int[][] tenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {10, 9, 8, 7, 6, 5, 4, 3, 2},
            {1, 5, 4, 9, 8, 10, 6, 7, 2},
            {8, 7, 6, 5, 2, 3, 1, 4, 5},
            {4, 3, 10, 8, 9, 4, 7, 6, 2},
            {5, 1, 2, 7, 6, 9, 10, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7},
            {1, 2, 3, 9, 5, 6, 7, 8, 3},
            {4, 3, 1, 2, 4, 10, 5, 6, 8},
    };
    int[][] elevenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {10, 11, 6, 5, 4, 3, 2, 1, 4},
            {5, 4, 9, 2, 1, 6, 11, 8, 3},
            {8, 7, 6, 5, 2, 3, 1, 4, 5},
            {10, 3, 9, 8, 1, 4, 7, 11, 2},
            {11, 1, 2, 7, 6, 10, 8, 4, 3},
            {7, 9, 5, 8, 3, 4, 2, 10, 7},
            {9, 2, 3, 11, 5, 6, 7, 8, 3},
            {4, 3, 1, 2, 4, 7, 5, 6, 8},
    };
    int[][] twelveArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {8, 7, 6, 5, 4, 3, 12, 10, 11},
            {5, 4, 3, 2, 11, 6, 7, 8, 12},
            {8, 7, 9, 5, 2, 3, 10, 4, 5},
            {10, 3, 5, 8, 11, 4, 7, 6, 12},
            {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 10, 5, 8, 3, 4, 12, 11, 7},
            {1, 9, 3, 4, 5, 12, 7, 8, 3},
            {4, 3, 1, 2, 4, 7, 5, 6, 8},
    };
    int[][] therteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {10, 11, 12, 13, 4, 3, 2, 1, 8},
            {9, 4, 3, 2, 11, 6, 7, 8, 3},
            {13, 7, 6, 5, 12, 3, 10, 4, 5},
            {4, 3, 5, 8, 13, 4, 7, 6, 12},
            {5, 10, 2, 7, 6, 5, 8, 4, 9},
            {7, 6, 5, 9, 11, 4, 2, 1, 8},
            {10, 2, 9, 4, 5, 12, 7, 8, 9},
            {4, 3, 11, 2, 4, 7, 5, 10, 9},
    };
    int[][] fourteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {10, 11, 12, 13, 14, 5, 2, 1, 4},
            {5, 14, 3, 2, 11, 6, 7, 8, 13},
            {8, 7, 9, 5, 12, 3, 1, 14, 5},
            {9, 10, 5, 8, 13, 4, 7, 6, 12},
            {5, 1, 2, 7, 6, 5, 8, 4, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7},
            {14, 12, 13, 4, 5, 6, 7, 8, 3},
            {9, 8, 7, 6, 5, 4, 3, 2, 1},
    };
    int[][] fifteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {10, 11, 12, 13, 14, 15, 2, 1, 4},
            {5, 9, 3, 2, 11, 6, 7, 8, 13},
            {8, 7, 6, 5, 12, 3, 11, 4, 15},
            {4, 13, 5, 8, 10, 4, 9, 6, 2},
            {15, 1, 12, 7, 6, 5, 8, 14, 3},
            {7, 6, 5, 8, 3, 4, 2, 1, 7},
            {1, 2, 3, 14, 15, 13, 12, 11, 10},
            {9, 8, 7, 6, 5, 4, 3, 2, 1},
    };
    int[][] sixteenArray = {{1, 2, 3, 4, 5, 6, 7, 8, 9},
            {10, 11, 12, 13, 14, 15, 16, 1, 4},
            {5, 4, 3, 2, 1, 6, 7, 8, 3},
            {8, 7, 16, 5, 2, 13, 1, 4, 5},
            {4, 3, 15, 8, 1, 14, 7, 16, 2},
            {15, 11, 2, 7, 6, 5, 8, 4, 13},
            {7, 16, 5, 8, 3, 4, 2, 11, 7},
            {1, 2, 16, 15, 14, 13, 12, 11, 10},
            {9, 8, 7, 6, 5, 4, 3, 2, 1},
    };


    /**
     * Each goto method sets exactly one of these flags true and the rest false; onProgressChanged
     * tests them in order and applies only the first that is true.
     */
    private boolean isConrastclick = false, isSaturationClick, isHue, isBrightnessClick, isAmbience, isShadow, isWarmth, isHighL;
    /**
     * Last slider value per mode. gotoAmbi, gotoShadow and gotoHigh put their stored value back on
     * the seek bar when the mode is entered; the contrast, saturation, brightness and hue values
     * are not restored.
     */
    private int contrastprogress, brightProgrss, HueProgress, saturaProgress, ambienceprogress, shadowProgress, warmthProgrss, HighLProgress;
    /**
     * Slider edits change only mainImage, while mode switches, filter taps and Done set both views
     * to the same bitmap.
     */
    private ImageView mainImage, mainImage2;
    ImageView imageViewmask, imageView;
    /**
     * Snapshot of the filled grid taken in SaveImage; draw scales it into every shape, so it must
     * be set before draw runs.
     */
    private Bitmap bmp;
    private Bitmap cool_bmp;

    /**
     * result is the grid cut to the current shape without its shadow. Every slider effect is
     * computed from result rather than from tempbmp, so each new slider value replaces the
     * previous effect instead of stacking on it.
     */
    private Bitmap mask, result;
    SeekBar seekBar;
    private HorizontalListView hlv;
    LinearLayout back_btn, done_btn, next_btn;
    /**
     * shapesList and shapesShadowList are parallel: a tap passes the item at the same position
     * from both lists to draw, so index i of one must pair with index i of the other.
     */
    ArrayList<Bitmap> shapesList = new ArrayList<>();
    ArrayList<Bitmap> shapesShadowList = new ArrayList<>();
    ArrayList<Bitmap> subCategoryShapes = new ArrayList<>();
    ArrayList<Bitmap> subCategoryShadowShapes = new ArrayList<>();
    /**
     * Background thumbnails in the same order as background, so a tapped position indexes both
     * arrays.
     */
    ArrayList<Bitmap> backList = new ArrayList<>();
    /**
     * Filter thumbnails in thumblutArray order; a tapped position also indexes lutArray.
     */
    ArrayList<Bitmap> filterList = new ArrayList<>();
    Bundle bundle;

    /**
     * imgPath and imgPathshadow hold 36 entries each, a shape and its shadow at the same index.
     * onCreate loops over imgPath's length and reads imgPathshadow at the same index, so the
     * shadow array must be at least as long.
     */
    int imgPath[] = {R.drawable.tm1, R.drawable.tm2, R.drawable.tm3, R.drawable.tm4, R.drawable.tm5, R.drawable.tm6, R.drawable.tm7, R.drawable.tm8, R.drawable.tm9, R.drawable.tm10, R.drawable.tm11, R.drawable.tm12,
            R.drawable.b2, R.drawable.c3, R.drawable.d4, R.drawable.e5, R.drawable.f6, R.drawable.g7, R.drawable.h8, R.drawable.i9, R.drawable.j10, R.drawable.k11, R.drawable.l12, R.drawable.m13, R.drawable.n14, R.drawable.o15, R.drawable.p16, R.drawable.q17, R.drawable.r18, R.drawable.s19, R.drawable.t20, R.drawable.u21, R.drawable.v22, R.drawable.w23, R.drawable.x24, R.drawable.y25
    };

    int[] imgPathshadow = {R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6, R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10, R.drawable.t11, R.drawable.t12,
            R.drawable.b_2, R.drawable.c_3, R.drawable.d_4, R.drawable.e_5, R.drawable.f_6, R.drawable.g_7, R.drawable.h_8, R.drawable.i_9, R.drawable.j_10, R.drawable.k_11, R.drawable.l_12, R.drawable.m_13, R.drawable.n_14, R.drawable.o_15, R.drawable.p_16, R.drawable.q_17, R.drawable.r_18, R.drawable.s_19, R.drawable.t_20, R.drawable.u_21, R.drawable.v_22, R.drawable.w_23, R.drawable.x_24, R.drawable.y_25
    };

    /**
     * Index 0 is never applied as a drawable: tapping it clears the background and opens the
     * colour picker. The loop in onCreate runs over background's length but reads backgroundThumb,
     * so both arrays must stay the same length, 19 each.
     */
    int[] background = {R.drawable.colorbg, R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5, R.drawable.gradient6, R.drawable.gradient7, R.drawable.gradient8, R.drawable.gradient9, R.drawable.gradient10, R.drawable.gradient11, R.drawable.gradient12, R.drawable.gradient13, R.drawable.gradient14, R.drawable.gradient15, R.drawable.gradient16, R.drawable.gradient17, R.drawable.gradient18};
    int[] backgroundThumb = {R.drawable.colorbg, R.drawable.gradient1t, R.drawable.gradient2t, R.drawable.gradient3t, R.drawable.gradient4t, R.drawable.gradient5t, R.drawable.gradient6t, R.drawable.gradient7t, R.drawable.gradient8t, R.drawable.gradient9t, R.drawable.gradient10t, R.drawable.gradient11t, R.drawable.gradient12t, R.drawable.gradient13t, R.drawable.gradient14t, R.drawable.gradient15t, R.drawable.gradient16t, R.drawable.gradient17t, R.drawable.gradient18t};


    /**
     * Used in place of imgPath and imgPathshadow when the "post" extra is not 0; 14 entries each,
     * parallel by index in the same way.
     */
    int imgPathc[] = {R.drawable.cm1, R.drawable.cm2, R.drawable.cm3, R.drawable.cm4, R.drawable.cm5, R.drawable.cm6, R.drawable.cm7, R.drawable.cm8, R.drawable.cm9, R.drawable.cm10, R.drawable.cm11, R.drawable.cm12, R.drawable.cm13, R.drawable.cm14
    };

    int[] imgPathshadowc = {R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12, R.drawable.c13, R.drawable.c14
    };


    /**
     * Which list hlv shows and what a tap does: isShape draws a shape, isFilter applies a lookup
     * filter, and otherwise the tap sets a background. callback, callFilter and callShape each set
     * one flag true and the other two false.
     */
    private boolean isBack = false;
    private boolean isFilter = false;
    private boolean isShape = false;

    /**
     * thumblutArray and lutArray are parallel, 18 entries each. Position 0 means no effect, so
     * lutArray[0] is never decoded.
     */
    int[] thumblutArray = {R.drawable.cre_thumb_no_effect, R.drawable.cre_thumb_celsius, R.drawable.cre_thumb_chest,
            R.drawable.cre_thumb_classic, R.drawable.cre_thumb_cool, R.drawable.cre_thumb_cotton_candy,
            R.drawable.cre_thumb_creamy, R.drawable.cre_thumb_gysmo, R.drawable.cre_thumb_eighties,
            R.drawable.cre_thumb_elder, R.drawable.cre_thumb_evening, R.drawable.cre_thumb_fall,
            R.drawable.cre_thumb_fixie, R.drawable.cre_thumb_food, R.drawable.cre_thumb_fridge,
            R.drawable.cre_thumb_front, R.drawable.cre_thumb_glam,
            R.drawable.cre_thumb_gobblin};


    int lutArray[] = {
            R.mipmap.ic_launcher,
            R.drawable.beauty_filter_4,
            R.drawable.beauty_filter_5,
            R.drawable.beauty_filter_8,
            R.drawable.beauty_filter_13,
            R.drawable.beauty_filter_17,
            R.drawable.cre_lut_chest,
            R.drawable.cre_lut_cottoncandy,
            R.drawable.cre_lut_creamy,
            R.drawable.cre_lut_colorful,
            R.drawable.cre_lut_fall,
            R.drawable.cre_lut_food,
            R.drawable.cre_lut_highcarb,
            R.drawable.cre_lut_k1,
            R.drawable.cre_lut_kdynamic,
            R.drawable.cre_lut_lenin,
            R.drawable.cre_lut_pro400,
            R.drawable.cre_lut_summer,
    };

    /**
     * gray, lut, effectBitmap, tempBitmap and mainBitmap are all derived from result in the 1000
     * ms runnable in onCreate.
     */
    Bitmap gray;
    Bitmap lut;
    Bitmap effectBitmap;
    Bitmap tempBitmap;
    Bitmap mainBitmap;
    private BlurBuilder blurBuilder;
    /**
     * Created in onCreate so filter taps have an instance, then replaced by a new one in the 1000
     * ms runnable.
     */
    RenderScriptLutColorFilter rs_color_filter;

    private int containerWidth;
    private int containerHeight;
    /**
     * The shape cut laid over its shadow, rebuilt by each draw. Filter taps render from it, so a
     * filter always starts from the unfiltered shape rather than from the committed baseline.
     */
    private Bitmap shadowBitmap = null;
    /**
     * Baseline that every mode switch restores; set by draw and replaced by Done. It is null until
     * SaveImage has called draw, and the mode methods dereference it.
     */
    private Bitmap defaultBitmap = null;
    /**
     * Working copy that each edit writes into; Done copies it into defaultBitmap.
     */
    private Bitmap tempbmp = null;

    @Override
    @TargetApi(16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_shapetreecollage);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The default preferences file holds the rate and invite flags; both read as false when
        // missing.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        rateTAG = sharedPreferences.getBoolean("RateTAG", false);
        inviteTAG = sharedPreferences.getBoolean("InviteTAG", false);
        // bundle.getInt later returns 0 when "post" is absent, which selects the 36-shape set.
        bundle = getIntent().getExtras();
        mainContainer = findViewById(R.id.mainContainer);
        adjust_tool = findViewById(R.id.adjustm);
        adjustLayout = findViewById(R.id.adjust);
        mainImage = findViewById(R.id.mainImage);
        mainImage2 = findViewById(R.id.mainImage2);
        seekBar = findViewById(R.id.seekBar);
        hscroll = findViewById(R.id.h_scroll);
        imageView = findViewById(R.id.imageView);
        back_btn = findViewById(R.id.back_btn);
        // Created here so a filter tap has an instance before the 1000 ms runnable replaces it.
        rs_color_filter = new RenderScriptLutColorFilter(getApplicationContext());
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delayed 350 ms, the same delay the save button uses.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 350);

            }
        });
        next_btn = findViewById(R.id.save);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is copied before being disabled, because disabling it can free
                        // the cached bitmap; the copy is immutable, ARGB_8888.
                        mainContainer.setDrawingCacheEnabled(true);
                        mainContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        Bitmap tempBmp = (mainContainer.getDrawingCache(true)).copy(Bitmap.Config.ARGB_8888, false);
                        mainContainer.setDrawingCacheEnabled(false);
                        // The snapshot goes to FinalSaveActivity through the static
                        // Util.finalSaveBitmap rather than the Intent, so that screen reads it
                        // from there.
                        Util.finalSaveBitmap = tempBmp;
                        Log.e("ShapeTreeActivity", "is working");
                        Intent i = new Intent(ShapeTreeActivity.this,
                                FinalSaveActivity.class);
                        startActivity(i);
                    }
                }, 350);

            }
        });

        done_btn = findViewById(R.id.done);
        imageViewmask = findViewById(R.id.imageViewmask);
        // This dialog and the progress view stay up until SaveImage's onPostExecute dismisses
        // them.
        dialog = ProgressDialog.show(this, getString(R.string.saving_title), getString(R.string.saving_to_sd), true);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);

        // Fill the 9x9 grid with the selected images in a size-specific pattern
        switch (SelectedImageList.size()) {
            // Each case clears the list and adds exactly 81 references, reusing the same bitmap
            // objects many times rather than copying them. Example for 4 images: fourArray[0] is
            // 1,2,3,4,2,3,1,4,3, giving indices 0,1,2,3,1,2,0,3,2 for the top row. A count below 4
            // or above 16 matches no case.
            case 4:

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(fourArray[i][j] - 1));
                    }
                }


                break;

            case 5:

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(fiveArray[i][j] - 1));
                    }
                }


                break;

            case 6:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(sixArray[i][j] - 1));
                    }
                }

                break;

            case 7:

                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(sevenArray[i][j] - 1));
                    }
                }

                break;


            case 8:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(eightArray[i][j] - 1));
                    }
                }

                break;

            case 9:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(nineArray[i][j] - 1));
                    }
                }

                break;

            case 10:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(tenArray[i][j] - 1));
                    }
                }

                break;

            case 11:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(elevenArray[i][j] - 1));
                    }
                }

                break;


            case 12:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(twelveArray[i][j] - 1));
                    }
                }

                break;


            case 13:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(therteenArray[i][j] - 1));
                    }
                }
                break;

            case 14:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(fourteenArray[i][j] - 1));
                    }
                }
                break;

            case 15:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(fifteenArray[i][j] - 1));
                    }
                }
                break;

            case 16:
                totalImage.clear();
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        totalImage.add(SelectedImageList.get(sixteenArray[i][j] - 1));
                    }
                }
                break;
        }


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Contrast factor is (p + 64) / 128: progress 64 gives 1.0 (no change), 0 gives
                // 0.5 and 192 gives 2.0.
                if (isConrastclick) {
                    contrastprogress = progress;
                    SET_CONTRAST(result, contrastprogress);

                } else if (isSaturationClick) {
                    saturaProgress = progress;
                    seekBar.setProgress(saturaProgress);
                    // Saturation is p / 200: 200 leaves colours unchanged, 100 halves saturation
                    // and 0 gives greyscale.
                    setSaturation(result, saturaProgress);
                } else if (isBrightnessClick) {
                    brightProgrss = progress;
                    seekBar.setProgress(brightProgrss);
                    // Brightness adds p − 127 to each colour channel: 127 changes nothing, 200
                    // adds 73 and 0 subtracts 127.
                    SET_BRIGHTNESS(result, brightProgrss);
                } else if (isHue) {
                    HueProgress = progress;
                    seekBar.setProgress(HueProgress);
                    // The hue shift is p − 180, so progress 180 means no shift and 90 gives −90.
                    tempbmp = ColorFilter.gethueBitmap(result, HueProgress - 180);
                    mainImage.setImageBitmap(tempbmp);
                    mainImage.bringToFront();
                    mainImage.invalidate();
                } else if (isAmbience) {
                    ambienceprogress = progress;
                    seekBar.setProgress(ambienceprogress);
                    // Alpha is 1 − p/250: 0 is fully opaque, 100 gives 0.6 and 250 gives 0,
                    // letting views behind mainImage show through.
                    mainImage.setAlpha((1 - (float) progress / 250));

                } else if (isShadow) {
                    shadowProgress = progress;
                    seekBar.setProgress(shadowProgress);
                    // Same fade as ambience, applied to the shadow image gotoShadow put into
                    // mainImage.
                    mainImage.setAlpha((1 - (float) progress / 250));

                } else if (isWarmth) {
                    warmthProgrss = progress;
                    // 125 is the neutral point that gotoW moves the bar to. On either side the
                    // warm image is shown with falling alpha: 200 gives 1 − (400 − 250)/250 = 0.4,
                    // and 50 gives 100/250 = 0.4. At exactly 125 only the alpha returns to 1, and
                    // whatever image mainImage holds stays.
                    if (progress == 125) {
                        mainImage.setAlpha(1f);
                    } else if (progress > 125) {
                        mainImage.setImageBitmap(warm_bmp);
                        mainImage.setAlpha((1 - (((float) progress * 2) - 250) / 250));
                    } else if (progress < 125) {
                        mainImage.setImageBitmap(warm_bmp);
                        mainImage.setAlpha((((float) progress * 2) / 250));
                    }
                } else if (isHighL) {
                    HighLProgress = progress;
                    // Highlight fades faster than ambience, 1 − p/200: 100 gives 0.5 and 200 gives
                    // 0.
                    mainImage.setAlpha((1 - (float) progress / 200));
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        mContainer = findViewById(R.id.layout_contain);

        // The adapter is given the static totalImage, so the switch above must have filled it
        // before this line.
        CustomGrid adapter = new CustomGrid(ShapeTreeActivity.this, totalImage);
        grid = findViewById(R.id.grid);
        grid.setAdapter(adapter);

        for (int i = 0; i < background.length; i++) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), backgroundThumb[i]);
            backList.add(icon);
        }


        for (int i = 0; i < thumblutArray.length; i++) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), thumblutArray[i]);
            filterList.add(icon);

        }


        // The "post" extra picks the shape set: 0 loads 36 shapes from imgPath, any other value
        // loads 14 from imgPathc. Shadow thumbnails are scaled to 200 or 600 pixels square, and
        // draw later rescales each one to its shape's own size.
        if (bundle.getInt("post") == 0) {
            shapesList.clear();
            shapesShadowList.clear();
            for (int i = 0; i < imgPath.length; i++) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), imgPath[i]);
                shapesList.add(icon);
                Bitmap shadowIcon = BitmapFactory.decodeResource(getResources(), imgPathshadow[i]);
                shapesShadowList.add(Bitmap.createScaledBitmap(shadowIcon, 200, 200, false));
            }
        } else {
            shapesList.clear();
            shapesShadowList.clear();
            for (int i = 0; i < imgPathc.length; i++) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), imgPathc[i]);
                shapesList.add(icon);
                Bitmap shadowIcon = BitmapFactory.decodeResource(getResources(), imgPathshadowc[i]);
                shapesShadowList.add(Bitmap.createScaledBitmap(shadowIcon, 600, 600, false));
            }
        }


        hlv = findViewById(R.id.hlv);
        // defaultFree is static, so unlocking here lasts for the process; at startup it is raised
        // only when both flags are true.
        if (rateTAG == true && inviteTAG == true) {
            HListViewAdapter.defaultFree = 500;
        }

        hlvAdapter = new HListViewAdapter(ShapeTreeActivity.this, shapesList);
        hlv.setAdapter(hlvAdapter);

        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions greater than defaultFree are locked, and a position equal to it is
                // still free. A locked tap asks for a rating first, then for an invite once rated,
                // and shows a no-internet message when offline.
                if (HListViewAdapter.defaultFree < position) {
                    if ((isNetworkAvailable(ShapeTreeActivity.this)) == true) {
                        if (rateTAG == false) {
                            new AlertDialog.Builder(ShapeTreeActivity.this)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("RateUs 5 Star and Review to get all images free.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            // The choice is logged as a named screen view before
                                            // the user leaves for the store.
                                            Tracker t = ((Controller) ShapeTreeActivity.this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
                                            t.enableAdvertisingIdCollection(true);
                                            t.setScreenName("Ok RateUs");
                                            t.send(new HitBuilders.ScreenViewBuilder().build());
                                            final String appPackageName = getPackageName();
                                            // The market scheme is tried first; when no app
                                            // handles it, the store web page opens in a browser
                                            // instead.
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                            // commit writes synchronously, so the flag is stored
                                            // before the delayed unlock runs.
                                            sharedPreferences.edit().putBoolean("RateTAG", true).commit();
                                            rateTAG = true;
                                            // After 2000 ms every position up to 500 unlocks and
                                            // the list redraws. The change lives only in the
                                            // static field, so a later start unlocks again only if
                                            // both flags are true.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HListViewAdapter.defaultFree = 500;
                                                    hlvAdapter.notifyDataSetChanged();
                                                }
                                            }, 2000);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Tracker t = ((Controller) ShapeTreeActivity.this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
                                            t.enableAdvertisingIdCollection(true);
                                            t.setScreenName("Cancel RateUs");
                                            t.send(new HitBuilders.ScreenViewBuilder().build());

                                        }
                                    })
                                    .show();

                        } else if (inviteTAG == false) {
                            new AlertDialog.Builder(ShapeTreeActivity.this)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("Please Invite your friends to unlock all images free.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            Tracker t = ((Controller) ShapeTreeActivity.this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
                                            t.enableAdvertisingIdCollection(true);
                                            t.setScreenName("Ok Invite");
                                            t.send(new HitBuilders.ScreenViewBuilder().build());
                                            String shareBody = "I just love " + ShapeTreeActivity.this.getResources().getString(R.string.app_name) + " App and hope you will love it too. \n https://play.google.com/store/apps/details?id=" + ShapeTreeActivity.this.getPackageName();
                                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                            sharingIntent.setType("text/plain");
                                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                            startActivity(Intent.createChooser(sharingIntent, "Share App Via"));
                                            // Stored after the share chooser opens, whether or not
                                            // anything is actually shared.
                                            sharedPreferences.edit().putBoolean("InviteTAG", true).commit();
                                            inviteTAG = true;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HListViewAdapter.defaultFree = 500;
                                                    hlvAdapter.notifyDataSetChanged();
                                                }
                                            }, 2000);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Tracker t = ((Controller) ShapeTreeActivity.this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
                                            t.enableAdvertisingIdCollection(true);
                                            t.setScreenName("Cancel Invite");
                                            t.send(new HitBuilders.ScreenViewBuilder().build());

                                        }
                                    })
                                    .show();
                        }
                    } else {
                        // Offline, no prompt is shown and nothing is unlocked.
                        new AlertDialog.Builder(ShapeTreeActivity.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage("No internet connection!")
                                .setNegativeButton(ShapeTreeActivity.this.getResources().getString(R.string.no), null)
                                .show();
                    }
                } else {
                    if (isShape) {
                        // The shape and its shadow come from the same position in both parallel
                        // lists.
                        draw(shapesList.get(position), shapesShadowList.get(position));
                    } else if (isFilter) {
                        // Position 0 is the no-effect thumbnail; nothing happens and tempbmp stays
                        // the copy callFilter made.
                        if (position != 0) {
                            Bitmap lutFilter = BitmapFactory.decodeResource(getResources(), lutArray[position]);
                            // Renders from shadowBitmap, so a new filter replaces the previous one
                            // instead of stacking on it. The output goes to both views and into
                            // tempbmp, so Done commits it.
                            Bitmap resultBitmap = rs_color_filter.renderImage(shadowBitmap, lutFilter);
                            mainImage.setImageBitmap(resultBitmap);
                            mainImage.invalidate();
                            mainImage2.setImageBitmap(resultBitmap);
                            mainImage2.invalidate();
                            tempbmp = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        }
                    } else {
                        if (position == 0) {
                            // The background is cleared first so the picked colour replaces it; if
                            // the picker is cancelled, the background stays cleared.
                            findViewById(R.id.mainContainer).setBackgroundResource(0);
                            openDialog();
                        } else {
                            findViewById(R.id.mainContainer).setBackgroundResource(background[position]);
                        }
                    }
                }
            }
        });

        // The container must be visible to be drawn into a cache at 800 ms; SaveImage hides it
        // once the snapshot is taken.
        if (mContainer.getVisibility() == View.GONE) {
            mContainer.setVisibility(View.VISIBLE);
        }
        // The grid must be laid out and drawn before the snapshot, and this 800 ms delay is the
        // only wait for that here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new SaveImage().execute();
            }
        }, 800);


        // Runs at 1000 ms and reads result, which only draw sets. It depends on the 800 ms
        // SaveImage having already called draw, otherwise result is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                containerWidth = imageView.getWidth();
                containerHeight = imageView.getHeight();
                Log.d("qqq", "containerWidth:" + containerWidth);
                Log.d("qqq", "containerHeight:" + containerHeight);

                blurBuilder = new BlurBuilder();
                rs_color_filter = new RenderScriptLutColorFilter(getBaseContext());
                // These derived bitmaps come from the first shape's result only; later draws do
                // not refresh them.
                mainBitmap = result.copy(Bitmap.Config.ARGB_8888, true);
                Log.e("ShapeTreeActivity", "result" + result);

                tempBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
                effectBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gray = blurBuilder.grayImage(mainBitmap.copy(Bitmap.Config.ARGB_8888, true));

                lut = BitmapFactory.decodeResource(getResources(), R.drawable.cre_lut_kdynamic);
                // effectBitmap is replaced here by the lookup-filtered render, discarding the
                // plain copy made just above.
                effectBitmap = rs_color_filter.renderImage(mainBitmap, lut);

                // The grid container is resized to mainImage's current size and centred in its
                // parent.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(mainImage.getWidth(), mainImage.getHeight());
                lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContainer.setLayoutParams(lp1);
            }
        }, 1000);
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done_btn.setVisibility(View.INVISIBLE);
                hscroll.setVisibility(View.INVISIBLE);
                next_btn.setVisibility(View.VISIBLE);
                hlv.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                // Done makes the current preview (tempbmp) the new baseline that later mode
                // switches restore. Adjust and Filter start tempbmp as a copy of defaultBitmap,
                // so Done before any change keeps the image as it is.
                defaultBitmap = tempbmp.copy(Bitmap.Config.ARGB_8888, true);
                mainImage.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
                mainImage2.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
            }
        });


        // Logs one screen view each time onCreate runs.
        Tracker t = ((Controller) this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Tree And Creative Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private HorizontalScrollView hscroll;

    /**
     * Enters adjust mode from the committed baseline. Resetting tempbmp here means Done pressed
     * before any slider moves keeps the image as it is. Shows the tool strip and Done and hides
     * the item list, leaving the isShape and isFilter flags unchanged.
     */
    public void adjust_effect(View v) {
        tempbmp = defaultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mainImage.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        mainImage2.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        adjustLayout.setVisibility(View.VISIBLE);
        hscroll.setVisibility(View.VISIBLE);
        done_btn.setVisibility(View.VISIBLE);
        next_btn.setVisibility(View.GONE);
        hlv.setVisibility(View.INVISIBLE);
    }


    /**
     * Background mode: restores the baseline in both views but leaves tempbmp untouched, and
     * builds a new adapter over backList each time. Done is hidden because background taps change
     * the container rather than the bitmap.
     */
    public void callback(View view) {
        mainImage.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        mainImage2.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        isBack = true;
        isFilter = false;
        isShape = false;
        hscroll.setVisibility(View.INVISIBLE);
        hlv.setVisibility(View.VISIBLE);

        hlvAdapter = new HListViewAdapter(ShapeTreeActivity.this, backList);
        hlv.setAdapter(hlvAdapter);
        hlvAdapter.notifyDataSetChanged();
        done_btn.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        next_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Filter mode: resets tempbmp and both views to the baseline so each filter starts from
     * committed state, and shows Done so a filter can be committed.
     */
    public void callFilter(View view) {
        tempbmp = defaultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mainImage.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        mainImage2.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        isFilter = true;
        isBack = false;
        isShape = false;
        hscroll.setVisibility(View.INVISIBLE);
        hlv.setVisibility(View.VISIBLE);
        hlvAdapter = new HListViewAdapter(ShapeTreeActivity.this, filterList);
        hlv.setAdapter(hlvAdapter);
        hlvAdapter.notifyDataSetChanged();
        done_btn.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        next_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * Shape mode: Done stays hidden because draw already makes a tapped shape the new baseline,
     * replacing any earlier committed edits.
     */
    public void callShape(View view) {
        mainImage.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        mainImage2.setImageBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        isShape = true;
        isBack = false;
        isFilter = false;
        hscroll.setVisibility(View.INVISIBLE);
        hlv.setVisibility(View.VISIBLE);
        hlvAdapter = new HListViewAdapter(ShapeTreeActivity.this, shapesList);
        hlv.setAdapter(hlvAdapter);
        hlvAdapter.notifyDataSetChanged();
        done_btn.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        next_btn.setVisibility(View.VISIBLE);
    }

    /**
     * The picker opens at currentColor. OK stores the colour and paints mainContainer's background
     * with it; cancel only shows a toast.
     */
    private void openDialog() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                currentColor = color;
                findViewById(R.id.mainContainer).setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Scales the grid snapshot bmp to the mask's size and draws the mask over it with DST_IN. That
     * keeps grid pixels only where the mask is opaque, so a 500×500 mask yields a 500×500 result
     * showing the grid inside the shape. The shadow is then scaled to the same size and drawn
     * beneath result into shadowBitmap, which becomes the new defaultBitmap and the image in both
     * views.
     */
    public void draw(Bitmap src, Bitmap shadow) {

        Bitmap back = bmp;
        mask = src.copy(Bitmap.Config.ARGB_8888, true);
        result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        back = Bitmap.createScaledBitmap(back, result.getWidth(), result.getHeight(), true);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (back != null)

            mCanvas.drawBitmap(back, 0, 0, null);
        else {
            Log.d("DEBUG", "background is null");
        }

        // With DST_IN the destination, here the grid, is kept only where the source mask has
        // alpha, scaled by that alpha.
        mCanvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);


        // Scaling the shadow to result's size lets both be drawn at 0,0 and line up exactly.
        shadow = Bitmap.createScaledBitmap(shadow, result.getWidth(), result.getHeight(), true);
        shadowBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = new Canvas(shadowBitmap);
        shadowCanvas.drawBitmap(shadow, 0, 0, null);
        shadowCanvas.drawBitmap(result, 0, 0, null);


        // A separate copy, because shadowBitmap itself is shown in the views and also read by
        // filter taps.
        defaultBitmap = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);

        mainImage.setImageBitmap(shadowBitmap);
        mainImage2.setImageBitmap(shadowBitmap);

        // The mask view shows the plain shape itself alongside the composed image.
        imageViewmask.setVisibility(View.VISIBLE);
        imageViewmask.setImageBitmap(src.copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * Selects contrast; the bar keeps its current position, and the first move applies the new
     * value.
     */
    public void gotocontrast(View view) {
        seekBar.setVisibility(View.VISIBLE);
        isConrastclick = true;
        isBrightnessClick = false;
        isSaturationClick = false;
        isHue = false;
        isAmbience = false;
        isShadow = false;
        isWarmth = false;
        isHighL = false;
    }

    public void gotoSaturation(View view) {
        seekBar.setVisibility(View.VISIBLE);
        isConrastclick = false;
        isBrightnessClick = false;
        isSaturationClick = true;
        isHue = false;
        isAmbience = false;
        isShadow = false;
        isWarmth = false;
        isHighL = false;
    }

    public void gotoBright(View view) {
        seekBar.setVisibility(View.VISIBLE);
        isConrastclick = false;
        isBrightnessClick = true;
        isSaturationClick = false;
        isHue = false;
        isAmbience = false;
        isShadow = false;
        isWarmth = false;
        isHighL = false;
    }

    public void gotoHue(View view) {
        seekBar.setVisibility(View.VISIBLE);
        isConrastclick = false;
        isBrightnessClick = false;
        isSaturationClick = false;
        isHue = true;
        isAmbience = false;
        isShadow = false;
        isWarmth = false;
        isHighL = false;
    }

    /**
     * Puts a copy of the latest edit into mainImage, so the ambience slider fades that image.
     */
    public void gotoAmbi(View view) {
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(ambienceprogress);
        isConrastclick = false;
        isBrightnessClick = false;
        isSaturationClick = false;
        isHue = false;
        isAmbience = true;
        isShadow = false;
        isWarmth = false;
        isHighL = false;
        mainImage.setImageBitmap(tempbmp.copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * Builds the shadow preview from result: result is drawn, the whole canvas is blended with
     * white in OVERLAY mode, and result is drawn again in MULTIPLY mode. The output becomes
     * tempbmp, so Done commits it, and the slider only fades mainImage's alpha.
     */
    public void gotoShadow(View view) {
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(shadowProgress);
        isConrastclick = false;
        isBrightnessClick = false;
        isSaturationClick = false;
        isHue = false;
        isAmbience = false;
        isShadow = true;
        isWarmth = false;
        isHighL = false;

        // A fresh mutable bitmap the same size as result, so the blends line up at 0,0.
        Bitmap bitmp = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(bitmp);
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        c.drawBitmap(result.copy(Bitmap.Config.ARGB_8888, true), 0, 0, null);
        c.drawColor(Color.argb(255, 255, 255, 255), PorterDuff.Mode.OVERLAY);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        c.drawBitmap(result.copy(Bitmap.Config.ARGB_8888, true), 0, 0, p);
        tempbmp = bitmp;
        mainImage.setImageBitmap(tempbmp);

    }

    /**
     * Warmth mode: builds warm_bmp from result with the same OVERLAY then MULTIPLY steps as
     * gotoShadow, using the given tint colour. tempbmp refers to the same object as warm_bmp
     * rather than to a copy.
     */
    public void gotoW(View view) {
        seekBar.setProgress(125);
        seekBar.setVisibility(View.VISIBLE);
        isConrastclick = false;
        isBrightnessClick = false;
        isSaturationClick = false;
        isHue = false;
        isAmbience = false;
        isShadow = false;
        isWarmth = true;
        isHighL = false;

        warm_bmp = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        cool_bmp = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);

        Canvas c = new Canvas(warm_bmp);
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        c.drawBitmap(result.copy(Bitmap.Config.ARGB_8888, true), 0, 0, null);
        c.drawColor(Color.argb(255, 254, 238, 152), PorterDuff.Mode.OVERLAY);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        c.drawBitmap(result.copy(Bitmap.Config.ARGB_8888, true), 0, 0, p);
        tempbmp = warm_bmp;
        mainImage.setImageBitmap(tempbmp);
    }

    /**
     * Highlight mode: restores the last highlight value on the bar and shows the exposure-boosted
     * image; the slider then only fades it.
     */
    public void gotoHigh(View view) {
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(HighLProgress);
        isConrastclick = false;
        isBrightnessClick = false;
        isSaturationClick = false;
        isHue = false;
        isAmbience = false;
        isShadow = false;
        isWarmth = false;
        isHighL = true;
        // 2^0.4 is about 1.32. R, G and B are multiplied by it while alpha is left alone. The
        // filter is drawn into tempbmp, so Done commits it and later images are not brightened.
        float exposure = (float) Math.pow(2, 0.4);
        // The matrix has four rows for R, G, B and A and five columns each, the fifth being an
        // offset. Only the diagonal is set and every offset is 0, so a channel of 100 becomes
        // about 132, and 200 gives about 264, clamped to 255.
        ColorMatrix exposureMatrix = new ColorMatrix(new float[]{exposure, 0, 0, 0, 0, 0, exposure, 0, 0, 0, 0, 0, exposure, 0, 0, 0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(exposureMatrix));
        tempbmp = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(tempbmp).drawBitmap(result, 0, 0, paint);
        mainImage.setImageBitmap(tempbmp);
    }

    /**
     * The fifth column of each colour row is an offset added after the multiply, and output clamps
     * to 0–255. Example: progress 0 gives −127, so a channel of 100 ends at 0. The result is drawn
     * into a new bitmap each call and copied into tempbmp.
     */
    public void SET_BRIGHTNESS(Bitmap srcBitmap, int brightness) {
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int brightness_def = brightness - 127;
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{1, 0, 0, 0, brightness_def, 0, 1,
                0, 0, brightness_def, 0, 0, 1, 0, brightness_def, 0, 0, 0, 1, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        tempbmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        mainImage.setImageBitmap(tempbmp);
        mainImage.bringToFront();
        mainImage.invalidate();

    }

    /**
     * Static and public: holds the last contrast render, shared by every instance in the process.
     */
    public static Bitmap contrastBmp;

    public void SET_CONTRAST(Bitmap srcBitmap, int Contrast) {

        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Contrast + 64 is integer arithmetic, then dividing by 128.0 makes it floating point, so
        // 0 gives 0.5 rather than 0.
        float contrast = (float) ((Contrast + 64) / 128.0);
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{contrast, 0, 0, 0, 0, 0, contrast, 0, 0, 0, 0, 0, contrast, 0, 0, 0,
                0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        contrastBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        tempbmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        mainImage.setImageBitmap(tempbmp);
        mainImage.bringToFront();
        mainImage.invalidate();


    }

    /**
     * Locks on the source bitmap, which the slider passes as result. The first identity filter is
     * replaced before drawing, so only the saturation matrix affects the output.
     */
    public void setSaturation(Bitmap bmp, int val) {
        synchronized (bmp) {
            ColorMatrix colorMatrix = new ColorMatrix();
            ColorMatrixColorFilter cmFilter = new ColorMatrixColorFilter(colorMatrix);
            Paint cmPaint = new Paint();
            cmPaint.setColorFilter(cmFilter);
            // A new bitmap each call, the size of the source.
            Bitmap canvasBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            colorMatrix.setSaturation(val / 200f);
            Canvas cv = new Canvas(canvasBitmap);
            ColorMatrixColorFilter cmFilter1 = new ColorMatrixColorFilter(colorMatrix);
            cmPaint.setColorFilter(cmFilter1);
            cv.drawBitmap(bmp, 0, 0, cmPaint);
            tempbmp = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
            mainImage.setImageBitmap(tempbmp);
            mainImage.bringToFront();
            mainImage.invalidate();
        }
    }

    /**
     * doInBackground does nothing; all the work is in onPostExecute, which runs on the main
     * thread, so it can touch views directly.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            mContainer.setDrawingCacheEnabled(true);
            // Copied before the cache is disabled, because disabling it can free the cached
            // bitmap.
            bmp = (mContainer.getDrawingCache()).copy(Bitmap.Config.ARGB_8888, true);
            mContainer.setDrawingCacheEnabled(false);
            // Hidden once captured, so only the shape views remain on screen.
            mContainer.setVisibility(View.GONE);

            // The first shape pair gives the initial image and sets result, which the 1000 ms
            // runnable in onCreate reads.
            draw(shapesList.get(0), shapesShadowList.get(0));
            dialog.dismiss();
            findViewById(R.id.progress).setVisibility(View.GONE);
        }

    }

    /**
     * With the adjust panel and Done both visible, back closes the panel and restores the item
     * list and save button; otherwise the default handling runs, which finishes the activity. On
     * both paths SelectedImageList and StaggerdVActivity.gaggeredList are then cleared; totalImage
     * keeps its bitmaps.
     */
    @Override
    public void onBackPressed() {

        if (adjustLayout.getVisibility() == View.VISIBLE && done_btn.getVisibility() == View.VISIBLE) {
            adjustLayout.setVisibility(View.GONE);
            hscroll.setVisibility(View.GONE);
            done_btn.setVisibility(View.GONE);
            adjust_tool.setVisibility(View.VISIBLE);
            hlv.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
        }
        SelectedImageList.clear();
        StaggerdVActivity.gaggeredList.clear();
    }

    /**
     * Built by gotoW and shown by the warmth slider on either side of 125.
     */
    private Bitmap warm_bmp;

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which gives false; a
     * connection still being set up counts as available.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
