/*
 * Holds one city name for a city entry, read through its getter.
 */
package com.zalvivex.bean;

/**
 * 城市信息
 */
public class CityInfo {
	private String city_name;

	public String getCity_name() {
		return city_name;
	}
}
