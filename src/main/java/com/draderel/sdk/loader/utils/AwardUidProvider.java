/*
 * Returns a random UUID that is made on the first call and stored under one preference key, so
 * later calls, in this run and in later ones, get the same string.
 */
package com.draderel.sdk.loader.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * An id made once and kept in preferences, so it stays the same for this install.
 */
public class AwardUidProvider {
	private static final String SPNAME = "lem_sdk_uid";
	private static final String SP_UID = "award_uid";

	public static String getAwardUid(Context context) {
		String uid = (String) SPUtils.get(context, SPNAME, SP_UID, "");
		// An empty stored value counts as unset and is replaced as well.
		if (TextUtils.isEmpty(uid)) {
			uid = UUID.randomUUID().toString();
			SPUtils.put(context, SPNAME, SP_UID, uid);
		}
		return uid;
	}
}
