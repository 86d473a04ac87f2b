/*
 * Connects a StoreDetailFragment to its layout. The constructor finds six views by id and stores
 * them in the fragment's fields, then makes the license text call showStoreLicense when tapped;
 * unbind undoes both steps. The license view is kept in licenseButton only so that unbind can
 * remove its click listener, and the fragment reference records whether unbind has already run.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.FlowLayout;

public class StoreDetailFragment_ViewBinding implements Unbinder {
  private StoreDetailFragment target;

  private View licenseButton;

  @UiThread
  public StoreDetailFragment_ViewBinding(final StoreDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_images_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.store_location_txt, "field 'txt_location'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.store_phone_txt, "field 'txt_phone'", TextView.class);
    target.mDeliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'mDeliveryTimeTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.layout_service_info, "field 'mFlowLayout'", FlowLayout.class);
    target.txt_hours = Utils.findRequiredViewAsType(source, R.id.store_business_hours_txt, "field 'txt_hours'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.store_license_txt, "method 'showStoreLicense'");
    licenseButton = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not open
    // the license screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStoreLicense();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailFragment target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.txt_location = null;
    target.txt_phone = null;
    target.mDeliveryTimeTv = null;
    target.mFlowLayout = null;
    target.txt_hours = null;

    // The listener captures the fragment, so removing it stops the view from keeping the fragment
    // reachable after unbind.
    licenseButton.setOnClickListener(null);
    licenseButton = null;
  }
}
