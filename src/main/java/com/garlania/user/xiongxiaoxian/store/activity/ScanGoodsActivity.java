/*
 * Shows a scan screen whose toolbar is titled in code and given a white back style.
 * initImmersionBar has ImmersionBar treat the toolbar as the title bar, then gives the toolbar the
 * orange title background.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class ScanGoodsActivity extends BaseActivity {

  @BindView(R.id.view_title)
  BaseToolBar view_title;
  @Override
  public int getLayoutId() {
    return R.layout.activity_scan_goods;
  }

  @Override
  public void initViews() {
    view_title.setTitle("扫一扫");
  }

  @Override
  public void initData() {
    view_title.setWhiteTextBack();
  }

  @Override
  public void initImmersionBar() {
    ImmersionBar.with(this).titleBar(view_title).init();
    // The background is applied only after ImmersionBar has set the toolbar up as the title bar.
    view_title.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_orange_title));
  }
}
