/*
 * Tab view for the navigation bar: it inflates an icon, title and badge into itself and carries
 * what NavFragment needs to show the tab's fragment. setup sets the image, text and fragment class
 * and derives the tag from the class name. NavFragment stores the created fragment here with
 * setFragment and reads it back with getFragment to reattach it later.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.R;

/**
 * 导航栏子项控件
 */

public class NavigationButton extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView badgeView;

    /**
     * Cached fragment instance; null until the first selection creates one, and reset to null by
     * setup.
     */
    private Fragment fragment = null;

    private Class<?> fragmentClass;

    /**
     * getTag is overridden to return this string, so values stored with View.setTag are not what
     * getTag returns.
     */
    private String tag; // get the name of the class

    /**
     * Passed to Fragment.instantiate when the tab's fragment is first created; null unless setArgs
     * was called.
     */
    private Bundle args; // the args to be passed to the class


    public NavigationButton(@NonNull Context context) {
        super(context);
        // Every constructor inflates the child layout, so the three child views exist whether the
        // button is built from code or from XML.
        initView();
    }

    public NavigationButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavigationButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // With attachToRoot true the inflated views are added under this FrameLayout, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_item, this, true);
        iconView = (ImageView) findViewById(R.id.nav_iv_icon);
        titleView = (TextView) findViewById(R.id.nav_tv_title);
        badgeView = (TextView) findViewById(R.id.nav_tv_dot);
    }

    /**
     * 初始化 NavigationButton 的图标、文字和对应的 Fragment 类
     * @param iconId 图标资源ID
     * @param titleId 标签文字资源ID
     * @param clx 对应的 Fragment 类
     */
    public void setup(@DrawableRes int iconId, @StringRes int titleId, Class<?> clx){
        iconView.setImageResource(iconId);
        titleView.setText(titleId);
        this.fragmentClass = clx;
        // For StoreHomeFragment the tag is that class's fully qualified name.
        tag = this.fragmentClass.getName(); // class 的 类名
        // Dropping the cached fragment means the next selection creates a new instance.
        fragment = null;
    }

    /**
     * 同步图标及文字的选中状态
     * @param selected 是否选中
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing the state to the children lets state-dependent resources on the icon and title
        // follow the button.
        iconView.setSelected(selected);
        titleView.setSelected(selected);
    }

    public void setBadgeCount(int count){
        // Hidden when count is zero or negative; larger values are capped in the text, so 150
        // shows as 99.
        badgeView.setVisibility(count>0?VISIBLE:GONE);
        count = count>99?99:count;
        badgeView.setText(String.valueOf(count));
    }

    public Class<?> getClx(){
        return fragmentClass;
    }

    public void setArgs(Bundle args){
        this.args = args;
    }

    public Bundle getArgs(){
        return args;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTag() {
        // Returns the class-name tag from setup, or null before setup.
        return tag;
    }
}
