/*
 * Abstract fling scroller: fling starts a run, callers poll computeScrollOffset and read getCurrX
 * and getCurrY while it returns true, and abortAnimation stops it.
 */
package com.braletia.cryptolalia.view;

/**
 * A scroller that runs a fling between bounds.
 */
abstract class ScrollerBase {
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void abortAnimation(boolean fillEnd);

    public abstract boolean computeScrollOffset();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
