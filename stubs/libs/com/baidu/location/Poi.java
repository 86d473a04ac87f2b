/*
 * Stand-in for the Baidu Location SDK 7.x (com.baidu.location.Poi): a point of interest near a location fix.
 * Written for this app; not the library's code.
 */
package com.baidu.location;

/**
 * Name of a point of interest listed with a location fix.
 */
public class Poi {

    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
