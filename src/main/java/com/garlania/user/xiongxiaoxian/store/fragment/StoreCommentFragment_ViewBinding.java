/*
 * Connects a StoreCommentFragment to its inflated layout: the constructor finds the
 * pull-to-refresh container, rating text, rating bar and list by id and stores them in the
 * fragment's fields. Unbind later nulls those same four fields, so the fragment keeps no views
 * once its layout is gone. The binding's own reference to the fragment doubles as the record of
 * whether unbind has already run.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class StoreCommentFragment_ViewBinding implements Unbinder {
  private StoreCommentFragment target;

  @UiThread
  public StoreCommentFragment_ViewBinding(StoreCommentFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change shows up here rather than as a null later.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_comment_refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    target.txt_rating = Utils.findRequiredViewAsType(source, R.id.fragment_comment_rating_txt, "field 'txt_rating'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.fragment_comment_ratingbar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_comment_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCommentFragment target = this.target;
    // A second call fails loudly instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.txt_rating = null;
    target.mRatingBar = null;
    target.mRecyclerView = null;
  }
}
