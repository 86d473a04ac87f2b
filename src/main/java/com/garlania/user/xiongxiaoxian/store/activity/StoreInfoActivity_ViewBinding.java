/*
 * Looks up the toolbar, tab layout and view pager by id in the root view and assigns them to
 * StoreInfoActivity's bound fields; unbind clears them again. A missing or wrongly typed view
 * makes the lookup fail.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class StoreInfoActivity_ViewBinding implements Unbinder {

    private StoreInfoActivity activity;

    @UiThread
    public StoreInfoActivity_ViewBinding(StoreInfoActivity activity, View view) {
        this.activity = activity;
        this.activity.mToolBar = Utils.findRequiredViewAsType(view, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
        this.activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.act_storeinfo_tablayout, "field 'mTabLayout'", TabLayout.class);
        this.activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.act_storeinfo_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreInfoActivity target = activity;
        // The activity is nulled first, so calling unbind a second time reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mToolBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
