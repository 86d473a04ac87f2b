/*
 * Grid adapter that shows up to maxCount picture paths, followed by an "add" slot while the list
 * is below that cap. Paths live in this adapter's own list, and item count and view type are
 * derived from it. Binding branches on type: the add slot calls the listener's onAddClick, and a
 * picture slot loads its path through the listener's RequestManager and gets a delete button that
 * removes the path. addPath and clearPaths do not refresh the view, so callers must notify
 * afterwards.
 */
package com.garlania.user.xiongxiaoxian.weight.selectpicture;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;

import java.util.ArrayList;

public class AddPictureAdapter extends BaseQuickAdapter {
    private OnAddListener listener;
    /**
     * Cap on stored paths; addPath silently drops anything beyond it.
     */
    private int maxCount = 6;
    private ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem((PictureViewHolder) baseViewHolder, (String) o);
    }

    public AddPictureAdapter(OnAddListener listener) {
        super(R.layout.item_add_picture);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new PictureViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add slot and type 2 a picture; bindItem branches on these values.
        return isAddItem(position) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        int c = paths.size();
        // Two paths give 3 items (two pictures plus add). Six paths give 6 items, so the add slot
        // disappears once the cap is reached.
        return c < maxCount ? c + 1 : maxCount;
    }

    class PictureViewHolder extends BaseViewHolder {

        private ImageView contentView, deleteView;

        public PictureViewHolder(View view) {
            super(view);

            contentView = (ImageView) view.findViewById(R.id.iv_content);
            deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }


    protected void bindItem(PictureViewHolder holder, String data) {
        // The delete handler uses the position captured at bind time. notifyDataSetChanged rebinds
        // every row, so positions are refreshed after each removal.
        final int position = holder.getLayoutPosition();
        int type = getItemViewType(position);
        if (type == 1) {
            holder.deleteView.setVisibility(View.GONE);
            holder.contentView.setImageResource(R.mipmap.ic_pic_add);
            holder.contentView.setBackground(null);
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAddClick();
                }
            });

        } else {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check ignores a click whose captured position no longer maps to a
                    // stored path.
                    if (position < paths.size()) paths.remove(position);
                    notifyDataSetChanged();
                }
            });
            // Loading needs the listener's RequestManager; a failed load shows the default image,
            // and the grey background fills around it.
            if (listener != null) listener.getImgLoader().load(paths.get(position)).centerCrop().error(R.drawable.img_default).into(holder.contentView);
            holder.contentView.setBackgroundColor(0xFFDADADA);
        }
    }


    public String[] getPaths() {
        // An empty list yields null rather than a zero-length array, so callers must handle null.
        String[] array = null;
        int size = paths.size();
        if (size != 0) {
            array = new String[size];
            int index = 0;
            for (String path : paths) array[index++] = path;
        }
        return array;
    }

    public void addPath(String path) {
        if (paths.size() < maxCount) paths.add(path);
    }


    public void clearPaths() {
        paths.clear();
    }


    // The slot right after the last picture is the "add" button
    private boolean isAddItem(int position) {
        // Both branches give paths.size(). Once size reaches maxCount, getItemCount stops at
        // maxCount, so that position never exists and no add slot is shown.
        int dataSize = paths.size() == 0 ? 0 : paths.size();
        return position == dataSize;
    }


    /**
     * The host supplies both the reaction to the add slot and the image loader used for
     * thumbnails.
     */
    public interface OnAddListener {
        void onAddClick();

        RequestManager getImgLoader();
    }
}
