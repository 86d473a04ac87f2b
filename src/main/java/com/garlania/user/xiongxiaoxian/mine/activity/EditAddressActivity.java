/*
 * Lets the user create a new delivery address or edit an existing one, sends it to the server
 * through UserApi, and returns RESULT_OK to the caller. start packs an AddressBean into the intent
 * and onPreCreate reads it back. initViews seeds the coordinates from the logged-in user, then
 * fillAddress fills the form; an address with a non-empty id switches the screen into update mode.
 * The area picker and the map screen (request code 1) both write the shared fields areaIds,
 * cityName, longitude and latitude. submit validates these fields and passes them to updateAddress
 * or createAddress.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.map.LocationMapActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.city.CityBean;
import com.garlania.user.xiongxiaoxian.view.city.CountyBean;
import com.garlania.user.xiongxiaoxian.view.city.ProvinceBean;
import com.garlania.user.xiongxiaoxian.view.city.AddressPicker;

import okhttp3.Call;

public class EditAddressActivity extends BaseActivity {

    /**
     * Province/city/county picker, also used by fillAddress to look up the logged-in user's region
     * by name.
     */
    private AddressPicker cityManager;

    private UserApi mineApi;

    /**
     * Bean passed in by start; it stays null if the activity is launched without the "address"
     * extra. A non-empty address id marks an edit.
     */
    private AddressBean address = null;

    /**
     * Set by fillAddress in edit mode so submit can skip the location-text check for an existing
     * address.
     */
    private boolean isEditing = false;
    /**
     * Province, city and county ids joined by commas, e.g. ids 1, 12 and 123 give "1,12,123".
     * Empty or null means no area is chosen, which blocks submit.
     */
    private String areaIds;
    private String cityName;//收货城市
    /**
     * Sent as strings such as "0.0". They start from the user's stored location and are then
     * overwritten by the edited address or by a map pick.
     */
    private double longitude, latitude;

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.address_edit_receive)
    EditText edit_receiver;//收货人
    @BindView(R.id.address_edit_phone)
    EditText edit_phone;//收货人手机
    @BindView(R.id.address_txt_address)
    TextView txt_location;
    @BindView(R.id.txt_address_area)
    TextView txt_area;//收货城市
    @BindView(R.id.address_edit_door)
    EditText edit_door;

    /**
     * A null bean is replaced by a new AddressBean so the "address" extra is always present. The
     * activity is started for result with request code 2.
     */
    public static void start(Activity context, AddressBean mAddressBean) {
        if (mAddressBean == null) {
            mAddressBean = new AddressBean();
        }
        Bundle extras = new Bundle();
        extras.putSerializable("address", mAddressBean);
        IntentUtil.startActivityForResultWithBundle(context, EditAddressActivity.class, extras, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void onPreCreate() {
        // Runs before initViews, so address is ready when fillAddress reads it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            address = (AddressBean) extras.getSerializable("address");
        }

    }

    @Override
    public void initViews() {
        // Default coordinates; fillAddress replaces them when an existing address is edited.
        if (XApplication.userBean != null) {
            longitude = XApplication.userBean.getLongitude();
            latitude = XApplication.userBean.getLatitude();
        }
        view_title.setTitle(R.string.edit_address_title);
        mineApi = new UserApi();
        // Must exist before fillAddress, whose create-mode branch needs it to resolve the user's
        // region.
        cityManager = new AddressPicker(this);
        fillAddress();
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one gotoLocationMap passes to LocationMapActivity; other codes and
        // cancelled results are ignored.
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            if (data != null && data.getExtras() != null) {
                PoiInfo poiBean = data.getExtras().getParcelable("poibean");
                txt_location.setText(poiBean.name);
                LatLng location = poiBean.location;
                // If the picked place has no location, the previous coordinates are kept.
                if (location != null) {
                    longitude = location.longitude;
                    latitude = location.latitude;
                }
            }
        }
    }

    @OnClick(R.id.btn_complete)
    void saveAddress() {
        submit();
    }

    private void fillAddress() {
        // Edit mode copies every field from the existing address. The area label here joins the
        // names with no separator, while the picker path uses tabs.
        if (address != null && !TextUtils.isEmpty(address.getAddressId())) {
            view_title.setTitle(getString(R.string.update_address_title));
            isEditing = true;
            edit_receiver.setText(address.getName());
            edit_phone.setText(address.getPhone());
            txt_location.setText(address.getAddress());
            edit_door.setText(address.getDoor());
            txt_area.setText(address.getProivce() + address.getCity() + address.getCounty());
            this.cityName = address.getCity();
            areaIds = address.getProviceId() + "," + address.getCityId() + "," + address.getCountyId();
            latitude = address.getLatitude();
            longitude = address.getLongitude();
        }else if (cityManager != null && XApplication.userBean != null && !TextUtils.isEmpty(XApplication.userBean.getDistrict())) {
            ProvinceBean provinceBean = cityManager.findProvince(XApplication.userBean.getProvince());
            CityBean cityBean = cityManager.findCity(XApplication.userBean.getCity());
            CountyBean countyBean = cityManager.findCounty(XApplication.userBean.getDistrict());

            if (provinceBean != null && cityBean != null && countyBean != null) {
                txt_area.setText(provinceBean.getName() + "\t" + cityBean.getName() + "\t" + countyBean.getName());
                // Same id format as the picker callback: province, city and county ids joined by
                // commas.
                areaIds = provinceBean.getAreaId() + "," + cityBean.getCityId() + "," + countyBean.getCountryId();

                this.cityName = cityBean.getName();
            }
        }
    }

    @OnClick(R.id.address_txt_address)
    void gotoLocationMap() {
        // The map screen is opened for cityName, so the area must be chosen first.
        if (TextUtils.isEmpty(cityName)) {
            ToastUtils.show(this, "请选择收货地区");
        } else {
            LocationMapActivity.start(EditAddressActivity.this, cityName, 1);
        }
    }

    @OnClick(R.id.txt_address_area)
    void showCityPickerView() {
        // Hides the soft keyboard so it does not cover the picker.
        KeyboardUtils.hideKeyboard(view_title);
        cityManager.show(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int provinceIndex, int cityIndex, int countyIndex, View v) {
                // The picker indices are mapped back through the same province, city and county
                // lists the picker shows.
                ProvinceBean provinceBean = cityManager.getProvince(provinceIndex);
                CityBean cityBean = provinceBean.getCityBeans().get(cityIndex);
                CountyBean countyBean = cityBean.getCountyBeans().get(countyIndex);

                txt_area.setText(provinceBean.getName() + "\t" + cityBean.getName() + "\t" + countyBean.getName());
                areaIds = provinceBean.getAreaId() + "," + cityBean.getCityId() + "," + countyBean.getCountryId();

                cityName = cityBean.getName();
            }
        });
    }

    /**
     * Fields are checked in order, and a toast names the first one missing. Only the receiver and
     * phone are trimmed before their check.
     */
    private void submit() {
        String receiveName = edit_receiver.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String doorNumber = edit_door.getText().toString();
        if (TextUtils.isEmpty(receiveName)) {
            ToastUtils.show(this, getString(R.string.toast_input_receiver));
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.toast_input_phone));
        } else if (TextUtils.isEmpty(areaIds)) {
            ToastUtils.show(this, getString(R.string.toast_select_area));
        } else if (TextUtils.isEmpty(txt_location.getText().toString()) && !isEditing) {
            ToastUtils.show(this, getString(R.string.toast_input_address));
        } else if (TextUtils.isEmpty(doorNumber)) {
            ToastUtils.show(this, getString(R.string.toast_input_door));
        } else {
            String address = txt_location.getText().toString();
            // Uses the same id test as fillAddress to choose between update and create.
            if (this.address != null && !TextUtils.isEmpty(this.address.getAddressId())) {
                updateAddress(this.address.getAddressId(), receiveName, phone, address, areaIds, doorNumber, longitude + "", latitude + "");
            } else {
                // New addresses are sent with country code "+86"; updates send no country code.
                createAddress(receiveName, "+86", phone, address, areaIds, doorNumber, longitude + "", latitude + "");
            }
        }
    }


    /**
     * Shows a loader while the request runs. On success it returns RESULT_OK and closes; on error
     * it hides the loader and shows the exception message while the form stays open.
     */
    private void updateAddress(String addressId, String receiveName, String phone, String address, String areaIds, String doorNumber, String longitude, String latitude) {
        showLoading(false);
        mineApi.updateAddress(addressId, receiveName, phone, address, areaIds, doorNumber, longitude, latitude, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                ToastUtils.show(EditAddressActivity.this, getString(R.string.toast_update_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.show(EditAddressActivity.this, e.getMessage());
            }
        });
    }


    /**
     * Same flow as updateAddress but calls addAddress and shows a different success toast.
     */
    private void createAddress(String receiveName, String countryCode, String phone, String address, String areaIds, String doorNumber, String longitude, String latitude) {
        showLoading(false);
        mineApi.addAddress(receiveName, countryCode, phone, address, areaIds, doorNumber, longitude, latitude, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                ToastUtils.show(EditAddressActivity.this, getString(R.string.toast_save_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.show(EditAddressActivity.this, e.getMessage());
            }
        });
    }


}
