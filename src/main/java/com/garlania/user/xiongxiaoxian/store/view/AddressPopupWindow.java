/*
 * A popup that shows an address in a wrap-content window and dismisses itself 3 seconds after the
 * most recent showAddress call. showAddress only sets the text and schedules the dismissal;
 * showing the window is left to the caller. The focus and outside-touch settings in init let the
 * popup take input and react to touches outside it.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlania.user.xiongxiaoxian.R;

public class AddressPopupWindow extends PopupWindow {

    private Context context;


    @BindView(R.id.tv_address)
    TextView mAddressTv;

    public AddressPopupWindow(Context context) {
        this.context = context;
        init();
    }


    private void init(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_home_address,null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets a non-null background drawable built from a null bitmap.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap)null));

    }

    /**
     * Created on the constructing thread, so hideRunnable runs on that thread's looper.
     */
    private Handler handler = new Handler();
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Dismisses only if the popup is still showing.
            if (isShowing()) {
                dismiss();
            }
        }
    };
    public void showAddress(String address){
        if(handler != null && hideRunnable != null){
            // Removing the pending hide restarts the 3-second timer, so repeated calls keep the
            // popup open longer.
            handler.removeCallbacks(hideRunnable);
        }
        mAddressTv.setText(address);
        handler.postDelayed(hideRunnable,3000);
    }
}
