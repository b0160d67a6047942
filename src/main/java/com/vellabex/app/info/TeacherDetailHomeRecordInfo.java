/*
 * Serializable pair of strings, restime and contents, that forms one entry of the resume list in
 * TeacherDetailHomeInfo.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class TeacherDetailHomeRecordInfo  implements Serializable{

	private String restime;
	private String contents;
	public String getRestime() {
		return restime;
	}

	public void setRestime(String restime) {
		this.restime = restime;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getContents() {
		return contents;
	}
	
}
