/*
 * Shows text struck through. setFlags replaces the paint's whole flag set with the strike-through
 * flag alone.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrikeTextView extends TextView {

  public StrikeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
  }
}
