/*
 * A dialog body that shows coupons in a vertical list and has a close button. initView inflates
 * the layout and binds the fields before initRecyclerView uses the bound list. setCouponList
 * replaces the rows in the shared coupons list, and clicking close calls the Task set through
 * setOnDialogClickListener.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.listener.Task;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.store.adapter.CouponListAdapter;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponDialogView extends RelativeLayout {

    private Context context;


    // 列表数据
    private ArrayList<CouponBean> coupons;
    // 适配器
    private CouponListAdapter adapter;
    private Task listener;

    public CouponDialogView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @BindView(R.id.recyclerview_coupon)
    RecyclerView mRecyclerView;

    private void initRecyclerView(){
        // 列表数据
        coupons = new ArrayList<>();
        // The adapter holds this same coupons list, which setCouponList changes in place.
        adapter = new CouponListAdapter(coupons,false);
        // 初始化列表
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only items after the first get the 8 dp top gap, so the first row sits flush
                // with the top.
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.top = DensityUtils.dp2px(context, 8);
                }
            }
        });

        mRecyclerView.setAdapter(adapter);


    }

    @OnClick(R.id.tv_close)
    void clickClose(){
        // If no listener is set, clicking close does nothing.
        if(listener != null){
            listener.call();
        }
    }


    private void initView(){

        View view = LayoutInflater.from(context).inflate(R.layout.view_coupon_dialog,null);
        ButterKnife.bind(this,view);
        // Content is full width and wraps its height, and the rule centers it vertically within
        // this view.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(view,params);
        // This must come after bind, because mRecyclerView is assigned by the binding.
        initRecyclerView();
    }


    /**
     * A null list leaves the current rows unchanged, while an empty list clears them.
     */
    public void setCouponList(List<CouponBean> couponList){
        if(couponList != null){
            coupons.clear();
            coupons.addAll(couponList);
            adapter.notifyDataSetChanged();
        }
    }


    public void setOnDialogClickListener(Task listener){
        this.listener = listener;
    }
}
