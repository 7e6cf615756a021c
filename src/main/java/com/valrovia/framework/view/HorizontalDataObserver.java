/*
 * Relays adapter changes to the horizontal list. A change sets dataChanged under the list's lock,
 * and an invalidation resets the list first; both then request a redraw and a fresh layout.
 */
package com.valrovia.framework.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
  final HorizontalListView listView;

  HorizontalDataObserver(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public void onChanged() {
    synchronized (listView) {
      listView.dataChanged = true;
    }

    listView.invalidate();
    listView.requestLayout();

  }

  @Override
  public void onInvalidated() {
    listView.reset();
    listView.invalidate();
    listView.requestLayout();
  }
}
