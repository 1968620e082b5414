/*
 * Displays the bitmap left in Util.finalSaveBitmap and, in the same onCreate, writes it as PNG to
 * the app-specific pictures folder. The toast shows either the full path or the I/O error text.
 */
package com.obnoto.artstudio.shapecollage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnoto.artstudio.shapecollage.Treecollage.HelperClass.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the collage handed on in Util.finalSaveBitmap and writes it as a PNG file in the app's
 * pictures folder, telling the user where.
 */
public class FinalSaveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalsave);
        ((ImageView) findViewById(R.id.finalImage)).setImageBitmap(Util.finalSaveBitmap);
        // The millisecond timestamp gives each save its own file name, so earlier collages are
        // kept.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "collage_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            Util.finalSaveBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the collage: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
