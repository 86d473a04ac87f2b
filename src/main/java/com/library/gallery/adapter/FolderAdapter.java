/*
 * Shows a list of Folder items in a RecyclerView: the base adapter holds the list and click
 * wiring, while this subclass inflates one row layout and fills it with the folder's name, image
 * count and cover.
 */
package com.library.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.gallery.R;
import com.library.gallery.model.Folder;

public class FolderAdapter extends GalleryAdapter<Folder> {

    public FolderAdapter(Context context) {
        super(context);
    }

    @Override
    RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(
                inflater.inflate(R.layout.commom_item_list_folder, parent, false)
        );
    }

    @Override
    void bindViewHolder(RecyclerView.ViewHolder holder, Folder data, int position) {
        FolderViewHolder vh = (FolderViewHolder) holder;

        vh.name.setText(data.getName());
        // Shows the number of images in parentheses, so a folder holding 12 images reads "(12)".
        vh.size.setText(String.format("(%s)", data.getImages().size()));

        // Loads the cover path through the Glide request manager created from the adapter's
        // context.
        glide.load(data.getCover())
                .into(vh.cover);
    }

    private static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView size;

        FolderViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_folder);
            name = (TextView) itemView.findViewById(R.id.tv_folder_name);
            size = (TextView) itemView.findViewById(R.id.tv_size);
        }
    }
}
