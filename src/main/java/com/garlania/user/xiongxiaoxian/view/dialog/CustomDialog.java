/*
 * Shows a dialog whose settings CustomDialogBuilder writes straight into its fields, to be applied
 * only when show runs. show first lets Dialog create the content from dialog_base, then
 * refreshContent picks one of three layouts. These are a custom view at a set gravity with full
 * screen width, a custom view alone, or the built-in title, message and up to two buttons. A
 * button click dismisses the dialog and then calls the listener stored for that button.
 */
package com.garlania.user.xiongxiaoxian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.LogUtil;

/**
 * 自定义对话框
 * Customized Dialog
 */
public class CustomDialog extends Dialog {

    private String message;
    /**
     * -1 means no gravity chosen; only another value together with a custom view selects the
     * full-width layout.
     */
    private int gravity = -1;
    private String title;
    private String positiveText;
    private String negativeText;
    private View customView;
    private View titleView;
    private TextView titleText;
    private TextView messageText;
    private Button positiveButton;
    private Button negativeButton;
    private View dividerView;
    private LinearLayout buttonsLayout;
    private Context context;
    /**
     * Taken in onCreate; refreshContent fetches it again if it is still null.
     */
    private Window window = null;
    private boolean showNegative = false;
    private boolean showPositive = false;
    /**
     * Copied to the Dialog by create, not applied on its own.
     */
    private boolean cancelable = false;

    public CustomDialog(Context context) {
        super(context, R.style.theme_dialog);
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Dialog.show calls onCreate the first time, so these views exist by the time
        // refreshContent fills them.
        setContentView(R.layout.dialog_base);
        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        titleText = (TextView) findViewById(R.id.custom_dialog_txt_title);
        messageText = (TextView) findViewById(R.id.custom_dialog_txt_message);
        titleView = findViewById(R.id.custom_dialog_view_title);
        positiveButton = (Button) findViewById(R.id.custom_dialog_btn_positive);
        negativeButton = (Button) findViewById(R.id.custom_dialog_btn_negative);
        buttonsLayout = (LinearLayout) findViewById(R.id.custom_dialog_view_buttons);
        dividerView = findViewById(R.id.view_divider_buttons);


    }

    @SuppressWarnings("deprecation")
    @Override
    public void show() {
        // super.show must come first because it triggers onCreate, which finds the views
        // refreshContent uses; the reverse order would leave them null on the first show.
        super.show();
        refreshContent(this);
    }

    /**
     * Reads its options from the dialog passed in, which show passes as this. Both custom-view
     * branches replace dialog_base entirely, so title, message and buttons are ignored when a
     * custom view is set.
     */
    private void refreshContent(CustomDialog dialog2) {
        if (dialog2.gravity != -1 && customView != null) {
            if (window == null) {
                window = getWindow();
            }
            window.setGravity(gravity);
            setContentView(customView);
            // Needs an Activity context to read the screen size; any other Context fails this
            // cast.
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            Point screenSize = new Point();
            d.getSize(screenSize);
            // Only the width is forced to the screen width; the height keeps the window's current
            // value.
            p.width = screenSize.x; //宽度
            window.setAttributes(p);     //设置生效
            window.setWindowAnimations(R.style.bottom_dialog);

        } else if (dialog2.customView != null) {
            if (window == null) {
                window = getWindow();
            }
            window.setGravity(Gravity.NO_GRAVITY);
            setContentView(customView);

        } else {
            // An empty message leaves the message view as laid out, while an empty title hides the
            // whole title header.
            if (!TextUtils.isEmpty(message)) {
                dialog2.messageText.setVisibility(View.VISIBLE);
                dialog2.messageText.setText(message);
            }
            if (!TextUtils.isEmpty(dialog2.title)) {
                dialog2.titleView.setVisibility(View.VISIBLE);
                dialog2.titleText.setVisibility(View.VISIBLE);
                dialog2.titleText.setText(title);
            } else {
                dialog2.titleView.setVisibility(View.GONE);
            }
            // The divider between the buttons shows only when the negative button is shown.
            dialog2.dividerView.setVisibility(View.GONE);

            if (dialog2.showNegative) {
                dialog2.buttonsLayout.setVisibility(View.VISIBLE);
                dialog2.negativeButton.setVisibility(View.VISIBLE);
                dialog2.dividerView.setVisibility(View.VISIBLE);
                dialog2.negativeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Dismisses before calling the listener, so the default listener's own
                        // dismiss repeats a step already done.
                        dismiss();
                        // A null listener given to setPositiveButton or setNegativeButton replaces
                        // the default, which is why this check is needed.
                        if (negativeListener != null) {
                            negativeListener.onClick(CustomDialog.this, v.getId());
                        }
                    }
                });
                // Empty text keeps the button's label from the layout.
                if (!TextUtils.isEmpty(dialog2.negativeText)) {
                    dialog2.negativeButton.setText(negativeText);
                }
            }
            if (dialog2.showPositive) {
                dialog2.buttonsLayout.setVisibility(View.VISIBLE);
                dialog2.positiveButton.setVisibility(View.VISIBLE);

                dialog2.positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(CustomDialog.this, v.getId());
                        }
                    }
                });
                if (!TextUtils.isEmpty(dialog2.positiveText)) {
                    dialog2.positiveButton.setText(positiveText);
                }
            }
        }

    }

    /**
     * Wraps one dialog created up front; each setter writes a field and returns the builder, and
     * create returns that same instance every time.
     */
    public static class CustomDialogBuilder {

        private CustomDialog dialog;

        public CustomDialogBuilder(Context context) {
            dialog = new CustomDialog(context);
            dialog.context = context;
            LogUtil.debug("===dialog === Builder===");
        }

        public CustomDialogBuilder setTitle(String title) {

            dialog.title = title;
            return this;
        }

        public CustomDialogBuilder setMessage(String message) {

            dialog.message = message;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(String text, OnDialogButtonClickListener listener) {

            // Marks the button for display; refreshContent shows a button only when its flag is
            // set.
            dialog.showPositive = true;
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(String text, OnDialogButtonClickListener listener) {

            dialog.showNegative = true;
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public CustomDialogBuilder setCustomView(View view) {

            dialog.customView = view;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            LogUtil.debug(" canel =====>> " + cancelable);
            return this;
        }

        public CustomDialog create() {
            // setCanceledOnTouchOutside is called only when cancelable is true.
            dialog.setCancelable(dialog.cancelable);
            if (dialog.cancelable) {
                dialog.setCanceledOnTouchOutside(true); // 设置可以在外部取消

            }
            return dialog;
        }
    }

    /**
     * Receives the dialog and the id of the clicked button view.
     */
    public interface OnDialogButtonClickListener {

        void onClick(CustomDialog dialog, int id);
    }

    /**
     * Declared above the two listener fields on purpose: instance initializers run in order, so
     * moving it below them would leave both listeners null.
     */
    private OnDialogButtonClickListener defaultListener = new OnDialogButtonClickListener() {
        @Override
        public void onClick(CustomDialog dialog, int id) {

            dialog.dismiss();
        }
    };

    /**
     * Both buttons start with the dismissing default until the builder sets a listener.
     */
    private OnDialogButtonClickListener positiveListener = defaultListener;
    private OnDialogButtonClickListener negativeListener = defaultListener;



}
