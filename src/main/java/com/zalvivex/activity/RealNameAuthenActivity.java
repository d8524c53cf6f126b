/*
 * Shows the user's identity status and lets them submit it. On open, the "isRealName" preference
 * chooses one of two panels: the stored name with a masked ID number, or the entry form. Pressing
 * the button checks the name and ID length locally, then sends both through
 * FoHttpCategory.realNameAuthen. On a successful response the callback shows the server message
 * and writes the same three preference keys that init reads. It then returns result 1 and closes.
 */
package com.zalvivex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证：已认证显示姓名与身份证号，未认证填写后提交
 */
public class RealNameAuthenActivity extends BaseActivity {
	/**
	 * Kept as fields because realNameAuthen reads them later, at click time, long after init has
	 * run.
	 */
	private EditText et_real_name;
	private EditText et_id_card;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authen);
		init();
		setTitleView();
	}

	private void init() {
		LinearLayout ll_have_auth = (LinearLayout) findViewById(R.id.ll_have_auth);
		LinearLayout ll_no_auth = (LinearLayout) findViewById(R.id.ll_no_auth);
		et_real_name = (EditText) findViewById(R.id.et_real_name);
		et_id_card = (EditText) findViewById(R.id.et_ID_Card);
		// A missing preference reads as not authenticated here, so the form is shown.
		if (FoPreference.getBoolean("isRealName")) {
			ll_have_auth.setVisibility(View.VISIBLE);
			ll_no_auth.setVisibility(View.GONE);
			TextView tv_name = (TextView) findViewById(R.id.tv_user_real_name);
			TextView tv_id_card = (TextView) findViewById(R.id.tv_id_card);
			tv_name.setText(FoPreference.getString("realName"));
			String idCard = FoPreference.getString("id_card");
			// Masking example: an 18-character ID keeps its first 4 and last 4 characters around
			// the dots string. IDs of 8 characters or fewer are shown whole, because the two
			// slices would overlap.
			if (!FoUtil.checkEmpty(idCard) && idCard.length() > 8) {
				int length = idCard.length();
				// 只显示前4位和后4位
				idCard = idCard.substring(0, 4) + getString(R.string.dots) + idCard.substring(length - 4, length);
			}
			tv_id_card.setText(idCard);
		} else {
			ll_have_auth.setVisibility(View.GONE);
			ll_no_auth.setVisibility(View.VISIBLE);
		}
		Button bt_authen = (Button) findViewById(R.id.bt_authen);
		bt_authen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				realNameAuthen();
			}
		});
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.real_name_authen);
	}

	private void realNameAuthen() {
		// Both values are trimmed, so input made only of spaces counts as empty and fails the
		// checks below.
		final String realName = et_real_name.getText().toString().trim();
		final String idCard = et_id_card.getText().toString().trim();
		if (FoUtil.checkEmpty(realName)) {
			FoToast.toast(this, getString(R.string.write_real_name));
			return;
		}
		// 身份证号15位或18位
		if (idCard.length() != 15 && idCard.length() != 18) {
			FoToast.toast(this, getString(R.string.id_card_format));
			return;
		}
		// The keys come from FoContents; the server reads the name and ID under these parameter
		// names.
		Map<String, String> map = new HashMap<String, String>();
		map.put(FoContents.AUTH_NAME, realName);
		map.put(FoContents.AUTH_IDCARD, idCard);
		// 网络回调
		HttpRequestComplete complete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				// Only the success branch stores anything. Otherwise the preferences stay as they
				// were and the screen stays open.
				if (request.isSuccess()) {
					// The body is parsed into BaseInfo only to show its msg to the user.
					BaseInfo baseInfo = new Gson().fromJson(resultValue, BaseInfo.class);
					FoToast.toast(RealNameAuthenActivity.this, baseInfo.getMsg());
					// 与绑卡、充值、提现读取的键一致
					FoPreference.putBoolean("isRealName", true);
					FoPreference.putString("realName", realName);
					FoPreference.putString("id_card", idCard);
					// Result code 1 tells the calling screen that authentication finished, so it
					// can refresh.
					setResult(1);
					finish();
				}
			}
		};
		new FoHttpCategory().realNameAuthen(this, map, complete, true);
	}
}
