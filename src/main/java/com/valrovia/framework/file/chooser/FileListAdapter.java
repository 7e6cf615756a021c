/*
 * Adapter behind the file chooser's list. setDirectory rebuilds the whole shared item list for a
 * folder and notifies the list. convert picks each row's icon and label, showing the first row as
 * ".." when the folder has a parent. The constructor lists the start folder at once, and the
 * dialog calls setDirectory again for each folder tapped.
 */
package com.valrovia.framework.file.chooser;

import android.content.Context;
import android.widget.ImageView;

import com.valrovia.framework.adapter.ItemAdapter;
import com.valrovia.framework.adapter.ItemHolder;
import com.valrovia.framework.file.filter.ExtensionFilter;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The rows of a {@link FileChooserDialog}: for the current folder, first ".." (its parent, when it
 * has one), then its sub-folders, then the files that the extension filter accepts (every file
 * when there is no filter), each group sorted by name.
 */
public class FileListAdapter extends ItemAdapter<File> {
    private final ExtensionFilter filter;
    private File directory;

    public FileListAdapter(Context context, String directory) {
        this(context, directory, null);
    }

    public FileListAdapter(Context context, String directory, ExtensionFilter filter) {
        // Every row uses the file_list_item layout, which must contain the file_icon and file_name
        // views that convert fills.
        super(context, R$layout.file_list_item, new ArrayList<File>());
        this.filter = filter;
        setDirectory(new File(directory));
    }

    File getDirectory() {
        return directory;
    }

    /**
     * Lists the given folder in place of the current one.
     */
    void setDirectory(File directory) {
        this.directory = directory;
        items.clear();
        // The parent becomes row 0 when it exists; convert relies on that position to label it
        // "..".
        if (hasParent()) {
            items.add(directory.getParentFile());
        }
        ArrayList<File> folders = new ArrayList<File>();
        ArrayList<File> files = new ArrayList<File>();
        // listFiles returns null for a path that is not a readable folder, and the list is then
        // just ".." if there is a parent.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child);
                } else if (filter == null || filter.accept(child)) {
                    files.add(child);
                }
            }
        }
        Comparator<File> byName = new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Compares names ignoring case, so "apple", "Banana" and "cherry" sort in that
                // order.
                return a.getName().compareToIgnoreCase(b.getName());
            }
        };
        Collections.sort(folders, byName);
        Collections.sort(files, byName);
        items.addAll(folders);
        items.addAll(files);
        notifyDataSetChanged();
    }

    private boolean hasParent() {
        // A root folder has no parent, so no ".." row appears there; neither does one for a
        // relative start path with no separator.
        return directory.getParentFile() != null;
    }

    @Override
    protected void convert(ItemHolder holder, int position, File entry) {
        ImageView icon = (ImageView) holder.getView(R$id.file_icon);
        // Row 0 is ".." exactly when the current folder has a parent, matching the order
        // setDirectory built.
        if (position == 0 && hasParent()) {
            icon.setImageResource(android.R.drawable.ic_menu_revert);
            holder.setText(R$id.file_name, "..");
        } else if (entry.isDirectory()) {
            icon.setImageResource(android.R.drawable.ic_menu_more);
            holder.setText(R$id.file_name, entry.getName());
        } else {
            icon.setImageResource(android.R.drawable.ic_menu_agenda);
            holder.setText(R$id.file_name, entry.getName());
        }
    }
}
