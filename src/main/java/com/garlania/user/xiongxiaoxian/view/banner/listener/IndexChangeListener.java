/*
 * Callback that receives both the previous and the new index after a change.
 */
package com.garlania.user.xiongxiaoxian.view.banner.listener;

public interface IndexChangeListener {
    void onPositionChanged(int oldIndex, int newIndex);
}
