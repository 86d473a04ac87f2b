/*
 * Connects MineFragment to its layout. The constructor looks up each view by id in the source
 * view, stores the nine view fields the fragment reads, and attaches click listeners that forward
 * to the fragment's handler methods. Each clickable view is also kept in a field of its own so
 * unbind can detach its listener later. unbind must be called once when the views go away; a
 * second call throws. The four order-status views share showOrderItem and pass it the clicked
 * view, whose tag selects the list position.
 */
package com.garlania.user.xiongxiaoxian.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private MineFragment target;

  /**
   * The portrait header is both a bound field and a click target; this reference exists so unbind
   * can remove its listener.
   */
  private View viewPortraitHeader;

  /**
   * The QR image is likewise both a field and a click target.
   */
  private View viewQRCode;

  private View viewNickname;

  private View viewFeedback;

  private View viewPassword;

  private View viewPhone;

  private View viewVersion;

  private View viewAbout;

  private View viewIntegral;

  /**
   * Opens the full order list; the next four fields hold the status-specific entries, which all
   * forward to showOrderItem.
   */
  private View viewOrder;

  private View viewOrderComplete;

  private View viewOrderUncomment;

  private View viewOrderUndelivery;

  private View viewOrderUnreceive;

  private View viewAddress;

  /**
   * The remaining references are click-only views: checkout orders, balance and the logout menu
   * item.
   */
  private View viewCheckoutOrder;

  private View viewBalance;

  private View viewLogout;

  /**
   * Must run on the UI thread. The required lookups throw an IllegalStateException naming the
   * field or method in the description string when an id is missing from the layout.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Views bound only as fields use findRequiredViewAsType, which finds and casts in one step.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
    // Views that are both fields and click targets are found first and then cast, so the same View
    // instance can be stored for unbind.
    view = Utils.findRequiredView(source, R.id.layout_header_portrait_img, "field 'img_portrait_header' and method 'selectPhoto'");
    target.img_portrait_header = Utils.castView(view, R.id.layout_header_portrait_img, "field 'img_portrait_header'", ImageView.class);
    viewPortraitHeader = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap starts the photo
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    target.txt_name_header = Utils.findRequiredViewAsType(source, R.id.layout_header_name_txt, "field 'txt_name_header'", TextView.class);
    target.txt_phone_header = Utils.findRequiredViewAsType(source, R.id.layout_header_phone_txt, "field 'txt_phone_header'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.fragment_mine_toolbar, "field 'toolBar'", BaseToolBar.class);
    target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.fragment_mine_name_txt, "field 'txt_nickname'", TextView.class);
    target.img_portrait = Utils.findRequiredViewAsType(source, R.id.fragment_mine_portrait_img, "field 'img_portrait'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.fragment_mine_balance_txt, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_qrcode_iv, "field 'mQRCodeIV' and method 'showQRCodeDialog'");
    target.mQRCodeIV = Utils.castView(view, R.id.mine_qrcode_iv, "field 'mQRCodeIV'", ImageView.class);
    viewQRCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQRCodeDialog();
      }
    });
    // The drawer items from here on are bound as methods only; the fragment holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.menu_item_nickname_txt, "method 'gotoUpdateNickName'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUpdateNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'gotoFeedBack'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_password_txt, "method 'updatePawword'");
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePawword();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_phone_txt, "method 'updatePhone'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_system_version_txt, "method 'checkVersion'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'showAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_view_integral_txt, "method 'showIntegral'");
    viewIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_txt_order, "method 'showAllOrder'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllOrder();
      }
    });
    // The four order-status views get separate listeners, but each forwards the clicked view p0 so
    // showOrderItem can read that view's own tag.
    view = Utils.findRequiredView(source, R.id.txt_order_complete_mine, "method 'showOrderItem'");
    viewOrderComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_uncomment_mine, "method 'showOrderItem'");
    viewOrderUncomment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_undevliery_mine, "method 'showOrderItem'");
    viewOrderUndelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_unreceive_mine, "method 'showOrderItem'");
    viewOrderUnreceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_address_txt, "method 'gotoReceiveAddress'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReceiveAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_checkout_order, "method 'showCheckoutOrder'");
    viewCheckoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCheckoutOrder();
      }
    });
    // The balance row forwards to showBalanceInfo, which opens the balance screen without touching
    // the drawer.
    view = Utils.findRequiredView(source, R.id.balance_rl, "method 'showBalanceInfo'");
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBalanceInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_logout_txt, "method 'logOut'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
  }

  /**
   * Clears in a fixed order: target first, so a second call fails at once, then the fragment's
   * nine view fields, then every listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's bound view fields are null, which is why its network callbacks
    // check tv_balance and closeDrawer checks drawerLayout.
    target.drawerLayout = null;
    target.img_portrait_header = null;
    target.txt_name_header = null;
    target.txt_phone_header = null;
    target.toolBar = null;
    target.txt_nickname = null;
    target.img_portrait = null;
    target.tv_balance = null;
    target.mQRCodeIV = null;

    // Removing each listener drops the anonymous listener that referenced the fragment, so the
    // views no longer hold the fragment through it.
    viewPortraitHeader.setOnClickListener(null);
    viewPortraitHeader = null;
    viewQRCode.setOnClickListener(null);
    viewQRCode = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewIntegral.setOnClickListener(null);
    viewIntegral = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewOrderComplete.setOnClickListener(null);
    viewOrderComplete = null;
    viewOrderUncomment.setOnClickListener(null);
    viewOrderUncomment = null;
    viewOrderUndelivery.setOnClickListener(null);
    viewOrderUndelivery = null;
    viewOrderUnreceive.setOnClickListener(null);
    viewOrderUnreceive = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewCheckoutOrder.setOnClickListener(null);
    viewCheckoutOrder = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
