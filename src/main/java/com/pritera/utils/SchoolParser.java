/*
 * Contract for turning an XML input stream into a list of SchoolModelInfo objects, and for turning
 * such a list back into an XML string; PullSchoolParser implements it.
 */
package com.pritera.utils;

import com.pritera.info.SchoolModelInfo;

import java.io.InputStream;
import java.util.List;

public interface SchoolParser
{
    /**
     * 解析输入流 得到SchoolModelInfo对象集合
     *
     * @param is
     */
    public List<SchoolModelInfo> parse(InputStream is) throws Exception;

    /**
     * 序列化SchoolModelInfo对象集合 得到XML形式的字符串
     *
     * @param students
     */
    public String serialize(List<SchoolModelInfo> students) throws Exception;
}
