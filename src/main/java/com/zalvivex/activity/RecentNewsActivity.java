/*
 * Shows recent news titles fetched over HTTP and opens a tapped item in a web browser screen.
 * onCreate sets the click handler and title bar, then starts the request; the callback parses the
 * JSON with Gson, stores the items in lists and builds an adapter of their titles. The click
 * handler indexes lists by position, so it relies on the same response that filled the adapter.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.SimpleNameAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.RecentNewsInfo;
import com.zalvivex.bean.RecentNewsListInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RecentNewsActivity extends BaseActivity {

	private ListView lv_news;

	/**
	 * Null until a successful parse; list view positions index into it.
	 */
	private ArrayList<RecentNewsInfo> lists;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recent_news);
		init();
		setUpView();
		requestRecentNews();
	}

	private void init() {
		lv_news = (ListView) findViewById(R.id.lv_recent_news);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position matches this index because initAdapter adds one title per item in the
				// same order.
				RecentNewsInfo news = lists.get(position);

				Intent intent = new Intent(RecentNewsActivity.this,
						WebBrowserActivity.class);
				// The item's content value is passed on as the page URL.
				intent.putExtra("url", news.getContent());
				intent.putExtra("title", getString(R.string.recent_news));
				startActivity(intent);
			}
		});
	}

	private void setUpView() {
		setTitleName(R.string.recent_news);
		setTitleLeftBtn();
	}

	private void requestRecentNews() {
		HttpRequestComplete httpRequestComplete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {

				if (request.isSuccess()) {

					String value = request.getValue();

					Gson gson = new Gson();

					RecentNewsListInfo newsInfo = gson.fromJson(value,
							RecentNewsListInfo.class);

					// On failure or a null parse result the displayed list is left as it was.
					if (newsInfo != null) {
						lists = newsInfo.getLists();
						initAdapter(lists);
					}

				}
			}
		};
		FoHttpCategory foHttpCategory = new FoHttpCategory();
		foHttpCategory.getRecentNews(this, httpRequestComplete);
	}

	private void initAdapter(ArrayList<RecentNewsInfo> lists) {
		ArrayList<String> list = new ArrayList<String>();
		// Missing items give an empty adapter rather than a null source.
		if (lists != null) {
			for (RecentNewsInfo recentNews : lists) {
				list.add(recentNews.getTitle());
			}
		}

		SimpleNameAdapter adapter = new SimpleNameAdapter(list);
		lv_news.setAdapter(adapter);
	}
}
