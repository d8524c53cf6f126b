/*
 * Shows the welcome image for at least three seconds and, if the network is up, asks for guide
 * images using the cached guide code. When the timer fires, two flags set around the request
 * choose the next step. With no request the app moves straight on, and a reply with status 1 goes
 * through the version check. Anything else gets two more seconds before a final decision. The
 * guide screen opens when the newest guide id differs from the cached code; otherwise the home
 * screen opens.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.bean.GuideImageBean;
import com.zalvivex.bean.GuideImageData;
import com.zalvivex.bean.GuideImageInfo;
import com.zalvivex.utils.FoNet;
import com.zalvivex.utils.FoPreference;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

//欢迎界面
public class WelcomeActivity extends BaseActivity {

	private boolean isGuideSuccess = false;
	private boolean isHttpRequest = false;
	private String guideStr = null;
	/** 当前的延时跳转，离开时在 onDestroy 中取消 */
	private Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		init();
		delayStart();
		if (FoNet.getNetState(this)) {
			getGuideImages(false);
		}
	}

	private void init() {
		ImageView iv = (ImageView) findViewById(R.id.iv_welcome);
		iv.setBackgroundResource(R.drawable.n_welcome);
	}
	
	private void getGuideImages(boolean isDialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("startVer", "" + (FoPreference.getInt("cache_guide_code")));
	    // Set before the request goes out so the timer waits for its reply instead of moving on at
	    // once.
	    isHttpRequest = true;
		HttpRequestComplete httpRequestComplete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest httpAsycRequest) {
				String resultValue = httpAsycRequest.getValue();
				if(httpAsycRequest.isSuccess()){
					BaseInfo baseInfo = new Gson().fromJson(resultValue, BaseInfo.class);
					if(baseInfo != null){
						if("1".equals(baseInfo.getStatus())){
							isGuideSuccess = true;
							guideStr = resultValue;
						}
					}
				}
			}
		};
		FoHttpCategory httpCategory = new FoHttpCategory();
		httpCategory.getGuideImage(this, map, httpRequestComplete, isDialog);
	}

	private void delayStart() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// At three seconds, a request still unanswered or failed gets one two-second
				// extension rather than an immediate move.
				if(isHttpRequest){
					if(isGuideSuccess){
						toNewGuideOrHome();
					}else{
						toContinueHttp();
					}
				}else {
					toNextActivity();
				}
			}
		};
		mHandler.sendEmptyMessageDelayed(0, 3000);
	}
	
	private void toContinueHttp() {
		// Replacing mHandler makes onDestroy cancel this second timer. At the five-second mark the
		// screen moves on whether or not a reply came.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (isGuideSuccess) {
					toNewGuideOrHome();
				} else {
					toNextActivity();
				}
			}
		};
		mHandler.sendEmptyMessageDelayed(0, 2000);
	}

	public void toNextActivity(){
		// When is_first is true the home screen opens with the app_start extra; otherwise the
		// guide screen opens with no guide data.
		boolean is_first = FoPreference.getBoolean("is_first");
		if (is_first) {
			Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
			intent.putExtra("app_start", "app_start");
			startActivity(intent);
		} else {
			Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			startActivity(intent);
		}
		finish();
	}
	
	public void toNewGuideOrHome() {
		int currentCode = FoPreference.getInt("cache_guide_code");
		int bigVersion = 0;
		if(TextUtils.isEmpty(guideStr)){
			toNextActivity();			
		}else{
			GuideImageData imageData = new Gson().fromJson(guideStr,GuideImageData.class);
			if(imageData != null){
				GuideImageInfo imageInfo = imageData.getData();
				if (imageInfo != null && imageInfo.getList() != null) {
					// Keeps the largest id, so ids 3 and 5 give bigVersion 5. A non-numeric id
					// makes Integer.valueOf throw NumberFormatException.
					for (GuideImageBean guideBean : imageInfo.getList()) {
						if (null != guideBean) {
							String guideId = guideBean.getId();
							if (!TextUtils.isEmpty(guideId)) {
								int idCode = Integer.valueOf(guideId);
								if (idCode > bigVersion) {
									bigVersion = idCode;
								}
							}
						}
					}
					// With a cached code of 5 the home screen opens; with 3 the guide screen
					// receives the reply JSON and the code 5.
					if (currentCode != bigVersion) {
						Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
						intent.putExtra("cache_guide_value", guideStr);
						intent.putExtra("cache_guide_code", bigVersion);
						startActivity(intent);
					} else {
						Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
						intent.putExtra("app_start", "app_start");
						startActivity(intent);
					}
					finish();
				}else{
					toNextActivity();			
				}
			}else{
				toNextActivity();			
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears any pending timer message so no screen is started after this one is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Overrides the base hook with an empty body, so it does nothing on this screen.
	 */
	@Override
	public void isCheckGesture(){
		
	}

}
