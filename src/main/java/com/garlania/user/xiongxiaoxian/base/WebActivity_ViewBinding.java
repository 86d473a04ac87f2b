/*
 * Butter Knife binding that finds the toolbar, web view and empty layout in source and assigns
 * them to WebActivity's fields, throwing if an id is missing or the view has the wrong type.
 * unbind nulls those fields and throws if it is called a second time.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // The description strings name the field in the exception message when a lookup or type check
    // fails.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BaseWebView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached here, so unbind only needs to clear the three fields.
    target.view_title = null;
    target.mWebView = null;
    target.mEmptyLayout = null;
  }
}
