/*
 * Extends pan and fling handling to multi-touch by following a single pointer id through the
 * gesture. Each event first updates the tracked id, then turns it into the index that extractX and
 * extractY read, and only then runs the parent's drag and fling logic on that pointer's
 * coordinates.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.view.MotionEvent;

class PointerTouchHandler extends PanFlingHandler {
    private int pointerId = -1;
    private int pointerIndex = 0;

    public PointerTouchHandler(Context context) {
        super(context);
    }

    @Override // com.braletia.cryptolalia.view.PanFlingHandler, com.braletia.cryptolalia.view.TouchHandler
    public boolean onTouchEvent(MotionEvent event) {
        // The mask keeps the low 8 bits; 6 is ACTION_POINTER_UP.
        switch (event.getAction() & 255) {
            case 0:
                this.pointerId = event.getPointerId(0);
                break;
            case 1:
            case 3:
                this.pointerId = -1;
                break;
            case 6:
                // A secondary pointer went up; if it was the tracked one, switch to the other pointer
                int index = (event.getAction() & 65280) >> 8;
                if (event.getPointerId(index) == this.pointerId) {
                    // The replacement is always index 0 or 1. The last position is reset to it, so
                    // the next move delta is measured from the new pointer and the view does not
                    // jump.
                    int index2 = index == 0 ? 1 : 0;
                    this.pointerId = event.getPointerId(index2);
                    this.lastX = event.getX(index2);
                    this.lastY = event.getY(index2);
                    break;
                }
                break;
        }
        // With no tracked id, pointer id 0 is looked up; if that id is absent, findPointerIndex
        // returns -1.
        int findPointerIndex = event.findPointerIndex(this.pointerId != -1 ? this.pointerId : 0);
        this.pointerIndex = findPointerIndex;
        return super.onTouchEvent(event);
    }

    @Override // com.braletia.cryptolalia.view.PanFlingHandler
    final float extractX(MotionEvent event) {
        // If the stored index cannot be read, the first pointer's coordinate is used instead.
        try {
            return event.getX(this.pointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override // com.braletia.cryptolalia.view.PanFlingHandler
    final float extractY(MotionEvent event) {
        try {
            return event.getY(this.pointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
