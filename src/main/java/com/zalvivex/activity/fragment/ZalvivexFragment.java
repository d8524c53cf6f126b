/*
 * Builds the home screen: an endlessly cycling banner carousel with indicator dots, four product
 * tiles that switch to the invest tab, and a cached help-image response. onCreateView inflates
 * once, wires the views and, when visible, sends three requests; pull-to-refresh and visibility
 * changes send them again. The banner and product replies go through the handler, which hands them
 * to showHomeImageView and showHomeProductInfo on the handler's thread. The same handler runs a
 * self-rescheduling MESSAGE_TIME timer that addImageView starts and onDestroy stops. The timer and
 * the page-change listener share lastCurrentTime, so the carousel does not advance automatically
 * soon after the page changes.
 */
package com.zalvivex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.WebBrowserActivity;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.bean.HomeImageBean;
import com.zalvivex.bean.HomeImageInfo;
import com.zalvivex.bean.HomeTextData;
import com.zalvivex.bean.HomeTextDetail;
import com.zalvivex.bean.HomeTextList;
import com.zalvivex.ui.library.PullToRefreshBase;
import com.zalvivex.ui.library.PullToRefreshScrollView;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoUtil;
import com.zalvivex.utils.ImageUtil;
import com.zalvivex.utils.ReceiverContants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页Fragment
 */
