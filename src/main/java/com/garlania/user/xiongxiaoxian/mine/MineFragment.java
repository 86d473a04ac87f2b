/*
 * Shows the signed-in user's profile page: a drawer header and a main panel with nickname, phone,
 * portrait, balance and a QR code of the phone number. It also holds the click handlers that open
 * the profile, order, address, balance and settings screens. Profile data lives in the shared
 * XApplication.userBean. refreshUserInfo copies that bean into the views, while loadUserInfo asks
 * UserApi for fresh data and updateUserInfo writes balance, integral and name back into the bean.
 * Picking a portrait runs two requests in sequence, uploadPortrait then updatePortrait, before the
 * new image is shown and persisted. Logging out clears the stored token, the persisted user rows
 * and the shared bean.
 */
package com.garlania.user.xiongxiaoxian.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.gyf.barlibrary.ImmersionBar;
import com.library.gallery.ImagePickerActivity;
import com.library.gallery.SelectOptions;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.main.activity.AboutActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CheckoutOrderListActivity;
import com.garlania.user.xiongxiaoxian.main.api.FileUploadApi;
import com.garlania.user.xiongxiaoxian.mine.activity.AddressListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.CheckVersionActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.FeedBackActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyBalanceInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyIntegralActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyOrderListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdateNickNameActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePhoneActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.zxing.encoding.QrCodeEncoder;

import java.io.File;

import okhttp3.Call;

import org.litepal.LitePal;

/**
 * Destription : 个人中心
 *
 */
@Deprecated
public class MineFragment extends BaseFragment implements NavFragment.NavSelectionListener {

	/**
	 * Hosts the side menu; drawer-item handlers call closeDrawer before navigating so the menu is
	 * not left open when the user comes back.
	 */
	@BindView(R.id.fragment_mine_drawerlayout)
	DrawerLayout drawerLayout;

	/**
	 * Drawer-header views mirror the main panel's name and portrait and are refreshed together
	 * with them in refreshUserInfo and updatePortrait.
	 */
	@BindView(R.id.layout_header_portrait_img)
	ImageView img_portrait_header;
	@BindView(R.id.layout_header_name_txt)
	TextView txt_name_header;
	@BindView(R.id.layout_header_phone_txt)
	TextView txt_phone_header;

	@BindView(R.id.fragment_mine_toolbar)
	BaseToolBar toolBar;
	@BindView(R.id.fragment_mine_name_txt)
	TextView txt_nickname;
	@BindView(R.id.fragment_mine_portrait_img)
	ImageView img_portrait;
	@BindView(R.id.fragment_mine_balance_txt)
	TextView tv_balance;
    /**
     * Holds a small QR code of the phone number; tapping it opens a larger copy in a dialog.
     */
    @BindView(R.id.mine_qrcode_iv)
    ImageView mQRCodeIV;

