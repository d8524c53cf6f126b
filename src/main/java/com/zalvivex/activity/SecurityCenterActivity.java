/*
 * Account security screen that shows the user's nick name, phone and real-name status, with rows
 * for password, gesture, real-name, update and logout actions. Each resume and each swipe refresh
 * calls getSecurityCenterInfo. Its callback passes the body to the handler, which fills the views
 * and calls changeRealNameInfo to sync the auth label and stored flags. The gesture switch reads
 * and writes preference keys built from the stored authToken plus a suffix, so its state is tied
 * to that token. The other rows start activities or run their own request, dialog or update check.
 */
package com.zalvivex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.account.ForgetPasswordActivity;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.bean.SafeCenterBean;
import com.zalvivex.bean.SafeCenterInfo;
import com.zalvivex.ui.LoadingDialog;
import com.zalvivex.ui.SwitchButton;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.zalvivex.utils.ReceiverContants;
import com.google.gson.Gson;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

public class SecurityCenterActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Message code that routes a successful account-info response to the handler.
	 */
	private static final int CHANGE_UI = 0;

	private SwitchButton gts_control;
	private TextView tv_nick_name, tv_auth, tv_phone, tv_version_code;
	private LinearLayout change_nickName, ll_bind_phone, ll_gestures_pwd,
			ll_login_pwd, ll_trade_pwd, ll_log_out, ll_name_authen, ll_version;
	/**
	 * Holds the text last entered in the nick-name dialog. changeNickName sends it, and its
	 * success callback shows whatever the field holds when the reply arrives.
	 */
	private String nick_name;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_center);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip);
		swipeRefreshLayout.setOnRefreshListener(this);
		// The spinner cycles through these colour resources. onRefresh reloads without the loading
		// dialog.
		swipeRefreshLayout.setColorScheme(R.color.color_FF8871,
				R.color.color_FF8871, R.color.color_FFb661,
				R.color.color_FFb661);
		init();
		setTitleView();
	}

	@Override
	public void onRefresh() {
		getSecurityCenterInfo(false);
	}

	private void init() {
		gts_control = (SwitchButton) findViewById(R.id.sb_set_gestures);
		// The switch starts from the stored authToken + "gesture_open" flag. gtsControl and
		// onActivityResult change it later.
		if (getIsGesturesOpen()) {
			gts_control.changeState(true);
		} else {
			gts_control.changeState(false);
		}

		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
		tv_auth = (TextView) findViewById(R.id.tv_is_auth);
		tv_phone = (TextView) findViewById(R.id.tv_security_phone);
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);

		change_nickName = (LinearLayout) findViewById(R.id.ll_change_nickName);
		ll_bind_phone = (LinearLayout) findViewById(R.id.ll_security_bind_phone);
		ll_gestures_pwd = (LinearLayout) findViewById(R.id.ll_security_gestures_pwd);
		ll_login_pwd = (LinearLayout) findViewById(R.id.ll_security_login_pwd);
		ll_name_authen = (LinearLayout) findViewById(R.id.ll_security_name_authen);
		ll_version = (LinearLayout) findViewById(R.id.ll_version);
		ll_trade_pwd = (LinearLayout) findViewById(R.id.ll_security_trade_pwd);
		ll_log_out = (LinearLayout) findViewById(R.id.ll_log_out);
		gts_control.setOnClickListener(this);
		change_nickName.setOnClickListener(this);
		ll_bind_phone.setOnClickListener(this);
		ll_gestures_pwd.setOnClickListener(this);
		ll_version.setOnClickListener(this);
		ll_login_pwd.setOnClickListener(this);

		// The real-name screen is started for a result with request code 0, the same code the
		// gesture editor uses. onActivityResult does not check the request code, so a result of 1
		// from either screen rechecks the gesture flag.
		ll_name_authen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecurityCenterActivity.this,
						RealNameAuthenActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		ll_trade_pwd.setOnClickListener(this);
		ll_log_out.setOnClickListener(this);

		// The version label is filled once here and is not updated on refresh.
		tv_version_code.setText(getVersion());
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.security_center);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume reloads the info, with the loading dialog, whenever the screen
		// becomes visible again, including after returning from the screens it opens.
		getSecurityCenterInfo(true);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {

		case R.id.ll_change_nickName:
			changeNickNameDialog();
			break;

		case R.id.ll_version:
			// The update check runs on any network and without the library's own popup. Results
			// therefore arrive only through the listener below, which dismisses the loading dialog
			// before branching.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			final LoadingDialog dialog = new LoadingDialog(this);
			dialog.show();
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					dialog.dismiss();
					// Status 0 opens showUpdateDialog with the response's path and updateLog.
					// Statuses 1 and 3 share the newest-version toast, 2 shows the Wi-Fi
					// suggestion, and any other value does nothing.
					switch (updateStatus) {
					case 0:
						showUpdateDialog(updateInfo.path, updateInfo.updateLog);
						break;
					case 1:
						FoToast.toast(SecurityCenterActivity.this,
								getString(R.string.newest_version_code));
						break;
					case 2:
						FoToast.toast(SecurityCenterActivity.this,
								getString(R.string.suggest_wifi));
						break;
					case 3:
						FoToast.toast(SecurityCenterActivity.this,
								getString(R.string.newest_version_code));
						break;
					default:
						break;
					}
				}
			});
			UmengUpdateAgent.update(this);
			break;

		case R.id.ll_security_login_pwd:
			intent = new Intent(SecurityCenterActivity.this,
					ChangeLoginPwdActivity.class);
			if (intent != null) {
				startActivity(intent);
			}
			break;

		case R.id.ll_security_trade_pwd:
			intent = new Intent(SecurityCenterActivity.this,
					ForgetPasswordActivity.class);
			intent.putExtra("pwd_change_type", "pwd_trade_change");
			if (intent != null) {
				startActivity(intent);
			}
			break;

		case R.id.sb_set_gestures:
			gtsControl();
			break;

		case R.id.ll_security_gestures_pwd:
			intent = new Intent(SecurityCenterActivity.this,
					GestureEditActivity.class);
			// Started for a result so that a result code of 1 makes onActivityResult recheck the
			// gesture flag.
			intent.putExtra("center_set", "center_set");
			if (intent != null) {
				startActivityForResult(intent, 0);
			}
			break;

		case R.id.ll_log_out:
			accountLogout();
			break;

		default:
			break;
		}
	}

	/**
	 * The negative button opens downloadUrl with ACTION_VIEW and ignores any exception from
	 * starting it. The positive button has no listener, so it only closes the dialog.
	 */
	private void showUpdateDialog(final String downloadUrl,
			final String message) {
		AlertDialog.Builder updateAlertDialog = new AlertDialog.Builder(this);
		updateAlertDialog.setIcon(R.drawable.app);
		updateAlertDialog.setTitle(R.string.app_name);
		updateAlertDialog.setMessage(message);
		updateAlertDialog
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								try {
									startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(downloadUrl)));
								} catch (Exception e) {
								}
							}
						}).setPositiveButton("取消", null);
		// The update listener answers asynchronously, so the dialog is shown only if the activity
		// is not finishing by then.
		if (!isFinishing()) {
			updateAlertDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is handled, and only to switch the control on. A cleared flag leaves
		// the switch as it is.
		if (1 == resultCode) {
			boolean isOpen = FoPreference.getBoolean(FoPreference
					.getString("authToken")
					+ "gesture_open");

			if (isOpen) {
				gts_control.changeState(true);
			}
		}
	}

	/**
	 * On a successful logout, the isLogin flag is cleared and HomeActivity opens with the HOME
	 * fragment mark. On failure nothing changes and this screen stays open.
	 */
	public void accountLogout() {
		HttpRequestComplete complete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				if (request.isSuccess()) {
					FoPreference.putBoolean("isLogin", false);
					Intent intent = new Intent(SecurityCenterActivity.this,
							HomeActivity.class);
					intent.putExtra("fragment_mark", ReceiverContants.HOME);
					startActivity(intent);
				}
			}
		};
		new FoHttpCategory().loginOut(this, complete);
	}

	private void getSecurityCenterInfo(boolean isDialog) {
		HttpRequestComplete complete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				if (request.isSuccess()) {
					Message message = Message.obtain();
					message.what = CHANGE_UI;
					message.obj = resultValue;
					handler.sendMessage(message);
				}
				// The spinner is stopped on failure too, so a failed swipe refresh does not keep
				// spinning.
				swipeRefreshLayout.setRefreshing(false);
			}
		};

		new FoHttpCategory().getSafeCenterInfo(this, complete, isDialog);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CHANGE_UI:
				String result = (String) msg.obj;
				// Either the parsed wrapper or its data may be null. In that case the views keep
				// their last values.
				SafeCenterInfo safeInfo = new Gson().fromJson(result,
						SafeCenterInfo.class);
				if (safeInfo != null) {
					SafeCenterBean safeBean = safeInfo.getData();
					if (safeBean != null) {
						tv_nick_name.setText(safeBean.getUsername());
						tv_phone.setText(safeBean.getMobilePhone());

						String authState = safeBean.getAuthStatus();
						changeRealNameInfo(authState);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void changeNickName() {
		// A null or empty name is never sent to the server; the user gets a toast prompt instead.
		if (nick_name != null && nick_name.length() != 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", nick_name);
			HttpRequestComplete complete = new HttpRequestComplete() {

				@Override
				public void onComplete(HttpAsycRequest request) {
					String resultValue = request.getValue();
					if (request.isSuccess()) {
						tv_nick_name.setText(nick_name);
						BaseInfo baseInfo = new Gson().fromJson(resultValue,
								BaseInfo.class);
						if (baseInfo != null) {
							FoToast.toast(SecurityCenterActivity.this,
									baseInfo.getMsg());
						}
					}
				}
			};
			new FoHttpCategory().changeNickName(this, map, complete);
		} else {
			FoToast.toast(this, getString(R.string.please_write_nick_name));
		}
	}

	private void gtsControl() {
		// Turning the switch off has no condition. Turning it on needs a stored gesture result
		// under authToken + "gesture_result"; if FoUtil.checkEmpty flags that value, a toast asks
		// for a gesture and the flag is not set.
		if (getIsGesturesOpen()) {

			FoPreference.putBoolean(FoPreference
					.getString("authToken")
					+ "gesture_open", false);
			gts_control.changeState(false);
		} else {
			String gest_result = FoPreference.getString(FoPreference.getString("authToken") 
										+ "gesture_result");
			
			if (!FoUtil.checkEmpty(gest_result)) {
				FoPreference.putBoolean(FoPreference
						.getString("authToken")
						+ "gesture_open", true);
				gts_control.changeState(true);
			} else {
				FoToast.toast(this, getString(R.string.please_set_gestures_pwd));
			}
		}
	}

	private void changeRealNameInfo(String authState) {
		// Status "0" also clears the stored real name and ID card, while "1" only sets the flag.
		// Any other value changes neither the label nor the preferences.
		if ("0".equals(authState)) {
			tv_auth.setText(getString(R.string.no_auth));
			FoPreference.putBoolean("isRealName", false);
			FoPreference.putString("realName", null);
			FoPreference.putString("id_card", null);
		}

		if ("1".equals(authState)) {
			tv_auth.setText(getString(R.string.have_auth));
			FoPreference.putBoolean("isRealName", true);
		}
	}

	private boolean getIsGesturesOpen() {
		return FoPreference.getBoolean(FoPreference
				.getString("authToken")
				+ "gesture_open");
	}

	private void changeNickNameDialog() {
		View contentView = View.inflate(this, R.layout.dialog_nick_name, null);
		TextView tv_cancel = (TextView) contentView
				.findViewById(R.id.tv_dialog_cancel);
		TextView tv_ok = (TextView) contentView
				.findViewById(R.id.tv_dialog_ok);
		final EditText new_nick_name = (EditText) contentView
				.findViewById(R.id.et_new_nick_name);
		final Dialog dialog = new Dialog(this, R.style.Transparent);
		dialog.setContentView(contentView);
		// Outside touches do not close the dialog. OK copies the text into nick_name before
		// changeNickName reads it, and dismisses the dialog even when the name was empty.
		dialog.setCanceledOnTouchOutside(false);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nick_name = new_nick_name.getText().toString();
				changeNickName();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Returns versionName prefixed with "V", or the failed_version_code string if the package
	 * lookup throws.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return "V" + version;
		} catch (Exception e) {
			e.printStackTrace();
			return getString(R.string.failed_version_code);
		}
	}
}
