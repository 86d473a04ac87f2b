/*
 * Shows a panel, aligned to the bottom, that opens navigation to one fixed destination in one of
 * three external map apps. The constructor stores the coordinates and name. initView then inflates
 * the panel and binds its four buttons through ButterKnife to onClick. Every button click, and any
 * click on the outer layout, first calls the NavigationCallback set by setSelectCallBack. A map
 * button then checks that app's package with KeyboardUtils.isAppInstalled and either starts an
 * ACTION_VIEW intent built from the stored values or shows a toast.
 */
package com.garlania.user.xiongxiaoxian.mine.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;

public class MapNavView extends RelativeLayout{

    /**
     * Destination coordinates and name, set once in the constructor and read by each map button.
     */
    private double latitude;
    private double longitude;
    private String destName;
    private Context context;
    /**
     * Stays null until setSelectCallBack is called, so every call site checks for null.
     */
    private NavigationCallback callback;

    public MapNavView(Context context,double latitude,double longitude,String destName) {
        super(context);
        this.context = context;
        this.latitude = latitude;
        this.destName = destName;
        this.longitude = longitude;
        initView();
    }

    private void initView() {
        // attachToRoot is false so that addView below can attach the panel with its own
        // full-width, bottom-aligned params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_map_nav,this,false);
        ButterKnife.bind(this,view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(view,params);
        // Clicks on the outer layout outside the panel's buttons also reach the callback, so a tap
        // beside the panel acts like cancel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null){
                    callback.onNavigate();
                }
            }
        });
    }

    @OnClick({R.id.tv_amap,R.id.tv_baidumap,R.id.tv_tencent,R.id.tv_cancel})
    void onClick(View view){
        // The callback fires before the switch for all four buttons, including cancel, and also
        // when the chosen map app is missing.
        if (callback != null){
            callback.onNavigate();
        }
        switch (view.getId()){
            case R.id.tv_amap:
                // When the package is absent nothing is started and the user sees only the toast.
                if (KeyboardUtils.isAppInstalled(context,"com.autonavi.minimap")){
                    openAmap(latitude,longitude,destName);
                }else {
                    ToastUtils.showToast(context,"未安装高德地图");
                }
                break;
            case R.id.tv_baidumap:
                if (KeyboardUtils.isAppInstalled(context,"com.baidu.BaiduMap")){
                    openBaiduMap(latitude,longitude);
                }else {
                    ToastUtils.showToast(context,"未安装百度地图");
                }
                break;
            case R.id.tv_tencent:
                if (KeyboardUtils.isAppInstalled(context,"com.tencent.map")){
                    openTencentMap(latitude,longitude,destName);
                }else {
                    ToastUtils.showToast(context,"未安装腾讯地图");
                }
                break;
            case R.id.tv_cancel:
                break;
        }
    }
    public void setSelectCallBack(NavigationCallback callBack){
        this.callback = callBack;
    }
    public interface NavigationCallback{
        void onNavigate();
    }



    /**
     * 打开百度地图
     * */
    private void openBaiduMap(double latitude,double longitude){
        // Uses only the coordinates, not destName; latitude 30.5 and longitude 114.3 give a
        // location value of 30.5,114.3.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("baidumap://map/geocoder?location="+latitude+","+longitude));
        context.startActivity(intent);
    }
    /**
     * 打开高德地图
     * */
    private void openAmap(double latitude,double longitude,String dest){
        // The start point is a fixed label with empty coordinates, and the destination comes from
        // the stored latitude, longitude and dest.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("androidamap://route?sourceApplication=appName" +
                        "&slat=&slon=&sname=我的位置&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + dest + "&dev=0&t=2"));
        context.startActivity(intent);
    }

    /**
     * 打开腾讯地图
     * */
    private void openTencentMap(double latitude,double longitude,String dest){
        Intent intent = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to="+dest+"&tocoord="+latitude+
                        ","+longitude+"&policy=0&referer=appName"));
        context.startActivity(intent);
    }

}
