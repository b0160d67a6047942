package com.vellabex.app.info;

/**
 * Lesson package of student/user_buymsg (package_list), the same as TeacherPackInfo.
 */
public class ClassHourDetailCoursePackageInfo extends TeacherPackInfo {

	private static final long serialVersionUID = 1L;

}
