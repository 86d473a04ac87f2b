/*
 * Binds the three view fields of AboutActivity to views found by id in a root view, and clears
 * them again in unbind.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class, naming the quoted
    // field, so the layout must contain all three ids.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BaseWebView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws because the first nulled target; the target reference is cleared
    // before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mWebView = null;
    target.mEmptyLayout = null;
  }
}
