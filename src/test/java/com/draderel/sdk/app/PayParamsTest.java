/*
 * Checks payment parameter validation, the message LemPayResult gives for each code, order id
 * handling, and LemPayParam's handling of null values and empty keys. check starts from a valid
 * set and overrides one key, so each assertion ties one key to one result code.
 */
package com.draderel.sdk.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayParamsTest {

	private static LemPayParam validParam() {
		LemPayParam param = new LemPayParam();
		param.put(LemPayParam.MERID, "M1001");
		param.put(LemPayParam.MONEY, "100");
		param.put(LemPayParam.PRODUCT_NAME, "gold");
		param.put(LemPayParam.SIGN, "s1gn");
		param.put(LemPayParam.NOTIFY_URL, "http://127.0.0.1/notify");
		return param;
	}

	private static int check(String key, String value) {
		LemPayParam param = validParam();
		param.put(key, value);
		// checkValid returns SUCCESS or the code of the failing field.
		return new PayParamInner(param).checkValid();
	}

	@Test
	public void checkValidReportsTheFirstFailureInOrder() {
		assertEquals(LemPayResult.SUCCESS, new PayParamInner(validParam()).checkValid());
		assertEquals(LemPayResult.ILLEGAL_MERID, check(LemPayParam.MERID, ""));
		assertEquals(LemPayResult.ILLEGAL_MONEY, check(LemPayParam.MONEY, ""));
		// Non-digits, zero, and 99999999999, which is larger than Integer.MAX_VALUE, all give
		// ILLEGAL_MONEY.
		assertEquals(LemPayResult.ILLEGAL_MONEY, check(LemPayParam.MONEY, "12a"));
		assertEquals(LemPayResult.ILLEGAL_MONEY, check(LemPayParam.MONEY, "0"));
		assertEquals(LemPayResult.ILLEGAL_MONEY, check(LemPayParam.MONEY, "99999999999"));
		assertEquals(LemPayResult.ILLEGAL_PRODUCTNAME, check(LemPayParam.PRODUCT_NAME, ""));
		assertEquals(LemPayResult.ILLEGAL_SIGN, check(LemPayParam.SIGN, ""));
		assertEquals(LemPayResult.ILLEGAL_NOTIFY_URL, check(LemPayParam.NOTIFY_URL, ""));

		LemPayParam both = validParam();
		both.put(LemPayParam.MERID, "");
		both.put(LemPayParam.MONEY, "0");
		// With both merid and money wrong, the merid code is returned, which shows that merid is
		// checked first.
		assertEquals(LemPayResult.ILLEGAL_MERID, new PayParamInner(both).checkValid());
	}

	@Test
	public void resultMessagesFollowTheCode() {
		// The no-argument result and a code on its own get fixed messages, while WECHAT_CANCEL
		// gets an empty one.
		assertEquals("未知错误", new LemPayResult().getMessage());
		assertEquals("加载控件失败！", new LemPayResult(LemPayResult.LOAD_ERROR).getMessage());
		assertEquals("", new LemPayResult(LemPayResult.WECHAT_CANCEL).getMessage());
		// A null message reads as "".
		assertEquals("", new LemPayResult(LemPayResult.FAILED, null).getMessage());
		// The boolean chooses between the code's message joined to the given text by a comma and
		// the given text on its own.
		assertEquals("网络错误,timeout", new LemPayResult(LemPayResult.NETWORK_ERROR, "timeout", true).getMessage());
		assertEquals("timeout", new LemPayResult(LemPayResult.NETWORK_ERROR, "timeout", false).getMessage());
	}

	@Test
	public void orderIdIsKeptAgainstEmptyInput() {
		LemPayResult result = new LemPayResult(LemPayResult.FAILED);
		// A result with no order id reads as "", never null.
		assertEquals("", result.getOrderId());
		result.setOrderId("O1");
		// An empty id does not replace an id already set.
		result.setOrderId("");
		assertEquals("O1", result.getOrderId());
	}

	@Test
	public void paramGetNeverGivesNullAndIgnoresEmptyKeys() {
		LemPayParam param = new LemPayParam();
		param.put(LemPayParam.USER_DATA, null);
		// A null value reads as "", and an empty key stores nothing, so get("") still gives "".
		param.put("", "x");
		assertEquals("", param.get(LemPayParam.USER_DATA));
		assertEquals("", param.get(LemPayParam.MERORDER));
		assertEquals("", param.get(""));
		// Even a null key reads as "".
		assertEquals("", param.get(null));
		param.put(LemPayParam.USER_DATA, "u1");
		assertEquals("u1", param.get(LemPayParam.USER_DATA));
	}
}
