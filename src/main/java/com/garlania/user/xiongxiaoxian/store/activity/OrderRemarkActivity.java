/*
 * Lets the user edit an order remark and returns it to the caller as an activity result. start
 * opens this screen for a result with request code 3 and passes the current remark under "remark".
 * onPreCreate reads the remark back before initViews puts it in the text box. The toolbar's
 * right-hand complete button returns the trimmed text under the same key with RESULT_OK and
 * finishes.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class OrderRemarkActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.edit_order_remark)
    EditText mRemarkEt;

    /**
     * Remark passed in through start. It stays null when the intent carries no extras, and
     * initViews treats that the same as an empty remark.
     */
    private String remark;

    public static void start(Activity activity, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("remark", msg);
        IntentUtil.startActivityForResultWithBundle(activity, OrderRemarkActivity.class, bundle, 3);
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            remark = bundle.getString("remark", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.order_remark_title);
        if (!TextUtils.isEmpty(remark)) {
            mRemarkEt.setText(remark);
        }
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        mToolBar.setRightText(R.string.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a remark of only spaces comes back as an empty string.
                String msg = mRemarkEt.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("remark", msg);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                OrderRemarkActivity.this.setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus, including right after the
        // complete button finishes it.
        KeyboardUtils.hideKeyboard(mToolBar);
    }
}
