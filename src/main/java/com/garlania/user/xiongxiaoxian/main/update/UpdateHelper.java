/*
 * Holds a context and a newly created AppUpdateApi, both set once in the constructor; it exposes
 * no other behaviour.
 */
package com.garlania.user.xiongxiaoxian.main.update;

import android.content.Context;

import com.garlania.user.xiongxiaoxian.mine.api.AppUpdateApi;

public class UpdateHelper  {

    private Context context;
    private AppUpdateApi updateApi;

    public UpdateHelper(Context context) {
        this.context = context;
        updateApi=new AppUpdateApi();
    }
}
