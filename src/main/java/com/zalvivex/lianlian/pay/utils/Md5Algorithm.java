/*
 * Computes an MD5 signature: appends "&key=" plus the key to the content, hashes it as UTF-8
 * bytes, and returns lowercase hex.
 */
package com.zalvivex.lianlian.pay.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名
 */
public class Md5Algorithm {

	private static Md5Algorithm instance;

	/**
	 * Created on the first call and reused afterwards. The object holds no state, so every call to
	 * sign depends only on its arguments.
	 */
	public static Md5Algorithm getInstance() {
		if (instance == null) {
			instance = new Md5Algorithm();
		}
		return instance;
	}

	/**
	 * 签名：对 content&key=密钥 取 MD5，返回小写十六进制
	 */
	public String sign(String content, String key) {
		// Example: content "a=1" and key "k" are hashed as the string "a=1&key=k".
		String signSrc = content + "&key=" + key;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(signSrc.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// "& 0xff" makes each byte unsigned and %02x pads it to two digits, so the 16
				// digest bytes give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both failure paths return an empty string, not an exception, so callers must treat
			// "" as a failed signature.
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
