/*
 * Picks photos through the system content picker and decodes them into the four static lists that
 * the editor and the three collage fragments read. pickPhotos asks for several images.
 * onActivityResult gathers their URIs, empties all four lists and adds each decoded bitmap, the
 * same object, to every list. The shape buttons start ShapeTreeActivity with a "post" extra of 0
 * or 1, and the other three buttons swap a new fragment into the container.
 */
package com.obnoto.artstudio.shapecollage;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obnoto.artstudio.shapecollage.Treecollage.ShapeTreeActivity;
import com.obnoto.artstudio.shapecollage.staggerd.StaggerdVActivity;
import com.obnoto.artstudio.shapecollage.staggeredgriddemo.StaggeredGridActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The start: picks photos with the system picker, fills the lists that the other screens read, and
 * opens those screens.
 */
public class MainActivity extends Activity {

    private static final int PICK_PHOTOS = 1;
    /** Longest side a photo is decoded to at most, so that sixteen fit in memory. */
    private static final int MAX_SIDE = 512;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void pickPhotos(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, PICK_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result for another request, returns here and leaves the earlier
        // selection untouched.
        if (requestCode != PICK_PHOTOS || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Several chosen images arrive as ClipData; a single one may come only as the intent's
        // data URI.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        // Clearing first makes a new pick replace the old one; if every photo then fails, the
        // lists stay empty.
        ShapeTreeActivity.SelectedImageList.clear();
        StaggerdVActivity.gaggeredList.clear();
        StaggeredGridActivity.gaggeredList.clear();
        creativeRandomActivity.colllageList.clear();
        for (Uri uri : uris) {
            try {
                Bitmap bitmap = decode(uri);
                ShapeTreeActivity.SelectedImageList.add(bitmap);
                StaggerdVActivity.gaggeredList.add(bitmap);
                StaggeredGridActivity.gaggeredList.add(bitmap);
                creativeRandomActivity.colllageList.add(bitmap);
            } catch (IOException e) {
                Toast.makeText(this, "Could not open " + uri, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads just the size and consumes the stream, so the real decode
        // below opens it again.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Doubles the sample size until the longest side fits: a 2000x1000 photo fails at 1 and 2
        // (2000, 1000) and stops at 4, decoding as 500x250.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public void openTreeShapes(View view) {
        startActivity(new Intent(this, ShapeTreeActivity.class).putExtra("post", 0));
    }

    public void openCreativeShapes(View view) {
        startActivity(new Intent(this, ShapeTreeActivity.class).putExtra("post", 1));
    }

    public void showStaggered(View view) {
        show(new StaggerdVActivity());
    }

    public void showStaggeredGrid(View view) {
        show(new StaggeredGridActivity());
    }

    public void showRandomCollage(View view) {
        show(new creativeRandomActivity());
    }

    private void show(Fragment fragment) {
        // replace leaves only the newest fragment in the container, and each tap builds a fresh
        // one.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
