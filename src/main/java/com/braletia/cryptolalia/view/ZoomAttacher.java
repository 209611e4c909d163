/*
 * Owns the ImageView's image matrix, built as a fit matrix from the scale type followed by a user
 * zoom matrix. Touches go to a gesture detector (taps, double taps, long presses) and a touch
 * handler that calls back onDrag, onFling and onScale. Every change passes through apply, which
 * first shifts the zoom so the picture covers or centres in the view, then sets the product on the
 * view. A size change seen in onGlobalLayout refits and drops the zoom, and cleanup detaches the
 * listeners.
 */
package com.braletia.cryptolalia.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Lets an ImageView's picture be zoomed (pinch, double tap, or setScale up to 6x), dragged and
 * flung. The picture is first fitted by the scale type; the zoom is kept in a second matrix on top.
 */
final class ZoomAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, GestureCallback {
    private static final float MIN_SCALE = 1.0F;
    private static final float MAX_SCALE = 6.0F;

    /**
     * baseMatrix holds only the fit, zoomMatrix the user's zoom and pan, and drawMatrix their
     * product as handed to the view; values is scratch space reused by getScale.
     */
    private final ImageView view;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final TouchHandler touchHandler;
    private final GestureDetector gestureDetector;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private PhotoTapCallback tapCallback;
    private View.OnLongClickListener longClickListener;
    /**
     * The fling being run, or null; a FlingRunnable keeps stepping only while it is still this
     * object.
     */
    private FlingRunnable fling;
    /**
     * Start at 0, so the first layout with a nonzero size triggers a refit.
     */
    private int lastWidth;
    private int lastHeight;

