/*
 * LianLian recharge parameters as delivered. They carry every PayOrder field except money_order:
 * partner ids, order number and time, goods name, notify URL, sign type, validity, risk data, user
 * and ID details, account name, card number, agreement number and signature. All are strings with
 * getters only, so a reader must supply the amount separately when building a PayOrder from this.
 */
package com.zalvivex.bean;

/**
 * 连连支付充值参数
 */
public class RechargeParamInfo {
	private String oid_partner;
	private String busi_partner;
	private String no_order;
	private String dt_order;
	private String name_goods;
	private String notify_url;
	private String sign_type;
	private String valid_order;
	private String risk_item;
	private String user_id;
	private String id_no;
	private String id_type;
	private String acct_name;
	private String card_no;
	private String no_agree;
	private String sign;

	public String getOid_partner() {
		return oid_partner;
	}

	public String getBusi_partner() {
		return busi_partner;
	}

	public String getNo_order() {
		return no_order;
	}

	public String getDt_order() {
		return dt_order;
	}

	public String getName_goods() {
		return name_goods;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getSign_type() {
		return sign_type;
	}

	public String getValid_order() {
		return valid_order;
	}

	public String getRisk_item() {
		return risk_item;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getId_no() {
		return id_no;
	}

	public String getId_type() {
		return id_type;
	}

	public String getAcct_name() {
		return acct_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getNo_agree() {
		return no_agree;
	}

	public String getSign() {
		return sign;
	}
}
