/*
 * Shows the user's saved delivery addresses in a swipe-to-delete list and lets them add, edit,
 * delete or, when opened for a result, pick one. An optional shop id arrives in the intent extras
 * in onPreCreate. It decides both which list loadAddresses requests and what a tap on an item
 * does. initViews builds the list and starts the first load, and initData then wires the swipe
 * menu, item taps and the edit and delete buttons. All of these index into the one addressList
 * that the adapter also renders, and returning from the add screen, or from request code 2 with
 * RESULT_OK, reloads through onActivityResult.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseDelRecyclerView;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.adapter.AddressListAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddressListActivity extends BaseActivity {

     UserApi addressApi;

     private AddressListAdapter adapter;
     /**
      * Backing list shared with the adapter; it is only cleared and refilled, or shrunk, in place,
      * so the adapter keeps seeing the same instance.
      */
     private ArrayList<AddressBean> addressList;

     /**
      * Null unless the launching intent carried extras, empty when the extras lacked the key, and
      * "-1" when any address may be picked.
      */
     private String shopId;

    @BindView(R.id.view_title)
     BaseToolBar view_title;
    @BindView(R.id.act_address_recyclerview)
     BaseDelRecyclerView mRecyclerView;

    @Override public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    public static void start(Context context) {
        IntentUtil.startActivity(context, AddressListActivity.class);
    }

    /**
     * A non-empty shop id travels in a bundle under "shopId"; otherwise the screen opens for a
     * result with no extras, so shopId stays null and taps on items return nothing.
     */
    public static void startForResult(Context context,String shopId,int reqcode){
        if(!TextUtils.isEmpty(shopId)) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            IntentUtil.startActivityForResultWithBundle(context, AddressListActivity.class,bundle, reqcode);
        }else{
            IntentUtil.startActivityForResult(context, AddressListActivity.class, reqcode);
        }
    }

    @Override public void onPreCreate() {
        if(getIntent()!=null) {
            if (getIntent().getExtras() != null) {
                shopId = getIntent().getExtras().getString("shopId", "");
            }
        }
    }

    @Override public void initViews() {
        view_title.setTitle(R.string.receiver_address_title);
        addressApi = new UserApi();
        addressList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first included, gets a top gap of spacing_10 converted to whole
                // pixels.
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.spacing_10);
            }
        });
        adapter = new AddressListAdapter(addressList);
        mRecyclerView.setAdapter(adapter);

        // The loading indicator shown here is hidden by whichever loadAddresses callback runs.
        showLoading(false);
        loadAddresses();
    }

    @Override
    public void initData() {
        view_title.setBackDefault();

        mRecyclerView.setMenuListener(new OnItemMenuClickListener() {
            @Override public void onItemClick(SwipeMenuBridge menu, int position) {
                // The swipe menu's position indexes addressList directly, so the list and the
                // adapter must stay in the same order.
                AddressBean addressBean = addressList.get(position);
                deleteAddress(addressBean.getAddressId(), position);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no shop id neither branch runs, so the tap is ignored and the screen stays
                // open.
                if (!TextUtils.isEmpty(shopId) && TextUtils.equals(shopId,"-1")){// "-1": any address may be picked
                    AddressBean addressBean = addressList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("addressBean", addressBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if (!TextUtils.isEmpty(shopId)) {// only addresses within the delivery range may be picked
                    AddressBean addressBean = addressList.get(position);
                    // An address outside the range leaves the screen open and shows a toast
                    // instead of returning a result.
                    if(addressBean.getIsScope()) {
                        Intent intent = new Intent();
                        intent.putExtra("addressBean", addressBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        ToastUtils.show(AddressListActivity.this,"该地址不在配送范围内");
                    }
                }
            }
        });
        adapter.setClickListener(new AddressListAdapter.AddressClickListener() {
            @Override public void onEdit(int pos) {
                EditAddressActivity.start(AddressListActivity.this,addressList.get(pos));
            }

            @Override
            public void onDelete(int pos) {
                deleteAddress(addressList.get(pos).getAddressId(), pos);
            }
        });
    }

    @OnClick(R.id.btn_add_address) void addNewAddress() {
        // Request code 1 marks the add screen; onActivityResult reloads for it whatever the result
        // code.
        IntentUtil.startActivityForResult(this, EditAddressActivity.class, 1);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads even when the add screen was cancelled, while request code 2
        // reloads only on RESULT_OK.
        if (requestCode == 1 || (requestCode == 2 && RESULT_OK == resultCode)) {
            loadAddresses();
        }
    }

    /**
     * Deletes on the server and, on success, removes the row at position locally instead of
     * reloading the whole list; on failure the exception message is shown as a toast and the list
     * is left as it was.
     */
    private void deleteAddress(String addressId, final int position) {
        showLoading(false);
        addressApi.deleteAddress(addressId, new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                addressList.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
                ToastUtils.show(AddressListActivity.this, e.getMessage());
            }
        });
    }

    private void loadAddresses() {
        String shopid;
        // "-1" is sent as an empty string; any other value, null included, is passed through
        // unchanged.
        if (TextUtils.equals(shopId,"-1")){
            shopid = "";
        } else {
            shopid = shopId;
        }
        addressApi.getAddressList(shopid, new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                if (!response.isError()) {
                    // An anonymous TypeToken subclass keeps the generic List<AddressBean> type, so
                    // Gson builds each element as an AddressBean.
                    Type type = new TypeToken<List<AddressBean>>() {}.getType();
                    List<AddressBean> proList = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    // Refilling in place keeps the adapter's reference valid; an error response
                    // skips this and leaves the previous list on screen.
                    addressList.clear();
                    addressList.addAll(proList);
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request only hides the loading indicator, so the old list stays visible.
            @Override public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
            }
        });
    }
}
