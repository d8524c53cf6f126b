/*
 * Lists beginner tasks, fetched once when the screen opens, each shown as completed or not.
 * getNewTaskList requests the list through FoHttpCategory, and on success its callback posts the
 * JSON string to handler. handler calls showNewTaskAdapter, which parses the string with Gson into
 * newTaskList and attaches a new MyTransDetailAdapter that draws from it. A failed request posts
 * nothing, so the list stays empty.
 */
package com.zalvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.NewTaskData;
import com.zalvivex.bean.NewTaskInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 新手任务
 */
public class NewtaskActivity extends BaseActivity {
	private ListView lv_new_task;
	private static final int NEW_TASK = 0; 
	/**
	 * Set only from the parsed reply; the adapter reads this field directly, so it is assigned
	 * before the adapter is attached.
	 */
	private ArrayList<NewTaskInfo> newTaskList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_task);
		init();
		setTitleView();
		getNewTaskList();
	}
	
	private void init() {
		lv_new_task = (ListView) findViewById(R.id.lv_new_task);
	}
	
	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.new_task);
	}
	
	/**
     * 消息信息
     */
    private Handler handler = new Handler() {
        // The handler is created on the main thread, so the list view is updated there whatever
        // thread ran the request callback.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == NEW_TASK) {
            	String result = (String) msg.obj;
            	// A null or empty body is skipped, so nothing is parsed and no adapter is
            	// attached.
            	if(result  != null && result.length() != 0) {
            		showNewTaskAdapter(result);
            	}
            }
        }
    };
    
    /**
     * 获取新手任务列表
     */
    private void getNewTaskList() {

        // 网络回调
        HttpRequestComplete complete = new HttpRequestComplete() {
            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                // On failure nothing is posted, and no message is shown to the user.
                if (request.isSuccess()) {
                	Message message = Message.obtain();
                	message.what = NEW_TASK;
                	message.obj = resultValue;
                	handler.sendMessage(message);
                }
            }
        };
        FoHttpCategory f = new FoHttpCategory();
        f.getNewTaskList(this, complete);
    }
    
    
    /**
     * 填充数据
     */
    private void showNewTaskAdapter(String result) {
    	Gson gson = new Gson();
    	NewTaskData taskData = gson.fromJson(result, NewTaskData.class);
    	// Replaces any earlier list. When the reply has no data array no adapter is set, and the
    	// list keeps what it showed before.
    	newTaskList = taskData.getData();
    	if(newTaskList != null) {
    		lv_new_task.setAdapter(new MyTransDetailAdapter());
    	}
    }
    
    private class MyTransDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newTaskList != null ? newTaskList.size() : 0;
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
            // Rows are inflated and looked up only once; recycled rows bring their ViewHolder in
            // the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(NewtaskActivity.this, R.layout.view_new_task_item, null);
                holder.ll_task = (LinearLayout) convertView.findViewById(R.id.ll_new_task);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_task_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_task_content);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_task_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (newTaskList != null) {
                NewTaskInfo newTask = newTaskList.get(position);
                holder.tv_title.setText(newTask.getTitle());
                holder.tv_content.setText(newTask.getContent());
                // 0 未完成 1完成
                if ("1".equals(newTask.getStatus())) {
                	holder.ll_task.setBackgroundResource(R.drawable.n_task_finish);
                	holder.tv_state.setTextColor(getResources().getColor(R.color.color_FFDA0B));
                    holder.tv_state.setText(getString(R.string.have_completed));
                }  
                // The two checks are separate ifs, so a status other than "0" or "1" changes
                // neither the background nor the state text. Such a row keeps the inflated look or
                // whatever a recycled row last showed.
                if ("0".equals(newTask.getStatus())) {
                	holder.ll_task.setBackgroundResource(R.drawable.n_task_not);
                	holder.tv_state.setTextColor(0xffff6600); // 布局中的原色
                   holder.tv_state.setText(getString(R.string.complete_now));
                } 
            }
            return convertView;
        }
    }
    
    private class ViewHolder {
    	LinearLayout ll_task;
    	TextView tv_title;
    	TextView tv_content;
    	TextView tv_state;
    }
}
