/*
 * Fills the four fields StoreHomeActivity marks with @BindView by looking each view up by id in
 * the given root view, and clears them on unbind. findRequiredViewAsType fails when a view is
 * missing or has another type, so layout ids and field types must match the activity.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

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

public class StoreHomeActivity_ViewBinding implements Unbinder {
    private StoreHomeActivity activity;

    @UiThread
    public StoreHomeActivity_ViewBinding(StoreHomeActivity activity, View view) {
        this.activity = activity;
        activity.view_title = Utils.findRequiredViewAsType(view, R.id.view_title, "field 'view_title'", BaseToolBar.class);
        activity.mEmptyLayout = Utils.findRequiredViewAsType(view, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_store_goods, "field 'mRecyclerView'", RecyclerView.class);
        activity.mRefreshView = Utils.findRequiredViewAsType(view, R.id.refreshview_store, "field 'mRefreshView'", PullToRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreHomeActivity target = activity;
        // The activity reference is cleared before the fields, so this check makes a second unbind
        // throw instead of silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.view_title = null;
        target.mEmptyLayout = null;
        target.mRecyclerView = null;
        target.mRefreshView = null;
    }
}
