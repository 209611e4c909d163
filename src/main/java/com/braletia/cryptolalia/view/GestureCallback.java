/*
 * Receives the gestures decoded by the TouchHandler classes: drag deltas, a fling's end position
 * and velocity, and a pinch's scale factor with its focus point.
 */
package com.braletia.cryptolalia.view;

public interface GestureCallback {
    void onDrag(float dx, float dy);

    void onFling(float x, float y, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
