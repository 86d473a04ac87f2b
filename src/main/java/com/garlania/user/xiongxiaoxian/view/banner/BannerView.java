/*
 * Shows a looping image carousel in a ViewPager, with indicator dots and timed auto-scroll. setup
 * or setImageUrls rebuild the shared image and dot lists, then initPager binds the adapter and a
 * page listener. With n images above one, the pager holds n + 2 pages: page 0 repeats the last
 * image and page n + 1 repeats the first. The listener snaps between these copies and the real
 * ends without animation, so scrolling seems endless. A Handler-posted task advances the page
 * every INTERVAL ms, and touches on the pager pause it and report taps through getRealPosition.
 */
package com.garlania.user.xiongxiaoxian.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;
import com.garlania.user.xiongxiaoxian.view.banner.listener.IndexChangeListener;
import com.garlania.user.xiongxiaoxian.view.banner.listener.ItemClickListener;
import com.garlania.user.xiongxiaoxian.view.banner.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements View.OnTouchListener {


    private ViewPager viewPager;
    private RelativeLayout advertisementGroup;
    private Handler handler;
    private ImageLoader imageLoader;
    private TextView titleText;
    private LinearLayout indicatorLayout;
    ItemClickListener clickListener;
    private Context context;
    /**
     * Banner data kept from setup; addBeanImage reads the image URLs from it while building pages.
     */
    private ArrayList<BannerBean> beans;
    /**
     * One dot per real image; it stays empty with a single image, which is why onPageSelected
     * checks its size before touching it.
     */
    private ArrayList<ImageView> indicatorViews;
    private BannerPageAdapter pagerAdapter;
    /**
     * Pages in pager order; the adapter holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<ImageView> imageViews;
    private IndexChangeListener scrollListener;
    /**
     * Advances one page per run. With count 3, currentPosition goes 1 → 2 → 3 → 4 with animation;
     * at 4, the copy of the first image, (4 % 4) + 1 gives 1. That page is set without animation
     * and the task is re-posted at once, so the next run animates 1 → 2.
     */
    private final Runnable autoScrollTask = new Runnable() {
        public void run() {
            if (count > 1 && autoScroll) {
                currentPosition = (currentPosition % (count + 1)) + 1;
                if (currentPosition == 1) {
                    viewPager.setCurrentItem(currentPosition, false);
                    handler.post(autoScrollTask);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(autoScrollTask, INTERVAL);
                }

            }
        }
    };
    /**
     * Padded pager index last seen, written by the scroll task and by the scroll-state listener;
     * onTouch turns it into the tapped image's index.
     */
    private int currentPosition;
    /**
     * Applied directly as layout margins, so the value is in pixels, not dp.
     */
    private int indicatorMargin = 5;
    /**
     * Raw padded position of the previously selected page, used to reset its dot before the new
     * one is highlighted.
     */
    private int lastPosition = 1;
    private boolean autoScroll = true;
    /**
     * Number of real images; it is 0 after empty input, even though setImageUrls still shows one
     * default page.
     */
    private int count = 0;
    private final int INTERVAL = 5000; //自动轮播时间间隔 毫秒 milli second
    /**
     * Press coordinates stored on ACTION_DOWN and compared on ACTION_UP to tell a tap from a
     * swipe.
     */
    private int downX = 0;
    private int downY = 0;
    private int selectedIndicatorRes = R.drawable.icon_radio_point_selector;
    private int normalIndicatorRes = R.drawable.icon_radio_point_normal;

    public BannerView(Context context) {
        super(context);
        // A Handler made here posts to the looper of the constructing thread, normally the UI
        // thread, so the scroll task may change the pager.
        handler = new Handler();
        this.context = context;
        initView();

    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        this.context = context;
        initView();

    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
        this.context = context;
        initView();

    }

    /**
     * 设置图片 字符串url
     *
     * @param stImgs 图片地址
     */
    public void setImageUrls(String[] stImgs) {
        indicatorViews.clear();
        imageViews.clear();
        // A new loader for each call; addUrlImage uses this field.
        imageLoader = new ImageLoader();
        // Empty input still yields one page with the default drawable, while count stays 0, so no
        // dots or auto-scroll appear.
        if (stImgs == null || stImgs.length == 0) {
            count = 0;
            addUrlImage(1, 0, null); //一张图片
            initPager();
            return;
        }
        count = stImgs.length;
        if (count == 1) {
            addUrlImage(count, 0, stImgs);
            initPager();
        } else {
            initIndicators();
            // Builds count + 2 pages in order; with 3 URLs, pages 0..4 show URLs 2, 0, 1, 2, 0.
            for (int page = 0; page <= count + 1; page++) {
                addUrlImage(count, page, stImgs);
            }
            initPager();
        }
    }

    /**
     * Creates page i and appends it to imageViews, so callers must call it in page order. Page 0
     * takes the last URL, page count + 1 the first, and any other page i takes URL i - 1; with
     * count 1 and i 0 this picks the only URL. Null or empty URLs give the default drawable
     * instead of a load.
     */
    void addUrlImage(int count, int i, String[] stImgs) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView);
        if (stImgs == null || stImgs.length == 0) {
            imageView.setImageResource(R.drawable.img_default);
        } else {
            String url;
            if (i == 0) { //第一张
                url = stImgs[count - 1];
            } else if (i == count + 1) {  //最后一张
                url = stImgs[0];
            } else {
                url = stImgs[i - 1];
            }
            imageLoader.display(context, imageView, ServerConfig.imgBaseUrl + url);
        }
    }

    /**
     * Clears the previous banner state. A null or empty list resets the count and notifies the
     * adapter after clearing, then returns before the pager is rebuilt.
     */
    public void setup(List<BannerBean> banerBean) {

        beans.clear();
        indicatorViews.clear();
        imageViews.clear();
        indicatorViews.clear();
        // Removes the old dots from the screen too, since clearing indicatorViews only drops the
        // references.
        indicatorLayout.removeAllViews();
        if (banerBean == null || banerBean.size() == 0) {
            count = 0;
            if (pagerAdapter != null) {
                // The adapter already sees the emptied imageViews list, so this refresh leaves the
                // pager with no pages; a pending scroll task stops at its next run because count
                // is 0.
                pagerAdapter.notifyDataSetChanged();
            }
            return;
        }
        beans.addAll(banerBean);
        count = banerBean.size();
        // One image gives a single page with no copies or dots, and initPager then skips
        // auto-scroll.
        if (count == 1) {//一张图片
            addBeanImage(count, 0);
            initPager();
            return;
        }
        initIndicators();
        // Same padded order as setImageUrls: with 3 beans, pages 0..4 show beans 2, 0, 1, 2, 0.
        for (int i = 0; i <= count + 1; i++) {
            addBeanImage(count, i);
        }
        initPager();
    }

    /**
     * Like addUrlImage but reads URLs from beans, which must already hold count entries; it relies
     * on imageLoader having been created, which initView does.
     */
    private void addBeanImage(int count, int i) {
        ImageView imageView = new ImageView(context);  //设置广告图片
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView);


        String url;
        if (i == 0) { //最后一张在最前面添加
            url = beans.get(count - 1).getImgUrl();
        } else if (i == count + 1) {  //第一张在最后添加
            url = beans.get(0).getImgUrl();
        } else {
            url = beans.get(i - 1).getImgUrl();
        }
        imageLoader.display(context, imageView, ServerConfig.imgBaseUrl + url);
    }

    private void initPager() {

        // Page 1 is the first real image whenever copy pages exist.
        currentPosition = 1;

        // The adapter is made once and reused; because it wraps imageViews by reference, calling
        // setAdapter again makes the pager rebuild from the refilled list.
        if (pagerAdapter == null) {
            pagerAdapter = new BannerPageAdapter(context, imageViews);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setFocusable(true);
        // Item 1 when there are padded pages, item 0 for a single page.
        viewPager.setCurrentItem(imageViews.size() > 1 ? 1 : 0);
        // Drops the listener from any earlier setup so repeated calls do not stack listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorViews.size() > 0) {
                    // Dot index is (position - 1 + count) % count: with count 3, page 0 maps to
                    // dot 2 and page 4 to dot 0, so copy pages light the dot of the image they
                    // repeat.
                    indicatorViews.get((lastPosition - 1 + count) % count).setImageResource(normalIndicatorRes);
                    indicatorViews.get((position - 1 + count) % count).setImageResource(selectedIndicatorRes);
                }
                lastPosition = position;
                // Folds copy pages back into 1..count before converting to a 0-based index for the
                // listener.
                if (position == 0) {
                    position = count;
                }

                if (position > count) {
                    position = 1;
                }

                if (scrollListener != null) {
                    scrollListener.onPositionChanged(getRealPosition(position), count);
                }

            }

            /**
             * 调用这个方法的时候 ofset表示滑动m描述
             * position表示当前页面，offseetPixels表示的滑动条的值
             */
            @Override
            public void onPageScrolled(int position, float offSet, int offsetPixel) {
            }

            @Override
            /**
             * 滑动状态改变时调用，停在首尾辅助页或开始拖拽时跳到对应的真实页面
             */
            public void onPageScrollStateChanged(int state) {
                // Keeps currentPosition in step with manual swipes, so the scroll task and tap
                // handling start from the visible page.
                currentPosition = viewPager.getCurrentItem();
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When movement stops on a copy page, jump to its real counterpart without
                        // animation; with count 3, page 0 goes to 3 and page 4 goes to 1.
                        if (currentPosition == 0) {
                            viewPager.setCurrentItem(count, false);
                        } else if (currentPosition == count + 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // Making the same jump when a drag starts lets the user keep swiping past
                        // the ends.
                        if (currentPosition == count + 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (currentPosition == 0) {
                            viewPager.setCurrentItem(count, false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }

        });

        // Only carousels with more than one image auto-scroll; a single or default page stays
        // still.
        if (count > 1) {
            startAutoScroll();
        }
        if (scrollListener != null) {
            // Reports the first real image after each rebuild, together with the new count.
            scrollListener.onPositionChanged(0, count);
        }

    }

    /**
     * Removing queued posts first keeps a single task pending, so repeated calls restart the wait
     * instead of speeding up scrolling.
     */
    public void startAutoScroll() {
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        handler.postDelayed(autoScrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }


    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置广告位滚动监听
     *
     * @param scrollListener 滚动回掉
     */
    public void setBannerScrollListener(IndexChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * INVISIBLE hides the dots but keeps their space in the layout.
     */
    public void setShowGroup(boolean isShow) {
        if (indicatorLayout == null) {
            return;
        }
        if (isShow) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds one 6 dp dot per real image, with the first selected to match page 1; it reads
     * count, so count must be set first.
     */
    private void initIndicators() {
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicatorImg = new ImageView(context);
            indicatorImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 6F), DensityUtils.dp2px(context, 6F));
            layoutParams.leftMargin = indicatorMargin;
            layoutParams.rightMargin = indicatorMargin;
            layoutParams.gravity = Gravity.CENTER;
            if (i == 0) {
                indicatorImg.setImageResource(selectedIndicatorRes);
            } else {
                indicatorImg.setImageResource(normalIndicatorRes);
            }
            indicatorImg.setLayoutParams(layoutParams);
            advertisementGroup.setGravity(Gravity.CENTER);
            indicatorViews.add(indicatorImg);
            indicatorLayout.addView(indicatorImg);
        }
    }

    /**
     * A press pauses auto-scroll and release or cancel restarts it. A release within 10 px of the press on
     * both axes counts as a tap. Returning false lets the ViewPager still handle swipes.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) motionEvent.getX();
                downY = (int) motionEvent.getY();
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only log; swiping is left to the ViewPager because onTouch returns false.
                LogUtil.debug("ad ontouch====" + downX);
                break;
            case MotionEvent.ACTION_UP:
                float distanceX = Math.abs(motionEvent.getX() - downX);
                float distanceY = Math.abs(motionEvent.getY() - downY);
                // A tap reports the real index of currentPosition; with count 3 and
                // currentPosition 4 that is image 0.
                if (distanceX < 10 && distanceY < 10 && clickListener != null) { //点击 非滑动
                    clickListener.onItemClick(view, getRealPosition(currentPosition));
                }
                startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        //操作pager时广告自动轮播停止
        return false;
    }

    /**
     * 获取图片真实的位置 ，因为有自动轮播，前面加了一张图片，后面加了一张图片.
     *
     * @param position 带辅助图片的位置索引
     * @return 从0到图片数量减1
     */
    public int getRealPosition(int position) {
        // Folds a padded position into 0..count-1. With count 3: 0 → -1 → 2, and 4 → 0. With count
        // 0 it returns 0.
        if (count == 0) {
            return 0;
        }
        int pos = (position - 1) % count;
        return pos < 0 ? pos + count : pos;
    }

    /**
     * 初始化view
     * initialize bannerView
     */
    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added as a child of this banner.
        final View bannerView = inflater.inflate(R.layout.view_advertisement, null);
        titleText = (TextView) bannerView.findViewById(R.id.advertisement_title_txt);
        advertisementGroup = (RelativeLayout) bannerView.findViewById(R.id.relateve_group_advertisement);
        advertisementGroup.setVisibility(VISIBLE);
        indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.view_banner_indicator_linear);
        viewPager = (ViewPager) bannerView.findViewById(R.id.advertisement_page);

        addView(bannerView);
        // The banner takes the pager's touches to pause auto-scroll and detect taps.
        viewPager.setOnTouchListener(this);
        // The lists are created once and only cleared afterwards, because the adapter keeps a
        // reference to imageViews.
        beans = new ArrayList<BannerBean>(); //图片列表
        indicatorViews = new ArrayList<ImageView>();//分页列表
        imageViews = new ArrayList<ImageView>();


        imageLoader = new ImageLoader();

    }
}
