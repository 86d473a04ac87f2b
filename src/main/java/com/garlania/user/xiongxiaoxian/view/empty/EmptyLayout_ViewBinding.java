/*
 * Binds EmptyLayout's annotated fields to views found under the inflated root. ButterKnife.bind
 * finds this class by its name and calls the constructor, and unbind sets the fields back to null.
 */
package com.garlania.user.xiongxiaoxian.view.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class EmptyLayout_ViewBinding implements Unbinder {
  private EmptyLayout target;

  @UiThread
  public EmptyLayout_ViewBinding(EmptyLayout target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // so the inflated layout must contain all six views.
    target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.img_error_layout, "field 'mErrorIv'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'mLoading'", Loading.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.tv_error_layout, "field 'mHintTv'", TextView.class);
    target.mRetryBtn = Utils.findRequiredViewAsType(source, R.id.btn_error_try_again, "field 'mRetryBtn'", Button.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.btn_error_nodata, "field 'mAddBtn'", Button.class);
    // Bound as a plain View, since EmptyLayout only sets its background color.
    target.mContentView = Utils.findRequiredView(source, R.id.layout_error, "field 'mContentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyLayout target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorIv = null;
    target.mLoading = null;
    target.mHintTv = null;
    target.mRetryBtn = null;
    target.mAddBtn = null;
    target.mContentView = null;
  }
}
