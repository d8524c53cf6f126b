/*
 * Shows the withdrawal form. It first checks two stored flags for real-name verification and a
 * bound bank card. If both are set, it fetches the card and the account balance over HTTP. As the
 * user types an amount it updates a fee label, and on the next button it checks the amount against
 * a minimum and the shown balance before opening WithDrawPwdActivity. Both HTTP callbacks pass
 * their raw JSON to the handler as a Message whose what field tells card from balance, so the
 * views are only updated inside handleMessage. When the confirm screen returns result code 2, the
 * balance is fetched again.
 */
package com.zalvivex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.BankCardData;
import com.zalvivex.bean.BankCardInfo;
import com.zalvivex.bean.WithDrawInfo;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.zalvivex.utils.StringHelper;
import com.google.gson.Gson;

public class WithDrawActivity extends BaseActivity {

	/**
	 * Message.what tags for the handler; BALANCE_INFO is also reused as the request code when
	 * starting the confirm screen.
	 */
	private final static int CARD_INFO = 0;
	private final static int BALANCE_INFO = 1;

	private TextView tv_balance, bank_name, bank_number, draw_hand;
	private EditText et_draw_amount;

	/**
	 * Built as a field when the activity is constructed, so it runs its messages on the main
	 * thread; null or empty bodies are dropped, and each tag routes the JSON to its own show
	 * method.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (result != null && result.length() != 0) {
				if (msg.what == CARD_INFO) {
					showMyCardInfo(result);
				}
				if (BALANCE_INFO == msg.what) {
					showMyAccountBalance(result);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		init();
		setUpView();
		confirmRealNameAndCard();
	}

	private void init() {
		tv_balance = (TextView) findViewById(R.id.tv_draw_balance);
		bank_name = (TextView) findViewById(R.id.tv_draw_bank_name);
		bank_number = (TextView) findViewById(R.id.tv_draw_bank_number);
		draw_hand = (TextView) findViewById(R.id.tv_draw_hand);
		et_draw_amount = (EditText) findViewById(R.id.et_draw_amount);
		Button bt_next = (Button) findViewById(R.id.bt_withdraw_next);

		et_draw_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fee label rules: a number under 50000 shows 1, 50000 or more shows 5, and text
				// that StringHelper.isNumber rejects clears the label; a number not above 0 leaves
				// the label as it was. For example, typing 1200 shows 1 and typing 80000 shows 5.
				String drawAmount = et_draw_amount.getText().toString();
				if (StringHelper.isNumber(drawAmount)) {
					if (FoUtil.checkEmpty(drawAmount) == false) {
						Double amount = Double.valueOf(drawAmount);
						if (amount > 0) {
							if (amount < 50000) {
								draw_hand.setText("1");
							} else {
								draw_hand.setText("5");
							}
						}
					}
				} else {
					draw_hand.setText("");
				}
			}

		});

		bt_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSureTradePwd();
			}
		});
	}

	private void setUpView() {
		this.setTitleName(R.string.withdrawal);
		setTitleLeftBtn();
	}

	/**
	 * The response is logged whether or not it succeeds, but the card JSON is posted to the
	 * handler only on success.
	 */
	private void getMyCardInfo() {
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				FoLog.e("mycardinfo", resultValue);
				if (request.isSuccess()) {
					Message message = Message.obtain();
					message.what = CARD_INFO;
					message.obj = resultValue;
					handler.sendMessage(message);
				}
			}
		};
		new FoHttpCategory().getMyCardInfo(this, complete);
	}

	/**
	 * isDialog is passed straight through to FoHttpCategory; a failed request posts nothing, so
	 * the shown balance stays as it was.
	 */
	private void getMyAccountBalance(boolean isDialog) {
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				if (request.isSuccess()) {
					Message message = Message.obtain();
					message.what = BALANCE_INFO;
					message.obj = resultValue;
					handler.sendMessage(message);
				}
			}
		};
		new FoHttpCategory().getMyAccountBalance(this, complete, isDialog);
	}

	/**
	 * Shows the bank name and the last four characters of the card number between two string
	 * resources; for example, a number ending in 4321 shows card_info_left, then 4321, then
	 * card_info_right. A missing data object leaves both views unchanged.
	 */
	private void showMyCardInfo(String result) {
		BankCardData cardData = new Gson().fromJson(result, BankCardData.class);
		BankCardInfo cardInfo = cardData.getData();
		if (cardInfo != null) {
			bank_name.setText(cardInfo.getBank());
			String cardNumber = cardInfo.getBankCard();
			if (cardNumber != null && cardNumber.length() != 0) {
				int cardLength = cardNumber.length();
				bank_number.setText(getString(R.string.card_info_left) + cardNumber.substring(cardLength - 4, cardLength) + getString(R.string.card_info_right));
			}
		}
	}

	/**
	 * An empty balance leaves tv_balance with its previous text instead of blanking it.
	 */
	private void showMyAccountBalance(String result) {
		WithDrawInfo withDrawInfo = new Gson().fromJson(result, WithDrawInfo.class);
		String balance = withDrawInfo.getData();
		if (balance != null && balance.length() != 0) {
			tv_balance.setText(balance);
		}
	}

	/**
	 * Checks run in order and stop at the first failure: amount entered, fee label set, amount at
	 * least FoContents.WITH_DRAW_MIN, balance shown, balance not below the amount. The watcher
	 * clears the fee label whenever the text is not a number, so an empty label makes the tap do
	 * nothing, with no toast.
	 */
	private void toSureTradePwd() {
		String draw_amount = et_draw_amount.getText().toString();
		if (FoUtil.checkEmpty(draw_amount)) {
			FoToast.toast(this, getString(R.string.write_draw_amount));
		} else {
			String drawHand = draw_hand.getText().toString();
			if (FoUtil.checkEmpty(drawHand) == false) {
				if (Double.valueOf(draw_amount) < FoContents.WITH_DRAW_MIN) {
					FoToast.toast(this, getString(R.string.draw_amount_line));
				} else {
					String strBalance = tv_balance.getText().toString();
					if (FoUtil.checkEmpty(strBalance)) {
						FoToast.toast(this, getString(R.string.please_recharge));
					} else {
						// Both values are compared as doubles; for example, a balance of 300.5
						// passes an amount of 300, while an amount of 301 shows the recharge
						// toast.
						double drawAmount = Double.parseDouble(draw_amount);
						double drawBalance = Double.parseDouble(strBalance);
						if (drawBalance < drawAmount) {
							FoToast.toast(this, getString(R.string.please_recharge));
						} else {
							// The amount goes out as the raw typed string under the extra name
							// moneyTix, which WithDrawPwdActivity reads back.
							Intent intent = new Intent(this, WithDrawPwdActivity.class);
							intent.putExtra("moneyTix", draw_amount);
							startActivityForResult(intent, BALANCE_INFO);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 is what WithDrawPwdActivity sets after a successful withdrawal; the
		// request code is not checked, so any child returning 2 triggers a balance refresh.
		if (resultCode == 2) {
			getMyAccountBalance(true);
		}
	}

	/**
	 * 确认是否实名认证和绑定银行卡
	 */
	private void confirmRealNameAndCard() {
		// Real-name verification is checked first, so a user missing both only sees that dialog;
		// the network requests start only when both flags are true.
		boolean isCard = FoPreference.getBoolean("isCard");
		boolean isRealName = FoPreference.getBoolean("isRealName");
		if (!isRealName) {
			showNotRealNameAuthen();
		} else {
			if (!isCard) {
				showNotBindCard();
			} else {
				getMyCardInfo();
				getMyAccountBalance(true);
			}
		}
	}
	

	/**
	 * Both dialogs inflate dialog_hint and hide the section that does not apply. Back presses and
	 * outside touches cannot dismiss the dialog, so each button finishes this activity, with OK
	 * first opening the verification screen.
	 */
	private void showNotRealNameAuthen() {
		View contentView = View.inflate(this, R.layout.dialog_hint, null);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_dialog_ok);
		LinearLayout ll_no_bind_card = (LinearLayout) contentView.findViewById(R.id.ll_no_bind_card);
		ll_no_bind_card.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(this, R.style.Transparent);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WithDrawActivity.this, RealNameAuthenActivity.class));
				dialog.dismiss();
				finish();
			}
		});

		dialog.show();
	}

	/**
	 * Same pattern as the real-name dialog, except that OK opens MyBankCardActivity.
	 */
	private void showNotBindCard() {
		View contentView = View.inflate(this, R.layout.dialog_hint, null);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_dialog_ok);
		LinearLayout ll_no_real_name = (LinearLayout) contentView.findViewById(R.id.ll_no_real_name);
		ll_no_real_name.setVisibility(View.GONE);

		final Dialog dialog = new Dialog(this, R.style.Transparent);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WithDrawActivity.this, MyBankCardActivity.class));
				dialog.dismiss();
				finish();
			}
		});

		dialog.show();
	}

}
