/*
 * Caches the preview image, name and size views of one theme row for ThemeAdapter.getView.
 */
package net.selnedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeViewHolder {
	ImageView preview;
	TextView name;
	TextView size;
	final ThemeAdapter adapter;
	
	ThemeViewHolder (ThemeAdapter theAdapter) {
		adapter = theAdapter;
	}
	
}
