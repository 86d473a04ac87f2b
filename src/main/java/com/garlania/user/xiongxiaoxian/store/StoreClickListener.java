package com.garlania.user.xiongxiaoxian.store;

import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;

public interface StoreClickListener {
    /**
     * Receives the store's bean and its cart count.
     */
    void onStoreClick(StoreBean storeBean, int cartCount);
}
