/*
 * Fetches the user's invite code and link and shares them as plain text through the system
 * chooser. onCreate prefetches without a dialog. The share button uses the cached shareInfo, or,
 * if it is missing, fetches again with a dialog and shares once the reply arrives.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.ShareData;
import com.zalvivex.bean.ShareInfo;
import com.zalvivex.utils.FoContents;
import com.google.gson.Gson;

/**
 * 邀请好友：取得我的邀请码与链接，用系统分享发出
 */
public class InviteFrientsActivity extends BaseActivity {
	private ShareInfo shareInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend);
		init();
		setTitleView();
		getInviteInfo(false);
	}

	private void init() {
		Button bt_share = (Button) findViewById(R.id.bt_share);
		bt_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 邀请信息未取到时先请求，取到后再分享
				if (shareInfo != null) {
					share();
				} else {
					getInviteInfo(true);
				}
			}
		});
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.invite_friends);
	}

	private void getInviteInfo(final boolean isShare) {
		HttpRequestComplete complete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				if (request.isSuccess()) {
					ShareData shareData = new Gson().fromJson(resultValue, ShareData.class);
					shareInfo = shareData.getData();
					// Only a fetch started by the button shares; the silent prefetch just caches
					// the result. A null data field leaves shareInfo null, so the next tap fetches
					// again.
					if (isShare && shareInfo != null) {
						share();
					}
				}
			}
		};
		new FoHttpCategory().getInviteInfo(this, complete, isShare);
	}

	private void share() {
		// The shared text is the title and content constants, then the invite code, then the link
		// on a new line.
		String content = FoContents.SHARE_TITLE + "\n" + FoContents.SHARE_CONTENT
				+ "邀请码：" + shareInfo.getRcode() + "\n" + shareInfo.getUrl();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, FoContents.SHARE_TITLE);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(Intent.createChooser(intent, getString(R.string.invite_friends)));
	}
}
