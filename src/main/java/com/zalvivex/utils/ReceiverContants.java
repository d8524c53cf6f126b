/*
 * Holds shared string keys for broadcasts and extras, and two sets of int codes. Both int sets
 * reuse the values 0 to 3, so a code only has meaning within its own set.
 */
package com.zalvivex.utils;

/**
 * 广播接收器标识定义
 * 
 */
public interface ReceiverContants {
	/** app启动 **/
	String APP_START_RECEIVER = "app_start_receiver";
	/** 手势登录 **/
	String GESTURE_RECEIVER = "gesture_receiver";
	/** APP切换 **/
	String CHANGE_FRAGMENT = "change_fragment";
	String FRAGMENT_MARK = "fragment_mark";
	String INVEST_MARK = "invest_mark";

	/** 新手标、天标、月标、活期标 **/
	int NEW_COMER = 0;
	int FRAG_DAY = 1;
	int FRAG_MONTH = 2;
	int FRAG_LCT = 3;
	/** 首页、投资、账户、当前 **/
	int HOME = 0;
	int INVEST = 1;
	int ACCOUNT = 2;
	int CURRENT = 3;
}
