/*
 * Generic RecyclerView adapter that owns a list of items and routes row clicks to one listener.
 * Subclasses supply createItemViewHolder and bindViewHolder. onCreateViewHolder tags each row view
 * with its holder and attaches a shared click listener, which reads that tag back to find the
 * adapter position and forwards it to the OnItemClickListener. The item list changes only through
 * addItems, addItem, replaceItems and clear, and each of these sends the matching change
 * notification.
 */
package com.library.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public abstract class GalleryAdapter<T> extends RecyclerView.Adapter {
    RequestManager glide;
    LayoutInflater inflater;

    private ViewHolderClickListener clickListener;
    private List<T> items = new ArrayList<T>();
    private OnItemClickListener listener;

    GalleryAdapter(final Context context) {
        glide = Glide.with(context);
        inflater = LayoutInflater.from(context);
        // The listener field is read at click time, so setOnItemClickListener can be called before
        // or after rows exist; with no listener set, clicks are ignored.
        clickListener = new ViewHolderClickListener() {
            @Override
            public void onClick(int position, long id) {
                if (listener != null) {
                    listener.onItemClick(position, id);
                }
            }
        };
    }

    abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    abstract void bindViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
        if (holder != null) {
            // The tag is what ViewHolderClickListener reads on click; a null holder from a
            // subclass gets neither tag nor listener.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<T> data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
            // Notifies only the appended range: with 3 items and 2 added, the list grows to 5 and
            // rows 3 and 4 are reported as inserted. Null or empty input changes nothing.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    public final void addItem(T data) {
        if (data != null) {
            items.add(data);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void refreshItem(int position) {
        if (getItemCount() > position) {
            notifyItemChanged(position);
        }
    }

    public final T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public final void replaceItems(List<T> data) {
        if (data != null) {
            clear();
            this.addItems(data);
        }
    }

    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long id);
    }

    abstract static class ViewHolderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            onClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract void onClick(int position, long id);
    }
}
