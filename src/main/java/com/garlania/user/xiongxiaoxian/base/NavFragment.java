/*
 * Bottom navigation bar fragment that owns five NavigationButtons and swaps the matching content
 * fragment into a host container when a tab is chosen. The host must call initNavigation with a
 * context, FragmentManager and container id before any selection, because selectButton and
 * switchFragment use those fields. initNavigation clears other fragments and selects home. A tap
 * passes through onClick, which sends three tabs to login when a user object exists but is not
 * logged in, then through selectButton, which notifies the listener, updates selected states and
 * detaches the old tab's fragment while it adds or reattaches the new one.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.main.fragment.CategoryFragment;
import com.garlania.user.xiongxiaoxian.mine.NewMineFragment;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.redenvelope.RedenvelopeFragment;
import com.garlania.user.xiongxiaoxian.store.fragment.ShopCartFragment;
import com.garlania.user.xiongxiaoxian.store.fragment.StoreHomeFragment;
import com.garlania.user.xiongxiaoxian.weight.DashedRectShape;

import java.util.List;

/**
 * 导航栏
 */

public class NavFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.fragment_nav_home)
    NavigationButton nav_home;
    @BindView(R.id.fragment_nav_categroy)
    NavigationButton nav_category;
    @BindView(R.id.fragment_nav_redenvelope)
    NavigationButton nav_redenvelope;
    @BindView(R.id.fragment_nav_shopcart)
    NavigationButton nav_shopcart;
    @BindView(R.id.fragment_nav_mine)
    NavigationButton nav_mine;

    private Context hostContext;

    private FragmentManager fragmentManager;
    private int containerId;
    private NavigationButton currentButton;
    private NavSelectionListener listener;
    private NavigationButton lastClicked = null;

    /**
     * Host callback: selected fires when a different tab becomes current, and reselected fires
     * when the current tab is tapped again, which causes no fragment switch.
     */
    public interface NavSelectionListener{
        void onNavigationButtonSelected(NavigationButton button);
        void onNavigationButtonReselected(NavigationButton button);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_nav;
    }

    @Override
    public void initViews() {
        // 白色背景叠加分隔线
        ShapeDrawable dividerDrawable = new ShapeDrawable(new DashedRectShape(new RectF(0,1,0,0)));
        // The divider is the second layer of the LayerDrawable, so it is drawn over the white
        // layer.
        dividerDrawable.getPaint().setColor(getResources().getColor(R.color.background_divider_grey));

        LayerDrawable layer = new LayerDrawable(new Drawable[]{
                new ColorDrawable(getResources().getColor(R.color.white)),
                dividerDrawable
        });

        rootView.setBackground(layer);

        // Each setup also clears the button's cached fragment and sets its tag to the fragment
        // class name, which switchFragment uses as the FragmentManager tag.
        nav_home.setup(R.drawable.ic_nav_home_select, R.string.nav_main_home, StoreHomeFragment.class);
        nav_category.setup(R.drawable.ic_nav_category_select, R.string.nav_main_category, CategoryFragment.class);
        nav_redenvelope.setup(R.drawable.ic_nav_redenvelope_select, R.string.nav_main_redenvelope, RedenvelopeFragment.class);
        nav_shopcart.setup(R.drawable.icon_nav_shopcart_selector, R.string.nav_main_shopcart, ShopCartFragment.class);
        nav_mine.setup(R.drawable.icon_nav_me_selector, R.string.nav_main_mine, NewMineFragment.class);
    }

    @Override
    public void afterInitView() {
    }

    @OnClick({R.id.fragment_nav_home,R.id.fragment_nav_categroy,R.id.fragment_nav_redenvelope,R.id.fragment_nav_shopcart,R.id.fragment_nav_mine})
    @Override
    public void onClick(View v) {
        // Recorded before the login check, so restoreLastSelected selects this tab even when this
        // tap was diverted to login.
        lastClicked = (NavigationButton) v;

        switch (v.getId()){
            case R.id.fragment_nav_redenvelope:
            case R.id.fragment_nav_shopcart:
            case R.id.fragment_nav_mine:
                // Applies only when userBean exists and reports not logged in; a null userBean
                // lets the tap reach selectButton. The login screen is started with request code 3
                // and no tab changes.
                if(XApplication.userBean!=null && !XApplication.userBean.isLogin()){
                    LoginActivity.startForResult(hostContext, 3);
                    return;
                }
                break;
        }

        if(v instanceof NavigationButton){
            NavigationButton nb = (NavigationButton) v;
            selectButton(nb);
        }
    }

    /**
     * The null check covers calls made before the views are bound or after unbind has cleared
     * nav_shopcart.
     */
    public void setShopCartCount(int size){
        if(nav_shopcart!=null)
            nav_shopcart.setBadgeCount(size);
    }

    public void initNavigation(Context context, FragmentManager mgr, int containerId, NavSelectionListener listener){
        this.hostContext = context;
        this.fragmentManager = mgr;
        this.containerId = containerId;
        this.listener = listener;

        // Removes every other fragment first, so the first switchFragment adds to a container
        // holding no earlier content.
        removeExistingFragments();

        // On a first call currentButton is null, so home is selected with a selected notification,
        // not a reselect.
        lastClicked = nav_home;
        selectButton(nav_home);
    }

    /**
     * remove every fragment in the FragmentManager other than this one
     */
    private void removeExistingFragments(){
        FragmentTransaction trans = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();

        // No transaction is committed when there is nothing to remove.
        if(trans!=null && fragments!=null && fragments.size()!=0){
            boolean hasDeleted = false;
            for(Fragment fragment : fragments){
                if(fragment!=this && fragment!=null){
                    trans.remove(fragment);
                    hasDeleted = true;
                }
            }
            if(hasDeleted)
                trans.commitNow();
        }
    }

    /**
     * 1. notify the listener that the button is selected (or reselected)
     * 2. set the button to be selected
     * 3. switch fragment with the new fragment
     * @param nb  the NavigationButton that is to be selected
     */
    private void selectButton(NavigationButton nb){
        NavigationButton oldButton = null;
        if(currentButton!=null){
            oldButton = currentButton;
            // Tapping the current tab only reports a reselect: there is no state change and no
            // transaction.
            if(oldButton==nb){
                notifyReselected(oldButton);
                return;
            }else {
                oldButton.setSelected(false);
            }
        }
        // The listener is notified before the selected states and fragments change.
        notifySelected(nb);

        nb.setSelected(true);
        switchFragment(oldButton, nb);
        // Set last, so switchFragment above still receives the previous tab as oldButton.
        currentButton = nb;
    }

    /**
     * notify the {@link NavSelectionListener} that the button is reselected
     * @param nb  the NavigationButton
     */
    private void notifyReselected(NavigationButton nb){
        if (listener != null) {
            listener.onNavigationButtonReselected(nb);
        }
    }

    /**
     * notify the {@link NavSelectionListener} that the button is selected
     * @param nb  the NavigationButton
     */
    private void notifySelected(NavigationButton nb) {
        if (listener != null) {
            listener.onNavigationButtonSelected(nb);
        }
    }

    /**
     * 1. detach the old Fragment if there is any
     * 2. new a Fragment if there is none inside the new Navigation Button
     * 3. add the new Fragment with tag or attach the existing one
     * 4. commit the transaction
     * @param ob  current navigation button (may be null)
     * @param nb  new navigation button (may be null)
     */
    private void switchFragment(NavigationButton ob, NavigationButton nb) {
        FragmentTransaction trans = fragmentManager.beginTransaction();

        // Detach keeps the old fragment in the FragmentManager, and the button keeps the instance,
        // so it can be reattached later instead of recreated.
        if(ob!=null && ob.getFragment()!=null){
            trans.detach(ob.getFragment());
        }
        if(nb!=null){
            Fragment fragment = nb.getFragment();
            if(fragment==null){
                // The first selection of a tab creates its fragment by class name with the
                // button's args; later selections take the attach branch with the cached instance.
                fragment = Fragment.instantiate(hostContext, nb.getClx().getName(), nb.getArgs());
                trans.add(containerId,fragment,nb.getTag());
                nb.setFragment(fragment);
            }else{
                trans.attach(fragment);
            }
        }
        // commit is asynchronous, unlike the commitNow in removeExistingFragments.
        trans.commit();
    }

    public void selectHome(){
        // Goes through selectButton, so if home is already current only a reselect is reported;
        // lastClicked is not changed.
        selectButton(nav_home);
    }

    /**
     * get the shop cart button
     * @return  the shop cart button
     */
    public View getShopCartButton(){
        return nav_shopcart;
    }

    public void restoreLastSelected() {
        // If lastClicked is already the current tab, this only reports a reselect.
        if(lastClicked!=null){
            selectButton(lastClicked);
        }
    }
}
