/*
 * Connects the two banner views and the category grid of StoreHomeHeadView to its @BindView
 * fields; this is the binding resolved by name when that class calls ButterKnife.bind(this, view).
 * The constructor looks up each id under the inflated source and assigns it to the target. unbind
 * nulls those fields and forgets the target, so it may run only once.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.banner.BannerView;

public class StoreHomeHeadView_ViewBinding implements Unbinder {
  private StoreHomeHeadView target;

  @UiThread
  public StoreHomeHeadView_ViewBinding(StoreHomeHeadView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not the declared
    // BannerView or RecyclerView, naming the field in the message.
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.banner_store_top, "field 'mTopBanner'", BannerView.class);
    target.mCategoryRv = Utils.findRequiredViewAsType(source, R.id.recyclerview_goods_category, "field 'mCategoryRv'", RecyclerView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerview_store, "field 'mBannerView'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeHeadView target = this.target;
    // Guards against a second unbind, which would find no target left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBanner = null;
    target.mCategoryRv = null;
    target.mBannerView = null;
  }
}
