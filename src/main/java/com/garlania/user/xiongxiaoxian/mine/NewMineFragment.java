/*
 * Builds the personal-centre tab: a collapsing header showing portrait, name, points, balance and
 * coupon count, plus a list of function entries. initViews creates the UserApi and fills the list.
 * loadUserInfo then fetches the user's data asynchronously, and updateUserInfo copies it into the
 * shared XApplication.userBean, saves it and renders it. The same fetch reruns whenever the
 * navigation tab is selected or reselected, and after the user-info screen returns. Taps open the
 * order, points, coupon, wallet and membership screens; the user-info and wallet screens are
 * started with request codes 2 and 3, which onActivityResult uses to refresh the header or log
 * out.
 */
package com.garlania.user.xiongxiaoxian.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.interf.AppBarStateChangeListener;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.activity.MembershipCardActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyIntegralActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyOrderListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyShopCouponActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UserInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.WalletActivity;
import com.garlania.user.xiongxiaoxian.mine.adapter.MineFunctionAdapter;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.FunctionBean;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

import okhttp3.Call;

public class NewMineFragment extends BaseFragment implements NavFragment.NavSelectionListener {

    /**
     * Created in initViews; loadUserInfo dereferences it, so nothing may call loadUserInfo before
     * initViews has run.
     */
    private UserApi userInfoModel;
    private MineFunctionAdapter functionAdapter;
    /**
     * The adapter is built around this same list, so initFunctions adds entries here and then
     * notifies the adapter instead of handing it a new list.
     */
    private ArrayList<FunctionBean> functionList;
    @BindView(R.id.iv_mine_portrait)
    ImageView mPortraitIv;
    @BindView(R.id.tv_mine_name)
    TextView mNameTv;
    @BindView(R.id.tv_mine_integral)
    TextView mIntegralTv;
    @BindView(R.id.tv_mine_balance)
    TextView mBalanceTv;
    @BindView(R.id.recyclerview_function)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.tv_mine_coupon)
    TextView mCouponCountTv;
    @BindView(R.id.layout_collaps)
    CollapsingToolbarLayout mCollapsLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new;
    }


    @Override
    public void preInitView() {
        // Alpha 0 makes the toolbar background fully transparent so the expanded header shows
        // through; ImmersionBar then adjusts the toolbar for the status bar height.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_orange_title);
        drawable.setAlpha(0);
        mToolBar.setBackground(drawable);
        ImmersionBar.setTitleBar(getActivity(), mToolBar);
    }

    @Override
    public void initViews() {

        userInfoModel = new UserApi();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        functionList = new ArrayList<>();
        functionAdapter = new MineFunctionAdapter(functionList);
        mRecyclerView.setAdapter(functionAdapter);

        initFunctions();

        // Skipped when no user is stored or the stored user is logged out, leaving the header with
        // its layout defaults.
        if (XApplication.userBean != null && XApplication.userBean.isLogin()) {
            loadUserInfo();
        }
    }


    @Override
    public void afterInitView() {
        // The cast requires the collapsing layout's direct parent in the layout to be an
        // AppBarLayout; otherwise this throws ClassCastException.
        AppBarLayout appBar = (AppBarLayout) mCollapsLayout.getParent();
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the two end states change the title; while the bar is between them the
                // previous title stays.
                if (state == State.EXPANDED) {
                    //展开状态
                    mToolBar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mToolBar.setTitle("我的");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from showUserInfo; if the user logged out on that screen,
        // MainActivity handles the logout, otherwise the header is reloaded.
        if (2 == requestCode) {
            if (XApplication.userBean == null || !XApplication.userBean.isLogin()) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).logout();
                }
            } else {
                // 头像、昵称可能已修改
                loadUserInfo();
            }
        } else if (3 == requestCode && -1 == resultCode) {
            // Code 3 comes from showBalance and -1 is Activity.RESULT_OK; the balance is redrawn
            // from the stored userBean without a new fetch and without the first-character size
            // span that updateUserInfo applies.
            if (XApplication.userBean != null) {
                mBalanceTv.setText(String.format(context.getString(R.string.format_money), MoneyUtils.wanToYuanOrZero(XApplication.userBean.getBalance())));
            }
        }
    }

    /**
     * 设置功能菜单
     */
    private void initFunctions() {
        String[] titles = context.getResources().getStringArray(R.array.mine_function_array);
        int[] icons = new int[]{R.mipmap.icon_function_message, R.mipmap.icon_function_bear,
                R.mipmap.icon_function_checkout, R.mipmap.icon_function_red_coupon, R.mipmap.icon_function_coupon,
                R.mipmap.icon_function_receive, R.mipmap.icon_function_feedback, R.mipmap.icon_function_setting,
                R.mipmap.icon_function_about};

        // Each title takes the icon at the same index, so the string array may hold at most the
        // nine icons listed here or icons[i] throws ArrayIndexOutOfBoundsException; surplus icons
        // are ignored.
        for (int i = 0; i < titles.length; i++) {
            FunctionBean bean = new FunctionBean();
            bean.setIconRes(icons[i]);
            bean.setTitle(titles[i]);
            functionList.add(bean);
        }

        functionAdapter.notifyDataSetChanged();
    }

    /**
     * 显示个人信息
     */
    @OnClick(R.id.iv_mine_portrait)
    void showUserInfo() {
        // Request code 2 is matched in onActivityResult to reload or log out when this screen
        // returns.
        UserInfoActivity.start(this, context, 2);
    }

    /**
     * 查看订单列表
     */
    @OnClick({R.id.tv_mine_order_all, R.id.tv_mine_order_delivery, R.id.tv_mine_order_receive, R.id.tv_mine_order_comment,
            R.id.tv_mine_order_complete})
    void showOrderList(View view) {
        // Each order button's tag must hold a numeric string; a missing or non-numeric tag throws
        // here. The parsed number picks the starting position in the order list.
        int position = Integer.valueOf(view.getTag().toString());
        MyOrderListActivity.startWithPosition(context, position);
    }

    /**
     * 显示积分活动
     */
    @OnClick(R.id.rlayout_integral)
    void showIntegral() {
        IntentUtil.startActivity(context, MyIntegralActivity.class);
    }

    /**
     * 显示优惠券列表
     */
    @OnClick(R.id.rlayout_coupon)
    void showCoupon() {
        // Only the coupon entry checks login first, opening the login screen instead when the user
        // is logged out.
        if (LoginChecker.checkLoginOrRedirect(context)) {
            MyShopCouponActivity.start(context);
        }
    }

    /**
     * 显示我的余额
     */
    @OnClick(R.id.rlayout_balance)
    void showBalance() {
        // Request code 3 lets onActivityResult redraw the balance when the wallet returns
        // RESULT_OK.
        WalletActivity.start(this, context, 3);
    }

    /**
     * 显示会员二维码
     */
    @OnClick(R.id.tv_mine_qrcode)
    void showQRCodeDialog() {
        MembershipCardActivity.start(context);
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfo(UserBean userBean) {
        // The response arrives asynchronously, so the fragment may already be destroyed; a null
        // parse result is dropped as well.
        if (null == userBean || destroyed) {
            return;
        }

        // Without a stored user the fetched data is discarded and nothing on screen changes.
        if (XApplication.userBean != null) {
            XApplication.userBean.setBalance(userBean.getBalance());
            XApplication.userBean.setIntegral(userBean.getIntegral());
            XApplication.userBean.setUserName(userBean.getUserName());
            XApplication.userBean.setPortrait(userBean.getPortrait());
            XApplication.userBean.setCouponCount(userBean.getCouponCount());
            XApplication.userBean.save();

            String money = String.format(context.getString(R.string.format_money), MoneyUtils.wanToYuanOrZero(XApplication.userBean.getBalance()));
            SpannableString systemSpan = new SpannableString(money);
            // Sets characters 0 to 1, the first character of the formatted amount, to the font_14
            // size while the rest keeps the view's own size.
            SpanUtils.setTextSizeSpan(systemSpan, 0, 1, context.getResources().getDimensionPixelSize(R.dimen.font_14));
            mBalanceTv.setText(systemSpan);


            mIntegralTv.setText(String.valueOf(XApplication.userBean.getIntegral()));
            mNameTv.setText(XApplication.userBean.getUserName());
            mCouponCountTv.setText(XApplication.userBean.getCouponCount());

            // The portrait value is a path, joined onto ServerConfig.imgBaseUrl to form the full
            // image address.
            getImageLoader().display(context, mPortraitIv, ServerConfig.imgBaseUrl + XApplication.userBean.getPortrait());
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Failures are ignored, so the header keeps whatever it showed before; only a non-error
        // response has its data parsed as a UserBean.
        userInfoModel.getSelfInfo(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                if (!response.isError()) {
                    UserBean userBean = BaseBean.parseObject(response.getData().toString(), UserBean.class);
                    updateUserInfo(userBean);
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int statusCode) {

            }
        });
    }


    @Override
    public void onNavigationButtonSelected(NavigationButton button) {
        // Unlike initViews, no login check is made here; every select or reselect of this tab
        // refetches the header data.
        loadUserInfo();
    }

    @Override
    public void onNavigationButtonReselected(NavigationButton button) {
        loadUserInfo();
    }
}
