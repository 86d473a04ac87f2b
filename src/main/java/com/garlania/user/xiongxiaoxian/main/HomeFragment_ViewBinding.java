/*
 * Connects HomeFragment's annotated fields and click handlers to the views under a layout root,
 * and undoes that in unbind. The constructor looks each required view up by id, casts it where a
 * type is needed, and attaches three click handlers through debouncing listeners, keeping the
 * clicked views so unbind can detach them. unbind works once: it clears the target reference first
 * and throws on any later call.
 */
package com.garlania.user.xiongxiaoxian.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View locationView;

  private View searchView;

  private View noticeView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The location label is both a field and a click target, so one lookup serves both; the
    // description string ends up in the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.home_location_txt, "field 'txt_location' and method 'gotoLocation'");
    target.txt_location = Utils.castView(view, R.id.home_location_txt, "field 'txt_location'", TextView.class);
    locationView = view;
    // Debouncing listeners drop rapid repeat taps, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLocation();
      }
    });
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusBar, "field 'mStatusView'");
    target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_home_refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_home, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_search_txt, "method 'gotoSearchStore'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSearchStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_notice_iv, "method 'toSystemNotice'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSystemNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_location = null;
    target.mStatusView = null;
    target.view_title = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    // Removing the listeners stops the views from holding the fragment through the listener
    // objects that capture it.
    locationView.setOnClickListener(null);
    locationView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
  }
}
