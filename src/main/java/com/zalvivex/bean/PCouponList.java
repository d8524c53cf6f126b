/*
 * Holds two lists of PCouponInfo, listInterest and listCash, with the same element type; getters
 * return the stored lists themselves, and each is null until set.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class PCouponList {
	
	private ArrayList<PCouponInfo> listInterest ;
	private ArrayList<PCouponInfo> listCash;
	public ArrayList<PCouponInfo> getListInterest() {
		return listInterest;
	}

	public void setListInterest(ArrayList<PCouponInfo> listInterest) {
		this.listInterest = listInterest;
	}

	public ArrayList<PCouponInfo> getListCash() {
		return listCash;
	}

	public void setListCash(ArrayList<PCouponInfo> listCash) {
		this.listCash = listCash;
	}

}
