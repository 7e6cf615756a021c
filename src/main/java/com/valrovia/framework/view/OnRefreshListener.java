/*
 * Callback that receives the RefreshLoadView asking for a refresh.
 */
package com.valrovia.framework.view;

public interface OnRefreshListener {
	void onRefresh(RefreshLoadView refreshLoadView);
}
