/*
 * Holds three summary totals as text, each with a plain getter and setter; nothing is parsed or
 * checked, so number formatting stays with whoever sets or reads them.
 */
package com.zalvivex.bean;

public class InComeInfo {
	private String sumBenxi;
	private String sumTouzi;
	private String sumShouyi;
	public String getSumBenxi() {
		return sumBenxi;
	}
	public void setSumBenxi(String sumBenxi) {
		this.sumBenxi = sumBenxi;
	}
	public String getSumShouyi() {
		return sumShouyi;
	}
	public void setSumShouyi(String sumShouyi) {
		this.sumShouyi = sumShouyi;
	}
	public String getSumTouzi() {
		return sumTouzi;
	}
	public void setSumTouzi(String sumTouzi) {
		this.sumTouzi = sumTouzi;
	}
}
