/*
 * Finds the coupon container in the layout passed as source and stores it in mCouponView, and
 * unbind clears that field. OpenRedenvelopView calls ButterKnife.bind(this, view) with its
 * inflated layout, so the id is looked up there rather than in the view itself.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class OpenRedenvelopView_ViewBinding implements Unbinder {

    private OpenRedenvelopView target;

    @UiThread
    public OpenRedenvelopView_ViewBinding(OpenRedenvelopView target, View source) {
        this.target = target;

        target.mCouponView = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'mCouponView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OpenRedenvelopView target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCouponView = null;
    }
}
