/*
 * Looks up the progress text and progress bar inside the given source view and assigns them to an
 * UpdateView. unbind clears both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.garlania.user.xiongxiaoxian.main.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class UpdateView_ViewBinding implements Unbinder {
  private UpdateView target;

  @UiThread
  public UpdateView_ViewBinding(UpdateView target, View source) {
    this.target = target;

    // Both ids must be present in source, because the required lookups fail otherwise.
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'mProgressTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressTv = null;
    target.mProgressBar = null;
  }
}
