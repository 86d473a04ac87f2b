/*
 * Activity on BaseActivity whose layout hook returns 0 and whose view and data hooks do nothing.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import com.garlania.user.xiongxiaoxian.base.BaseActivity;

public class WithDrawalRecordActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
