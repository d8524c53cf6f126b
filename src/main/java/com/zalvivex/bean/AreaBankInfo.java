/*
 * Holds one branch name for a bank branch entry, read through its getter.
 */
package com.zalvivex.bean;

/**
 * 支行信息
 */
public class AreaBankInfo {
	private String branch_name;

	public String getBranch_name() {
		return branch_name;
	}
}
