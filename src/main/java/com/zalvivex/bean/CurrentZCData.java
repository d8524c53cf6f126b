/*
 * Plain record of fifteen string fields with one getter and setter each, and no base class. No
 * value is parsed, validated or derived from another, so amounts, rates, times and lock state all
 * arrive and leave as text, and each reads null until set.
 */
package com.zalvivex.bean;

/**
 * 活期转出数据
 *
 */
public class CurrentZCData{

	/**
	 * amount and the four interest fields are independent strings; summing them requires parsing
	 * each, for instance with BigDecimal to avoid binary rounding.
	 */
	private String amount;
	private String extra_interest_ing;
	private String extra_interest_settle;
	/**
	 * id, m_id and pro_id are separate identifiers and are never cross-checked.
	 */
	private String id;
	private String interest_ing;
	private String interest_settle;
	/**
	 * The lock flag is text, so a check must compare against the exact string supplied; no boolean
	 * conversion happens here.
	 */
	private String is_lock;
	/**
	 * Time fields are strings in whatever format they were set with; ordering them needs parsing
	 * unless that format sorts lexically.
	 */
	private String last_interest_time;
	private String m_id;
	private String pro_id;
	private String product_name;
	private String purchase_time;
	private String rate;
	private String status;
	private String unlocktime;
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getExtra_interest_ing() {
		return extra_interest_ing;
	}
	public void setExtra_interest_ing(String extra_interest_ing) {
		this.extra_interest_ing = extra_interest_ing;
	}
	public String getExtra_interest_settle() {
		return extra_interest_settle;
	}
	public void setExtra_interest_settle(String extra_interest_settle) {
		this.extra_interest_settle = extra_interest_settle;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInterest_ing() {
		return interest_ing;
	}
	public void setInterest_ing(String interest_ing) {
		this.interest_ing = interest_ing;
	}
	public String getInterest_settle() {
		return interest_settle;
	}
	public void setInterest_settle(String interest_settle) {
		this.interest_settle = interest_settle;
	}
	public String getIs_lock() {
		return is_lock;
	}
	public void setIs_lock(String is_lock) {
		this.is_lock = is_lock;
	}
	public String getLast_interest_time() {
		return last_interest_time;
	}
	public void setLast_interest_time(String last_interest_time) {
		this.last_interest_time = last_interest_time;
	}
	public String getM_id() {
		return m_id;
	}
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	public String getPro_id() {
		return pro_id;
	}
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getPurchase_time() {
		return purchase_time;
	}
	public void setPurchase_time(String purchase_time) {
		this.purchase_time = purchase_time;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUnlocktime() {
		return unlocktime;
	}
	public void setUnlocktime(String unlocktime) {
		this.unlocktime = unlocktime;
	}

	
}
