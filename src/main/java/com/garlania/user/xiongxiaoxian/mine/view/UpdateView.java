/*
 * Holds an UpdateListener set through setUpdateListener; its only constructor is protected, so
 * only subclasses or code in the same package can create it.
 */
package com.garlania.user.xiongxiaoxian.mine.view;

import android.widget.RelativeLayout;

public class UpdateView extends RelativeLayout {

    private UpdateListener updateListener;

    public void setUpdateListener(UpdateListener listener){
        updateListener = listener;
    }

    protected UpdateView() {
        super(null);
    }

    public interface UpdateListener{

    }
}
