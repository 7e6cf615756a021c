package com.valrovia.framework.view;

/**
 * Callback that receives a changed index from its owning view.
 */
public interface OnIndexListener {
  public void onIndexChanged(int index);
}
