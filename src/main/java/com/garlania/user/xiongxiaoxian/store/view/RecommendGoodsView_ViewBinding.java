/*
 * Binds the recommended-goods RecyclerView onto a RecommendGoodsView and clears it on unbind. Only
 * this one field is bound, and no click handlers are attached.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class RecommendGoodsView_ViewBinding implements Unbinder {
  private RecommendGoodsView target;

  @UiThread
  public RecommendGoodsView_ViewBinding(RecommendGoodsView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend_goods, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGoodsView target = this.target;
    // A repeated unbind throws instead of clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
