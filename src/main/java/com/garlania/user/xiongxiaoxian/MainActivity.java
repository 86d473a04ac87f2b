/*
 * Main screen that hosts a NavFragment, which swaps tab fragments into the content frame and
 * passes tab selections on to fragments that also listen. When the views are set up it may open
 * the update screen, then starts location setup. If GPS is off, a settings dialog is shown
 * (request 4). If runtime permissions are missing, they are requested under code 5. Either path
 * ends in startLocationService, which starts LocationService and broadcasts start_location. A
 * logout broadcast or a call to logout() returns to the home tab, and back must be pressed twice
 * within two seconds to finish every activity in ActivityStack.
 */
package com.garlania.user.xiongxiaoxian;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavFragment.NavSelectionListener;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.main.LocationService;
import com.garlania.user.xiongxiaoxian.main.update.UpdateActivity;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.PermissionUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;

public class MainActivity extends BaseActivity implements NavFragment.NavSelectionListener{

    NavFragment navFragment;
    /**
     * Starts at 0, so the first back press always falls outside the two-second window and shows
     * the exit toast.
     */
    private long lastBackPressTime =0;

    @Override
    public int getLayoutId() {
        // Sets the window pixel format to translucent as a side effect, before the layout id is
        // returned.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        FragmentManager manager = getSupportFragmentManager();
        // Looked up by id in the fragment manager rather than created here; a missing fragment
        // would make initNavigation throw.
        navFragment = (NavFragment) manager.findFragmentById(R.id.act_main_nav_fragment);
        navFragment.initNavigation(this, manager, R.id.act_main_content_framelayout, this);
        // Runs before location setup, once each time the views are set up.
        checkUpdate();
        checkLocationPermission();
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Only the app's logout action is handled here; any other broadcast gets only the base
        // handling above.
        if(TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.logout")) {
            navFragment.selectHome();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 5, used by both requestPermissions calls, is handled; an empty grantResults,
        // as when the request is interrupted, is ignored without a toast.
        if(requestCode == 5 && grantResults.length > 0) {
            boolean isPermissionAllGranted = true;
            // ANDs every result, so one denial fails them all: {GRANTED, DENIED, GRANTED} gives
            // false, the failure toast is shown, and the service is not started.
            for(int i=0;i<permissions.length;i++) {
                isPermissionAllGranted = isPermissionAllGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                LogUtil.debug("check result main=="+permissions[i]+ " :: "+grantResults[i]);
            }

            if(isPermissionAllGranted)
                startLocationService();
            else
                ToastUtils.showToast("请求位置权限失败");
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    private void checkUpdate() {
        // Opens the update screen only when XApplication.versionBean is set and reports an update;
        // a null bean skips it.
        if(XApplication.versionBean != null && XApplication.versionBean.isUpdate()){
            UpdateActivity.launch(this, XApplication.versionBean);
        }
    }



    private void checkLocationPermission() {
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // GPS being off takes precedence; the dialog path continues in onActivityResult with
        // request 4, which does the permission step skipped here.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ){
            showGpsDialog();
        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startLocationService();
        }else{
            // All three permissions must be held; the same set is requested under code 5 and
            // answered in onRequestPermissionsResult.
            boolean hasPermissions = PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
            if(hasPermissions) {
                startLocationService();
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 5);
            }
        }
    }

    void showGpsDialog() {
        // Not cancelable, so a button must be picked: the settings button opens the system
        // location screen under request 4, and cancel broadcasts location_fail and leaves the
        // service unstarted.
        AlertDialog dialog = DialogUtil.createDialogBuilder(this, getString(R.string.prompt),"您的GPS定位服务未打开，可能会导致无法定位或定位不准，是否现在去设置？",
                "去设置", "取消", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 4);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.location_fail");
                        sendBroadcast(intent);
                    }
                }).show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = DensityUtils.getScreenWidth(this);    //宽度设置为全
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    private void startLocationService() {
        // Starts the service first and then sends the start_location broadcast; this is the only
        // place in this class that sends it.
        Intent intent = new Intent(this, LocationService.class);
        startService(intent);
        this.sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.start_location"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("rq = "+resultCode+" resu="+resultCode);
        // Any return from the location settings screen (request 4) starts the location service,
        // whatever the result code, once the runtime permissions are held; otherwise they are requested.
        if(requestCode == 4) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)) {
                startLocationService();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 5);
            }
        }else if(requestCode == 3 && RESULT_OK == resultCode) {
            // Reached only for request 3 with RESULT_OK; the nav fragment restores its previously
            // selected tab.
            if(navFragment != null)
                navFragment.restoreLastSelected();
        }
    }

    @Override
    public void onNavigationButtonSelected(NavigationButton navigationButton) {
        // Forwards the selection only when the tab's fragment also implements
        // NavSelectionListener; other fragments are not told.
        Fragment fragment = navigationButton.getFragment();

        if(fragment!=null && fragment instanceof NavSelectionListener) {
            ((NavSelectionListener)fragment).onNavigationButtonSelected(navigationButton);
        }
    }

    @Override
    public void onNavigationButtonReselected(NavigationButton navigationButton) {
        // Same forwarding as for a first selection, for a tab tapped while it is already selected.
        Fragment fragment = navigationButton.getFragment();

        if(fragment!=null && fragment instanceof NavSelectionListener) {
            ((NavSelectionListener)fragment).onNavigationButtonReselected(navigationButton);
        }
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar text and icons via ImmersionBar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Same effect as the logout broadcast; does nothing until initViews has found the nav
     * fragment.
     */
    public void logout() {
        if (navFragment != null) {
            navFragment.selectHome();
        }
    }

    /**
     * Null until initViews has found the nav fragment.
     */
    public View getShopCartButton() {
        return navFragment == null ? null : navFragment.getShopCartButton();
    }

    public void selectTab(int tab) {
        if (navFragment != null) {
            navFragment.setShopCartCount(tab);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event is consumed by returning true, so the default back handling never
        // runs for this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Repeat events from a held key are ignored, so holding back cannot count as the
            // second press.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Example: a press at t=10000 ms shows the toast; a press at 11500 (1500 ms later)
                // finishes everything; a press at 12500 instead shows the toast again and restarts
                // the window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showToast(this, getString(R.string.double_click_exit));
                    lastBackPressTime =System.currentTimeMillis();
                } else {
                    // finishAll covers the activities registered in ActivityStack; finish() ends
                    // this one directly as well.
                    ActivityStack.getInstance().finishAll();
                    finish();
                }
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
