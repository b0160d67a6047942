/*
 * Collects a comment list with summary values: an overall sum_point, three part sums, a total
 * comment count, counts of high, mid and low comments, and one CommentContentsInfo for display.
 * The counts are ints that default to 0 and the sums are strings, and nothing here keeps any of
 * them in step with the list.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class CommentsInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List<CommentContentsInfo> commentss;
	private String  sum_point;
	private String sum_one;
	private String sum_two;
	private String sum_three;
	private int comment_num;
	private int high_num;
	private int mid_num;
	private int low_num;
	private CommentContentsInfo show_comment;
	
	/**
	 * The accessor names say comments but the field is commentss; the list reference is stored as
	 * given.
	 */
	public void setComments(List<CommentContentsInfo> comments) {
		this.commentss = comments;
	}
	public List<CommentContentsInfo> getComments() {
		return commentss;
	}

	
	public void setSum_point(String sum_point) {
		this.sum_point = sum_point;
	}
	public String getSum_point() {
		return sum_point;
	}
	
	public void setSum_one(String sum_one) {
		this.sum_one = sum_one;
	}
	public String getSum_one() {
		return sum_one;
	}
	
	public void setSum_two(String sum_two) {
		this.sum_two = sum_two;
	}
	public String getSum_two() {
		return sum_two;
	}
	
	public void setSum_three(String sum_three) {
		this.sum_three = sum_three;
	}
	public String getSum_three() {
		return sum_three;
	}
	/**
	 * comment_num is set separately, and nothing checks that it equals the list size or high_num +
	 * mid_num + low_num.
	 */
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public int getComment_num() {
		return comment_num;
	}
	
	public void setShow_comment(CommentContentsInfo show_comment) {
		this.show_comment = show_comment;
	}
	public CommentContentsInfo getShow_comment() {
		return show_comment;
	}
	public int getHigh_num() {
		return high_num;
	}
	public void setHigh_num(int high_num) {
		this.high_num = high_num;
	}
	public int getMid_num() {
		return mid_num;
	}
	public void setMid_num(int mid_num) {
		this.mid_num = mid_num;
	}
	public int getLow_num() {
		return low_num;
	}
	public void setLow_num(int low_num) {
		this.low_num = low_num;
	}

}
