/*
 * Connects CaptureActivity's annotated fields to views in the given source layout and wires the
 * cart and manual-input clicks to the activity's methods. The constructor looks up every view and
 * installs the listeners; unbind clears the fields and listeners and may be called only once.
 */
package com.garlania.user.zxing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners; the input view has no
   * matching activity field.
   */
  private View cartViewRef;
  private View inputBarcodeView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from the layout or the view has another
    // type.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.scanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", RelativeLayout.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlayout_cart, "field 'mCartView' and method 'showShopCart'");
    target.mCartView = view;
    cartViewRef = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_barcode, "method 'inputBarCode'");
    inputBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputBarCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.scanPreview = null;
    target.scanContainer = null;
    target.scanCropView = null;
    target.scanLine = null;
    target.mCartView = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    cartViewRef.setOnClickListener(null);
    cartViewRef = null;
    inputBarcodeView.setOnClickListener(null);
    inputBarcodeView = null;
  }
}
