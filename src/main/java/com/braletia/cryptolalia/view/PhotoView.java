/*
 * An ImageView that hands zoom and its scale type to a ZoomAttacher built around it. The ImageView
 * itself is kept on the MATRIX scale type, while the requested type is held by the attacher. Each
 * image setter ends in attacher.update. It also skips drawing once a bitmap set through
 * setImageBitmap has been recycled.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private final ZoomAttacher attacher;
	private Bitmap bitmap;
	private ScaleType pendingScaleType;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calls super so it bypasses the override below, which would hand the type to the attacher
		// instead of the ImageView.
		super.setScaleType(ScaleType.MATRIX);
		attacher = new ZoomAttacher(this);
		// ImageView's own constructor calls setScaleType when the XML sets scaleType, before
		// attacher is assigned. That value waits in pendingScaleType and is applied here.
		if (pendingScaleType != null) {
			setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
	}

	public final float getScale() {
		return attacher.getScale();
	}

	public final void zoomTo(float scale, float focusX, float focusY) {
		attacher.setScale(scale, focusX, focusY);
	}

	public final void setPhotoListener(PhotoTapCallback tapListener) {
		attacher.setPhotoTapCallback(tapListener);
	}

	/**
	 * Reports the attacher's type rather than MATRIX, which is what the ImageView itself uses.
	 */
	@Override
	public ScaleType getScaleType() {
		return attacher.getScaleType();
	}

	protected void onDetachedFromWindow() {
		attacher.cleanup();
		super.onDetachedFromWindow();
	}

	/**
	 * Skips drawing while a bitmap passed to setImageBitmap is held and recycled, since drawing a
	 * recycled bitmap throws.
	 */
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || !bitmap.isRecycled()) {
			super.onDraw(canvas);
		}
	}

	/**
	 * super.setImageBitmap goes through setImageDrawable, so the attacher is updated without an
	 * extra call here.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		super.setImageBitmap(this.bitmap);
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The null check covers calls made by ImageView's constructor, for example for an XML src,
		// before attacher exists.
		if (attacher != null) {
			attacher.update();
		}
	}

	public void setImageResource(int imgId) {
		super.setImageResource(imgId);
		if (attacher != null) {
			attacher.update();
		}
	}

	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (attacher != null) {
			attacher.update();
		}
	}

	/**
	 * Long clicks go to the attacher instead of being registered on the view.
	 */
	public void setOnLongClickListener(OnLongClickListener l) {
		attacher.setOnLongClickListener(l);
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (attacher != null) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

	
}
