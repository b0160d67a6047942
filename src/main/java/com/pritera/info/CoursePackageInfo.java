/*
 * Groups three course lists into one serializable object: per the field comments, zero-price trial
 * courses, third-party courses and center courses. Each list is stored and returned by reference.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursePackageInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    private ArrayList<ClassBaoInfo> norCourseList;  //0元体验课
    private ArrayList<OrgCoursebaoInfo> orgCoursebaoInfos; // 三方课程
    private ArrayList<CenterCoursebaoInfo> coursebaoInfos; // 中心课程
    
    /**
     * Leaves all three lists null until their setters run.
     */
    public CoursePackageInfo()
    {

    }

	public CoursePackageInfo(ArrayList<ClassBaoInfo> norCourseList,
			ArrayList<OrgCoursebaoInfo> orgCoursebaoInfos, ArrayList<CenterCoursebaoInfo> coursebaoInfos)
	{
		super();
		this.norCourseList = norCourseList;
		this.orgCoursebaoInfos = orgCoursebaoInfos;
		this.coursebaoInfos = coursebaoInfos;
	}

	public ArrayList<ClassBaoInfo> getNorCourseList() {
		return norCourseList;
	}

	public void setNorCourseList(ArrayList<ClassBaoInfo> norCourseList) {
		this.norCourseList = norCourseList;
	}

	public ArrayList<OrgCoursebaoInfo> getOrgCoursebaoInfos() {
		return orgCoursebaoInfos;
	}

	public void setOrgCoursebaoInfos(ArrayList<OrgCoursebaoInfo> orgCoursebaoInfos) {
		this.orgCoursebaoInfos = orgCoursebaoInfos;
	}


	public ArrayList<CenterCoursebaoInfo> getCoursebaoInfos() {
		return coursebaoInfos;
	}


	public void setCoursebaoInfos(ArrayList<CenterCoursebaoInfo> coursebaoInfos) {
		this.coursebaoInfos = coursebaoInfos;
	}

	/**
	 * Static, so it is called on the class itself. It returns the constant 1L that Java
	 * serialization uses to match stored forms of this class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
