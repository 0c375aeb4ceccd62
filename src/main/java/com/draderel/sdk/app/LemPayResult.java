/*
 * Describes the outcome of a payment: a result code, a message, and optional method, order id and
 * user data. The code constants are grouped by source: parameter checks, network and server,
 * Alipay, bank card, WeChat and cancellations. A static table maps most codes to a default
 * message. The one-argument constructor takes its message from that table, while the others use
 * the caller's text, optionally after the default. Callbacks such as DirectPayCallback build one
 * with LOAD_ERROR and pass it to OnPayListener.onPayFinish.
 */
package com.draderel.sdk.app;

import android.text.TextUtils;
import android.util.SparseArray;

public class LemPayResult {
	public static final int UNKNOWN_ERROR = 0;

	public static final int SUCCESS = 1;//成功
	public static final int FAILED = -1;//失败
	public static final int IS_PAYING = -2;//正在支付中
	/**
	 * This is the generic cancel code; the payment-specific cancel codes below, such as
	 * ALIPAY_CANCEL (-44), are separate values.
	 */
	public static final int CALCEL = -3;//支付取消


	public static final int PARAM_ERROR = -4;//参数错误
	public static final int ILLEGAL_MERID = -5;//错误的商户号
	public static final int ILLEGAL_APPID = -6;//错误的appid
	public static final int ILLEGAL_APP_ACCOUNT = -7;//错误的账户id
	public static final int ILLEGAL_ORDER = -8;//错误的订单号
	public static final int ILLEGAL_MONEY = -9;//非法金额
	public static final int ILLEGAL_SIGN = -10;//错误的签名
	public static final int ILLEGAL_PRODUCTNAME = -11;//错误的商品名称
	public static final int ILLEGAL_NOTIFY_URL = -12;//错误的回调地址

	public static final int LOAD_ERROR = -15;//加载控件失败

	public static final int NETWORK_ERROR = -20;//网络错误
	public static final int NETWORK_DATA_ERROR = -21;//网络数据错误

	public static final int SERVER_RSP_CODE_ERROR = -22;//服务器端返回错误
	public static final int SERVER_RSP_NO_METHOD = -23;//空支付方式
	public static final int SERVER_RSP_METHOD_ERROR = -24;//获取支付方式失败

	public static final int SELECT_METHOD_CALCEL = -25;//支付方式选择界面取消支付
	public static final int SELECT_METHOD_UNSUPPORT = -26;//不支持的支付方式

	public static final int PHONE_CARD_CALCEL = -30;//充值卡支付取消

	public static final int ALIPAY_REQUEST_ERROR = -40;//请求支付宝参数失败
	public static final int CALL_ALIPAY_ERROR = -41;//调用支付宝接口失败
	public static final int ALIPAY_ERROR = -42;//支付宝支付返回失败
	public static final int ALIPAY_RESULT_CHECK_SIGN_FAILED = -43;//支付宝订单信息被非法篡改
	public static final int ALIPAY_CANCEL = -44;//支付宝支付取消

	public static final int CALL_LL_ERROR = -60;//调用银行卡支付接口失败
	public static final int LL_ERROR = -61;//银行卡支付返回失败
	public static final int LL_RESULT_CHECK_SIGN_FAILED = -62;//银行卡订单信息被非法篡改
	public static final int LL_PAYING = -63;//银行卡正在支付中

	public static final int WECHAT_CALL_ERROR = -101;//调用微信客户端失败
	public static final int WECHAT_CANCEL = -102;//微信支付取消
	public static final int WECHAT_FAIL = -103;//微信支付失败
	public static final int WECHAT_TYPE_ERROR = -104;//微信支付方式错误

	public static final int PAY_CARD_CANCEL = -200;//充值卡支付取消
	public static final int PAY_BANK_CANCEL = -92;//银行卡支付取消
	public static final int PAY_POINT_CANCEL = -210;//积分支付取消

	public static final int PAY_BANK_ACTION_ERROR = -90;//服务器返回银行卡支付处理方式错误
	public static final int PAY_BANK_METHOD_ERROR = -91;//服务器返回银行卡支付方式错误

	/**
	 * Keyed by result code, filled once in the static block and only read afterwards. Codes with
	 * no entry, such as WECHAT_CANCEL (-102) and WECHAT_TYPE_ERROR (-104), get an empty default
	 * message.
	 */
	private static SparseArray messageList = new SparseArray();

