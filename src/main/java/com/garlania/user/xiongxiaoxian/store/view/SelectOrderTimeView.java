/*
 * Builds a list of half-hour pickup or delivery slots for today between a start and end time of
 * day. The user taps one, and confirm passes the chosen time as a date string to a
 * TimeSelectListener. setTimeRange fills slot strings into the list given to OrderTimeAdapter and
 * sets selectedTime from the first slot; a tap replaces that choice. When fewer than 30 minutes
 * remain before the end, the list is hidden and a hint is shown instead.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.DateUtil;
import com.garlania.user.xiongxiaoxian.store.adapter.OrderTimeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SelectOrderTimeView extends RelativeLayout {


    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.recyclerview_time)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_confirm)
    Button mConfirmBtn;
    @BindView(R.id.tv_hint)
    TextView mHintTv;
    private TimeSelectListener timeCallback;
    private Context context;
    private ArrayList<String> times;
    private OrderTimeAdapter timeAdapter;
    /**
     * Holds today's date as yyyy/MM/dd, a space, and the end of the chosen slot. It stays null
     * until a slot exists, and confirmTime sends nothing while it is empty.
     */
    private String selectedTime;

    public SelectOrderTimeView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        // Inflated against this view but not attached, so the layout root keeps its layout params
        // when it is added below.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_select_order_time, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        times = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this.context);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        timeAdapter = new OrderTimeAdapter(times);
        mRecyclerView.setAdapter(timeAdapter);
        bindItemClick();
    }

    private void bindItemClick() {
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                timeAdapter.setSelectedPosition(position);
                timeAdapter.notifyDataSetChanged();

                // The part after "-" is the slot's end. Tapping "10:30-11:00" gives today's date
                // followed by "11:00".
                selectedTime = DateUtil.formatNow("yyyy/MM/dd ") + times.get(position).split("-")[1];
            }
        });
    }

    /**
     * Nothing is sent until a time exists and a callback is set.
     */
    @OnClick(R.id.btn_confirm)
    void confirmTime() {
        //确认选中的时间
        if (!TextUtils.isEmpty(selectedTime) && timeCallback != null)
            timeCallback.onConfirm(selectedTime);
    }

    @OnClick(R.id.imgbtn_close)
    void closeView() {
        //cancel回调
        if (timeCallback != null)
            timeCallback.onClose();
    }

    public void setTimeCallBack(TimeSelectListener callback) {
        this.timeCallback = callback;
    }

    public interface TimeSelectListener {
        void onClose();

        void onConfirm(String time);
    }


    /**
     * orderType 0 shows the delivery-time title; any other value shows the pickup-time title.
     * startTime and endTime are "HH:mm:ss" times of day.
     */
    public void setTimeRange(int orderType, String startTime, String endTime) {
        mRecyclerView.setVisibility(VISIBLE);
        mHintTv.setVisibility(GONE);
        if (orderType == 0) {
            mTitleTv.setText("请选择送达时间");
        } else {
            mTitleTv.setText("请选择自提时间");
        }
        // Now is formatted and parsed again as a time of day, so it sits on the same base day as
        // start and end and can be compared with them.
        long currentTime = DateUtil.parseTime(DateUtil.formatNow("HH:mm:ss"), "HH:mm:ss");
        long start = DateUtil.parseTime(startTime, "HH:mm:ss");
        long end = DateUtil.parseTime(endTime, "HH:mm:ss");

        // Before opening, slots begin at the opening time.
        if (currentTime < start) {
            currentTime = start;
        }

        // At least 30 minutes must remain before the end. With end 21:00, a current time of 20:40
        // gives 21:10, and the hint replaces the list. The rounding below moves forward by less
        // than 30 minutes, so passing this check always leaves at least one slot.
        if (currentTime + 30 * 60 * 1000 > end) {
            mRecyclerView.setVisibility(GONE);
            mHintTv.setVisibility(VISIBLE);
            return;
        }

        // Rounds up to the next half hour, using the minute of the first slot start. At 10:20, adding 30
        // and removing 20 minutes gives 10:30. At 10:45, adding 60 and removing 45 minutes gives
        // 11:00. At :00 or :30 nothing changes. Seconds are kept but hidden by "HH:mm".
        // Not through DateUtil.formatTime, which renders time 0 (an 08:00 opening at UTC+8) as
        // "00:00:00".
        int minute = Integer.valueOf(new SimpleDateFormat("mm").format(currentTime));
        long gapM = 0;

        if ((minute > 0) && (minute < 30)) {
            currentTime += 30 * 60 * 1000;
            gapM = (long) minute * 60l * 1000l;
        } else if (minute > 30) {
            currentTime += 60 * 60 * 1000;
            gapM = (long) minute * 60l * 1000l;
        }

        currentTime -= gapM;

        // The last slot is cut short at end. Starting at 20:30 with end 20:45, the list gets
        // "20:30-20:45" and the loop stops at 21:00.
        while (currentTime < end) {
            long next = currentTime + 30 * 60 * 1000;

            if (next > end) {
                next = end;
            }

            String startHour = DateUtil.formatTime(currentTime, "HH:mm");
            String endHour = DateUtil.formatTime(next, "HH:mm");
            times.add(startHour + "-" + endHour);
            currentTime += 30 * 60 * 1000;
        }

        timeAdapter.notifyDataSetChanged();

        // The default choice is the first slot's end, used if confirm is tapped before any slot is
        // tapped.
        if (times.size() > 0)
            selectedTime = DateUtil.formatNow("yyyy/MM/dd ") + times.get(0).split("-")[1];
    }
}
