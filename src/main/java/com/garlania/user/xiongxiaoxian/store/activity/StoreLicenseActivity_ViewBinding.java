/*
 * Binds StoreLicenseActivity's toolbar and license image view by id from the root view, and clears
 * both, plus the activity reference, on unbind. A missing or mistyped view makes the lookup fail.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class StoreLicenseActivity_ViewBinding implements Unbinder {
    private StoreLicenseActivity activity;

    @UiThread
    public StoreLicenseActivity_ViewBinding(StoreLicenseActivity activity, View view) {
        this.activity = activity;
        activity.mToolBar = Utils.findRequiredViewAsType(view, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
        activity.mImage = Utils.findRequiredViewAsType(view, R.id.iv_store_license, "field 'mImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreLicenseActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference before the fields means any repeat call is caught by the check
        // above.
        this.activity = null;

        target.mToolBar = null;
        target.mImage = null;
    }
}
