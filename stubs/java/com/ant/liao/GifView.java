package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 替身：代替 GIF 播放库 com.ant.liao.GifView（库不可获得）。只有 LoadingDialog 调用的成员，
 * 把给定的图片静态显示出来。
 */
public class GifView extends ImageView {

	/** 图片显示方式 */
	public enum GifImageType {
		COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
	}

	/**
	 * 显示给定的图片资源
	 */
	public void setGifImage(int resId) {
		// Shows a still image; the library animates the GIF.
		setImageResource(resId);
	}
}
