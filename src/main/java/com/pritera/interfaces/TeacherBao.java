/*
 * Teacher and organization lookups: a teacher's details, paged comments, organization info, and
 * all teachers of an organization.
 */
package com.pritera.interfaces;

public interface TeacherBao
{
	void showTeacher(String userId, String teacherId);

	void showComment(String mTeadetailId, String startNum, String pgCount);

	void getOrgInfot(String userId);

	/*机构所有教师*/
	void getOrgAllTeacher(String userId, String orgId);
}
