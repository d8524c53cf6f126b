package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * 替身：代替友盟分享 SDK 的微信回调基类 WXCallbackActivity（SDK 不可获得）。
 * 此处没有微信回调可处理，启动后直接结束。
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ends at once; the SDK first handles the WeChat reply intent.
		finish();
	}
}
