/*
 * Tap handler that PicDetailFragment attaches to its PhotoView. Each tap hides the operate panel
 * if it is visible; from any other state, including INVISIBLE, the panel becomes VISIBLE.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.view.PhotoTapCallback;

final class PhotoTapListener implements PhotoTapCallback
{
  final PicDetailFragment outer;
  
  PhotoTapListener(PicDetailFragment picDetailFragment)
  {
    super();
    this.outer = picDetailFragment;
  }
  
  @Override
  public final void onTap()
  {
    if (outer.operatePanel.getVisibility() == View.VISIBLE) {
      outer.operatePanel.setVisibility(View.GONE);
    } else {
      outer.operatePanel.setVisibility(View.VISIBLE);
    }
  }
}
