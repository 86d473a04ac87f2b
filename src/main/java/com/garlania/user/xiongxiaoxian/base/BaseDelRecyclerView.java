/*
 * RecyclerView whose rows reveal a single delete button when swiped. Every constructor calls init,
 * which installs the menu creator and the internal click listener. A click closes the open menu
 * and then forwards to whatever listener setMenuListener stored.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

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

    /**
     * Field initializers run after super() and before the constructor body, so swipeMenuCreator
     * and itemMenuClickListener are already set here. The context is kept because the creator
     * builds menu items later.
     */
    private void init(Context context) {
        this.context = context;
        setSwipeMenuCreator(swipeMenuCreator);
        setOnItemMenuClickListener(itemMenuClickListener);
        setSwipeItemMenuEnabled(true);
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Adds one item to the right-hand menu only; the left menu stays empty.
            SwipeMenuItem menu = new SwipeMenuItem(context);
            // Height -1 equals MATCH_PARENT, so the button spans the row; the width is 100 dp
            // converted to pixels for the screen density; text colour -1 is 0xFFFFFFFF, opaque
            // white.
            menu.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_delete))
                    .setHeight(-1)
                    .setWidth(DensityUtils.dp2px(context, 100.0F))
                    .setText(context.getString(R.string.delete))
                    .setTextColor(-1)
                    .setTextSize(14);
            swipeRightMenu.addMenuItem(menu);
        }
    };

    OnItemMenuClickListener menuListener;

    OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu closes before forwarding, so the row snaps back even when no listener is
            // set; adapterPosition is passed on unchanged for the caller to act on.
            menuBridge.closeMenu();
            if (menuListener != null) {
                menuListener.onItemClick(menuBridge, adapterPosition);
            }
        }
    };

    /**
     * Passing null leaves the delete button only closing the menu.
     */
    public void setMenuListener(OnItemMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }
}
