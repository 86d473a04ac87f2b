/*
 * Connects a SearchGoodsActivity to its inflated layout. The constructor fills the toolbar, flow
 * layout and history container fields by id, and wires a debounced click on the clear-history icon
 * to target.clearHistory(). unbind() reverses every step and can succeed only once.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.FlowLayout;

public class SearchGoodsActivity_ViewBinding implements Unbinder {
  private SearchGoodsActivity target;

  /**
   * Held here because the activity has no field for this icon, and unbind needs it to detach the
   * listener.
   */
  private View clearHistoryView;

  @UiThread
  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately if the id is absent or the view has another type,
    // and its error names the field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fllayout_search, "field 'mFlLayout'", FlowLayout.class);
    target.mHistoryView = Utils.findRequiredView(source, R.id.layout_history, "field 'mHistoryView'");
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'clearHistory'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind() hits the check above
    // and throws.
    this.target = null;

    target.mToolBar = null;
    target.mFlLayout = null;
    target.mHistoryView = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
