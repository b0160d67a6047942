/*
 * Groups an organization's rating summary: four aggregate scores kept as strings, an int comment
 * count and one TeacherShowCommentInfo, each set and read through a plain accessor pair.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Comment summary of an organization (org/get_org_info comment_info). Serializable because
 * OrganizationInfo embeds it.
 */
public class CommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sum_point;
	private String sum_one;
	private String sum_two;
	private String sum_three;
	/**
	 * The only primitive field here; it reads 0 when never set, so 0 cannot tell "no comments"
	 * apart from "not filled in".
	 */
	private int comment_num;
	
	/**
	 * Written out whenever this object is serialized, so when set, its class must itself be
	 * Serializable or serializing an enclosing OrganizationInfo throws NotSerializableException.
	 */
	private TeacherShowCommentInfo show_comment;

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

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getComment_num() {
		return comment_num;
	}

	/**
	 * The latest comment, a single object.
	 */
	public void setShow_comment(TeacherShowCommentInfo show_comment) {
		this.show_comment = show_comment;
	}

	public TeacherShowCommentInfo getShow_comment() {
		return show_comment;
	}

}
