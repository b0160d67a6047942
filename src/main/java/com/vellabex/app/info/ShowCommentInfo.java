/*
 * Carries one comment record as a serializable value object: int values for id, teacher_id,
 * student_id, teach_id, comment_type and comment_num, and strings for the scores, text, time, name
 * and st_imgurl. Each field is written and read only through its own setter and getter. No checks
 * or conversions happen, so each field holds exactly what the code that filled it put in.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class ShowCommentInfo  implements Serializable{

	/**
	 * A fixed serialVersionUID keeps streams written earlier readable after compatible edits to
	 * the class; changing the value makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id fields here are int, so an unset one reads as 0 and cannot be told apart from a real
	 * 0; the same-named fields in TeacherDetailHomeCommentInfo are strings instead.
	 */
	private int id;
	private int teacher_id;
	private int student_id;
	private String student_name;
	/**
	 * comment_num is an int that stays 0 until setComment_num is called.
	 */
	private int comment_num;
	private String mtime;
	/**
	 * all_point and the point_ and sum_ fields are strings that are never parsed here, so callers
	 * must convert them and handle null or non-numeric text themselves.
	 */
	private String all_point;
	private int teach_id;
	private String teach_name;
	private int comment_type;
	private String point_one;
	private String point_two;
	private String point_three;
	private String contents;
	private String sum_point;
	private String sum_one;
	private String sum_two;
	private String sum_three;
	private String st_imgurl;
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setTeacher_id(int teacher_id) {
		this.teacher_id = teacher_id;
	}
	public int getTeacher_id() {
		return teacher_id;
	}
	public void setAll_point(String all_point) {
		this.all_point = all_point;
	}
	public String getAll_point() {
		return all_point;
	}
	public void setTeach_id(int teach_id) {
		this.teach_id = teach_id;
	}
	public int getTeach_id() {
		return teach_id;
	}
	public void setTeach_name(String teach_name) {
		this.teach_name = teach_name;
	}
	public String getTeach_name() {
		return teach_name;
	}
	public void setComment_type(int comment_type) {
		this.comment_type = comment_type;
	}
	public int getComment_type() {
		return comment_type;
	}
	public void setPoint_one(String point_one) {
		this.point_one = point_one;
	}
	public String getPoint_one() {
		return point_one;
	}
	public void setPoint_two(String point_two) {
		this.point_two = point_two;
	}
	public String getPoint_two() {
		return point_two;
	}
	public void setPoint_three(String point_three) {
		this.point_three = point_three;
	}
	public String getPoint_three() {
		return point_three;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getContents() {
		return contents;
	}
	public void setStudent_id(int student_id) {
		this.student_id = student_id;
	}
	public int getStudent_id() {
		return student_id;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public String getStudent_name() {
		return student_name;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public String getMtime() {
		return mtime;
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
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public int getComment_num() {
		return comment_num;
	}
	public String getSt_imgurl() {
		return st_imgurl;
	}
	public void setSt_imgurl(String st_imgurl) {
		this.st_imgurl = st_imgurl;
	}
	
	

}
