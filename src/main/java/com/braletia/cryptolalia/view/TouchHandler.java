/*
 * Base class for gesture decoders. A subclass takes raw MotionEvents through onTouchEvent and
 * reports the gestures it finds to callback, which has to be set before events arrive.
 * isInProgress tells whether a gesture spanning several events is still under way.
 */
package com.braletia.cryptolalia.view;

import android.view.MotionEvent;

public abstract class TouchHandler {
    GestureCallback callback;

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);
}
