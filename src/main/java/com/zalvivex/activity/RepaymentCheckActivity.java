/*
 * Shows the bid records passed in by the launching screen under the invest_record extra, with a
 * heading row built from string resources placed first.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalvivex.adapter.RepaymentListAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.BidRecord;

import java.util.ArrayList;

/**
 * 还款记录查询
 */
public class RepaymentCheckActivity extends BaseActivity {

    private ListView lv_repay;
    private RepaymentListAdapter adapter;
    private ArrayList<BidRecord> bidList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_check);

        init();
        setUpView();
        
        Intent intent=getIntent();
        if(intent!=null){
        	// The cast expects the extra to be an ArrayList of BidRecord; with no extra the list
        	// view gets no adapter and stays empty.
        	bidList=(ArrayList<BidRecord>) intent.getSerializableExtra("invest_record");
        	if(bidList!=null){
        		initAdapter(bidList);
        	}
        }
    }

    private void init() {
        lv_repay = (ListView) findViewById(R.id.lv_repay_info);
    }

    private void setUpView() {
        setTitleName(R.string.tender_notes);
        setTitleLeftBtn();
    }

    /**
     * 初始化adapter
     * 
     * @param list
     */
    private void initAdapter(ArrayList<BidRecord> list) {

        if (list == null) {
            list = new ArrayList<BidRecord>();
        }
        if (adapter == null) {
            // The heading row is a BidRecord filled with column label strings and inserted at
            // index 0 of the caller's list, which changes that list in place.
            BidRecord record = new BidRecord();
            record.setUname(getString(R.string.user_d_name));
            record.setCreateTime(getString(R.string.repayment_data));
            record.setAmount(getString(R.string.repayment_amount));
            list.add(0, record);
            adapter = new RepaymentListAdapter(this, list);
            lv_repay.setAdapter(adapter);
        } else {
            // Once an adapter exists, no heading is added again; the adapter is only told to
            // redraw.
            adapter.notifyDataSetChanged();
        }
    }
}
