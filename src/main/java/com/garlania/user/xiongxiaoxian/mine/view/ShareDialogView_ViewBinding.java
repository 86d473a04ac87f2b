/*
 * Wires the three ShareDialogView buttons to clickCancel, shareToWxSession and shareToMoments, and
 * can detach them once. Each view is found by id in the inflated source, stored in a field and
 * given a DebouncingOnClickListener, which drops a rapid repeat click. unbind nulls target, then
 * clears each listener and field, and it throws if called again.
 */
package com.garlania.user.xiongxiaoxian.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class ShareDialogView_ViewBinding implements Unbinder {
  private ShareDialogView target;

  private View cancelView;
  private View wxShareView;
  private View momentsShareView;


  @UiThread
  public ShareDialogView_ViewBinding(final ShareDialogView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the source view has no such id, and its message names the
    // handler method.
    view=Utils.findRequiredView(source,R.id.btn_canel,"method 'clickCancel'");
    cancelView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickCancel();
      }
  });
    view=Utils.findRequiredView(source,R.id.tv_share_wx,"method 'shareToWxSession'");
    wxShareView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.shareToWxSession();
      }
  });
    view=Utils.findRequiredView(source,R.id.tv_share_moments,"method 'shareToMoments'");
    momentsShareView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.shareToMoments();
      }
  });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    wxShareView.setOnClickListener(null);
    wxShareView = null;
    momentsShareView.setOnClickListener(null);
    momentsShareView = null;

  }
}
