/*
 * Maps each server operation to one POST request. Every public method names an endpoint, forwards
 * the caller's form parameters and callback, and hands them to post, which builds the address from
 * getBaseUrl and starts a new HttpAsycRequest. The class holds no state, so callers can create a
 * throwaway instance for each call. Results reach the caller only through
 * HttpRequestComplete.onComplete on the main thread. The isDialog flag decides whether a loading
 * dialog is shown, and methods without that parameter always pass false.
 */
package com.zalvivex.Http;

import java.util.Map;

import android.content.Context;

/**
 * 网络接口：每个方法对应一个接口，地址为 getBaseUrl() + 方法名
 */
public class FoHttpCategory {

	/**
	 * 接口根地址，可由系统属性 zalvivex.api 指定
	 */
	public static String getBaseUrl() {
		// The property is read on every call, so a change at runtime affects the next request.
		// Method names are appended with no separator, so the base value must end with the path
		// separator itself.
		return System.getProperty("zalvivex.api", "http://api.example/");
	}

	/**
	 * POST请求，isDialog为true时显示加载框
	 */
	private void post(Context context, String method, Map<String, String> map,
			HttpRequestComplete complete, boolean isDialog) {
		// A fresh task is built for each call because an AsyncTask can be executed only once, and
		// executing the same instance a second time would throw. When offline, start() skips the
		// network entirely but still invokes complete.
		new HttpAsycRequest(context, getBaseUrl() + method, map, complete, isDialog).start();
	}

	/* ---------- 账户 ---------- */

	/** 获取短信验证码 */
	public void getAuthcode(Context context, Map<String, String> map, HttpRequestComplete complete) {
		// No dialog is shown here, so this request gives no on-screen busy feedback. The map is
		// forwarded as-is, and entries with null values are dropped when the body is encoded.
		post(context, "getAuthcode", map, complete, false);
	}

