/*
 * Sets up the shared universal-image-loader instance and builds the display options used with it.
 * initImageLoader must run before any image is shown through ImageLoader.getInstance(). It makes
 * initDisplayOptions(true) the default, so images are cached in memory and on disk unless a call
 * passes its own options.
 */
package com.zenvania.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zenvania.android.R;

/**
 * 图片加载（universal-image-loader）的初始化和显示选项
 */
public class ImageLoaderConfig {

	/** 初始化图片加载，磁盘缓存放在 SD 卡（没有时为应用缓存）下的 cacheDir */
	public static void initImageLoader(Context context, String cacheDir) {
		// Three loading threads, one decoded size per address kept in memory, and a disk cache
		// with no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, cacheDir)))
				.defaultDisplayImageOptions(initDisplayOptions(true))
				.build();
		ImageLoader.getInstance().init(config);
	}

	/** 显示选项：加载中/失败显示占位图，isCache 时缓存到内存和磁盘 */
	public static DisplayImageOptions initDisplayOptions(boolean isCache) {
		// One placeholder image stands in while loading, for an empty address and on failure;
		// RGB_565 uses two bytes per pixel and has no transparency.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading)
				.showImageForEmptyUri(R.drawable.img_loading)
				.showImageOnFail(R.drawable.img_loading)
				.cacheInMemory(isCache)
				.cacheOnDisk(isCache)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
