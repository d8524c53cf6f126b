package com.zalvivex.bean;

/**
 * 活期详情
 *
 */
public class CurrentXQData {

}
