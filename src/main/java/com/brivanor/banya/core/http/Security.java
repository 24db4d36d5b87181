package com.brivanor.banya.core.http;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing and reply decryption shared with the server: requests are signed with
 * MD5(values + url), replies come as Base64 text of AES/ECB/PKCS5Padding under KEY.
 */
public class Security {

	/** The salt appended to every signature. */
	public static String url = "bossapp_secret_salt";

	/** The AES key the server encrypts its replies with (16 bytes). */
	public static final String KEY = "bossapp_aes_key1";

	/** Upper-case hex MD5 of the UTF-8 bytes of text. */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02X", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Reverses the server's encryption; text that is not Base64 cipher text comes back unchanged. */
	public static String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
