/*
 * Butter Knife binding for NavFragment. The constructor finds the five navigation views in source,
 * assigns them to the fragment's fields and sends each view's clicks to NavFragment.onClick
 * through a DebouncingOnClickListener. Each view is also kept in a field here so that unbind can
 * remove its click listener. unbind then nulls the fragment's fields, and it can succeed only
 * once.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class NavFragment_ViewBinding implements Unbinder {
  private NavFragment target;

  private View homeView;
  private View categoryView;
  private View redenvelopeView;
  private View shopCartView;
  private View mineView;

  @UiThread
  public NavFragment_ViewBinding(final NavFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_nav_home, "field 'nav_home' and method 'onClick'");
    // castView throws with the description when the found view is not a NavigationButton.
    target.nav_home = Utils.castView(view, R.id.fragment_nav_home, "field 'nav_home'", NavigationButton.class);
    homeView = view;
    // The debouncing listener ignores further clicks until its reset is posted to the main thread,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same lookup, cast and click routing as for home, here for the category button.
    view = Utils.findRequiredView(source, R.id.fragment_nav_categroy, "field 'nav_category' and method 'onClick'");
    target.nav_category = Utils.castView(view, R.id.fragment_nav_categroy, "field 'nav_category'", NavigationButton.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for the red envelope button, one of the three tabs onClick may send to login.
    view = Utils.findRequiredView(source, R.id.fragment_nav_redenvelope, "field 'nav_redenvelope' and method 'onClick'");
    target.nav_redenvelope = Utils.castView(view, R.id.fragment_nav_redenvelope, "field 'nav_redenvelope'", NavigationButton.class);
    redenvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for the shop cart button, which NavFragment also uses for the badge count.
    view = Utils.findRequiredView(source, R.id.fragment_nav_shopcart, "field 'nav_shopcart' and method 'onClick'");
    target.nav_shopcart = Utils.castView(view, R.id.fragment_nav_shopcart, "field 'nav_shopcart'", NavigationButton.class);
    shopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for the mine button, the last of the five.
    view = Utils.findRequiredView(source, R.id.fragment_nav_mine, "field 'nav_mine' and method 'onClick'");
    target.nav_mine = Utils.castView(view, R.id.fragment_nav_mine, "field 'nav_mine'", NavigationButton.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFragment target = this.target;
    // target is nulled below on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets NavFragment's null check in setShopCartCount skip badge updates
    // after unbind.
    target.nav_home = null;
    target.nav_category = null;
    target.nav_redenvelope = null;
    target.nav_shopcart = null;
    target.nav_mine = null;

    // Removing the listeners stops the views from holding target through the anonymous listeners.
    homeView.setOnClickListener(null);
    homeView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    redenvelopeView.setOnClickListener(null);
    redenvelopeView = null;
    shopCartView.setOnClickListener(null);
    shopCartView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
