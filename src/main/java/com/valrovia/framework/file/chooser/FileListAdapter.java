package com.valrovia.framework.file.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private final ExtensionFilter filter;
    private final ArrayList<File> entries = new ArrayList<File>();
    private File directory;

    public FileListAdapter(Context context, String directory) {
        this(context, directory, null);
    }

    public FileListAdapter(Context context, String directory, ExtensionFilter filter) {
        this.context = context;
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
        entries.clear();
        if (hasParent()) {
            entries.add(directory.getParentFile());
        }
        ArrayList<File> folders = new ArrayList<File>();
        ArrayList<File> files = new ArrayList<File>();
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
                return a.getName().compareToIgnoreCase(b.getName());
            }
        };
        Collections.sort(folders, byName);
        Collections.sort(files, byName);
        entries.addAll(folders);
        entries.addAll(files);
        notifyDataSetChanged();
    }

    private boolean hasParent() {
        return directory.getParentFile() != null;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public File getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R$layout.file_list_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R$id.file_icon);
        TextView name = (TextView) convertView.findViewById(R$id.file_name);
        File entry = entries.get(position);
        if (position == 0 && hasParent()) {
            icon.setImageResource(android.R.drawable.ic_menu_revert);
            name.setText("..");
        } else if (entry.isDirectory()) {
            icon.setImageResource(android.R.drawable.ic_menu_more);
            name.setText(entry.getName());
        } else {
            icon.setImageResource(android.R.drawable.ic_menu_agenda);
            name.setText(entry.getName());
        }
        return convertView;
    }
}
