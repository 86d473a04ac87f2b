package com.library.gallery;

/**
 * The picker options under the names some screens use: PickerOptions.Builder builds the same
 * SelectOptions (setCrop is setCropSize), and PickerOptions.Callback is a SelectOptions.Callback.
 */
public final class PickerOptions {

    private PickerOptions() {
    }

    public static class Builder {
        private final SelectOptions.Builder builder = new SelectOptions.Builder();

        public Builder setShowCamera(boolean showCamera) {
            builder.setShowCamera(showCamera);
            return this;
        }

        /**
         * 单选时把选中的图片裁剪成width x height像素
         */
        public Builder setCrop(int width, int height) {
            builder.setCropSize(width, height);
            return this;
        }

        public Builder setSelectCount(int selectCount) {
            builder.setSelectCount(selectCount);
            return this;
        }

        public Builder setCallback(Callback callback) {
            builder.setCallback(callback);
            return this;
        }

        public SelectOptions build() {
            return builder.build();
        }
    }

    public interface Callback extends SelectOptions.Callback {
    }
}
