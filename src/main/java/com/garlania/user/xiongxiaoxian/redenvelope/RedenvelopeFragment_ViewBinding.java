/*
 * Looks up the toolbar, map view and locate button of the red envelope fragment, stores them in
 * its fields, and wires the button's click to startLocation; unbind reverses both. The button view
 * is kept in viewLocation so its listener can be removed later.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class RedenvelopeFragment_ViewBinding implements Unbinder {
  private RedenvelopeFragment target;

  private View viewLocation;

  @UiThread
  public RedenvelopeFragment_ViewBinding(final RedenvelopeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapviews, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_redenvelope_location, "field 'mLocationImgBtn' and method 'startLocation'");
    target.mLocationImgBtn = Utils.castView(view, R.id.imgbtn_redenvelope_location, "field 'mLocationImgBtn'", ImageButton.class);
    viewLocation = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
    // dispatched, so rapid taps send a single start request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedenvelopeFragment target = this.target;
    // Clearing twice throws. The listener is removed so the button no longer holds a reference
    // back to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mMapView = null;
    target.mLocationImgBtn = null;

    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
