/*
 * Callback that receives a message as a string.
 */
package com.valrovia.framework.view;

public interface OnMessageListener {
  public void onMessage(String message);
}
