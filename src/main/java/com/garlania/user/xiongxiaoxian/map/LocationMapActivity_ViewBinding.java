/*
 * Binds three views of LocationMapActivity's layout to its fields by id, and sets those fields
 * back to null on unbind.
 */
package com.garlania.user.xiongxiaoxian.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class LocationMapActivity_ViewBinding implements Unbinder {
    private LocationMapActivity target;

    @UiThread
    public LocationMapActivity_ViewBinding(LocationMapActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if source lacks the id or the view found has
        // another type.
        target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
        target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_location_search_recyclerview, "field 'mSearchRecyclerView'", RecyclerView.class);
        target.mPoiRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_location_poi_recyclerview, "field 'mPoiRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationMapActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_title = null;
        target.mSearchRecyclerView = null;
        target.mPoiRecyclerView = null;
    }
}
