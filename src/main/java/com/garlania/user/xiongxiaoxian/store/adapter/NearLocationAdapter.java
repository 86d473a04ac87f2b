/*
 * Lists map points of interest from the Baidu map search results, one row per PoiInfo showing its
 * name and address. The holder caches both text views for reuse.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;

import java.util.List;

public class NearLocationAdapter extends BaseQuickAdapter<PoiInfo, NearLocationAdapter.PoiViewHolder> {
    public NearLocationAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_near_poiinfo_list, data);
    }

    @Override
    protected void convert(PoiViewHolder vh, PoiInfo item) {
        vh.nameView.setText(item.name);
        // An empty or null address is shown as an empty string, so a recycled row does not keep
        // the previous point's address.
        final String address = TextUtils.isEmpty(item.address) ? "" : item.address;
        vh.addressView.setText(address);
    }

    class PoiViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView addressView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_poi_name);
            addressView = itemView.findViewById(R.id.tv_poi_address);
        }
    }
}
