/*
 * Searches stores by keyword typed in the toolbar's search field, asks ShopApi for one page of
 * matches, and lists them. Tapping a row opens StoreHomeActivity for that store. A search starts
 * from the toolbar's right-hand text button or from the keyboard's search action. page is set to 1
 * in initViews and not changed anywhere else in this class, so each search replaces the earlier
 * results.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.store.adapter.SearchStoreAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchStoreActivity extends BaseActivity {

  @BindView(R.id.view_title)
  BaseToolBar view_title;
  @BindView(R.id.search_store_recyclerview)
  RecyclerView mRecyclerView;

  private ShopApi storeSearchApi;

  private ArrayList<StoreBean> stores;
  private SearchStoreAdapter adapter;
  /**
   * A 1-based page number sent to the server as text. Page 1 means results replace the list
   * instead of being appended.
   */
  private int page;

  @Override public int getLayoutId() {
    return R.layout.activity_search_store;
  }

  @Override public void initViews() {
    page = 1;
    storeSearchApi = new ShopApi();
    stores = new ArrayList<>();

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    // The adapter and the click handler share this one list, so clearing or filling it and then
    // calling notifyDataSetChanged keeps the rows and the click positions in step.
    adapter = new SearchStoreAdapter(stores);
    mRecyclerView.setAdapter(adapter);
  }

  @Override public void initData() {
    view_title.setBackDefault();
    view_title.setSearView(R.string.hint_search_store);
    view_title.setRightText(R.string.search, new View.OnClickListener() {
      @Override public void onClick(View v) {
        String searchContent = view_title.getEditText().getText().toString();
        // Empty text is ignored: no request is sent and the keyboard stays open.
        if (!TextUtils.isEmpty(searchContent)) {
          KeyboardUtils.hideKeyboard(view_title.getEditText());
          searchStores(searchContent);
        }
      }
    });
    view_title.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the IME search action is consumed. Returning false for other actions leaves them to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          KeyboardUtils.hideKeyboard(view_title.getEditText());
          // Unlike the button path, this path sends the text even when it is empty.
          String searchContent = v.getText().toString();
          searchStores(searchContent);
          handled = true;
        }
        return handled;
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StoreBean data = stores.get(position);
        Bundle b = new Bundle();
        // The chosen store's id is passed under the "shopId" key.
        b.putString("shopId", data.getId());
        IntentUtil.startActivityWithBundle(SearchStoreActivity.this, StoreHomeActivity.class, b);
      }
    });
  }

  private void searchStores(String content) {
    showLoading(false);
    // page is turned into a string by concatenation, so page 1 is sent as "1".
    storeSearchApi.searchShops(content, page + "", new ResultCallback() {
      @Override public void onSuccess(HttpResponse response, int id) {
        hideLoading();
        // An empty response on page 1 clears the previous results.
        if (!response.isDataEmpty()) {
          // A TypeToken keeps the List<StoreBean> generic type, so Gson builds StoreBean objects
          // from the JSON array.
          Type type = new TypeToken<List<StoreBean>>() {
          }.getType();
          List<StoreBean> bs = BaseBean.createGson().fromJson(response.getData().toString(), type);
          // Clearing only on page 1 means a first page replaces old results, while later pages
          // would be appended.
          if (1 == page) {
            stores.clear();
          }
          stores.addAll(bs);
          adapter.notifyDataSetChanged();
        } else if (1 == page) {
          stores.clear();
          adapter.notifyDataSetChanged();
        }
      }

      @Override public void onError(Call call, int id, Exception e, int code) {
        hideLoading();
        // 102 (no data) on page 1 clears the previous results too.
        if (1 == page && code == 102) {
          stores.clear();
          adapter.notifyDataSetChanged();
        }
        ToastUtils.show(SearchStoreActivity.this, e.getMessage());
      }
    });
  }

  @Override protected void onPause() {
    super.onPause();
    if (view_title != null) {
      // Hides the soft keyboard when the screen loses focus, so it does not stay open over the
      // next screen.
      KeyboardUtils.hideKeyboard(view_title);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}
