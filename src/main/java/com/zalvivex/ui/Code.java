/*
 * Draws an image captcha on a 120x48 white bitmap: 4 random characters in random dark colors and
 * heights, crossed by 3 random lines. createBitmap makes a new code on each call, and getCode
 * returns the text of the latest bitmap.
 */
package com.zalvivex.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：随机4位字符加几条干扰线
 */
public class Code {

	/**
	 * The set has 53 characters and leaves out 0, 1, i, l, o, z, I, O and Z.
	 */
	private static final char[] CHARS = { '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
			'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
			'x', 'y', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q',
			'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y' };

	private static final int CODE_LENGTH = 4;
	private static final int LINE_NUMBER = 3;
	private static final int WIDTH = 120, HEIGHT = 48;
	private static final int FONT_SIZE = 30;

	/**
	 * One shared instance, so every caller sees the code from the most recent createBitmap.
	 * getCode returns null before the first call.
	 */
	private static Code bmpCode;

	private String code;
	private Random random = new Random();

	public static Code getInstance() {
		if (bmpCode == null) {
			bmpCode = new Code();
		}
		return bmpCode;
	}

	/**
	 * 生成新的验证码图片，getCode 返回其中的文字
	 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		// Four independent draws from 53 characters give 53^4 = 7,890,481 possible codes.
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(FONT_SIZE);
		// 逐个字符画，颜色和高度随机
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			// X positions are 10, 37, 64 and 91. Baselines fall between 34 and 41, which keeps
			// size-30 glyphs inside the 48-pixel height.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 27,
					34 + random.nextInt(8), paint);
		}
		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			// Both line ends are random points anywhere in the bitmap, so a line can be very
			// short.
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel is kept below 160, so text and lines stay darker than the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
