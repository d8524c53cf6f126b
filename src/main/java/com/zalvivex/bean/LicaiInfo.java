package com.zalvivex.bean;

//理财项目
public class LicaiInfo {
}
