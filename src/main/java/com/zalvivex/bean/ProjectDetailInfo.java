/*
 * Pairs BaseInfo with a ProjectInfo, a flag string, a BidRecord history list and an available
 * amount as text, and is marked Serializable.
 */
package com.zalvivex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectDetailInfo extends BaseInfo implements Serializable{
	public ProjectInfo getBidInfo() {
		return bidInfo;
	}

	public void setBidInfo(ProjectInfo bidInfo) {
		this.bidInfo = bidInfo;
	}

	public String getIsmer() {
		return ismer;
	}

	public void setIsmer(String ismer) {
		this.ismer = ismer;
	}

	public ArrayList<BidRecord> getListHistReq() {
		return listHistReq;
	}

	public void setListHistReq(ArrayList<BidRecord> listHistReq) {
		this.listHistReq = listHistReq;
	}

	public String getUseableAmount() {
		return useableAmount;
	}

	public void setUseableAmount(String useableAmount) {
		this.useableAmount = useableAmount;
	}

	private ProjectInfo bidInfo;
	private String ismer;
	/**
	 * Java serialization writes this list and bidInfo along with the rest, so it fails unless
	 * ProjectInfo and every BidRecord held are serializable.
	 */
	private ArrayList<BidRecord> listHistReq;
	private String useableAmount;
}
