/*
 * Wraps the Universal Image Loader singleton. It builds reusable display option sets, loads URIs
 * into ImageView widgets and clears the disk cache on request. Each load method calls
 * ImageLoader.getInstance() on every call, so the singleton must already be initialised with a
 * configuration before any of them run. The two overloads taking a drawable id build fresh options
 * on each call. They also attach a listener that puts that drawable back whenever loading starts,
 * fails or yields a null bitmap. The shorter overloads leave placeholders to the given options or
 * the loader's defaults.
 */
package com.base.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.base.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadUtils {
	ImageLoader loader;

	/**
	 * Only the disk cache is emptied; bitmaps already held in memory stay until they are evicted.
	 */
	public static void clearCach() {
		ImageLoader loader = ImageLoader.getInstance();
		loader.clearDiskCache();
	}

	/**
	 * Images are cached in memory and on disk, decoded with an integer sample size and read with
	 * EXIF orientation. RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 image takes
	 * about 2 MB instead of 4 MB.
	 */
	public static DisplayImageOptions createImageOptions(int image_loading) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(image_loading).considerExifParams(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}

	/**
	 * No loading placeholder is set here, so the view keeps its current content while loading; the
	 * head drawable appears only for an empty URI or a failure.
	 */
	public static DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.loading_image_head)
			.showImageOnFail(R.drawable.loading_image_head).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * EXACTLY_STRETCHED scales the decoded image to the exact target size, enlarging it if it is
	 * smaller.
	 */
	public static DisplayImageOptions listOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.loading_image_task_list)
	.showImageOnFail(R.drawable.loading_image_task_list).cacheInMemory(true)
	.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Corners are rounded with a radius of 20 pixels and no downscaling is applied, so large
	 * source images decode at full size; loading waits 3 ms before starting.
	 */
	public static DisplayImageOptions createCircleImgOptions(int image_loading) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(image_loading)
				.displayer(new RoundedBitmapDisplayer(20))
				.imageScaleType(ImageScaleType.NONE).delayBeforeLoading(3)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}

	public static void loadCircleImgUrl(String uri, final ImageView view,
			final int drawableResId) {
		ImageLoader loader = ImageLoader.getInstance();
		loader.displayImage(uri, view, createCircleImgOptions(drawableResId),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View loadingView) {
						view.setImageResource(drawableResId);
					}

					@Override
					public void onLoadingFailed(String imageUri, View loadingView,
							FailReason failReason) {
						view.setImageResource(drawableResId);
					}

					@Override
					public void onLoadingComplete(String imageUri, View loadingView,
							Bitmap loadedImage) {
						// A completed load that produced no bitmap falls back to the placeholder
						// instead of leaving the view empty.
						if (loadedImage == null)
							view.setImageResource(drawableResId);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View loadingView) {

					}

				});
	}

	public static void loadImgUrl(String uri, final ImageView view,
			final int drawableResId) {
		ImageLoader loader = ImageLoader.getInstance();
		loader.displayImage(uri, view, createImageOptions(drawableResId),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View loadingView) {
						view.setImageResource(drawableResId);
					}

					@Override
					public void onLoadingFailed(String imageUri, View loadingView,
							FailReason failReason) {
						view.setImageResource(drawableResId);
					}

					@Override
					public void onLoadingComplete(String imageUri, View loadingView,
							Bitmap loadedImage) {
						if (loadedImage == null)
							view.setImageResource(drawableResId);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View loadingView) {

					}

				});
	}
	
	public static void loadImgUrl(String uri,final ImageView view,final DisplayImageOptions options) {
		ImageLoader loader = ImageLoader.getInstance();
		loader.displayImage(uri, view,options);
	}
	
	public static void loadImgUrl(String uri,final ImageView view) {
		ImageLoader loader = ImageLoader.getInstance();
		loader.displayImage(uri, view);
	}
}
