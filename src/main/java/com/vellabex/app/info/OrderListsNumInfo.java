/*
 * Plain holder of three order counts, written and read through setters and getters. Unlike most
 * beans here, it does not implement Serializable.
 */
package com.vellabex.app.info;

/**
 * Order counts of order/show_order (order_num). Counts default to 0.
 */
public class OrderListsNumInfo {
	private int finish;
	private int uncom;
	private int unpay;

	public void setFinish(int fnum) {
		finish = fnum;
	}

	public int getFinish() {
		return finish;
	}

	public void setUnpay(int pnum) {
		unpay = pnum;
	}

	public int getUnpay() {
		return unpay;
	}

	public void setUncom(int cnum) {
		uncom = cnum;
	}

	public int getUncom() {
		return uncom;
	}

}
