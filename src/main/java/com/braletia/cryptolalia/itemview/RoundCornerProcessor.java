/*
 * Draws the whole bitmap through a clamped shader into a new bitmap of the same size as a rounded
 * rectangle, so the pixels outside the corner arcs stay transparent.
 */
package com.braletia.cryptolalia.itemview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.braletia.cryptolalia.image.BitmapProcessor;

/**
 * A copy of the bitmap with rounded corners, a tenth of its shorter side.
 */
final class RoundCornerProcessor implements BitmapProcessor {
  @Override
  public Bitmap process(Bitmap bitmap) {
    Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    // Example: a 200 by 120 bitmap gives a radius of 12.
    float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10.0F;
    new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
    return out;
  }
}
