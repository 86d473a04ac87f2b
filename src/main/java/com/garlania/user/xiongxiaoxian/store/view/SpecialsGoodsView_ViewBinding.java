/*
 * Connects the three @BindView fields of SpecialsGoodsView to views found by id; this is the
 * binding that ButterKnife.bind(this, view) in that class resolves by name. The constructor looks
 * up each id under the inflated source view and stores it on the target. unbind nulls those fields
 * and drops the target.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class SpecialsGoodsView_ViewBinding implements Unbinder {
  private SpecialsGoodsView target;

  @UiThread
  public SpecialsGoodsView_ViewBinding(SpecialsGoodsView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field text names the field in that error.
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.view_count_timer, "field 'mCountView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_specials_goods, "field 'mRecyclerView'", RecyclerView.class);
    target.mHomIv = Utils.findRequiredViewAsType(source, R.id.iv_hom, "field 'mHomIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialsGoodsView target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountView = null;
    target.mRecyclerView = null;
    target.mHomIv = null;
  }
}
