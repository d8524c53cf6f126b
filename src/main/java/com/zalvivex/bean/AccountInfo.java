/*
 * Serializable holder of seven string figures for one account entry, each with a plain getter and
 * setter and no parsing or validation. It does not extend BaseInfo; AccountData carries a list of
 * these.
 */
package com.zalvivex.bean;

import java.io.Serializable;

/**
 * 我的资产数据
 *
 */
public class AccountInfo implements Serializable{
	/**
	 * All amounts are text; null means the value was never set, and numeric use needs explicit
	 * parsing.
	 */
	private String daiInter;
	private String daiPrin;
	private String frozenAmont1;
	private String frozenAmont2;
	private String ljIncome;
	/**
	 * The count is a string too, so compare it numerically only after parsing.
	 */
	private String noReadCount;
	private String userable;
	public String getDaiInter() {
		return daiInter;
	}
	public void setDaiInter(String daiInter) {
		this.daiInter = daiInter;
	}
	public String getDaiPrin() {
		return daiPrin;
	}
	public void setDaiPrin(String daiPrin) {
		this.daiPrin = daiPrin;
	}
	public String getFrozenAmont1() {
		return frozenAmont1;
	}
	public void setFrozenAmont1(String frozenAmont1) {
		this.frozenAmont1 = frozenAmont1;
	}
	public String getFrozenAmont2() {
		return frozenAmont2;
	}
	public void setFrozenAmont2(String frozenAmont2) {
		this.frozenAmont2 = frozenAmont2;
	}
	public String getLjIncome() {
		return ljIncome;
	}
	public void setLjIncome(String ljIncome) {
		this.ljIncome = ljIncome;
	}
	public String getNoReadCount() {
		return noReadCount;
	}
	public void setNoReadCount(String noReadCount) {
		this.noReadCount = noReadCount;
	}
	public String getUserable() {
		return userable;
	}
	public void setUserable(String userable) {
		this.userable = userable;
	}
	
	

}
