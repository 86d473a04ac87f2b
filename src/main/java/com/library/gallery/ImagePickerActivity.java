/*
 * show stores the SelectOptions in a static field and starts the activity. onCreate takes them,
 * wires the views and, once storage access is granted, loads the images on a background thread and
 * shows the first folder. A click then picks one image, toggles one in selectedPaths or opens the
 * camera, and a single pick goes to the crop panel when a crop size is set. Each completed pick
 * ends in deliver, which passes the paths to the callback and finishes. cameraUri carries a
 * pending photo across the camera round trip and is kept in the saved state.
 */
package com.library.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.library.gallery.adapter.FolderAdapter;
import com.library.gallery.adapter.GalleryAdapter;
import com.library.gallery.adapter.MediaAdapter;
import com.library.gallery.adapter.SpacingDecoration;
import com.library.gallery.model.Folder;
import com.library.gallery.model.Image;
import com.library.gallery.util.IoUtils;
import com.library.gallery.util.ScreenUtils;
import com.library.gallery.view.CropLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's images by folder and lets the user pick some, as the SelectOptions given to
 * show() ask: one image (optionally cropped, optionally taken with the camera) or up to
 * selectCount images. The chosen file paths go to the options' callback.
 */
public class ImagePickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The permission prompts and the camera intent each use a separate code, because the result
     * methods branch on it.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_CAMERA = 3;
    private static final String KEY_CAMERA_URI = "camera_uri";
    private static final int SPAN_COUNT = 4;

    /**
     * The options of the picker being shown. The callback cannot travel in an Intent, so show()
     * leaves the options here for the new activity.
     */
    private static SelectOptions pendingOptions;

    private SelectOptions options;
    private MediaAdapter mediaAdapter;
    private FolderAdapter folderAdapter;
    private RecyclerView folderList;
    private TextView folderTitle;
    private TextView doneView;
    private View cropPanel;
    private CropLayout cropLayout;

    /**
     * 已选图片的路径，按选择顺序
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * 拍照输出的MediaStore地址，拍照返回前有效
     */
    private Uri cameraUri;

    public static void show(Context context, SelectOptions options) {
        // Replaces whatever an earlier show() left here; the new activity reads it in onCreate.
        pendingOptions = options;
        Intent intent = new Intent(context, ImagePickerActivity.class);
        // Starting from a context that is not an activity, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = pendingOptions;
        // After a process restart the static field is empty again, so a recreated picker closes at
        // once.
        if (options == null) {
            finish();
            return;
        }
        setContentView(R.layout.commom_activity_image_picker);
        if (savedInstanceState != null) {
            // Restores the pending camera row, so a photo taken before recreation is still matched
            // in onActivityResult.
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        if (options.getSelectedImages() != null) {
            // Preselected paths keep their order, and queryFolders marks the matching images as
            // selected.
            selectedPaths.addAll(Arrays.asList(options.getSelectedImages()));
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        folderTitle = (TextView) findViewById(R.id.tv_select_folder);
        folderTitle.setOnClickListener(this);
        doneView = (TextView) findViewById(R.id.tv_done);
        doneView.setOnClickListener(this);
        // 单选时点图片即完成，不需要完成按钮
        doneView.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
        updateDoneText();

        RecyclerView imageList = (RecyclerView) findViewById(R.id.rv_image);
        imageList.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        imageList.addItemDecoration(new SpacingDecoration(dp2px(1)));
        mediaAdapter = new MediaAdapter(this);
        // 单选时不显示勾选框
        mediaAdapter.setSelectable(!isSingle());
        mediaAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                onImageClick(position);
            }
        });
        imageList.setAdapter(mediaAdapter);

        folderList = (RecyclerView) findViewById(R.id.rv_folder);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter(this);
        folderAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                Folder folder = folderAdapter.getItem(position);
                if (folder != null) {
                    showFolder(folder);
                }
            }
        });
        folderList.setAdapter(folderAdapter);

        cropPanel = findViewById(R.id.lay_crop);
        cropLayout = (CropLayout) findViewById(R.id.crop_layout);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(this);
        findViewById(R.id.tv_crop_done).setOnClickListener(this);

        String[] permissions = storagePermissions();
        // Images load only once storage access is granted; otherwise onRequestPermissionsResult
        // either loads them or closes the picker.
        if (hasPermissions(permissions)) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onDestroy() {
        // The callback holds the calling screen, so it is let go once this picker is finished.
        if (isFinishing() && pendingOptions == options) {
            // The identity check keeps the options of a newer show() call when an older picker
            // finishes after it.
            pendingOptions = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_select_folder) {
            folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_done) {
            // With nothing selected this delivers an empty array and still closes.
            deliver(selectedPaths.toArray(new String[selectedPaths.size()]));
        } else if (id == R.id.tv_crop_cancel) {
            hideCrop();
        } else if (id == R.id.tv_crop_done) {
            saveCrop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the crop panel first, then the folder list, and only then the activity.
        if (cropPanel.getVisibility() == View.VISIBLE) {
            hideCrop();
        } else if (folderList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 只选一张：未开多选，或最多只能选一张
     */
    private boolean isSingle() {
        // A select count of 1 or less also counts as single, even with multi-select on, so counts
        // of 0 and 1 both hide the done button and the check boxes.
        return !options.isMultiSelect() || options.getSelectCount() <= 1;
    }

    private boolean hasCrop() {
        // Cropping needs both sizes above zero; a width alone does nothing.
        return options.getCropWidth() > 0 && options.getCropHeight() > 0;
    }

    private void updateDoneText() {
        if (selectedPaths.isEmpty()) {
            doneView.setText("完成");
        } else {
            // Shows the count against the limit, for example the suffix (2/9) with two of nine
            // chosen.
            doneView.setText(String.format("完成(%s/%s)", selectedPaths.size(), options.getSelectCount()));
        }
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2 px, and at 2.625 it
        // gives 3.125, which becomes 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ------------------------------------------------------------------ 读取图片

    /**
     * The storage permissions for this system and the app's target version: an app targeting an
     * older version keeps the old permissions on newer systems.
     */
    private String[] storagePermissions() {
        int target = getApplicationInfo().targetSdkVersion;
        // The system and the target version must both reach a level. On system 34 with target 30,
        // only READ_EXTERNAL_STORAGE is asked for; on system 28, read and write are both asked
        // for.
        if (Build.VERSION.SDK_INT >= 33 && target >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= 29 && target >= 29) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // 拍照时要向MediaStore写入新图片，Android 10以下需要写权限
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the prompt is interrupted, counts as a refusal, and one denied
        // permission refuses the whole set.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
                // Without storage access there is nothing to list, so the picker closes.
                finish();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                // openCamera runs again from its start, so the selection limit is checked a second
                // time.
                openCamera();
            } else {
                Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 在后台线程读取MediaStore中的图片，按所在目录分组
     */
    private void loadImages() {
        // A plain thread runs the MediaStore query, and the views are touched only on the main
        // thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Folder> folders = queryFolders();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folderAdapter.replaceItems(folders);
                        // get(0) always exists, because queryFolders puts the all-images folder
                        // first even when no image is found.
                        showFolder(folders.get(0));
                    }
                });
            }
        }).start();
    }

    /**
     * 第一个是包含全部图片的"所有图片"，其后每个目录一个，图片按添加时间从新到旧
     */
    private List<Folder> queryFolders() {
        Folder all = new Folder();
        all.setName("所有图片");
        all.setPath("");
        // LinkedHashMap keeps directories in the order their newest image is met.
        Map<String, Folder> folders = new LinkedHashMap<>();

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // Rows with a size of zero are skipped and the rest come newest first, so each folder's
        // list, and its cover, the first image met, follow that order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is DATA, the file path, and column 1 is DISPLAY_NAME, as in the
                    // projection.
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    Image image = new Image();
                    // Type 1 marks a real image, while showFolder uses type 0 for the camera tile.
                    image.setType(1);
                    image.setPath(path);
                    image.setName(cursor.getString(1));
                    image.setSelected(selectedPaths.contains(path));
                    // The same Image object goes into the all-images folder and into its
                    // directory's folder, so its check mark shows in both views.
                    all.getImages().add(image);

                    File dir = new File(path).getParentFile();
                    // A path with no parent, such as a bare file name, is grouped under "/".
                    String dirPath = dir == null ? "/" : dir.getAbsolutePath();
                    Folder folder = folders.get(dirPath);
                    if (folder == null) {
                        folder = new Folder();
                        folder.setName(dir == null ? "/" : dir.getName());
                        folder.setPath(dirPath);
                        folder.setCover(path);
                        folders.put(dirPath, folder);
                    }
                    folder.getImages().add(image);
                }
            } finally {
                cursor.close();
            }
        }
        // With no images, the all-images folder gets no cover.
        if (!all.getImages().isEmpty()) {
            all.setCover(all.getImages().get(0).getPath());
        }
        List<Folder> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        return result;
    }

    private void showFolder(Folder folder) {
        folderTitle.setText(folder.getName());
        List<Image> items = new ArrayList<>();
        // The camera tile takes position 0 and moves every image down by one; onImageClick reads
        // items through the adapter, so positions still match.
        if (options.isShowCamera()) {
            // type 0 is the camera tile in MediaAdapter
            Image camera = new Image();
            camera.setType(0);
            items.add(camera);
        }
        items.addAll(folder.getImages());
        mediaAdapter.replaceItems(items);
        // Choosing a folder also hides the folder list.
        folderList.setVisibility(View.GONE);
    }

    private void onImageClick(int position) {
        Image image = mediaAdapter.getItem(position);
        if (image == null) {
            return;
        }
        if (image.getType() == 0) {
            openCamera();
        } else if (isSingle()) {
            onPicked(image.getPath());
        } else {
            // Multi mode toggles. With a limit of 3 and 3 chosen, a checked image is unchecked,
            // while an unchecked one only shows the limit toast and nothing is refreshed.
            if (image.isSelected()) {
                image.setSelected(false);
                selectedPaths.remove(image.getPath());
            } else if (selectedPaths.size() >= options.getSelectCount()) {
                showMaxToast();
                return;
            } else {
                image.setSelected(true);
                selectedPaths.add(image.getPath());
            }
            // Only the clicked cell is redrawn, and the done label is recounted.
            mediaAdapter.refreshItem(position);
            updateDoneText();
        }
    }

    private void showMaxToast() {
        Toast.makeText(this, String.format("最多只能选择%s张图片", options.getSelectCount()), Toast.LENGTH_SHORT).show();
    }

    /**
     * 单选选中一张（或拍了一张）：要裁剪时先裁剪，否则直接返回
     */
    private void onPicked(String path) {
        if (hasCrop()) {
            showCrop(path);
        } else {
            deliver(new String[]{path});
        }
    }

    private void deliver(String[] paths) {
        SelectOptions.Callback callback = options.getCallback();
        // A missing callback is skipped, but the picker still closes.
        if (callback != null) {
            callback.onSelected(paths);
        }
        finish();
    }

    // ------------------------------------------------------------------ 拍照

    private void openCamera() {
        // In multi mode a full selection blocks the camera, since the photo is added to the
        // selection; in single mode the camera is always allowed.
        if (!isSingle() && selectedPaths.size() >= options.getSelectCount()) {
            showMaxToast();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // After the prompt, onRequestPermissionsResult calls openCamera again if the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        // 照片直接写进MediaStore的新条目，拍完从中取文件路径
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // An empty row is inserted before the camera app runs, and it is deleted again if the
        // capture cannot start or is cancelled.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // This grant lets the camera app write into the inserted row.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
            // Set only after the camera activity has started, so onActivityResult sees a row only
            // for a capture that is really running.
            cameraUri = uri;
        } catch (ActivityNotFoundException e) {
            getContentResolver().delete(uri, null, null);
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or with no pending camera row, are ignored.
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        Uri uri = cameraUri;
        // Cleared before use, so a repeated result cannot reuse the row.
        cameraUri = null;
        // A cancelled capture, or a row whose path cannot be read, gives null.
        String path = resultCode == RESULT_OK ? queryPath(uri) : null;
        if (path == null) {
            // 取消拍照时删掉预先插入的空条目
            getContentResolver().delete(uri, null, null);
        } else if (isSingle()) {
            onPicked(path);
        } else {
            // In multi mode the photo joins the selection and everything is delivered at once;
            // openCamera checked there was room, so for example 8 of 9 becomes 9 paths.
            selectedPaths.add(path);
            deliver(selectedPaths.toArray(new String[selectedPaths.size()]));
        }
    }

    private String queryPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, which the caller handles like a cancelled capture.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    // ------------------------------------------------------------------ 裁剪

    /**
     * Shows the crop panel for the image. The frame keeps the asked crop ratio but is shrunk to fit
     * the screen; saveCrop scales the result to the asked size.
     */
    private void showCrop(String path) {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // The frame may take 90% of the width and 70% of the height and is never enlarged. On a
        // 1080 by 1920 screen, a 1200 by 600 crop gives min(972/1200, 1344/600) = 0.81 and so a
        // 972 by 486 frame, while an 800 by 800 crop fits and stays 800 by 800.
        float scale = Math.min(1f, Math.min(screenWidth * 0.9f / options.getCropWidth(),
                screenHeight * 0.7f / options.getCropHeight()));
        // At least 1 pixel, even for extreme ratios.
        int frameWidth = Math.max(1, (int) (options.getCropWidth() * scale));
        int frameHeight = Math.max(1, (int) (options.getCropHeight() * scale));

        // The image is sampled down against the longer screen side, 1920 in the example.
        Bitmap bitmap = decodeBitmap(path, Math.max(screenWidth, screenHeight));
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        cropLayout.setCropWidth(frameWidth);
        cropLayout.setCropHeight(frameHeight);
        cropLayout.centerCrop();
        cropLayout.getImageView().setImageBitmap(bitmap);
        cropPanel.setVisibility(View.VISIBLE);
    }

    private void hideCrop() {
        cropPanel.setVisibility(View.GONE);
        // Dropping the bitmap lets it be freed once the panel is closed.
        cropLayout.getImageView().setImageDrawable(null);
    }

    private void saveCrop() {
        Bitmap bitmap = cropLayout.getCroppedBitmap();
        if (bitmap == null) {
            return;
        }
        // The frame was shrunk to fit the screen, so here a 972 by 486 cut becomes 1200 by 600.
        if (bitmap.getWidth() != options.getCropWidth() || bitmap.getHeight() != options.getCropHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.getCropWidth(), options.getCropHeight(), true);
        }
        // A name based on the current time in the app's cache directory gives each crop its own
        // file.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the crop panel stays open and nothing is delivered.
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs on every path, including the early return above.
            IoUtils.closeQuietly(out);
        }
        deliver(new String[]{file.getAbsolutePath()});
    }

    /**
     * 按maxSide缩小采样读取图片，并按EXIF方向转正；读取失败返回null
     */
    private static Bitmap decodeBitmap(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        // Doubles the sample size while half of the current result is still at least maxSide. A
        // 4000 by 3000 image against 1920 gives 2 (about 2000 by 1500), and a 1000 pixel image
        // keeps 1. If reading the bounds fails, the sizes are -1 and the sample size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        // Null when the file cannot be decoded at all.
        if (bitmap == null) {
            return null;
        }
        // Only turns of 90, 180 and 270 are applied. Mirrored EXIF orientations, and an EXIF read
        // error, leave the image as decoded.
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotated copy replaces the decoded bitmap, with filtering for a smoother result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
