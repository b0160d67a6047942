/*
 * Serializable bean for one centre as placed on the map or shown in a list. It carries identity,
 * address, coordinates, tags, image, price and distance, plus two boolean service flags. Accessors
 * only copy values in and out, with no checks.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * Centre on the map and in the centre list (map/center_pos).
 */
public class MapCenterInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id; // 中心ID
	private String c_name; // 中心名称
	private String c_add; // 地址
	/**
	 * Coordinates are strings here, unlike the doubles in LocationBeanInfo, so they need parsing
	 * before they can serve as a map position.
	 */
	private String lat_pos; // 纬度
	private String lng_pos; // 经度
	private List<String> sign; // 标签
	private String img_url; // 图片
	/**
	 * Price is kept as the received string, not as a number.
	 */
	private String price; // 价格
	private String dest; // 距离
	/**
	 * Both flags read false when never set, and their getters use the isX naming: isIftuo and
	 * isIfzixi.
	 */
	private boolean iftuo; // 托管
	private boolean ifzixi; // 自习

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_add(String c_add) {
		this.c_add = c_add;
	}

	public String getC_add() {
		return c_add;
	}

	public void setLat_pos(String lat_pos) {
		this.lat_pos = lat_pos;
	}

	public String getLat_pos() {
		return lat_pos;
	}

	public void setLng_pos(String lng_pos) {
		this.lng_pos = lng_pos;
	}

	public String getLng_pos() {
		return lng_pos;
	}

	public void setSign(List<String> sign) {
		this.sign = sign;
	}

	public List<String> getSign() {
		return sign;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getDest() {
		return dest;
	}

	public void setIftuo(boolean iftuo) {
		this.iftuo = iftuo;
	}

	public boolean isIftuo() {
		return iftuo;
	}

	public void setIfzixi(boolean ifzixi) {
		this.ifzixi = ifzixi;
	}

	public boolean isIfzixi() {
		return ifzixi;
	}

}
