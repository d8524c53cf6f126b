/*
 * Groups a NewComerBidInfo, a list of BidRecord entries and a description string; getters return
 * the stored objects themselves, so changing the returned list changes this bean's list.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class NewComerProductBean {
	public NewComerBidInfo getNewBidInfo() {
		return newBidInfo;
	}
	public void setNewBidInfo(NewComerBidInfo newBidInfo) {
		this.newBidInfo = newBidInfo;
	}
	
	public ArrayList<BidRecord> getHistList() {
		return histList;
	}
	public void setHistList(ArrayList<BidRecord> histList) {
		this.histList = histList;
	}
	private NewComerBidInfo newBidInfo;
	private ArrayList<BidRecord> histList;
	public String getDiscript() {
		return discript;
	}
	public void setDiscript(String discript) {
		this.discript = discript;
	}
	private String discript;
}
