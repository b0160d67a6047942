package com.vellabex.app.info;

/**
 * Time slot of a teacher (teacher/teacher_course_time am/pm/nt): btime and etime of TimeListInfo.
 */
public class TeacherTimeInfo extends TimeListInfo {

	private static final long serialVersionUID = 1L;

}
