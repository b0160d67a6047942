/*
 * Carries one comment on a teacher as plain string fields: the scores, the commenter, the student,
 * the text and the time. Setters store values as given and getters return them, with no checks or
 * conversions, so null, empty or non-numeric scores pass through unchanged. Implementing
 * Serializable lets instances be written with standard Java serialization.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class TeacherShowCommentInfo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	//评论表主键
	private String id;
	//教师id
	private String teacher_id;
	//总评分
	private String all_point;
	//评论者id
	private String teach_id;
	//评论者姓名
	private String teach_name;
	//评论类别 1教师 2中心
	private String comment_type;
	//专业知识评分
	private String point_one;
	//教学技巧评分
	private String point_two;
	//教学服务评分
	private String point_three;
	//评论内容
	private String contents;
	//学生id
	private String student_id;
	//学生名字
	private String student_name;
	//评论时间
	private String mtime;
	
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setTeacher_id(String teacher_id){
		this.teacher_id = teacher_id;
	}
	public String getTeacher_id(){
		return this.teacher_id;
	}
	/**
	 * The total is stored on its own; nothing derives it from the three sub-scores below or checks
	 * it against them.
	 */
	public void setAll_point(String all_point){
		this.all_point = all_point;
	}
	public String getAll_point(){
		return this.all_point;
	}
	public void setTeach_id(String teach_id){
		this.teach_id = teach_id;
	}
	public String getTeach_id(){
		return this.teach_id;
	}
	public void setTeach_name(String teach_name){
		this.teach_name = teach_name;
	}
	public String getTeach_name(){
		return this.teach_name;
	}
	/**
	 * Any string is accepted, not only the type codes listed on the field.
	 */
	public void setComment_type(String comment_type){
		this.comment_type = comment_type;
	}
	public String getComment_type(){
		return this.comment_type;
	}
	public void setPoint_one(String point_one){
		this.point_one = point_one;
	}
	public String getPoint_one(){
		return this.point_one;
	}
	public void setPoint_two(String point_two){
		this.point_two = point_two;
	}
	public String getPoint_two(){
		return this.point_two;
	}
	public void setPoint_three(String point_three){
		this.point_three = point_three;
	}
	public String getPoint_three(){
		return this.point_three;
	}
	public void setContents(String contents){
		this.contents = contents;
	}
	public String getContents(){
		return this.contents;
	}

	public void setStudent_id(String student_id){
		this.student_id = student_id;
	}
	public String getStudent_id(){
		return this.student_id;
	}
	public void setStudent_name(String student_name){
		this.student_name = student_name;
	}
	public String getStudent_name(){
		return this.student_name;
	}
	/**
	 * The time is kept as text; no date format is parsed or enforced.
	 */
	public void setMtime(String mtime){
		this.mtime = mtime;
	}
	public String getMtime(){
		return this.mtime;
	}

	
}
