/*
 * Shows a horizontal strip of recommended goods together with a live countdown to the end of the
 * current day. The constructor inflates the layout, starts the image animation and computes the
 * time left from the device clock. It then either starts a CountDownTextView or hides the view;
 * setData later fills the list from a StoreIndexBean and shows or hides the strip. countdownMillis
 * links the two, and once the timer finishes or the day was already over, setData keeps the view
 * hidden. Tapping an item opens the goods detail with the store from setData and the cart count
 * from onStoreClick.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.StoreClickListener;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.SpecialsGoodsAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreIndexBean;
import com.garlania.user.xiongxiaoxian.util.DateUtil;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日特价页面.
 */
public class SpecialsGoodsView extends RelativeLayout implements StoreClickListener {

    /**
     * countdownMillis is computed in the constructor and set to -1 when the countdown finishes.
     * setData uses it to keep the view hidden once today's window has passed.
     */
    private Context context;
    private long endTimeMillis;
    private long countdownMillis;
    private StoreBean store;
    private GoodsImageListener callback;
    private ArrayList<GoodsBean> goodsList;
    /**
     * Built around goodsList, which this view changes in place before notifying the adapter.
     */
    private SpecialsGoodsAdapter goodsAdapter;
    private int cartCount;

    @BindView(R.id.view_count_timer)
    RelativeLayout mCountView;

    @BindView(R.id.recyclerview_specials_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_hom)
    ImageView mHomIv;

    public SpecialsGoodsView(Context context, GoodsImageListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        initView();
    }

    private void initView() {
        countdownMillis = -1;
        goodsList = new ArrayList<>();
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // this layout's child, and ButterKnife fills the bound fields from it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_specials_goods, this, false);
        ButterKnife.bind(this, view);
        addView(view);

        // The cast requires the background of iv_hom in the layout to be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) mHomIv.getBackground();
        animationDrawable.start();

        // 结束时间为今天24:00.
        String endTime = DateUtil.formatNow("yyyy-MM-dd");
        endTime = endTime + " 24:00:00";
        endTimeMillis = DateUtil.parseTime(endTime, "yyyy-MM-dd HH:mm:ss");

        // The countdown runs from the device clock.
        long currentTime = DateUtil.now();
        // A positive result means part of today remains; with the end at midnight, 21:30 local
        // time leaves 9,000,000 ms, shown as 02:30:00.
        countdownMillis = endTimeMillis - currentTime;
        LogUtil.debug("timedif==" + countdownMillis);

        if (countdownMillis > 0) {
            CountDownTextView textView = new CountDownTextView(context,
                    countdownMillis,
                    "HH:mm:ss",
                    R.drawable.bg_white_countdown_timer);
            // All styling setters run before getTextView starts the ticking, because the spans
            // read these values once on the first tick.
            textView.setPadding(10, 14, 10, 14);
            textView.setDigitColor(Color.parseColor("#FF813D"));
            textView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_14));
            textView.setSeparatorColor(Color.WHITE);
            textView.setOnFinishListener(new CountDownTextView.CountdownFinishListener() {
                @Override
                public void onCountdownFinished() {
                    // Marks the window as over so later setData calls keep the view hidden.
                    countdownMillis = -1;
                    setVisibility(View.GONE);
                }
            });
            // This call also starts the countdown.
            TextView timerText = textView.getTextView();
            mCountView.removeAllViews();
            mCountView.addView(timerText);
            // Monospace gives every digit the same width, so the text does not shift as digits
            // change.
            timerText.setTypeface(Typeface.MONOSPACE);
            // The cast works only because addView above gave the TextView RelativeLayout default
            // params; before addView it had none.
            RelativeLayout.LayoutParams timerParams = (LayoutParams) timerText.getLayoutParams();
            timerParams.addRule(RelativeLayout.CENTER_VERTICAL);
            timerText.setLayoutParams(timerParams);
        } else {
            setVisibility(GONE);
        }

        // Recyclerview
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // Offsets are dp converted to pixels: 13 above every item, 15 left of the first and 5 left
        // of the others, and 15 right of the last.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int spaceLarge = DensityUtils.dp2px(context, 15);
                int spaceSmall = DensityUtils.dp2px(context, 5);
                int pos = parent.getChildAdapterPosition(view);
                outRect.top = DensityUtils.dp2px(context, 13);
                if (pos == 0) {
                    outRect.left = spaceLarge;
                } else {
                    outRect.left = spaceSmall;
                }

                // goodsAdapter is assigned a few lines below; this callback only runs during
                // layout, after the adapter has been set.
                if (pos + 1 == goodsAdapter.getItemCount()) {
                    outRect.right = spaceLarge;
                }
            }
        });

        goodsAdapter = new SpecialsGoodsAdapter(goodsList, callback);
        mRecyclerView.setAdapter(goodsAdapter);

        initItemClick();

    }

    private void initItemClick() {
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes goodsList directly, the same list the adapter was built
                // with.
                GoodsBean bean = goodsList.get(position);
                GoodsInfoActivity.start(context, store, bean.getId(), cartCount);
            }
        });
    }

    public void setData(StoreIndexBean storeIndex) {
        // Checked first so that once the day's countdown is over, no data can make the view
        // visible again.
        if (countdownMillis < 0) {
            setVisibility(GONE);
            return;
        }
        if (storeIndex == null) {
            setVisibility(GONE);
            return;
        }
        store = storeIndex.getStore();
        List<GoodsBean> recommendGoodsList = storeIndex.getRecommendGoodsList();
        // An empty or missing list hides the strip and empties the adapter so no stale goods
        // remain.
        if (recommendGoodsList == null || recommendGoodsList.isEmpty()) {
            setVisibility(GONE);
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
        } else {
            setVisibility(VISIBLE);
            goodsList.clear();
            goodsList.addAll(recommendGoodsList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only cartCount is kept; the store argument is not used, and store comes from setData
     * instead.
     */
    @Override
    public void onStoreClick(StoreBean store, int cartCount) {
        this.cartCount = cartCount;
    }
}
