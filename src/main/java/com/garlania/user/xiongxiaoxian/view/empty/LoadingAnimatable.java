/*
 * Marker interface that adds nothing to Animatable's start, stop and isRunning.
 */
package com.garlania.user.xiongxiaoxian.view.empty;

import android.graphics.drawable.Animatable;

public interface LoadingAnimatable extends Animatable {
}
