package com.garlania.user.xiongxiaoxian.map;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;

import java.util.List;

/**
 * Shows each search result PoiInfo as an item_search_poi row with its name and address. Apart from
 * that layout and its view ids, it works like PoiAdapter.
 */
public class PoiSearchAdapter extends BaseQuickAdapter<PoiInfo,PoiSearchAdapter.PoiSearchViewHolder> {

    /**
     * The activity's search list is passed here and then refilled in place on every search reply,
     * before notifyDataSetChanged is called.
     */
    public PoiSearchAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_search_poi, data);
    }

    @Override
    protected void convert(PoiSearchViewHolder viewHolder, PoiInfo item) {
        viewHolder.nameView.setText(item.name);
        viewHolder.addressView.setText(item.address);
    }

    /**
     * The view ids must match item_search_poi, since convert writes straight into these fields.
     */
    class PoiSearchViewHolder extends BaseViewHolder{
        private TextView nameView;
        private TextView addressView;
        public PoiSearchViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_search_poi_txt_name);
            addressView = (TextView) view.findViewById(R.id.item_search_poi_txt_address);
        }
    }
}
