/*
 * Stand-in for the Baidu ad SDK, which is not rebuilt here: a plain view in the ad's place
 * that loads nothing.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.TextView;

/** A text view that marks where the ad slot would be. */
public class AdView extends TextView {

	public AdView(Context context, AdSize size, String placeId) {
		super(context);
		setText("Ad slot (" + size + "): " + placeId);
	}
}
