/*
 * Mutable set of LianLian order parameters, all strings, filled through setters.
 * BaseHelper.sortParam serializes it with Gson, so each private field name is the parameter name
 * in the string to sign. Renaming a field changes that string. Fields left null or set to "" are
 * both left out of it.
 */
package com.zalvivex.lianlian.pay.utils;

/**
 * 连连支付的订单参数
 */
public class PayOrder {
	// 商户业务类型
	private String busi_partner;
	// 商户订单号
	private String no_order;
	// 订单时间
	private String dt_order;
	// 商品名称
	private String name_goods;
	// 服务器异步通知地址
	private String notify_url;
	// 签名方式
	private String sign_type;
	// 订单有效时间
	private String valid_order;
	// 交易金额
	private String money_order;
	// 风控参数
	private String risk_item;
	// 商户编号
	private String oid_partner;
	// 用户编号
	private String user_id;
	// 证件号码
	private String id_no;
	// 证件类型
	private String id_type;
	// 银行账号姓名
	private String acct_name;
	// 银行卡号
	private String card_no;
	// 签约协议号
	private String no_agree;
	// 签名
	private String sign;

	public String getBusi_partner() {
		return busi_partner;
	}

	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}

	public String getNo_order() {
		return no_order;
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public String getDt_order() {
		return dt_order;
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public String getName_goods() {
		return name_goods;
	}

	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getValid_order() {
		return valid_order;
	}

	public void setValid_order(String valid_order) {
		this.valid_order = valid_order;
	}

	public String getMoney_order() {
		return money_order;
	}

	/**
	 * An amount set to "" is treated like an unset amount and drops out of the sorted parameter
	 * string.
	 */
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public String getRisk_item() {
		return risk_item;
	}

	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}

	public String getOid_partner() {
		return oid_partner;
	}

	/**
	 * Partner number; as with every field, the setter does no format check.
	 */
	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public String getId_type() {
		return id_type;
	}

	public void setId_type(String id_type) {
		this.id_type = id_type;
	}

	public String getAcct_name() {
		return acct_name;
	}

	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getNo_agree() {
		return no_agree;
	}

	public void setNo_agree(String no_agree) {
		this.no_agree = no_agree;
	}

	/**
	 * The sign field is excluded by sortParam, so reading or writing it never changes the string
	 * to sign.
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * Setting sign before or after building the string to sign has no effect on that string. Any
	 * other setter called afterwards does change it, so those values must be final first.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
