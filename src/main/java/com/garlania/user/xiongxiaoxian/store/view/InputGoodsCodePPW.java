/*
 * A popup for typing a goods barcode and looking it up through ServiceApi. The Done key and the
 * confirm button share one path: trim the input, show a toast if it is empty, otherwise call
 * searchBarcode. searchBarcode shows a blocking wait dialog and sends the barcode value stored by
 * setSearchCallback together with the typed code. On success the popup closes and the first
 * matching item goes to the listener. setSearchCallback must therefore be called before a search
 * can reach its listener.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.api.ServiceApi;
import com.garlania.user.xiongxiaoxian.store.bean.BarcodeGoodsBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Desc: 手动输入商品条码的弹窗
 */


public class InputGoodsCodePPW extends PopupWindow {
    private Context context;
    private ServiceApi presenter;
    @BindView(R.id.et_barcode)
    EditText mBarCodeEt;
    /**
     * Value stored by setSearchCallback. It is sent as the first argument of each lookup, while
     * the typed text is sent as the second.
     */
    private String barcode;
    OnGoodsFoundListener listener;

    public InputGoodsCodePPW(Context context) {
        this.context = context;
        initView();

    }

    /**
     * Focus and touch settings, plus the empty bitmap background, make the popup take key input
     * and close on touches outside it. Focus is requested and the keyboard shown right away, so
     * typing can start as soon as the popup appears.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_input_goods_code, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        presenter = new ServiceApi();
        mBarCodeEt.requestFocus();
        KeyboardUtils.showSoftInput(mBarCodeEt);
        mBarCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME Done action is consumed, returning true. Other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String barcode = mBarCodeEt.getText().toString().trim();
                    if (TextUtils.isEmpty(barcode)) {
                        ToastUtils.show(context, context.getString(R.string.hint_input_barcode));
                    } else {
                        // The local barcode shadows the field, so the qualified field is passed
                        // first and the typed text second.
                        searchBarcode(InputGoodsCodePPW.this.barcode, barcode);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        KeyboardUtils.hideSoftInput(mBarCodeEt);
        super.dismiss();
    }

    @OnClick(R.id.tv_goback_shopcart)
    void goBackShopCart() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.btn_barcode_confirm)
    void searchGoodsByBarCode() {

        String barcode = mBarCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(barcode)) {
            ToastUtils.show(context, context.getString(R.string.hint_input_barcode));
        } else {
            searchBarcode(this.barcode, barcode);
        }
    }

    public void setSearchCallback(String barcode, OnGoodsFoundListener listener) {
        this.barcode = barcode;
        this.listener = listener;
    }

    protected Dialog loadingDialog;

    /**
     * 展示loading dialog
     *
     * @param cancelable 是否可取消
     */
    public void showLoading(boolean cancelable) {
        // The dialog is created once. Its cancelable setting comes from the first call, and later
        // calls reuse it whatever flag they pass.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createWaitDialog(context, cancelable);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏loading dialog
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The wait dialog is created not cancelable, so the user cannot act again until a response or
     * error arrives.
     */
    private void searchBarcode(String barcode, String code) {
        showLoading(false);
        presenter.loadGoodsInfo(barcode, code, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                // On success the popup is closed before parsing. An empty or null list closes it
                // without calling the listener.
                dismiss();
                List<BarcodeGoodsBean> goodsList = BaseBean.parseList(response.getData().toString(), BarcodeGoodsBean.class);
                if (goodsList != null && !goodsList.isEmpty()) {
                    listener.onGoodsFound(goodsList.get(0));
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int errId) {
                // On error the popup stays open with the typed code, so the user can correct it
                // and retry. The exception message is shown as a toast.
                hideLoading();
                ToastUtils.show(context, e.getMessage());
            }
        });
    }

    public interface OnGoodsFoundListener {
        void onGoodsFound(BarcodeGoodsBean goods);
    }
}
