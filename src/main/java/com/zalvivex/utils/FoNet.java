package com.zalvivex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvivex.app.R;

/**
 * 网络工具类
 */
public class FoNet {
    /**
     * 获取状态
     *
     * @return true 成功,网络已连接 ; false 网络未连接;
     */
    public static boolean getNetState(Context ctx) {
        boolean isNetWorkAvaliable = true;
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline. In that case a toast
        // is also shown, so callers need not show their own.
        if (networkInfo == null || !networkInfo.isConnected()) {
            FoToast.toast(ctx, ctx.getString(R.string.no_network));
            isNetWorkAvaliable = false;
        }
        return isNetWorkAvaliable;
    }
}
