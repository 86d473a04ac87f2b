/*
 * Connects SelectOrderTimeView to its layout. It fills the title, list, confirm button and hint
 * fields, and sends confirm and close clicks to confirmTime and closeView through debounced
 * listeners. A missing or wrongly typed view makes the lookup throw, naming the field or method.
 * unbind clears the fields, detaches both listeners and can be called only once.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class SelectOrderTimeView_ViewBinding implements Unbinder {
  private SelectOrderTimeView target;

  private View confirmButton;

  private View closeButton;

  @UiThread
  public SelectOrderTimeView_ViewBinding(final SelectOrderTimeView target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_time, "field 'mRecyclerView'", RecyclerView.class);
    // The confirm button is both a field and a click target, so one lookup serves both. castView
    // then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'confirmTime'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmTime();
      }
    });
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_close, "method 'closeView'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrderTimeView target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mConfirmBtn = null;
    target.mHintTv = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
