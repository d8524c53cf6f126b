package com.zalvivex.bean;

/**
 * 注册返回数据（RegisterData.data，暂无调用方读取字段）
 */
public class RegisterInfo {
}
