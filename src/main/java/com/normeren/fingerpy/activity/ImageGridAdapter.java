/*
 * Supplies grid cells for a list of picture file paths, followed by one add-image cell while the
 * list is shorter than max.
 */
package com.normeren.fingerpy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.normeren.fingerpy.R;

import java.io.File;
import java.util.List;

/** Picked images of the feedback and report forms, followed by the add cell while fewer than max images are held. */
public final class ImageGridAdapter extends BaseAdapter {
    private final List<String> paths;
    private final int max;

    public ImageGridAdapter(List<String> paths, int max) {
        // Keeps the caller's list by reference, so the owner's later changes show after
        // notifyDataSetChanged.
        this.paths = paths;
        this.max = max;
    }

    @Override
    public int getCount() {
        // Adds one cell while below max, e.g. 2 of 4 gives 3 cells, and 4 of 4 gives 4 cells with
        // no add cell.
        return paths.size() < max ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The item layout's root must be an ImageView, because it is cast directly below.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_image, parent, false);
        }
        ImageView imageView = (ImageView) view;
        if (position < paths.size()) {
            Glide.with(imageView).load(new File(paths.get(position))).into(imageView);
        } else {
            // Clears any Glide load left on a recycled view, so that load cannot later replace the
            // add icon.
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(R.drawable.ic_screens_add_image);
        }
        return view;
    }
}
