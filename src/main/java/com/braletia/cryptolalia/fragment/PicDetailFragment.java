/*
 * Full-screen picture viewer. createView reads a bitmap and the bigavatar URL from the arguments,
 * loads them into a PhotoView, and wires up the back, zoom and narrow buttons. Zoom and narrow
 * move the scale one step through the fixed levels 1, 2, 4 and 6 around a single pivot point.
 * Tapping the photo toggles the button panel. Back asks whichever known host activity is present
 * to show its main or home fragment.
 */
package com.braletia.cryptolalia.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.ui.UserHomeActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.view.PhotoView;

public final class PicDetailFragment extends ShierBaseFragment implements View.OnClickListener
{
  View operatePanel;
  public PhotoView photoView;

  private String bigAvatarUrl;
  private Bitmap bitmap;
  private View rootView;
  /**
   * The zoom pivot is built from half of the larger and half of the smaller screen dimension.
   */
  float centerX = CLApp.getInstance().getMaxScreenSize() / 2;
  float centerY = CLApp.getInstance().getMinScreenSize() / 2;
  /**
   * The scale ladder used by the buttons: zoom moves to the next level above the current scale,
   * and narrow moves to the next level below it.
   */
  float midScale = 2.0F;
  float minScale = 1.0F;
  float maxScale = 4.0F;
  float superMaxScale = 6.0F;
  
  @Override
  protected final View createView(LayoutInflater inflater)
  {
    rootView = inflater.inflate(R.layout.layout_picdetail, null);
    this.bitmap = ((Bitmap)getArguments().getParcelable("bitmap"));
    this.bigAvatarUrl = getArguments().getString("bigavatar");
    
    rootView.findViewById(R.id.iv_show_pic_narrow).setOnClickListener(this);
    rootView.findViewById(R.id.iv_show_pic_zoom).setOnClickListener(this);
    rootView.findViewById(R.id.iv_show_pic_back).setOnClickListener(this);
    this.operatePanel = rootView.findViewById(R.id.ll_show_pic_operate);
    this.photoView = ((PhotoView)rootView.findViewById(R.id.iv_pic));
    this.photoView.setPhotoListener(new PhotoTapListener(this));
    ItemViewHelper.loadNormalBitmap(this.photoView, this.bigAvatarUrl, this.bitmap);
    return rootView;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.iv_show_pic_back:
        FragmentActivity activity = getActivity();
        // The two type checks run independently; for an activity of neither type, back does
        // nothing.
        if ((activity instanceof UserHomeActivity)) {
          ((UserHomeActivity)getActivity()).showMainFragment();
        }
        if ((activity instanceof UserHomeOtherActivity)) {
          ((UserHomeOtherActivity)getActivity()).showHomeFragment();
        }
        break;
      case R.id.iv_show_pic_zoom:
        if (this.photoView != null)
        {
          float f1 = this.photoView.getScale();
          // Chooses the next level up: a scale of 1.5 goes to 2, a scale of 2 or 3 goes to 4, and
          // 4 or 5 goes to 6; at 6 or above nothing changes.
          if (f1 < this.midScale) {
            this.photoView.zoomTo(this.midScale, this.centerY, this.centerX);
          } else if ((f1 >= this.midScale) && (f1 < this.maxScale)) {
            this.photoView.zoomTo(this.maxScale, this.centerY, this.centerX);
          } else if ((f1 >= this.maxScale) && (f1 < this.superMaxScale)) {
            this.photoView.zoomTo(this.superMaxScale, this.centerY, this.centerX);
          }
        }
        break;
      case R.id.iv_show_pic_narrow:
        if (this.photoView != null)
        {
          float f2 = this.photoView.getScale();
          // Upper bounds are inclusive here: any scale up to 2 goes to 1, exactly 4 goes to 2, 5
          // or 6 goes to 4, and above 6 nothing changes.
          if (f2 <= this.midScale) {
            this.photoView.zoomTo(this.minScale, this.centerY, this.centerX);
          } else if ((f2 > this.midScale) && (f2 <= this.maxScale)) {
            this.photoView.zoomTo(this.midScale, this.centerY, this.centerX);
          } else if ((f2 > this.maxScale) && (f2 <= this.superMaxScale)) {
            this.photoView.zoomTo(this.maxScale, this.centerY, this.centerX);
          }
        }
        break;
    }
  }
}
