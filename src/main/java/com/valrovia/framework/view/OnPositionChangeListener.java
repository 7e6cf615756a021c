/*
 * Callback that reports a move from an old position to a new one.
 */
package com.valrovia.framework.view;

public interface OnPositionChangeListener {
  public void onPositionChanged(int oldPosition, int newPosition);
}
