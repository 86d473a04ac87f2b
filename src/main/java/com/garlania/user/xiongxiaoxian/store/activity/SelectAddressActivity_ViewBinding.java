/*
 * Binds the address picker's views into SelectAddressActivity and connects three click handlers;
 * unbind undoes both. The constructor finds each view in source, assigns it to the activity's
 * fields, and keeps the clickable views so their listeners can be removed later. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat taps, to selectCurrentLocation, relocate and
 * toggleAddresses.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

/**
 * Holds the views found for the address picker and clears them in unbind.
 */
public class SelectAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private SelectAddressActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewLocation;

  private View viewRelocate;

  private View viewMoreAddress;

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // The location text is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_select_address_location, "field 'mLocationTv' and method 'selectCurrentLocation'");
    target.mLocationTv = Utils.castView(view, R.id.tv_select_address_location, "field 'mLocationTv'", TextView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCurrentLocation();
      }
    });
    // The relocate button has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_select_address_relocate, "method 'relocate'");
    viewRelocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relocate();
      }
    });
    target.mAddressLayout = Utils.findRequiredView(source, R.id.layout_select_address_receiver, "field 'mAddressLayout'");
    target.mAddressRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_address_receiver, "field 'mAddressRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_address_more, "field 'mMoreAddressTv' and method 'toggleAddresses'");
    target.mMoreAddressTv = Utils.castView(view, R.id.tv_select_address_more, "field 'mMoreAddressTv'", TextView.class);
    viewMoreAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleAddresses();
      }
    });
    target.mPoiRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_address_poi, "field 'mPoiRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Unbinding twice is refused rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.mLocationTv = null;
    target.mAddressLayout = null;
    target.mAddressRecyclerView = null;
    target.mMoreAddressTv = null;
    target.mPoiRecyclerView = null;

    // Removing the listeners stops these views from calling back into the cleared activity.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewRelocate.setOnClickListener(null);
    viewRelocate = null;
    viewMoreAddress.setOnClickListener(null);
    viewMoreAddress = null;
  }
}
