/*
 * Builds each Android dialog in code and returns at once; the result arrives later through the
 * callback. One CallbackListener per dialog routes button clicks, list taps, swatch taps and
 * cancellation to that dialog's DialogCallback. The input dialog hands its text box to the
 * listener, which reads the text on OK. The colour picker has no buttons, so its listener also
 * holds the dialog in order to close it. The progress and text dialogs take no callback.
 */
package com.valrovia.framework.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The dialogs that report to a {@link DialogCallback} (confirm, alert, text input, item list,
 * colour grid), the progress dialog and the text dialog. Closing a callback dialog with the back
 * key or a touch outside it calls onCancel().
 */
public class DialogUtils {

	// The opaque colours that the app's colour resources name, in their resource order: gray,
	// orange, white, black, red, green, blue, pink, plum, violet, purple, indigo, navy, cyan, teal,
	// beige, olive, yellow, gold, tan, peru, silver, maroon, brown, snow, tomato, chocolate.
	private static final int[] PALETTE = { 0xFF808080, 0xFFFFA500, 0xFFFFFFFF, 0xFF000000,
			0xFFFF0000, 0xFF008000, 0xFF0000FF, 0xFFFFC0CB, 0xFFDDA0DD, 0xFFEE82EE, 0xFF800080,
			0xFF4B0082, 0xFF000080, 0xFF00FFFF, 0xFF008080, 0xFFF5F5DC, 0xFF808000, 0xFFFFFF00,
			0xFFFFD700, 0xFFD2B48C, 0xFFCD853F, 0xFFC0C0C0, 0xFF800000, 0xFFA52A2A, 0xFFFFFAFA,
			0xFFFF6347, 0xFFD2691E };
	/**
	 * 27 colours over 6 columns give rows of 6, 6, 6, 6 and 3.
	 */
	private static final int PALETTE_COLUMNS = 6;
	// Sizes in dp: a swatch's side, the space around a swatch, the padding of the text dialog.
	private static final int SWATCH_SIZE = 40;
	private static final int SWATCH_MARGIN = 4;
	private static final int TEXT_PADDING = 16;

	/**
	 * A confirm dialog with the system's OK and Cancel labels.
	 */
	public static void confirm(Context context, String message, DialogCallback callback) {
		// android.R.string.ok and cancel are the system's own localised labels.
		confirm(context, message, context.getString(android.R.string.ok),
				context.getString(android.R.string.cancel), callback);
	}

	/**
	 * The okLabel button calls onConfirm(), the cancelLabel button onCancel().
	 */
	public static void confirm(Context context, String message, String okLabel,
			String cancelLabel, DialogCallback callback) {
		// One listener serves both buttons and the cancel; with no text box, the positive button
		// calls onConfirm(). The Cancel button reaches onCancel through onClick, the back key
		// through the cancel listener.
		CallbackListener listener = new CallbackListener(callback, null);
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(okLabel, listener)
				.setNegativeButton(cancelLabel, listener)
				.setOnCancelListener(listener)
				.show();
	}

	/**
	 * A message with one OK button, which calls onConfirm().
	 */
	public static void alert(Context context, String message, DialogCallback callback) {
		// With no negative button, the only way onCancel is reached is by closing the dialog with
		// the back key or a touch outside.
		CallbackListener listener = new CallbackListener(callback, null);
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setOnCancelListener(listener)
				.show();
	}

	/**
	 * An indeterminate progress dialog that the back key can cancel. The caller dismisses it.
	 */
	public static ProgressDialog showProgress(Context context, String message) {
		return showProgress(context, message, true);
	}

