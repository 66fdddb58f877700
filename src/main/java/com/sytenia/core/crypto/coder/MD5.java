/*
 * Hashes bytes with Spring's DigestUtils into 32 hex characters.
 */
package com.sytenia.core.crypto.coder;

import org.springframework.util.DigestUtils;

public class MD5 {

	/**
	 * MD5摘要，小写十六进制
	 */
	public static String encode(byte[] data) {
		return DigestUtils.md5DigestAsHex(data);
	}
}
