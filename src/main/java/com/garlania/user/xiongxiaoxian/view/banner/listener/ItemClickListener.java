/*
 * Callback that receives the clicked view together with its position.
 */
package com.garlania.user.xiongxiaoxian.view.banner.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
