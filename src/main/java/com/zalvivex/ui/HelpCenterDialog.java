/*
 * Builds a help dialog whose pager shows images listed in cached JSON, with one dot indicator per
 * image, a close button and two links that open pages in the in-app browser. The constructor does
 * all the work: it parses the cache with Gson, inflates the layout, adds the dots, and attaches
 * the adapter and listeners. It then keeps the dialog in helpDialog. If the cache string is empty
 * or parses to null it returns early, helpDialog stays null, and show and dismiss then do nothing.
 * Page changes call setImageBackground to move the highlighted dot.
 */
package com.zalvivex.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.activity.WebBrowserActivity;
import com.zalvivex.app.R;
import com.zalvivex.bean.HomeImageBean;
import com.zalvivex.bean.HomeImageData;
import com.zalvivex.bean.HomeImageInfo;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.ImageUtil;
import com.google.gson.Gson;

import java.util.List;

public class HelpCenterDialog {
	private Context context;
	/**
	 * May stay null when the parsed data has no info object; the pager then has zero pages and no
	 * dots are added.
	 */
	private List<HomeImageBean> drables;
	/**
	 * One dot per image, index-aligned with the pager pages; null whenever drables is null.
	 */
	private ImageView[] tips;
	private Dialog helpDialog;
	public HelpCenterDialog(Context context) {
		super();
		this.context = context;
		String   json  = FoPreference.getString("cache_home_help");
		if(TextUtils.isEmpty(json)){
			return ;
		}
		HomeImageData data = new Gson().fromJson(json, HomeImageData.class);
		if(data==null){
			return ;
		}
		HomeImageInfo  homeImageInfo = data.getData();
		// A null info object does not stop the build; the dialog is still created, just with zero
		// pages.
		if(homeImageInfo!=null){
			 drables = homeImageInfo.getList();
		}
		View  dialogView = View.inflate(context, R.layout.help_center_dialog, null);
		ViewPager vp_help = (ViewPager) dialogView.findViewById(R.id.vp_help_center);
		LinearLayout ll_view = (LinearLayout) dialogView.findViewById(R.id.ll_help_viewGroup);
		ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close_help);
		TextView know_bjb = (TextView) dialogView.findViewById(R.id.tv_help_know);
		TextView help_center = (TextView) dialogView.findViewById(R.id.tv_help_center);
		addPointToLayout(ll_view);
		// The local is final so the close listener can dismiss it; it is copied to helpDialog at
		// the end.
		final Dialog dialog = new Dialog(context, R.style.Transparent);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		vp_help.setAdapter(new MyViewPager());
		help_center.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebBrowserActivity.class);
				intent.putExtra("title", "帮助中心");
				// The page address is the server root plus a path taken from a string resource.
				intent.putExtra("url", FoHttpCategory.getBaseUrl()+context.getString(R.string.help_center_url));
				context.startActivity(intent);
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		know_bjb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebBrowserActivity.class);
				intent.putExtra("title", "了解示例平台");
				intent.putExtra("url", FoHttpCategory.getBaseUrl()+context.getString(R.string.about_us_url));
				context.startActivity(intent);
			}
		});
		// Only selection changes matter here; the scroll callbacks are left empty.
		vp_help.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setImageBackground(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		helpDialog = dialog;
	 }
	/**
	 * Reads drables from the outer object, so its page count follows the list the constructor
	 * stored.
	 */
	private class MyViewPager extends PagerAdapter {
		
		@Override
		public int getCount() {
			return (drables != null) ? drables.size(): 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Each page's key object is its inflated view, so identity comparison is enough.
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removed pages are inflated again on demand by instantiateItem.
			container.removeView((View) object);
		}
		
			@Override
		public Object  instantiateItem(ViewGroup container, int position) {
				
			 View    imageLayout = View.inflate(context, R.layout.view_pager_image, null);
			ImageView image = (ImageView) imageLayout.findViewById(R.id.image);
			if(drables!=null){
				   // position is below getCount, so get stays in range; a null bean or empty URL
				   // leaves the image blank.
				   HomeImageBean bean = drables.get(position);
				   if(bean!=null){
					   String imageUrl = bean.getPicUrl();
					   if(!TextUtils.isEmpty(imageUrl)){
						   ImageUtil.initImageLoader(context, imageUrl, image);
					   }
					    
				   }
			}
			container.addView(imageLayout, 0);
			return imageLayout;
		}
	}
	public void   show(){
		if(helpDialog!=null){
			helpDialog.show();
		}
	}
	public void dismiss() {
		if(helpDialog!=null){
			helpDialog.dismiss();
		}
	}
	/**
	 * 给viewpager设置小圆点指示物
	 * @param ll_view
	 */
	private void addPointToLayout(LinearLayout ll_view) {
		if (drables == null) {
			return;
		}
		// Sized to the image count so each page index maps to exactly one dot.
		tips = new ImageView[drables.size()];
			int length = tips.length;
			for (int i = 0; i < length; i++) {
				ImageView imageView = new ImageView(context);
				
				// LayoutParams take raw pixels, so each dot is 30 by 10 pixels regardless of
				// screen density.
				imageView.setLayoutParams(new ViewGroup.LayoutParams(30, 10));
				tips[i] = imageView;
				// The first dot starts selected to match page 0, which the pager shows first.
				if (i == 0) {
					tips[i]	.setImageResource(R.drawable.n_page_sel);
				} else {
					tips[i].setImageResource(R.drawable.n_page_normal);
				}
				ll_view.addView(imageView);
			}
	}
	
		/**
	 * 改变圆点图片的颜色
	 * @param selectItems  下标
	 */
	private void  setImageBackground(int selectItems){
		 // With three dots and selectItems 1, dot 1 gets the selected image and dots 0 and 2 the
		 // normal one. An index past the array's end leaves every dot normal.
		 if(tips!=null){
				for(int i=0; i<tips.length; i++){
					if(i ==selectItems){
						tips[i].setImageResource(R.drawable.n_page_sel);
					}else{
						tips[i].setImageResource(R.drawable.n_page_normal);
					}
				}
		 }
	}
}
