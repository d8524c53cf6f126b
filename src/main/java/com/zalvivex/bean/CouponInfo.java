/*
 * Describes one coupon with six string fields and matching accessors; it extends BaseInfo, so each
 * element in the CouponData list also carries BaseInfo's members.
 */
package com.zalvivex.bean;

public class CouponInfo extends BaseInfo {
	private String vou_type;
	/**
	 * face_val and mix_invest are kept as text, so any numeric comparison between them requires
	 * parsing both first.
	 */
	private String face_val;
	/**
	 * Dates are plain strings with no format enforced here.
	 */
	private String fail_date;
	private String get_time;
	private String mix_invest;
	private String vou_no;
	
	public String getVou_type() {
		return vou_type;
	}

	public void setVou_type(String vou_type) {
		this.vou_type = vou_type;
	}

	public String getFace_val() {
		return face_val;
	}

	public void setFace_val(String face_val) {
		this.face_val = face_val;
	}

	public String getFail_date() {
		return fail_date;
	}

	public void setFail_date(String fail_date) {
		this.fail_date = fail_date;
	}

	public String getGet_time() {
		return get_time;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public String getMix_invest() {
		return mix_invest;
	}

	public void setMix_invest(String mix_invest) {
		this.mix_invest = mix_invest;
	}

	public String getVou_no() {
		return vou_no;
	}

	public void setVou_no(String vou_no) {
		this.vou_no = vou_no;
	}

}
