package com.yancy.imageselector;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Replacement for the image selector's settings, written from the app's calls. The picker picks
 * one image (every caller asks for single select, at most 1); it offers no camera (a device) and
 * no preselection, so those settings are accepted and left unused.
 */
public class ImageConfig implements Serializable {
    int steepToolBarColor;
    int titleBgColor;
    int titleSubmitTextColor;
    int requestCode;

    public static class Builder {
        private final ImageConfig config = new ImageConfig();

        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder singleSelect() {
            return this;
        }

        public Builder mutiSelectMaxSize(int max) {
            return this;
        }

        public Builder pathList(ArrayList<String> selected) {
            return this;
        }

        public Builder filePath(String dir) {
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
