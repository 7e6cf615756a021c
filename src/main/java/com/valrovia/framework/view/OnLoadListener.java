/*
 * Callback that receives the RefreshLoadView asking for a load.
 */
package com.valrovia.framework.view;

public interface OnLoadListener {
	void onLoad(RefreshLoadView refreshLoadView);
}
