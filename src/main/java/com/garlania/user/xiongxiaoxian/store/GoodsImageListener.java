/*
 * Callback for a goods image tap: the ImageView, its GoodsBean and goods id.
 */
package com.garlania.user.xiongxiaoxian.store;

import android.widget.ImageView;

import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;

public interface GoodsImageListener {
    void onImageClick(ImageView shareImgView, GoodsBean goodsBean, int goodsId);
}
