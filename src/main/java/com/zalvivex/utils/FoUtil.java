/*
 * Static helpers shared across the app, with no fields of their own. The login checks and
 * saved-account lookup read keys in FoPreference, and accountLogout writes one of them back. Other
 * methods build styled SpannableStrings, read screen and package details, parse times and numbers,
 * and map channel strings to codes. Methods without a Context parameter reach resources through
 * ZalvivexApp.getContext(), so that context must already be set when they run.
 */
package com.zalvivex.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.WebBrowserActivity;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.LoginData;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FoUtil {

	/**
	 * Reads the "isLogin" preference, the same flag accountLogout sets to false once logout
	 * succeeds.
	 */
	public static boolean checkLogin() {
		return FoPreference.getBoolean("isLogin");
	}
	
	/**
	 * The user name itself is the preference key, so each account has its own flag.
	 */
	public static boolean checkFirstUse(String userName) {
		return FoPreference.getBoolean(userName);
	}

	public static long getSystemTime(){
		return System.currentTimeMillis();
	}
	
	/**
	 * Returns null when no "login_info" string is stored; otherwise Gson parses that JSON into a
	 * LoginData.
	 */
	public static LoginData getAccountInfo() {
		LoginData account = null;
		String accountInfo = FoPreference
				.getString("login_info");
		if (!TextUtils.isEmpty(accountInfo)) {
			account = new Gson().fromJson(accountInfo, LoginData.class);
		}
		return account;
	}

	/**
	 * 版本号

	 * @return 当前应用的版本号
	 */
	public static int getCurVersionCode(Context ctx){
		// Stays at this initial value if the package lookup throws, so callers get it in place of
		// a real version code.
		int versionCode = -268435457;
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getApplicationContext()
					.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return versionCode;
	}

	/**
	 * 检查是否有参数为空值
	 * @param values
	 * @return 有一个为空则返回true
	 */
	public static boolean checkEmpty(String... values){
		// Null-safe, so callers can pass unchecked strings; any null or zero-length value gives
		// true at once. With no arguments the loop never runs and the result is false.
		for (String value : values) {
			if(value == null || value.length()==0){
				return true;
			}
		}
		return false;
	}
	
	/** 
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素) 
     */  
    public static int dip2px(float dipValue) {  
         // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 3dp gives
         // 4.5 + 0.5 = 5.
         final float scale = ZalvivexApp.getContext().getResources().getDisplayMetrics().density;  
         return (int) (dipValue * scale + 0.5f);  
    }  
    
    /**
     * 改变String中指定位置的字体大小
     * 
     * @param context
     * @param str
     * @return
     */
    public static SpannableString getStringBig(Context context, String str) {
        SpannableString styledText = null;
        if (!checkEmpty(str)) {

            // The text before the first "." gets style0: for "12.5%" the split gives "12", so
            // characters 0 to 2 are styled.
            String[] strs = str.split("\\.");
            if(strs!=null&&strs.length == 1){
                // With no dot, the text falls back to splitting on "%": "8%" styles just "8". With
                // neither character, strs[0] is the whole string, so all of it is styled.
                strs = str.split("%");
            }

            String rate_before = strs[0];
            styledText = new SpannableString(str);
            styledText.setSpan(new TextAppearanceSpan(context, R.style.style0),
                    0, rate_before.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }

    /**
     * 优惠券推荐语
     *
     * @param context
     * @param str
     * @return
     */
    public static SpannableString setCouponMessager(Context context, String str) {
        SpannableString styledText = null;
        if (!checkEmpty(str)) {
            styledText = new SpannableString(str);
            // The span skips the first and last characters, styling only the inner text.
            styledText.setSpan(new TextAppearanceSpan(context, R.style.style_coupon),
                    1, str.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }
    

    public static SpannableString getStringSpan(Context context, String str,
			int start, int end, int colorId) {
		SpannableString spanableInfo = new SpannableString(str);
		// The resource colour and a white background cover only [start, end); the rest of the text
		// keeps its default look.
		spanableInfo.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new BackgroundColorSpan(0xffffffff), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	public static int[] getScreenDispaly(Context context) {
		int width = getScreenWidth(context);
		int height = getScreenHeight(context);
		// Width and height come from two separate metric reads, in that order.
		int[] size = { width, height };
		return size;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
	
	public static boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) ZalvivexApp
				.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = ZalvivexApp.getContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as "not in the foreground".
		if (appProcesses == null)
			return false;

		// Foreground means a process named exactly as this package with IMPORTANCE_FOREGROUND;
		// other importance levels give false.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) // The name of the
															// process that this
															// object is
															// associated with.
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)// 一般数值大的是不可见进程，此处判断是否位于前台，
																							// 系统进程，前台进程，可见进程，次要进程，后台进程，空进程；
			{
				return true;
			}
		}
		return false;
	}

	public static RotateAnimation rotateDown() {
		// Pivots at the view's centre (0.5 of its own width and height) and turns 0 to 90 degrees
		// over 500 ms.
		RotateAnimation animation = new RotateAnimation(0, 90,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		// Fill-after keeps the view at its final angle once the animation ends, so rotateUp must
		// start from 90 to match.
		animation.setFillAfter(true);
		return animation;
	}

	public static RotateAnimation rotateUp() {
		// Turns back from 90 to 0 about the same center as rotateDown.
		RotateAnimation animation = new RotateAnimation(90, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		return animation;
	}
	
	public static long getTime(String showTime) {
		long timeShow = 0;
		try {
			// Parses in the device's default time zone and returns epoch milliseconds; any parse
			// failure, including null input, leaves 0.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sdf.parse(showTime);
			timeShow = d.getTime();

		} catch (Exception e) {

		}
		return timeShow;
	}
	
	public static SpannableString getClickableSpan(final Context context, String agree,
			int color,final String url) {
		SpannableString spanableInfo = new SpannableString(agree);
		int start = 0;
		// All spans cover the whole string, from 0 to its length.
		int end = agree.length();

		// A span that opens the agreement page is added only when a URL is given; otherwise the
		// text is only coloured.
		if (!checkEmpty(url)) {
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(context,
							WebBrowserActivity.class);
					intent.putExtra(
							"title",
							context.getString(R.string.agreement_content));
					intent.putExtra("url", url);
					context.startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Turns off the underline that ClickableSpan draws by default.
					ds.setUnderlineText(false);
				}
			};
			spanableInfo.setSpan(clickableSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		spanableInfo.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}
	
	/**
	 * 退出登录
	 */
	public static void accountLogout(final Context context) {
		// Nothing changes on failure: the login flag stays set and no screen opens.
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest connAsycRequest) {
				connAsycRequest.getValue();
				if (connAsycRequest.isSuccess()) {
					// Clearing this flag makes checkLogin return false from then on.
					FoPreference.putBoolean("isLogin",
							false);
					
					context.startActivity(new Intent(context,LoginActivity.class));
				}
			}
		};
		// 注销用户登录状态
		FoHttpCategory category = new FoHttpCategory();
		// The request runs through FoHttpCategory, and the flag is reset only inside the
		// completion callback.
		category.loginOut(context, complete);
	}

    public static String cutString(Object math){
        // Shows at most three decimal places and drops trailing zeros: 1.23456 becomes "1.235" and
        // 2.0 becomes "2".
        DecimalFormat formater = new DecimalFormat("#.###");
        return formater.format(math);
    }

    /*
     * 推荐人渠道判断
	 */
    public static int channelCode(Context context,String channel){
        // Compares the channel with the channel_1 to channel_16 string resources in order and
        // returns the number of the first match. Null or unmatched input gives 0.
        return context.getString(R.string.channel_1).equals(channel)?1 :
                context.getString(R.string.channel_2).equals(channel)?2 :
                        context.getString(R.string.channel_3).equals(channel)?3 :
                                context.getString(R.string.channel_4).equals(channel)?4 :
                                        context.getString(R.string.channel_5).equals(channel)?5 :
                                                context.getString(R.string.channel_6).equals(channel)?6 :
                                                        context.getString(R.string.channel_7).equals(channel)?7 :
                                                                context.getString(R.string.channel_8).equals(channel)?8 :
                                                                        context.getString(R.string.channel_9).equals(channel)?9 :
                                                                                context.getString(R.string.channel_10).equals(channel)?10 :
                                                                                        context.getString(R.string.channel_11).equals(channel)?11 :
                                                                                                context.getString(R.string.channel_12).equals(channel)?12 :
                                                                                                        context.getString(R.string.channel_13).equals(channel)?13 :
                                                                                                                context.getString(R.string.channel_14).equals(channel)?14 :
                                                                                                                        context.getString(R.string.channel_15).equals(channel)?15 :
                                                                                                                                context.getString(R.string.channel_16).equals(channel)?16 :
                                                                                                                                        0;
    }
}
