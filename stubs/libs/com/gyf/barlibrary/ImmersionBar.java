/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar):
 * written for this app from its callers; not the library's code.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Colours the status and navigation bars of an activity's window and lets the content, or a title
 * bar, reach under the status bar. Settings are collected by the builder calls and applied by
 * {@link #init()}.
 */
public class ImmersionBar {

    /** Title bars already lengthened by the status bar height, so a second call leaves them. */
    private static final Set<View> PADDED_VIEWS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity activity;
    private final Window window;

    private boolean statusBarDarkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int statusBarColor = Color.TRANSPARENT;
    private int navigationBarColor = Color.BLACK;
    private View titleBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Lengthens the view by the status bar height (as top padding) so it reaches under a
     * see-through status bar. A view already lengthened is left as it is.
     */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null || PADDED_VIEWS.contains(view)) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
            view.getPaddingRight(), view.getPaddingBottom());
        PADDED_VIEWS.add(view);
    }

    /**
     * Dark status bar icons and text (for light bar colours).
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.statusBarDarkFont = darkFont;
        return this;
    }

    /**
     * Keeps the content below the status bar instead of under it.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /**
     * Resizes the content when the soft keyboard shows.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int colorRes) {
        this.navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * A title bar that reaches under the status bar; it is lengthened by the status bar height.
     */
    public ImmersionBar titleBar(View view) {
        return titleBar(view, true);
    }

    /**
     * @param statusBarColorTransformEnable not used by this stand-in: the status bar stays as set
     */
    public ImmersionBar titleBar(View view, boolean statusBarColorTransformEnable) {
        this.titleBarView = view;
        return this;
    }

    /**
     * See-through status and navigation bars.
     */
    public ImmersionBar transparentBar() {
        this.statusBarColor = Color.TRANSPARENT;
        this.navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * Applies the settings to the window.
     */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);

        ViewGroup contentParent = (ViewGroup) window.findViewById(android.R.id.content);
        if (fitsSystemWindows && contentParent != null && contentParent.getChildCount() > 0) {
            View contentRoot = contentParent.getChildAt(0);
            contentRoot.setFitsSystemWindows(true);
            if (contentRoot instanceof ViewGroup) {
                ((ViewGroup) contentRoot).setClipToPadding(true);
            }
            contentRoot.requestApplyInsets();
        }
        if (titleBarView != null) {
            setTitleBar(activity, titleBarView);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
