/*
 * A 3×3 touch grid that records the cells a finger passes over and turns them into a digit string
 * when the finger lifts. onSizeChanged places the nine centres, onTouchEvent adds hits to
 * selected, and onDraw renders selected from that list plus the live finger position. On UP,
 * verify mode compares the code with passWord; set mode hands the code to GestureCallBack. A wrong
 * pattern stays red until a new touch or clearDrawlineState clears it.
 */
package com.zalvivex.ui.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：画点和连线，处理触摸，得出密码（点的序号0~8连成的字符串，如 "0124"）
 */
public class GestureDrawline extends View {

	private static final int COLOR_NORMAL = Color.parseColor("#BFBFBF");
	private static final int COLOR_SELECTED = Color.parseColor("#FFA042");
	private static final int COLOR_WRONG = Color.parseColor("#FC0D1B");

	/** 九个点的圆心 */
	private float[] centerX = new float[9];
	private float[] centerY = new float[9];
	private float radius;

	/** 已连上的点 */
	private List<Integer> selected = new ArrayList<Integer>();
	private boolean isWrong = false;
	/**
	 * -1 marks that no finger is down, which stops onDraw from drawing the line that follows the
	 * finger.
	 */
	private float moveX = -1, moveY = -1;

	private boolean isVerify;
	private String passWord;
	private GestureCallBack callBack;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Runnable clearRunnable = new Runnable() {

		@Override
		public void run() {
			clearState();
		}
	};

	/**
	 * @param isVerify true 为校验模式，与 passWord 比较；false 为设置模式，把画出的密码交给回调
	 */
	public GestureDrawline(Context context, boolean isVerify, String passWord,
			GestureCallBack callBack) {
		super(context);
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float cellW = w / 3f;
		float cellH = h / 3f;
		// Each dot's radius is a quarter of the smaller cell side, and the hit test in addPoint is
		// based on it.
		radius = Math.min(cellW, cellH) / 4;
		for (int i = 0; i < 9; i++) {
			centerX[i] = cellW * (i % 3 + 0.5f);
			centerY[i] = cellH * (i / 3 + 0.5f);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int lineColor = isWrong ? COLOR_WRONG : COLOR_SELECTED;
		// 连线
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 4);
		paint.setColor(lineColor);
		// Segments join consecutive entries in selected, so the line follows the order the cells
		// were entered.
		for (int i = 1; i < selected.size(); i++) {
			int from = selected.get(i - 1);
			int to = selected.get(i);
			canvas.drawLine(centerX[from], centerY[from], centerX[to], centerY[to], paint);
		}
		// The trailing segment from the last selected dot follows the finger until UP resets
		// moveX.
		if (!selected.isEmpty() && moveX >= 0) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX[last], centerY[last], moveX, moveY, paint);
		}
		// 九个点
		for (int i = 0; i < 9; i++) {
			boolean isSelected = selected.contains(i);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(radius / 8);
			paint.setColor(isSelected ? lineColor : COLOR_NORMAL);
			canvas.drawCircle(centerX[i], centerY[i], radius, paint);
			if (isSelected) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX[i], centerY[i], radius / 3, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 上一次的结果还在显示时，直接清掉重画
			clearState();
			addPoint(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			addPoint(event.getX(), event.getY());
			moveX = event.getX();
			moveY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			moveX = -1;
			moveY = -1;
			invalidate();
			if (!selected.isEmpty()) {
				checkCode();
			}
			break;
		default:
			break;
		}
		// Returns true on every event, so the view keeps receiving the whole gesture even when
		// DOWN hits no dot.
		return true;
	}

	private void addPoint(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX[i];
			float dy = y - centerY[i];
			// A hit is any point within radius·√2 of a centre. At most one new cell is added per
			// event, and a cell already selected is never added twice.
			if (dx * dx + dy * dy <= radius * radius * 2 && !selected.contains(i)) {
				selected.add(i);
				invalidate();
				return;
			}
		}
	}

	private void checkCode() {
		StringBuilder sb = new StringBuilder();
		// Indexes append in entry order: selecting 0, 1, 2, 5 gives "0125".
		for (int index : selected) {
			sb.append(index);
		}
		String code = sb.toString();
		if (isVerify) {
			// A null passWord never equals the code, so every attempt then goes to checkedFail.
			if (code.equals(passWord)) {
				callBack.checkedSuccess();
			} else {
				isWrong = true;
				invalidate();
				callBack.checkedFail();
			}
		} else {
			callBack.onGestureCodeInput(code);
		}
	}

	private void clearState() {
		removeCallbacks(clearRunnable);
		selected.clear();
		isWrong = false;
		invalidate();
	}

	/**
	 * 延时清除连线
	 */
	public void clearDrawlineState(long delayTime) {
		// Any earlier scheduled clear is dropped first, so only the latest delay takes effect; 0
		// or less clears at once.
		removeCallbacks(clearRunnable);
		if (delayTime > 0) {
			postDelayed(clearRunnable, delayTime);
		} else {
			clearState();
		}
	}

	/**
	 * 手势输入的回调
	 */
	public interface GestureCallBack {

		/** 设置模式：画完一次，得到密码 */
		public abstract void onGestureCodeInput(String inputCode);

		/** 校验模式：密码正确 */
		public abstract void checkedSuccess();

		/** 校验模式：密码错误 */
		public abstract void checkedFail();
	}
}