    ZoomAttacher(ImageView imageView) {
        view = imageView;
        view.setOnTouchListener(this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        touchHandler = new ScaleTouchHandler(view.getContext());
        touchHandler.callback = this;
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapCallback != null) {
                    tapCallback.onTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles around the tapped point: below 2x it zooms to 2x, otherwise back to 1x.
                setScale(getScale() < 2.0F ? 2.0F : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(view);
                }
            }
        });
        // The view may not be laid out yet; with zero size update leaves the fit as identity, and
        // onGlobalLayout refits once the size is known.
        update();
    }

    float getScale() {
        // Reads only the zoom matrix, so 1 means the fitted size whatever scale the fit itself
        // applied; the translations that keepInside adds do not change it.
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    void setScale(float scale, float focusX, float focusY) {
        // Clamped to 1..6, and setScale replaces the whole zoom matrix, so any earlier pan is
        // lost; for example 8 becomes 6 around the focus point.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        zoomMatrix.setScale(scale, scale, focusX, focusY);
        apply();
    }

    void setPhotoTapCallback(PhotoTapCallback callback) {
        tapCallback = callback;
    }

    void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    ScaleType getScaleType() {
        return scaleType;
    }

    void setScaleType(ScaleType type) {
        // MATRIX is refused: scaleType and the fit stay unchanged and nothing is refitted.
        if (type != ScaleType.MATRIX) {
            scaleType = type;
            update();
        }
    }

    void cleanup() {
        view.setOnTouchListener(null);
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (fling != null) {
            fling.scroller.abortAnimation(true);
        }
    }

    /**
     * Fits the picture again and drops the zoom.
     */
    void update() {
        Drawable d = view.getDrawable();
        // Content size excludes padding; when it or the drawable's intrinsic size is not positive,
        // the fit stays identity.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        baseMatrix.reset();
        if (d != null && width > 0 && height > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, width, height);
            if (scaleType == ScaleType.CENTER) {
                baseMatrix.postTranslate((width - src.width()) / 2, (height - src.height()) / 2);
            } else if (scaleType == ScaleType.CENTER_CROP || scaleType == ScaleType.CENTER_INSIDE) {
                // CENTER_CROP fills and overflows: view 400x300 and picture 200x200 give s =
                // max(2, 1.5) = 2, a 400x400 picture moved up by 50. CENTER_INSIDE never enlarges:
                // 800x600 into 400x300 gives min(1, 0.5) = 0.5.
                float s = scaleType == ScaleType.CENTER_CROP
                        ? Math.max(width / src.width(), height / src.height())
                        : Math.min(1.0F, Math.min(width / src.width(), height / src.height()));
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((width - src.width() * s) / 2, (height - src.height() * s) / 2);
            } else if (scaleType == ScaleType.FIT_XY) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            } else if (scaleType == ScaleType.FIT_START) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
            } else if (scaleType == ScaleType.FIT_END) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
            } else {
                // FIT_CENTER, the initial type, and any other type not matched above land here.
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        zoomMatrix.reset();
        apply();
    }

    private void apply() {
        // Must run before the product is built, or the view would show the unshifted picture for a
        // frame.
        keepInside();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        view.setImageMatrix(drawMatrix);
    }

    /**
     * Moves the zoomed picture so that it covers the view, or centres it where it is smaller.
     */
    private void keepInside() {
        Drawable d = view.getDrawable();
        if (d == null) {
            return;
        }
        // Measures the picture as drawn, through the fit and then the zoom, against the view's
        // full width and height.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        float dx = shift(rect.left, rect.right, view.getWidth());
        float dy = shift(rect.top, rect.bottom, view.getHeight());
        zoomMatrix.postTranslate(dx, dy);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // A picture no larger than the view is centred: from 10..110 in 300 the shift is (300
            // - 100) / 2 - 10 = 90, giving 100..200. A larger one is only pulled so no gap shows:
            // left edge at 20 shifts by -20; -150..250 in 300 shifts by 50.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A new touch stops a running fling; setting it null also makes its next run stop
        // reposting.
        if (event.getAction() == MotionEvent.ACTION_DOWN && fling != null) {
            fling.scroller.abortAnimation(true);
            fling = null;
        }
        gestureDetector.onTouchEvent(event);
        touchHandler.onTouchEvent(event);
        // Returning true consumes every event, so the ImageView's own touch handling never runs.
        return true;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() != lastWidth || view.getHeight() != lastHeight) {
            lastWidth = view.getWidth();
            lastHeight = view.getHeight();
            update();
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Ignored while the touch handler reports a gesture in progress, so a pinch does not also
        // pan.
        if (!touchHandler.isInProgress()) {
            zoomMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onFling(float x, float y, float velocityX, float velocityY) {
        // A new fling replaces any earlier one, which stops at its next run. The scroller starts
        // at 0,0 with travel limited to four view sizes each way; keepInside still bounds the
        // picture.
        fling = new FlingRunnable(new FlingScroller(view.getContext()));
        fling.scroller.fling(0, 0, (int) -velocityX, (int) -velocityY,
                -view.getWidth() * 4, view.getWidth() * 4, -view.getHeight() * 4, view.getHeight() * 4, 0, 0);
        view.post(fling);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale() * scaleFactor;
        // A step that would leave 1..6 is dropped rather than clamped: at 5.8 a factor 1.1 would
        // give 6.38, so the scale stays 5.8.
        if (scale >= MIN_SCALE && scale <= MAX_SCALE) {
            zoomMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            apply();
        }
    }

    /**
     * Moves the picture by the fling's steps until the scroller stops.
     */
    private final class FlingRunnable implements Runnable {
        final ScrollerBase scroller;
        /**
         * Start at 0 like the scroller, so the first step applies its first position in full.
         */
        private int lastX;
        private int lastY;

        FlingRunnable(ScrollerBase scroller) {
            this.scroller = scroller;
        }

        @Override
        public void run() {
            if (fling == this && scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // Applies only the change since the last step, as the scroller reports absolute
                // positions.
                zoomMatrix.postTranslate(x - lastX, y - lastY);
                apply();
                lastX = x;
                lastY = y;
                view.postOnAnimation(this);
            }
        }
    }
}
