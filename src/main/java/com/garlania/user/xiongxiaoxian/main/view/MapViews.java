/*
 * A RelativeLayout subclass with no behavior of its own; its constructor is protected.
 */
package com.garlania.user.xiongxiaoxian.main.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MapViews extends RelativeLayout {
    protected MapViews(Context context) {
        super(context);
    }

}
