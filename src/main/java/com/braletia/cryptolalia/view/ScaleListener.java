/*
 * Passes pinch events from a ScaleGestureDetector to the callback of the ScaleTouchHandler that
 * owns it. onScaleBegin returns true so the detector carries on with the gesture. onScale returns
 * true so each reported factor counts as consumed and the next one is measured from the current
 * span.
 */
package com.braletia.cryptolalia.view;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleTouchHandler handler;

    ScaleListener(ScaleTouchHandler handler) {
        this.handler = handler;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        this.handler.callback.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
