/*
 * Hosts four child fragments in a ViewPager, with four header views above it, and keeps the shown
 * page and the selected header in step. init restores the last clicked tab index from preferences
 * before addFragment builds the pager, so the first page shown is that tab. Header clicks save the
 * index and move the pager. Swipes update the header selection through MyOnPageChangeListener but
 * do not save the index.
 */
package com.zalvivex.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvivex.adapter.MyFragmentAdater;
import com.zalvivex.app.R;
import com.zalvivex.utils.FoPreference;

import java.util.ArrayList;

public class InvestFragment extends BaseFragment implements View.OnClickListener{
	private View  mContentView;
	private RelativeLayout invest_new,invest_day,invest_month,invest_caifutong;
	private ViewPager vp_content;
	
	/**
	 * Pager indices; they must match the order in which addFragment adds the child fragments.
	 */
	private final int INVEST_NEW=0;
	private final int INVEST_DAY=1;
	private final int INVEST_MONTH=2;
	private final int INVEST_LICAITONG=3;
	/**
	 * Index of the current tab, shared by onClick, the page listener and clickChangeUI.
	 */
	private int targetId=0;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContentView==null) {
			// Built once and kept; a later call detaches the kept view from its old parent before
			// returning it.
			mContentView=inflater.inflate(R.layout.fragment_invest, null);
			init();
			addFragment();
		}else {
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			if (parent != null) {
				parent.removeView(mContentView);
			}
		}
		return mContentView;
	}
	
	private void init(){
		invest_new=(RelativeLayout) mContentView.findViewById(R.id.rl_invest_new);
		invest_day=(RelativeLayout) mContentView.findViewById(R.id.rl_invest_day);
		invest_month=(RelativeLayout) mContentView.findViewById(R.id.rl_invest_month);
		invest_caifutong=(RelativeLayout) mContentView.findViewById(R.id.rl_invest_caifutong);
		vp_content=(ViewPager) mContentView.findViewById(R.id.vp_invest_content);
		
		// Read before addFragment, which uses it for the starting page and the initial header
		// selection.
		targetId=FoPreference.getInt("invest_mark");
		
		invest_new.setOnClickListener(this);
		invest_day.setOnClickListener(this);
		invest_month.setOnClickListener(this);
		invest_caifutong.setOnClickListener(this);
		
		
	}
	
	private void addFragment(){
		ArrayList<Fragment>fragments=new ArrayList<Fragment>();
		fragments.add(new NewComerFragment()) ;
		fragments.add(new DayFragment());
		fragments.add(new MonthFragment());
		fragments.add(new ProductFragment());
		// Uses the child fragment manager, so the pages are managed by this fragment rather than
		// by the activity.
		MyFragmentAdater adater=new MyFragmentAdater(getChildFragmentManager(), fragments);
		vp_content.setAdapter(adater);
		// The page listener is attached after this call, so it is not told about the starting
		// page, and clickChangeUI is called directly instead.
		vp_content.setCurrentItem(targetId);
		clickChangeUI();
		vp_content.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	// 页面切换时同步选中的标签
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {  
      
        @Override  
        public void onPageSelected(int index) {  
        	targetId=index;
        	clickChangeUI();
        }  
  
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) {  
        }  
  
        @Override  
        public void onPageScrollStateChanged(int arg0) {  
        }  
    }  

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_invest_new:
			targetId=INVEST_NEW;
			break;
		case R.id.rl_invest_day:
			targetId=INVEST_DAY;
			break;
		case R.id.rl_invest_month:
			targetId=INVEST_MONTH;
			break;
		case R.id.rl_invest_caifutong:
			targetId=INVEST_LICAITONG;
			break;

		default:
			break;
		}
		// The index is saved even when the view id matches no case, in which case targetId keeps
		// its previous value.
		FoPreference.putInt("invest_mark", targetId);
		vp_content.setCurrentItem(targetId);
	}
	
	private void clickChangeUI(){
		
		invest_new.setSelected(false);
		invest_day.setSelected(false);
		invest_month.setSelected(false);
		invest_caifutong.setSelected(false);
		// All headers are cleared first, so at most one ends up selected. A value outside 0 to 3,
		// such as an out-of-range stored preference, leaves none selected.
		switch (targetId) {
		case INVEST_NEW:
			invest_new.setSelected(true);
			break;
		case INVEST_DAY:
			invest_day.setSelected(true);
			break;
		case INVEST_MONTH:
			invest_month.setSelected(true);
			break;
		case INVEST_LICAITONG:
			invest_caifutong.setSelected(true);
			break;
		default:
			break;
		}
	}

}
