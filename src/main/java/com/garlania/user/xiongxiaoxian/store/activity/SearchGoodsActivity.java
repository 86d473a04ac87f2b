/*
 * Searches a store's goods by keyword and keeps a local search history. The store and cart count
 * arrive through start. The toolbar's search button, the keyboard search action and a tap on a
 * history tag all lead to searchGoods. searchGoods records the keyword with LitePal and calls
 * ShopApi; on a non-empty result it clears the box and opens SearchGoodsListActivity. The history
 * tags are rebuilt from the database whenever the box is emptied or the history changes, and
 * onPause broadcasts the current cart count for the store.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.DateUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.SearchHistoryBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.litepal.LitePal;

public class SearchGoodsActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.layout_history)
    View mHistoryView;
    @BindView(R.id.fllayout_search)
    FlowLayout mFlLayout;

    /**
     * Store being searched; both the searches and the onPause broadcast use its id.
     */
    private StoreBean store;

    /**
     * Reused across searches. It is cleared on each successful response before the new results are
     * added, then handed to the result list screen.
     */
    private ArrayList<GoodsBean> goodsList;

    /**
     * Cart count forwarded to the result list and broadcast on pause. It is updated from results
     * that have request code 3 and carry "counts".
     */
    private int cartCount;

    private ShopApi searchApi;

    public static void start(Context context, StoreBean storeBean, int counts) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", storeBean);
        bundle.putInt("cartcount", counts);
        IntentUtil.startActivityWithBundle(context, SearchGoodsActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            store = (StoreBean) bundle.getSerializable("store");
            cartCount = bundle.getInt("cartcount", 0);
        }
    }

    @Override
    public void initViews() {
        // Created here, before initData registers the listeners that call searchGoods.
        searchApi = new ShopApi();
        goodsList = new ArrayList<>();
        refreshHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && RESULT_OK == resultCode) {
            // Keeps the old count if the result lacks the "counts" extra.
            cartCount = data.getIntExtra("counts", cartCount);
        }
    }

    @Override
    public void initData() {
        mToolBar.setSearView(R.string.hint_search_goods);
        mToolBar.setBackDefault();
        mToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar shows the cursor again after a history-tag tap has hidden
                // it.
                mToolBar.getEditText().setCursorVisible(true);
            }
        });
        mToolBar.setRightText(R.string.search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(mToolBar.getEditText());
                String goodsName = mToolBar.getEditText().getText().toString();
                // The button ignores the tap when the store, its id or the typed text is missing.
                // The text is not trimmed, so spaces alone still start a search.
                if (store == null || TextUtils.isEmpty(store.getId()) || TextUtils.isEmpty(goodsName)) {
                    return;
                }
                searchGoods(store.getId(), goodsName);
            }
        });
        mToolBar.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Other editor actions return false so that
                // their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(mToolBar.getEditText());
                    String goodsName = v.getText().toString();
                    searchGoods(store.getId(), goodsName);
                    handled = true;
                }
                return handled;
            }
        });
        mToolBar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, whether done by the user or by resetSearch, rebuilds the
                // history tags.
                if (s.length() == 0) {
                    refreshHistory();
                }
            }
        });
    }

    @OnClick(R.id.iv_clear_history)
    void clearHistory() {
        deleteAllHistory();
    }

    private void deleteAllHistory() {
        // Removes every saved keyword. refreshHistory then hides the history area because the list
        // is now empty.
        LitePal.deleteAll(SearchHistoryBean.class);
        refreshHistory();
    }

    private void searchGoods(String storeId, final String keyWord) {
        // The loading indicator is shown before the keyword check, so the empty-keyword branch has
        // to hide it again.
        showLoading(false);
        if (!TextUtils.isEmpty(keyWord)) {
            // The keyword is saved before the request is made, so it appears in the history even
            // if the search fails or finds nothing.
            saveHistory(keyWord);
            searchApi.searchGoods(storeId, keyWord, "1", new ResultCallback() {
                @Override
                public void onResponse(HttpResponse httpResponse, int id) {
                    hideLoading();
                    if (!httpResponse.isError()) {
                        Type type = new TypeToken<List<GoodsBean>>() {
                        }.getType();
                        // Parses the string form of the response data as a JSON array of
                        // GoodsBean, using the Gson from BaseBean.createGson.
                        List<GoodsBean> list = BaseBean.createGson().fromJson(httpResponse.getData().toString(), type);
                        goodsList.clear();
                        // A null or empty result leaves goodsList empty and opens nothing. Only a
                        // non-empty result resets the box and opens the result list.
                        if (list != null && !list.isEmpty()) {
                            goodsList.addAll(list);
                            resetSearch();
                            SearchGoodsListActivity.startSearchGoodsList(SearchGoodsActivity.this, goodsList, store, cartCount);
                        }
                    }

                }

                @Override
                public void onError(Call call, int id, Exception e, int errorCode) {
                    hideLoading();
                    ToastUtils.showToast(SearchGoodsActivity.this, e.getMessage());
                }
            });
        } else {
            hideLoading();
            ToastUtils.showToast(this, "请输入搜索的商品名称");
        }
    }

    /*
        保存搜素历史
     */
    private void saveHistory(String keyWord) {
        // Each keyword is stored only once. An existing row just gets its time updated; otherwise
        // a new row is inserted with the current time.
        SearchHistoryBean historyBean = LitePal.where("keyWord = ?", keyWord).findFirst(SearchHistoryBean.class);
        if (historyBean == null) {
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setKeyWord(keyWord);
            bean.setTime(DateUtil.now());
            bean.save();
        } else {
            historyBean.setTime(DateUtil.now());
            historyBean.save();
        }
    }

    private void refreshHistory() {
        mFlLayout.removeAllViews();
        // Tags are added in the order that findAll returns them; the time field is not used for
        // ordering here.
        List<SearchHistoryBean> history = LitePal.findAll(SearchHistoryBean.class);
        if (history != null && history.size() > 0) {
            mHistoryView.setVisibility(View.VISIBLE);
            for (int i = 0; i < history.size(); i++) {
                TextView hisTxt = createHistoryView(history.get(i).getKeyWord());
                mFlLayout.addView(hisTxt);
            }
        } else {
            mHistoryView.setVisibility(View.GONE);
        }
    }

    //重置搜索 清空内容 更新 历史
    private void resetSearch() {
        // Clearing the text also fires afterTextChanged, which refreshes the history once more
        // before the call below.
        mToolBar.getEditText().setText("");
        refreshHistory();
    }

    /*
        创建历史 textview
     */
    private TextView createHistoryView(final String key) {
        // The tag is inflated with no parent, so its layout params come from the FlowLayout when
        // it is added.
        final TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.view_search_textview, null);
        tv.setText(key);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is set first so the tapped keyword shows in the box while the search
                // runs.
                mToolBar.getEditText().setText(key);
                searchGoods(store.getId(), key);
                // The cursor is hidden in a posted runnable so the change happens after the
                // current click handling has finished.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mToolBar.getEditText().setCursorVisible(false);
                    }
                });
            }
        });
        return tv;
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(mToolBar.getEditText());
        // Sent on every pause with the cart count and store id, so receivers of this action get
        // the latest count for the store.
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.update_cart_number");
        intent.putExtra("extra_cartnumber", cartCount);
        intent.putExtra("extra_storeid", store.getId());
        XApplication.appContext.sendBroadcast(intent);
    }

}
