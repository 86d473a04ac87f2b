/*
 * Shows Image items in a RecyclerView with two row kinds chosen by the image's type: type 0 gets
 * the cam layout with nothing bound, and any other type gets a thumbnail row. For thumbnail rows
 * the selected flag drives the check mark and the mask, and a path ending in gif shows a badge.
 * The selectable switch shows or hides the check mark on every row at its next bind.
 */
package com.library.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.gallery.R;
import com.library.gallery.model.Image;

public class MediaAdapter extends GalleryAdapter<Image> {

    private boolean selectable;

    public MediaAdapter(Context context) {
        super(context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemViewType(int position) {
        Image image = getItem(position);
        // The view type returned here is the value createItemViewHolder tests, so an image of type
        // 0 always pairs with CamViewHolder, and bindViewHolder casts to ImageViewHolder only for
        // other types.
        return image.getType() == 0 ? 0 : 1;
    }

    @Override
    RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return
                (viewType == 0)
                        ? new CamViewHolder(
                        inflater.inflate(R.layout.commom_item_list_cam, parent, false)
                )
                        : new ImageViewHolder(
                        inflater.inflate(R.layout.commom_item_list_image, parent, false)
                );
    }

    @Override
    void bindViewHolder(RecyclerView.ViewHolder holder, Image data, int position) {
        if (data.getType() == 0) {
            // do nothing
        } else {
            ImageViewHolder vh = (ImageViewHolder) holder;
            // Selection drives both the check mark's selected state and the mask overlay; the gif
            // badge test that follows is a plain suffix check on the lowercased path, so "a.GIF"
            // matches too.
            vh.checkBox.setSelected(data.isSelected());
            vh.mask.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            // 是否是GIF图片
            vh.gifBadge.setVisibility(data.getPath().toLowerCase().endsWith("gif") ? View.VISIBLE : View.GONE);
            glide.load(data.getPath())
                    .into(vh.thumbnail);
            vh.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        }
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView checkBox;
        View mask;
        ImageView gifBadge;

        ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            checkBox = (ImageView) itemView.findViewById(R.id.cb_selected);
            mask = itemView.findViewById(R.id.lay_mask);
            gifBadge = (ImageView) itemView.findViewById(R.id.iv_is_gif);
        }
    }

    private static class CamViewHolder extends RecyclerView.ViewHolder {

        CamViewHolder(View itemView) {
            super(itemView);
        }
    }
}
