/*
 * Callback pair fired when the splash animation starts and when it ends.
 */
package com.valrovia.framework.view;

public interface SplashCallback {
  void onSplashStart();
  void onSplashEnd();
}
