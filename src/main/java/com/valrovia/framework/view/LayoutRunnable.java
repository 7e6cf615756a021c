/*
 * Requests a fresh layout of the horizontal list when run, so a layout pass can be posted to run
 * later.
 */
package com.valrovia.framework.view;

class LayoutRunnable implements Runnable {
  final HorizontalListView listView;

  LayoutRunnable(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public void run() {
    listView.requestLayout();
  }
}
