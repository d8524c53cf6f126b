/*
 * Shows the user's bound bank card, or an entry for binding one, chosen from the cached "isCard"
 * and "isRealName" preference flags. On start, a user without the real-name flag gets a dialog
 * that always closes the page; otherwise the card info is requested. The HTTP callback posts the
 * JSON to the handler, which parses it and shows the bank name and the last four digits of the
 * card number. Both panels open their screens for a result, and a result code of 1 fetches the
 * card info again.
 */
package com.zalvivex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.BankCardData;
import com.zalvivex.bean.BankCardInfo;
import com.zalvivex.utils.FoPreference;
import com.google.gson.Gson;

/*
 * 我的银行卡页面；
 */
public class MyBankCardActivity extends BaseActivity {
	/**
	 * Serves both as the request code for the child screens and as the Message what for card
	 * replies.
	 */
	private static final int CARD_INFO = 0;  // 获取银行卡信息
	private TextView card_name;  // 银行名称
	private TextView card_number; // 银行卡号 
	private LinearLayout ll_info; // 银行卡信息
	private LinearLayout ll_change; // 换绑卡
	/**
	 * Stays null until a reply is parsed; showMyBankCard passes it as it is, so a tap before then
	 * sends null.
	 */
	private BankCardInfo cardInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		init();
		setTitleView();
		confirmRealNameAndCard(); // 判断是否实名认证与是否绑卡；
	}
	
	private void init(){
		ll_info = (LinearLayout) findViewById(R.id.ll_card_info);
		ll_change = (LinearLayout) findViewById(R.id.ll_card_change);
		card_name = (TextView) findViewById(R.id.tv_card_name);
		card_number = (TextView) findViewById(R.id.tv_card_number);
		// Panel choice here comes from the cached flag only; showMyCardInfo checks it again when
		// the reply arrives.
		boolean isCard = FoPreference.getBoolean("isCard");
		if(isCard){
			ll_info.setVisibility(View.VISIBLE);
			ll_change.setVisibility(View.GONE);
		}else{
			ll_info.setVisibility(View.GONE);
			ll_change.setVisibility(View.VISIBLE);;
		}
		
		ll_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMyBankCard();
			}
		});
		
		ll_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMyBankCard();
			}
		});
	}
	
	private void setTitleView(){
		setTitleLeftBtn();
		setTitleName(R.string.my_bank_card);
	}
	
	/*
	 * 添加银行卡；
	 */
	private void addMyBankCard(){
		Intent intent = new Intent(MyBankCardActivity.this,BindCardActivity.class);	
		startActivityForResult(intent, CARD_INFO);
	}
	
	/*
	 * 查看银行卡；
	 */
	private void showMyBankCard(){
		Intent intent = new Intent(MyBankCardActivity.this,CheckBindCardActivity.class);	
		Bundle bundle = new Bundle();
		// putSerializable requires BankCardInfo to be Serializable to travel in the Intent.
		bundle.putSerializable("card_info", cardInfo);
		intent.putExtras(bundle);
		startActivityForResult(intent, CARD_INFO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 triggers a new request; requestCode is not checked, and other codes,
		// such as a back press, leave the shown data as it is.
		if(resultCode==1){
			getMyCardInfo();
		}
	}
	
	/*
	 * 获取我的银行卡信息；
	 */
	private void getMyCardInfo(){
		HttpRequestComplete proListener = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				// A failed request changes nothing on screen, so the layout stays as init set it.
				if (request.isSuccess()) {
					Message message = Message.obtain();
					message.what = CARD_INFO;
					message.obj = resultValue;
					handler.sendMessage(message);
				}
			}
		};
		new FoHttpCategory().getMyCardInfo(this,proListener);
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==CARD_INFO){
				String result = (String) msg.obj;
				if (result != null&& result.length() != 0) {
					showMyCardInfo(result);			
				}
			}
		}
	};
	
	/*
	 * 显示银行卡信息；
	 */
	private void showMyCardInfo(String result){
		// The flag is read again because a child screen may have changed it since init.
		boolean isCard = FoPreference.getBoolean("isCard");
		if(isCard){
			ll_info.setVisibility(View.VISIBLE);
			ll_change.setVisibility(View.GONE);
			Gson gson = new Gson();
			BankCardData cardData = gson.fromJson(result, BankCardData.class);
			cardInfo = cardData.getData();
			card_name.setText(cardInfo.getBank());
			String cardNumber = cardInfo.getBankCard();
			if(cardNumber!=null&&cardNumber.length()!=0){
				int cardLength = cardNumber.length();
				// Needs at least four characters. Example: a 16-character number gives
				// substring(12, 16), its last four characters, wrapped in the left and right
				// resource strings.
				card_number.setText(getString(R.string.card_info_left)+cardNumber.substring(cardLength-4,cardLength)+getString(R.string.card_info_right));  
			}
		}else{
			ll_info.setVisibility(View.GONE);
			ll_change.setVisibility(View.VISIBLE);;
		}
	}
	
	/*
	 * 判断是否实名认证，已认证则获取银行卡信息；
	 */
	private void confirmRealNameAndCard(){
		// Only the cached flag decides this; no request is made for users without it.
		boolean isRealName = FoPreference.getBoolean("isRealName");
		if (!isRealName) {
			showNotRealNameAuthen();
		}else{
			getMyCardInfo();  // 获取我的信息；			
		}
	}
	
	/*
	 * 未实名认证；
	 */
	private void showNotRealNameAuthen() {
		View contentView = View.inflate(this, R.layout.dialog_hint, null);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_dialog_ok);
		LinearLayout ll_no_bind_card = (LinearLayout) contentView.findViewById(R.id.ll_no_bind_card);
		// The shared hint layout carries a no-bind-card part, hidden for this message.
		ll_no_bind_card.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(this, R.style.Transparent);
		dialog.setContentView(contentView);
		// With outside taps and the back key both ignored, the user must press one of the two
		// buttons, and each of them finishes this activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MyBankCardActivity.this.finish();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The real-name screen is started before finish, so it replaces this page on the
				// back stack.
				startActivity(new Intent(MyBankCardActivity.this,RealNameAuthenActivity.class));
				dialog.dismiss();
				MyBankCardActivity.this.finish();
			}
		});
		dialog.show();
	}
}
