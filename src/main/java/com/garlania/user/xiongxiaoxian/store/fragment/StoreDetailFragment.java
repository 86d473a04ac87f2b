/*
 * Shows one store's details. The shop id from the arguments drives a single request made while the
 * views are set up, and the first store in the returned JSON list fills in the address, phone,
 * business and delivery hours, a row of service tags and a horizontal strip of photos. The list
 * and adapter are created in initViews before the request starts, and the success callback later
 * writes into them. The license image address is saved from the response for the license link, so
 * a tap before any load succeeds passes null.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.store.activity.StoreLicenseActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreImageAdapter;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class StoreDetailFragment extends BaseFragment {

    @BindView(R.id.store_images_recyclerview)
    RecyclerView mRecyclerView;//显示门店示例照片
    @BindView(R.id.store_location_txt)
    TextView txt_location;//显示门店地址
    @BindView(R.id.store_phone_txt)
    TextView txt_phone;//显示门店电话
    @BindView(R.id.tv_delivery_time)
    TextView mDeliveryTimeTv;//显示门店配送时间
    @BindView(R.id.layout_service_info)//显示门店服务
            FlowLayout mFlowLayout;
    @BindView(R.id.store_business_hours_txt)//显示门店营业时间
            TextView txt_hours;

    private StoreImageAdapter imageAdapter;
    private ArrayList<String> imageUrls;
    private String shopId;//门店Id,由参数传入

    private ShopApi shopApi;

    private String licenseImg; //执照图片地址


    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_detail;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // A missing argument falls back to an empty id, and the request is still sent with it.
        shopId = arguments.getString("shopId", "");
    }

    @Override
    public void initViews() {
        // Order matters here: the api, the list and the adapter must exist before loadStoreInfo
        // runs at the end of this method, because its callback updates them.
        shopApi = new ShopApi();
        imageUrls = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);//横向滚动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平方向显示
        mRecyclerView.setLayoutManager(layoutManager);//设置管理对象
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the left edge gets spacing, so every photo, the first included, is indented
                // by margin_default, and the last one has no gap on its right.
                outRect.left = context.getResources().getDimensionPixelOffset(R.dimen.margin_default);//设置照片间距
            }
        });

        // The adapter is given imageUrls, and showStoreInfo refills that list in place rather than
        // creating a new one, then notifies the adapter.
        imageAdapter = new StoreImageAdapter(imageUrls);
        mRecyclerView.setAdapter(imageAdapter);
        loadStoreInfo(shopId);

    }

    private void showStoreInfo(StoreBean storeBean) {
        if (storeBean != null) {
            licenseImg = storeBean.getLicenseImg();
            txt_location.setText(storeBean.getAddress());
            txt_phone.setText(storeBean.getTelphone());
            // Both hours lines use one format string with two placeholders. For example, start
            // 08:00 and end 22:00 fill the business line, while the delivery line uses the
            // separate dStartTime and dEndTime values.
            txt_hours.setText(String.format(getString(R.string.format_store_busniess_hours), storeBean.getStartTime(), storeBean.getEndTime()));

            mDeliveryTimeTv.setText(String.format(getString(R.string.format_store_busniess_hours), storeBean.getdStartTime(), storeBean.getdEndTime()));

            showServiceInfo(storeBean.getSerivceIntro());

            String[] tempArray;//设置门店照片，显示多张照片
            // A null or empty image string gives no photos, while "a.jpg,b.jpg" gives two entries.
            // Split drops trailing empty pieces, so "a.jpg," still gives one entry, but ",a.jpg"
            // gives an empty first entry.
            if (TextUtils.isEmpty(storeBean.getImage())) {
                tempArray = null;
            } else {
                tempArray = storeBean.getImage().split(",");//使用逗号将多张图片分割开
            }

            // Clearing first means a later response replaces the photos instead of adding to them.
            imageUrls.clear();
            if (tempArray != null && tempArray.length > 0) {
                imageUrls.addAll(Arrays.asList(tempArray));
            }
            imageAdapter.notifyDataSetChanged();//更新照片


        }
    }

    private void showServiceInfo(String serviceInfo) {//显示门店服务
        mFlowLayout.removeAllViews();//删除所有子视图
        // The value "0" counts as having no services, just like an empty string. The old tags are
        // removed before this check, so stale tags never stay on screen.
        if (TextUtils.isEmpty(serviceInfo) || TextUtils.equals(serviceInfo, "0")) {
            return;
        }

        String[] tempArray = serviceInfo.split(",");
        // A string made only of commas, such as ",,", splits into an empty array and is caught
        // here.
        if (tempArray == null || tempArray.length == 0) {
            return;
        }
        for (String temp : tempArray) {
            // Each piece gets its own inflated tag, created unattached and then added explicitly.
            // An empty middle piece, as in "a,,b", still adds a tag that keeps the layout's
            // default text.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_store_service_text, mFlowLayout, false);//添加视图
            if (!TextUtils.isEmpty(temp)) {
                textView.setText(temp);
            }
            mFlowLayout.addView(textView);

        }
    }


    private void loadStoreInfo(String shopId) {
        // Both callbacks hide this indicator first, so it is cleared whether the request succeeds
        // or fails.
        showLoading(false);
        shopApi.getAllDetail(shopId, new ResultCallback() {

            @Override
            public void onSuccess(HttpResponse response, int id) {//请求成功
                hideLoading();
                // The destroyed check stops a response that arrives after the fragment is gone
                // from touching its views.
                if (destroyed || response.isError()) {//页面已销毁或返回错误
                    return;
                }

                Type type = new TypeToken<List<StoreBean>>() {//解析返回数据
                }.getType();
                // The data is turned back into text and parsed as a list of StoreBean. Only the
                // first element is shown, and a null or empty list leaves the views as they were.
                List<StoreBean> storeBeans = BaseBean.createGson().fromJson(response.getData().toString(), type);
                if (storeBeans == null ||
                        storeBeans.size() <= 0) {
                    return;
                }
                showStoreInfo(storeBeans.get(0));//显示数据
            }

            @Override
            public void onError(Call call, int id, Exception e, int code) {//请求失败
                // A failure only hides the indicator, and the views keep whatever they showed
                // before.
                hideLoading();
            }

        });
    }


    @OnClick(R.id.store_license_txt)
    void showStoreLicense() {
        StoreLicenseActivity.start(context, licenseImg);
    }


}
