/*
 * Shows each PoiInfo as an item_map_poi row with its name and address. The holder looks up both
 * TextViews once, and convert only sets their text.
 */
package com.garlania.user.xiongxiaoxian.map;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;

import java.util.List;

public class PoiAdapter extends BaseQuickAdapter<PoiInfo,PoiAdapter.PoiViewHolder> {

    /**
     * LocationMapActivity passes the list it later clears and refills before calling
     * notifyDataSetChanged on this adapter.
     */
    public PoiAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_map_poi, data);
    }

    @Override
    protected void convert(PoiViewHolder viewHolder, PoiInfo item) {
        viewHolder.nameView.setText(item.name);
        viewHolder.addressView.setText(item.address);
    }

    /**
     * The view ids here must exist in item_map_poi, or the fields stay null and convert fails.
     */
    class PoiViewHolder extends BaseViewHolder{
        private TextView nameView;
        private TextView addressView;
        public PoiViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_poi_txt_name);
            addressView = (TextView) view.findViewById(R.id.item_poi_txt_address);
        }
    }
}
