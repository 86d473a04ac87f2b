/*
 * Binds the five goods-display views onto a ScanGoodsPPW and clears them on unbind. There are no
 * click listeners, so unbind only nulls fields.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class ScanGoodsPPW_ViewBinding implements Unbinder {
  private ScanGoodsPPW target;

  @UiThread
  public ScanGoodsPPW_ViewBinding(ScanGoodsPPW target, View source) {
    this.target = target;

    target.mGoodsPicIv = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mGoodsPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mNameTv'", TextView.class);
    target.mSpecTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'mSpecTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mPriceTv'", TextView.class);
    // view_content is bound as a plain View with no type cast, because the popup only returns it
    // from getContentView.
    target.mContentView = Utils.findRequiredView(source, R.id.view_content, "field 'mContentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanGoodsPPW target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsPicIv = null;
    target.mNameTv = null;
    target.mSpecTv = null;
    target.mPriceTv = null;
    target.mContentView = null;
  }
}
