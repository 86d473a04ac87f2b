/*
 * Connects AddressPopupWindow to its inflated layout. The constructor finds the address text view
 * by id and stores it in the popup's field. unbind clears that field and throws if it is called
 * twice.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class AddressPopupWindow_ViewBinding implements Unbinder {
  private AddressPopupWindow target;

  @UiThread
  public AddressPopupWindow_ViewBinding(AddressPopupWindow target, View source) {
    this.target = target;

    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressPopupWindow target = this.target;
    // A cleared target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressTv = null;
  }
}