	static {
		messageList.put(SUCCESS, "成功");
		messageList.put(FAILED, "失败");
		messageList.put(IS_PAYING, "正在支付中");
		messageList.put(CALCEL, "支付取消");

		messageList.put(PARAM_ERROR, "参数错误");
		messageList.put(ILLEGAL_MERID, "错误的商户号");
		messageList.put(ILLEGAL_APPID, "错误的appid");
		messageList.put(ILLEGAL_APP_ACCOUNT, "错误的账户id");
		messageList.put(ILLEGAL_ORDER, "错误的订单号");
		messageList.put(ILLEGAL_MONEY, "错误的交易金额");
		messageList.put(ILLEGAL_SIGN, "错误的签名");
		messageList.put(ILLEGAL_PRODUCTNAME, "错误的商品名称");
		messageList.put(ILLEGAL_NOTIFY_URL, "错误的回调地址");

		messageList.put(LOAD_ERROR, "加载控件失败！");

		messageList.put(NETWORK_ERROR, "网络错误");
		messageList.put(NETWORK_DATA_ERROR, "网络数据错误");
		messageList.put(SERVER_RSP_CODE_ERROR, "服务器返回错误");
		messageList.put(SERVER_RSP_NO_METHOD, "服务器返回支付方式为空");
		messageList.put(SERVER_RSP_METHOD_ERROR, "获取支付方式失败");
		messageList.put(SELECT_METHOD_CALCEL, "支付方式选择界面取消支付");
		messageList.put(SELECT_METHOD_UNSUPPORT, "不支持的支付方式");

		messageList.put(PHONE_CARD_CALCEL, "充值卡支付取消");

		messageList.put(ALIPAY_REQUEST_ERROR, "请求支付宝参数失败");
		messageList.put(CALL_ALIPAY_ERROR, "调用支付宝接口失败");
		messageList.put(ALIPAY_ERROR, "支付宝支付返回失败");
		messageList.put(ALIPAY_RESULT_CHECK_SIGN_FAILED, "支付宝订单信息已被非法篡改");
		messageList.put(ALIPAY_CANCEL, "支付宝支付取消");

		messageList.put(CALL_LL_ERROR, "调用银行卡支付接口失败");
		messageList.put(LL_ERROR, "银行卡支付返回失败");
		messageList.put(LL_RESULT_CHECK_SIGN_FAILED, "银行卡订单信息已被非法篡改");
		messageList.put(LL_PAYING, "银行卡支付处理中");

		messageList.put(PAY_BANK_ACTION_ERROR, "服务器返回银行卡支付处理方式错误");
		messageList.put(PAY_BANK_METHOD_ERROR, "服务器返回银行卡支付接口方式错误");

		messageList.put(WECHAT_CALL_ERROR, "调用微信客户端失败");
		messageList.put(WECHAT_FAIL, "微信支付失败");
		messageList.put(PAY_CARD_CANCEL, "充值卡支付取消");
		messageList.put(PAY_BANK_CANCEL, "银行卡支付取消");

		messageList.put(PAY_POINT_CANCEL, "积分支付取消");

		// The no-argument constructor uses UNKNOWN_ERROR (0), so it yields this message.
		messageList.put(UNKNOWN_ERROR, "未知错误");
	}

	/**
	 * The constructors fix resultCode and message. method and userData stay null until their
	 * setters run, while orderId starts as "".
	 */
	private int resultCode;
	private String message;
	private String userData;
	private String method;

	private String orderId = "";

	public LemPayResult() {
		this(UNKNOWN_ERROR);
	}

	/**
	 * Looks up the default message. For example, LOAD_ERROR (-15) gets its load-failed text, and
	 * an unmapped code gets null, which the next constructor turns into "".
	 */
	public LemPayResult(int resultCode) {
		this(resultCode, (String) messageList.get(resultCode));
	}

	/**
	 * A null message becomes "", so getMessage never returns null for results built here.
	 */
	public LemPayResult(int resultCode, String message) {
		this.resultCode = resultCode;
		if (message == null) {
			message = "";
		}

		this.message = message;
	}

	/**
	 * With pre set, the default message for the code comes first. For example, -20 with "timeout"
	 * gives "网络错误,timeout"; a missing default or message counts as "". Without pre it behaves
	 * like the two-argument constructor.
	 */
	public LemPayResult(int resultCode, String message, boolean pre) {
		this.resultCode = resultCode;
		if (pre) {
			this.message = messageList.get(resultCode, "") + "," + (message == null ? "" : message);
		} else {
			if (message == null) {
				message = "";
			}

			this.message = message;
		}
	}

	public String getMessage() {
		return message;
	}

	public String getMethod() {
		return this.method;
	}

	/**
	 * Never returns null: a null orderId is replaced by "" and kept.
	 */
	public String getOrderId() {
		if (orderId == null) {
			orderId = "";
		}

		return orderId;
	}

	public int getResultCode() {
		return resultCode;
	}

	/**
	 * Null until setUserData has been called.
	 */
	public String getUserData() {
		return userData;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Null or empty input is ignored, so an order id that has been set cannot be cleared, and a
	 * fresh result keeps "".
	 */
	public void setOrderId(String orderId) {
		if (!TextUtils.isEmpty(orderId)) {
			this.orderId = orderId;
		}
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}
}
