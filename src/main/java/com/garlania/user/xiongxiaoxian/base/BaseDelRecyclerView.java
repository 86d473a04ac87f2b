package com.garlania.user.xiongxiaoxian.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.g;
import com.yanzhenjie.recyclerview.i;
import com.yanzhenjie.recyclerview.j;
import com.yanzhenjie.recyclerview.k;
import com.yanzhenjie.recyclerview.l;

/**
 * Des 侧滑删除列表
 */


public class BaseDelRecyclerView extends SwipeRecyclerView {

    private Context context;

    public BaseDelRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public BaseDelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseDelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setSwipeMenuCreator(swipeMenuCreator);
        setOnItemMenuClickListener(itemMenuClickListener);
        setSwipeItemMenuEnabled(true);
    }

    k swipeMenuCreator = new k() {
        @Override
        public void a(i swipeLeftMenu, i swipeRightMenu, int viewType) {
            l menu = new l(context);
            menu.a(ContextCompat.getColor(context, R.color.bg_delete))
                    .e(-1)
                    .d(DensityUtils.dp2px(context, 100.0F))
                    .a(context.getString(R.string.delete))
                    .b(-1)
                    .c(14);
            swipeRightMenu.a(menu);
        }
    };

    g menuListener;

    g itemMenuClickListener = new g() {
        @Override
        public void a(j menuBridge, int adapterPosition) {
            menuBridge.a();
            if (menuListener != null) {
                menuListener.a(menuBridge, adapterPosition);
            }
        }
    };

    public void setMenuListener(g menuListener) {
        this.menuListener = menuListener;
    }
}
