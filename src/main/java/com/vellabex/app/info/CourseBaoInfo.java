package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Course package element of CommonInfo.courseBaoInfos; nothing reads its fields.
 */
public class CourseBaoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
