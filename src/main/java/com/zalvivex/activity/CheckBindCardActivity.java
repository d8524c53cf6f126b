/*
 * Lets the user review a bound bank card, correct its province, city and branch, and then submit
 * the edited values for verification. The card details arrive as a serialized BankCardInfo extra.
 * The card number is shown masked, and the three location fields are prefilled from the card.
 * Tapping a row opens a single-choice dialog: provinces come from a built-in array, while cities
 * and branches are fetched from the server and passed through the handler before dialogShow builds
 * the list. Picking an item writes into a TextView, whose watcher compares it with the card's
 * original value and enables the submit button once anything differs. Cities are requested for the
 * province currently shown, and branches for the shown province, city and bank, so earlier choices
 * drive later requests.
 */
package com.zalvivex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.SimpleNameAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.AreaBankInfo;
import com.zalvivex.bean.AreaBankListInfo;
import com.zalvivex.bean.BankCardInfo;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.bean.CityInfo;
import com.zalvivex.bean.CityListInfo;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 验证绑定银行卡
 *
 */
public class CheckBindCardActivity extends BaseActivity implements
		View.OnClickListener {
	private BankCardInfo cardInfo;
	private TextView check_bank_name; // 银行名称
	private TextView check_province; // 省份
	private TextView check_city; // 城市
	private TextView check_zhihang_name; // 支行名称
	/**
	 * Original values from the card, kept for comparison by the text watchers; they are not
	 * updated when the user picks new values.
	 */
	private String bind_province; // 银行卡绑定的省份
	private String bind_city; // 绑定的城市
	private String bind_area_bank; // 绑定的支行名称
	private Button check_card;
	/**
	 * Message codes that tell handleMessage whether the payload is a city list or a branch list.
	 */
	private final int CITY_INFO = 0;
	private final int ZHIHANG_INFO = 1;
	
	/**
	 * Each flag only ever goes from false to true, so picking the original value again does not
	 * clear it and the submit button stays enabled.
	 */
	private boolean is_province = false; //判断用户是否更改过省份
	private boolean is_city = false; // 判断用户是否更改过城市
	private boolean is_area_b = false; // 判断用户是否更改过支行
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_bind_card);
		checkIntentState();
		setTitleView();
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.check_bind_card);
	}

	/**
	 * Views are wired only when the activity has an intent, and initCheck further requires a
	 * card_info extra in it.
	 */
	private void checkIntentState() {
		Intent intent = getIntent();
		if (intent != null) {
			cardInfo = (BankCardInfo) intent
					.getSerializableExtra("card_info");
			initCheck();
		}
	}

	private void initCheck() {
		if (cardInfo != null) {
			TextView user_name = (TextView) findViewById(R.id.tv_bank_user_name);
			check_bank_name = (TextView) findViewById(R.id.tv_check_bank_name);
			TextView check_card_number = (TextView) findViewById(R.id.tv_check_card_number);
			check_province = (TextView) findViewById(R.id.tv_check_province);
			check_city = (TextView) findViewById(R.id.tv_check_city);
			check_zhihang_name = (TextView) findViewById(R.id.tv_check_zhihang_name);

			// The holder name comes from stored preferences, not from the card object.
			String realName = FoPreference
					.getString("realName");
			bind_province = cardInfo.getProvince();
			bind_city = cardInfo.getCity();
			bind_area_bank = cardInfo.getBankName();

			user_name.setText(realName);
			check_bank_name.setText(cardInfo.getBank());
			check_province.setText(bind_province);
			check_city.setText(bind_city);
			check_zhihang_name.setText(bind_area_bank);

			// Watchers are attached after the initial setText calls, so prefilling the fields does
			// not mark them as changed.
			check_province.addTextChangedListener(TW_PROVINCE);
			check_city.addTextChangedListener(TW_CITY);
			check_zhihang_name.addTextChangedListener(TW_AREA);
			
			// These locals reuse the names of the bind_province and bind_city fields but hold
			// layout rows; the String fields keep the card values.
			LinearLayout bind_province = (LinearLayout) findViewById(R.id.ll_check_province);
			LinearLayout bind_city = (LinearLayout) findViewById(R.id.ll_check_city);
			LinearLayout deposit_bank = (LinearLayout) findViewById(R.id.ll_check_zhihang);
			check_card = (Button) findViewById(R.id.bt_check_card);

			bind_province.setOnClickListener(this);
			bind_city.setOnClickListener(this);
			deposit_bank.setOnClickListener(this);
			check_card.setOnClickListener(this);

			// Shows the first four and last four digits around the dots string; for example,
			// 6222021234567890 becomes 6222, then the dots, then 7890.
			String cardNumber = cardInfo.getBankCard();
			if (!FoUtil.checkEmpty(cardNumber)) {
				int length = cardNumber.length();
				check_card_number.setText(cardNumber.subSequence(0, 4)
						+ getString(R.string.dots)
						+ cardNumber.substring(length - 4, length));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_check_province:
			// Provinces need no request; the fixed array is copied into a list so the dialog and
			// the adapter share it.
			ArrayList<String> list = arrayToCollection(FoContents.PROVINCE_ARRAY);
			dialogShow(R.string.select_province, R.id.ll_check_province, list,
					new SimpleNameAdapter(list));
			break;
		case R.id.ll_check_city:
			// Sends the province currently displayed, so a province just picked in the dialog
			// yields its own cities.
			requestCityList(check_province.getText().toString());
			break;
		case R.id.ll_check_zhihang:
			getAreaBank();
			break;
		case R.id.bt_check_card:
			checkBindCard();
			break;
		default:
			break;
		}
	}

	private TextWatcher TW_PROVINCE = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The flag is set only when both texts are non-empty and differ; an empty selection or
			// a missing original value leaves it as it was.
			String checkPro = check_province.getText().toString();
			if (!FoUtil.checkEmpty(checkPro)
					&& !FoUtil.checkEmpty(bind_province)) {
				if (!checkPro.equals(bind_province)) {
					is_province = true;
				}
			}
			changeButtonState();
		}
	};

	private TextWatcher TW_CITY = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same rule as the province watcher, applied to the city.
			String checkCity = check_city.getText().toString();
			if (!FoUtil.checkEmpty(checkCity)
					&& !FoUtil.checkEmpty(bind_city)) {
				if (!checkCity.equals(bind_city)) {
					is_city = true;
				}
			}
			changeButtonState();
		}
	};

	private TextWatcher TW_AREA = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same rule again, applied to the branch name.
			String checkAreaBank = check_zhihang_name.getText().toString();
			if (!FoUtil.checkEmpty(checkAreaBank)
					&& !FoUtil.checkEmpty(bind_area_bank)) {
				if (!checkAreaBank.equals(bind_area_bank)) {
					is_area_b = true;
				}
			}
			changeButtonState();
		}
	};

	/**
	 * Only enables the button; nothing in this class disables it again.
	 */
	private void changeButtonState() {
		if (is_province || is_city || is_area_b) {
			check_card.setEnabled(true);
		}
	}

	/**
	 * 提交验证绑定信息
	 */
	private void checkBindCard() {
		// Sends whatever the three TextViews show at the moment of the tap, whether or not each
		// one was changed.
		Map<String, String> map = new HashMap<String, String>();
		map.put("province", check_province.getText().toString());
		map.put("citys", check_city.getText().toString());
		map.put("queryBank", check_zhihang_name.getText().toString());
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				// Only a successful response with a non-empty body that parses to a non-null
				// BaseInfo shows the toast, sets result code 1 and closes the screen; any other
				// outcome leaves the screen open without a message.
				if (request.isSuccess()) {
					String resultValue = request.getValue();
					if (!FoUtil.checkEmpty(resultValue)) {
						Gson gson = new Gson();
						BaseInfo baseInfo = gson.fromJson(resultValue,
								BaseInfo.class);
						if (baseInfo != null) {
							FoToast.toast(
									CheckBindCardActivity.this,
									getString(R.string.check_bind_success));
							setResult(1);
							finish();
						}
					}
				}
			}
		};
		FoHttpCategory foHttpCategory = new FoHttpCategory();
		foHttpCategory.checkBindCardInfo(this, map, complete);
	}

	/**
	 * 根据省份请求城市列表信息
	 */
	private void requestCityList(String provinceName) {
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				if (request.isSuccess()) {
					String value = request.getValue();
					// The raw JSON is handed to the handler, which parses it and shows the dialog
					// in handleMessage.
					Message message = Message.obtain();
					message.what = CITY_INFO;
					message.obj = value;
					handler.sendMessage(message);
				}
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("province", provinceName);
		FoHttpCategory foHttpCategory = new FoHttpCategory();
		foHttpCategory.getCitys(this, map, complete);
	}

	/**
	 * 获取支行名称
	 */
	private void getAreaBank() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("provinceName", check_province.getText().toString());
		map.put("cityName", check_city.getText().toString());
		map.put("bank", check_bank_name.getText().toString());
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				if (request.isSuccess()) {
					String resultValue = request.getValue();
					// The response is parsed here only as a non-null check; the raw string is sent
					// on and parsed again in showAreaBankList.
					Gson gson = new Gson();
					AreaBankListInfo areaBankList = gson.fromJson(resultValue,
							AreaBankListInfo.class);
					if (areaBankList != null) {
						Message message = Message.obtain();
						message.what = ZHIHANG_INFO;
						message.obj = resultValue;
						handler.sendMessage(message);
					}
				}
			}
		};
		FoHttpCategory foHttpCategory = new FoHttpCategory();
		foHttpCategory.getAreaBank(this, map, complete);
	}

	/**
	 * Created with the activity, so handleMessage runs on the looper of the thread that built it;
	 * a null or empty payload is dropped.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (result != null && result.length() != 0) {
				if (msg.what == CITY_INFO) {
					showCityList(result);
				}
				if (ZHIHANG_INFO == msg.what) {
					showAreaBankList(result);
				}
			}
		}
	};

	private void showCityList(String result) {
		Gson gson = new Gson();
		CityListInfo cityList = gson.fromJson(result, CityListInfo.class);
		ArrayList<CityInfo> citys = cityList.getData();
		if (citys != null) {
			ArrayList<String> lists = new ArrayList<String>();
			// Null entries are skipped, so dialog positions match this names list rather than the
			// server list.
			for (CityInfo city : citys) {
				if (city != null) {
					lists.add(city.getCity_name());
				}
			}
			dialogShow(R.string.select_city, R.id.ll_check_city, lists,
					new SimpleNameAdapter(lists));
		}
	}

	private void showAreaBankList(String result) {
		Gson gson = new Gson();
		AreaBankListInfo areaBankList = gson.fromJson(result,
				AreaBankListInfo.class);
		ArrayList<AreaBankInfo> banklist = areaBankList.getLists();
		if (banklist != null) {
			ArrayList<String> lists = new ArrayList<String>();
			for (AreaBankInfo bankInfo : banklist) {
				if (bankInfo != null) {
					lists.add(bankInfo.getBranch_name());
				}
			}
			// Branch names are collected the same way as cities, skipping null entries, before the
			// dialog is built.
			dialogShow(R.string.select_subbranch_bank, R.id.ll_check_zhihang,
					lists, new SimpleNameAdapter(lists));
		}
	}

	/**
	 * weight dialog,显示单选框
	 * 
	 * @param titleId
	 * @param viewId
	 * @param lists
	 * @param adapter
	 */
	public void dialogShow(int titleId, final int viewId,
			final ArrayList<String> lists, BaseAdapter adapter) {
		View contentView = View.inflate(this, R.layout.dialog_activity, null);
		TextView tv_title = (TextView) contentView
				.findViewById(R.id.tv_dialog_title);
		ListView lv_list = (ListView) contentView
				.findViewById(R.id.lv_dialog_list);
		TextView tv_cancel = (TextView) contentView
				.findViewById(R.id.tv_dialog_cancel);
		tv_title.setText(titleId);
		final Dialog dialog = new Dialog(this, R.style.confirm_dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		// 设置window属性
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		// For example, on a 1080 by 1920 screen the dialog is 864 wide, and a list of more than 10
		// items is capped at 1152 high so it scrolls.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕80%
		if (lists.size() > 10) {
			lv_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (d.getHeight() * 0.6))); // 高度为屏幕60%
		}
		dialogWindow.setAttributes(lp);

		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// viewId picks the TextView that receives the choice; setText then fires that
				// view's watcher, which may enable the submit button.
				switch (viewId) {
				case R.id.ll_check_province:
					check_province.setText(lists.get(position));
					break;
				case R.id.ll_check_city:
					check_city.setText(lists.get(position));
					break;
				case R.id.ll_check_zhihang:
					check_zhihang_name.setText(lists.get(position));
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private ArrayList<String> arrayToCollection(String[] args) {
		ArrayList<String> list = new ArrayList<String>();
		for (String arg : args) {
			list.add(arg);
		}
		return list;
	}
}