	/**
	 * Created in initViews; loadUserInfo dereferences it, so no reload may happen before initViews
	 * has run.
	 */
	private UserApi userInfoModel;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mine;
	}

	/**
	 * Sets the title background drawable's alpha to 0 so the toolbar starts fully transparent,
	 * then lets ImmersionBar adjust the toolbar for the status bar.
	 */
	@Override
	public void preInitView() {
		Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_orange_title);
		drawable.setAlpha(0);
		toolBar.setBackground(drawable);
		ImmersionBar.setTitleBar(getActivity(), toolBar);
	}

	/**
	 * Starts the profile request and also fills the views at once from the bean XApplication
	 * already holds; the request's callback only redraws the balance text.
	 */
	@Override
	public void initViews() {
		userInfoModel = new UserApi();
		loadUserInfo();
		refreshUserInfo();
	}

	@Override
	public void afterInitView() {
		// The toolbar's left icon is the only code here that opens the drawer, always from the
		// start edge.
		toolBar.setLeftImage(R.mipmap.icon_menu_title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.START);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the nickname editor started by gotoUpdateNickName; on RESULT_OK the
		// name is read from the shared bean, not from the result Intent.
		if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
			//修改昵称
			if (XApplication.userBean != null) {
				txt_name_header.setText(XApplication.userBean.getUserName());
				txt_nickname.setText(XApplication.userBean.getUserName());
			}
		} else if (requestCode == 4 && Activity.RESULT_OK == resultCode) {
			//修改手机号码
			if (XApplication.userBean != null) {
				// Request code 4 refreshes only the header phone text; the QR code keeps encoding
				// the phone number it was built with.
				txt_phone_header.setText(XApplication.userBean.getPhone());
			}
		}
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		// A login-success broadcast reruns the same two steps as initViews, so a user who signs in
		// after the fragment was built sees their data.
		if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.login_success")) {
			loadUserInfo();
			refreshUserInfo();
		}
	}

	/**
	 * 同步用户信息
	 */
	private void refreshUserInfo() {
		// Does nothing when there is no bean. Portrait values are relative paths and are always
		// prefixed with ServerConfig.imgBaseUrl before display.
		if (XApplication.userBean != null) {
			txt_nickname.setText(XApplication.userBean.getUserName());
			txt_name_header.setText(XApplication.userBean.getUserName());
			txt_phone_header.setText(XApplication.userBean.getPhone());
			// Encodes the raw phone number into a bitmap sized 40 dp converted to pixels.
			mQRCodeIV.setImageBitmap(createQRCode(XApplication.userBean.getPhone(), DensityUtils.dp2px(context, 40.0F)));
			getImageLoader().display(context, img_portrait, ServerConfig.imgBaseUrl + XApplication.userBean.getPortrait());
			getImageLoader().display(context, img_portrait_header, ServerConfig.imgBaseUrl + XApplication.userBean.getPortrait());
		}
	}

	/**
	 * Returns null when encoding throws, after printing the stack trace; callers hand the result
	 * straight to setImageBitmap, which then shows no image.
	 */
	private Bitmap createQRCode(String phone, int size){
		Bitmap bitmap = null;
		try {
			bitmap = QrCodeEncoder.createQRCode(phone, size);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@OnClick(R.id.mine_qrcode_iv)
	void showQRCodeDialog() {
		ImageView imageView = new ImageView(context);
		// One pixel size is used for both the view and the bitmap, so the code fills the dialog
		// image without scaling; the 2 px padding on a white background gives it a white border.
		int size = DensityUtils.dp2px(context, 300.0F);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		imageView.setPadding(2, 2, 2, 2);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setImageBitmap(createQRCode(XApplication.userBean.getPhone(), size));
		DialogUtil.createThemeDialog(context, imageView, true).show();
	}

	@OnClick(R.id.menu_item_nickname_txt)
	void gotoUpdateNickName() {
		closeDrawer();
		// Uses request code 1 so onActivityResult can refresh the two name views afterwards.
		startActivityForResult(new Intent(context, UpdateNickNameActivity.class), 1);
	}

	@OnClick(R.id.tv_feedback)
	void gotoFeedBack() {
		closeDrawer();
		FeedBackActivity.start(context);
	}

	@OnClick(R.id.menu_item_password_txt)
	void updatePawword() {
		closeDrawer();
		IntentUtil.startActivity(context, UpdatePasswordActivity.class);
	}

	@OnClick(R.id.menu_item_phone_txt)
	void updatePhone() {
		closeDrawer();
		UpdatePhoneActivity.start(this, context);
	}

	@OnClick(R.id.menu_item_system_version_txt)
	void checkVersion() {
		closeDrawer();
		CheckVersionActivity.start(context);
	}

	@OnClick(R.id.tv_about_us)
	void showAbout() {
		AboutActivity.start(context);
	}

	@OnClick(R.id.fragment_mine_view_integral_txt)
	void showIntegral() {
		IntentUtil.startActivity(context, MyIntegralActivity.class);
	}

	/**
	 * 头像选择
	 */
	@OnClick(R.id.layout_header_portrait_img)
	void selectPhoto() {
		closeDrawer();
		// Single-photo picker with the camera allowed and a 700×700 crop; the callback reads
		// photos[0] because the select count is 1.
		ImagePickerActivity.show(context, new SelectOptions.Builder()
				.setShowCamera(true)
				.setCropSize(700, 700)
				.setSelectCount(1)
				.setCallback(new SelectOptions.Callback() {
					@Override
					public void onSelected(String[] photos) {
						String path = photos[0];
						uploadPortrait(new File(path));
					}
				})
				.build());
	}

	@OnClick(R.id.fragment_mine_txt_order)
	void showAllOrder() {
		IntentUtil.startActivity(context, MyOrderListActivity.class);
	}

	@OnClick({R.id.txt_order_undevliery_mine, R.id.txt_order_unreceive_mine, R.id.txt_order_uncomment_mine, R.id.txt_order_complete_mine})
	void showOrderItem(View view) {
		// Each of the four order-status views carries its tab index as a numeric string tag; the
		// parsed value becomes the order list's starting position.
		int currentItem = Integer.valueOf(view.getTag().toString());
		MyOrderListActivity.startWithPosition(context, currentItem);
	}

	@OnClick(R.id.fragment_mine_address_txt)
	void gotoReceiveAddress() {
		IntentUtil.startActivity(context, AddressListActivity.class);
	}

	@OnClick(R.id.mine_checkout_order)
	void showCheckoutOrder() {
		CheckoutOrderListActivity.start(context);
	}

	/**
	 * 余额
	 */
	@OnClick(R.id.balance_rl)
	void showBalanceInfo() {
		MyBalanceInfoActivity.start(context);
	}

	/**
	 * 执行头像上传
	 */
	private void uploadPortrait(File file) {
		// The loading indicator stays up across both requests: only the error path here hides it,
		// and on success updatePortrait hides it when the second request finishes.
		showLoading(false);
		new FileUploadApi().uploadFile(file, new ResultCallback() {
			@Override
			public void onSuccess(HttpResponse res, int id) {
				// The upload response's data is taken as the server-side portrait path.
				String portrait = res.getData().toString();
				updatePortrait(portrait);
			}

			@Override
			public void onError(Call call, int id, Exception e, int errorCode) {
				hideLoading();
				ToastUtils.show(context, e.getMessage());
			}
		});
	}

	/**
	 * 更新头像
	 *
	 * @param portrait 头像URL
	 */
	private void updatePortrait(final String portrait) {
		// Registers the uploaded path as the user's portrait. Only after this succeeds are both
		// image views, the shared bean and the LitePal rows matching the same userId updated.
		new UserApi().updateHeadPic(portrait, new ResultCallback() {
			@Override
			public void onSuccess(HttpResponse res, int id) {
				hideLoading();
				getImageLoader().display(context, img_portrait, ServerConfig.imgBaseUrl + portrait);
				getImageLoader().display(context, img_portrait_header, ServerConfig.imgBaseUrl + portrait);
				XApplication.userBean.setPortrait(portrait);
				XApplication.userBean.updateAll("userId = ?",
						XApplication.userBean.getUserId());
			}

			@Override
			public void onError(Call call, int id, Exception e, int errorCode) {
				hideLoading();
				ToastUtils.show(context, e.getMessage());
			}
		});
	}

	/**
	 * Copies only balance, integral and name, and only when both beans are non-null. Only the
	 * balance is redrawn, through MoneyUtils.wanToYuanOrZero; tv_balance is checked because the
	 * response can arrive after unbind has set the view fields to null.
	 */
	private void updateUserInfo(UserBean userBean) {
		if (userBean != null &&  XApplication.userBean!= null) {
			 XApplication.userBean.setBalance(userBean.getBalance());
			 XApplication.userBean.setIntegral(userBean.getIntegral());
			 XApplication.userBean.setUserName(userBean.getUserName());
			LogUtil.debug("user balance ==>>" +  XApplication.userBean.getBalance());
			if (tv_balance != null) {
				tv_balance.setText(MoneyUtils.wanToYuanOrZero(( XApplication.userBean.getBalance())));
			}
		}
	}

	/**
	 * 刷新用户信息
	 */
	private void loadUserInfo() {
		// Responses flagged as errors and failed calls are both ignored, leaving the current
		// values on screen.
		userInfoModel.getSelfInfo(new ResultCallback() {
			@Override
			public void onSuccess(HttpResponse res, int id) {
				if (!res.isError()) {
					UserBean info = BaseBean.parseObject(res.getData().toString(), UserBean.class);
					updateUserInfo(info);
				}
			}

			@Override
			public void onError(Call call, int id, Exception e, int errorCode) {
			}
		});
	}

	/**
	 * Does nothing if the views are unbound or the drawer is already closed, so every handler can
	 * call it.
	 */
	private void closeDrawer() {
		if (drawerLayout != null) {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			}
		}
	}

	/**
	 * 登出
	 */
	@OnClick(R.id.menu_item_logout_txt)
	void logOut() {
		// Removes the session token, deletes every persisted UserBean row and replaces the shared
		// bean with an empty one rather than null. It then hands navigation to MainActivity only
		// when that activity is the host.
		XApplication.sessionStore.remove("user_token");
		LitePal.deleteAll(UserBean.class);
		 XApplication.userBean = new UserBean();
		closeDrawer();
		if (context instanceof MainActivity) {
			((MainActivity) context).logout();
		}
	}

	/**
	 * called when this fragment has been selected
	 */
	@Override
	public void onNavigationButtonSelected(NavigationButton newButton) {
		// Selecting and reselecting this tab both reload the profile, so the balance is refreshed
		// each time the tab is shown.
		loadUserInfo();
	}

	/**
	 * called when re-select this fragment
	 */
	@Override
	public void onNavigationButtonReselected(NavigationButton oldButton) {
		loadUserInfo();
	}


}
