/*
 * Connects GoodsInfoActivity's annotated fields and click handlers to the views under a given
 * root. Each field is looked up by id, most with a type check, and a lookup fails with the field's
 * name when the view is absent. The add-to-cart button and the cart icon get debounced listeners
 * that call onAddCartClick and gotoShopCart on the activity. unbind nulls every field and detaches
 * both listeners; it works once, and a second call throws.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.banner.BannerView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
    private GoodsInfoActivity target;
    /**
     * Holds the add-to-cart button so unbind can remove its listener.
     */
    private View view2131296535;
    /**
     * Holds the cart icon button so unbind can remove its listener.
     */
    private View view2131296570;

    @UiThread
    public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
        this.target = target;

        View view;
        target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.act_goodsinfo_bannerview, "field 'bannerView'", BannerView.class);
        target.txt_goodsName = Utils.findRequiredViewAsType(source, R.id.act_goodsinfo_name_txt, "field 'txt_goodsName'", TextView.class);
        target.tv_cartNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsinfo_cart_num, "field 'tv_cartNum'", TextView.class);
        // Plain View lookups skip the type check because these fields are declared as View.
        target.view_offer = Utils.findRequiredView(source, R.id.act_goodsinfo_sale_view, "field 'view_offer'");
        target.txt_offerTime = Utils.findRequiredViewAsType(source, R.id.act_goodsinfo_sale_time_txt, "field 'txt_offerTime'", TextView.class);
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.act_goodsinfo_price_txt, "field 'txt_price'", TextView.class);
        target.txt_saleNum = Utils.findRequiredViewAsType(source, R.id.act_goodsinfo_sale_num_txt, "field 'txt_saleNum'", TextView.class);
        target.mDetailWebView = Utils.findRequiredViewAsType(source, R.id.webview_goods_detail, "field 'mDetailWebView'", BaseWebView.class);
        target.view_detailParent = Utils.findRequiredView(source, R.id.view_goods_detail, "field 'view_detailParent'");
        target.view_goodsList = Utils.findRequiredView(source, R.id.view_goods_list, "field 'view_goodsList'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend_goods, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mBannerCountTv = Utils.findRequiredViewAsType(source, R.id.tv_banner_count, "field 'mBannerCountTv'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_goodsinfo, "field 'mScrollView'", NestedScrollView.class);
        target.mCostPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_cost_price, "field 'mCostPriceTv'", TextView.class);
        target.mActLayout = Utils.findRequiredView(source, R.id.layout_act, "field 'mActLayout'");
        target.mActNameTv = Utils.findRequiredViewAsType(source, R.id.tv_goodsinfo_act_name, "field 'mActNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goodsinfo_btn_add_cart, "method 'onAddCartClick'");
        view2131296535 = view;
        // A debounced listener drops rapid repeat taps, so one burst of taps triggers
        // onAddCartClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCartClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtn_goodsinfo_cart, "method 'gotoShopCart'");
        view2131296570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoShopCart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsInfoActivity target = this.target;
        // Clearing target first makes any later call fail here instead of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds references to the views.
        target.view_title = null;
        target.bannerView = null;
        target.txt_goodsName = null;
        target.tv_cartNum = null;
        target.view_offer = null;
        target.txt_offerTime = null;
        target.txt_price = null;
        target.txt_saleNum = null;
        target.mDetailWebView = null;
        target.view_detailParent = null;
        target.view_goodsList = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.mBannerCountTv = null;
        target.mScrollView = null;
        target.mCostPriceTv = null;
        target.mActLayout = null;
        target.mActNameTv = null;

        // Detaches the listeners, which capture the activity, before dropping the button
        // references.
        view2131296535.setOnClickListener(null);
        view2131296535 = null;
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
    }
}
