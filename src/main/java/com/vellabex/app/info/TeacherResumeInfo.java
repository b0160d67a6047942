package com.vellabex.app.info;

/**
 * Resume line of a teacher (TeacherDetailsInfo.resume), shaped as TeacherDetailHomeRecordInfo.
 */
public class TeacherResumeInfo extends TeacherDetailHomeRecordInfo {

	private static final long serialVersionUID = 1L;

}
