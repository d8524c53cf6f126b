package com.zalvivex.utils;

/**
 * Dialog工具类型
 */
public class DialogShow {
}
