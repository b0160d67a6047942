/*
 * Reads and writes school lists as XML made of a schools element, school elements with an id
 * attribute, and name elements. parse walks the pull-parser events and builds a SchoolModelInfo
 * between each school start tag and end tag. serialize writes the same shape, so its output parses
 * back to the same ids and names.
 */
package com.vellabex.app.utils;

import android.util.Xml;

import com.vellabex.app.info.SchoolModelInfo;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullSchoolParser implements SchoolParser {

	@Override
	public List<SchoolModelInfo> parse(InputStream is) throws Exception {
		List<SchoolModelInfo> schools = null;
		SchoolModelInfo school = null;
		// 获得pull解析器对象
		XmlPullParser parser = Xml.newPullParser();
		// 指定解析的文件和编码格式
		parser.setInput(is, "UTF-8");

		// 获得事件类型
		int eventType = parser.getEventType();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The parser starts at START_DOCUMENT, so the list is always created and input
				// with no school elements yields an empty list.
				schools = new ArrayList<SchoolModelInfo>();
				break;
			case XmlPullParser.START_TAG:
				
				if (parser.getName().equals("school")) {
					school = new SchoolModelInfo();
					String idAttr = parser.getAttributeValue(null, "id");
					if (idAttr != null) {
						// The id may come from this attribute or from a child id element; the
						// child is read later and overwrites it. Non-numeric text throws
						// NumberFormatException to the caller.
						school.setId(Integer.parseInt(idAttr));
					}
				} else if (parser.getName().equals("id")) {
					// Moves onto the text event to read it, and the next() at the bottom of the
					// loop then steps past that text.
					eventType = parser.next();
					school.setId(Integer.parseInt(parser.getText()));
				} else if (parser.getName().equals("name")) {
					eventType = parser.next();
					school.setName(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("school")) {
					// A school is added to the list only at its end tag.
					schools.add(school);
					school = null;
				}
				break;
			}
			// 进入下一个元素并触发相应事件
			eventType = parser.next();
		}
		 
		return schools;
	}

	@Override
	public String serialize(List<SchoolModelInfo> schools) throws Exception {

		// 创建一个xml序列化器
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		// 指定序列化的输出流
		serializer.setOutput(writer);
		// 开始文档：encoding:编码， standalone:是否独立保存
		serializer.startDocument("UTF-8", true);
		// 开始标签
		serializer.startTag("", "schools");

		for (SchoolModelInfo school : schools) {

			serializer.startTag("", "school");
			serializer.attribute("", "id", school.getId() + "");

			// 开始标签
			serializer.startTag("", "name");
			// 写内容
			serializer.text(school.getName());
			// 结束标签
			serializer.endTag("", "name");
			serializer.endTag("", "school");
		}
		serializer.endTag("", "schools");
		// 结束文档
		serializer.endDocument();
		// 返回序列化后的字符串
		return writer.toString();
	}
}
