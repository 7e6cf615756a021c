/*
 * Shows a full-screen splash background that fades from transparent to opaque over 3 seconds, with
 * the fade started from the constructor. The animation's start and end are passed on to an
 * optional SplashCallback. The callback field is read only when each event fires, so a callback
 * set before the animation starts also receives the start.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.valrovia.framework.util.Logger;

public class SplashImageView extends ImageView implements Animation.AnimationListener {
  private SplashCallback callback;

  public SplashImageView(Context context, int resBg) {
    super(context);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    setLayoutParams(lp);
    setBackgroundResource(resBg);
    fadeIn(3000);
  }

  protected void fadeIn(long duration) {
    AlphaAnimation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
    fadeAnimation.setDuration(duration);
    // Fill-after keeps the image opaque once the fade ends instead of snapping back to
    // transparent.
    fadeAnimation.setFillAfter(true);
    fadeAnimation.setAnimationListener(this);
    startAnimation(fadeAnimation);
  }

  public void onAnimationEnd(Animation animation) {
    Logger.info("splash animation end");
    if (callback != null) {
      callback.onSplashEnd();
    }
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {
    Logger.info("splash animation start");
    if (callback != null) {
      callback.onSplashStart();
    }
  }

  public void setCallback(SplashCallback callback) {
    this.callback = callback;
  }
}
