/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.poi.PoiCitySearchOption): the query of a keyword search in a city.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.poi;

/**
 * Keyword, city, and the page (from 0, of pageCapacity results, 10 by default) wanted.
 */
public class PoiCitySearchOption {

    String keyword;
    String city;
    int pageCapacity = 10;
    int pageNum;

    public PoiCitySearchOption() {
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
