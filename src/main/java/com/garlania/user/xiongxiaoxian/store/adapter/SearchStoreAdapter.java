/*
 * Shows stores found by a search, one StoreBean per item_search_store row, with logo, name,
 * address and distance. convert passes each row to fillItem, which sets all four views directly
 * from the bean.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;

import java.util.List;

public class SearchStoreAdapter extends BaseImageAdapter<StoreBean, SearchStoreAdapter.SearchStoreViewHolder> {

    public SearchStoreAdapter(@Nullable List<StoreBean> data) {
        super(R.layout.item_search_store, data);
    }

    @Override
    protected void convert(SearchStoreViewHolder helper, StoreBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(SearchStoreViewHolder holder, StoreBean storeBean) {
        // The logo path is appended to imgBaseUrl as is. Unlike the goods adapters, it is not
        // split on commas and gets no default picture. The picture is then requested through
        // loadImage from BaseImageAdapter.
        loadImage(mContext, holder.logo, ServerConfig.imgBaseUrl + storeBean.getLogo());
        holder.name.setText(storeBean.getName());
        holder.address.setText(storeBean.getAddress());
        holder.distance.setText(storeBean.getDistance());
    }

    class SearchStoreViewHolder extends BaseViewHolder {
        ImageView logo;
        TextView name;
        TextView address;
        TextView distance;

        public SearchStoreViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.item_search_img_store_pic);
            name = (TextView) view.findViewById(R.id.item_search_txt_store_name);
            address = (TextView) view.findViewById(R.id.item_search_txt_store_address);
            distance = (TextView) view.findViewById(R.id.item_search_txt_distance);
        }
    }
}
