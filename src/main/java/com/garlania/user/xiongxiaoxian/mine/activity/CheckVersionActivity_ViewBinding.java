/*
 * Attaches CheckVersionActivity's toolbar, both version text views and the update button to the
 * inflated layout, sends debounced button clicks to clickUpdate, and detaches everything in
 * unbind.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class CheckVersionActivity_ViewBinding implements Unbinder {
    private CheckVersionActivity target;

    private View updateVersionView;

    @UiThread
    public CheckVersionActivity_ViewBinding(final CheckVersionActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
        target.mCurVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'mCurVersionTv'", TextView.class);
        target.mNewVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVersionTv'", TextView.class);
        // The update button is looked up once as a plain view, which becomes the click source, and
        // then cast for the field, so a wrong view type fails with the field named in the message.
        view = Utils.findRequiredView(source, R.id.btn_update_version, "field 'mUpdateBtn' and method 'clickUpdate'");
        target.mUpdateBtn = Utils.castView(view, R.id.btn_update_version, "field 'mUpdateBtn'", Button.class);
        updateVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUpdate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckVersionActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mCurVersionTv = null;
        target.mNewVersionTv = null;
        target.mUpdateBtn = null;

        // Clearing the listener drops the button's hold on the activity, which the listener
        // captures.
        updateVersionView.setOnClickListener(null);
        updateVersionView = null;
    }
}
