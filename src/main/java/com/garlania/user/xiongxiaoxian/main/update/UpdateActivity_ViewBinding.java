/*
 * Connects UpdateActivity to its layout. The constructor looks up the title, content and container
 * views and both update buttons, and routes each button's clicks into the activity's onClick.
 * unbind reverses this by clearing the fields and listeners, and may be called only once.
 */
package com.garlania.user.xiongxiaoxian.main.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View updateNowView;

  private View updateLaterView;

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if its id is missing from source, so the layout must contain all
    // five ids.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mContentTv'", TextView.class);
    target.mParentView = Utils.findRequiredView(source, R.id.view_parent, "field 'mParentView'");
    view = Utils.findRequiredView(source, R.id.btn_update_now, "method 'onClick'");
    updateNowView = view;
    // The debouncing listener ignores a rapid repeat click, which helps keep a double tap from
    // triggering the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_later, "method 'onClick'");
    updateLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mParentView = null;

    updateNowView.setOnClickListener(null);
    updateNowView = null;
    updateLaterView.setOnClickListener(null);
    updateLaterView = null;
  }
}
