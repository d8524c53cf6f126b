/*
 * Shows one message handed over from the message list and tells the server it has been read. init
 * reads the MessageDetail stored under "new_detail" and fills in the title, time and full content.
 * It then calls setMessageRead with the message id; the reply to that request is not used.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.MessageDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情
 */
public class NewDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_detail);
		init();
		setTitleView();
	}

	private void init() {
		TextView tv_title = (TextView) findViewById(R.id.tv_new_title);
		TextView tv_time = (TextView) findViewById(R.id.tv_new_time);
		TextView tv_content = (TextView) findViewById(R.id.tv_new_content);
		Intent intent = getIntent();
		if (intent != null) {
			MessageDetail detail = (MessageDetail) intent
					.getSerializableExtra("new_detail");
			tv_title.setText(detail.getTitle());
			tv_time.setText(detail.getPublishDate());
			// The detail screen shows getAllContent, whereas the list row shows getContent.
			tv_content.setText(detail.getAllContent());
			// 设置该消息已读
			setMessageRead(detail.getId());
		}
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.new_detail);
	}

	private void setMessageRead(String sid) {
		Map<String, String> map = new HashMap<String, String>();
		// The message id is sent under the key "sid".
		map.put("sid", sid);
		// 网络回调
		HttpRequestComplete complete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				request.getValue();
				if (request.isSuccess()) {

				}
			}
		};
		FoHttpCategory f = new FoHttpCategory();
		f.setMessageRead(this, map, complete);
	}
}
