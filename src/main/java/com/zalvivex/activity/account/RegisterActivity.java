/*
 * Registers a new account from a phone number, an SMS code and a password, plus a ticked agreement
 * box and an optional invite code. requestAuthCode validates only the phone before asking for the
 * SMS code, and on success starts a one-second countdown on the code button. toRegister validates
 * all fields, adds fixed flags, a channel code from the manifest and the invite code, then sends
 * the form. On success, saveInfo stores the session, gesture or pay password setup opens, and the
 * screen finishes with result 1 so the LoginActivity that opened it closes too. An image code is
 * drawn on start and redrawn on each tap of the next button.
 */
package com.zalvivex.activity.account;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.BaseActivity;
import com.zalvivex.activity.GestureEditActivity;
import com.zalvivex.activity.PayPasswordSetActivty;
import com.zalvivex.activity.WebBrowserActivity;
import com.zalvivex.app.R;
import com.zalvivex.bean.LoginData;
import com.zalvivex.bean.LoginInfo;
import com.zalvivex.ui.Code;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.zalvivex.utils.StringHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

	private EditText user_pwd;
	private EditText user_phone;
	private EditText user_authcode;
	private EditText invite_code;
	private Button bt_code;
	private Button bt_register;
	private Button bt_changeNext;
	private CheckBox cb_agree;
	private ImageView iv_imageCode;
	/**
	 * Text of the image code currently shown, refreshed by getImageAuthcode each time a new
	 * picture is drawn.
	 */
	private String imageCode;
	
	private String userPhone;
	private String userPwd;
	private String authCode;

	private int second = 60;
	/**
	 * Counts from 60: each tick shows the value and then decrements it, so the label runs from 60
	 * down to 1. When second falls below 0 it is reset to 60 and the button is re-enabled, roughly
	 * 60 seconds after the first tick.
	 */
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the first tick of a run disables the button; later ticks find it already
			// disabled.
			if (bt_code.isEnabled()) {
				bt_code.setEnabled(false);
				bt_code.setBackgroundResource(R.drawable.n_code_sel);
			}
			bt_code.setText(getString(R.string.get_code_again_left) + second--
					+ getString(R.string.get_code_again_right));
			if (second < 0) {
				second = 60;
				bt_code.setBackgroundResource(R.drawable.n_code);
				bt_code.setText(getText(R.string.get_auth_code));
				bt_code.setEnabled(true);
			} else {
				hander.sendMessageDelayed(Message.obtain(), 1000);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);

		init();
		setTitleView();
	}

	private void init() {
		user_pwd = (EditText) findViewById(R.id.et_register_pwd);
		user_phone = (EditText) findViewById(R.id.et_register_phone);
		user_authcode = (EditText) findViewById(R.id.et_register_authcode);
		invite_code = (EditText) findViewById(R.id.et_register_invite_code);
		bt_code = (Button) findViewById(R.id.bt_register_get_authcode);
		cb_agree = (CheckBox) findViewById(R.id.cb_register_agree);

		iv_imageCode = (ImageView) findViewById(R.id.iv_image_code);
		bt_changeNext = (Button) findViewById(R.id.bt_change_next);
		// Draws the first image code when the screen opens; the button below replaces it with a
		// new one.
		iv_imageCode.setBackground(getImageAuthcode());
		bt_changeNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_imageCode.setBackground(getImageAuthcode());
			}
		});

		bt_register = (Button) findViewById(R.id.bt_register);
		TextView tv_agree = (TextView) findViewById(R.id.tv_register_agree);
		// Only the part after the have_agree prefix becomes a link, and LinkMovementMethod is
		// needed for that span to receive clicks.
		tv_agree.setText(getClickableSpan(tv_agree));
		tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
		
		setTextChangeAndOnClick();
		
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.register);
	}

	private void setTextChangeAndOnClick() {

		bt_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestAuthCode();
			}
		});

		bt_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toRegister();
			}
		});
	}

	/**
	 *  手机号验证成功  请求短信验证码
	 */
	private void requestAuthCode() {
		// Passing false limits the check to the phone number, so a code can be requested before
		// the password or agreement are filled in.
		if (!checkUserInfo(false)) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("username", user_phone.getText().toString());

			HttpRequestComplete requestCompleted = new HttpRequestComplete() {
				@Override
				public void onComplete(HttpAsycRequest request) {
					// The countdown starts only after a successful request, so a failure leaves
					// the button enabled.
					if (request.isSuccess()) {
						FoToast.toast(RegisterActivity.this,
								getString(R.string.auth_code_send));
						hander.removeMessages(0); // 已在倒计时则不另起一条
						hander.sendEmptyMessage(0);
					}
				}
			};
			FoHttpCategory httpRequest = new FoHttpCategory();
			httpRequest.getAuthcode(this, map, requestCompleted);
		}
	}

	/**
	 *  提交注册信息 去注册
	 */
	private void toRegister() {
		// These reads are repeated inside checkUserInfo, which also trims the SMS code, so the map
		// below gets the trimmed value.
		userPwd = user_pwd.getText().toString();
		userPhone = user_phone.getText().toString();
		authCode = user_authcode.getText().toString();
		if (!checkUserInfo(true)) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("password", userPwd);
			map.put("username", userPhone);
			map.put("captcha", authCode);
			// Fixed values sent with every registration: resource "3" and isAgree "1"; this point
			// is reached only once the agreement box is checked.
			map.put("resource", "3");
			map.put("isAgree", "1");
			try {
				ApplicationInfo appInfo = this.getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				// The UMENG_CHANNEL manifest value is mapped by FoUtil.channelCode and turned into
				// a string; if the package lookup throws, the channel field is left out.
				map.put("channel",
						"" + FoUtil.channelCode(this,appInfo.metaData.getString("UMENG_CHANNEL")));
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace(System.out);
			}
			String inviteCode = invite_code.getText().toString();
			// rcode is sent only for an invite code that FoUtil.checkEmpty does not report as
			// empty.
			if(!FoUtil.checkEmpty(inviteCode)){
				map.put("rcode", inviteCode);
			}
			
    
			HttpRequestComplete requestCompleted = new HttpRequestComplete() {
				@Override
				public void onComplete(HttpAsycRequest request) {
					if (request.isSuccess()) {
						FoToast.toast(RegisterActivity.this,
								getString(R.string.register_success));
						feedBackRegister(request.getValue());
					}
				}
			};
			FoHttpCategory httpRequest = new FoHttpCategory();
			httpRequest.queryRegister(this, map, requestCompleted);
		}
	}

	
	/**
	 *  根据返回信息跳转到各个手势界面
	 */
	private void feedBackRegister(String resultValue) {
		// saveInfo runs first because the flag keys below are prefixed with the authToken it
		// stores.
		saveInfo(resultValue);
		
		boolean isSetTrade = FoPreference.getBoolean(FoPreference.getString("authToken")+"is_set_pay");
		boolean isGesture = FoPreference.getBoolean(FoPreference.getString("authToken")+"gesture_result");
		// Gesture setup comes first, judged by the gesture_result flag; pay password setup opens
		// only when that flag is set, and at most one screen starts.
		if(!isGesture){
			startActivity(new Intent(this,GestureEditActivity.class));
		}else if(!isSetTrade){
			startActivity(new Intent(this,PayPasswordSetActivty.class));
		}
		// Result 1 tells LoginActivity, which started this screen for a result, to close as well.
		setResult(1);
		this.finish();
	}
	
	private void saveInfo(String resultValue){
		Gson gson = new Gson();
		LoginData loginData = gson.fromJson(resultValue, LoginData.class);
		LoginInfo loginInfo = loginData.getData();
		// Only the login state, nickname, referral code, session and token are stored here; the
		// nickname is the phone number that checkUserInfo validated.
		if(loginInfo!=null){
		FoPreference.putBoolean("isLogin", true);
		
		FoPreference.putString("nick_name", userPhone);
		FoPreference.putString("rcode", loginInfo.getRcode());
		FoPreference.putString("Cookie", loginInfo.getSessionID());
		FoPreference.putString("authToken", loginInfo.getAuthToken());
		}
	}
	
	/**
	 *  判断用户信息的合法性
	 */
	private boolean checkUserInfo(boolean isRegister) {
		// Returns true once something is invalid, after a toast for the first failing rule; with
		// isRegister false only the phone is checked, otherwise the order is phone, password, SMS
		// code, agreement box.
		userPhone = user_phone.getText().toString();
		if (!StringHelper.isPhoneNumber(userPhone)) {
			FoToast.toast(this, R.string.phone_unqualified);
			return true;
		}
		if (isRegister) {
			userPwd = user_pwd.getText().toString();
			if (!StringHelper.isPassword(userPwd)) {
				FoToast.toast(this, R.string.pwd_unqualified);
				return true;
			}
			authCode = user_authcode.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				FoToast.toast(this, R.string.please_auth_code);
				return true;
			}
			if (!cb_agree.isChecked()) {
				FoToast.toast(this, R.string.please_read_agreement);
				return true;
			}
		}

		return false;
	}

	public SpannableString getClickableSpan(TextView agree) {
		SpannableString spanableInfo = new SpannableString(agree.getText()
				.toString());
		// The span starts right after the have_agree text, so the label must begin with that
		// string: if the prefix has 6 characters and the label has 12, characters 6 to 11 form the
		// link.
		int start = getString(R.string.have_agree).length();
		int end = spanableInfo.length();
		spanableInfo.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RegisterActivity.this,
						WebBrowserActivity.class);
				intent.putExtra("title", getString(R.string.agreement_content));
				intent.putExtra("url", getString(R.string.zalvivex_agreement_url));
				startActivity(intent);
			}

			// Keeps the default link drawing but removes the underline; the colour comes from the
			// separate ForegroundColorSpan on the same range.
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.color_FD9928)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	public Drawable getImageAuthcode() {
		Drawable drawable = new BitmapDrawable(Code.getInstance()
				.createBitmap());
		// Read after createBitmap, so imageCode holds what Code reports once this picture has been
		// made.
		imageCode = Code.getInstance().getCode();
		return drawable;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pending countdown tick so it stops touching the button after the activity is
		// destroyed.
		hander.removeCallbacksAndMessages(null);
	}
}
