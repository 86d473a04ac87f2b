/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.OnOptionsSelectListener):
 * written for this app from its callers; not the library's code.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen positions when the options picker is confirmed.
 */
public interface OnOptionsSelectListener {

    /**
     * @param options1 position in the first list
     * @param options2 position in the second list (0 when there is none)
     * @param options3 position in the third list (0 when there is none)
     * @param v        the confirm button
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
