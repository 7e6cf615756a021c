/*
 * Caches the name label and the apply, share and delete buttons of one managed-theme row for
 * ThemeManageAdapter.getView.
 */
package net.selnedex.adapter;

import android.widget.Button;
import android.widget.TextView;

class ManageViewHolder {
	TextView name;
	Button applyButton;
	Button shareButton;
	Button deleteButton;
	
	final ThemeManageAdapter adapter;
	
	ManageViewHolder (ThemeManageAdapter theAdapter) {
		adapter = theAdapter;
	}
	
}
