/*
 * Assigns the ImageView with id iv_loading to LoadingActivity's mLoadingImg, throwing if it is
 * absent or of another type. unbind clears the field and throws IllegalStateException on a second
 * call.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingImg = null;
  }
}
