package com.garlania.user.xiongxiaoxian.main.update;

import android.content.Context;

import com.garlania.user.xiongxiaoxian.mine.api.AppUpdateApi;

public class UpdateHelper  {

    private Context context;
    private AppUpdateApi profile;

    public UpdateHelper(Context context) {
        this.context = context;
        profile=new AppUpdateApi();
    }
}
