/*
 * Holds seven string fields for one income row with plain accessors, extending BaseInfo.
 */
package com.zalvivex.bean;

public class InComeDetailInfo extends BaseInfo {

	private String id;
	/**
	 * The date is kept as text in whatever format it was set.
	 */
	private String refundDate;
	/**
	 * interest and all_interest are separate strings; nothing here relates one to the other or
	 * sums rows.
	 */
	private String interest;
	private String pname;
	private String yearRate;
	/**
	 * The amount is text; parse it, for example with new BigDecimal, before arithmetic, and guard
	 * against null.
	 */
	private String principalTotal;
	private String all_interest;

	public String getAll_interest() {
		return all_interest;
	}

	public void setAll_interest(String all_interest) {
		this.all_interest = all_interest;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrincipalTotal() {
		return principalTotal;
	}

	public void setPrincipalTotal(String principalTotal) {
		this.principalTotal = principalTotal;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getYearRate() {
		return yearRate;
	}

	public void setYearRate(String yearRate) {
		this.yearRate = yearRate;
	}

}
