/*
 * Renders a bitmap with a faint overlay of many randomly placed, outlined words. setImageBitmap
 * must come first: it copies the input, paints the word layer into zBitmap and composes the shown
 * image mBitmap. changeEffect, setBlend and setOpacity each clear mBitmap and redraw a base image
 * with temp_bmp on top at mPaint's alpha, then invalidate. onDraw paints mBitmap over white.
 */
package com.obnoto.artstudio.shapecollage.Treecollage.viewUsed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class TypographView extends ImageView{

	/**
	 * Must be non-empty before setImageBitmap, since nextInt(str.length) throws when the length is
	 * zero.
	 */
	public String[] str;
	/**
	 * zBitmap holds only the words, temp_bmp the overlay currently applied, and mBitmap the
	 * composed result.
	 */
	Bitmap mBitmap,zBitmap,original_bmp,temp_bmp;
	Canvas mCanvas, zCanvas;
	Paint mPaint, zPaint, strokePaint;
	private Bitmap original_bmp_copy;
	int[] strokeSize = {8, 3, 9, 5, 6, 7};
	int[] textSize = {48, 120, 35, 100, 30, 35, 90, 50, 65,60,65,70};
	String label;
	public TypographView(Context context) {
		super(context);
		init();
	}
	
	public TypographView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TypographView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		mPaint = new Paint();
		zPaint = new Paint();
		// 80 of 255 keeps the overlay faint until setOpacity changes it.
		mPaint.setAlpha(80);
		
		// Green outline drawn under the black one at 3 px wider width, which leaves a thin green
		// rim around each word.
		zPaint.setStyle(Paint.Style.STROKE);
		zPaint.setColor(Color.GREEN);
		zPaint.setTextAlign(Align.CENTER);
		zPaint.setTypeface(Typeface.DEFAULT_BOLD);
		zPaint.setAntiAlias(true);
		zPaint.setDither(true);	

		strokePaint = new Paint();
		strokePaint.setARGB(255, 0, 0, 0); 
		strokePaint.setTextAlign(Align.CENTER);
		strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
		strokePaint.setStyle(Paint.Style.STROKE);  
		strokePaint.setStrokeWidth(6);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);	
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Still null until setImageBitmap has run, so nothing extra is drawn before that.
		if(mBitmap != null) {
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(mBitmap, getImageMatrix(), null);	
		}			
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		original_bmp = bm.copy(Bitmap.Config.ARGB_8888, true);
		original_bmp_copy = bm.copy(Bitmap.Config.ARGB_8888, true);
		temp_bmp = bm.copy(Bitmap.Config.ARGB_8888, true);
		// Both start fully transparent at the input's size, so layers line up at 0,0.
		mBitmap = Bitmap.createBitmap(bm.getWidth(),bm.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
		zBitmap = Bitmap.createBitmap(bm.getWidth(),bm.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
		mCanvas = new Canvas(mBitmap);		
		zCanvas = new Canvas(zBitmap);	
		
		printTextRandomly(zCanvas, zPaint, strokePaint, bm.getWidth(),bm.getHeight());
		// Replaces the copy made above, so the overlay starts as the plain word layer.
		temp_bmp = zBitmap.copy(Bitmap.Config.ARGB_8888, true);
        
		mCanvas.drawBitmap(original_bmp, 0, 0, null);
		mCanvas.drawBitmap(zBitmap, 0, 0, mPaint);
	}
	
	private void printTextRandomly(Canvas zCanvas, Paint zPaint, Paint strokePaint, int width, int height) {
		Random rndm = new Random();
		// Runs 301 times, since the bound is inclusive.
		for (int i = 0; i <= 300; i++) {
			// Centered alignment puts rX at a word's middle and rY at its baseline, so words near
			// edges are clipped.
			int rX = rndm.nextInt(width);
			int rY = rndm.nextInt(height);
			int rP = rndm.nextInt(str.length);
			int rStrkesize = rndm.nextInt(strokeSize.length);
			int rtextsize = rndm.nextInt(textSize.length);
			
			zPaint.setTextSize(textSize[rtextsize]);
			// For a picked stroke of 5, green is 8 wide and black 5, leaving 1.5 px of green on
			// each side.
			zPaint.setStrokeWidth(strokeSize[rStrkesize]+3);
			
			strokePaint.setTextSize(textSize[rtextsize]);
			strokePaint.setStrokeWidth(strokeSize[rStrkesize]);
						
			zCanvas.drawText(str[rP], rX, rY, zPaint);
			zCanvas.drawText(str[rP], rX, rY, strokePaint);
		}
	}	
	
	public void changeEffect(Bitmap effectBmp) {
		mBitmap.eraseColor(Color.TRANSPARENT);
		// Becomes the base for later setBlend and setOpacity redraws too, drawn unscaled.
		original_bmp_copy = effectBmp;
		mCanvas.drawBitmap(original_bmp_copy, 0, 0, null);
        mCanvas.drawBitmap(temp_bmp, 0, 0, mPaint);  
        
        invalidate();		
	}
	public Bitmap getResultBitmap() {
		return mBitmap;
	}
	public void setBlend(Bitmap bmp) {
		Bitmap b = Bitmap.createBitmap(original_bmp.getWidth(),original_bmp.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);		
		// Scaled to the original's size so it covers the whole word layer.
		bmp = Bitmap.createScaledBitmap(bmp, original_bmp.getWidth(),original_bmp.getHeight(),true);
		
		final Paint p = new Paint();
	    // Where the word layer is transparent the scaled bitmap shows as-is; over words each
	    // channel takes the darker value.
	    p.setXfermode(new PorterDuffXfermode(Mode.DARKEN));		
	    Canvas c = new Canvas(b);
	    c.drawBitmap(zBitmap, 0, 0, null);
	    c.drawBitmap(bmp, 0, 0, p);	
	    temp_bmp = b.copy(Bitmap.Config.ARGB_8888, true);
	    
	    mBitmap.eraseColor(Color.TRANSPARENT);
		mCanvas.drawBitmap(original_bmp_copy, 0, 0, null);
        mCanvas.drawBitmap(temp_bmp, 0, 0, mPaint);
        
		invalidate();
	}
	public void setOpacity(int progress) {
		mBitmap.eraseColor(Color.TRANSPARENT);
		// Uses progress as the overlay's alpha, so 128 shows it at about half strength.
		mPaint.setAlpha(progress);
        mCanvas.drawBitmap(original_bmp_copy, 0, 0, null);
        mCanvas.drawBitmap(temp_bmp, 0, 0, mPaint);
        
		invalidate();
	}
}
