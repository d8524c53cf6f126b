/*
 * Builds a two-button alert from a layout. The no button closes the dialog. The sure button opens
 * the recharge screen and leaves the dialog showing.
 */
package com.zalvivex.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zalvivex.activity.RechargeActivity;
import com.zalvivex.app.R;

/**
 * 
 * @function 投标时提示dialog
 *
 */
public class TenderAlertDialog extends Dialog{
	/**
	 * context is final because the sure button's listener uses it to start the activity.
	 */
	public TenderAlertDialog(final Context context) {
		super(context, R.style.confirm_dialog);
		View   dialog = View.inflate(context, R.layout.dialog_alert_money, null);
		Button bt_sure = (Button) dialog.findViewById(R.id.bt_alert_sure);
		Button bt_no = (Button) dialog.findViewById(R.id.bt_alert_no);
		bt_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TenderAlertDialog.this.dismiss();
			}
		});
		bt_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				context.startActivity(new Intent(context,RechargeActivity.class));
			}
		});
		// Outside taps do not close it; in this class, only the no button calls dismiss.
		setCanceledOnTouchOutside(false);
		setContentView(dialog);
	}
}
