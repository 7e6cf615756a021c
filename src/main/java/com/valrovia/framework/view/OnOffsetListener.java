/*
 * Callback that receives a new integer offset.
 */
package com.valrovia.framework.view;

public interface OnOffsetListener {
  public void onOffsetChanged(int offset);
}
