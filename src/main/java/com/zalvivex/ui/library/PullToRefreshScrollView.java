/*
 * Fills the pull-to-refresh base with a ScrollView that holds the XML children. A pull may start
 * only when that ScrollView is scrolled to its very top.
 */
package com.zalvivex.ui.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView，XML里的子View放在ScrollView里
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		// Any scroll offset above 0 blocks the pull, so the ScrollView scrolls normally instead.
		return mRefreshableView.getScrollY() == 0;
	}
}
