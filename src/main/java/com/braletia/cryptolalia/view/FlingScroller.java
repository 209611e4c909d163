/*
 * Adapts the platform Scroller to the ScrollerBase interface. fling passes on the start point,
 * velocity and bounds but drops the two over-scroll distances, and abortAnimation forces the
 * scroller to finish whatever fillEnd is. After a fling, a caller keeps calling
 * computeScrollOffset, which returns true while the animation is still running, and reads getCurrX
 * and getCurrY for the position at that moment.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.widget.Scroller;

final class FlingScroller extends ScrollerBase {
    private Scroller scroller;

    public FlingScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override // com.braletia.cryptolalia.view.ScrollerBase
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override // com.braletia.cryptolalia.view.ScrollerBase
    public final void abortAnimation(boolean fillEnd) {
        this.scroller.forceFinished(true);
    }

    @Override // com.braletia.cryptolalia.view.ScrollerBase
    public final boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    @Override // com.braletia.cryptolalia.view.ScrollerBase
    public final int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override // com.braletia.cryptolalia.view.ScrollerBase
    public final int getCurrY() {
        return this.scroller.getCurrY();
    }
}
