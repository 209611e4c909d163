/*
 * Ends the fade-in that AvatarLoadCallback starts by clearing the animation from the avatar view
 * once it finishes.
 */
package com.braletia.cryptolalia.itemview;

import android.view.animation.Animation;
import android.widget.ImageView;

final class FadeInAnimationListener implements Animation.AnimationListener {
  final AvatarLoadCallback avatarLoadCallback;
  
  private final ImageView imageView;
  
  FadeInAnimationListener(AvatarLoadCallback avatarLoadCallback, ImageView imageView) {
    this.avatarLoadCallback = avatarLoadCallback;
    this.imageView = imageView;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation) {
    // Clearing detaches the finished animation so the view no longer holds it.
    this.imageView.clearAnimation();
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
  
  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
