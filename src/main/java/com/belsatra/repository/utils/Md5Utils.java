/*
 * Computes MD5 digests of strings or byte arrays through MessageDigest and returns them raw or as
 * hex via HexUtils.bytesToHex; every entry point goes through the private digest helper.
 */
package com.belsatra.repository.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密相关类
 */

public class Md5Utils {

	//Transformation
	public static String desTransformation="DES/ECB/NoPadding";
	public static String tripleDesTransformation="DESede/ECB/NoPadding";
	public static String aesTransformation="AES/ECB/NoPadding";

	public static String md5Hex(String str){
		// getBytes() uses the platform default charset, so non-ASCII text can hash differently on
		// devices with different defaults.
		byte[] digest = digest(str.getBytes(), "MD5");
		return HexUtils.bytesToHex(digest);
	}

	/**
	 * @param b
	 * @return String
	 * @throws
	 * @Title: md5
	 * @Description: 计算byte[]的MD5并转为十六进制字符串
	 */
	public static String md5Hex(byte[] b) {
		byte[] digest = digest(b,"MD5");
		return HexUtils.bytesToHex(digest);
	}

	/**
	 * @param b
	 * @return byte[]
	 * @throws
	 * @Title: md5
	 * @Description: 计算byte[]的MD5摘要
	 */
	public static byte[] md5Bytes(byte[] b) {
		return digest(b, "MD5");
	}

	/**
	 * JDK 摘要算法封装.
	 *
	 * @param input
	 *            字节码. return 根据 algorithm 生成的字节数组.
	 * @param algorithm
	 *            操作算法
	 */
	private static byte[] digest(byte[] input, String algorithm) {
		// Starts as an empty array, so a missing algorithm yields zero bytes instead of null.
		byte[] arrayByte = new byte[0];
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			messageDigest.update(input);
			arrayByte = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return arrayByte;
	}
}
