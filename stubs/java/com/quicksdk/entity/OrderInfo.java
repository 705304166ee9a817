// Stand-in for the QuickSDK channel service's order entity: keeps what is set.
package com.quicksdk.entity;

public class OrderInfo {

	public String cpOrderID;
	public String goodsName;
	public String goodsDesc;
	public int count;
	public double amount;
	public String goodsID;
	public String extrasParams;

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}
}
