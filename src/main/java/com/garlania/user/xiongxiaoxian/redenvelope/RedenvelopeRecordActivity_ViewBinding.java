/*
 * Butter Knife view binding for RedenvelopeRecordActivity: the constructor looks up four required
 * views under source and stores them in the activity's fields, and unbind clears those fields and
 * drops the activity reference.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class RedenvelopeRecordActivity_ViewBinding implements Unbinder {
  private RedenvelopeRecordActivity activity;

  @UiThread
  public RedenvelopeRecordActivity_ViewBinding(RedenvelopeRecordActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType fails if an id is missing or the view has another type; the quoted
    // field name goes into that error message.
    activity.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    activity.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_redenvelope, "field 'mRecyclerView'", RecyclerView.class);
    activity.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedenvelopeRecordActivity target = this.activity;
    // A second unbind throws, since the first one nulls the activity reference before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mToolBar = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
