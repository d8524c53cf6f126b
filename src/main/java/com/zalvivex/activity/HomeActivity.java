/*
 * Hosts the main screen, where a bottom RadioGroup of four tabs switches fragments inside
 * fl_home_content and the title bar changes with each tab. Every tab change goes through
 * changeFragment, which hides all existing fragments in one transaction and then shows, adds or
 * recreates the fragment for the checked button. Other screens can switch tabs by broadcasting
 * "change_fragment" with a "fragment_mark" extra, which the receiver turns into a RadioGroup
 * check. Back on another tab returns to the home tab; on the home tab, a second press within two
 * seconds exits the app.
 */
package com.zalvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.activity.fragment.ZalvivexFragment;
import com.zalvivex.activity.fragment.CurrentFragment;
import com.zalvivex.activity.fragment.InvestFragment;
import com.zalvivex.activity.fragment.WealthCenterFragment;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.ui.HelpCenterDialog;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.zalvivex.utils.ReceiverContants;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主页面
 *
 */
public class HomeActivity extends BaseActivity {

    private RadioGroup main_radio;
    /**
     * The fragments are created on first selection and then kept, except investFragment, which is
     * replaced on every switch to its tab.
     */
    private WealthCenterFragment accountCenterFragment;
    private InvestFragment investFragment;
    private ZalvivexFragment bjbFragment;
    private CurrentFragment currentFragment;
    private FragmentChangeReceiver fragmentReceiver;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares the current time
     * against it.
     */
    private long lastCurrentTime = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        setTitleView();
        //非wifi网络下也检查更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        //友盟的自动更新功能
        UmengUpdateAgent.update(this);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        fragmentReceiver = new FragmentChangeReceiver();
		registerReceiver(fragmentReceiver, new IntentFilter("change_fragment"));
    }

    private void initView() {
        //找到RadioGroup和投资理财按钮
    	main_radio = (RadioGroup) findViewById(R.id.main_radio);
        RadioButton radio_invest = (RadioButton) findViewById(R.id.rb_invest);
        // This listener is set before rb_bjb is checked below, so that first check runs
        // changeFragment and adds the home fragment. In the reverse order the content area would
        // start empty.
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// check() 也会先报告被取消选中的按钮，只处理选中的
				if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
					changeFragment(checkedId);
				}
			}
		});
        //默认进入把金宝页面, 因此默认选中把金宝
        RadioButton radioButton  = (RadioButton) main_radio.findViewById(R.id.rb_bjb);
        radioButton.setChecked(true);
        
        //如果用户点击投资理财，FragmentMark设置为0
        radio_invest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap stores NEW_COMER under "invest_mark", the value the recreated
				// InvestFragment reads.
				FoPreference.putInt("invest_mark",ReceiverContants.NEW_COMER);
			}
		});
        Intent intent = getIntent();
        if(intent != null){
            String app_start = intent.getStringExtra("app_start");
            // Only the exact value "app_start" sends the "app_start_receiver" broadcast. Calling
            // equals on the literal makes a missing extra simply compare false.
            if("app_start".equals(app_start)){
            	sendBroadcast(new Intent("app_start_receiver"));
            }
        }
    }

    /**
     * 设置标题的样式
     */
    private void setTitleView(){
    	// Same title and right icon that changeToBjbFragment sets, matching the home tab checked
    	// in initView.
    	setTitleName(R.string.app_name);
    	//设置标题上右图标
    	setTitleRightImage(R.drawable.n_account, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogShow();
			}
		});
    }

    /**
     * 选中另一个RadioButton时切换Fragment
     * @param checkedId
     */
    private void changeFragment(int checkedId){
    	FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		//先隐藏所有的Fragment
		hideAllFragment(ft);
        switch (checkedId){
            case R.id.rb_bjb:
                changeToBjbFragment(ft);
                break;
            case R.id.rb_invest:
            	changeToInvestFragment(ft);
                break;
            case R.id.rb_current:
                changeToCurrentFragment(ft);
                break;
            case R.id.rb_account_center://我的
            	changeToWealthCenterFragment(ft);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the instance state was
        // saved, for example when a broadcast arrives while the activity is stopped. In that case
        // the switch may not survive a restore.
        ft.commitAllowingStateLoss();
    }
    
    /**
     * 先隐藏Fragment
     * 
     * @param ft
     */
    private void hideAllFragment(FragmentTransaction ft) {
    	if (ft != null) {
			if (bjbFragment != null) {
				ft.hide(bjbFragment);
			}
			if (investFragment != null) {
				ft.hide(investFragment);
			}
			if (accountCenterFragment != null) {
				ft.hide(accountCenterFragment);
			}
			if (currentFragment != null) {
				ft.hide(currentFragment);
			}
		}
	}
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

    /**
     * 切换到把金宝Fragment
     * @param ft
     */
    private void changeToBjbFragment(FragmentTransaction ft){
    	if (ft != null) {
    		//设置右图标点击的事件
        	setTitleRightImage(R.drawable.n_account, new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialogShow();
    			}
    		});
        	//设置标题的文本样式
        	setTitleName(R.string.app_name);
        	if (null == bjbFragment) {
        		bjbFragment = new ZalvivexFragment();
			}
        	// After the hide above, an already added fragment only needs to be shown again;
        	// otherwise it is added to the container for the first time.
        	if(bjbFragment.isAdded()){
            	ft.show(bjbFragment);
            }else{
            	ft.add(R.id.fl_home_content, bjbFragment);
            }
		}
    }
    
    private void changeToCurrentFragment(FragmentTransaction ft) {
    	if (ft != null) {
    		//设置右图标点击的事件
        	setTitleRightImage(R.drawable.n_account, new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialogShow();
    			}
    		});
        	//设置标题的文本样式
        	setTitleName(R.string.finance_current);
        	if (null == currentFragment) {
        		currentFragment = new CurrentFragment();
			}
        	if (currentFragment.isAdded()) {
        		ft.show(currentFragment);
        	} else {
        		ft.add(R.id.fl_home_content, currentFragment);
        	}
		}
    }
    
    /**
     * 切换到投资理财的Fragment
     * @param ft
     */
    private void changeToInvestFragment(FragmentTransaction ft){
    	if (ft != null) {
    		//设置右图标点击的事件
        	setTitleRightImage(R.drawable.n_account, new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialogShow();
    			}
    		});
        	//设置标题的文本样式
        	setTitleName(R.string.finance_investment);
        	// A new instance is made on every switch, so it reads "invest_mark" again; isAdded() is
        	// false here and the add branch runs each time. The previous one is removed.
        	if (investFragment != null) {
        		ft.remove(investFragment);
        	}
        	investFragment = new InvestFragment();
        	if(investFragment.isAdded()){
            	ft.show(investFragment);
            }else{
            	ft.add(R.id.fl_home_content, investFragment);
            }
        }
    }

    /**
     * 切换到资产中心页面
     * @param ft
     */
    private void changeToWealthCenterFragment(FragmentTransaction ft){
        if (ft != null) {
        	//首先判断用户是否登录
        	if (FoUtil.checkLogin()) {
        		// This tab puts a text button on the right in place of the account icon, and that
        		// button opens RechargeActivity.
        		setTitleRightBtn(R.string.recharge, new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					// 启动一个充值界面
    					startActivity(new Intent(HomeActivity.this, RechargeActivity.class));
    				}
    			});
            	setTitleName(R.string.tab_account_center);
            	if (accountCenterFragment == null) {
                    accountCenterFragment = new WealthCenterFragment();
                }
                if(accountCenterFragment.isAdded()){
                	ft.show(accountCenterFragment);
                }else{
                	ft.add(R.id.fl_home_content, accountCenterFragment);
                }
            } else {
            	Intent intent = new Intent(this, LoginActivity.class);
            	intent.putExtra("skip_home", "skip_home");
            	startActivity(intent);
			}
		}
    }

    /**
     * 对话框显示器
     */
    private void dialogShow() {
        HelpCenterDialog dialog = new HelpCenterDialog(this);
        dialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPressedBack;
        //点击后退按钮，退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(R.id.rb_bjb == main_radio.getCheckedRadioButtonId()){
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    long newCurrentTime = FoUtil.getSystemTime();
                    // For example, presses at t and t+1500 ms exit the app. With presses at t and
                    // t+2500 ms, the second press shows the toast again and restarts the
                    // two-second window.
                    if(newCurrentTime-lastCurrentTime > 2000){//超过2秒
                        FoToast.toast(this,R.string.back_again);
                        lastCurrentTime = newCurrentTime;
                    }else{
                        ZalvivexApp.getInstance().exit();
                    }
                }
                isPressedBack = true;
            } else {
            	// Checking the home tab runs changeFragment through the checked-change listener,
            	// just as a tap on it would.
            	main_radio.check(R.id.rb_bjb);
            	isPressedBack =true;
			}
            
        }else{
            isPressedBack = super.onKeyDown(keyCode, event);
        }
        return isPressedBack;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(fragmentReceiver);
    }
    
    private class FragmentChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to HOME, so a bare "change_fragment" broadcast returns to
			// the home tab. A mark matching none of the four constants leaves the tab unchanged.
			int frag_mark = intent.getIntExtra("fragment_mark", ReceiverContants.HOME);
			if (ReceiverContants.INVEST == frag_mark) {
				main_radio.check(R.id.rb_invest);
			}
			if (ReceiverContants.ACCOUNT == frag_mark) {
				main_radio.check(R.id.rb_account_center);
			}
			if (frag_mark == ReceiverContants.HOME) {
				main_radio.check(R.id.rb_bjb);
			}
			if (ReceiverContants.CURRENT == frag_mark) {
				main_radio.check(R.id.rb_current);
			}
		}

	}
}
