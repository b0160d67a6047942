/*
 * Serves as a common response wrapper: each instance carries a status string, a success flag and a
 * message, plus whichever payload objects a caller fills in. Each four-argument constructor sets
 * the three common values and exactly one payload: keyword list, center list, user or carousel.
 * Every other payload is set only through its setter and is null otherwise. Java serialization of
 * an instance succeeds only if each non-null payload object is itself serializable.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	/**
	 * Kept apart from status, and nothing in this class derives one from the other, so the two can
	 * disagree unless the caller sets both.
	 */
	private boolean isSuccess;
	private String msg;
	private CarouselInfo carouselInfo;
	private UserInfo userInfo;
	private ArrayList<MapCenterInfo> mapCenterInfos;
	private CenterDetailsInfo centerDetailsInfo;
	private TeacherDetailsInfo teacherDetailsInfo;
	private CommentsInfo commentsInfo;
	private ArrayList<TeacherInfo> teacherInfos;
	private RecommendTeacherInfo recommendTeacherInfo;
	private ArrayList<CourseBaoInfo> courseBaoInfos;
	private CenterYueKwInfo centerYueKwInfo;
	private CoursePackageInfo coursePackageInfo;
	private List<String> keyWords;
	
	public CoursePackageInfo getCoursePackageInfo() {
		return coursePackageInfo;
	}

	public void setCoursePackageInfo(CoursePackageInfo coursePackageInfo) {
		this.coursePackageInfo = coursePackageInfo;
	}

	public CenterYueKwInfo getCenterYueKwInfo() {
		return centerYueKwInfo;
	}

	public void setCenterYueKwInfo(CenterYueKwInfo centerYueKwInfo) {
		this.centerYueKwInfo = centerYueKwInfo;
	}

	public ArrayList<CourseBaoInfo> getCourseBaoInfos() {
		return courseBaoInfos;
	}

	public void setCourseBaoInfos(ArrayList<CourseBaoInfo> courseBaoInfos) {
		this.courseBaoInfos = courseBaoInfos;
	}

	public RecommendTeacherInfo getRecommendTeacherInfo() {
		return recommendTeacherInfo;
	}

	public CenterDetailsInfo getCenterDetailsInfo() {
		return centerDetailsInfo;
	}

	public void setCenterDetailsInfo(CenterDetailsInfo centerDetailsInfo) {
		this.centerDetailsInfo = centerDetailsInfo;
	}

	public CommentsInfo getCommentsInfo() {
		return commentsInfo;
	}

	public void setCommentsInfo(CommentsInfo commentsInfo) {
		this.commentsInfo = commentsInfo;
	}

	public TeacherDetailsInfo getTeacherDetailsInfo() {
		return teacherDetailsInfo;
	}

	public void setTeacherDetailsInfo(TeacherDetailsInfo teacherDetailsInfo) {
		this.teacherDetailsInfo = teacherDetailsInfo;
	}

	public void setRecommendTeacherInfo(RecommendTeacherInfo recommendTeacherInfo) {
		this.recommendTeacherInfo = recommendTeacherInfo;
	}

	public ArrayList<TeacherInfo> getTeacherInfos() {
		return teacherInfos;
	}

	public void setTeacherInfos(ArrayList<TeacherInfo> teacherInfos) {
		this.teacherInfos = teacherInfos;
	}

	/**
	 * The four-argument overloads differ only in the type of their last parameter. Passing a bare
	 * null literal there is therefore ambiguous at compile time; it must be cast to List<String>,
	 * ArrayList<MapCenterInfo>, UserInfo or CarouselInfo to pick a constructor.
	 */
	public CommonInfo(String status, boolean isSuccess, String msg,
			List<String> keyWords) {
		super();
		this.status = status;
		this.isSuccess = isSuccess;
		this.msg = msg;
		this.keyWords = keyWords;
	}

	public List<String> getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(List<String> keyWords) {
		this.keyWords = keyWords;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Leaves status and msg null and isSuccess false, so a response built this way reads as
	 * unsuccessful until setSuccess(true) is called.
	 */
	public CommonInfo() {

	}
	public CommonInfo(String status, boolean isSuccess, String msg,
			ArrayList<MapCenterInfo> mapCenterInfos) {
		super();
		this.status = status;
		this.isSuccess = isSuccess;
		this.msg = msg;
		this.mapCenterInfos = mapCenterInfos;
	}

	public ArrayList<MapCenterInfo> getMapCenterInfos() {
		return mapCenterInfos;
	}

	public void setMapCenterInfos(ArrayList<MapCenterInfo> mapCenterInfos) {
		this.mapCenterInfos = mapCenterInfos;
	}

	public CommonInfo(String status, boolean isSuccess, String msg,
			UserInfo userInfo) {
		super();
		this.status = status;
		this.isSuccess = isSuccess;
		this.msg = msg;
		this.userInfo = userInfo;
	}

	public CommonInfo(String status, boolean isSuccess, String msg,
			CarouselInfo carouselInfo) {
		super();
		this.status = status;
		this.isSuccess = isSuccess;
		this.msg = msg;
		this.carouselInfo = carouselInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * Drops the is prefix to pair with the boolean getter isSuccess() under the usual bean naming.
	 */
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public CarouselInfo getCarouselInfo() {
		return carouselInfo;
	}

	public void setCarouselInfo(CarouselInfo carouselInfo) {
		this.carouselInfo = carouselInfo;
	}

}
