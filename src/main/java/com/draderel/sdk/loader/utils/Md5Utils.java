/*
 * Computes MD5 digests as lower-case hex. The file form reads the file in 4 KB blocks and then
 * uses the byte form to format the digest.
 */
package com.draderel.sdk.loader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * The MD5 of the file as lower-case hex, or null when it can't be read.
	 */
	public static String md5(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
			// The return runs inside try, and the finally block still closes the stream
			// afterwards.
			return md5(digest.digest());
		} catch (Exception e) {
			DebugLog.log("md5 fail " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The 16 bytes of an MD5 digest as lower-case hex, the form md5(File) gives.
	 */
	public static String md5(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// The 0xff mask turns the byte -1 into 255, which formats as "ff", and %02x pads 10 to
			// "0a", so each byte always takes two characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
