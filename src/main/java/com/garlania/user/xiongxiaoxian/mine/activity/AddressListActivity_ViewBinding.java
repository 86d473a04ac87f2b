/*
 * Connects AddressListActivity's toolbar and list fields to views in the inflated layout and
 * routes clicks on the add button to addNewAddress, then undoes all of it in unbind.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseDelRecyclerView;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    private View addAddressView;

    @UiThread
    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_address_recyclerview, "field 'mRecyclerView'", BaseDelRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'addNewAddress'");
        addAddressView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap calls addNewAddress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNewAddress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressListActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_title = null;
        target.mRecyclerView = null;

        addAddressView.setOnClickListener(null);
        addAddressView = null;
    }
}
