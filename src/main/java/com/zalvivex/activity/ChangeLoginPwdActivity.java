/*
 * Lets the user change the login password. The commit button runs local checks in checkPwdParam,
 * and only if they pass sends the old, new and repeated passwords through
 * FoHttpCategory.changeLoginPwd with a loading dialog. On success the server's msg is shown as a
 * toast and the screen closes. On failure the screen stays open, and any error toast comes from
 * HttpAsycRequest itself.
 */
package com.zalvivex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */
public class ChangeLoginPwdActivity extends BaseActivity {
	private EditText et_old_password;
	private EditText et_new_password;
	private EditText et_repeat_password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_pwd_setting);
		init();
		setTitleView();
	}

	private void init() {
		et_old_password = (EditText) findViewById(R.id.et_old_login_password);
		et_new_password = (EditText) findViewById(R.id.et_new_login_password);
		et_repeat_password = (EditText) findViewById(R.id.et_repeat_login_password);
		Button bt_commit = (Button) findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeLoginPassword();
			}
		});
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.change_login_pwd);
	}

	private void changeLoginPassword() {
		if (checkPwdParam()) {// 参数校验通过
			Map<String, String> map = new HashMap<String, String>();
			map.put(FoContents.OLD_LOGIN_PWD, et_old_password.getText().toString());
			map.put(FoContents.NEW_LOGIN_PWD, et_new_password.getText().toString());
			// The repeated value is sent too, even though it has already matched locally.
			map.put(FoContents.REPEAT_LOGIN_PWD, et_repeat_password.getText().toString());
			// 网络回调
			HttpRequestComplete complete = new HttpRequestComplete() {
				@Override
				public void onComplete(HttpAsycRequest request) {
					String resultValue = request.getValue();
					if (request.isSuccess()) {
						// The body is parsed again as BaseInfo only to read msg. getValue() holds
						// the same text whose status isSuccess has just checked.
						BaseInfo baseInfo = new Gson().fromJson(resultValue, BaseInfo.class);
						FoToast.toast(ChangeLoginPwdActivity.this, baseInfo.getMsg());
						finish();
					}
				}
			};
			new FoHttpCategory().changeLoginPwd(this, map, complete, true);
		}
	}

	/**
	 * 依次校验：原密码为空、新密码为空、新密码6-20位、确认密码为空、两次不一致，遇到第一个错误即提示
	 */
	private boolean checkPwdParam() {
		String old_password = et_old_password.getText().toString();
		String new_password = et_new_password.getText().toString();
		String repeat_password = et_repeat_password.getText().toString();
		if (FoUtil.checkEmpty(old_password)) {
			FoToast.toast(this, getString(R.string.write_old_login_pwd));
		} else if (FoUtil.checkEmpty(new_password)) {
			FoToast.toast(this, getString(R.string.write_new_login_pwd));
		} else if (new_password.length() < 6 || new_password.length() > 20) {// 密码6-20位
			FoToast.toast(this, getString(R.string.pwd_format));
		} else if (FoUtil.checkEmpty(repeat_password)) {
			FoToast.toast(this, getString(R.string.confirm_new_login_pwd));
		} else if (!new_password.equals(repeat_password)) {
			FoToast.toast(this, getString(R.string.not_agreed));
		} else {
			return true;
		}
		return false;
	}
}
