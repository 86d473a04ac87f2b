/*
 * Shows a first-order coupon panel: a vertical list of coupons plus a large amount label taken
 * from the first coupon. The constructor inflates the layout, binds the views and builds the list,
 * in that order. After that, setCouponList refills the list and the label. The close button only
 * forwards to a Task set by setOnDialogClickListener.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.listener.Task;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.store.adapter.CouponListAdapter;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 首单赠送优惠券的视图
 */


public class FirstCouponView extends RelativeLayout {
    private Context context;
    /**
     * Backing list shared with the adapter. setCouponList changes this same instance in place, so
     * the adapter sees the new rows.
     */
    private ArrayList<CouponBean> coupons;
    @BindView(R.id.imgbtn_close)
    ImageButton mCloseImgBtn;
    @BindView(R.id.recyclerview_coupon)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_fist_value)
    TextView mValueTv;
    private CouponListAdapter adapter;
    private Task dialogClickListener;

    public FirstCouponView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The layout is inflated without a parent and then added with its own parameters: full width,
     * wrap height, centered vertically in this view. The binding must run before initRecyclerView,
     * because that method reads mRecyclerView.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_first_coupon, null);
        ButterKnife.bind(this, view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        initRecyclerView();
    }

    private void initRecyclerView() {
        coupons = new ArrayList<>();
        // The adapter receives the coupons reference, so it must be created after coupons and
        // never given another list later.
        adapter = new CouponListAdapter(coupons, true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only rows after the first get a 10dp top gap. Position 0 gets no offset, so the
                // list starts flush and rows are spaced 10dp apart.
                if (parent.getChildLayoutPosition(view) > 0)
                    outRect.top = DensityUtils.dp2px(context, 10.0F);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A null argument leaves everything unchanged. An empty list clears the rows but keeps
     * whatever amount mValueTv already shows.
     */
    public void setCouponList(List<CouponBean> coupons) {
        if (coupons != null) {
            this.coupons.clear();
            this.coupons.addAll(coupons);
            adapter.notifyDataSetChanged();
            if (this.coupons != null && this.coupons.size() > 0) {
                CouponBean bean = this.coupons.get(0);
                SpannableString ss = new SpannableString(String.format(context.getString(R.string.format_money), MoneyUtils.wanStringToWholeString(bean.getMinus())));
                // Enlarges every character from index 1 to the end. For a 5-character formatted
                // string, indices 1 through 4 get the font_50 size and the first character keeps
                // its normal size.
                SpanUtils.setTextSizeSpan(ss, 1, ss.length(), context.getResources().getDimensionPixelSize(R.dimen.font_50));
                mValueTv.setText(ss);
            }
        }
    }

    @OnClick(R.id.imgbtn_close)
    void clickClose() {
        if (dialogClickListener != null) {
            dialogClickListener.call();
        }
    }

    public void setOnDialogClickListener(Task listener) {
        dialogClickListener = listener;
    }
}