	public static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
		// A null title shows none; true makes the dialog indeterminate. The returned dialog is the
		// caller's handle to dismiss it.
		return ProgressDialog.show(context, null, message, true, cancelable);
	}

	/**
	 * A text box under the title: OK calls onConfirm(text), Cancel calls onCancel(). When
	 * cancelable is false, the back key and a touch outside do not close it.
	 */
	public static void input(Context context, String title, boolean cancelable,
			DialogCallback callback) {
		EditText text = new EditText(context);
		// The listener keeps the EditText itself and reads its text only when OK is clicked.
		CallbackListener listener = new CallbackListener(callback, text);
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(text)
				.setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.setOnCancelListener(listener)
				.show();
	}

	/**
	 * A tap on an item closes the list and calls onOptionSelected(index).
	 */
	public static void list(Context context, String[] items, DialogCallback callback) {
		// Items get no buttons; a tap reaches onClick with the item's index, and AlertDialog
		// closes the list.
		CallbackListener listener = new CallbackListener(callback, null);
		new AlertDialog.Builder(context)
				.setItems(items, listener)
				.setOnCancelListener(listener)
				.show();
	}

	/**
	 * A grid of colour swatches: a tap closes it and calls onOptionSelected(color) with the ARGB colour.
	 */
	public static void colorPicker(Context context, DialogCallback callback) {
		float density = context.getResources().getDisplayMetrics().density;
		// dp to pixels: at density 2.0 a swatch is 80 px with an 8 px margin; at 1.5, 60 px and 6
		// px.
		int size = (int) (SWATCH_SIZE * density);
		int margin = (int) (SWATCH_MARGIN * density);
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(margin, margin, margin, margin);
		CallbackListener listener = new CallbackListener(callback, null);
		// At i = 0 the modulo is 0, so the first row is made before any swatch and row is never
		// null when a swatch is added.
		LinearLayout row = null;
		for (int i = 0; i < PALETTE.length; i++) {
			if (i % PALETTE_COLUMNS == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			View swatch = new View(context);
			swatch.setBackgroundColor(PALETTE[i]);
			// The boxed colour rides on the view, so the shared listener can read which swatch was
			// tapped.
			swatch.setTag(PALETTE[i]);
			swatch.setOnClickListener(listener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(margin, margin, margin, margin);
			row.addView(swatch, params);
		}
		// The dialog is stored once show() returns it; taps come only after that. With no buttons,
		// the listener must dismiss it.
		listener.dialog = new AlertDialog.Builder(context)
				.setView(grid)
				.setOnCancelListener(listener)
				.show();
	}

	/**
	 * A scrollable text under an image, with an OK button that closes it.
	 */
	public static void text(Context activityContext, String text, int imageResId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
		// The views take the dialog's own theme, so the text reads on its background.
		Context context = builder.getContext();
		// Converts the 16 dp padding into pixels for the dialog's themed context.
		int padding = (int) (TEXT_PADDING * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		ImageView image = new ImageView(context);
		image.setImageResource(imageResId);
		image.setAdjustViewBounds(true);
		content.addView(image);
		TextView textView = new TextView(context);
		textView.setText(text);
		content.addView(textView);
		// A ScrollView holds one child, so the image and text share the LinearLayout.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(content);
		// A null listener still lets the OK button close the dialog; nothing is called.
		builder.setView(scroll)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Routes one dialog's buttons, item taps, swatch taps and cancel to its callback.
	 */
	private static final class CallbackListener implements DialogInterface.OnClickListener,
			DialogInterface.OnCancelListener, View.OnClickListener {
		/**
		 * The callback stays the same for the life of the dialog.
		 */
		private final DialogCallback callback;
		// The text box of an input dialog; null for the other kinds.
		private final EditText input;
		// The colour picker, which a swatch tap closes.
		Dialog dialog;

		CallbackListener(DialogCallback callback, EditText input) {
			this.callback = callback;
			this.input = input;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Buttons use negative constants and list indices start at 0, so after the negative
			// check anything that is not the positive button is an item index.
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				callback.onCancel();
			} else if (which != DialogInterface.BUTTON_POSITIVE) {
				// A list item: which is its index.
				callback.onOptionSelected(which);
			} else if (input != null) {
				// Read at click time, so it is the text as finally entered.
				callback.onConfirm(input.getText().toString());
			} else {
				callback.onConfirm();
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Called only when the dialog is cancelled; a button click dismisses it and comes
			// through onClick.
			callback.onCancel();
		}

		@Override
		public void onClick(View swatch) {
			// Dismissed, not cancelled, so onCancel is not called as well.
			dialog.dismiss();
			// Unboxes the tag set on the swatch in colorPicker.
			callback.onOptionSelected((Integer) swatch.getTag());
		}
	}
}
