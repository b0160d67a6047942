/*
 * Reads a schools XML stream into a list of SchoolModelInfo objects with the Android pull parser,
 * and writes such a list back out as an XML string. Parsing walks the events in one loop. A school
 * start tag opens a new object, the id and name start tags fill it from their text, and the school
 * end tag appends it. Serializing writes each id as an attribute.
 */
package com.pritera.utils;

import android.util.Xml;

import com.pritera.info.SchoolModelInfo;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullSchoolParser implements SchoolParser {

    public PullSchoolParser() {
    }

    @Override
    public List<SchoolModelInfo> parse(InputStream is) throws Exception {
        // The list is created on the START_DOCUMENT event, which getEventType reports before
        // anything else is read.
        List<SchoolModelInfo> schools = null;
        SchoolModelInfo school = null;
        //获取XmlPullParser的实例
        XmlPullParser parser = Xml.newPullParser();
        //设置输入流 并指明编码方式
        parser.setInput(is, "UTF-8");
        //获取当前事件类型
        int evtType = parser.getEventType();
        while (evtType != XmlPullParser.END_DOCUMENT) {
            switch (evtType) {
                case XmlPullParser.START_DOCUMENT:
                    schools = new ArrayList<SchoolModelInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("school")) {
                        school = new SchoolModelInfo();
                        // An id given as an attribute is read here; a later id child element
                        // overwrites it.
                        String id = parser.getAttributeValue(null, "id");
                        if (id != null) {
                            school.setId(Integer.parseInt(id));
                        }
                    } else if (parser.getName().equals("id")) {
                        // Advancing once moves onto the element's text, and the loop's own next
                        // call then lands on the closing tag. For example, with <name>A</name> the
                        // name is set to A and the loop resumes at the end tag of name.
                        evtType = parser.next();
                        school.setId(Integer.parseInt(parser.getText()));
                    } else if (parser.getName().equals("name")) {
                        evtType = parser.next();
                        school.setName(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only a closing school tag adds the current object to the list; the reference
                    // is then cleared for the next school.
                    if (parser.getName().equals("school")) {
                        schools.add(school);
                        school = null;
                    }
                    break;
                default:
                    break;
            }
            evtType = parser.next();
        }
        return schools;
    }

    @Override
    public String serialize(List<SchoolModelInfo> schools) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        //设置xml声明
        serializer.startDocument("UTF-8", true);
        //设置根节点
        serializer.startTag("", "schools");
        //设置school节点
        for (SchoolModelInfo school : schools) {
            serializer.startTag("", "school");
            // The int id is turned into a String by concatenation, because attribute values are
            // text.
            serializer.attribute("", "id", school.getId() + "");
            //设置name节点
            serializer.startTag("", "name");
            serializer.text(school.getName());
            serializer.endTag("", "name");

            serializer.endTag("", "school");
        }
        serializer.endTag("", "schools");
        //写完继续
        serializer.endDocument();
        return writer.toString();
    }

}
