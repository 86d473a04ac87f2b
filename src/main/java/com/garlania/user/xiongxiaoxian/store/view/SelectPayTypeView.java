/*
 * Lets the user pick one of two payment types and reports the pick to a PayTypeListener when
 * confirm is tapped. The two options use the selected state so only one is highlighted at a time.
 * selectedPayType follows the highlighted option and starts as Alipay.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;

public class SelectPayTypeView extends RelativeLayout {

    @BindView(R.id.tv_paytype_alipay)
    TextView mAlipayTv;
    @BindView(R.id.tv_paytype_webchat)
    TextView mWebChatTv;
    @BindView(R.id.btn_paytype_confirm)
    Button mConfirmBtn;
    // "Z": Alipay, "W": WeChat
    private String selectedPayType;
    private Context context;
    private PayTypeListener payCallback;

    public SelectPayTypeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflated with this view as parent but not attached, so the root layout params are kept
        // when it is added.
        View currentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_paytype, this, false);
        ButterKnife.bind(this, currentView);
        addView(currentView);
        // Alipay starts highlighted, matching the starting value of selectedPayType below.
        mAlipayTv.setSelected(true);
        mWebChatTv.setSelected(false);
        selectedPayType = "Z";
    }

    /**
     * One handler serves all three views and tells them apart by id.
     */
    @OnClick({R.id.tv_paytype_alipay, R.id.tv_paytype_webchat, R.id.btn_paytype_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_paytype_alipay:
                //1.设置选中状态；2.记录选中支付方式
                mAlipayTv.setSelected(true);
                mWebChatTv.setSelected(false);
                selectedPayType = "Z";
                break;
            case R.id.tv_paytype_webchat:
                //1.设置选中状态；2.记录选中支付方式
                mAlipayTv.setSelected(false);
                mWebChatTv.setSelected(true);
                selectedPayType = "W";
                break;
            case R.id.btn_paytype_confirm:
                //确认回调
                if (payCallback != null) {
                    // onConfirm is called before onPayTypeChanged, so a listener acting inside
                    // onConfirm has not yet received the type for this confirm. Without a
                    // callback, confirm does nothing.
                    payCallback.onConfirm();
                    payCallback.onPayTypeChanged(selectedPayType);
                }
                break;
        }
    }

    /**
     * onPayTypeChanged receives "Z" or "W".
     */
    public interface PayTypeListener {
        void onPayTypeChanged(String type);

        void onConfirm();
    }

    public void setPayCallBack(PayTypeListener callback) {
        this.payCallback = callback;
    }


}
