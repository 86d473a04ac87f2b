/*
 * Popup content with two entries. One opens the store's info screen, the other the checkout
 * screen, both for the StoreBean given at construction. Before either screen opens, the optional
 * Action callback runs, so the host can react to the tap.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.listener.Action;
import com.garlania.user.xiongxiaoxian.store.activity.CheckoutActivity;
import com.garlania.user.xiongxiaoxian.store.activity.StoreInfoActivity;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;

public class ShopTitleChosePopupView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private StoreBean store;
    Action clickCallback;
    private TextView shopInfoTv;
    private TextView checkoutTv;

    /**
     * store must not be null when the shop info entry is tapped, because its id is read then.
     */
    public ShopTitleChosePopupView(Context context, StoreBean store) {
        super(context);
        this.context = context;
        this.store = store;
        initView();
    }

    private void initView() {
        // Views are found by id directly, and this view itself is the click listener for both
        // entries.
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_shop_title_chose, null);
        addView(view);
        shopInfoTv = (TextView) view.findViewById(R.id.tv_show_shop_info);
        checkoutTv = (TextView) view.findViewById(R.id.tv_show_checkout);
        shopInfoTv.setOnClickListener(this);
        checkoutTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The callback runs for every click this view handles, and before the screen is opened.
        if (null != clickCallback) {
            clickCallback.execute();
        }
        // The store info screen gets only the store id; the checkout screen gets the whole
        // StoreBean.
        if (view.getId() == R.id.tv_show_shop_info) {
            //查看店铺
            StoreInfoActivity.start(context, store.getId());
        } else if (view.getId() == R.id.tv_show_checkout) {
            //查看结算中心
            CheckoutActivity.start(context, store);
        }


    }

    public void setClickCallBack(Action callback) {
        this.clickCallback = callback;
    }
}
