/*
 * Hooks that DialogUtils' listener calls when a dialog ends. Every hook is empty by default, so a
 * subclass overrides only the ones its dialog kind can produce.
 */
package com.valrovia.framework.ui;

/**
 * Receives the outcome of a dialog shown by {@link DialogUtils}. Each dialog calls only the hooks
 * that its kind produces; a subclass overrides those it needs.
 */
public abstract class DialogCallback {

	/**
	 * Protected, so instances exist only as subclasses.
	 */
	protected DialogCallback() {
	}

	/** The confirm or OK button of a confirm or alert dialog. */
	public void onConfirm() {
	}

	/** The OK button of an input dialog, with the text entered. */
	public void onConfirm(String text) {
	}

	/** The index chosen in a list dialog, or the colour chosen in the colour picker. */
	public void onOptionSelected(int which) {
	}

	/** The cancel button, or the dialog closed with the back key or a touch outside it. */
	public void onCancel() {
	}
}
