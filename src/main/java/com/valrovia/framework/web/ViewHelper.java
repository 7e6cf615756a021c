/*
 * Wraps one currently selected view for chained calls: selectView looks it up by id, and each
 * setter acts only when the view has a fitting type, then returns the helper. A missing or
 * mismatched view makes setters do nothing, while the typed getters cast directly and can throw.
 */
package com.valrovia.framework.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Describle a ViewHelper object to assist to handle a simple view, not suit for ListView etc.
 */
public final class ViewHelper {
    private Activity activity;
    private View rootView;
    /**
     * The view the setters act on; it is null until selectView runs, or when the id was not found.
     */
    private View view;

    /**
     * Lookups run against this activity's content; the helper holds no view until selectView is
     * called.
     */
    public ViewHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * find a safely view
     * @param id id of view
     * @return the view found; null will be return if it is not found
     */
    private View findView(int id) {
        // rootView is never assigned in this class, so lookups go through the activity; with
        // neither set, null is returned.
        View view = null;
        if (rootView != null) {
            view = rootView.findViewById(id);
        } else if (activity != null) {
            view = activity.findViewById(id);
        }
        return view;
    }

    /**
     * Each fluent method returns through here, so a chain such as selectView(id).setText(s).show()
     * keeps working on the same helper.
     */
    private ViewHelper self() {
        return this;
    }

    // *****************************************************
    // public function
    // *****************************************************

    /**
     * get view holding inside of helper
     * @return a view object
     */
    public View getView() {
        return view;
    }

    /**
     * select a view
     * @param id a view object found in activity by id
     * @return a helper object
     */
    public ViewHelper selectView(int id) {
        // Replaces the held view even when the lookup fails, so later setters do nothing until a
        // found id is selected.
        this.view = findView(id);
        return self();
    }

    /**
     * set any bitmap to an ImageView
     * @param bitmap any bitmap
     * @return ViewHelper instance
     */
    public ViewHelper setImage(Bitmap bitmap) {
        // instanceof is false for null, so one check covers both a missing view and a wrong type.
        if (this.view instanceof ImageView) {
            ((ImageView) this.view).setImageBitmap(bitmap);
        }
        return self();
    }

    /**
     * set onClick listener, can be simple
     * @param listener listener to this view object
     * @return ViewHelper instance
     */
    public ViewHelper setOnClick(View.OnClickListener listener) {
        // Any view type takes a click listener, so only null is guarded.
        if (this.view != null)
            this.view.setOnClickListener(listener);
        return self();
    }

    /**
     * set Adapter for adapter-view
     * @param adapter a proper adapter match to view
     * @return ViewHelper instance
     */
    public ViewHelper setAdapter(Adapter adapter) {
        // The raw cast accepts any Adapter at compile time; one that the concrete view cannot take
        // fails only at run time.
        if (this.view instanceof AdapterView) {
            ((AdapterView) this.view).setAdapter(adapter);
        }
        return self();
    }

    /**
     * only for adapter views
     * @param listener listener to this view object
     * @return ViewHelper instance
     */
    public ViewHelper setOnItemClick(AdapterView.OnItemClickListener listener) {
        if (this.view instanceof AdapterView) {
            ((AdapterView) this.view).setOnItemClickListener(listener);
        }
        return self();
    }

    /**
     * only for check-box
     * @param listener listener to this view object
     * @return ViewHelper instance
     */
    public ViewHelper setOnChecked(CompoundButton.OnCheckedChangeListener listener) {
        // Only CheckBox is accepted, so other compound buttons, such as switches, are left
        // unchanged.
        if (this.view instanceof CheckBox) {
            ((CheckBox) this.view).setOnCheckedChangeListener(listener);
        }
        return self();
    }

    /**
     * only for text-view inherited
     * @param format a formatted text
     * @return ViewHelper instance
     */
    public ViewHelper setText(CharSequence format) {
        // EditText and buttons extend TextView, so they take text here as well.
        if (this.view instanceof TextView) {
            ((TextView) this.view).setText(format);
        }
        return self();
    }

    /**
     * only for edit text
     * @param error error message need to show
     * @return ViewHelper instance
     */
    public ViewHelper setError(String error) {
        // Passing null clears a shown error, as TextView.setError defines.
        if (this.view instanceof EditText) {
            ((EditText) this.view).setError(error);
        }
        return self();
    }

    /**
     * set enable or disable for this view
     * @param val true to enabled, false to disabled
     * @return ViewHelper instance
     */
    public ViewHelper setEnabled(boolean val) {
        if (this.view != null)
            this.view.setEnabled(val);
        return self();
    }

    /**
     * set foreground color if it has
     * @param color foreground color
     * @return ViewHelper instance
     */
    public ViewHelper setTextColor(int color) {
        if (this.view instanceof TextView) {
            ((TextView) this.view).setTextColor(color);
        }
        return self();
    }

    /**
     * set background image if it has
     * @param bitmap image
     * @return ViewHelper instance
     */
    public ViewHelper setBackground(Bitmap bitmap) {
        // A null bitmap leaves the current background untouched rather than clearing it.
        if (this.view != null && bitmap != null) {
            view.setBackgroundDrawable(com.valrovia.framework.util.ConvertUtils.toDrawable(bitmap));
        }
        return self();
    }

    /**
     * set background color
     * @param color background color
     * @return ViewHelper instance
     */
    public ViewHelper setBackgroundColor(int color) {
        if (this.view != null)
            this.view.setBackgroundColor(color);
        return self();
    }

    /**
     * get the string from view, empty if it is not a text view
     * @return string
     */
    public String getText() {
        // Returns "" for a missing or non-text view.
        return (this.view instanceof TextView) ? ((TextView) this.view).getText().toString() : "";
    }

    /**
     * hide this view
     * @return ViewHelper instance
     */
    public ViewHelper hide() {
        // GONE also frees the view's layout space; show restores it with VISIBLE.
        if (this.view != null)
            this.view.setVisibility(View.GONE);
        return self();
    }

    /**
     * show this view
     * @return ViewHelper instance
     */
    public ViewHelper show() {
        if (this.view != null)
            this.view.setVisibility(View.VISIBLE);
        return self();
    }


    /**
     * These typed getters cast without checking: a null view gives null, and a view of another
     * type throws ClassCastException.
     */
    public ImageView getImageView() {
        return (ImageView) view;
    }

    public TextView getTextView() {
        return (TextView) view;
    }

    public EditText getEditText() {
        return (EditText) view;
    }

    public ProgressBar getProgressBar() {
        return (ProgressBar) view;
    }

    public SeekBar getSeekBar() {
        return (SeekBar) view;
    }

    public ListView getListView() {
        return (ListView) view;
    }

    public GridView getGridView() {
        return (GridView) view;
    }

    public WebView getWebView() {
        return (WebView) view;
    }


}
