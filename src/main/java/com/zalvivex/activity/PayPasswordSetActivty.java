/*
 * Lets the user set a trade password by entering it twice. The commit button runs
 * setTradePassword, which sends password and re_password through FoHttpCategory only after
 * checkIsPayParam accepts both fields. A successful reply shows the server message, records in
 * preferences that a pay password is set, and closes the screen. The back key here exits through
 * ZalvivexApp instead of returning to the previous screen.
 */
package com.zalvivex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置交易密码
 */
public class PayPasswordSetActivty extends BaseActivity {
	private EditText et_new_password;
    private EditText et_repeat_password;
    private Button bt_commit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        init();
        setTitleView();
    }

    private void init() {
    	et_new_password = (EditText) findViewById(R.id.et_pay_password);
    	et_repeat_password = (EditText) findViewById(R.id.et_repeat_pay_password);
    	bt_commit = (Button) findViewById(R.id.bt_commit);
    	bt_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTradePassword();
			}
		});
    }
    
    private void setTitleView() {
    	// Only the title text is set; unlike the other screens, no left title button is added.
    	setTitleName(R.string.setting_trade_pwd);
    }

    private void setTradePassword() {
    	final String pay_password = et_new_password.getText().toString();
    	String repeat_password = et_repeat_password.getText().toString();
    	// The check reads both fields again itself, while the request uses the values read just
    	// above.
    	if(checkIsPayParam()) {// 参数校验通过
    		Map<String, String> map = new HashMap<String, String>();
    		map.put("password", pay_password);
    		map.put("re_password", repeat_password);
		    // 网络回调
		    HttpRequestComplete complete = new HttpRequestComplete() {
				@Override
				public void onComplete(HttpAsycRequest request) {
					 String resultValue = request.getValue();
					 // A failed request shows nothing and leaves the screen open.
					 if(request.isSuccess()) {
						 Gson gson = new Gson();
						 BaseInfo baseInfo = gson.fromJson(resultValue, BaseInfo.class);
						 FoToast.toast(PayPasswordSetActivty.this, baseInfo.getMsg());
						 // The flag key is the stored authToken with "is_set_pay" appended, so the
						 // flag is kept per token; an authToken of "t1" gives the key
						 // "t1is_set_pay".
						 FoPreference.putBoolean(FoPreference.getString("authToken") + "is_set_pay", true);
						 finish();
					 } 
				}
		    };
		    FoHttpCategory f = new FoHttpCategory();
		    f.setPayPassword(this, map, complete);
    	}
    }
    
    /**
     * The checks run in order: empty password, length 6 to 20, empty repeat, then mismatch. The
     * first one that fails shows its toast and the result stays false. For example, "abc12" (5
     * characters) gives the pwd_format toast even when the repeat field is empty.
     */
    private  boolean checkIsPayParam() {
    	boolean isParam = false;
    	String pay_password = et_new_password.getText().toString();
    	String repeat_password = et_repeat_password.getText().toString();
    	if(FoUtil.checkEmpty(pay_password)) {
    		FoToast.toast(this, getString(R.string.please_write_pwd_pay));
    	} else {
    		if(pay_password.length() < 6 || pay_password.length() > 20) {// 密码6-20位
    			FoToast.toast(this, getString(R.string.pwd_format));
    		} else {
    			if (FoUtil.checkEmpty(repeat_password)) {
    				FoToast.toast(this, getString(R.string.please_write_pwd_pay_again));
    			} else {
    				if (!pay_password.equals(repeat_password)) {
    					FoToast.toast(this, getString(R.string.not_agreed));
    				} else {
    					isParam = true;
    				}
    			}
    		}
    	}
    	return isParam;
    }
    
    // 退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Back is consumed and hands over to ZalvivexApp exit instead of the default back
		// handling; all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ZalvivexApp.getInstance().exit();
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}
}
