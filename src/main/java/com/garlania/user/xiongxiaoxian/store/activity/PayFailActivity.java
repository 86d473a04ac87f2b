/*
 * Shows the payment-failure screen. initViews titles the toolbar, and initData sets the toolbar's
 * back style and adds a right-hand complete button that only finishes the activity. start opens
 * the screen without extras, and it reads no intent data.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

/**
 * 支付失败
 */
public class PayFailActivity extends BaseActivity {

  @BindView(R.id.view_title)
  BaseToolBar view_title;

  public static void start(Context context){
    IntentUtil.startActivity(context,PayFailActivity.class);
  }
  @Override
  public int getLayoutId() {
    return R.layout.activity_pay_fail;
  }

  @Override
  public void initViews() {
    view_title.setTitle(R.string.pay_fail);
  }

  @Override
  public void initData() {
    view_title.setTextBack();
    view_title.setRightText(R.string.complete, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
