/*
 * Loads a three-level province, city and county list from the province.json asset once, at
 * construction, and shows it in a cascading options picker. loadData fills three structures in one
 * pass: flat bean lists searched by name, maps keyed by each level's id, and nested name lists
 * whose indexes line up with the picker's columns. The listener passed to show receives picker
 * indexes, and getProvince turns the first of these back into a province through the same load
 * order.
 */
package com.garlania.user.xiongxiaoxian.view.city;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地址选择
 */

public class AddressPicker {

    //省市区domain
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    /**
     * The flat lists hold every city and every county across all provinces, in load order, so
     * findCity and findCounty return the first name match across all provinces rather than within
     * one chosen province.
     */
    private ArrayList<CityBean> cities = new ArrayList<>();
    private ArrayList<CountyBean> counties = new ArrayList<>();

    //省市区map
    private HashMap<String, ProvinceBean> provinceMap = new HashMap<>();
    private HashMap<String, CityBean> cityMap = new HashMap<>();
    private HashMap<String, CountyBean> countyMap = new HashMap<>();

    //省市区三级数据
    private ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * cityNames.get(i) lists the cities of province i, and countyNames.get(i).get(j) lists the
     * counties of city j in province i; the picker reports these index pairs back.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();

    private Context context;

    /**
     * Parsing runs synchronously here, so constructing this object reads and decodes the whole
     * asset on the calling thread.
     */
    public AddressPicker(Context context) {
        this.context = context;
        loadData();
    }

    /**
     * A new picker is built on each call; the listener receives the selected province, city and
     * county indexes into the nested name lists.
     */
    public void show(OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerBuilder(context, listener)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
        picker.setPicker(provinceNames, cityNames, countyNames);
        picker.show();
    }


    /**
     * Maps the picker's first index back to a province; an index outside the loaded list throws
     * IndexOutOfBoundsException, as does any index when loading produced nothing.
     */
    public ProvinceBean getProvince(int position) {
        return provinces.get(position);
    }

    /**
     * Linear scan by exact name; returns null for a null or empty name or when nothing matches,
     * and the first match if names repeat.
     */
    public ProvinceBean findProvince(String provinceName) {
        ProvinceBean province = null;
        if (!TextUtils.isEmpty(provinceName)) {
            for (ProvinceBean bean : provinces) {
                if (TextUtils.equals(bean.getName(), provinceName)) {
                    province = bean;
                    break;
                }
            }
        }
        return province;
    }

    /**
     * Same lookup as findProvince, over the cities of every province.
     */
    public CityBean findCity(String cityName) {
        CityBean city = null;
        if (!TextUtils.isEmpty(cityName)) {
            for (CityBean bean : cities) {
                if (TextUtils.equals(bean.getName(), cityName)) {
                    city = bean;
                    break;
                }
            }
        }
        return city;
    }

    /**
     * Same lookup as findProvince, over the counties of every city.
     */
    public CountyBean findCounty(String countyName) {
        CountyBean county = null;
        if (!TextUtils.isEmpty(countyName)) {
            for (CountyBean bean : counties) {
                if (TextUtils.equals(bean.getName(), countyName)) {
                    county = bean;
                    break;
                }
            }
        }
        return county;
    }

    private void loadData() {
        // If the asset cannot be read, AssetReader returns an empty string.
        String jsonData = new AssetReader().readAsset(context, "province.json");

        Type type = new TypeToken<List<ProvinceBean>>() {
        }.getType();
        // Gson yields null for empty input, and the check below then leaves the picker with no
        // data.
        ArrayList<ProvinceBean> tempProvinces = BaseBean.createGson().fromJson(jsonData, type);

        if (tempProvinces != null && !tempProvinces.isEmpty()) {
            int provinceSize = tempProvinces.size();

            for (int i = 0; i < provinceSize; i++) {
                ProvinceBean province = tempProvinces.get(i);
                provinces.add(province);
                provinceMap.put(province.getAreaId(), province);
                provinceNames.add(province.getName());

                //City
                ArrayList<String> cityNameList = new ArrayList<>();
                //County
                ArrayList<ArrayList<String>> countyNameList = new ArrayList<>();

                // The loops dereference getCityBeans and getCountyBeans directly, so they rely on
                // every province and every city having a non-null list.
                ArrayList<CityBean> tempCities = province.getCityBeans();

                int citySize = tempCities.size();
                for (int j = 0; j < citySize; j++) {
                    CityBean city = tempCities.get(j);
                    cities.add(city);
                    cityMap.put(city.getCityId(), city);
                    cityNameList.add(city.getName());

                    // A new county list is created for each city and added even when empty, which
                    // keeps countyNameList aligned one-to-one with cityNameList.
                    ArrayList<String> countyNameSub = new ArrayList<>();

                    int countySize = city.getCountyBeans().size();
                    for (int k = 0; k < countySize; k++) {
                        CountyBean county = city.getCountyBeans().get(k);
                        counties.add(county);
                        countyMap.put(county.getCountryId(), county);
                        countyNameSub.add(county.getName());
                    }

                    countyNameList.add(countyNameSub);
                }
                // Both lists are added once per province, even one with no cities, so cityNames
                // and countyNames keep the same indexes as provinceNames.
                cityNames.add(cityNameList);
                countyNames.add(countyNameList);
            }

        }
    }

}
