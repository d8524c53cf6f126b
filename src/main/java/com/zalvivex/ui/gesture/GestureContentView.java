/*
 * A square ViewGroup that holds one GestureDrawline and passes the constructor's mode, expected
 * password and callback to it. setParentView adds it to a container at full width. The container
 * measures the grid to fill its own square, and clearDrawlineState is forwarded to the grid.
 */
package com.zalvivex.ui.gesture;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 手势密码区域：正方形，里面放九宫格 GestureDrawline
 */
public class GestureContentView extends ViewGroup {

	private GestureDrawline gestureDrawline;

	/**
	 * @param isVerify 是否校验模式
	 * @param passWord 校验模式下的正确密码
	 * @param callBack 手势回调
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
		addView(gestureDrawline);
	}

	/**
	 * 放入父布局
	 */
	public void setParentView(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 边长取宽度，高度受限时取较小者
		int size = MeasureSpec.getSize(widthMeasureSpec);
		// With a bounded height, the side is the smaller of width and height: 1080 wide and 900
		// tall gives a 900 square.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
		}
		// The child is measured EXACTLY with the same spec on both axes, so its onSizeChanged
		// always receives a square.
		int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		gestureDrawline.measure(spec, spec);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Lays the grid out over this view's full width and height, starting at its top-left
		// corner.
		gestureDrawline.layout(0, 0, r - l, b - t);
	}

	/**
	 * 延时清除连线，delayTime 毫秒
	 */
	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}
}
