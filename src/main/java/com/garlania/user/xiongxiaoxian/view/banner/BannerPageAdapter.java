/*
 * Supplies a ViewPager with pages taken from a caller-owned list of ImageViews. The list is held
 * by reference, so getCount and each page follow the list's current contents, and each page's view
 * is also its key.
 */
package com.garlania.user.xiongxiaoxian.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class BannerPageAdapter extends PagerAdapter {

    private ArrayList<ImageView> views;
    private Context context;


    public BannerPageAdapter(Context context, ArrayList<ImageView> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view is the key that isViewFromObject compares by identity and that
        // destroyItem removes.
        container.addView(views.get(position));
        return views.get(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
