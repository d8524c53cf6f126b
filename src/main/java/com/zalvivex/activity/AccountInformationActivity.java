/*
 * Shows the asset breakdown of the account that the caller passes in as a serialized AccountData
 * extra, and links to the recharge, withdraw and bank card screens. Nothing is fetched here. Only
 * the first AccountInfo in the list is used, and when data is missing the layout defaults stay.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.bean.AccountData;
import com.zalvivex.bean.AccountInfo;
import com.zalvivex.utils.FoUtil;

import java.util.ArrayList;

/**
 * 资产管理：显示我的账户传来的资产数据
 */
public class AccountInformationActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_infor);
		init();
		setTitleView();
	}

	private void init() {
		LinearLayout ll_recharge = (LinearLayout) findViewById(R.id.ll_account_recharge);
		LinearLayout ll_withdraw = (LinearLayout) findViewById(R.id.ll_account_withdraw);
		LinearLayout ll_bank_card = (LinearLayout) findViewById(R.id.ll_account_bank_card);
		ll_recharge.setOnClickListener(this);
		ll_withdraw.setOnClickListener(this);
		ll_bank_card.setOnClickListener(this);

		// 我的账户尚未取到数据时为null，各项保持布局中的0
		AccountData accountData = (AccountData) getIntent().getSerializableExtra("account_data");
		// The extra is read only once in onCreate, so the figures do not change until the screen
		// is opened again.
		if (accountData == null)
			return;
		ArrayList<AccountInfo> infoList = accountData.getData();
		if (infoList == null || infoList.isEmpty() || infoList.get(0) == null)
			return;
		showAccountInfo(infoList.get(0));
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.asset_management);
	}

	/**
	 * 总资产 = 冻结1 + 冻结2 + 可用余额 + 待收本金 + 待收利息，与我的账户一致
	 */
	private void showAccountInfo(AccountInfo accountInfo) {
		// Example: frozen amounts "10" and empty, usable "100.5", principal "1000" and interest
		// "20" give frozen 10 and a total of 1130.5.
		double frozen = getAmount(accountInfo.getFrozenAmont1()) + getAmount(accountInfo.getFrozenAmont2());
		double userable = getAmount(accountInfo.getUserable());
		double principal = getAmount(accountInfo.getDaiPrin());
		double interest = getAmount(accountInfo.getDaiInter());

		((TextView) findViewById(R.id.tv_account_total_money)).setText(FoUtil.cutString(frozen + userable + principal + interest));
		((TextView) findViewById(R.id.tv_account_account_balance)).setText(FoUtil.cutString(userable));
		((TextView) findViewById(R.id.tv_account_principal)).setText(FoUtil.cutString(principal));
		((TextView) findViewById(R.id.tv_account_frozen)).setText(FoUtil.cutString(frozen));
		((TextView) findViewById(R.id.tv_account_uncollected_income)).setText(FoUtil.cutString(interest));
	}

	// 空值按0计
	private double getAmount(String amount) {
		// Non-empty text that is not a number makes Double.parseDouble throw
		// NumberFormatException, and nothing here catches it.
		return FoUtil.checkEmpty(amount) ? 0 : Double.parseDouble(amount);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_account_recharge:// 充值
			intent = new Intent(this, RechargeActivity.class);
			break;
		case R.id.ll_account_withdraw:// 提现
			intent = new Intent(this, WithDrawActivity.class);
			break;
		case R.id.ll_account_bank_card:// 我的银行卡
			intent = new Intent(this, MyBankCardActivity.class);
			break;
		default:
			break;
		}
		// Clicks from any other view leave intent null, so nothing starts.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
