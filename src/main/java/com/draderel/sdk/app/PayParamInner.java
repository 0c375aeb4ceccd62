/*
 * Serializable snapshot of a LemPayParam's fields, taken once in the constructor; checkValid
 * returns the code of the first rule that fails.
 */
package com.draderel.sdk.app;

import android.text.TextUtils;

import java.io.Serializable;

public class PayParamInner implements Serializable {
	private static final long serialVersionUID = -2187246340999020818L;
	private String merId;
	private String merorder;
	private String money;
	private String productName;
	private String description;
	private String sign;
	private String notifyUrl;
	private String userData;
	private String userid;

	/**
	 * Each field comes through LemPayParam.get, so none is null, and an absent key becomes "".
	 */
	public PayParamInner(LemPayParam param) {
		this.merId = param.get(LemPayParam.MERID);
		this.merorder = param.get(LemPayParam.MERORDER);
		this.money = param.get(LemPayParam.MONEY);
		this.sign = param.get(LemPayParam.SIGN);
		this.notifyUrl = param.get(LemPayParam.NOTIFY_URL);
		this.userid = param.get(LemPayParam.USERID);

		this.productName = param.get(LemPayParam.PRODUCT_NAME);
		this.description = param.get(LemPayParam.DESCRIPTION);
		this.userData = param.get(LemPayParam.USER_DATA);
	}

	/**
	 * Checks merId, then money, productName, sign and notifyUrl in that order, and returns SUCCESS
	 * only if all pass. merorder, description, userData and userid are not checked.
	 */
	public int checkValid() {
		int result = LemPayResult.ILLEGAL_MONEY;
		if (TextUtils.isEmpty(merId)) {
			result = LemPayResult.ILLEGAL_MERID;
		} else if (!TextUtils.isEmpty(money)) {
			// Money must be a positive whole number written in digits. "100" passes, while "-5"
			// and "1.5" are not digits only, and "0" gives 0. "99999999999" overflows int, so the
			// exception is caught and amount stays 0. Each of these failures ends as
			// ILLEGAL_MONEY.
			if (TextUtils.isDigitsOnly(money)) {
				int amount = 0;
				try {
					amount = Integer.valueOf(money);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if (amount > 0) {
					if (TextUtils.isEmpty(productName)) {
						result = LemPayResult.ILLEGAL_PRODUCTNAME;
					} else if (TextUtils.isEmpty(sign)) {
						result = LemPayResult.ILLEGAL_SIGN;
					} else if (TextUtils.isEmpty(notifyUrl)) {
						result = LemPayResult.ILLEGAL_NOTIFY_URL;
					} else {
						result = LemPayResult.SUCCESS;
					}
				}
			}
		}
		return result;
	}

	public String getDescription() {
		return description;
	}

	public String getMerId() {
		return merId;
	}

	public String getMerorder() {
		return merorder;
	}

	public String getMoney() {
		return money;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getProductName() {
		return productName;
	}

	public String getSign() {
		return sign;
	}

	public String getUserData() {
		return userData;
	}

	public String getUserid() {
		return userid;
	}

}
