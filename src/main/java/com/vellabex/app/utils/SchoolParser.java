package com.vellabex.app.utils;

import com.vellabex.app.info.SchoolModelInfo;

import java.io.InputStream;
import java.util.List;

/**
 * Converts between a list of SchoolModelInfo and an XML stream or string.
 */
public interface SchoolParser {

	/**
	 * 解析输入流 得到SchoolModel对象集合
	 * 
	 * @param is
	 * @return
	 * @throws Exception
	 */
	public List<SchoolModelInfo> parse(InputStream is) throws Exception;

	/**
	 * 序列化 SchoolModel对象 到xml文件 返回文件字符串
	 * 
	 * @param schools
	 * @return
	 * @throws Exception
	 */
	public String serialize(List<SchoolModelInfo> schools) throws Exception;
}
