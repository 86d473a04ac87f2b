/*
 * Points the user to platform and store points. Tapping either text opens the matching points
 * screen, and the toolbar's right-hand rule text opens a dialog. That dialog inflates its own
 * layout, fills it with the HTML-formatted rule string and is closed by its button.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class MyIntegralActivity extends BaseActivity{


    @BindView(R.id.view_title)
    BaseToolBar view_title;

    @BindView(R.id.txt_platform_integral)
    TextView txt_platform;

    @BindView(R.id.txt_store_integral)
    TextView txt_store;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.my_integral_title);
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        view_title.setRightText(R.string.integral_rule, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRuleDialog();
            }
        });
    }


    /**
     * Wired as a click on the platform text by the matching binding class, which also stores the
     * view in txt_platform.
     */
    @OnClick(R.id.txt_platform_integral)
    void showPlatformIntegral(){
        PlatformIntegralActivity.launch(MyIntegralActivity.this);

    }

    @OnClick(R.id.txt_store_integral)
    void showShopIntegral(){

        ShopIntegralActivity.start(MyIntegralActivity.this);
    }

    private void showRuleDialog(){
        // Inflated with no parent because the dialog supplies the container.
        View rule = LayoutInflater.from(this).inflate(R.layout.view_dialog_integral_rule,null);
        TextView ruleText = (TextView)rule.findViewById(R.id.txt_integral_rule);
        Button btn = (Button)rule.findViewById(R.id.btn_know);
        // Html.fromHtml turns the tags in the rule string into styled text instead of showing them
        // literally.
        ruleText.setText(Html.fromHtml(getString(R.string.integral_rule_content)));

        // Declared final so the button listener below can dismiss this same dialog.
        final Dialog dialog = DialogUtil.createThemeDialog(this,rule,true);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
