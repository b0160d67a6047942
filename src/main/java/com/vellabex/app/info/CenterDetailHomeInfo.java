/*
 * Holds a center's detail data: an int id, a description, a list of photo URLs and one
 * ShowCommentInfo, each stored and returned exactly as given.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterDetailHomeInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	//课程中心id
	private int c_id;
	//课程中心介绍
	private String desc;
	//课程中心图片URL
	private ArrayList<String> photourl;
	//显示评论信息
	private ShowCommentInfo show_comment;
	
	
	public void setC_id(int c_id) {
		this.c_id = c_id;
	}
	public int getC_id() {
		return c_id;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}

	/**
	 * Takes an ArrayList rather than a List, so callers must pass that concrete type; the
	 * reference is kept without copying.
	 */
	public void setPhotourl(ArrayList<String> photourl) {
		this.photourl = photourl;
	}
	public ArrayList<String> getPhotourl() {
		return photourl;
	}
	
	public void setShow_comment(ShowCommentInfo show_comment) {
		this.show_comment = show_comment;
	}
	public ShowCommentInfo getShow_comment() {
		return show_comment;
	}
	
}
