/*
 * Crops the bitmap to a centred square of its shorter side and draws that square as an
 * anti-aliased circle on a new ARGB_8888 bitmap, leaving the corners outside the circle
 * transparent.
 */
package com.braletia.cryptolalia.itemview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.braletia.cryptolalia.image.BitmapProcessor;

/**
 * A circular copy of the middle of the bitmap.
 */
final class RoundBitmapProcessor implements BitmapProcessor {
  @Override
  public Bitmap process(Bitmap bitmap) {
    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
    Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    Matrix shift = new Matrix();
    // Example: a 100 by 60 bitmap gives size 60 and a shift of -20 in x and 0 in y, so the circle
    // shows columns 20 to 80.
    shift.setTranslate(-(bitmap.getWidth() - size) / 2.0F, -(bitmap.getHeight() - size) / 2.0F);
    shader.setLocalMatrix(shift);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(shader);
    new Canvas(out).drawCircle(size / 2.0F, size / 2.0F, size / 2.0F, paint);
    return out;
  }
}
