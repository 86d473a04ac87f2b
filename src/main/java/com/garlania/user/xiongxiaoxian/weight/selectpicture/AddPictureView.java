/*
 * RecyclerView that lays out picture slots in a three-column grid and acts as the listener for its
 * own AddPictureAdapter. Tapping the add slot opens a multi-select image picker limited to 6,
 * preselected with the current paths. The picker's result replaces the whole list through set().
 * The image loader is created lazily from this view's context and reused.
 */
package com.garlania.user.xiongxiaoxian.weight.selectpicture;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.library.gallery.ImagePickerActivity;
import com.library.gallery.SelectOptions;

public class AddPictureView extends RecyclerView implements AddPictureAdapter.OnAddListener {
    private AddPictureAdapter adapter;


    public AddPictureView(Context context) {
        super(context);
        initAdapter();
    }

    public AddPictureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public AddPictureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new AddPictureAdapter(this);
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(adapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Clears, then re-adds each path, so any path past the adapter's cap is dropped. A single
     * notify refreshes the grid afterwards. The array must be non-null.
     */
    public void set(String[] paths) {
        adapter.clearPaths();
        for (String path : paths) adapter.addPath(path);
        adapter.notifyDataSetChanged();
    }

    public String[] getPaths() {
        return adapter.getPaths();
    }

    public void clearPaths() {
        adapter.clearPaths();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick() {
        // Current paths are passed as the preselection because the callback replaces the list
        // instead of appending to it.
        ImagePickerActivity.show(getContext(), new SelectOptions.Builder()
                .setMultiSelect(true)
                .setSelectCount(6)
                .setSelectedImages(adapter.getPaths())  //当前选中图片路径
                .setCallback(new SelectOptions.Callback() {
                    @Override
                    public void onSelected(String[] paths) {
                        set(paths);
                    }
                })
                .build());
    }

    private RequestManager imgLoader;

    @Override
    public RequestManager getImgLoader() {
        // Created on first use and reused for every thumbnail this view loads.
        if (imgLoader == null) imgLoader = Glide.with(getContext());
        return imgLoader;
    }
}
