/*
 * Signs a user in with a name and password and stores the returned session details in
 * FoPreference. After a successful login, saveInfo parses the response, and feedBackLogin then
 * reads the per-account flags it just wrote. Those flags decide whether gesture setup or pay
 * password setup opens before this screen closes. The find-password and register links open those
 * screens for a result, and a result code of 1, which RegisterActivity sets after registering,
 * closes this screen too. An optional skip_home extra makes onCreate broadcast a request to switch
 * to the home fragment.
 */
package com.zalvivex.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.BaseActivity;
import com.zalvivex.activity.GestureEditActivity;
import com.zalvivex.activity.PayPasswordSetActivty;
import com.zalvivex.app.R;
import com.zalvivex.bean.LoginData;
import com.zalvivex.bean.LoginInfo;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.ReceiverContants;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "login_sample";

	private Button login;
	private TextView find_pwd;
	private EditText login_name;
	private EditText login_pwd;
	
	private String userName;
	private String userPwd;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		init();
		setTitleView();
		Intent intent = getIntent();
		if(intent!=null){
			// When the caller passes "skip_home", a "change_fragment" broadcast carrying
			// ReceiverContants.HOME is sent as the screen opens; receivers registered for that
			// action handle it.
			String skip = intent.getStringExtra("skip_home");
			if("skip_home".equals(skip)){
				Intent intentBroad = new Intent("change_fragment");
				intentBroad.putExtra("fragment_mark", ReceiverContants.HOME);
				LoginActivity.this.sendBroadcast(intentBroad);
			}
		}
	}
	
	private void init(){
		login_name = (EditText) findViewById(R.id.et_login_name);
		login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		find_pwd = (TextView) findViewById(R.id.tv_login_find_pwd);
		login = (Button) findViewById(R.id.bt_login);
		Button register = (Button) findViewById(R.id.bt_register);
		
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		find_pwd.setOnClickListener(this);
	}
	
	private void setTitleView(){
		setTitleLeftBtn();
		setTitleName(R.string.login);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the login button, so only the two navigation cases reach
		// startActivityForResult below.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.bt_login:
			userLoginCheck();
			break;
		case R.id.tv_login_find_pwd:
			intent = new Intent(this,ForgetPasswordActivity.class);
			// Tells ForgetPasswordActivity to call the login-password reset rather than the
			// trade-password change.
			intent.putExtra("pwd_change_type", "pwd_login_forge");
			break;
		case R.id.bt_register:
			intent = new Intent(this,RegisterActivity.class);
			break;
		}
		if(intent!=null){
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RegisterActivity returns 1 after signing the user in, so the login screen closes as
		// well; a back press gives RESULT_CANCELED (0) and keeps it open.
		if(resultCode == 1){
			this.finish();
		}
	}
	
	/**
	 * 登录验证
	 */
	private void userLoginCheck(){
		
		// Both values are taken as typed and sent without any local checks.
		userName = login_name.getText().toString();
		userPwd = login_pwd.getText().toString();
		Map<String,String> map = new HashMap<String,String>();
		map.put("username", userName);
		map.put("password", userPwd);
		userLogin(map);
	}

	/**
	 * 用户登录
	 */
	private void userLogin(Map<String,String> map){
		
		if (map!=null) {
			HttpRequestComplete requestCompleted = new HttpRequestComplete() {
				
				@Override
				public void onComplete(HttpAsycRequest request) {
					
					String resultValue = request.getValue();
					if(request.isSuccess()){
						FoToast.toast(LoginActivity.this, getString(R.string.login_success));
						feedBackLogin(resultValue);
						}
				}
			};
			FoHttpCategory httpRequest = new FoHttpCategory();								
			httpRequest.loginRequest(this, map, requestCompleted);
		}
		
	}
	
	/**
	 * 根据返回的信息判断手势
	 */
	private void feedBackLogin(String resultValue){
		
		// saveInfo must run first, because the flag keys below are built from the authToken it
		// stores, giving each account its own is_set_pay and gesture_open flags.
		saveInfo( resultValue);
		
		boolean isSetTrade = FoPreference.getBoolean(FoPreference.getString("authToken")+"is_set_pay");
		boolean isGesture = FoPreference.getBoolean(FoPreference.getString("authToken")+"gesture_open");
		// Gesture setup comes first; the pay password screen opens only when a gesture is already
		// on, and at most one screen is started before this one finishes.
		if(!isGesture){
			startActivity(new Intent(this,GestureEditActivity.class));
		}else if(!isSetTrade){
			startActivity(new Intent(this,PayPasswordSetActivty.class));
		}
		this.finish();
	}
	
	/**
	 * 保存个人信息
	 */
	private void saveInfo(String resultValue){
		
		Gson gson = new Gson();
		LoginData loginData = gson.fromJson(resultValue, LoginData.class);
		LoginInfo loginInfo = loginData.getData();
		if(loginInfo!=null){
		Log.e("recode", loginInfo.getRcode());
		FoPreference.putBoolean("isLogin", true);
		FoPreference.putString("rcode", loginInfo.getRcode());
		FoPreference.putString("realName", loginInfo.getReal_name());
		FoPreference.putString("nick_name", login_name.getText().toString());
		FoPreference.putString("id_card", loginInfo.getId_card());
		String isCard = loginInfo.getIsCard();
		
		// Only "1" and "0" change the stored flag; any other value, including null, leaves the
		// previous value in place.
		if("1".equals(isCard)){
			FoPreference.putBoolean("isCard", true);
		}
		if("0".equals(isCard)){
			FoPreference.putBoolean("isCard", false);
		}
		String isTradePwd = loginInfo.getIsTradePwd();
		if("1".equals(isTradePwd)){
			// The pay-password flag is keyed by the new token, matching the key feedBackLogin
			// builds once authToken is saved below.
			FoPreference.putBoolean(loginInfo.getAuthToken()+"is_set_pay", true);
		}
		if("0".equals(isTradePwd)){
			FoPreference.putBoolean(loginInfo.getAuthToken()+"is_set_pay", false);
		}
		String isRealName = loginInfo.getIsRealName();
		if("1".equals(isRealName)){
			FoPreference.putBoolean("isRealName", true);
		}
		if("0".equals(isRealName)){
			FoPreference.putBoolean("isRealName", false);
		}
		// The session ID is kept under "Cookie" and the token under "authToken"; feedBackLogin
		// reads authToken right after this returns.
		FoPreference.putString("Cookie", loginInfo.getSessionID());
		FoPreference.putString("authToken", loginInfo.getAuthToken());
		}
	}
}
