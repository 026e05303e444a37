/*
 * AES in CBC mode with PKCS7 padding through the Bouncy Castle provider, over UTF-8 text, with
 * ciphertext carried as Base64. A fresh cipher is built from the stored key and IV for each call;
 * any failure is caught and printed, and encrypt or decrypt then returns an empty string.
 */
package com.galnevan.shop.android.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EncryptUtil {
	private String key;
	private String iv;

	public EncryptUtil(String key, String iv) {
		this.key = key;
		this.iv = iv;
	}

	/**
	 * 字符串解密
	 * 
	 * @param text
	 * @return
	 */
	public String decrypt(String text) {
		String result = "";
		try {
			byte[] encrypted = Base64.decode(text, Base64.DEFAULT);
			// If createCipher failed it returns null or an uninitialised cipher; the exception
			// doFinal then throws is caught below.
			byte[] decrypted = createCipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
			result = new String(decrypted, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 字符串加密
	 */
	public String encrypt(String text) {
		byte[] symmetric;
		String result = "";
		try {
			symmetric = createCipher(Cipher.ENCRYPT_MODE).doFinal(
					text.getBytes("utf-8"));
			// Base64.DEFAULT inserts line breaks into long output; the DEFAULT decoding in decrypt
			// accepts them.
			result = Base64.encodeToString(symmetric, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 创建加密算法对象
	 */
	private Cipher createCipher(int secure_mode) {
		// addProvider leaves an already installed provider in place, so repeated calls register it
		// only once.
		Security.addProvider(new BouncyCastleProvider());
		// getBytes uses the platform default charset; AES accepts only 16, 24 or 32 key bytes and
		// CBC needs a 16-byte IV, otherwise init throws and is caught.
		SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
			cipher.init(secure_mode, secret, ivSpec);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return cipher;
	}
}
