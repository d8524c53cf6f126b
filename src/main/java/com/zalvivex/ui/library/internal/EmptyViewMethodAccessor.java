package com.zalvivex.ui.library.internal;

import android.view.View;

/**
 * 空视图访问接口
 */
public interface EmptyViewMethodAccessor {

	/**
	 * 设置空视图
	 * 
	 * @param emptyView View
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * 设置空视图
	 * 
	 * @param emptyView View
	 */
	public void setEmptyView(View emptyView);
}
