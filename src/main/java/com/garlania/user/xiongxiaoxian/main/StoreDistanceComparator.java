/*
 * Orders StoreBean objects by ascending numeric distance, with stores lacking a distance placed
 * last.
 */
package com.garlania.user.xiongxiaoxian.main;

import android.text.TextUtils;

import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;

import java.util.Comparator;

public class StoreDistanceComparator implements Comparator {

    @Override
    public int compare(Object o, Object t1) {
        // Both arguments are cast to StoreBean, so any other element type throws
        // ClassCastException.
        return compareByDistance((StoreBean) o, (StoreBean) t1);
    }

    public int compareByDistance(StoreBean storeBean, StoreBean t1) {
        // A null bean or empty distance sorts after any store with a distance.
        boolean missing1 = storeBean == null || TextUtils.isEmpty(storeBean.getDistance());
        boolean missing2 = t1 == null || TextUtils.isEmpty(t1.getDistance());
        if (missing1 || missing2) {
            return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
        }
        // Distances must parse as doubles, else NumberFormatException; e.g. "1.2" against "0.8"
        // returns a positive value, so 0.8 sorts first.
        Double distance1 = Double.valueOf(storeBean.getDistance());
        Double distance2 = Double.valueOf(t1.getDistance());
        return distance1.compareTo(distance2);
    }

}
