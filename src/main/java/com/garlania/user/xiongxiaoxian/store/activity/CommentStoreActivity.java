/*
 * Lets a user rate and comment on the store of one order. A caller passes the OrderBean under the
 * extra key "order", and onPreCreate reads it back before the views are set up. The toolbar's
 * submit action uploads each picked picture on its own, joins the returned URLs with commas, and
 * once the success count equals the number of picked paths sends the score, text, URLs and
 * anonymous flag through ShopApi. On success the activity sets RESULT_OK and finishes. The upload
 * callbacks share imageUrls and uploadedCount, and each submit resets both first.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.main.api.FileUploadApi;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.store.bean.OrderBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.weight.selectpicture.AddPictureView;

import java.io.File;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Call;

public class CommentStoreActivity extends BaseActivity {

  @BindView(R.id.view_title) BaseToolBar mToolBar;
  @BindView(R.id.tv_store_name) TextView mTvStoreName;
  @BindView(R.id.tv_order_number) TextView mTvOrderNum;
  @BindView(R.id.iv_store_logo) ImageView mIvLogo;
  @BindView(R.id.ratingbar_store) MaterialRatingBar mRatBar;
  @BindView(R.id.et_comment_content) EditText mEtContent;
  @BindView(R.id.checkbox_faceless) CheckBox mFaceLessCk;
  @BindView(R.id.recycler_images) AddPictureView mAddPicView;

  private FileUploadApi imageUploader;
  private ShopApi commentRequester;
  private OrderBean order;
  /**
   * Comma-separated picture URLs gathered from upload callbacks, and the value sent as the images
   * field.
   */
  private String imageUrls = "";
  /**
   * Successful uploads in the current submit round; completion is reached when it equals the
   * number of picked paths.
   */
  private int uploadedCount;

  /**
   * Both start variants store the order under "order", the key onPreCreate reads, and return the
   * result to the caller under requestCode.
   */
  public static void start(Fragment fragment, OrderBean model, int requestCode) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("order", model);
    IntentUtil.startFragmentForResultWithBundle(fragment, fragment.getContext(),
        CommentStoreActivity.class, bundle, requestCode);
  }

  public static void start(Context context, OrderBean model, int requestCode) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("order", model);
    IntentUtil.startActivityForResultWithBundle(context, CommentStoreActivity.class, bundle,
        requestCode);
  }

  /**
   * Runs before initViews; without extras order stays null, and showOrderInfo then leaves the
   * header views empty.
   */
  @Override public void onPreCreate() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      order = (OrderBean) bundle.getSerializable("order");
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_comment_store;
  }

  @Override public void initViews() {
    imageUploader = new FileUploadApi();
    commentRequester = new ShopApi();
    mToolBar.setTitleWithColor(R.string.comment_sotre_title, -1);
    uploadedCount = 0;
    showOrderInfo();
  }

  @Override public void initData() {
    mToolBar.setWhiteTextBack();
    mToolBar.setRightTextWhite(R.string.submit, new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Submitting begins with the upload step; the comment request only goes out after every
        // picked picture has been uploaded, or at once when none are picked.
        uploadImages(mAddPicView.getPaths());
      }
    });
  }

  @Override public void initImmersionBar() {
    ImmersionBar.with(this)
        .titleBar(this.mToolBar)
        .init();
    mToolBar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_orange_title));
  }

  /**
   * Clicking the whole row flips the checkbox, so the row works as a larger touch target for it.
   */
  @OnClick(R.id.rlayout_faceless) void faceLessClick() {
    mFaceLessCk.setChecked(!mFaceLessCk.isChecked());
  }

  private void showOrderInfo() {
    if (order != null) {
      // The logo path from the order is relative and gets the server image base URL put in front
      // of it.
      getImageLoader().display(this, mIvLogo, ServerConfig.imgBaseUrl + order.getShopLogo());
      mTvStoreName.setText(order.getShopName());
      SpannableString orderSpan =
          new SpannableString(String.format(getString(R.string.format_order_num),
              order.getOrderId()));
      // The color span runs from index 4 to the end, so the first four characters of the formatted
      // text keep their default color.
      mTvOrderNum.setText(SpanUtils.setColorSpan(orderSpan, 4, orderSpan.length(),
          ContextCompat.getColor(this, R.color.font_orange)));
    }
  }

  /**
   * The loading indicator stays up until a submit callback, a failed upload or the empty-comment
   * check hides it.
   */
  private void uploadImages(String[] urls) {
    showLoading(false);
    // Resetting both values keeps URLs and counts from an earlier failed attempt out of this
    // round.
    imageUrls = "";
    uploadedCount = 0;
    if (urls != null && urls.length > 0) {
      for (String path : urls) {
        uploadImage(path);
      }
    } else {
      // With no pictures the request is sent directly with an empty URL list.
      submitComment("");
    }
  }

  private void uploadImage(final String path) {
    File file = new File(path);
    imageUploader.uploadFile(file, new ResultCallback() {
      @Override public void onSuccess(HttpResponse httpResponse, int id) {
        // Only a response not marked failed adds its URL and counts toward completion.
        if (!httpResponse.isFailed()) {
          String url = httpResponse.getData()
              .toString();
          // For two uploads returning a and b, imageUrls becomes "a,b,", and the trim below turns
          // it into "a,b" before submitting.
          imageUrls += (url + ",");
          uploadedCount++;
          // submit once every selected picture has been uploaded
          if (uploadedCount == mAddPicView.getPaths().length) {
            if (imageUrls.endsWith(",")) {
              imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
            }
            uploadedCount = 0;
            submitComment(imageUrls);
          }
        }
        LogUtil.debug("upLoadImages success==" + httpResponse.toString());
      }

      @Override public void onFailure(Call call, int id, Exception e, int responseCode) {
        // stop and let the user submit again
        hideLoading();
        ToastUtils.showInContext(CommentStoreActivity.this, e.getMessage());
        LogUtil.debug("upLoadImages fail=" + e.getMessage());
      }
    });
  }

  private void submitComment(String imgUrls) {
    String shopScore = String.valueOf(mRatBar.getRating());
    String shopComment = mEtContent.getText()
        .toString()
        .trim();
    // The anonymous flag is sent as the string "1" when the checkbox is checked and "0" otherwise.
    String faceless = mFaceLessCk.isChecked() ? "1" : "0";
    if (!TextUtils.isEmpty(imgUrls)) {
      imageUrls = imgUrls;
    }
    // A comment needs text or at least one picture; a rating alone shows a toast and sends
    // nothing.
    if (TextUtils.isEmpty(shopComment) && TextUtils.isEmpty(imgUrls)) {
      hideLoading();
      ToastUtils.show("请添加评论内容");
    } else {
      // order must be non-null here, since its order id and shop id go into the request.
      commentRequester.submitShopComment(order.getOrderId(), order.getShopId(), shopScore,
          shopComment, imageUrls, faceless, new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
              hideLoading();
              // RESULT_OK reaches the caller that started this screen with a request code.
              setResult(RESULT_OK);
              finish();
            }

            @Override public void onFailure(Call call, int id, Exception e, int code) {
              hideLoading();
              ToastUtils.showInContext(CommentStoreActivity.this, e.getMessage());
            }
          });
    }
  }
}
