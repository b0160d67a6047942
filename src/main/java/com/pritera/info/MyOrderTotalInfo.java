package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderTotalInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<MyOrderInfo> orderlist;
	private OrderNum ordernum;

	public void setOrderList(ArrayList<MyOrderInfo> list) {
		orderlist = list;
	}

	public ArrayList<MyOrderInfo> getOrderList() {
		return orderlist;
	}

	public void setOrderNum(OrderNum list) {
		ordernum = list;
	}

	public OrderNum getOrderNum() {
		return ordernum;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing MyOrderTotalInfo (outer.new
	 * OrderNum()). Counts default to 0.
	 */
	public class OrderNum {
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
}
