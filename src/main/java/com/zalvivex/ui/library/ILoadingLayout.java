package com.zalvivex.ui.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 滚动加载样式接口
 */
public interface ILoadingLayout {

	/**
	 * 设置上拉标签
	 * 
	 * @param pullLabel String
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置刷新标签
	 * 
	 * @param refreshingLabel String
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置释放后加载标签
	 * 
	 * @param releaseLabel String
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置上拉刷新的时间标签
	 * 
	 * @param dateLabel String
	 */
	public void setLastUpdatedLabel(CharSequence dateLabel);

	/**
	 * 设置拉动的Drawable
	 * 
	 * @param drawable Drawable
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置字体
	 * 
	 * @param tf Typeface
	 */
	public void setTextTypeface(Typeface tf);

}
