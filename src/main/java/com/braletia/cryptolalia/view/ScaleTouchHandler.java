/*
 * Adds pinch-zoom to the pointer-tracking pan and fling handler. Each event goes first to a
 * ScaleGestureDetector, whose ScaleListener reports scale changes through the shared callback, and
 * then to the parent, so drags and flings are still reported during a pinch. isInProgress tells
 * whether the detector is in the middle of a pinch.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleTouchHandler extends PointerTouchHandler {
    /**
     * Field initializers run before the constructor body, so the listener already exists when the
     * detector is built.
     */
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
    private final ScaleGestureDetector scaleDetector;

    public ScaleTouchHandler(Context context) {
        super(context);
        this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
    }

    @Override // com.braletia.cryptolalia.view.PanFlingHandler, com.braletia.cryptolalia.view.TouchHandler
    public final boolean isInProgress() {
        return this.scaleDetector.isInProgress();
    }

    @Override // com.braletia.cryptolalia.view.PointerTouchHandler, com.braletia.cryptolalia.view.PanFlingHandler, com.braletia.cryptolalia.view.TouchHandler
    public final boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
