/*
 * Loads a URL into an ImageView with Universal Image Loader. The loader is initialised with its
 * defaults on first use.
 */
package com.zalvivex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络图片加载工具类
 */
public class ImageUtil {

	/**
	 * 加载网络图片到ImageView，首次调用时初始化ImageLoader
	 */
	public static void initImageLoader(Context context, String url, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// The application context is passed so the singleton never holds on to an Activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView);
	}
}
