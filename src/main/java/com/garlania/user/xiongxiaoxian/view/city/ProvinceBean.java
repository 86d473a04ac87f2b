/*
 * Top of the province, city and county hierarchy: each province carries its id, its name and its
 * cities, and each city carries its counties.
 */
package com.garlania.user.xiongxiaoxian.view.city;

import java.util.ArrayList;

/**
 * <b>说明：省（assets/province.json）</b><br>
 */
public class ProvinceBean {
    private String areaId;
    private String name;
    private ArrayList<CityBean> cityBeans;

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityBeans() {
        return cityBeans;
    }
}
