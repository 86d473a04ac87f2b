/*
 * Binds AddressBean rows into address-list items. Each row gets one combined address line,
 * out-of-scope rows are greyed out, and a checkbox marks the default address. selectedPosition
 * records the row last known to be default, and setDefaultAddress moves that mark on server
 * success and then redraws every row. Delete and edit taps are passed to an optional
 * AddressClickListener with the row's current position. A wait dialog is created lazily and covers
 * the set-default request.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;

import java.util.List;

import okhttp3.Call;

public class AddressListAdapter extends BaseQuickAdapter {
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    Dialog loadingDialog;
    private AddressClickListener clickListener;

    /**
     * -1 means no default row has been seen. bindItem sets this when it binds a row whose
     * isDefault is 1, and a successful setDefaultAddress sets it as well.
     */
    private int selectedPosition = -1;

    public AddressListAdapter(@Nullable List data) {
        super(R.layout.item_address_list, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new AddressViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((AddressViewHolder) helper, (AddressBean) item);
    }


    protected void bindItem(final AddressViewHolder holder, AddressBean bean) {
        // Captured at bind time to remember the default row. The checkbox, delete and edit
        // listeners read the layout position again when clicked.
        final int position = holder.getLayoutPosition();

        holder.nameText.setText(bean.getName());
        holder.phoneText.setText(bean.getPhone());
        // The address line is built only when both province and city are non-empty, and otherwise
        // it is empty. The province is dropped when the city string already contains it: province
        // "P" with city "P City" gives "P City" followed by county and address.
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(bean.getProivce()) && !TextUtils.isEmpty(bean.getCity())){
            if (!bean.getCity().contains(bean.getProivce())) {
                builder.append(bean.getProivce()+bean.getCity());
            } else {
                builder.append(bean.getCity());
            }
            builder.append(bean.getCounty());
            builder.append(bean.getAddress());
            // The door part is added only when it is non-empty and not "0".
            if(!TextUtils.isEmpty(bean.getDoor()) && !TextUtils.equals(bean.getDoor(),"0")){
                builder.append(bean.getDoor());
            }
        }
        holder.addressText.setText(builder.toString());

        // In-scope rows show the edit, delete and default controls. Out-of-scope rows hide those
        // controls and show the invalid overlay and the warning text instead.
        if(bean.getIsScope()){
            holder.invalidView.setVisibility(View.GONE);
            holder.warningText.setVisibility(View.GONE);
            holder.operationView.setVisibility(View.VISIBLE);
        }else{
            holder.invalidView.setVisibility(View.VISIBLE);
            holder.warningText.setVisibility(View.VISIBLE);
            holder.operationView.setVisibility(View.GONE);
        }

        // The default row's checkbox is checked and disabled so it cannot be unticked. Other rows
        // are explicitly re-enabled because holders are reused for different rows.
        if(bean.getIsDefault() == 1){
            selectedPosition = position;
            holder.defaultCheckBox.setChecked(true);
            holder.defaultCheckBox.setEnabled(false);
        }else{
            holder.defaultCheckBox.setChecked(false);
            holder.defaultCheckBox.setEnabled(true);
        }

        // Reads the bean at the row's position at click time. For a non-default row it ticks and
        // locks the box right away, before the server answers.
        holder.defaultCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressBean bean = (AddressBean) getItem(holder.getLayoutPosition());
                if(bean.getIsDefault() != 1){
                    holder.defaultCheckBox.setChecked(true);
                    holder.defaultCheckBox.setEnabled(false);
                    setDefaultAddress(bean.getAddressId(),holder.getLayoutPosition());
                }
            }
        });

        // Delete and edit do nothing unless a listener has been set.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onDelete(holder.getLayoutPosition());
                }
            }
        });

        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onEdit(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setClickListener(AddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shows the wait dialog and asks UserApi to make addressId the default. A new UserApi is
     * created on each call.
     */
    private void setDefaultAddress(String addressId, final int position) {
        showLoading(mContext);
        UserApi presenter = new UserApi();
        presenter.setDefaultAddress(addressId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                dismissLoading();
                ((AddressBean)getItem(position)).setIsDefault(1);

                if(selectedPosition != -1){
                    ((AddressBean)getItem(selectedPosition)).setIsDefault(0);
                }

                selectedPosition = position;

                notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                dismissLoading();
                // The beans are unchanged on error, so the rebind restores the tapped checkbox to
                // unchecked and enabled. The exception message is then shown as a toast.
                notifyDataSetChanged();
                ToastUtils.showToast(mContext,e.getMessage());
            }
        });
    }

    /**
     * Looks up each row's views once when the holder is created.
     */
    class AddressViewHolder extends BaseViewHolder {
        private TextView nameText;
        private TextView phoneText;
        private TextView addressText;
        private TextView editText;
        private TextView deleteText;

        private CheckBox defaultCheckBox;

        private View operationView;
        private View invalidView;
        private TextView warningText;

        public AddressViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.item_address_txt_name);
            phoneText = (TextView) view.findViewById(R.id.item_address_txt_phone);
            addressText = (TextView) view.findViewById(R.id.item_address_adress_txt);
            editText = (TextView) view.findViewById(R.id.tv_address_edit);
            deleteText = (TextView) view.findViewById(R.id.tv_address_delete);
            defaultCheckBox = (CheckBox) view.findViewById(R.id.cbox_address_default);

            operationView = view.findViewById(R.id.rlayout_address_operation);
            invalidView = view.findViewById(R.id.view_invalid);
            warningText = (TextView) view.findViewById(R.id.tv_address_warning);

        }
    }

    /**
     * Both get the row's current position.
     */
    public interface AddressClickListener {
        void onDelete(int position);

        void onEdit(int position);
    }

    /**
     * The dialog is built with the context given on the first call, and later calls only show it
     * again.
     */
    public void showLoading(Context context) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createWaitDialog(context, false);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses only when a dialog exists and is showing, so extra calls have no effect.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
