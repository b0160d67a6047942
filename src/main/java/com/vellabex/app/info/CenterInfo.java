/*
 * Bare properties for a center: id, name, description, photo URL, address and dest as strings,
 * plus a list of sign strings, each with a plain getter and setter and no validation.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class CenterInfo implements Serializable{
	/**
	 * Pinned serial version that Java serialization uses to check that a stream matches this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String cname;
	private String cdesc;
	/**
	 * A single URL string, unlike CenterDetailHomeInfo, which keeps a list of photo URLs.
	 */
	private String photourl;
	private List<String> sign;
	private String adds;
	private String dest;
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCname() {
		return cname;
	}
	
	public void setCdesc(String cdesc) {
		this.cdesc = cdesc;
	}
	public String getCdesc() {
		return cdesc;
	}
	
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	public String getPhotourl() {
		return photourl;
	}
	
	public void setSign(List<String> sign) {
		this.sign = sign;
	}
	public List<String> getSign() {
		return sign;
	}

	public void setAdds(String adds) {
		this.adds = adds;
	}
	public String getAdds() {
		return adds;
	}
	
	public void setDest(String dest) {
		this.dest = dest;
	}
	public String getDest() {
		return dest;
	}
	
}
