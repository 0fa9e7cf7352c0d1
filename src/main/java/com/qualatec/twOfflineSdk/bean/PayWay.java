/*
 * Immutable pay point built from a good element of the pay config. TwOfflineSDK.order makes a copy
 * of it with a different goods name.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 计费点:游戏的计费代码、渠道计费代码、价格和商品名.
 */
public class PayWay {
	private final String payCode;
	private final String feeCode;
	private final String price;
	/**
	 * Prices keep the raw attribute strings and are null when an attribute is absent. No numeric
	 * parsing happens here.
	 */
	private final String realPrice;
	private final String goodsName;

	public PayWay(String payCode, String feeCode, String price, String realPrice, String goodsName) {
		this.payCode = payCode;
		this.feeCode = feeCode;
		this.price = price;
		this.realPrice = realPrice;
		this.goodsName = goodsName;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public String getPrice() {
		return price;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public String getGoodsName() {
		return goodsName;
	}
}
