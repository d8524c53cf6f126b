/*
 * Plain holder of account and transfer figures for one user, kept entirely as strings with one
 * getter and setter per field. Nothing here parses or checks values, so amounts, counts and flags
 * such as isPayPassWord or isBindCard must be converted and validated by whoever reads them, and
 * any field left unset reads as null.
 */
package com.zalvivex.bean;

/**
 * 我的可用金额
 *
 */
public class AccountDataInfo {
	/**
	 * uName and realName are independent fields; setting one never changes the other.
	 */
	private String uName;
	private String idCard;
	/**
	 * Amounts such as this one are plain text, so arithmetic needs explicit parsing, for example
	 * new BigDecimal(getSumAcount()), which throws on null or non-numeric text.
	 */
	private String sumAcount;
	/**
	 * Flags here are strings, so a test must compare against the exact text supplied; no boolean
	 * conversion happens.
	 */
	private String isPayPassWord;
	private String yiZhuanZongE; // 开通以来已转金额
	private String daiZhuanZongE;// 待转总额	
	/**
	 * This class extends only Object, so respCode and respDesc are declared here directly and sit
	 * beside the data fields.
	 */
	private String respCode;
	private String respDesc;
	private String jieChuBiShu;
	private String userId;// 用户Id
	private String isBindCard;// 是否绑卡
	private String zongJieChuJinE;// 累计解除金额
	private String realName;// 真实姓名
	private String huiShouBisShu; // 回收笔数
	private String keYongyuE; // 可用金额
	
	public String getRespCode() {
		return respCode;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getuName() {
		return uName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getSumAcount() {
		return sumAcount;
	}
	public void setSumAcount(String sumAcount) {
		this.sumAcount = sumAcount;
	}
	public String getIsPayPassWord() {
		return isPayPassWord;
	}
	public void setIsPayPassWord(String isPayPassWord) {
		this.isPayPassWord = isPayPassWord;
	}
	public String getYiZhuanZongE() {
		return yiZhuanZongE;
	}
	public void setYiZhuanZongE(String yiZhuanZongE) {
		this.yiZhuanZongE = yiZhuanZongE;
	}
	public String getRespDesc() {
		return respDesc;
	}
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	public String getJieChuBiShu() {
		return jieChuBiShu;
	}
	public void setJieChuBiShu(String jieChuBiShu) {
		this.jieChuBiShu = jieChuBiShu;
	}
	public String getIsBindCard() {
		return isBindCard;
	}
	public void setIsBindCard(String isBindCard) {
		this.isBindCard = isBindCard;
	}
	public String getDaiZhuanZongE() {
		return daiZhuanZongE;
	}
	public void setDaiZhuanZongE(String daiZhuanZongE) {
		this.daiZhuanZongE = daiZhuanZongE;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getZongJieChuJinE() {
		return zongJieChuJinE;
	}
	public void setZongJieChuJinE(String zongJieChuJinE) {
		this.zongJieChuJinE = zongJieChuJinE;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getHuiShouBisShu() {
		return huiShouBisShu;
	}
	public void setHuiShouBisShu(String huiShouBisShu) {
		this.huiShouBisShu = huiShouBisShu;
	}
	public String getKeYongyuE() {
		return keYongyuE;
	}
	public void setKeYongyuE(String keYongyuE) {
		this.keYongyuE = keYongyuE;
	}

}
