/*
 * Turns JSON response text into the app's info objects, and every method here is static, with no
 * fields or shared state between calls. Most public parsers first read a response envelope with
 * the keys status, success, msg and obj. They take obj as text through getString and parse it
 * again, either inline or in a helper, which then fills a CommonInfo, a list, or a dedicated
 * result object. Helpers can also be called on their own with just the inner text. Each method
 * catches every Exception itself and returns what it has built so far, so callers get partly
 * filled or empty objects instead of errors, and must check for null fields and missing status.
 */
package com.pritera.utils;

import android.util.Log;

import com.pritera.info.CarouselInfo;
import com.pritera.info.CenterCoursebaoInfo;
import com.pritera.info.CenterDetailsInfo;
import com.pritera.info.CenterInfo;
import com.pritera.info.CenterLinkManInfo;
import com.pritera.info.CenterTimeListInfo;
import com.pritera.info.CenterYueKwInfo;
import com.pritera.info.ClassBaoInfo;
import com.pritera.info.ComboInfo;
import com.pritera.info.CommentInfo;
import com.pritera.info.CommentsInfo;
import com.pritera.info.CommonInfo;
import com.pritera.info.CouponInfo;
import com.pritera.info.CourseBaoInfo;
import com.pritera.info.CourseInfo;
import com.pritera.info.CoursePackageInfo;
import com.pritera.info.FavoriteTeacherInfo;
import com.pritera.info.FriendInfo;
import com.pritera.info.FriendListInfo;
import com.pritera.info.MapCenterInfo;
import com.pritera.info.MyOrderInfo;
import com.pritera.info.MyOrderTotalInfo;
import com.pritera.info.OrgCoursebaoInfo;
import com.pritera.info.OrganizationInfo;
import com.pritera.info.RecommendTeacherInfo;
import com.pritera.info.ResumeInfo;
import com.pritera.info.RoomInfo;
import com.pritera.info.SelfInfo;
import com.pritera.info.StayStudyInfo;
import com.pritera.info.StudedInfo;
import com.pritera.info.SubjectInfo;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.info.TeacherInfo;
import com.pritera.info.TimeInfo;
import com.pritera.info.TimeListInfo;
import com.pritera.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless collection of static parsers. Each method builds its result from scratch, so calls may
 * run in any order and from any thread without affecting one another.
 */
public class JSONUtil {
    /**
     * Reads the envelope plus obj.adphotos, an array of image strings, and wraps them in a
     * CarouselInfo on the returned CommonInfo. For adphotos ["a.jpg","b.jpg"] the loop adds both
     * strings in array order, so the carousel holds a two-element list.
     */
    public static CommonInfo parserCarouselJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        CarouselInfo carouselInfo = null;
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            // getString on a nested object yields its JSON text, which is why it is parsed a
            // second time on the next line. A missing obj or adphotos key throws and lands in the
            // outer catch with nothing set.
            String obj = mObject.getString("obj");
            JSONObject m = new JSONObject(obj);
            String adphotos = m.getString("adphotos");

