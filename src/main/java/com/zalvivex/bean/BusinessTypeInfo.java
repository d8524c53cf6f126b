package com.zalvivex.bean;

/**
 * 交易类型/日期筛选项（BusinessTypeListInfo 的元素，暂无调用方读取字段）
 */
public class BusinessTypeInfo {
}
