package org.xutils.image;

import android.widget.ImageView;

/**
 * Stand-in for xUtils3's ImageOptions: the app builds these options but never loads an image through xUtils
 * (images go through Universal Image Loader), so the builder keeps nothing.
 */
public class ImageOptions {

	public static class Builder {

		public Builder setLoadingDrawableId(int id) {
			return this;
		}

		public Builder setFailureDrawableId(int id) {
			return this;
		}

		public Builder setPlaceholderScaleType(ImageView.ScaleType scaleType) {
			return this;
		}

		public Builder setImageScaleType(ImageView.ScaleType scaleType) {
			return this;
		}

		public Builder setUseMemCache(boolean useMemCache) {
			return this;
		}

		public Builder setCircular(boolean circular) {
			return this;
		}

		public Builder setIgnoreGif(boolean ignoreGif) {
			return this;
		}

		public Builder setSize(int width, int height) {
			return this;
		}

		public ImageOptions build() {
			return new ImageOptions();
		}
	}
}
