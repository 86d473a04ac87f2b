/*
 * Generic RecyclerView adapter base that holds a list of items and sends taps and long presses on
 * any row to optional item listeners. Subclasses build and fill holders through
 * onCreateItemViewHolder and onBindItemViewHolder. onCreateViewHolder stores each holder as its
 * row view's tag, so the two shared view listeners can read the row's adapter position and item id
 * back from the clicked view. The item listeners are protected fields that subclasses assign,
 * while the view listeners are built once in the constructor and reused by every row.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected  List<T> data;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(List<T> list) {
        // A null list is replaced by an empty ArrayList, so data is non-null after construction
        // unless a subclass reassigns it.
        this.data = list == null ? new ArrayList<T>() : list;
        // The view listeners look up the item listener fields at event time, so item listeners set
        // after construction still take effect.
        initListeners();
    }

    private ViewClickListener clickListener;
    private ViewLongClickListener longClickListener;

    protected ItemClickListener itemClickListener;
    protected ItemLongClickListener itemLongClickListener;

    private void initListeners() {
        clickListener = new ViewClickListener() {
            @Override
            public void onClick(int position, long itemId) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, itemId);
            }
        };

        longClickListener = new ViewLongClickListener() {

            @Override
            public boolean onItemLongClick(int position, long itemId) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position, itemId);
                    // Returning true consumes the long press; with no item listener set it returns
                    // false and the view treats the long press as unhandled.
                    return true;
                }
                return false;
            }
        };
    }

    public static abstract class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Depends on onCreateViewHolder having stored the holder as this view's tag; a view
            // without that tag fails here.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            onClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract void onClick(int position, long id);
    }

    public static abstract class ViewLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            return onItemLongClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract boolean onItemLongClick(int position, long id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        // A null holder from the subclass is returned as is, with no tag or listeners attached.
        if (holder != null) {
            // The tag is set before the listeners because both listeners read the holder back from
            // it.
            holder.itemView.setTag(holder);
            holder.itemView.setOnLongClickListener(longClickListener);
            holder.itemView.setOnClickListener(clickListener);
            onViewHolderCreated(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the list directly, so position must be in range; unlike getItem there is no bounds
        // check here.
        final T item = getData().get(position);
        onBindItemViewHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {

        return data == null ? 0 : data.size();

    }

    public final List<T> getData() {
        return data;
    }

    public final T getItem(int position) {
        // Out-of-range positions give null instead of throwing: with 3 items, getItem(3) and
        // getItem(-1) both return null.
        return (position >= 0 && position < data.size()) ? data.get(position)
                : null;
    }

    /**
     * Runs after the tag and shared listeners are attached, so an override can replace either
     * listener for this holder.
     */
    protected void onViewHolderCreated(RecyclerView.ViewHolder holder) {
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    public interface ItemLongClickListener {
        void onItemLongClick(int position, long itemId);
    }

    public interface ItemClickListener {
        void onItemClick(int position, long itemId);
    }

}
