/*
 * A product introduction on the home page: a product name and its description text.
 */
package com.zalvivex.bean;

/**
 * 首页产品介绍
 */
public class HomeTextDetail {
	private String product;
	private String discrip;

	public String getProduct() {
		return product;
	}

	public String getDiscrip() {
		return discrip;
	}
}