            // An empty adphotos string skips parsing and leaves the carousel null, while still
            // recording status, success and msg below.
            if (!"".equals(adphotos) && adphotos != null) {
                JSONArray mArray = new JSONArray(adphotos);
                ArrayList<String> images = new ArrayList<String>();
                // This inner handler returns at once, before status, success and msg are copied. A
                // bad element therefore yields a CommonInfo with no envelope fields and no
                // carousel.
                try {
                    for (int i = 0; i < mArray.length(); i++) {
                        String imageUrl = mArray.getString(i);
                        images.add(imageUrl);
                        carouselInfo = new CarouselInfo(images);
                    }
                    mCommonInfo.setCarouselInfo(carouselInfo);
                } catch (Exception e) {
                    return mCommonInfo;
                }
            } else {
                mCommonInfo.setCarouselInfo(null);
            }
            // The envelope fields are copied only after the image work succeeds, so an exception
            // anywhere above leaves all three unset.
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Parses a login response. It copies the envelope and hands obj to parserUserInfoJson, storing
     * the resulting user on the CommonInfo.
     */
    public static CommonInfo parserLoginJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {

            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            // parserUserInfoJson catches its own errors and returns null rather than throwing. A
            // malformed or incomplete user object still lets status, success and msg be recorded,
            // with a null UserInfo.
            UserInfo userInfo = parserUserInfoJson(obj);
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setUserInfo(userInfo);
        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Builds a UserInfo from one JSON object holding twenty fields, and returns null if the text
     * cannot be parsed or any of the keys is absent. The object is constructed only after every
     * read succeeds, so there is no partially filled result.
     */
    public static UserInfo parserUserInfoJson(String json) {
        UserInfo userInfo = null;
        try {
            JSONObject mObject = new JSONObject(json);
            String id = mObject.getString("id");
            String userName = mObject.getString("userName");
            String userType = mObject.getString("userType");
            String schoolName = mObject.getString("schoolName");
            String classId = mObject.getString("classId");
            String account = mObject.getString("account");
            String image = mObject.getString("image");
            String bornday = mObject.getString("bornday");
            String sex = mObject.getString("sex");
            String educode = mObject.getString("educode");
            String customAccount = mObject.getString("customAccount");
            String schoolId = mObject.getString("schoolId");
            String imgurl = mObject.getString("imgurl");
            String className = mObject.getString("className");
            String sysid = mObject.getString("sysid");
            String defaultRoleid = mObject.getString("defaultRoleid");
            String deptId = mObject.getString("deptId");
            String HX_account = mObject.getString("HX_account");
            String HX_pwd = mObject.getString("HX_pwd");// 环信密码
            // getInt throws when stutime is missing or not numeric, which also makes the whole
            // result null.
            int stutime = mObject.getInt("stutime");// 学习时长
            userInfo = new UserInfo(id, userName, userType, schoolName,
                    classId, account, image, bornday, sex, educode,
                    customAccount, schoolId, imgurl, className, sysid,
                    defaultRoleid, deptId, HX_account, HX_pwd, stutime);
        } catch (Exception e) {
        }
        return userInfo;
    }

    /**
     * Reads only the envelope of a register response into a CommonInfo. Nothing beyond status,
     * success and msg is kept.
     */
    public static CommonInfo parserRegisterJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            // obj is read and its value thrown away; the call still makes a missing obj key throw,
            // so such a response leaves the envelope fields unset.
            mObject.getString("obj");
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);

        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Parses a response whose obj is an array of map points. The list is built by
     * parserMapCenterInfoJson and stored with the envelope fields.
     */
    public static CommonInfo parserMapCenterJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {

            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            ArrayList<MapCenterInfo> mapCenterInfos = parserMapCenterInfoJson(obj);
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setMapCenterInfos(mapCenterInfos);


        } catch (Exception e) {
            // This wrapper prints the stack trace of a failure instead of discarding it silently.
            // The CommonInfo is returned either way.
            e.printStackTrace();
        }
        return mCommonInfo;
    }

    /**
     * Converts a JSON array of center records into MapCenterInfo objects, one per element, in
     * array order. The list is created before the try, so a failure at element k returns the first
     * k entries instead of null or an empty list.
     */
    public static ArrayList<MapCenterInfo> parserMapCenterInfoJson(String json) {
        ArrayList<MapCenterInfo> mapCenterInfos = new ArrayList<MapCenterInfo>();
        try {
            JSONArray mArray = new JSONArray(json);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObject = mArray.getJSONObject(i);
                String id = mObject.getString("id");
                String c_name = mObject.getString("c_name");
                String c_add = mObject.getString("c_add");
                String lat_pos = mObject.getString("lat_pos");
                String lng_pos = mObject.getString("lng_pos");
                String img_url = mObject.getString("img_url");
                String contact_id = mObject.getString("contact_id");
                String contact_name = mObject.getString("contact_name");
                String tel_num = mObject.getString("tel_num");
                ArrayList<String> tels = new ArrayList<String>();
                if (!"".equals(tel_num) || tel_num != null) {
                    // tel_num holds an array as JSON text. Each element's string form is appended,
                    // so ["123","456"] becomes a two-item tels list passed to the constructor
                    // below.
                    JSONArray array = new JSONArray(tel_num);
                    for (int j = 0; j < array.length(); j++) {
                        String tel = array.getString(j);
                        tels.add(tel);
                    }
                }

                String price = mObject.getString("price");
                String dest = mObject.getString("dest");

                MapCenterInfo mapCenterInfo = new MapCenterInfo(id, c_name,
                        c_add, lat_pos, lng_pos, img_url, contact_id,
                        contact_name, tels, price, dest);
                mapCenterInfos.add(mapCenterInfo);

            }


            // The early return and the one after the catch hand back the same list object. The
            // only difference is whether every element was reached.
            return mapCenterInfos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapCenterInfos;
    }

    /**
     * Parses a response whose obj is an array of objects and keeps only each element's tip_str
     * value as a plain string list. The envelope and keywords are set only after the loop, so one
     * bad element drops them all.
     */
    public static CommonInfo parserKeyWordJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            JSONArray mArray = new JSONArray(obj);
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject m = mArray.getJSONObject(i);
                String tip_str = m.getString("tip_str");
                keys.add(tip_str);
            }
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setKeyWords(keys);
        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Parses a search response whose obj is an array of teacher records, using
     * parserTeacherInfoJson, and stores it with the envelope fields.
     */
    public static CommonInfo parserSearchResultJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            // parserTeacherInfoJson swallows its own errors and returns what it parsed. A bad
            // teacher element shortens the list but does not stop status, success and msg from
            // being set.
            ArrayList<TeacherInfo> teacherInfos = parserTeacherInfoJson(obj);
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setTeacherInfos(teacherInfos);
        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Builds a TeacherInfo for every element of a JSON array, reading twelve string keys from
     * each. A failure stops the loop and returns the teachers collected before it.
     */
    public static ArrayList<TeacherInfo> parserTeacherInfoJson(String json) {
        ArrayList<TeacherInfo> teacherInfos = new ArrayList<TeacherInfo>();

        try {
            JSONArray mArray = new JSONArray(json);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObject = mArray.getJSONObject(i);
                String t_id = mObject.getString("t_id");
                String t_name = mObject.getString("t_name");
                String desc = mObject.getString("desc");
                String price = mObject.getString("price");
                String techage = mObject.getString("techage");
                String img_url = mObject.getString("img_url");
                String dest = mObject.getString("dest");
                String entps = mObject.getString("entps");
                String sub_id = mObject.getString("sub_id");
                String grade_id = mObject.getString("grade_id");
                String com_num = mObject.getString("com_num");
                String sub_info = mObject.getString("sub_info");
                // The nulls fill constructor slots for data this response does not carry, so those
                // TeacherInfo fields stay null for search results.
                TeacherInfo teacherInfo = new TeacherInfo(t_id, t_name, desc,
                        price, techage, img_url, dest, null, null, null, entps,
                        sub_id, grade_id, com_num, null, sub_info);
                teacherInfos.add(teacherInfo);
            }
        } catch (Exception e) {
        }
        return teacherInfos;
    }

    /**
     * Parses a recommendation response. obj is an object with a teacher array and a course array,
     * which parserRecommendTeacherInfoJson turns into one RecommendTeacherInfo.
     */
    public static CommonInfo parserRecommend1Json(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            RecommendTeacherInfo recommendTeacherInfo = parserRecommendTeacherInfoJson(obj);
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setRecommendTeacherInfo(recommendTeacherInfo);
        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Reads r_teacher, an array of {id, realname, imgurl}, and r_course, an array of {s_id,
     * s_name}, into two lists. The returned object is never null, but its lists are set only when
     * both arrays parse completely.
     */
    public static RecommendTeacherInfo parserRecommendTeacherInfoJson(
            String json) {
        RecommendTeacherInfo recommendTeacherInfo = new RecommendTeacherInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String r_teacher = mObject.getString("r_teacher");
            JSONArray array1 = new JSONArray(r_teacher);
            List<TeacherInfo> teacherInfos = new ArrayList<>();
            for (int i = 0; i < array1.length(); i++) {
                JSONObject object1 = array1.getJSONObject(i);
                String id = object1.getString("id");
                String realname = object1.getString("realname");
                String imgurl = object1.getString("imgurl");
                // Only three fields are filled through setters here, so other TeacherInfo fields
                // keep whatever the no-argument constructor gives them.
                TeacherInfo teacherInfo = new TeacherInfo();
                teacherInfo.setT_id(id);
                teacherInfo.setRealname(realname);
                teacherInfo.setImg_url(imgurl);
                teacherInfos.add(teacherInfo);
            }
            String r_course = mObject.getString("r_course");
            JSONArray array2 = new JSONArray(r_course);
            List<SubjectInfo> subjectInfos = new ArrayList<>();
            for (int i = 0; i < array2.length(); i++) {
                JSONObject object2 = array2.getJSONObject(i);
                String s_id = object2.getString("s_id");
                String s_name = object2.getString("s_name");
                SubjectInfo subjectInfo = new SubjectInfo(s_id, s_name);
                subjectInfos.add(subjectInfo);
            }
            // Both lists are stored together at the end. A failure in the second array therefore
            // discards the already parsed teacher list as well.
            recommendTeacherInfo.setTeacherInfos(teacherInfos);
            recommendTeacherInfo.setSubjectInfos(subjectInfos);
        } catch (Exception e) {
        }
        return recommendTeacherInfo;
    }

    /**
     * Parses a teacher detail response, delegating obj to parserTeacherDetailsInfoJson, and stores
     * the result next to the envelope fields.
     */
    public static CommonInfo parserTeacherDetailsJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            TeacherDetailsInfo teacherDetailsInfo = parserTeacherDetailsInfoJson(obj);
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setTeacherDetailsInfo(teacherDetailsInfo);
        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Fills one TeacherDetailsInfo from a large object: profile fields, photo and resume arrays,
     * nested courses with packages and time slots, organization fields, rating sums, and one
     * featured comment. Fields are written as soon as they are read, so on failure the returned
     * object keeps everything set before the failing key and nothing after it.
     */
    private static TeacherDetailsInfo parserTeacherDetailsInfoJson(String obj) {
        TeacherDetailsInfo teacherDetailsInfo = new TeacherDetailsInfo();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            String t_id = jsonObject.getString("t_id");
            String gid = jsonObject.getString("gid");
            String t_name = jsonObject.getString("t_name");
            String desc = jsonObject.getString("desc");
            String techage = jsonObject.getString("techage");
            String ent_id = jsonObject.getString("ent_id");
            String img_url = jsonObject.getString("img_url");
            String sex = jsonObject.getString("sex");
            String HX_account = jsonObject.getString("HX_account");
            int stu_nums = jsonObject.getInt("stu_nums");
            int stu_times = jsonObject.getInt("stu_times");
            // The simple fields are stored first. A later problem, for example in course_list,
            // still leaves the profile usable.
            teacherDetailsInfo.setT_id(t_id);
            teacherDetailsInfo.setGid(gid);
            teacherDetailsInfo.setT_name(t_name);
            teacherDetailsInfo.setDesc(desc);
            teacherDetailsInfo.setTechage(techage);
            teacherDetailsInfo.setEnt_id(ent_id);
            teacherDetailsInfo.setImg_url(img_url);
            teacherDetailsInfo.setSex(sex);
            teacherDetailsInfo.setHX_account(HX_account);
            teacherDetailsInfo.setStu_nums(stu_nums);
            teacherDetailsInfo.setStu_times(stu_times);
            // getBoolean throws if have_colleted is missing or not a boolean, which stops all
            // later fields from being set.
            boolean have_colleted = jsonObject.getBoolean("have_colleted");
            teacherDetailsInfo.setHave_colleted(have_colleted);

            String photourl = jsonObject.getString("photourl");
            ArrayList<String> strings = null;
            // An empty array written exactly as "[]" gives a null photo list rather than an empty
            // one, so consumers must handle null here.
            if (!"[]".equals(photourl)) {
                strings = new ArrayList<String>();
                JSONArray array = new JSONArray(photourl);
                for (int i = 0; i < array.length(); i++) {
                    String string = array.getString(i);
                    strings.add(string);
                }

            }
            teacherDetailsInfo.setPhotourl(strings);

            String resume = jsonObject.getString("resume");
            ArrayList<ResumeInfo> resumeInfos = null;
            // The same "[]" rule applies to resume. Each entry needs startime, endtime and
            // contents, all read as text.
            if (!"[]".equals(resume)) {
                resumeInfos = new ArrayList<>();
                JSONArray array = new JSONArray(resume);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject2 = array.getJSONObject(i);
                    String startime = jsonObject2.getString("startime");
                    String endtime = jsonObject2.getString("endtime");
                    String contents = jsonObject2.getString("contents");
                    ResumeInfo resumeInfo = new ResumeInfo(startime, endtime,
                            contents);
                    resumeInfos.add(resumeInfo);
                }

            }
            teacherDetailsInfo.setResumeInfos(resumeInfos);

            String course_list = jsonObject.getString("course_list");
            ArrayList<CourseInfo> courseInfos = null;
            if (!"[]".equals(course_list) || !"null".equals(course_list)
                    || course_list != null || !"".equals(course_list)) {

                courseInfos = new ArrayList<>();
                JSONArray array = new JSONArray(course_list);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each course object carries its own package_list array and timeinfo array,
                    // parsed in the nested blocks below and passed into its CourseInfo.
                    String c_id = object.getString("c_id");
                    String c_name = object.getString("c_name");
                    String price = object.getString("price");
                    String package_list = object.getString("package_list");
                    ArrayList<ComboInfo> couponInfos = null;
                    if (!"[]".equals(package_list) || !"".equals(package_list)
                            || package_list != null
                            || !"null".equals(package_list)) {
                        couponInfos = new ArrayList<>();
                        JSONArray array2 = new JSONArray(package_list);
                        for (int j = 0; j < array2.length(); j++) {
                            JSONObject object2 = array2.getJSONObject(j);
                            String id = object2.getString("id");
                            // Package entries become ComboInfo objects from id, hour and discount,
                            // kept as strings exactly as the server sent them.
                            String hour = object2.getString("hour");
                            String discount = object2.getString("discount");
                            ComboInfo couponInfo = new ComboInfo(id, hour,
                                    discount);
                            couponInfos.add(couponInfo);
                        }

                    }
                    String contents = object.getString("contents");
                    String actbtime = object.getString("actbtime");
                    String actetime = object.getString("actetime");
                    String timeinfo = object.getString("timeinfo");

                    ArrayList<TimeInfo> timeInfos = null;
                    // Time slots are skipped, leaving timeInfos null, when timeinfo is "[]", the
                    // text "null" that getString returns for a JSON null, or an empty string.
                    if (!"[]".equals(timeinfo) && !"null".equals(timeinfo)
                            && !"".equals(timeinfo) && timeinfo != null) {
                        timeInfos = new ArrayList<>();
                        JSONArray array3 = new JSONArray(timeinfo);
                        for (int x = 0; x < array3.length(); x++) {
                            JSONObject object3 = array3.getJSONObject(x);
                            String day_str = object3.getString("day_str");
                            String btime = object3.getString("btime");
                            String etime = object3.getString("etime");
                            TimeInfo timeInfo = new TimeInfo(day_str, btime,
                                    etime);
                            timeInfos.add(timeInfo);
                        }
                    }


                    // This CourseInfo constructor takes the packages and time slots together, so a
                    // course whose packages parsed but whose slots failed is never added.
                    CourseInfo courseInfo = new CourseInfo(c_id, c_name, price,
                            couponInfos, contents, actbtime, actetime, timeInfos);
                    courseInfos.add(courseInfo);
                }
            }
            teacherDetailsInfo.setCourse_list(courseInfos);

            // For ent_id "0" the organization name and URL are set to empty strings and the
            // org_name and org_url keys are not read, so such responses may omit them. Any other
            // ent_id requires both keys.
            if ("0".equals(ent_id)) {
                teacherDetailsInfo.setOrg_name("");
                teacherDetailsInfo.setOrg_url("");
            } else {
                String org_name = jsonObject.getString("org_name");
                String org_url = jsonObject.getString("org_url");
                teacherDetailsInfo.setOrg_name(org_name);
                teacherDetailsInfo.setOrg_url(org_url);
            }
            // The rating sums and comment count are kept as strings; no arithmetic is done on them
            // here.
            String sum_point = jsonObject.getString("sum_point");
            String sum_one = jsonObject.getString("sum_one");
            String sum_two = jsonObject.getString("sum_two");
            String sum_three = jsonObject.getString("sum_three");
            String comment_num = jsonObject.getString("comment_num");
            teacherDetailsInfo.setSum_point(sum_point);
            teacherDetailsInfo.setSum_one(sum_one);
            teacherDetailsInfo.setSum_two(sum_two);
            teacherDetailsInfo.setSum_three(sum_three);
            teacherDetailsInfo.setComment_num(comment_num);
            String show_comment = jsonObject.getString("show_comment");
            CommentInfo commentInfo = null;
            if (!"".equals(show_comment) || show_comment != null
                    || !"null".equals(show_comment)) {
                // show_comment holds a single comment object whose thirteen keys match those of
                // the comment list in parserCommentJson. It is attached as the featured
                // CommentInfo.
                JSONObject object4 = new JSONObject(show_comment);
                String id = object4.getString("id");
                String teacher_id = object4.getString("teacher_id");
                String all_point = object4.getString("all_point");
                String teach_id = object4.getString("teach_id");
                String comment_type = object4.getString("comment_type");
                String point_one = object4.getString("point_one");
                String point_two = object4.getString("point_two");
                String point_three = object4.getString("point_three");
                String contents = object4.getString("contents");
                String student_id = object4.getString("student_id");
                String student_name = object4.getString("student_name");
                String mtime = object4.getString("mtime");
                String teach_name = object4.getString("teach_name");
                commentInfo = new CommentInfo(id, teacher_id, all_point,
                        teach_id, comment_type, point_one, point_two,
                        point_three, contents, student_id, student_name, mtime,
                        teach_name);
            }
            teacherDetailsInfo.setCommentInfo(commentInfo);

        } catch (Exception e) {
            // Failures print a stack trace and the partly filled object is still returned, so the
            // wrapper sets it on the CommonInfo regardless.
            e.printStackTrace();
        }

        return teacherDetailsInfo;
    }

    /**
     * Returns the favorite list from a response. It uses the success flag only to decide whether
     * to parse obj, and status and msg are discarded.
     */
    public static ArrayList<FavoriteTeacherInfo> parserFavoriteResultJson(
            String json) {
        ArrayList<FavoriteTeacherInfo> TeacherInfos = new ArrayList<FavoriteTeacherInfo>();
        try {
            JSONObject mObject = new JSONObject(json);
            // These reads keep only their side effect: a missing status or msg key throws and
            // yields the empty list.
            mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            mObject.getString("msg");
            String obj = mObject.getString("obj");
            // When success is false the empty list created above is returned, so callers cannot
            // tell a failed call from an empty favorites list.
            if (success) {
                TeacherInfos = parserFavoriteTeacherInfoJson(obj);
            }
        } catch (Exception e) {
        }
        return TeacherInfos;
    }

    /**
     * Parses a comment page. obj is an object whose comments key holds an array of comment
     * objects, each converted into a CommentInfo and collected into a CommentsInfo.
     */
    public static CommonInfo parserCommentJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            JSONObject jsonObject = new JSONObject(obj);
            String comments = jsonObject.getString("comments");
            JSONArray array = new JSONArray(comments);
            ArrayList<CommentInfo> commentInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object4 = array.getJSONObject(i);
                String id = object4.getString("id");
                String teacher_id = object4.getString("teacher_id");
                String all_point = object4.getString("all_point");
                String teach_id = object4.getString("teach_id");
                String comment_type = object4.getString("comment_type");
                String point_one = object4.getString("point_one");
                String point_two = object4.getString("point_two");
                String point_three = object4.getString("point_three");
                String contents = object4.getString("contents");
                String student_id = object4.getString("student_id");
                String student_name = object4.getString("student_name");
                String mtime = object4.getString("mtime");
                String teach_name = object4.getString("teach_name");
                CommentInfo commentInfo = new CommentInfo(id, teacher_id,
                        all_point, teach_id, comment_type, point_one, point_two,
                        point_three, contents, student_id, student_name, mtime,
                        teach_name);
                commentInfos.add(commentInfo);
            }
            // CommentsInfo and the envelope are set only after every comment parses. One bad entry
            // leaves the CommonInfo with no status and no comments.
            CommentsInfo commentsInfo = new CommentsInfo(commentInfos);
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setCommentsInfo(commentsInfo);
        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Parses a center detail response into a CenterDetailsInfo. It reads phones, contact person,
     * signature, photos, self-study slots, rooms, courses with packages, and an optional featured
     * comment with rating totals.
     */
    public static CommonInfo parserCenterDetailsJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            // The detail object is built only after every section parses. Any exception skips the
            // setters below, leaving status, success, msg and details all unset.
            CenterDetailsInfo centerDetailsInfo = null;
            JSONObject jsonObject = new JSONObject(obj);
            String c_id = jsonObject.getString("c_id");
            String c_name = jsonObject.getString("c_name");
            String c_add = jsonObject.getString("c_add");
            String tel_num = jsonObject.getString("tel_num");
            ArrayList<String> tels = new ArrayList<>();
            if (!"[]".equals(tel_num) || !tel_num.isEmpty()
                    || !"".equals(tel_num) || tel_num != null) {
                // tel_num is an array in JSON text form. Each phone is appended as its string
                // value, so ["010","020"] gives two entries.
                JSONArray array = new JSONArray(tel_num);
                for (int i = 0; i < array.length(); i++) {
                    String s = array.getString(i);
                    tels.add(s);
                }
            }
            String desc = jsonObject.getString("desc");
            String connect_info = jsonObject.getString("connect_info");
            CenterLinkManInfo centerLinkManInfo = null;
            // The contact person is parsed only when connect_info is neither empty nor the text
            // "null". Otherwise centerLinkManInfo stays null.
            if (!connect_info.isEmpty() && !"".equals(connect_info)
                    && !"null".equals(connect_info)) {
                JSONObject object1 = new JSONObject(connect_info);
                String friend_id = object1.getString("friend_id");
                // friend_type and mtime are read as ints here, so non-numeric values throw and
                // abort the whole center parse.
                int friend_type = object1.getInt("friend_type");
                int mtime = object1.getInt("mtime");
                String userId = object1.getString("userId");
                String receiverName = object1.getString("receiverName");
                String userName = object1.getString("userName");
                String userImg = object1.getString("userImg");
                String receiverid = object1.getString("receiverid");
                String HX_account = object1.getString("HX_account");
                centerLinkManInfo = new CenterLinkManInfo(friend_id,
                        friend_type, mtime, userId, receiverName, userName,
                        userImg, receiverid, HX_account);
            }
            String signature = jsonObject.getString("signature");
            ArrayList<String> sgins = new ArrayList<>();
            // A literal "[]" signature gives a null list instead of an empty one. Any other text
            // must be a valid JSON array.
            if (!"[]".equals(signature)) {
                JSONArray array2 = new JSONArray(signature);
                for (int i = 0; i < array2.length(); i++) {
                    String s2 = array2.getString(i);
                    sgins.add(s2);
                }
            } else
                sgins = null;
            String img_url = jsonObject.getString("img_url");
            String photourl = jsonObject.getString("photourl");
            ArrayList<String> photourls = new ArrayList<>();
            if (!"[]".equals(photourl) || !photourl.isEmpty()
                    || !"".equals(photourl) || photourl != null) {
                JSONArray array2 = new JSONArray(photourl);
                for (int i = 0; i < array2.length(); i++) {
                    String s2 = array2.getString(i);
                    photourls.add(s2);
                }
            } else
                photourls = null;
            String self_info = jsonObject.getString("self_info");
            ArrayList<SelfInfo> selfInfos = new ArrayList<>();
            // Self-study entries each need id, day, btime, etime and price. The price stays a
            // string.
            if (!"[]".equals(self_info) || !self_info.isEmpty()
                    || !"".equals(self_info) || self_info != null) {
                JSONArray array2 = new JSONArray(self_info);
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject object = array2.getJSONObject(i);
                    String id = object.getString("id");
                    String day = object.getString("day");
                    String btime = object.getString("btime");
                    String etime = object.getString("etime");
                    String price = object.getString("price");
                    SelfInfo selfInfo = new SelfInfo(id, day, btime, etime,
                            price);
                    selfInfos.add(selfInfo);
                }
            } else
                selfInfos = null;
            String room_info = jsonObject.getString("room_info");
            ArrayList<RoomInfo> roomInfos = new ArrayList<>();
            // Rooms use the same "[]" means null rule as signatures. Each room object supplies id,
            // day, btime and etime.
            if ("[]".equals(room_info)) {
                roomInfos = null;
            } else {
                JSONArray array3 = new JSONArray(room_info);
                for (int i = 0; i < array3.length(); i++) {
                    JSONObject object2 = array3.getJSONObject(i);
                    String id = object2.getString("id");
                    String day = object2.getString("day");
                    String btime = object2.getString("btime");
                    String etime = object2.getString("etime");
                    RoomInfo roomInfo = new RoomInfo(id, day, btime, etime);
                    roomInfos.add(roomInfo);
                }
            }
            String course_info = jsonObject.getString("course_info");
            ArrayList<CourseInfo> courseInfos = new ArrayList<>();
            if (!"[]".equals(course_info) || !course_info.isEmpty()
                    || !"".equals(course_info) || course_info != null) {
                JSONArray array4 = new JSONArray(course_info);
                for (int i = 0; i < array4.length(); i++) {
                    JSONObject object3 = array4.getJSONObject(i);
                    String id = object3.getString("id");
                    String cname = object3.getString("cname");
                    String btime = object3.getString("btime");
                    String etime = object3.getString("etime");
                    String price = object3.getString("price");
                    String package_list = object3.getString("package_list");
                    ArrayList<ComboInfo> comboInfos = new ArrayList<>();
                    // A package_list of "[]" stores null for that course's packages. Otherwise
                    // each entry becomes a ComboInfo from id, hour and discount.
                    if ("[]".equals(package_list)) {
                        comboInfos = null;
                    } else {
                        JSONArray array3 = new JSONArray(package_list);
                        for (int j = 0; j < array3.length(); j++) {
                            JSONObject object2 = array3.getJSONObject(j);
                            String ids = object2.getString("id");
                            String hour = object2.getString("hour");
                            String discount = object2.getString("discount");
                            ComboInfo comboInfo = new ComboInfo(ids, hour,
                                    discount);
                            comboInfos.add(comboInfo);
                        }
                    }
                    // This overload receives btime and etime where the teacher detail parser
                    // passes activity times and slots, so CourseInfo is built differently
                    // depending on the caller.
                    CourseInfo courseInfo = new CourseInfo(id, cname, price,
                            btime, etime, comboInfos);
                    courseInfos.add(courseInfo);
                }
            } else
                courseInfos = null;
            String show_comment = jsonObject.getString("show_comment");
            CommentInfo commentInfo = null;
            // The featured comment is read only when show_comment is neither the text "null" nor
            // empty. In that case it must be a valid JSON object.
            if (!show_comment.equals("null") && !"".equals(show_comment)) {
                JSONObject jsonObject2 = new JSONObject(show_comment);
                String id = jsonObject2.getString("id");
                String teacher_id = jsonObject2.getString("teacher_id");
                String all_point = jsonObject2.getString("all_point");
                String teach_id = jsonObject2.getString("teach_id");
                String teach_name = jsonObject2.getString("teach_name");
                String comment_type = jsonObject2.getString("comment_type");
                String point_one = jsonObject2.getString("point_one");
                String point_two = jsonObject2.getString("point_two");
                String point_three = jsonObject2.getString("point_three");
                String contents = jsonObject2.getString("contents");
                String student_id = jsonObject2.getString("student_id");
                String student_name = jsonObject2.getString("student_name");
                String mtime = jsonObject2.getString("mtime");

                // Besides the comment's own fields, this object carries the center's rating
                // totals. comment_num is read with getInt, unlike the string comment_num in the
                // teacher parser.
                String sum_point = jsonObject2.getString("sum_point");
                String sum_one = jsonObject2.getString("sum_one");
                String sum_two = jsonObject2.getString("sum_two");
                String sum_three = jsonObject2.getString("sum_three");
                int comment_num = jsonObject2.getInt("comment_num");

                commentInfo = new CommentInfo(id, teacher_id, all_point,
                        teach_id, comment_type, point_one, point_two,
                        point_three, contents, student_id, student_name, mtime,
                        teach_name, sum_point, sum_one, sum_two, sum_three,
                        comment_num);

            }
            // The argument order here fixes which value fills which CenterDetailsInfo field. Keep
            // it in step with the constructor when adding sections.
            centerDetailsInfo = new CenterDetailsInfo(c_id, c_name, c_add,
                    tels, desc, centerLinkManInfo, sgins, img_url, photourls,
                    selfInfos, roomInfos, courseInfos, commentInfo);
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setCenterDetailsInfo(centerDetailsInfo);

        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Parses a schedule response whose obj is an array of lesson records into CourseBaoInfo
     * objects, each with btime, etime, teacher_name, desc, address and course_name.
     */
    public static CommonInfo parserMyCourseScheduleJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            // An obj of "", "[]" or the text "null" stores a null schedule list but still records
            // the envelope below.
            if ("".equals(obj) || "[]".equals(obj) || "null".equals(obj)) {
                mCommonInfo.setCourseBaoInfos(null);
            } else {
                ArrayList<CourseBaoInfo> courseBaoInfos = new ArrayList<>();
                JSONArray array = new JSONArray(obj);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String btime = jsonObject.getString("btime");
                    String etime = jsonObject.getString("etime");
                    String teacher_name = jsonObject.getString("teacher_name");
                    String desc = jsonObject.getString("desc");
                    String address = jsonObject.getString("address");
                    String course_name = jsonObject.getString("course_name");
                    CourseBaoInfo courseBaoInfo = new CourseBaoInfo(btime, etime, teacher_name, desc, address, course_name);
                    courseBaoInfos.add(courseBaoInfo);
                    mCommonInfo.setCourseBaoInfos(courseBaoInfos);
                }
            }
            // The envelope fields are set after the list. A malformed lesson entry throws past
            // them, leaving status, success and msg unset.
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);

        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Parses the purchased-course overview. obj is an object holding three lists, which
     * parserCoursePackage converts into one CoursePackageInfo.
     */
    public static CommonInfo parserMyCourseInformationJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            // Status, success and msg are stored before obj is examined, so they survive any later
            // parse failure.
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            // The package is parsed only on success. An obj of "", "[]" or "null" stores null
            // instead.
            if (success) {
                if ("".equals(obj) || "[]".equals(obj) || "null".equals(obj)) {
                    mCommonInfo.setCoursePackageInfo(null);
                } else {
                    CoursePackageInfo coursePackageInfo = parserCoursePackage(obj);
                    mCommonInfo.setCoursePackageInfo(coursePackageInfo);
                }

            }

        } catch (Exception e) {
        }
        return mCommonInfo;

    }

    /**
     * Reads normal_list, org_list and center_list and hands each to its own helper. Each helper
     * catches its own errors, so one bad list comes back empty or short without affecting the
     * other two.
     */
    private static CoursePackageInfo parserCoursePackage(String obj) {
        CoursePackageInfo coursePackageInfo = new CoursePackageInfo();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            String normal_list = jsonObject.getString("normal_list");
            ArrayList<ClassBaoInfo> classBaoInfos = parserClassBao(normal_list);
            String org_list = jsonObject.getString("org_list");
            ArrayList<OrgCoursebaoInfo> orgCoursebaoInfos = parserOrgCoursebao(org_list);
            String center_list = jsonObject.getString("center_list");
            ArrayList<CenterCoursebaoInfo> centerCoursebaoInfos = parserCenterCoursebao(center_list);

            // The placeholder from the first line is replaced only here. A missing list key
            // returns the empty CoursePackageInfo built at the start.
            coursePackageInfo = new CoursePackageInfo(classBaoInfos, orgCoursebaoInfos, centerCoursebaoInfos);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return coursePackageInfo;
    }

    /**
     * Turns org_list into OrgCoursebaoInfo objects. A literal "[]" returns an empty list, and a
     * failure returns the entries parsed before it.
     */
    private static ArrayList<OrgCoursebaoInfo> parserOrgCoursebao(String org_list) {
        ArrayList<OrgCoursebaoInfo> orgCoursebaoInfos = new ArrayList<>();
        try {
            if (!("[]".equals(org_list))) {
                JSONArray array = new JSONArray(org_list);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String study_time_id = jsonObject.getString("study_time_id");
                    String tname = jsonObject.getString("tname");
                    String timg = jsonObject.getString("timg");
                    String tid = jsonObject.getString("tid");
                    boolean is_kwm = jsonObject.getBoolean("is_kwm");
                    String course_name = jsonObject.getString("course_name");
                    String course_id = jsonObject.getString("course_id");

                    String order_id = jsonObject.getString("order_id");

                    String left_course = jsonObject.getString("left_course");
                    String addres = jsonObject.getString("addres");
                    String price = jsonObject.getString("price");
                    // The constructor takes left_course before order_id, the reverse of the read
                    // order above. The argument order, not the local names, decides the fields.
                    OrgCoursebaoInfo orgCoursebaoInfo = new OrgCoursebaoInfo(study_time_id, tname, timg, tid, is_kwm, course_name, course_id, left_course, order_id, addres, price);
                    orgCoursebaoInfos.add(orgCoursebaoInfo);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return orgCoursebaoInfos;
    }

    /**
     * Same shape as the org list parser, but producing CenterCoursebaoInfo objects from
     * center_list entries. Here left_course and order_id are read in the order they are passed.
     */
    private static ArrayList<CenterCoursebaoInfo> parserCenterCoursebao(String center_list) {
        ArrayList<CenterCoursebaoInfo> centerCoursebaoInfos = new ArrayList<>();
        try {
            if (!("[]".equals(center_list))) {
                JSONArray array = new JSONArray(center_list);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String study_time_id = jsonObject.getString("study_time_id");
                    String tname = jsonObject.getString("tname");
                    String timg = jsonObject.getString("timg");
                    String tid = jsonObject.getString("tid");
                    boolean is_kwm = jsonObject.getBoolean("is_kwm");
                    String course_name = jsonObject.getString("course_name");
                    String course_id = jsonObject.getString("course_id");
                    String left_course = jsonObject.getString("left_course");
                    String order_id = jsonObject.getString("order_id");
                    String addres = jsonObject.getString("addres");
                    String price = jsonObject.getString("price");
                    CenterCoursebaoInfo centerCoursebaoInfo = new CenterCoursebaoInfo(study_time_id, tname, timg, tid, is_kwm, course_name, course_id, left_course, order_id, addres, price);
                    centerCoursebaoInfos.add(centerCoursebaoInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return centerCoursebaoInfos;
    }

    /**
     * Builds a ClassBaoInfo for every element of normal_list, including its centers, weekly time
     * lists, upcoming lessons and completed lessons. Every nested list follows the same rule: an
     * empty, "[]", or sometimes "null" value stores null rather than an empty list.
     */
    private static ArrayList<ClassBaoInfo> parserClassBao(String obj) {
        ArrayList<ClassBaoInfo> classBaoInfos = new ArrayList<>();
        try {
            if (!("[]".equals(obj))) {
                JSONArray array = new JSONArray(obj);
                for (int i = 0; i < array.length(); i++) {
                    // Each item is filled through setters and appended only at the end of the
                    // iteration. A failure inside an element discards that element and every later
                    // one, while keeping the earlier ones.
                    ClassBaoInfo classBaoInfo = new ClassBaoInfo();
                    JSONObject jsonObject = array.getJSONObject(i);
                    String study_time_id = jsonObject.getString("study_time_id");
                    String tname = jsonObject.getString("tname");
                    String timg = jsonObject.getString("timg");
                    String tid = jsonObject.getString("tid");
                    boolean is_kwm = jsonObject.getBoolean("is_kwm");
                    String course_name = jsonObject.getString("course_name");
                    String course_id = jsonObject.getString("course_id");

                    classBaoInfo.setStudy_time_id(study_time_id);
                    classBaoInfo.setTname(tname);
                    classBaoInfo.setTimg(timg);
                    classBaoInfo.setTid(tid);
                    classBaoInfo.setIs_kwm(is_kwm);
                    classBaoInfo.setCourse_name(course_name);
                    classBaoInfo.setCourse_id(course_id);
                    String center_list = jsonObject.getString("center_list");
                    // A center_list of "[]", "", or "null" stores null centers. Otherwise each
                    // entry gives a CenterInfo from id, cname and cdesc.
                    if ("[]".equals(center_list) || "".equals(center_list) || center_list == null || "null".equals(center_list)) {
                        classBaoInfo.setCenterInfos(null);
                    } else {
                        JSONArray array2 = new JSONArray(center_list);
                        ArrayList<CenterInfo> centerInfos = new ArrayList<>();
                        for (int j = 0; j < array2.length(); j++) {
                            JSONObject object = array2.getJSONObject(j);
                            String id = object.getString("id");
                            String cname = object.getString("cname");
                            String cdesc = object.getString("cdesc");
                            CenterInfo centerInfo = new CenterInfo(id, cname, cdesc);
                            centerInfos.add(centerInfo);
                        }
                        classBaoInfo.setCenterInfos(centerInfos);

                    }
                    // left_course is an int here, while the org and center list parsers keep it as
                    // a string.
                    int left_course = jsonObject.getInt("left_course");
                    classBaoInfo.setLeft_course(left_course);
                    String time_list = jsonObject.getString("time_list");
                    if ("[]".equals(time_list) || "".equals(time_list) || time_list == null || "null".equals(time_list)) {
                        classBaoInfo.setTimeListInfos(null);
                    } else {
                        JSONArray array3 = new JSONArray(time_list);
                        ArrayList<TimeListInfo> timeListInfos = new ArrayList<>();
                        for (int j = 0; j < array3.length(); j++) {
                            JSONObject object2 = array3.getJSONObject(j);
                            // Each time_list entry holds its own date_list array of strings plus
                            // one btime and etime shared by all those dates.
                            String date_list = object2.getString("date_list");
                            JSONArray array4 = new JSONArray(date_list);
                            ArrayList<String> dateLists = new ArrayList<>();
                            for (int k = 0; k < array4.length(); k++) {

                                String s = array4.getString(k);
                                dateLists.add(s);
                            }
                            String btime = object2.getString("btime");
                            String etime = object2.getString("etime");
                            TimeListInfo timeListInfo = new TimeListInfo(dateLists, btime, etime);
                            timeListInfos.add(timeListInfo);
                        }
                        classBaoInfo.setTimeListInfos(timeListInfos);

                    }
                    String order_id = jsonObject.getString("order_id");
                    // getDouble accepts numbers or numeric strings, and the value is narrowed to
                    // float. For example 199.5 stays exact, while 0.1 becomes the nearest float.
                    float price = (float) jsonObject.getDouble("price");
                    classBaoInfo.setOrder_id(order_id);
                    classBaoInfo.setPrice(price);
                    String coming_list = jsonObject.getString("coming_list");
                    // An upcoming list of "[]" or "" stores null. Otherwise each entry must carry
                    // cur_time, btime, etime, is_kwm, course_time, addres and center_id.
                    if ("[]".equals(coming_list) || "".equals(coming_list) || coming_list == null) {
                        classBaoInfo.setStayStudyInfos(null);
                    } else {
                        ArrayList<StayStudyInfo> stayStudyInfos = new ArrayList<>();
                        JSONArray array5 = new JSONArray(coming_list);
                        for (int j = 0; j < array5.length(); j++) {
                            JSONObject object3 = array5.getJSONObject(j);
                            String cur_time = object3.getString("cur_time");
                            String btime = object3.getString("btime");
                            String etime = object3.getString("etime");
                            boolean is_kwm2 = object3.getBoolean("is_kwm");
                            int course_time = object3.getInt("course_time");
                            String addres = object3.getString("addres");
                            int center_id = object3.getInt("center_id");
                            StayStudyInfo stayStudyInfo;
                            // When is_kwm is true, course_type is not read and 0 is passed
                            // instead, so those entries may omit the key. When it is false,
                            // course_type is required and must be an int.
                            if (is_kwm2) {
                                stayStudyInfo = new StayStudyInfo(cur_time, btime, etime, is_kwm2, course_time, 0, addres, center_id);
                            } else {
                                int course_type = object3.getInt("course_type");
                                stayStudyInfo = new StayStudyInfo(cur_time, btime, etime, is_kwm2, course_time, course_type, addres, center_id);
                            }
                            stayStudyInfos.add(stayStudyInfo);
                        }
                        classBaoInfo.setStayStudyInfos(stayStudyInfos);

                    }
                    String done_list = jsonObject.getString("done_list");
                    if ("[]".equals(done_list) || "".equals(done_list) || done_list == null) {
                        classBaoInfo.setStudedInfos(null);
                    } else {
                        ArrayList<StudedInfo> StudedInfos = new ArrayList<>();
                        JSONArray array6 = new JSONArray(done_list);
                        for (int j = 0; j < array6.length(); j++) {
                            JSONObject object4 = array6.getJSONObject(j);
                            String cur_time = object4.getString("cur_time");
                            String btime = object4.getString("btime");
                            String etime = object4.getString("etime");
                            boolean is_kwm3 = object4.getBoolean("is_kwm");
                            int course_time = object4.getInt("course_time");
                            String addres = object4.getString("addres");
                            int center_id = object4.getInt("center_id");
                            StudedInfo studedInfo;
                            // Completed lessons follow the same is_kwm rule: 0 for course_type
                            // when true, and the parsed course_type otherwise.
                            if (is_kwm3) {
                                studedInfo = new StudedInfo(cur_time, btime, etime, is_kwm3, course_time, 0, addres, center_id);
                            } else {
                                int course_type = object4.getInt("course_type");
                                studedInfo = new StudedInfo(cur_time, btime, etime, is_kwm3, course_time, course_type, addres, center_id);
                            }
                            StudedInfos.add(studedInfo);
                        }
                        classBaoInfo.setStudedInfos(StudedInfos);
                    }


                    classBaoInfos.add(classBaoInfo);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Besides printing the stack trace, the failure is written to the Android error log
            // under this tag. The list still returns the items finished before the failure.
            Log.e("解析异常=", e + "");
        }
        return classBaoInfos;
    }

    /**
     * Builds a FavoriteTeacherInfo from each element's six string keys. A bad element ends the
     * loop and returns what was collected.
     */
    public static ArrayList<FavoriteTeacherInfo> parserFavoriteTeacherInfoJson(
            String json) {
        ArrayList<FavoriteTeacherInfo> teacherInfos = new ArrayList<FavoriteTeacherInfo>();

        try {
            JSONArray mArray = new JSONArray(json);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObject = mArray.getJSONObject(i);
                String teacher_id = mObject.getString("teacher_id");
                String favorite_id = mObject.getString("favorite_id");
                String favorite_name = mObject.getString("favorite_name");
                String imgurl = mObject.getString("imgurl");
                String contents = mObject.getString("contents");
                String type = mObject.getString("type");
                FavoriteTeacherInfo teacherInfo = new FavoriteTeacherInfo(
                        teacher_id, favorite_id, favorite_name, imgurl,
                        contents, type);
                teacherInfos.add(teacherInfo);
            }
        } catch (Exception e) {
        }
        return teacherInfos;
    }

    /**
     * Parses an order overview. obj holds order_list, an array, and order_num, an object of
     * counts. Both are parsed only when success is true, and status and msg are read just to
     * require their presence.
     */
    public static MyOrderTotalInfo parserOrderJson(String json) {
        MyOrderTotalInfo OrderInfo = new MyOrderTotalInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            mObject.getString("msg");
            String obj = mObject.getString("obj");

            if (success) {
                JSONObject oo = new JSONObject(obj);
                // The order list is stored before the counts. A missing order_num key leaves the
                // list in place but no counts object.
                OrderInfo.setOrderList(parserOrderInfoJson(oo.getString("order_list")));
                // The counts object is an inner-class instance and needs the enclosing
                // MyOrderTotalInfo, so the result itself is passed in.
                OrderInfo.setOrderNum(parserOrderNumJson(OrderInfo, oo.getString("order_num")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return OrderInfo;
    }

    /**
     * Converts each order record into a MyOrderInfo through setters. It reads sixteen keys,
     * including single_price as a float and course_type as an int. A failure returns the orders
     * completed before it.
     */
    public static ArrayList<MyOrderInfo> parserOrderInfoJson(String json) {
        ArrayList<MyOrderInfo> orderInfos = new ArrayList<MyOrderInfo>();

        try {
            JSONArray mArray = new JSONArray(json);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObject = mArray.getJSONObject(i);

                String id = mObject.getString("id");
                String order_id = mObject.getString("order_id");
                String course_id = mObject.getString("course_id");
                String teacher_id = mObject.getString("teacher_id");
                String study_time = mObject.getString("study_time");
                String price = mObject.getString("price");
                String status = mObject.getString("status");
                String mtime = mObject.getString("mtime");
                String realname = mObject.getString("realname");
                String imgurl = mObject.getString("imgurl");
                // single_price accepts a number or numeric string and is narrowed from double to
                // float.
                float single_price = (float) mObject.getDouble("single_price");
                String lesson_name = mObject.getString("lesson_name");
                String grade_name = mObject.getString("grade_name");
                String c_flag = mObject.getString("c_flag");
                String left_course = mObject.getString("left_course");
                int course_type = mObject.getInt("course_type");

                MyOrderInfo orderInfo = new MyOrderInfo();
                orderInfo.setId(id);
                orderInfo.setOrder_id(order_id);
                orderInfo.setCourse_id(course_id);
                orderInfo.setTeacher_id(teacher_id);
                orderInfo.setStudy_time(study_time);
                orderInfo.setPrice(price);
                orderInfo.setStatus(status);
                orderInfo.setMtime(mtime);
                orderInfo.setRealname(realname);
                orderInfo.setImgurl(imgurl);
                orderInfo.setSingle_price(single_price);
                orderInfo.setLesson_name(lesson_name);
                orderInfo.setGrade_name(grade_name);
                orderInfo.setC_flag(c_flag);
                orderInfo.setLeftCourse(left_course);
                orderInfo.setCourse_type(course_type);

                orderInfos.add(orderInfo);
            }
            return orderInfos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfos;
    }

    /**
     * Reads three counters from an order_num object into a new OrderNum bound to the given
     * MyOrderTotalInfo. Each counter is read as text and converted with Integer.parseInt, so both
     * 5 and "5" work.
     */
    public static MyOrderTotalInfo.OrderNum parserOrderNumJson(MyOrderTotalInfo OrderInfo, String json) {
        // The qualified new syntax creates the inner OrderNum attached to OrderInfo, which is why
        // that object must be passed in rather than created here.
        MyOrderTotalInfo.OrderNum orderInfo = OrderInfo.new OrderNum();
        try {
            JSONObject mObject = new JSONObject(json);
            // The counters are set in order finish, unpay, uncom. For
            // {"finish":"3","unpay":1,"uncom":"x"} finish becomes 3 and unpay 1, then parseInt
            // throws on "x", so uncom is never set.
            orderInfo.setFinish(Integer.parseInt(mObject.getString("finish")));
            orderInfo.setUnpay(Integer.parseInt(mObject.getString("unpay")));
            orderInfo.setUncom(Integer.parseInt(mObject.getString("uncom")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    /**
     * Parses a booking response into a CenterYueKwInfo with three lists: time_list and ready_list
     * as CenterTimeListInfo entries, and center_list as CenterInfo entries. They are parsed only
     * when success is true.
     */
    public static CommonInfo parserCenterYueKeJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        // A default CenterYueKwInfo is prepared so that an unsuccessful response still stores a
        // non-null object, replaced only when all three lists parse.
        CenterYueKwInfo centerYueKwInfo = new CenterYueKwInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            if (success) {


                JSONObject object = new JSONObject(obj);
                String time_list = object.getString("time_list");
                ArrayList<CenterTimeListInfo> timeListInfos = new ArrayList<>();
                if (!"[]".equals(time_list) || !"".equals(time_list) || !time_list.isEmpty()) {
                    JSONArray array = new JSONArray(time_list);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        // Each time entry needs stt, tas, tae, cid and rid, all kept as strings.
                        String stt = jsonObject1.getString("stt");
                        String tas = jsonObject1.getString("tas");
                        String tae = jsonObject1.getString("tae");
                        String cid = jsonObject1.getString("cid");
                        String rid = jsonObject1.getString("rid");
                        // The constructor receives rid before cid, the reverse of the order the
                        // keys are read in. Keep this order if the arguments change.
                        CenterTimeListInfo timeListInfo = new CenterTimeListInfo(stt, tas, tae, rid, cid);
                        timeListInfos.add(timeListInfo);
                    }

                }
                String center_list = object.getString("center_list");
                ArrayList<CenterInfo> centerInfos = new ArrayList<>();
                if (!"[]".equals(center_list) || !"".equals(center_list) || !center_list.isEmpty()) {
                    JSONArray array2 = new JSONArray(center_list);
                    for (int i = 0; i < array2.length(); i++) {
                        JSONObject jsonObject2 = array2.getJSONObject(i);
                        String id = jsonObject2.getString("id");
                        String cname = jsonObject2.getString("cname");
                        String cdesc = jsonObject2.getString("cdesc");
                        CenterInfo centerInfo = new CenterInfo(id, cname, cdesc);
                        centerInfos.add(centerInfo);
                    }

                }
                String ready_list = object.getString("ready_list");
                ArrayList<CenterTimeListInfo> redyListInfos = new ArrayList<>();
                if (!"[]".equals(ready_list) || !"".equals(ready_list) || !ready_list.isEmpty()) {
                    JSONArray array3 = new JSONArray(ready_list);
                    for (int i = 0; i < array3.length(); i++) {
                        JSONObject jsonObject2 = array3.getJSONObject(i);
                        String stt = jsonObject2.getString("stt");
                        String tas = jsonObject2.getString("tas");
                        String tae = jsonObject2.getString("tae");
                        String cid = jsonObject2.getString("cid");
                        String rid = jsonObject2.getString("rid");
                        CenterTimeListInfo timeListInfo2 = new CenterTimeListInfo(stt, tas, tae, rid, cid);
                        redyListInfos.add(timeListInfo2);
                    }

                }
                // The lists are wrapped together only after all three succeed. Any failure skips
                // both this and the envelope setters below.
                centerYueKwInfo = new CenterYueKwInfo(timeListInfos, centerInfos, redyListInfos);
            }
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setCenterYueKwInfo(centerYueKwInfo);

        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Like the center booking parser, but obj carries time_list entries with only stt, tas and
     * tae, an adr_str address string, and ready_list entries that also have rid and cid. There is
     * no center list.
     */
    public static CommonInfo parserCustomYueKeJson(String json) {
        CommonInfo mCommonInfo = new CommonInfo();
        CenterYueKwInfo centerYueKwInfo = new CenterYueKwInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String status = mObject.getString("status");
            boolean success = mObject.getBoolean("success");
            String msg = mObject.getString("msg");
            String obj = mObject.getString("obj");
            if (success) {


                JSONObject object = new JSONObject(obj);
                String time_list = object.getString("time_list");
                ArrayList<CenterTimeListInfo> timeListInfos = new ArrayList<>();
                if (!"[]".equals(time_list) || !"".equals(time_list) || !time_list.isEmpty()) {
                    JSONArray array = new JSONArray(time_list);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        String stt = jsonObject1.getString("stt");
                        String tas = jsonObject1.getString("tas");
                        String tae = jsonObject1.getString("tae");

                        // The three-argument constructor leaves rid and cid out for these slots,
                        // since time_list entries here do not carry those keys.
                        CenterTimeListInfo timeListInfo = new CenterTimeListInfo(stt, tas, tae);
                        timeListInfos.add(timeListInfo);
                    }

                }
                String adr_str = object.getString("adr_str");
                String ready_list = object.getString("ready_list");
                ArrayList<CenterTimeListInfo> redyListInfos = new ArrayList<>();
                if (!"[]".equals(ready_list) || !"".equals(ready_list) || !ready_list.isEmpty()) {
                    JSONArray array3 = new JSONArray(ready_list);
                    for (int i = 0; i < array3.length(); i++) {
                        JSONObject jsonObject2 = array3.getJSONObject(i);
                        String stt = jsonObject2.getString("stt");
                        String tas = jsonObject2.getString("tas");
                        String tae = jsonObject2.getString("tae");
                        String cid = jsonObject2.getString("cid");
                        String rid = jsonObject2.getString("rid");
                        CenterTimeListInfo timeListInfo2 = new CenterTimeListInfo(stt, tas, tae, rid, cid);
                        redyListInfos.add(timeListInfo2);
                    }

                }
                // This overload takes the address first, then the two lists.
                centerYueKwInfo = new CenterYueKwInfo(adr_str, timeListInfos, redyListInfos);
            }
            mCommonInfo.setStatus(status);
            mCommonInfo.setSuccess(success);
            mCommonInfo.setMsg(msg);
            mCommonInfo.setCenterYueKwInfo(centerYueKwInfo);

        } catch (Exception e) {
        }
        return mCommonInfo;
    }

    /**
     * Fills an OrganizationInfo from one object: basic fields, image, sign and phone arrays,
     * teachers each with their own course name array, and a comment block with rating totals.
     * Fields are set step by step, so a failure keeps everything set before it.
     */
    public static OrganizationInfo parserOrganizationJson(String json) {
        OrganizationInfo organizationInfo = new OrganizationInfo();
        try {
            JSONObject mObject = new JSONObject(json);
            String id = mObject.getString("id");
            String org_name = mObject.getString("org_name");
            String photourl = mObject.getString("photourl");
            organizationInfo.setId(id);
            organizationInfo.setOrg_name(org_name);
            organizationInfo.setPhotourl(photourl);

            String imgurl = mObject.getString("imgurl");
            ArrayList<String> imgurls = new ArrayList<>();
            if (!"".equals(imgurl) || imgurl != null || !"[]".equals(imgurl)) {
                // imgurl is an array in JSON text form, so each image string is copied into the
                // list stored on the organization.
                JSONArray array = new JSONArray(imgurl);
                for (int i = 0; i < array.length(); i++) {
                    String s = array.getString(i);
                    imgurls.add(s);
                }
            }

            organizationInfo.setImgurls(imgurls);

            String address = mObject.getString("address");
            organizationInfo.setAddress(address);
            String sign = mObject.getString("sign");
            ArrayList<String> signs = new ArrayList<>();
            if (!"".equals(sign) || sign != null || !"[]".equals(sign)) {
                JSONArray array2 = new JSONArray(sign);
                for (int i = 0; i < array2.length(); i++) {
                    String s2 = array2.getString(i);
                    signs.add(s2);
                }
            }

            organizationInfo.setSign(signs);

            String desc = mObject.getString("desc");
            organizationInfo.setDesc(desc);
            String tel = mObject.getString("tel");
            ArrayList<String> tels = new ArrayList<>();
            if (!"".equals(tel) || tel != null || !"[]".equals(tel)) {
                JSONArray array3 = new JSONArray(tel);
                for (int i = 0; i < array3.length(); i++) {
                    String s3 = array3.getString(i);
                    tels.add(s3);
                }
            }
            organizationInfo.setTels(tels);

            String teacher_info = mObject.getString("teacher_info");
            ArrayList<TeacherInfo> teacherInfos = new ArrayList<>();
            if (!"".equals(teacher_info) || teacher_info != null || !"[]".equals(teacher_info)) {
                JSONArray array4 = new JSONArray(teacher_info);
                for (int i = 0; i < array4.length(); i++) {
                    JSONObject object = array4.getJSONObject(i);
                    // Each teacher entry supplies tid, tname, price and imgurl, plus course_list,
                    // an array of course name strings parsed just below.
                    String tid = object.getString("tid");
                    String tname = object.getString("tname");
                    String price = object.getString("price");
                    String imgurl2 = object.getString("imgurl");
                    String course_list = object.getString("course_list");
                    ArrayList<String> courseList = new ArrayList<>();
                    if (!"".equals(course_list) || course_list != null || !"[]".equals(course_list)) {
                        JSONArray array5 = new JSONArray(course_list);
                        for (int j = 0; j < array5.length(); j++) {
                            String s4 = array5.getString(j);
                            courseList.add(s4);
                        }
                    }
                    TeacherInfo teacherInfo = new TeacherInfo();
                    teacherInfo.setT_id(tid);
                    teacherInfo.setT_name(tname);
                    teacherInfo.setPrice(price);
                    teacherInfo.setImg_url(imgurl2);
                    teacherInfo.setCourse_list(courseList);
                    teacherInfos.add(teacherInfo);
                }
            }
            organizationInfo.setTeacherInfos(teacherInfos);

            // comment_info is an object with a comments array and rating totals. When it is empty
            // or "[]", the empty CommentsInfo created next is stored instead, so the
            // organization's comments object is not null.
            String comment_info = mObject.getString("comment_info");
            CommentsInfo commentsInfo = new CommentsInfo();
            if (!"".equals(comment_info) && comment_info != null && !"[]".equals(comment_info)) {
                // comments must be a JSON array of objects with the same thirteen keys used by
                // parserCommentJson.
                JSONObject object = new JSONObject(comment_info);
                String comments = object.getString("comments");
                ArrayList<CommentInfo> commentInfos = new ArrayList<>();
                if (!"".equals(comments) || comments != null) {
                    JSONArray array6 = new JSONArray(comments);
                    for (int i = 0; i < array6.length(); i++) {
                        JSONObject jsonObject = array6.getJSONObject(i);
                        String ids = jsonObject.getString("id");
                        String teacher_id = jsonObject.getString("teacher_id");
                        String all_point = jsonObject.getString("all_point");
                        String teach_id = jsonObject.getString("teach_id");
                        String comment_type = jsonObject.getString("comment_type");
                        String point_one = jsonObject.getString("point_one");
                        String point_two = jsonObject.getString("point_two");
                        String point_three = jsonObject.getString("point_three");
                        String contents = jsonObject.getString("contents");
                        String student_id = jsonObject.getString("student_id");
                        String student_name = jsonObject.getString("student_name");
                        String mtime = jsonObject.getString("mtime");
                        String teach_name = jsonObject.getString("teach_name");
                        CommentInfo commentInfo = new CommentInfo(ids, teacher_id, all_point, teach_id, comment_type, point_one, point_two, point_three, contents, student_id, student_name, mtime, teach_name);
                        commentInfos.add(commentInfo);
                    }
                }
                // The totals are read after all comments parse, and nothing is copied into
                // commentsInfo until then. A bad comment leaves commentsInfo empty, and since the
                // exception skips the setter below, the organization has no comments object at
                // all.
                String sum_point = object.getString("sum_point");
                String sum_one = object.getString("sum_one");
                String sum_two = object.getString("sum_two");
                String sum_three = object.getString("sum_three");
                String comment_num = object.getString("comment_num");
                commentsInfo.setCommentInfos(commentInfos);
                commentsInfo.setSum_point(sum_point);
                commentsInfo.setSum_one(sum_one);
                commentsInfo.setSum_two(sum_two);
                commentsInfo.setSum_three(sum_three);
                commentsInfo.setComment_num(comment_num);
            }
            organizationInfo.setCommentsInfo(commentsInfo);

        } catch (Exception e) {
        }
        return organizationInfo;
    }

    /**
     * Parses a bare array of organization teachers, with no envelope, into TeacherInfo objects. It
     * reads the same five keys as the teacher block in parserOrganizationJson, but uses the
     * five-argument constructor instead of setters.
     */
    public static ArrayList<TeacherInfo> parserOrgAllTeacherJson(String json) {
        ArrayList<TeacherInfo> teacherInfos = new ArrayList<>();
        try {
            JSONArray array4 = new JSONArray(json);
            for (int i = 0; i < array4.length(); i++) {
                JSONObject object = array4.getJSONObject(i);
                String tid = object.getString("tid");
                String tname = object.getString("tname");
                String price = object.getString("price");
                String imgurl = object.getString("imgurl");
                String course_list = object.getString("course_list");
                ArrayList<String> courseList = new ArrayList<>();
                if (!"".equals(course_list) || course_list != null || !"[]".equals(course_list)) {
                    JSONArray array5 = new JSONArray(course_list);
                    for (int j = 0; j < array5.length(); j++) {
                        String s4 = array5.getString(j);
                        courseList.add(s4);
                    }
                }
                // course_list has already been converted into a string list, so each TeacherInfo
                // holds the course names directly.
                TeacherInfo info = new TeacherInfo(tid, tname, price, imgurl, courseList);
                teacherInfos.add(info);
            }
        } catch (Exception e) {
        }

        return teacherInfos;
    }

    /**
     * Builds one MyOrderInfo from a newly created order object. It returns null when the text is
     * invalid or any of the fifteen keys is missing.
     */
    public static MyOrderInfo parserAddOrderJson(String json) {
        MyOrderInfo orderInfo = null;
        try {
            JSONObject object = new JSONObject(json);
            String order_id = object.getString("order_id");
            String course_id = object.getString("course_id");
            String subject_id = object.getString("subject_id");
            String grade_id = object.getString("grade_id");
            String teacher_id = object.getString("teacher_id");
            String study_time = object.getString("study_time");
            String price = object.getString("price");
            String coupon = object.getString("coupon");
            String school_way = object.getString("school_way");
            String student_id = object.getString("student_id");
            String status = object.getString("status");
            String mtime = object.getString("mtime");
            String realname = object.getString("realname");
            String grade_name = object.getString("grade_name");
            String lesson_name = object.getString("lesson_name");
            // The constructor's argument order differs from the read order: coupon is passed last,
            // and lesson_name comes before grade_name. Match the constructor, not this list of
            // reads, when editing.
            orderInfo = new MyOrderInfo(order_id, course_id, subject_id, grade_id, teacher_id, study_time, price, school_way, student_id, status, mtime, realname, lesson_name, grade_name, coupon);
        } catch (Exception e) {

        }
        return orderInfo;
    }

    /**
     * Parses a friend list whose teacher key holds an array of contacts, each with nine string
     * fields, into FriendInfo objects on a FriendListInfo.
     */
    public static FriendListInfo parserFriendJson(String json) {
        FriendListInfo friendListInfo = new FriendListInfo();
        try {

            JSONObject object = new JSONObject(json);
            String teacher = object.getString("teacher");
            // A teacher value of "[]", "", or the text "null" stores a null friend list. The
            // FriendListInfo itself is returned non-null in every case.
            if ("[]".equals(teacher) || "".equals(teacher) || "null".equals(teacher) || teacher == null) {
                friendListInfo.setFriendInfos(null);
            } else {
                JSONArray jsonArray = new JSONArray(teacher);
                ArrayList<FriendInfo> friendInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String friend_id = jsonObject.getString("friend_id");
                    // friend_type and mtime are read as strings here, unlike the int reads for the
                    // same names in parserCenterDetailsJson.
                    String friend_type = jsonObject.getString("friend_type");
                    String HX_account = jsonObject.getString("HX_account");
                    String mtime = jsonObject.getString("mtime");
                    String userId = jsonObject.getString("userId");
                    String receiverName = jsonObject.getString("receiverName");
                    String userName = jsonObject.getString("userName");
                    String userImg = jsonObject.getString("userImg");
                    String receiverid = jsonObject.getString("receiverid");
                    FriendInfo friendInfo = new FriendInfo(friend_id, friend_type, HX_account, mtime, userId, receiverName, userName, userImg, receiverid);
                    friendInfos.add(friendInfo);
                }
                friendListInfo.setFriendInfos(friendInfos);
            }
        } catch (Exception e) {
        }
        return friendListInfo;
    }

    /**
     * Converts each study-time record into a MyOrderInfo with twenty-one constructor values, then
     * sets left_course separately. Failures return the records parsed so far.
     */
    public static ArrayList<MyOrderInfo> parserStudyTimeJson(String json) {
        ArrayList<MyOrderInfo> orderInfos = new ArrayList<MyOrderInfo>();

        try {
            JSONArray mArray = new JSONArray(json);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObject = mArray.getJSONObject(i);

                String id = mObject.getString("id");
                String order_id = mObject.getString("order_id");
                String course_id = mObject.getString("course_id");
                String subject_id = mObject.getString("subject_id");
                String grade_id = mObject.getString("grade_id");
                String teacher_id = mObject.getString("teacher_id");
                String study_time = mObject.getString("study_time");
                String price = mObject.getString("price");
                String coupon = mObject.getString("coupon");
                String school_way = mObject.getString("school_way");
                String student_id = mObject.getString("student_id");
                String status = mObject.getString("status");
                String mtime = mObject.getString("mtime");
                String realname = mObject.getString("realname");
                String imgurl = mObject.getString("imgurl");
                String enterprise = mObject.getString("enterprise");
                float single_price = (float) mObject.getDouble("single_price");
                String teacher_name = mObject.getString("teacher_name");
                String lesson_name = mObject.getString("lesson_name");
                String grade_name = mObject.getString("grade_name");
                String left_course = mObject.getString("left_course");
                int course_type = mObject.getInt("course_type");
                MyOrderInfo orderInfo = new MyOrderInfo(id, order_id, course_id, subject_id, grade_id, teacher_id, study_time, price, school_way, student_id, status, mtime, realname, imgurl, enterprise, single_price, lesson_name, grade_name, coupon, teacher_name, course_type);
                // left_course is not among the constructor parameters, so it is assigned through
                // the setter after construction.
                orderInfo.setLeftCourse(left_course);
                orderInfos.add(orderInfo);
            }
            return orderInfos;
        } catch (Exception e) {
        }
        return orderInfos;
    }

    /**
     * Builds a CouponInfo from each element's eleven string keys. On failure it prints the stack
     * trace and returns the coupons parsed before the bad element.
     */
    public static ArrayList<CouponInfo> parserCouponJson(String json) {
        ArrayList<CouponInfo> couponInfos = new ArrayList<CouponInfo>();

        try {
            JSONArray mArray = new JSONArray(json);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObject = mArray.getJSONObject(i);
                String id = mObject.getString("id");
                String user_id = mObject.getString("user_id");
                String coupon_id = mObject.getString("coupon_id");
                String status = mObject.getString("status");
                String mtime = mObject.getString("mtime");
                String name = mObject.getString("name");
                String code = mObject.getString("code");
                String desc = mObject.getString("desc");
                String price = mObject.getString("price");
                String endtime = mObject.getString("endtime");
                String remainday = mObject.getString("remainday");
                CouponInfo couponInfo = new CouponInfo(id, user_id, coupon_id, status, mtime, name, code, desc, price, endtime, remainday);
                couponInfos.add(couponInfo);
            }
            return couponInfos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return couponInfos;
    }

}
