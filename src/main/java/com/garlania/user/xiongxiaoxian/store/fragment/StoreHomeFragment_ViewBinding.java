/*
 * Butter Knife binding for StoreHomeFragment. The constructor looks up the five required views by
 * id, assigns them to the fragment's fields, and routes back-to-top clicks to backTop. unbind
 * clears those fields and the click listener and may run only once.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class StoreHomeFragment_ViewBinding implements Unbinder {
  private StoreHomeFragment mTarget;

  private View mBackTopView;

  @UiThread
  public StoreHomeFragment_ViewBinding(final StoreHomeFragment target, View source) {
    mTarget = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_store_goods, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview_store, "field 'mRefreshView'", PullToRefreshView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_back_top, "field 'mBackTopImgBtn' and method 'backTop'");
    target.mBackTopImgBtn = Utils.castView(view, R.id.imgbtn_back_top, "field 'mBackTopImgBtn'", ImageButton.class);
    // The view is kept so unbind can remove its click listener.
    mBackTopView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeFragment target = mTarget;
    // mTarget becomes null after the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.view_title = null;
    target.mEmptyLayout = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mBackTopImgBtn = null;

    mBackTopView.setOnClickListener(null);
    mBackTopView = null;
  }
}
