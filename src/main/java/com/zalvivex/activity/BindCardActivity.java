/*
 * Runs a bank-card binding screen. The user types a card number and picks the bank and province
 * from fixed arrays. City and branch lists are fetched from the server, and every choice goes
 * through one shared list-picker dialog. Order matters: a province must be chosen before cities
 * can be requested, and bank, province and city before branches. Network callbacks pass the raw
 * JSON to the Handler keyed by a message code, and the Handler parses it and opens the picker. A
 * successful bind sets the isCard preference, returns result code 1 and closes the screen.
 */
package com.zalvivex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.SimpleNameAdapter;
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

public class BindCardActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These TextViews hold the current selections; their text is both what the user sees and the
	 * value that the validators check and that the requests send.
	 */
	private TextView real_name, province_name, city_name, zhihang_name,
			bank_name;
	private EditText card_number;
	private CheckBox cb_agree;
	private BankCardInfo cardInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card);
		initBind();
		setTitleView();
	}

	private void initBind() {
		real_name = (TextView) findViewById(R.id.tv_bank_user_name);
		card_number = (EditText) findViewById(R.id.et_bind_card_number);
		bank_name = (TextView) findViewById(R.id.tv_bind_bank_name);
		province_name = (TextView) findViewById(R.id.tv_band_province);
		city_name = (TextView) findViewById(R.id.tv_band_city);
		zhihang_name = (TextView) findViewById(R.id.tv_bind_zhihang_name);
		cb_agree = (CheckBox) findViewById(R.id.cb_register_agree);
		TextView tv_agree = (TextView) findViewById(R.id.tv_bind_card_agree);
		// The real name comes from stored preferences and is shown only; bindCardSure does not
		// send it.
		real_name.setText(FoPreference.getString("realName"));
		// The agreement line is built from four appended clickable spans: the first is passed null
		// as its last argument, and the other three are passed a string resource.
		tv_agree.append(FoUtil.getClickableSpan(this,
				getString(R.string.recharge_have_agree), R.color.color_app_text, null));
		tv_agree.append(FoUtil.getClickableSpan(this,
				getString(R.string.touzizixunyuguanli_name), R.color.color_FD9928,
				getString(R.string.touzizixunyuguanli)));
		tv_agree.append(FoUtil.getClickableSpan(this,
				getString(R.string.zijinguanliguiding_name), R.color.color_FD9928,
				getString(R.string.zijinguanliguiding)));
		tv_agree.append(FoUtil.getClickableSpan(this,
				getString(R.string.zhifuxieyi_name), R.color.color_FD9928,
				getString(R.string.zhifuxieyi)));

		// Without LinkMovementMethod, touches on the clickable spans would not be dispatched, so
		// the agreement links would not respond.
		tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
		card_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				card_number.setHint("");
			}
		});
		LinearLayout bind_bank = (LinearLayout) findViewById(R.id.ll_bind_bank);
		LinearLayout bind_province = (LinearLayout) findViewById(R.id.ll_bind_province);
		LinearLayout bind_city = (LinearLayout) findViewById(R.id.ll_bind_city);
		LinearLayout deposit_bank = (LinearLayout) findViewById(R.id.ll_bind_zhihang);
		Button bind_card = (Button) findViewById(R.id.bt_bind_card);
		bind_bank.setOnClickListener(this);
		bind_province.setOnClickListener(this);
		bind_city.setOnClickListener(this);
		deposit_bank.setOnClickListener(this);
		bind_card.setOnClickListener(this);
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.bind_card);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bind_bank:
			// Bank and province choices come from static arrays, so these two pickers open at once
			// without a network call.
			ArrayList<String> strList = arrayToCollection(FoContents.BANK_ARRAY);
			dialogShow(R.string.select_bank, R.id.ll_bind_bank, strList, new SimpleNameAdapter(
					strList));
			break;
		case R.id.ll_bind_province:
			ArrayList<String> list = arrayToCollection(FoContents.PROVINCE_ARRAY);
			dialogShow(R.string.select_province, R.id.ll_bind_province, list, new SimpleNameAdapter(list));
			break;
		case R.id.ll_bind_city:
			// checkEmpty returns true when a prerequisite is missing and has already shown a
			// toast, so the request is skipped.
			if (!checkEmpty(R.id.ll_bind_city)) {
				requestCityList(province_name.getText().toString());
			}
			break;
		case R.id.ll_bind_zhihang:
			if(!checkEmpty(R.id.ll_bind_zhihang)){
				getAreaBank();
			}

			break;
		case R.id.bt_bind_card:
			if(!checkEmpty(R.id.bt_bind_card)){
				bindCardSure();
			}
			break;
		}

	}
	
	/**
	 * Returns true if any required field for the given action is missing. Because ||
	 * short-circuits, only the first missing field's toast is shown: submitting with an empty card
	 * number and an unchecked box shows only the card-number toast. Any other id returns false.
	 */
	private boolean checkEmpty(int rId){
		switch (rId) {
		case R.id.ll_bind_city:
			return isEmptyProvince();
		case R.id.ll_bind_zhihang:
			// A branch lookup needs bank, province and city, which are the three values
			// getAreaBank sends.
			return isEmptyName() || isEmptyProvince() || isEmptyCity();
		case R.id.bt_bind_card:
			return isEmptyNumber() || isEmptyName() || isEmptyCity()
					|| isEmptyProvince() || isEmptyAreaBank() || isNotAgreed();
		}
		return false;
	}
	
	/**
	 * Message codes that let handleMessage tell a city response from a branch response.
	 */
	private final int CITY_INFO = 0, ZHIHANG_INFO = 1;
	
	/**
	 * Only a successful request posts its raw response string; a failed request is ignored and no
	 * dialog appears.
	 */
	private void requestCityList(String provinceName){
        HttpRequestComplete complete = new HttpRequestComplete() {
			
			@Override
			public void onComplete(HttpAsycRequest request) {
				if(request.isSuccess()){
					String value = request.getValue();
					Message message = Message.obtain();
					message.what = CITY_INFO;
					message.obj = value;
					handler.sendMessage(message);
				}
				
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("province", provinceName);
		new FoHttpCategory().getCitys(this, map, complete);
	}
	
	private void getAreaBank(){
		Map<String, String> map = new HashMap<String, String>();

		map.put("provinceName", province_name.getText().toString());
		map.put("cityName", city_name.getText().toString());
		map.put("bank", bank_name.getText().toString());
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = null;
				AreaBankListInfo areaBankList = null;
				if (request.isSuccess()) {
					resultValue = request.getValue();
					// The response is parsed here only to see that Gson yields an object;
					// showAreaBankList parses the same string again.
					areaBankList = new Gson().fromJson(resultValue, AreaBankListInfo.class);
					if (areaBankList != null) {
						Message message = Message.obtain();
						message.what = ZHIHANG_INFO;
						message.obj = resultValue;
						handler.sendMessage(message);
					}
				}
			}
		};
		new FoHttpCategory().getAreaBank(this, map, complete);
	}
	
	/**
	 * Drops null or empty results, then routes the string by its message code to the matching list
	 * display.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (result == null || result.length() == 0)
				return;
			if (msg.what == CITY_INFO) {
				showCityList(result);
			}
			if(ZHIHANG_INFO == msg.what){
				showAreaBankList(result);
			}
		};
	};
	
	private void showCityList(String result){
		// Collects the non-null city names in server order; if the data list is null, no dialog
		// opens.
		CityListInfo cityList = new Gson().fromJson(result, CityListInfo.class);
		ArrayList<CityInfo> citys = cityList.getData();
		if (citys != null) {
			ArrayList<String> lists = new ArrayList<String>();
			for (CityInfo city : citys) {
				if (city != null) {
					lists.add(city.getCity_name());
				}
			}
			dialogShow(R.string.select_city, R.id.ll_bind_city, lists, new SimpleNameAdapter(lists));
		}
	}
	
	private void showAreaBankList(String result){
		AreaBankListInfo areaBankList = new Gson().fromJson(result, AreaBankListInfo.class);
		// Branch names are gathered the same way as cities, skipping null entries and opening no
		// dialog when the list is null.
		ArrayList<AreaBankInfo> banklist = areaBankList.getLists();
		if (banklist != null) {
			ArrayList<String> lists = new ArrayList<String>();
			for (AreaBankInfo bankInfo : banklist) {
				if (bankInfo != null) {
					lists.add(bankInfo.getBranch_name());
				}
			}
			dialogShow(R.string.select_subbranch_bank, R.id.ll_bind_zhihang, lists,
					new SimpleNameAdapter(lists));
		}
	}
	
	/**
	 * Builds a picker over the given adapter. The adapter must present items in the same order as
	 * lists, because the clicked position indexes lists. viewId decides which TextView receives
	 * the choice.
	 */
	public void dialogShow(int titleId, final int viewId, final ArrayList<String> lists,  BaseAdapter adapter) {
		View contentView = View.inflate(this,
				R.layout.dialog_activity, null);
		TextView tv_title = (TextView) contentView
				.findViewById(R.id.tv_dialog_title);
		ListView lv_list = (ListView) contentView
				.findViewById(R.id.lv_dialog_list);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		tv_title.setText(titleId);
		final Dialog dialog = new Dialog(this, R.style.confirm_dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// Width is 80% of the display: a 1080-pixel-wide screen gives 864.
		lp.width = (int) (d.getWidth() * 0.8);
		// Only lists longer than 10 items get a fixed list height of 60% of the display (1152 on a
		// 1920-pixel-tall screen); shorter lists wrap their content.
		if (lists.size() > 10) {
			lv_list.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) (d.getHeight() * 0.6)));
		}
		dialogWindow.setAttributes(lp);

		lv_list.setAdapter(adapter);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Writes the picked string into the field tied to viewId, then dismisses the
				// dialog whatever the id was.
				switch (viewId) {
				case R.id.ll_bind_bank:
					bank_name.setText(lists.get(position));
					break;
				case R.id.ll_bind_province:
					province_name.setText(lists.get(position));
					break;
				case R.id.ll_bind_city:
					city_name.setText(lists.get(position));
					break;
				case R.id.ll_bind_zhihang:
					zhihang_name.setText(lists.get(position));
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

	/**
	 * Sends the card number and the four selections under the server's field names. Success needs
	 * a non-empty response that Gson parses to a non-null BaseInfo. Only then does it toast, set
	 * the isCard preference, return result code 1 and finish; otherwise the screen stays as it is.
	 */
	private void bindCardSure() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("bankCard", card_number.getText().toString());
		map.put("bankName", bank_name.getText().toString());
		map.put("provinces", province_name.getText().toString());
		map.put("citys", city_name.getText().toString());
		map.put("queryBank", zhihang_name.getText().toString());
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = null;
				if (request.isSuccess()) {
					resultValue = request.getValue();
					if (!FoUtil.checkEmpty(resultValue)) {
						BaseInfo baseInfo = new Gson().fromJson(resultValue,
								BaseInfo.class);
						if (baseInfo != null) {
							FoToast.toast(BindCardActivity.this,
									getString(R.string.bind_success));
							FoPreference.putBoolean(
									"isCard", true);
							BindCardActivity.this.setResult(1);
							BindCardActivity.this.finish();
						}
					}
				}
			}
		};
		new FoHttpCategory().bindCard(this, map, complete);
	}

	/**
	 * Copies the array into a fresh list so it can back both the adapter and the position lookup.
	 */
	private ArrayList<String> arrayToCollection(String[] args) {

		ArrayList<String> list = new ArrayList<String>();
		for (String arg : args) {
			list.add(arg);
		}
		return list;
	}

	/**
	 * Rejects an empty field with one message, and a length outside 15 to 19 characters with
	 * another: 16 passes, while 14 or 20 fails.
	 */
	private boolean isEmptyNumber() {
		boolean isEmpty = false;
		
		if (TextUtils.isEmpty(card_number.getText().toString())) {
			isEmpty = true;
			FoToast.toast(this, getString(R.string.please_write_number_bank));
		} else if(card_number.length() < 15 || card_number.length() > 19){
			isEmpty = true;
			FoToast.toast(this,getResources().getString(R.string.please_write_right_bank));
		}
		return isEmpty;
	}

	/**
	 * This and the other isEmpty checks each show their own prompt when their field is blank and
	 * return true so the caller stops.
	 */
	private boolean isEmptyName() {
		boolean isEmpty = false;
		if (TextUtils.isEmpty(bank_name.getText().toString())) {
			isEmpty = true;
			FoToast.toast(this, getString(R.string.please_select_bank));
		}
		return isEmpty;
	}

	private boolean isEmptyProvince() {
		boolean isEmpty = false;
		if (TextUtils.isEmpty(province_name.getText().toString())) {
			isEmpty = true;
			FoToast.toast(this, getString(R.string.select_province));
		}
		return isEmpty;
	}

	private boolean isEmptyCity() {
		boolean isEmpty = false;
		if (TextUtils.isEmpty(city_name.getText().toString())) {
			isEmpty = true;
			FoToast.toast(this, getString(R.string.select_city));
		}
		return isEmpty;
	}

	private boolean isEmptyAreaBank() {
		boolean isEmpty = false;
		if (TextUtils.isEmpty(zhihang_name.getText().toString())) {
			isEmpty = true;
			FoToast.toast(this, getString(R.string.select_subbranch_bank));
		}
		return isEmpty;
	}
	
	/**
	 * Returns true, with a prompt, when the agreement box is unchecked, so binding cannot be
	 * submitted before the user agrees.
	 */
	private boolean isNotAgreed() {
		boolean isEmpty = false;
		if (!cb_agree.isChecked()) {
			isEmpty = true;
			FoToast.toast(this, R.string.please_read_agreement);
		}
		return isEmpty;
	}

}
