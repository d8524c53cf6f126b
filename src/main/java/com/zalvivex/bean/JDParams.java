/*
 * Read-only string fields describing a JD payment request. They cover the server URL, currency,
 * token, success and failure callback URLs, version, trade number, name, time, description and
 * amount, notify URL, extra JSON info, merchant number, remark and merchant signature. Nothing
 * here builds, checks or signs these values.
 */
package com.zalvivex.bean;

/**
 * 京东支付充值参数
 */
public class JDParams {
	private String serverUrl;
	private String currency;
	private String token;
	private String successCallbackUrl;
	private String failCallbackUrl;
	private String version;
	private String tradeNum;
	private String tradeName;
	private String tradeTime;
	private String notifyUrl;
	private String specifyInfoJson;
	private String merchantNum;
	private String merchantRemark;
	private String tradeDescription;
	/**
	 * The amount is a string like every other field, so this class does no rounding or unit
	 * conversion.
	 */
	private String tradeAmount;
	/**
	 * Stored exactly as received, alongside the values it accompanies.
	 */
	private String merchantSign;

	public String getServerUrl() {
		return serverUrl;
	}

	public String getCurrency() {
		return currency;
	}

	public String getToken() {
		return token;
	}

	public String getSuccessCallbackUrl() {
		return successCallbackUrl;
	}

	public String getFailCallbackUrl() {
		return failCallbackUrl;
	}

	public String getVersion() {
		return version;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public String getTradeName() {
		return tradeName;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getSpecifyInfoJson() {
		return specifyInfoJson;
	}

	public String getMerchantNum() {
		return merchantNum;
	}

	public String getMerchantRemark() {
		return merchantRemark;
	}

	public String getTradeDescription() {
		return tradeDescription;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getMerchantSign() {
		return merchantSign;
	}
}
