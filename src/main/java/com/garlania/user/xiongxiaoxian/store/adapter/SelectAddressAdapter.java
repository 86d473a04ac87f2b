/*
 * Lists AddressBean entries to choose a receiver from, showing name, phone and an assembled
 * address line. Entries whose getIsScope is false are covered with a mask and a label. The
 * expanded flag decides how many rows the list reports: getItemCount caps it while collapsed, and
 * setExpanded and isExpanded let the caller switch and query that state.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<AddressBean, SelectAddressAdapter.SelectAddressViewHolder> {

    /**
     * Starts collapsed, so a new adapter reports at most two rows.
     */
    private boolean expanded = false;

    public SelectAddressAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_select_address_receiver, data);
    }

    @Override
    protected void convert(SelectAddressViewHolder helper, AddressBean item) {
        fillItem(helper, item);
    }

    // When collapsed, at most two entries are shown
    @Override
    public int getItemCount() {
        // For 5 addresses this returns 2 when collapsed and 5 when expanded; for 1 address it
        // returns 1 either way.
        return expanded ? super.getItemCount() : Math.min(2, super.getItemCount());
    }

    protected void fillItem(SelectAddressViewHolder holder, AddressBean model) {
        holder.receiverText.setText(model.getName());
        holder.phoneText.setText(model.getPhone());
        StringBuilder addrText = new StringBuilder();
        // The line is built only when both province and city are non-empty; otherwise the text is
        // set empty and county and street are skipped too. If the city text already contains the
        // province text, the province is left out so it is not shown twice. For example, province
        // "X" and city "Y" give "XY", followed by county and address.
        if (!TextUtils.isEmpty(model.getProivce()) && !TextUtils.isEmpty(model.getCity())) {
            if (!model.getCity().contains(model.getProivce())) {
                addrText.append(model.getProivce() + model.getCity());
            } else {
                addrText.append(model.getCity());
            }
            addrText.append(model.getCounty());
            addrText.append(model.getAddress());
        }
        holder.infoText.setText(addrText.toString());

        // Both views are set in each branch so a recycled row does not keep another entry's mask.
        if (model.getIsScope()) {
            holder.maskView.setVisibility(View.GONE);
            holder.offAreaLabel.setVisibility(View.GONE);
        } else {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.offAreaLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the flag; the visible row count changes once the caller refreshes the adapter.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    class SelectAddressViewHolder extends BaseViewHolder {
        TextView receiverText;
        TextView phoneText;
        TextView infoText;
        TextView offAreaLabel;
        View maskView;

        public SelectAddressViewHolder(View view) {
            super(view);
            receiverText = (TextView) view.findViewById(R.id.tv_address_receiver);
            phoneText = (TextView) view.findViewById(R.id.tv_address_phone);
            infoText = (TextView) view.findViewById(R.id.tv_address_info);
            offAreaLabel = (TextView) view.findViewById(R.id.tv_offarea_lable);
            maskView = view.findViewById(R.id.rlayout_mask);
        }
    }
}
