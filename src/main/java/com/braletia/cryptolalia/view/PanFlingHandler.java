/*
 * Turns a stream of single-pointer touch events into drag and fling callbacks. A down event starts
 * a VelocityTracker and records the position. Move events report deltas once the pointer has moved
 * at least the touch slop. An up event reports a fling if the drag was fast enough, and both up
 * and cancel release the tracker. Subclasses change which pointer is read by overriding extractX
 * and extractY, and the callback inherited from TouchHandler must be set before events arrive.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class PanFlingHandler extends TouchHandler {
    private VelocityTracker velocityTracker;
    private boolean dragging;
    final float minFlingVelocity;
    float lastX = 0.0f;
    float lastY = 0.0f;
    final float touchSlop;

    public PanFlingHandler(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Both thresholds come from the platform and are scaled for screen density.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    @Override // com.braletia.cryptolalia.view.TouchHandler
    public boolean isInProgress() {
        // This handler never reports a gesture in progress; the scale subclass overrides this.
        return false;
    }

    @Override // com.braletia.cryptolalia.view.TouchHandler
    public boolean onTouchEvent(MotionEvent event) {
        // The action is compared without masking, so secondary-pointer down and up events match no
        // case here.
        switch (event.getAction()) {
            // ACTION_DOWN: a fresh tracker starts and dragging is reset.
            case 0:
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.addMovement(event);
                this.lastX = extractX(event);
                this.lastY = extractY(event);
                this.dragging = false;
                break;
            // ACTION_UP: velocity is computed in pixels per second (units of 1000 ms). A fling
            // fires only if the faster axis reaches minFlingVelocity, and both velocities are
            // negated, so a finger moving right at 800 px/s gives velocityX -800.
            case 1:
                if (this.dragging && this.velocityTracker != null) {
                    this.lastX = extractX(event);
                    this.lastY = extractY(event);
                    this.velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float vX = this.velocityTracker.getXVelocity();
                    float vY = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
                        this.callback.onFling(this.lastX, this.lastY, -vX, -vY);
                    }
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            // ACTION_MOVE: until dragging starts, lastX and lastY stay at the down point, so the
            // slop test measures total distance from it. With a slop of 16, a move of (12, 12)
            // gives about 16.97 and starts the drag, and that first onDrag carries the whole (12,
            // 12).
            case 2:
                float x = extractX(event);
                float y = extractY(event);
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.dragging) {
                    this.dragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= this.touchSlop;
                }
                if (this.dragging) {
                    this.callback.onDrag(dx, dy);
                    this.lastX = x;
                    this.lastY = y;
                    // Moves made before the slop is passed are not added to the tracker.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                        break;
                    }
                }
                break;
            // ACTION_CANCEL: the tracker is released and no fling is reported.
            case 3:
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
        }
        return true;
    }

    float extractX(MotionEvent event) {
        return event.getX();
    }

    float extractY(MotionEvent event) {
        return event.getY();
    }
}
