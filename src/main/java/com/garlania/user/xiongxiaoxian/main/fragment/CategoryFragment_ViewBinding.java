/*
 * Binds CategoryFragment's toolbar, category grid and empty-state view from the given root view
 * into its fields, and clears them on unbind. Each lookup is required, so a layout missing one of
 * the ids, or holding a view of another type there, fails at bind time with the field name in the
 * message.
 */
package com.garlania.user.xiongxiaoxian.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    @UiThread
    public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field " +
                "'mToolBar'", BaseToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_category,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field " +
                "'mEmptyLayout'", EmptyLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        // unbind works once; target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
    }
}
