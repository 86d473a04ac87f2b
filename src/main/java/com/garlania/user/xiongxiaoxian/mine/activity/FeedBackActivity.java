/*
 * Collects feedback text, an optional contact and optional pictures, and posts them through
 * UserApi. When pictures are selected, submit starts one upload per path through FileUploadApi.
 * Each successful upload appends the returned URL to imageUrls and increments uploadedCount. The
 * callback that brings the count up to the picture count sends the feedback with the joined URLs.
 * Without pictures the feedback is sent at once with null images, and a successful send clears the
 * form and closes the screen.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.main.api.FileUploadApi;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.weight.selectpicture.AddPictureView;

import java.io.File;

import okhttp3.Call;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.edit_feedback_content)
    EditText mContentEt;

    @BindView(R.id.edit_feedback_contact)
    EditText mPhoneEt;

    @BindView(R.id.view_addpicture)
    AddPictureView mAddView;

    private FileUploadApi imageUploader;
    /**
     * Uploads completed in the current batch; compared with the number of selected paths to detect
     * the last one.
     */
    private int uploadedCount = 0;
    /**
     * Shared by every upload callback; each URL is followed by a comma.
     */
    private String imageUrls = "";

    public static void start(Context context) {
        IntentUtil.startActivity(context, FeedBackActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.feedback_title);
        imageUploader = new FileUploadApi();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        // Submission is triggered from the toolbar's right text.
        mToolBar.setRightText(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    /**
     * Clears the inputs and the chosen pictures, then closes the activity.
     */
    private void resetForm() {
        mContentEt.getEditableText().clear();
        mPhoneEt.getEditableText().clear();
        mAddView.clearPaths();
        finish();
    }

    private void submit() {
        String feedbackContent = mContentEt.getText().toString();
        String feedbackPhone = mPhoneEt.getText().toString();
        String[] paths = mAddView.getPaths();
        // Only the content is required; the contact may be empty.
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtils.show(this, R.string.toast_input_feedbaack);
        } else {
            // The loader stays up across all uploads and the final send. It is hidden only by a
            // send result or an upload error.
            showLoading(false);
            if (paths != null && paths.length > 0) {
                uploadImages(paths);
            } else {
                submitFeedback(feedbackContent, feedbackPhone, null);
            }
        }
    }

    private void uploadImages(String[] paths) {
        if (paths != null && paths.length > 0) {
            // Reset before the batch starts because the counter and URL string are shared by all
            // upload callbacks.
            uploadedCount = 0;
            imageUrls = "";
            for (String path : paths) {
                uploadImage(path);
            }
        }
    }

    private void uploadImage(String path) {
        File file = new File(path);
        imageUploader.uploadFile(file, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int requestCode) {
                // Only responses not flagged as errors count toward the total.
                if (!response.isError()) {
                    String imageUrl = response.getData().toString();
                    imageUrls += (imageUrl + ",");
                    uploadedCount++;
                    // Submit once every selected picture has been uploaded
                    if (uploadedCount == mAddView.getPaths().length) {
                        // Drops the trailing comma, e.g. "a,b," becomes "a,b".
                        if (imageUrls.endsWith(",")) {
                            imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
                        }
                        // Reset so the next batch counts from zero.
                        uploadedCount = 0;
                        // Content and phone are read again from the fields at this point, not
                        // taken from the values checked in submit.
                        submitFeedback(mContentEt.getText().toString(), mPhoneEt.getText().toString(), imageUrls);
                    }
                }
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                // Each failed upload hides the loader and shows a toast; callbacks for the other
                // uploads still arrive.
                hideLoading();
                ToastUtils.show(FeedBackActivity.this, "网络不给力，请稍后重试");
            }
        });
    }

    /**
     * imageUrls is null when no pictures were chosen. On success the server's message is shown and
     * the form is reset.
     */
    private void submitFeedback(String content, String phone, String imageUrls) {
        new UserApi().sendFeedback(content, phone, imageUrls, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                ToastUtils.show(FeedBackActivity.this, response.getMessage());
                resetForm();
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.show(FeedBackActivity.this, e.getMessage());
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        KeyboardUtils.hideKeyboard(mToolBar);
    }

}
