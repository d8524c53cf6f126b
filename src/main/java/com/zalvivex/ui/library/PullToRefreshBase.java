/*
 * A vertical LinearLayout with a header whose height follows a downward drag, stacked above a
 * subclass-made refreshable view. Interception starts a drag only after the finger passes the
 * touch slop while isReadyForPull is true. Releasing above 60dp parks the header, shows progress
 * and calls OnRefreshListener. All touch handling stops until onRefreshComplete resets the header.
 * Children declared in XML go into the refreshable view rather than beside the header.
 */
package com.zalvivex.ui.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivex.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的基类：上面是随拉动变高的头部，下面是可刷新的View。XML里的子View放进可刷新的View。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 拉动距离与头部高度的比例 */
	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;

	private FrameLayout mHeaderLayout;
	private TextView mHeaderText;
	private TextView mHeaderSubText;
	private ImageView mHeaderImage;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;

	private boolean mRefreshing = false;
	private boolean mIsBeingDragged = false;
	private float mInitialY;
	private int mTouchSlop;

	private OnRefreshListener<T> mOnRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// The scaled touch slop is the distance the finger must travel downward before
		// onInterceptTouchEvent takes over the gesture.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		mHeaderLayout = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header_vertical, this, false);
		mHeaderText = (TextView) mHeaderLayout.findViewById(R.id.pull_to_refresh_text);
		mHeaderSubText = (TextView) mHeaderLayout.findViewById(R.id.pull_to_refresh_sub_text);
		mHeaderImage = (ImageView) mHeaderLayout.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = (ProgressBar) mHeaderLayout.findViewById(R.id.pull_to_refresh_progress);
		// super.addView skips this class's own addView override, which would otherwise move the
		// header into the refreshable view; an index of -1 appends.
		super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));

		// The subclass hook runs inside this constructor, before any subclass field initialisers
		// run.
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 创建可刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新的View是否已在顶部，可以开始下拉
	 */
	protected abstract boolean isReadyForPull();

	/**
	 * XML 里的子View加到可刷新的View里
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onRefreshComplete() {
		// The "last refreshed" time is updated only after a real refresh, but the header is reset
		// and collapsed on every call.
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderSubText.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
			mHeaderSubText.setVisibility(View.VISIBLE);
		}
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
		lp.height = height;
		mHeaderLayout.setLayoutParams(lp);
	}

	/**
	 * 按拉动的距离设置头部高度与提示
	 */
	private void pullTo(float y) {
		// Height is the drag distance divided by 2: a 150px drag gives a 75px header, and dragging
		// above the start point gives 0.
		int height = (int) Math.max(0, (y - mInitialY) / FRICTION);
		setHeaderHeight(height);
		boolean ready = height > mHeaderHeight;
		mHeaderText.setText(ready ? R.string.pull_to_refresh_release_label
				: R.string.pull_to_refresh_pull_label);
		// The arrow points the other way once releasing would start a refresh.
		mHeaderImage.setRotation(ready ? 180 : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, touches go straight to the children and the header cannot be pulled
		// again.
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only when moving downward past the slop, never upward, and only if the
			// content is at its top.
			if (!mIsBeingDragged && ev.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
				mIsBeingDragged = true;
				pullTo(ev.getY());
			}
			break;
		default:
			break;
		}
		// Returning true hands the rest of the gesture to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			// DOWN is accepted only at the top; returning false then means no later events of this
			// gesture arrive here.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// Any MOVE that reaches this method counts as a drag, even without interception, so a
			// tap-and-move at the top still pulls.
			mIsBeingDragged = true;
			pullTo(ev.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mIsBeingDragged) {
				return false;
			}
			mIsBeingDragged = false;
			// 超过头部高度松手才刷新
			if (mHeaderLayout.getLayoutParams().height > mHeaderHeight) {
				mRefreshing = true;
				setHeaderHeight(mHeaderHeight);
				mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
				mHeaderImage.setVisibility(View.GONE);
				mHeaderProgress.setVisibility(View.VISIBLE);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(this);
				}
			} else {
				setHeaderHeight(0);
			}
			return true;
		// Other actions are not consumed and leave the header unchanged.
		default:
			return false;
		}
	}

	/**
	 * 刷新回调
	 */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}
}
