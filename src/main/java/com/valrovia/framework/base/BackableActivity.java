/*
 * Gives a single-page activity a way back: the hardware back key and a menu item with id 999 both
 * go to onBack, which finishes the activity unless a subclass overrides it.
 */
package com.valrovia.framework.base;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * 为单页面添加“返回”功能
 * 
 */
public abstract class BackableActivity extends BaseActivity {

	/**
	 * 响应“返回”事件
	 * 
	 * @param view
	 */
	public void onBack(final View view) {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The id 999 is what onOptionsItemSelected matches on, so the two values must stay equal.
		menu.add(0, 999, 999, "返回").setIcon(
				android.R.drawable.ic_menu_revert);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack(null);
			// Returning true consumes the back key so the default handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 999) {
			onBack(null);
		}
		return super.onOptionsItemSelected(item);
	}

}
