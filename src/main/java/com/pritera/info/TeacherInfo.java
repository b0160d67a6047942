/*
 * Serializable bean for a teacher entry, with every value held as a String, including price,
 * distance and coordinates. Three constructors fill different subsets. The 16-argument form sets
 * techplace and com_num, the 15-argument form sets comm instead, and the 5-argument list form sets
 * only id, name, price, image and course_list. realname can be set only through its setter, and
 * anything the chosen constructor skips stays null.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherInfo implements Serializable {

	/**老师信息包装类**/
	private static final long serialVersionUID = 1L;
	private String t_id;// 老师id
	private String t_name;// 老师名字
	private String desc;// 老师描述
	private String price;// 老师价格
	private String techage;// 老师教龄
	private String img_url;// 老师图像URL
	/**
	 * dest, tech_lng_pos and tech_lat_pos are kept as text, so distance math or sorting needs
	 * parsing first; null means the value was never supplied.
	 */
	private String dest;// 与自己的距离
	private String tech_lng_pos;
	private String tech_lat_pos;
	private String entps;
	private String sub_id;
	private String grade_id;
	private String comm;
	private String o_num;
	private String sub_info;
	private String techplace;
	private String com_num;// 总人数
	public String getCom_num() {
		return com_num;
	}
	public void setCom_num(String com_num) {
		this.com_num = com_num;
	}
	public ArrayList<String> getCourse_list() {
		return course_list;
	}
	public void setCourse_list(ArrayList<String> course_list) {
		this.course_list = course_list;
	}
	/**
	 * Declared below its accessors, which Java allows. It is set only by the 5-argument
	 * constructor or by setCourse_list, and the list is held by reference.
	 */
	private ArrayList<String > course_list;
	public TeacherInfo() {

	}

	/**
	 * Both long constructors take only Strings, so Java picks between them by argument count
	 * alone. Sixteen arguments select this one, where the 10th is techplace and the 14th is
	 * com_num, and comm stays null.
	 */
	public TeacherInfo(String t_id, String t_name, String desc, String price,
			String techage, String img_url, String dest, String tech_lng_pos,
			String tech_lat_pos, String techplace, String entps, String sub_id,
			String grade_id, String com_num, String o_num, String sub_info) {
		super();
		this.t_id = t_id;
		this.t_name = t_name;
		this.desc = desc;
		this.price = price;
		this.techage = techage;
		this.img_url = img_url;
		this.dest = dest;
		this.tech_lng_pos = tech_lng_pos;
		this.tech_lat_pos = tech_lat_pos;
		this.techplace = techplace;
		this.entps = entps;
		this.sub_id = sub_id;
		this.grade_id = grade_id;
		this.com_num = com_num;
		this.o_num = o_num;
		this.sub_info = sub_info;
	}

	/**
	 * Fifteen arguments select this overload: position 13 is comm rather than com_num, and
	 * techplace and com_num stay null. Arguments are purely positional, so the order must follow
	 * this list, not the 16-argument one.
	 */
	public TeacherInfo(String t_id, String t_name, String desc, String price,
			String techage, String img_url, String dest, String tech_lng_pos,
			String tech_lat_pos, String entps, String sub_id, String grade_id,
			String comm, String o_num, String sub_info) {
		super();
		this.t_id = t_id;
		this.t_name = t_name;
		this.desc = desc;
		this.price = price;
		this.techage = techage;
		this.img_url = img_url;
		this.dest = dest;
		this.tech_lng_pos = tech_lng_pos;
		this.tech_lat_pos = tech_lat_pos;
		this.entps = entps;
		this.sub_id = sub_id;
		this.grade_id = grade_id;
		this.comm = comm;
		this.o_num = o_num;
		this.sub_info = sub_info;
	}

	/**
	 * No constructor assigns it, so it is null until setRealname is called.
	 */
	private String realname;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getT_id() {
		return t_id;
	}

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	public String getT_name() {
		return t_name;
	}

	public void setT_name(String t_name) {
		this.t_name = t_name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTechage() {
		return techage;
	}

	public void setTechage(String techage) {
		this.techage = techage;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getTech_lng_pos() {
		return tech_lng_pos;
	}

	public void setTech_lng_pos(String tech_lng_pos) {
		this.tech_lng_pos = tech_lng_pos;
	}

	public String getTech_lat_pos() {
		return tech_lat_pos;
	}

	public void setTech_lat_pos(String tech_lat_pos) {
		this.tech_lat_pos = tech_lat_pos;
	}

	public String getTechplace() {
		return techplace;
	}

	public void setTechplace(String techplace) {
		this.techplace = techplace;
	}

	public String getEntps() {
		return entps;
	}

	public void setEntps(String entps) {
		this.entps = entps;
	}

	public String getSub_id() {
		return sub_id;
	}

	public void setSub_id(String sub_id) {
		this.sub_id = sub_id;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getComm() {
		return comm;
	}

	public void setComm(String comm) {
		this.comm = comm;
	}

	public String getO_num() {
		return o_num;
	}

	public void setO_num(String o_num) {
		this.o_num = o_num;
	}

	public String getSub_info() {
		return sub_info;
	}

	public void setSub_info(String sub_info) {
		this.sub_info = sub_info;
	}
	/**列表专用构造器**/
	public TeacherInfo(String t_id, String t_name, String price,
			String img_url, ArrayList<String> course_list) {
		// Example: new TeacherInfo("7", "name", "120", "url", list) leaves desc, dest, techage and
		// every other field null, so code that shows such entries cannot rely on those getters.
		super();
		this.t_id = t_id;
		this.t_name = t_name;
		this.price = price;
		this.img_url = img_url;
		this.course_list = course_list;
	}
}
