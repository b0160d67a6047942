/*
 * Header data for a center: id, name, address, dest, coordinates, contact info, tags, an image,
 * counts of courses, students and teachers, and a total score. Only the id and course_num are
 * ints; the other counts, the score and the latitude and longitude are strings, so callers must
 * parse them before doing any arithmetic. Every accessor stores or returns its value unchanged.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class CenterTitleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //课程中心id
    private int c_id;
    //课程中心名称
    private String c_name;
    //课程中心地址
    private String c_add;
    //地图目的地
    private String dest;
    //中心纬度
    private String center_lat;
    //中心经度
    private String center_lng;
    //课程中心联系信息
    private CenterDetailseConnetInfo connect_info;
    //课程中心标签
    private List<String> signature;
    //课程中心图片
    private String img_url;
    //课程数量
    private int course_num;
    //学员数量
    private String student_num;
    //总评分
    private String sum_point;
    //讲师数量
    private String teacher_num;

    /**
     * Returns the raw string, which is null if it was never set, because no default is assigned.
     */
    public String getTeacher_num() {
        return teacher_num;
    }

    public void setTeacher_num(String teacher_num) {
        this.teacher_num = teacher_num;
    }

    public String getSum_point() {
        return sum_point;
    }

    public void setSum_point(String sum_point) {
        this.sum_point = sum_point;
    }

    public String getStudent_num() {
        return student_num;
    }

    public void setStudent_num(String student_num) {
        this.student_num = student_num;
    }

    /**
     * Defaults to 0 when never set, unlike the string counts, which default to null.
     */
    public int getCourse_num() {
        return course_num;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<String> getSignature() {
        return signature;
    }

    public void setSignature(List<String> signature) {
        this.signature = signature;
    }

    public CenterDetailseConnetInfo getConnect_info() {
        return connect_info;
    }

    public void setConnect_info(CenterDetailseConnetInfo connect_info) {
        this.connect_info = connect_info;
    }

    /**
     * Longitude and latitude are separate strings; a map position needs both parsed, for example
     * with Double.parseDouble on each, and either one being null makes that call throw.
     */
    public String getCenter_lng() {
        return center_lng;
    }

    public void setCenter_lng(String center_lng) {
        this.center_lng = center_lng;
    }

    public String getCenter_lat() {
        return center_lat;
    }

    public void setCenter_lat(String center_lat) {
        this.center_lat = center_lat;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getC_add() {
        return c_add;
    }

    public void setC_add(String c_add) {
        this.c_add = c_add;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    /**
     * An int here, while CenterInfo keeps its id as a String, so comparing the two needs a
     * conversion.
     */
    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }


}
