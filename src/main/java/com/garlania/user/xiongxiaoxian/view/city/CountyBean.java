/*
 * The bottom level of the province, city and county hierarchy: an id and a name, read-only.
 */
package com.garlania.user.xiongxiaoxian.view.city;

/**
 * <b>说明：区县（assets/province.json）</b><br>
 */
public class CountyBean {
    private String countryId;
    private String name;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
