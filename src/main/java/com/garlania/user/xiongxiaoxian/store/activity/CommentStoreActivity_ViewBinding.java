/*
 * Binds eight view fields of a CommentStoreActivity from its layout and sends clicks on the
 * anonymous row to faceLessClick. unbind then nulls the fields, detaches the click listener, and
 * throws if called a second time.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.weight.selectpicture.AddPictureView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentStoreActivity_ViewBinding implements Unbinder {
  private CommentStoreActivity target;

  /**
   * Kept only so unbind can remove the click listener from the row view.
   */
  private View viewFaceless;

  @UiThread
  public CommentStoreActivity_ViewBinding(final CommentStoreActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNum'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'mIvLogo'", ImageView.class);
    target.mRatBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_store, "field 'mRatBar'", MaterialRatingBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'mEtContent'", EditText.class);
    target.mFaceLessCk = Utils.findRequiredViewAsType(source, R.id.checkbox_faceless, "field 'mFaceLessCk'", CheckBox.class);
    target.mAddPicView = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mAddPicView'", AddPictureView.class);
    // The row is looked up for its click handler alone and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rlayout_faceless, "method 'faceLessClick'");
    viewFaceless = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // double tap does not toggle the checkbox twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faceLessClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentStoreActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvStoreName = null;
    target.mTvOrderNum = null;
    target.mIvLogo = null;
    target.mRatBar = null;
    target.mEtContent = null;
    target.mFaceLessCk = null;
    target.mAddPicView = null;

    // Detaching the listener keeps the row view from holding on to the activity through the
    // anonymous listener.
    viewFaceless.setOnClickListener(null);
    viewFaceless = null;
  }
}
