/*
 * Holds the settings of one picker run: camera cell, single or multiple choice, pick limit, crop
 * size, the paths chosen on entry and the result callback. Only SelectOptions.Builder writes the
 * fields. It fills a single instance that it creates along with itself. The getters read the
 * values back.
 */
package com.library.gallery;

/**
 * Options of one ImagePickerActivity run, made with SelectOptions.Builder. The chosen paths go to
 * the Callback.
 */
public final class SelectOptions {
    private boolean showCamera;
    private boolean multiSelect;
    private int selectCount;
    private int cropWidth;
    private int cropHeight;
    private String[] selectedImages;
    private Callback callback;

    private SelectOptions() {
    }

    /**
     * 第一格是否显示拍照
     */
    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * 最多可选的张数
     */
    public int getSelectCount() {
        return selectCount;
    }

    /**
     * 裁剪输出的宽，0表示不裁剪
     */
    public int getCropWidth() {
        return cropWidth;
    }

    /**
     * 裁剪输出的高，0表示不裁剪
     */
    public int getCropHeight() {
        return cropHeight;
    }

    /**
     * 进入时已选中的图片路径，可能为null
     */
    public String[] getSelectedImages() {
        return selectedImages;
    }

    public Callback getCallback() {
        return callback;
    }

    public static class Builder {
        private final SelectOptions options = new SelectOptions();

        public Builder() {
            // selectCount starts at 1, so options built without setSelectCount allow one pick.
            options.selectCount = 1;
        }

        public Builder setShowCamera(boolean showCamera) {
            options.showCamera = showCamera;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            options.multiSelect = multiSelect;
            return this;
        }

        public Builder setSelectCount(int selectCount) {
            options.selectCount = selectCount;
            return this;
        }

        /**
         * 单选时把选中的图片裁剪成width x height像素
         */
        public Builder setCropSize(int width, int height) {
            options.cropWidth = width;
            options.cropHeight = height;
            return this;
        }

        public Builder setSelectedImages(String[] selectedImages) {
            // Keeps the caller's array itself, so later changes to that array show through
            // getSelectedImages; null is accepted and stays null.
            options.selectedImages = selectedImages;
            return this;
        }

        public Builder setCallback(Callback callback) {
            options.callback = callback;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy: a setter called after build still
         * changes the returned options, and every build call on one builder gives the same object.
         */
        public SelectOptions build() {
            return options;
        }
    }

    public interface Callback {
        /**
         * 选择完成，paths为选中（或裁剪后）图片的文件路径
         */
        void onSelected(String[] paths);
    }
}
