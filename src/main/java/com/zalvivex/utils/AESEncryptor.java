/*
 * Encrypts and decrypts short strings with AES in CBC mode and returns them as lowercase hex. The
 * key is derived from a fixed seed on every call. encrypt puts a fresh random IV in front of the
 * ciphertext, and decrypt reads it back from there, so only encrypt's output is valid input for
 * decrypt.
 */
package com.zalvivex.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类，用于本地保存手势密码
 */
public class AESEncryptor {

	/** 密钥种子 */
	private static final String SEED = "zalvivex_gesture";

	/**
	 * 加密，结果为十六进制字符串（前16字节为IV）
	 */
	public static String encrypt(String cleartext) throws Exception {
		// A new IV for each call means the same cleartext encrypts to different hex each time.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, iv);
		// With PKCS5 padding, a 4-character code becomes 16 cipher bytes; adding the IV gives 32
		// bytes, or 64 hex characters.
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		byte[] result = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, result, 0, iv.length);
		System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
		return toHex(result);
	}

	/**
	 * 解密encrypt的结果
	 */
	public static String decrypt(String encrypted) throws Exception {
		byte[] data = toByte(encrypted);
		// The first 16 bytes are the IV and the rest is ciphertext.
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, Arrays.copyOfRange(data, 0, 16));
		byte[] result = cipher.doFinal(data, 16, data.length - 16);
		return new String(result, "UTF-8");
	}

	/**
	 * 由种子的SHA-256摘要取128位密钥
	 */
	private static Cipher getCipher(int mode, byte[] iv) throws Exception {
		// Only the first 16 of the 32 digest bytes are used, which gives AES-128.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	private static String toHex(byte[] buf) {
		StringBuilder result = new StringBuilder(buf.length * 2);
		for (byte b : buf) {
			// %02x prints each signed byte as two lowercase hex digits, for example -1 as "ff".
			result.append(String.format("%02x", b));
		}
		return result.toString();
	}

	private static byte[] toByte(String hexString) {
		// An odd-length input drops its last character.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			// Integer.parseInt throws NumberFormatException on any non-hex pair.
			result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