	/** 注册 */
	public void queryRegister(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "queryRegister", map, complete, false);
	}

	/** 登录 */
	public void loginRequest(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "loginRequest", map, complete, false);
	}

	/** 退出登录 */
	public void loginOut(Context context, HttpRequestComplete complete) {
		// Null parameters produce an empty form body, because HttpAsycRequest.getBody appends
		// nothing when the map is null. The request still carries the stored Cookie and authToken
		// headers, if they are set.
		post(context, "loginOut", null, complete, false);
	}

	/** 找回登录密码 */
	public void resetForgotPwd(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "resetForgotPwd", map, complete, false);
	}

	/** 修改交易密码 */
	public void changeTradePwd(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "changeTradePwd", map, complete, false);
	}

	/** 设置交易密码 */
	public void setPayPassword(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "setPayPassword", map, complete, false);
	}

	/** 修改昵称 */
	public void changeNickName(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "changeNickName", map, complete, false);
	}

	/** 安全中心信息 */
	public void getSafeCenterInfo(Context context, HttpRequestComplete complete, boolean isDialog) {
		// Read endpoints like this one let the caller choose isDialog, so one screen can show a
		// dialog on its first load and skip it on a later refresh.
		post(context, "getSafeCenterInfo", null, complete, isDialog);
	}

	/** 实名认证 */
	public void realNameAuthen(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "realNameAuthen", map, complete, isDialog);
	}

	/** 修改登录密码 */
	public void changeLoginPwd(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		// ChangeLoginPwdActivity calls this with isDialog true, so a loading dialog is shown while
		// the request runs, provided the context is an Activity that is not finishing.
		post(context, "changeLoginPwd", map, complete, isDialog);
	}

	/** 账户信息 */
	public void getAccountInfo(Context context, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getAccountInfo", null, complete, isDialog);
	}

	/** 账户余额 */
	public void getMyAccountBalance(Context context, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getMyAccountBalance", null, complete, isDialog);
	}

	/** 新手任务 */
	public void getNewTaskList(Context context, HttpRequestComplete complete) {
		post(context, "getNewTaskList", null, complete, false);
	}

	/** 消息中心列表 */
	public void getMessageCenter(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getMessageCenter", map, complete, isDialog);
	}

	/** 消息设为已读 */
	public void setMessageRead(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "setMessageRead", map, complete, false);
	}

	/** 我的优惠券 */
	public void getRewardCouponInfo(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getRewardCouponInfo", map, complete, isDialog);
	}

	/** 我的收益 */
	public void getMyInCome(Context context, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getMyInCome", null, complete, isDialog);
	}

	/** 收益明细 */
	public void getInComeDetail(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		// The map carries the product-line key and the state value built in InComeDetailActivity,
		// and each radio change there sends a new request through this method.
		post(context, "getInComeDetail", map, complete, isDialog);
	}

	/** 交易类型 */
	public void getBusinessType(Context context, HttpRequestComplete complete) {
		post(context, "getBusinessType", null, complete, false);
	}

	/** 交易明细 */
	public void getBusinessNotes(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getBusinessNotes", map, complete, isDialog);
	}

	/** 邀请好友信息 */
	public void getInviteInfo(Context context, HttpRequestComplete complete, boolean isDialog) {
		// InviteFrientsActivity passes false for its silent prefetch and true when the share
		// button starts the request.
		post(context, "getInviteInfo", null, complete, isDialog);
	}

	/* ---------- 银行卡、充值、提现 ---------- */

	/** 省下的城市 */
	public void getCitys(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "getCitys", map, complete, false);
	}

	/** 城市的支行 */
	public void getAreaBank(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "getAreaBank", map, complete, false);
	}

	/** 绑定银行卡 */
	public void bindCard(Context context, Map<String, String> map, HttpRequestComplete complete) {
		// Each call starts its own independent request with no dialog, so two taps on the calling
		// screen send two POSTs.
		post(context, "bindCard", map, complete, false);
	}

	/** 修改银行卡开户地、支行 */
	public void checkBindCardInfo(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "checkBindCardInfo", map, complete, false);
	}

	/** 我的银行卡 */
	public void getMyCardInfo(Context context, HttpRequestComplete complete) {
		post(context, "getMyCardInfo", null, complete, false);
	}

	/** 充值下单 */
	public void toRecharge(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "toRecharge", map, complete, false);
	}

	/** 京东充值参数 */
	public void jdRechargeParam(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "jdRechargeParam", map, complete, false);
	}

	/** 提现 */
	public void withdraw(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "withdraw", map, complete, false);
	}

	/* ---------- 产品、投资 ---------- */

	/** 引导图 */
	public void getGuideImage(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getGuideImage", map, complete, isDialog);
	}

	/** 首页轮播图 */
	public void getHomeTitleImage(Context context, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getHomeTitleImage", null, complete, isDialog);
	}

	/** 首页产品介绍 */
	public void getHomeProductList(Context context, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getHomeProductList", null, complete, isDialog);
	}

	/** 帮助中心图片 */
	public void getHomeHelpImage(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getHomeHelpImage", map, complete, isDialog);
	}

	/** 新手标信息 */
	public void getNewComerInfo(Context context, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getNewComerInfo", null, complete, isDialog);
	}

	/** 投资新手标 */
	public void investNewComerBid(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "investNewComerBid", map, complete, false);
	}

	/** 天天盈可投产品 */
	public void getDayUseableProduct(Context context, HttpRequestComplete complete, boolean isDialog) {
		// This request is sent with an empty body; only the stored headers go with it.
		post(context, "getDayUseableProduct", null, complete, isDialog);
	}

	/** 天天盈往期产品 */
	public void getDayDisableList(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getDayDisableList", map, complete, isDialog);
	}

	/** 月月盈产品 */
	public void getMonthPro(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "getMonthPro", map, complete, false);
	}

	/** 月月盈往期产品 */
	public void getMonthAgoList(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getMonthAgoList", map, complete, isDialog);
	}

	/** 理财产品列表 */
	public void getProjectList(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getProjectList", map, complete, isDialog);
	}

	/** 产品详情 */
	public void getProjectDetail(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getProjectDetail", map, complete, isDialog);
	}

	/** 可用优惠券 */
	public void getUsedCouponInfo(Context context, Map<String, String> map, HttpRequestComplete complete) {
		post(context, "getUsedCouponInfo", map, complete, false);
	}

	/** 投资产品 */
	public void investProductBid(Context context, Map<String, String> map, HttpRequestComplete complete) {
		// Like investNewComerBid, this is sent without a dialog. The callback reads success from
		// request.isSuccess(), which needs both HTTP 200 and the success value in the JSON status
		// field.
		post(context, "investProductBid", map, complete, false);
	}

	/** 活期宝产品列表 */
	public void getHuoqiBaoHot(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getHuoqiBaoHot", map, complete, isDialog);
	}

	/** 活期宝详情 */
	public void getHuoqiBaoHuoQiBaoXiangQing(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		// The HuoqiBao methods here all forward the caller's map and dialog flag unchanged, and
		// only the endpoint name differs between them.
		post(context, "getHuoqiBaoHuoQiBaoXiangQing", map, complete, isDialog);
	}

	/** 活期宝转入 */
	public void getHuoqiBaoHuoQiBaoTZ(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getHuoqiBaoHuoQiBaoTZ", map, complete, isDialog);
	}

	/** 活期宝持有列表 */
	public void getHuoqiBaoHuoQiBaoZC(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getHuoqiBaoHuoQiBaoZC", map, complete, isDialog);
	}

	/** 活期宝转出 */
	public void getHuoqiBaoHuoQiBaoStatus(Context context, Map<String, String> map, HttpRequestComplete complete, boolean isDialog) {
		post(context, "getHuoqiBaoHuoQiBaoStatus", map, complete, isDialog);
	}

	/** 最新动态 */
	public void getRecentNews(Context context, HttpRequestComplete complete) {
		// The method name string is appended verbatim to the base address, so it must match the
		// server's path segment exactly, including case.
		post(context, "getRecentNews", null, complete, false);
	}
}
