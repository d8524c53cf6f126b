/*
 * Draws a 3×3 grid of dots that previews a gesture pattern. The pattern arrives through setPath as
 * a string of cell digits, and each change triggers a redraw. When the parent does not fix the
 * size, the view measures itself as a 30dp square.
 */
package com.zalvivex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码设置页顶部的小九宫格，显示已画的图案
 */
public class LockIndicator extends View {

	private static final int COLOR_NORMAL = Color.parseColor("#BFBFBF");
	private static final int COLOR_SELECTED = Color.parseColor("#FFA042");

	/** 已画的点序号，如 "0124" */
	private String path = "";

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置要显示的图案
	 */
	public void setPath(String path) {
		// A null path is stored as an empty string so onDraw can call indexOf without a check, and
		// then every dot draws unselected.
		this.path = path == null ? "" : path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 默认 30dp 见方
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		// resolveSize keeps 30dp under UNSPECIFIED, takes the given size under EXACTLY, and takes
		// the smaller of the two under AT_MOST.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		float radius = Math.min(cellW, cellH) / 3;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < 9; i++) {
			// Only membership counts, not order: "0124" lights cells 0, 1 and 2 on the top row and
			// cell 4 in the centre.
			paint.setColor(path.indexOf((char) ('0' + i)) >= 0 ? COLOR_SELECTED : COLOR_NORMAL);
			// i % 3 is the column and i / 3 the row, so i = 5 is centred at (2.5·cellW,
			// 1.5·cellH).
			canvas.drawCircle(cellW * (i % 3 + 0.5f), cellH * (i / 3 + 0.5f), radius, paint);
		}
	}
}
