/*
 * Collects payment parameters as string pairs under the key constants, which PayParamInner later
 * reads back.
 */
package com.draderel.sdk.app;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class LemPayParam {
	public static final String USERID = "userid";
	public static final String MERID = "merid";
	public static final String MERORDER = "merorder";
	public static final String MONEY = "money";
	public static final String PRODUCT_NAME = "product_name";
	public static final String DESCRIPTION = "description";
	public static final String NOTIFY_URL = "notify_url";
	public static final String SIGN = "sign";
	public static final String SECRET_KEY = "key";
	public static final String USER_DATA = "user_data";
	private Map paramMap = new HashMap();

	/**
	 * Returns "" for an empty key, an absent key, or a stored null or empty value, so callers
	 * never get null; for example, get(MONEY) before any put gives "".
	 */
	public String get(String key) {
		String result = "";
		if (!TextUtils.isEmpty(key)) {
			result = (String) paramMap.get(key);
		}

		if (TextUtils.isEmpty(result)) {
			result = "";
		}
		return result;
	}

	/**
	 * Empty keys are dropped; a repeated key replaces the earlier value.
	 */
	public void put(String key, String value) {
		if (!TextUtils.isEmpty(key)) {
			paramMap.put(key, value);
		}
	}
}
