/*
 * Callback a scroll view invokes when its content has been scrolled to the bottom.
 */
package com.braletia.cryptolalia.view;

public interface BottomReachedListener
{

	public abstract void onBottomReached();
}
