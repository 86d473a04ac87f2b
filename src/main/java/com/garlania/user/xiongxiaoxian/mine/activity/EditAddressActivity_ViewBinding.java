/*
 * Binds EditAddressActivity's annotated fields to views in the inflated layout and wires three
 * click handlers. The location text calls gotoLocationMap, the area text calls showCityPickerView,
 * and the complete button calls saveAddress. The listeners are debounced so rapid repeat taps run
 * the handler once. unbind reverses all of this and may be called only once.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach the listeners after the
   * target's fields are cleared.
   */
  private View viewLocation;

  private View viewArea;

  private View viewComplete;

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.edit_receiver = Utils.findRequiredViewAsType(source, R.id.address_edit_receive, "field 'edit_receiver'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.address_edit_phone, "field 'edit_phone'", EditText.class);
    // One lookup serves both the txt_location field and its click handler; the description string
    // appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.address_txt_address, "field 'txt_location' and method 'gotoLocationMap'");
    target.txt_location = Utils.castView(view, R.id.address_txt_address, "field 'txt_location'", TextView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLocationMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_address_area, "field 'txt_area' and method 'showCityPickerView'");
    target.txt_area = Utils.castView(view, R.id.txt_address_area, "field 'txt_area'", TextView.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCityPickerView();
      }
    });
    target.edit_door = Utils.findRequiredViewAsType(source, R.id.address_edit_door, "field 'edit_door'", EditText.class);
    // The complete button has no field on the target, only a click method.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'saveAddress'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.edit_receiver = null;
    target.edit_phone = null;
    target.txt_location = null;
    target.txt_area = null;
    target.edit_door = null;

    // Detaching the listeners drops their references to the activity.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
