/*
 * Splits one introduction string on '$' into separate rows and shows each piece in a single
 * TextView. In FORMATED mode each piece carries an '@' that marks the end of a leading span, and
 * that span is coloured through FoUtil.getStringSpan. In NOFORMATE mode the text is shown as is.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.utils.FoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntroduceAdapter extends BaseAdapter {
	public static int NOFORMATE = 0;
	public static int FORMATED = 1;
	private Context ctx;
	private List<String> introduces;
	private int currentState = NOFORMATE;

	public IntroduceAdapter(Context ctx, String introduce, int format) {
		super();
		this.ctx = ctx;
		this.currentState = format;
		this.introduces = new ArrayList<String>();
		if (!TextUtils.isEmpty(introduce)) {
			// An empty or null introduction leaves the list empty, so getCount returns 0. split
			// drops trailing empty pieces, so "a$b$" gives two rows.
			Collections.addAll(introduces, introduce.split("\\$"));
		}
	}

	@Override
	public int getCount() {
		return introduces == null ? 0 : introduces.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup group) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_intro, null);
			holder = new ViewHolder();
			holder.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (introduces != null && introduces.size() != 0) {
			String intro = introduces.get(pos);
			// 格式化
			if (FORMATED == currentState) {
				// The '@' index is taken before every '@' is removed, so it equals the length of
				// the prefix to colour: "Rate@ 8%" gives endLoc 4 and the text "Rate 8%", which
				// colours "Rate".
				int endLoc = intro.indexOf("@");
				intro = intro.replaceAll("@", "");
				holder.tv_intro.setText(FoUtil.getStringSpan(ctx, intro, 0, endLoc, R.color.color_FFA042));
			}
			// 未格式化
			if (NOFORMATE == currentState) {
				holder.tv_intro.setText(intro);
			}
		} else {
			convertView = null;
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_intro;
	}

}
