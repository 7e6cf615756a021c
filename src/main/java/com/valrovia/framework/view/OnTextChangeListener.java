/*
 * Callback that receives changed text as a string.
 */
package com.valrovia.framework.view;

public interface OnTextChangeListener {
  public void onTextChanged(String text);
}
