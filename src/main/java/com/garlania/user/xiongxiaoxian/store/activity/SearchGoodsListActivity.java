/*
 * Lists goods the caller already found for one store, opens a goods detail screen when a row is
 * tapped, and adds an item to the cart when its image is tapped. Data arrives in the Bundle built
 * by startSearchGoodsList and is read back in onPreCreate. initViews then builds the adapter,
 * which initData needs for its click listener. cartCount starts at the caller's value, rises with
 * each successful add, and goes back to the caller as the activity result.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.FlyAnimHelper;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.adapter.SearchGoodsAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 商品列表界面
 */
public class SearchGoodsListActivity extends BaseActivity implements GoodsImageListener {

  @BindView(R.id.view_title)
  BaseToolBar mToolBar;
  @BindView(R.id.recyclerview_goods)
  RecyclerView mRecyclerView;

  private GoodsApi cartApi;
  private FlyAnimHelper flyAnimHelper;
  private ShopApi storeSearchApi;

  private SearchGoodsAdapter adapter;
  private ArrayList<GoodsBean> goodsList;
  private StoreBean store;
  private int cartCount;

  /**
   * Started for result with request code 3, so the caller can read the updated cart count from the
   * "counts" extra.
   */
  public static void startSearchGoodsList(Context context, ArrayList<GoodsBean> goods,
      StoreBean store, int cartCounts) {
    Bundle b = new Bundle();
    b.putSerializable("goodslist", goods);
    b.putSerializable("store", store);
    b.putInt("cartcounts", cartCounts);
    IntentUtil.startActivityForResultWithBundle(context, SearchGoodsListActivity.class, b, 3);
  }

  @Override public void onPreCreate() {
    // The keys read here must match the ones written in startSearchGoodsList. With no extras the
    // list is empty, store stays null and cartCount stays 0.
    Bundle b = getIntent().getExtras();
    if (b != null) {
      goodsList = (ArrayList<GoodsBean>) b.getSerializable("goodslist");
      cartCount = b.getInt("cartcounts", 0);
      store = (StoreBean) b.getSerializable("store");
    } else {
      goodsList = new ArrayList<>();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_search_goods_list;
  }

  @Override public void initViews() {
    storeSearchApi = new ShopApi();
    cartApi = new GoodsApi();
    flyAnimHelper = new FlyAnimHelper();

    mToolBar.setTitle("商品列表");
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    // The adapter gets the same goodsList that the row click handler indexes, so the click
    // position maps straight to goodsList.get(position).
    adapter = new SearchGoodsAdapter(goodsList, this);
    mRecyclerView.setAdapter(adapter);
  }

  @Override public void initData() {
    mToolBar.setBackDefault();
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsBean data = goodsList.get(position);
        // The current cartCount is passed on, so the detail screen starts from the count including
        // adds made on this screen.
        GoodsInfoActivity.start(SearchGoodsListActivity.this, store, data.getId(), cartCount);
      }
    });
  }

  @Override public void onImageClick(ImageView view, GoodsBean data, int position) {
    // The add-to-cart request goes out only when checkLoginOrRedirect returns true.
    if (LoginChecker.checkLoginOrRedirect(this)) {
      submitBarCode(data.getBarCode());
    }
  }

  private void submitBarCode(String code) {
    showLoading(false);
    // store must be set here because its id picks the cart the barcode is added to.
    cartApi.addToCart(store.getId(), code, "", "", new ResultCallback() {

      @Override public void onSuccess(HttpResponse response, int id) {
        hideLoading();
        ToastUtils.show(SearchGoodsListActivity.this, response.getMessage());
        // Each success adds one and replaces the result intent. With 4 passed in and two
        // successful adds, the caller receives 6 when this screen finishes.
        cartCount++;
        Intent intent = new Intent();
        intent.putExtra("counts", cartCount);
        setResult(RESULT_OK, intent);
      }

      // On failure neither cartCount nor the activity result changes. Only the exception message
      // is shown.
      @Override public void onError(Call call, int id, Exception e, int code) {
        hideLoading();
        ToastUtils.show(SearchGoodsListActivity.this, e.getMessage());
      }
    });
  }
}
