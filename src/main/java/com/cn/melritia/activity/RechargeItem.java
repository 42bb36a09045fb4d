/*
 * Immutable data for one recharge row: the gold amount is an int and the price in yuan a float.
 */
package com.cn.melritia.activity;

/**
 * One recharge row: the gold it buys, its explanation and its price in yuan.
 */
class RechargeItem {
	final int idealMoney;
	final String explain;
	final float price;

	RechargeItem(int idealMoney, String explain, float price) {
		this.idealMoney = idealMoney;
		this.explain = explain;
		this.price = price;
	}
}
