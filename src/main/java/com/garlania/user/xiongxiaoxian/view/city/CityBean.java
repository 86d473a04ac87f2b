/*
 * One city in the province, city and county hierarchy: its id, its name and the list of its
 * counties, readable only through getters.
 */
package com.garlania.user.xiongxiaoxian.view.city;

import java.util.ArrayList;

/**
 * <b>说明：市（assets/province.json）</b><br>
 */
public class CityBean {
    private String cityId;
    private String name;
    private ArrayList<CountyBean> countyBeans;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CountyBean> getCountyBeans() {
        return countyBeans;
    }
}
