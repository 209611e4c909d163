/*
 * Receives the result of an image request started by ItemViewHelper.loadImageInternal and applies
 * it to one ImageView only if the view's tag still holds a container for the same URL, since a
 * recycled row may have been rebound to another image. Accepted bitmaps are scaled down to
 * maxWidth, shown with a fade-in that FadeInAnimationListener clears when done, and reported to
 * the optional ResultListener.
 */
package com.braletia.cryptolalia.itemview;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.image.ImageContainer;
import com.braletia.cryptolalia.image.ImageLoadListener;

final class AvatarLoadCallback implements ImageLoadListener<ImageContainer> {
  private final ImageView callbackView;
  /**
   * Width cap in pixels; 0 or less turns resizing off.
   */
  private final int maxWidth;
  private final ResultListener loadCallback;
  
  AvatarLoadCallback(ImageView view, int width, ResultListener ResultListener) {
    this.callbackView = view;
    this.maxWidth = width;
    this.loadCallback = ResultListener;
  }
  
  @Override
  public final void onImageLoaded(ImageContainer imageContainer) {
    Bitmap bitmap = imageContainer.getBitmap();
    String url = imageContainer.getUrl();
    ImageContainer tag = (ImageContainer) callbackView.getTag();
    // If the bitmap is null, the tag is null, or the tag now points at another URL, the view is
    // left untouched and the listener gets onLoadSuccess(null). The URL from the container must
    // not be null, since equals is called on it.
    if (bitmap != null && tag != null && url.equals(tag.getUrl())) {
      if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        ViewGroup.LayoutParams lp = callbackView.getLayoutParams();
        lp.width = maxWidth;
        lp.height = (int) (maxWidth / ratio);
        callbackView.setLayoutParams(lp);
      }
      callbackView.setImageBitmap(bitmap);
      Animation animation = AnimationUtils.loadAnimation(CLApp.getInstance(), android.R.anim.fade_in);
      animation.setAnimationListener(new FadeInAnimationListener(this, callbackView));
      callbackView.startAnimation(animation);
      
      if (loadCallback != null) {
        loadCallback.onLoadSuccess(bitmap);
      }
    } else {
      if (loadCallback != null) {
        loadCallback.onLoadSuccess(null);
      }
    }
  }
}
