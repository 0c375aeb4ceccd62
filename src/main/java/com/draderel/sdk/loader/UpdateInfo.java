/*
 * Holds what the update reply provides: the JSON size field, then the version and checksum from
 * the binary header.
 */
package com.draderel.sdk.loader;

public class UpdateInfo {
	public int versionCode;
	public int newVersionSize;
	public String md5;
}
