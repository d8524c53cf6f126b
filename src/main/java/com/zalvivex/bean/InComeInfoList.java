/*
 * Groups three InComeInfo totals under separate fields; each is null until set, and each getter
 * hands back the stored object itself, so changes made through it show here.
 */
package com.zalvivex.bean;

public class InComeInfoList {
	private InComeInfo licai;
	private InComeInfo yueyue;
	private InComeInfo tiantian;
	public InComeInfo getLicai() {
		return licai;
	}
	public void setLicai(InComeInfo licai) {
		this.licai = licai;
	}
	public InComeInfo getTiantian() {
		return tiantian;
	}
	public void setTiantian(InComeInfo tiantian) {
		this.tiantian = tiantian;
	}
	public InComeInfo getYueyue() {
		return yueyue;
	}
	public void setYueyue(InComeInfo yueyue) {
		this.yueyue = yueyue;
	}
}