public class ZalvivexFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The refresh listener is set in init; both banner callbacks call onRefreshComplete to end the
     * pull gesture.
     */
    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * 当前Fragment的View
     */
    private View mContentView;

    /**
     * ViewPager下面的轮播图的几个索引View
     */
    private ImageView[] tips;

    /**
     * 轮播图下面索引点使用的ImageView list
     */
    private ArrayList<ImageView> imageViews;

    /**
     * Taken from the activity in init and used by the pager adapter to inflate each banner page.
     */
    private LayoutInflater inflater;
    //轮播图的图片url list
    private ArrayList<String> urls;
    /**
     * Kept parallel to urls, so the same index gives a banner's image and its link.
     */
    private ArrayList<String> webUrls;
    private ArrayList<HomeTextDetail> details;
    private ArrayList<HomeImageBean> homeImageList;

    /**
     * 轮播图的ViewPager
     */
    private ViewPager vp_pager;
    private TextView new_product, new_desc1, new_desc2;
    private TextView day_product, day_desc1, day_desc2;
    private TextView month_product, month_desc1, month_desc2;
    private TextView lct_product, lct_desc1, lct_desc2;

    //上一次切换页面的时间
    private long lastCurrentTime = 0;
    //轮播图每隔3000毫秒自动切换
    private final long timeSpace = 3000;
    //设置阻塞时间，为了区分当手指滑动图片引起的现象
    private final long timeLock = 2500;
    /**
     * MESSAGE_TIME carries a timestamp string; the other two carry response bodies.
     */
    private static final int MESSAGE_TIME = 0, MESSAGE_IMAGE = 1, MESSAGE_TEXT = 2;

    /**
     * 接收handler发送过来的请求，然后返回处理后的数值
     */
    private Handler handler = new Handler() {
        // The empty-result and detached-activity check also covers timer messages, so the carousel
        // timer stops once the fragment has lost its activity.
        public void handleMessage(android.os.Message msg) {
            String result = (String) msg.obj;
            // 界面销毁后到达的回复不再处理，免得重新启动轮播计时
            if (result == null || result.length() == 0 || getActivity() == null)
                return;
            if (msg.what == MESSAGE_IMAGE)
                showHomeImageView(result);
            if (msg.what == MESSAGE_TEXT)
                showHomeProductInfo(result);
            if (msg.what == MESSAGE_TIME) {
                // The timestamp sent with the timer message is parsed back into milliseconds.
                long newCurrentTime = Long.parseLong((String) msg.obj);
                changeViewPagerImage(newCurrentTime);
            }
        }

        ;
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call everything is built and loaded. On later calls the cached view is
        // detached from its previous parent, because a view that still has a parent cannot be
        // added to a new one.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_zalvivex, null);
            init();
            getImageList();
            //系统自带的方法，获取当前Fragment是否可见状态
            if (getUserVisibleHint()) {
                getImageViews(true);
                getHomeProductList(true);
                getHelpImageViews(true);
            }
        } else {
            ViewGroup mViewGroup = (ViewGroup) mContentView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * Fragment对用户的可见状态变化时调用，可见且已显示时刷新数据
     * 1,getUserVisibleHint()是指当前Fragment中用户可见的时候为true
     * 2,isVisible()是指当前activity显示的那个Fragment为true，即界面上显示的这个Fragment为true
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads only if the fragment's view is already shown; the first load when the view is
        // created is handled by the visibility check in onCreateView.
        if (isVisibleToUser && isVisible()) {
            getImageViews(true);
            getHomeProductList(true);
            getHelpImageViews(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void init() {
        mPullRefreshScrollView = (PullToRefreshScrollView) mContentView.findViewById(R.id.pull_refresh_scrollview);

        // A pull sends all three requests without the loading dialog.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getImageViews(false);
                getHomeProductList(false);
                getHelpImageViews(false);
            }
        });


        inflater = getActivity().getLayoutInflater();
        vp_pager = (ViewPager) mContentView.findViewById(R.id.vp_frag_zalvivex);
        LinearLayout rl_newcomer = (LinearLayout) mContentView.findViewById(R.id.rl_bjb_newcomer);
        LinearLayout rl_day = (LinearLayout) mContentView.findViewById(R.id.rl_bjb_day);
        LinearLayout rl_month = (LinearLayout) mContentView.findViewById(R.id.rl_bjb_month);
        LinearLayout rl_lct = (LinearLayout) mContentView.findViewById(R.id.rl_bjb_lct);
        new_product = (TextView) mContentView.findViewById(R.id.tv_new_product);
        new_desc1 = (TextView) mContentView.findViewById(R.id.tv_new_desc1);
        new_desc2 = (TextView) mContentView.findViewById(R.id.tv_new_desc2);
        day_product = (TextView) mContentView.findViewById(R.id.tv_day_product);
        day_desc1 = (TextView) mContentView.findViewById(R.id.tv_day_desc1);
        day_desc2 = (TextView) mContentView.findViewById(R.id.tv_day_desc2);
        month_product = (TextView) mContentView.findViewById(R.id.tv_month_product);
        month_desc1 = (TextView) mContentView.findViewById(R.id.tv_month_desc1);
        month_desc2 = (TextView) mContentView.findViewById(R.id.tv_month_desc2);
        lct_product = (TextView) mContentView.findViewById(R.id.tv_lct_product);
        lct_desc1 = (TextView) mContentView.findViewById(R.id.tv_lct_desc1);
        lct_desc2 = (TextView) mContentView.findViewById(R.id.tv_lct_desc2);

        rl_newcomer.setOnClickListener(this);
        rl_day.setOnClickListener(this);
        rl_month.setOnClickListener(this);
        rl_lct.setOnClickListener(this);
    }

    private void getImageList() {
        // Ten indicator ImageViews are built up front; addImageView reuses them by index.
        imageViews = new ArrayList<ImageView>();
        // Ten indicator ImageViews are created up front. addImageView takes one per banner url by
        // index and adds more when there are more than ten banners.
        for (int i = 0; i < 10; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageViews.add(imageView);
        }
    }

    /**
     * This swipe-refresh path reloads banners and products but not help images.
     */
    @Override
    public void onRefresh() {
        getImageViews(false);
        getHomeProductList(false);
    }

    @Override
    public void onClick(View v) {
        // Every click broadcasts "change_fragment" with the invest tab mark. Only a recognised
        // tile updates "invest_mark" first; any other id broadcasts with the stored value
        // unchanged.
        Intent intent = new Intent("change_fragment");
        intent.putExtra("fragment_mark", ReceiverContants.INVEST);
        switch (v.getId()) {
            case R.id.rl_bjb_newcomer:
                //新手项目
                FoPreference.putInt("invest_mark", ReceiverContants.NEW_COMER);
                break;
            case R.id.rl_bjb_day:
                //每日新标
                FoPreference.putInt("invest_mark", ReceiverContants.FRAG_DAY);
                break;
            case R.id.rl_bjb_month:
                //月月利息
                FoPreference.putInt("invest_mark", ReceiverContants.FRAG_MONTH);
                break;
            case R.id.rl_bjb_lct:
                //定期理财
                FoPreference.putInt("invest_mark", ReceiverContants.FRAG_LCT);
                break;
            default:
                break;
        }
        getActivity().sendBroadcast(intent);
    }


    /**
     * 展示主页图片部分
     *
     * @param result
     */
    private void showHomeImageView(String result) {
        // Null beans are skipped before both lists are filled, so urls and webUrls stay the same
        // length and aligned by index.
        HomeImageInfo imageData = new Gson().fromJson(result, HomeImageInfo.class);
        homeImageList = imageData.getList();
        if (homeImageList != null) {
            urls = new ArrayList<String>();
            webUrls = new ArrayList<String>();
            for (HomeImageBean imageBean : homeImageList) {
                if (imageBean == null)
                    continue;
                urls.add(imageBean.getPicUrl());
                webUrls.add(imageBean.getNavUrl());
            }
            addImageView();
        }
    }

    /**
     * 展示主页下面描述文字的部分
     *
     * @param result
     */
    private void showHomeProductInfo(String result) {
        // Each entry's description must split on a literal "||" into exactly two parts; the pipes
        // are escaped because TextUtils.split takes a regular expression. For example, "a||b"
        // gives "a" and "b". Entries that are null, empty or split into any other count are
        // skipped, and their tile keeps its old text.
        HomeTextData data = new Gson().fromJson(result, HomeTextData.class);
        HomeTextList textList = data.getData();
        if (textList != null) {
            details = textList.getList();
            if (details != null) {
                int length = details.size();
                for (int i = 0; i < length; i++) {
                    HomeTextDetail detail = details.get(i);
                    if (detail == null)
                        continue;
                    String discrip = detail.getDiscrip();
                    //确保展示的东西是正确的
                    if (FoUtil.checkEmpty(discrip))
                        continue;
                    String desc[] = TextUtils.split(discrip, "\\|\\|");
                    if (desc == null || desc.length != 2)
                        continue;
                    // The list index chooses the tile: 0 newcomer, 1 daily, 2 monthly, 3 lct.
                    // Entries past the fourth are ignored.
                    switch (i) {
                        case 0:
                            new_product.setText(detail.getProduct());
                            new_desc1.setText(desc[0]);
                            new_desc2.setText(desc[1]);
                            break;
                        case 1:
                            day_product.setText(detail.getProduct());
                            day_desc1.setText(desc[0]);
                            day_desc2.setText(desc[1]);
                            break;
                        case 2:
                            month_product.setText(detail.getProduct());
                            month_desc1.setText(desc[0]);
                            month_desc2.setText(desc[1]);
                            break;
                        case 3:
                            lct_product.setText(detail.getProduct());
                            lct_desc1.setText(desc[0]);
                            lct_desc2.setText(desc[1]);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    private void changeViewPagerImage(long newCurrentTime) {
        // Advances only if at least timeLock (2500 ms) has passed since the page last changed. If
        // the user swiped 1000 ms before this tick, no advance happens, but the timer is still
        // rescheduled. An automatic advance also changes the page and updates lastCurrentTime, and
        // the next tick comes about 3000 ms later, which is more than 2500, so auto-play
        // continues.
        if ((newCurrentTime - lastCurrentTime) >= timeLock) {
            vp_pager.setCurrentItem(vp_pager.getCurrentItem() + 1);
        }
        // Each tick posts the next one timeSpace (3000 ms) later with a fresh timestamp, keeping
        // the timer running until its messages are removed.
        Message message = Message.obtain();
        message.obj = "" + FoUtil.getSystemTime();
        message.what = MESSAGE_TIME;
        //每隔3000毫秒执行一次handlder
        handler.sendMessageDelayed(message, timeSpace);
    }

    private void getHomeProductList(boolean isDialog) {
        HttpRequestComplete complete = new HttpRequestComplete() {
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                // A failed product request is ignored, and the tiles keep their current text.
                if (!request.isSuccess())
                    return;
                Message message = Message.obtain();
                message.what = MESSAGE_TEXT;
                message.obj = resultValue;
                handler.sendMessage(message);
            }

            ;
        };
        new FoHttpCategory().getHomeProductList(getActivity(), complete, isDialog);
    }

    /**
     * 获取轮播图，调用
     *
     * @param isDialog 小菊花
     */
    private void getImageViews(boolean isDialog) {
        HttpRequestComplete complete = new HttpRequestComplete() {
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_IMAGE;
                    message.obj = resultValue;
                    handler.sendMessage(message);
                }
                // Called after success or failure, so a failed request still ends the
                // pull-to-refresh.
                mPullRefreshScrollView.onRefreshComplete();
            }

            ;
        };
        new FoHttpCategory().getHomeTitleImage(getActivity(), complete, isDialog);
    }

    /**
     * 获取帮助轮播图
     *
     * @param isDialog 小菊花
     */
    private void getHelpImageViews(boolean isDialog) {
        Map<String, String> map = new HashMap<String, String>();
        // The request always sends type "4".
        map.put("type", "4");
        HttpRequestComplete complete = new HttpRequestComplete() {
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                if (request.isSuccess()) {
                    BaseInfo baseInfo = new Gson().fromJson(resultValue, BaseInfo.class);
                    // The raw response is saved under "cache_home_help" only when its status is
                    // "1"; it is not shown on this screen.
                    if (baseInfo != null && "1".equals(baseInfo.getStatus())) {
                        FoPreference.putString("cache_home_help", resultValue);
                    }
                }

                mPullRefreshScrollView.onRefreshComplete();
            }

            ;
        };
        new FoHttpCategory().getHomeHelpImage(getActivity(), map, complete, isDialog);
    }

    /**
     * 添加轮播图
     */
    private void addImageView() {
        // The indicator row is rebuilt on each banner load. One dot is used per url, taken from
        // the preallocated list and extended when there are more than ten, and the first dot
        // starts selected.
        ViewGroup group = (ViewGroup) mContentView.findViewById(R.id.viewGroup);
        group.removeAllViews();
        if (imageViews != null && urls != null) {
            tips = new ImageView[urls.size()];
            for (int i = 0; i < tips.length; i++) {
                if (i == imageViews.size()) imageViews.add(new ImageView(getActivity()));//超过十张时补一个索引点
                ImageView imageView = imageViews.get(i);
                if (imageView == null)
                    continue;
                imageView.setLayoutParams(new ViewGroup.LayoutParams(30, 10));
                tips[i] = imageView;
                if (i == 0) {
                    tips[i].setImageResource(R.drawable.n_page_sel);
                } else {
                    tips[i].setImageResource(R.drawable.n_page_normal);
                }
                group.addView(imageView);
            }
        }
        // The adapter shares the urls list, and page clicks read webUrls, so both must be filled
        // before this point.
        vp_pager.setAdapter(new MyViewPager(urls));
        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                //设置一个现在的时间，用来比较
                lastCurrentTime = FoUtil.getSystemTime();
                // The virtual position is reduced to a banner index; for example, with 5 banners,
                // position 503 marks dot 3.
                if (urls != null)
                    setImageBackground(position % urls.size());
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置为较大的位置，即轮播图可以无限转动
        vp_pager.setCurrentItem(urls.size() * 100);
        Message message = Message.obtain();
        message.obj = "" + FoUtil.getSystemTime();
        message.what = MESSAGE_TIME;
        //每隔3000毫秒执行一次handlder，即后续每隔3000毫秒换一次图
        handler.removeMessages(MESSAGE_TIME);
        handler.sendMessageDelayed(message, timeSpace);
    }

    /**
     * 轮播图的适配器
     */
    private class MyViewPager extends PagerAdapter {
        private ArrayList<String> images;

        public MyViewPager(ArrayList<String> images) {
            this.images = images;
        }

        /**
         * A very large count makes the pager behave as if it had no end; positions are wrapped by
         * the modulo in instantiateItem.
         */
        public int getCount() {
            //没有轮播图时没有页
            return images.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.view_pager_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The wrapped index is used for both the image and the click link; for example, with 3
            // banners, position 7 uses banner 1.
            final int itemPosition = position % images.size();
            if (urls != null)
                ImageUtil.initImageLoader(getActivity(), urls.get(itemPosition), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (webUrls != null) {
                        // An empty link makes the banner do nothing when clicked; otherwise it
                        // opens in WebBrowserActivity.
                        if (FoUtil.checkEmpty(webUrls.get(itemPosition)))
                            return;
                        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                        intent.putExtra("title", getString(R.string.activity_detial));
                        intent.putExtra("url", webUrls.get(itemPosition));
                        startActivity(intent);
                    }
                }
            });

            // The page is inserted into the container and returned as its key, which
            // isViewFromObject compares by identity.
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止轮播计时
        handler.removeMessages(MESSAGE_TIME);
    }

    /**
     * 设置轮播图下面的索引图标，选中的设为sel，其余设为normal
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot, the one at selectItems, is set to the selected image and all others to
        // normal; an index past the end leaves every dot normal.
        if (tips != null) {
            for (int i = 0; i < tips.length; i++) {
                if (i == selectItems) {
                    tips[i].setImageResource(R.drawable.n_page_sel);
                } else {
                    tips[i].setImageResource(R.drawable.n_page_normal);
                }
            }
        }
    }
}
