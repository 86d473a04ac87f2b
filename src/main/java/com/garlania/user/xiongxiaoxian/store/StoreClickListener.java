package com.garlania.user.xiongxiaoxian.store;

import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;

public interface StoreClickListener {
    /**
     * Receives the tapped store's bean and its shop id.
     */
    void onStoreClick(StoreBean storeBean, int shopId);
}
