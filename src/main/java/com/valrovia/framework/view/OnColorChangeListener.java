/*
 * Declares the one method a view calls to hand its listener a newly chosen colour.
 */
package com.valrovia.framework.view;

/**
 * Callback that receives a changed colour from its owning view.
 */
public interface OnColorChangeListener {
  public void onColorChanged(int color);
}
