/*
 * Shows a first-run guide as a swipeable pager of full-screen images with a row of indicator dots.
 * init picks the image source: either three bundled drawables, or a server image list parsed from
 * intent JSON. addImageView then builds one dot and one page per image, so tips and pages have
 * equal length and share indexes. The page change listener keeps the dots in step with the pager.
 * Only the last page, inflated from its own layout, carries the button that saves preferences and
 * opens HomeActivity.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvivex.app.R;
import com.zalvivex.bean.GuideImageBean;
import com.zalvivex.bean.GuideImageData;
import com.zalvivex.bean.GuideImageInfo;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.ImageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager viewpager;
    private ArrayList<Integer> pageIds;
    private ArrayList<View> pages;
    private ImageView[] tips;
    /**
     * Read from the intent extra "cache_guide_code", or 0 when it is absent, and stored under the
     * same preference key when the user enters from the last page.
     */
    private int bigVersion;
    /**
     * Non-null only when isHaveData is true; addImageView reads it by the same indexes as tips.
     */
    private List<GuideImageBean> guideImageList = null;
    private boolean isHaveData = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        init();
        addImageView();
    }
    /**
     * Uses the three bundled drawables unless the intent carries guide JSON whose data object
     * parses with a non-empty image list. In that case the server image list is used instead.
     */
    private void init() {
    	viewpager = (ViewPager) findViewById(R.id.vp_guide);
        pageIds = new ArrayList<Integer>();
        pageIds.add(R.drawable.n_guide_1);
        pageIds.add(R.drawable.n_guide_2);
        pageIds.add(R.drawable.n_guide_3);
        Intent intent = getIntent();
    	if (null != intent) {
    		String guideValue = intent.getStringExtra("cache_guide_value");
    		// Read even when no JSON is passed, so the last page still stores whatever code the
    		// caller sent.
    		bigVersion = intent.getIntExtra("cache_guide_code", 0);
    		if (!TextUtils.isEmpty(guideValue)) {
    			GuideImageData imageData = new Gson().fromJson(guideValue, GuideImageData.class) ;
    			if (imageData != null) {
    				GuideImageInfo imageInfo = imageData.getData();
    				if (imageInfo != null && imageInfo.getList() != null && !imageInfo.getList().isEmpty()) {
    					// Set once the data object has images, so the page count comes from the server
    					// list rather than from pageIds.
    					isHaveData = true;
    					guideImageList = imageInfo.getList();
    				}
    			}
    		}
    	}
    }

    private void addImageView() {
        pages = new ArrayList<View>();
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        if (isHaveData) {
        	// The dot count also fixes the page count. For example, a server list of 5 gives 5
        	// dots and pages 0 to 4; otherwise there are 3, from pageIds.
        	tips = new ImageView[guideImageList.size()];
        }else {
        	tips = new ImageView[pageIds.size()];
        }
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            // Fixed size of 30 by 10, given in pixels rather than dp.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(30,10));
            tips[i] = imageView;
            // The pager opens on page 0, so only its dot starts selected.
            if (i == 0) {
                tips[i].setImageResource(R.drawable.n_page_sel);
            } else {
                tips[i].setImageResource(R.drawable.n_page_normal);
            }
            group.addView(imageView);
        }

        for (int i = 0; i < tips.length; i++) {
            // Only the final index gets the inflated layout with the enter button; with 3 pages
            // that is i == 2.
            if(i == tips.length-1){
                View view = View.inflate(this, R.layout.guide_last_activity, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_last);
                ImageView iv_in = (ImageView) view.findViewById(R.id.iv_into);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_in.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Opens the home screen, stores true under "is_first" and bigVersion under
                        // "cache_guide_code", then finishes so back does not return to the guide.
                        startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                        FoPreference.putBoolean("is_first", true);
                        FoPreference.putInt("cache_guide_code", bigVersion);
                        GuideActivity.this.finish();
                    }
                });
                if (isHaveData) {
                	GuideImageBean guideBean = guideImageList.get(i);
                	// A null entry leaves the page without an image, but it is still added so
                	// pages stays aligned with tips.
                	if (null != guideBean) {
                		ImageUtil.initImageLoader(this, guideBean.getPicUrl(), imageView);
                	}
                	pages.add(view);
                } else {
                	// Bundled images go in as the background, while server images are loaded into
                	// the view through ImageUtil.
                	imageView.setBackgroundResource(pageIds.get(i));
                	pages.add(view);
                }
            }else{
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (isHaveData) {
                	GuideImageBean guideBean = guideImageList.get(i);
                	if (null != guideBean) {
                		ImageUtil.initImageLoader(this, guideBean.getPicUrl(), imageView);
                	}
                	pages.add(imageView);
                } else {
                	imageView.setBackgroundResource(pageIds.get(i));
                	pages.add(imageView);
                }
            } 
        }
        // The adapter only hands out the views already built in pages; nothing is created per
        // position.
        viewpager.setAdapter(new MyViewPager());
        
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setImageBackground(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
    }

    /**
     * Selects only the dot at selectItems and resets the rest. For example, position 1 of 3 gives
     * normal, selected, normal.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setImageResource(R.drawable.n_page_sel);
            } else {
                tips[i].setImageResource(R.drawable.n_page_normal);
            }
        }
    }

    // 适配器
    private class MyViewPager extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero until addImageView has filled pages.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pages != null) {
                // The view stays in pages after removal, so it can be added again when the user
                // swipes back.
                container.removeView(pages.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (pages == null) {
                return null;
            } else {
                // Adds the stored view to the container and returns that same view as the page
                // key.
                container.addView(pages.get(position), 0);
                return pages.get(position);
            }
        }
    }
}
