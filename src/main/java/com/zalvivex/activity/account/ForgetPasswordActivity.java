/*
 * Lets a user reset a password by phone: one button asks the server to text a verification code,
 * and another submits the phone, the code and the new password twice. On success, the code
 * button's callback starts a one-second countdown driven by the hander field. The countdown
 * disables the button and counts down on its label until the button restores itself. The submit
 * path first runs the check methods, then picks the server call from the pwd_change_type extra
 * read in init, so that extra decides which password is reset. Pending countdown messages are
 * cleared when the activity is destroyed.
 */
package com.zalvivex.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.BaseActivity;
import com.zalvivex.app.R;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoToast;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

	private EditText et_phone;
	private EditText et_authtoken;
	private Button bt_get_note;
	private Button bt_change;
	private EditText et_new_pwd;
	private EditText et_repeat_pwd;
	
	private String pwd_type;
	
	/**
	 * Seconds left on the countdown; it keeps its value between requests, so a second code request
	 * during a countdown continues from the current number rather than from 60.
	 */
	private int second = 60;
	/**
	 * Each message shows the current value and then decrements it: starting at 60 the label reads
	 * 60, 59, down to 1, and on the tick that would show 0 second becomes -1, so it is reset to 60
	 * and the button is re-enabled with its normal text about 60 seconds after the first tick.
	 */
	private Handler hander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the first tick of a run disables the button and swaps its background; later
			// ticks find it already disabled.
			if(bt_get_note.isEnabled()){
				bt_get_note.setEnabled(false);
				bt_get_note.setBackgroundResource(R.drawable.n_code_sel);
			}
				bt_get_note.setText(getString(R.string.get_code_again_left)+(second--)+getString(R.string.get_code_again_right));
			
			if(second < 0) {
				second = 60;
				bt_get_note.setBackgroundResource(R.drawable.n_code);
				bt_get_note.setText(getText(R.string.get_auth_code));
				bt_get_note.setEnabled(true);
			}else{
				hander.sendMessageDelayed(Message.obtain(), 1000);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_forget_password);
		
		init();
		setTitleView();
	}

	private void init(){
		et_new_pwd = (EditText) findViewById(R.id.et_new_password);
		et_repeat_pwd = (EditText) findViewById(R.id.et_repeat_password);
		et_phone = (EditText) findViewById(R.id.et_forget_phone);
		et_authtoken = (EditText) findViewById(R.id.et_forget_authcode);
		bt_get_note = (Button) findViewById(R.id.bt_forget_get_authcode);
		bt_change = (Button) findViewById(R.id.bt_forget_change);
		
		Intent intent = getIntent();
		if(intent!=null){
			// requestChangePwd compares this against "pwd_login_forge", which LoginActivity sends,
			// and "pwd_trade_change" to choose the server call.
			pwd_type = intent.getStringExtra("pwd_change_type");
		}
		
		bt_get_note.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestToken();
			}
		});
        
		bt_change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestChangePwd();
			}
		});
        
	}
	
	private void setTitleView(){
		setTitleLeftBtn();
		setTitleName(R.string.back_pwd);
	}
	
	private void requestToken(){
		// The check methods return true when the field is invalid, hence the negation; an empty
		// phone shows a toast and sends nothing.
		if (!checkPhone()) {			
		      Map<String,String> map = new HashMap<String,String>();
		      map.put("username", et_phone.getText().toString());
		      
		      HttpRequestComplete requestCompleted = new HttpRequestComplete() {
					
					@Override
					public void onComplete(HttpAsycRequest request) {							
						// The countdown starts only after the server reports success, so a failed
						// request leaves the button usable.
						if(request.isSuccess()){

							FoToast.toast(ForgetPasswordActivity.this, getString(R.string.auth_code_send));
							hander.removeMessages(0); // 已在倒计时则不另起一条
							hander.sendEmptyMessage(0);
						}
					}
				};
				FoHttpCategory httpRequest = new FoHttpCategory();								
				httpRequest.getAuthcode(this, map, requestCompleted);
		 }
	}

	private void requestChangePwd(){
		// The checks short-circuit in the order new password, phone, code, so only the first empty
		// field produces a toast.
		if (!checkNewPwd() && !checkPhone() && !checkToken()) {
		      Map<String,String> map = new HashMap<String,String>();
		      map.put("username", et_phone.getText().toString());
		      map.put("captcha", et_authtoken.getText().toString());
		      map.put("password", et_new_pwd.getText().toString());
		      map.put("re_password", et_repeat_pwd.getText().toString());
		      
		      HttpRequestComplete requestCompleted = new HttpRequestComplete() {
					
					@Override
					public void onComplete(HttpAsycRequest request) {							
						if(request.isSuccess()){
							String data = request.getValue();
							FoLog.e("requestForgetpwd", data);
							FoToast.toast(ForgetPasswordActivity.this, getString(R.string.pwd_change_success));
							finish();
						}
					}
				};
				FoHttpCategory httpRequest = new FoHttpCategory();	
				// The two branches test different strings, so at most one request is sent.
				if("pwd_login_forge".equals(pwd_type)){
					httpRequest.resetForgotPwd(this, map, requestCompleted);
				}
				if("pwd_trade_change".equals(pwd_type)){
					httpRequest.changeTradePwd(this, map, requestCompleted);
				}
		}
	}
	
	private boolean checkNewPwd(){
		if (TextUtils.isEmpty(et_new_pwd.getText().toString())) {
			FoToast.toast(this, R.string.write_new_pwd);
			return true;
		}
		return false;			
	}
	
	private boolean checkPhone(){
		if (TextUtils.isEmpty(et_phone.getText().toString())) {
			FoToast.toast(this, R.string.please_write_phone_number);
			return true;
		}
		return false;
	}
	
	private boolean checkToken(){
		if (TextUtils.isEmpty(et_authtoken.getText().toString())) {
			FoToast.toast(this, R.string.please_write_note_token);
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending delayed tick so the countdown stops updating the button once the
		// activity is gone.
		hander.removeCallbacksAndMessages(null);
	}
}
