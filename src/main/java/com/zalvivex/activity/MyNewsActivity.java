/*
 * Shows the message list as pages fetched from the server and lets a row open its detail screen.
 * getMyNewsList sends pageNo and pageSize through FoHttpCategory, and its callback posts the raw
 * JSON to handler. handler parses it with Gson and passes the rows to setProjectAdapter, which
 * appends them to messageList, the list MyNewAdapter draws from. onRefresh and onLoadMore, called
 * by XListView, set pageNo and prepare messageList before each request, so every reply is added to
 * the list state they left.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.MessageData;
import com.zalvivex.bean.MessageDetail;
import com.zalvivex.bean.MessageListInfo;
import com.zalvivex.ui.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息界面
 */
public class MyNewsActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView lv_new;
    private static final int MESSAGE_WHAT = 0;
    /**
     * Rows asked for per request; setProjectAdapter also compares each reply's size with it to
     * decide whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * pageNo is 1-based; onRefresh resets it to 1 and onLoadMore increases it by one before each
     * request, and a failed request takes it back.
     */
    private int pageNo = 1;
    private MyNewAdapter adapter;
    /**
     * Rows loaded so far, in page order. It is null until the first reply arrives and again after
     * onRefresh or onDestroy, and getCount treats null as zero rows.
     */
    private ArrayList<MessageDetail> messageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        initView();
        setUpView();
        // The first load passes true for isDialog, while pull-to-refresh and load-more pass false.
        getMyNewsList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates and attaches an adapter only if none exists; otherwise it just redraws, so a row
        // marked read in the click handler shows its read style when the user comes back from the
        // detail screen.
        if (adapter == null) {
            adapter = new MyNewAdapter();
            lv_new.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private class MyNewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList != null ? messageList.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in its tag, so inflation and
            // findViewById run only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyNewsActivity.this,
                        R.layout.view_new_item, null);
                holder.iv_state = (ImageView) convertView
                        .findViewById(R.id.iv_new_state);
                holder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_new_content);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_new_time);
                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_new_title);
                holder.ll_new_list = (LinearLayout) convertView.findViewById(R.id.ll_new_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (messageList != null) {
                MessageDetail detail = messageList.get(position);
                String states = detail.getIsRead();
                holder.tv_content.setText(detail.getContent());
                holder.tv_time.setText(detail.getPublishDate());
                holder.tv_title.setText(detail.getTitle());
                // Only "0" counts as unread; any other value, null included, gets the read icon
                // and grey text. Both branches set the icon and all three colors because a
                // recycled row still shows whatever the previous item left on it.
                if ("0".equals(states)) {//未读
                    holder.iv_state.setImageResource(R.drawable.my_news_no_readed);
                    holder.tv_content.setTextColor(getResources().getColor(R.color.color_333333));
                    holder.tv_time.setTextColor(getResources().getColor(R.color.color_333333));
                    holder.tv_title.setTextColor(getResources().getColor(R.color.color_333333));
                } else {// 已读
                    holder.iv_state.setImageResource(R.drawable.my_news_readed);
                    holder.tv_content.setTextColor(getResources().getColor(R.color.color_999999));
                    holder.tv_time.setTextColor(getResources().getColor(R.color.color_999999));
                    holder.tv_title.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView iv_state;
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        LinearLayout ll_new_list;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        lv_new = (XListView) findViewById(R.id.lv_news);
        adapter = new MyNewAdapter();
        lv_new.setAdapter(adapter);
        // Loading more stays off until a reply fills a whole page, at which point
        // setProjectAdapter turns it on.
        lv_new.setPullLoadEnable(false);
        lv_new.setXListViewListener(this);
        lv_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing messageList, so row
                // position 1 opens messageList.get(0).
                if (messageList != null && messageList.size() != position-1) {
                    MessageDetail detail = messageList.get(position-1);
                    if (detail != null) {
                        detail.getIsRead();
                        // Marks the item read locally so the redraw in onResume shows it grey
                        // without a new request; the server is told by NewDetailActivity.
                        detail.setIsRead("1");
                        Intent intent = new Intent(MyNewsActivity.this, NewDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail travels as a Serializable extra under "new_detail", the key
                        // NewDetailActivity reads back.
                        bundle.putSerializable("new_detail", detail);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void setUpView() {
        setTitleName(R.string.my_new);
        // 头部返回按钮
        setTitleLeftBtn();
    }

    /**
     * 获取消息列表信息
     */
    private void getMyNewsList(boolean isDialog) {
        Map<String, String> map = new HashMap<String, String>();
        // Both paging values are sent as decimal strings, for example pageNo 3 becomes "3".
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");

        // 网络回调
        HttpRequestComplete complete = new HttpRequestComplete() {
            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                // The callback does not touch the list; it only posts the JSON to handler, which
                // does the parsing and the list update.
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_WHAT;
                    message.obj = resultValue;
                    handler.sendMessage(message);
                } else if (pageNo > 1) {
                    pageNo -= 1; // 加载更多失败：下次重取这一页
                }
                // Runs on success and on failure alike, so the refresh header or load-more footer
                // stops after every reply.
                onStopLoad();
            }
        };
        FoHttpCategory f = new FoHttpCategory();
        f.getMessageCenter(this, map, complete, isDialog);
    }

    /**
     * 设置适配器
     */
    private void setProjectAdapter(ArrayList<MessageDetail> listInfo) {
        if (messageList == null) {
            // Lazily creates the list, which is how a refresh, having set messageList to null,
            // starts over with only the first page.
            messageList = new ArrayList<MessageDetail>();
        }
        if (listInfo != null) {
            // A short page marks the last one. With pageSize 10, a reply of 7 rows ends loading
            // more with the no-more text, while 10 rows enable it. A null list in the reply
            // changes nothing.
            if (pageSize > listInfo.size()) {
                lv_new.endLoadingMore(getResources().getString(R.string.no_more) + "~");
            } else {
                lv_new.setPullLoadEnable(true);
            }
            messageList.addAll(listInfo);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取信息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WHAT) {
                String result = (String) msg.obj;
                // A null or empty body is ignored, and a reply without a data object or list
                // leaves messageList unchanged.
                if (result != null && result.length() != 0) {
                    Gson gson = new Gson();
                    MessageData messageData = gson.fromJson(result, MessageData.class);
                    MessageListInfo listInfo = messageData.getData();
                    if (listInfo != null) {
                        ArrayList<MessageDetail> infoList = listInfo.getList();
                        setProjectAdapter(infoList);
                    }
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing the list makes the first-page response start a fresh list instead of being
        // appended to the old pages; the list view is told the rows are gone.
        messageList = null;
        adapter.notifyDataSetChanged();
        getMyNewsList(false);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting.
        pageNo += 1;
        getMyNewsList(false);
    }

    /**
     * 停止刷新和加载更多
     */
    private void onStopLoad() {
        lv_new.stopRefresh();
        // Both are stopped because the same callback serves refresh and load-more.
        lv_new.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the loaded rows when the activity is destroyed.
        messageList = null;
    }
}
