/*
 * Builds an AlertDialog around a ListView fed by a FileListAdapter, and acts as its item, button
 * and cancel listener. A folder tap only changes the adapter's folder, so the same dialog stays
 * open and relists. A file tap dismisses the dialog and passes the path on. setAdapter and
 * setOnFileSelectedListener must both be called before show, because show and every handler use
 * these fields directly.
 */
package com.valrovia.framework.file.chooser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;

/**
 * The file chooser: a dialog that lists a folder through its {@link FileListAdapter}. Tapping a
 * folder (or "..") lists that folder; tapping a file closes the dialog and reports the file's
 * absolute path; the cancel button or the back key reports a cancel.
 */
public class FileChooserDialog implements AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final Context context;
    private FileListAdapter adapter;
    private OnFileSelectedListener listener;
    private Dialog dialog;

    /**
     * @param mode what is picked; {@link ChooserMode#FILE} is the only mode
     */
    public FileChooserDialog(Context context, ChooserMode mode) {
        this.context = context;
    }

    public void setAdapter(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnFileSelectedListener(OnFileSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the chooser on the adapter's folder. Its title is that folder until the caller sets
     * its own on the returned dialog.
     */
    public Dialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Made in the dialog's own theme, so the rows take the dialog's colours.
        ListView listView = new ListView(builder.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        dialog = builder
                .setTitle(adapter.getDirectory().getAbsolutePath())
                .setView(listView)
                .setNegativeButton(android.R.string.cancel, this)
                .setOnCancelListener(this)
                .create();
        dialog.show();
        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ".." row holds the parent File itself, so it takes the folder branch like any other
        // folder.
        File entry = adapter.getItem(position);
        if (entry.isDirectory()) {
            // Only the list changes; the title keeps showing the folder the dialog opened on.
            adapter.setDirectory(entry);
        } else {
            // Uses dismiss rather than cancel, so onCancel does not fire and the listener hears
            // only onFileSelected; the chooser is already closed when the listener runs.
            dialog.dismiss();
            listener.onFileSelected(entry.getAbsolutePath());
        }
    }

    /** The cancel button. */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The negative button closes the dialog by dismissing it, which does not fire onCancel
        // below, so a button press reports a single cancel.
        listener.onCancel();
    }

    /** The back key. */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Fires when the dialog is cancelled, for example by the back key.
        listener.onCancel();
    }
}
