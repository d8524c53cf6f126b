/*
 * A ListView with a pull-down header that triggers refresh and a footer that triggers load-more.
 * onTouchEvent grows the header with the finger and tracks upward drags at the bottom. On release
 * it either starts a refresh and parks the header at mHeaderViewHeight, or calls startLoadMore.
 * Both paths report to IXListViewListener and stay busy until the caller calls stopRefresh or
 * stopLoadMore. The same 60dp height is the threshold for both the header and the footer.
 */
package com.zalvivex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivex.app.R;

/**
 * 下拉刷新、上拉加载更多的ListView。头部占第0行，所以调用方的行号要减1。
 */
public class XListView extends ListView {

	/** 拉动距离与头部高度的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	/** 头部、底部的三种状态 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * -1 means no previous Y is known; onTouchEvent resets it on every event other than DOWN and
	 * MOVE.
	 */
	private float mLastY = -1;
	/**
	 * Accumulated upward drag, in raw pixels, made while the last row is visible; it is cleared on
	 * DOWN and on release.
	 */
	private float mPullUpDistance = 0;

	private IXListViewListener mListViewListener;

	// 头部
	private View mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 头部高度随拉动变化，刷新时停在mHeaderViewHeight
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout headerView = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		// The header container starts at height 0, so it is invisible until a pull sets its layout
		// height.
		headerView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		// Passing isSelectable false keeps the header row from being clicked or selected, but it
		// still takes adapter position 0.
		addHeaderView(headerView, null, false);

		View footerView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer stays hidden until setPullLoadEnable(true) or endLoadingMore shows it.
		mFooterContent.setVisibility(View.GONE);
		addFooterView(footerView, null, false);
	}

	/**
	 * 启用/禁用下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 启用/禁用加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Enabling or disabling clears any pending load, so a load that was still running is
		// treated as finished.
		mPullLoading = false;
		if (enable) {
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 结束加载更多，底部显示给定文字
	 */
	public void endLoadingMore(String text) {
		// The footer text stays visible, but loading stays off until setPullLoadEnable(true) is
		// called again.
		mEnablePullLoad = false;
		mPullLoading = false;
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(text);
	}

	/**
	 * 停止刷新，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderHeight(0);
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderHeight(int height) {
		// Negative heights are clamped because updateHeaderHeight adds negative deltas when the
		// user drags back up.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterHint.setVisibility(View.GONE);
		} else {
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta adds to the current height, so a 100px header moved by -30 becomes 70px;
		// mHeaderContainer's layout height is the only record of the pull.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!mPullRefreshing) {
			// While a refresh runs, the hint keeps its loading text instead of switching between
			// ready and normal.
			setHeaderState(getHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Pins the list to row 0 so the growing header stays on screen while it is pulled.
		setSelection(0);
	}

	private void startLoadMore() {
		// Ignores repeated triggers from the footer click and the touch release while a load is
		// already pending.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A MOVE can arrive without a DOWN first, for example when a child took the DOWN, so the
		// first seen Y is used as the baseline.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A pull continues even with a negative delta while the header is still open, which
			// lets the user push it back closed.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：头部跟随变高
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				// The MOVE is consumed here, so the list does not also scroll while the header
				// follows the finger.
				return true;
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉
				mPullUpDistance -= deltaY;
				if (mEnablePullLoad && !mPullLoading) {
					setFooterState(mPullUpDistance > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
				}
			}
			break;
		default:
			// This branch handles UP, CANCEL and every other action as the end of a gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// 刷新中停在头部高度，否则收起
				setHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
			} else if (mPullUpDistance > mHeaderViewHeight) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
