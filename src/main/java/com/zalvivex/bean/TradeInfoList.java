package com.zalvivex.bean;

import java.util.ArrayList;

public class TradeInfoList {
	/**
	 * The setter stores the given list without copying, so later changes by the caller show here.
	 */
	private ArrayList<TradeDetail> myDetail;

	/**
	 * @return the myDetail
	 */
	public ArrayList<TradeDetail> getMyDetail() {
		return myDetail;
	}

	/**
	 * @param myDetail the myDetail to set
	 */
	public void setMyDetail(ArrayList<TradeDetail> myDetail) {
		this.myDetail = myDetail;
	}
}
