/*
 * Holds one search result entry that can describe either a teacher or a centre, telling them apart
 * by tp_type. Every value is set and read through a plain accessor pair with no parsing, checks or
 * copying, and lists are held by reference. Compared with SearchResultInfo, its region and time
 * lists carry strings instead of integers, it adds comm, tp_type, center_id and course_name, and
 * it does not implement Serializable.
 */
package com.vellabex.app.info;

import java.util.List;

/**
 * 搜索老师信息的实体类
 * */
public class SearchResultTeacherInfo {// 老师属性

	private String t_id;// 老师的ID
	private String t_name;// 老师的名字
	private String desc;// 老师的座右铭
	private String price;// 老师的价格
	private String techage;// 老师的教龄
	private String img_url;// 老师的头像地址
	private String dest;// 老师的距离
	private String tech_lng_pos;// 老师的经度位置
	private String tech_lat_pos;// 老师的纬度位置
	private String entps;// 老师的评价总数
	private String sub_id;// 老师的所有科目（科目ID，用字符串表示，以逗号隔开各部分,
							// 服务器返回的字符串并不包括单引号 “ 3,4” 表示阅读，论文辅导）
	private String grade_id;// 老师的所有年级科目（年级ID，用字符串表示，以逗号隔开各部分，服务器返回的字符串并不包括单引号
							// “ 3,4,5” 表示初二，初三，高一）
	private String com_num;// 老师的评论数量
	/**
	 * Elements are String, not Integer as in SearchResultInfo, so code moving data between the two
	 * beans must convert each element; reached through the singular setRegion_list/getRegion_list.
	 */
	private List<String> region_lists;// 老师上课区域的相关信息
	private String is_kwm;// 老师是否是课为苗中的人
	/**
	 * Held as text like the other figures, so a caller has to parse it before comparing or
	 * ranking.
	 */
	private String comm;// 老师的评论点赞率
	private String o_num;// 老师的收藏数量
	/**
	 * Also String elements with singular accessors (setTime_list/getTime_list); null until set.
	 */
	private List<String> time_lists;// 老师预约上课的时间信息，表示为周几
	private String sub_info;// 老师各年级科目处理后的字符串，该字符串给manitu_tech_s
	/**
	 * An int, so an entry whose setter was never called reads 0, the same value that marks a
	 * teacher; a centre entry only reads as one after setTp_type is called.
	 */
	private int tp_type;// 0 老师，1 中心
	/**
	 * Not tied to tp_type by anything here, so it may be null on an entry marked as a centre, or
	 * set on one marked as a teacher.
	 */
	private String center_id;// 中心的ID
	private String course_name;// 课程名称

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	public String getT_id() {
		return t_id;
	}

	public void setT_name(String t_name) {
		this.t_name = t_name;
	}

	public String getT_name() {
		return t_name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setTechage(String techage) {
		this.techage = techage;
	}

	public String getTechage() {
		return techage;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getDest() {
		return dest;
	}

	public void setTech_lng_pos(String tech_lng_pos) {
		this.tech_lng_pos = tech_lng_pos;
	}

	public String getTech_lng_pos() {
		return tech_lng_pos;
	}

	public void setTech_lat_pos(String tech_lat_pos) {
		this.tech_lat_pos = tech_lat_pos;
	}

	public String getTech_lat_pos() {
		return tech_lat_pos;
	}

	public void setEntps(String entps) {
		this.entps = entps;
	}

	public String getEntps() {
		return entps;
	}

	public void setSub_id(String sub_id) {
		this.sub_id = sub_id;
	}

	public String getSub_id() {
		return sub_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public void setCom_num(String com_num) {
		this.com_num = com_num;
	}

	public String getCom_num() {
		return com_num;
	}

	public void setRegion_list(List<String> region_list) {
		this.region_lists = region_list;
	}

	public List<String> getRegion_list() {
		return region_lists;
	}

	public void setIs_kwm(String is_kwm) {
		this.is_kwm = is_kwm;
	}

	public String getIs_kwm() {
		return is_kwm;
	}

	public void setComm(String comm) {
		this.comm = comm;
	}

	public String getComm() {
		return comm;
	}

	public void setO_num(String o_num) {
		this.o_num = o_num;
	}

	public String getO_num() {
		return o_num;
	}

	public void setTime_list(List<String> time_list) {
		this.time_lists = time_list;
	}

	public List<String> getTime_list() {
		return time_lists;
	}

	public void setSub_info(String sub_info) {
		this.sub_info = sub_info;
	}

	public String getSub_info() {
		return sub_info;
	}

	/**
	 * Accepts any int; values outside the two listed for the field are stored without complaint.
	 */
	public void setTp_type(int tp_type) {
		this.tp_type = tp_type;
	}

	public int getTp_type() {
		return tp_type;
	}

	public void setCenter_id(String center_id) {
		this.center_id = center_id;
	}

	public String getCenter_id() {
		return center_id;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getCourse_name() {
		return course_name;
	}
}
