package com.braletia.cryptolalia.fragment;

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
    if (outer.operatePanel.getVisibility() == 0) {
      outer.operatePanel.setVisibility(8);
    } else {
      outer.operatePanel.setVisibility(0);
    }
  }
}
