package com.vellabex.app.http;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Class: com.vellabex.app.http.HttpBiz
 *
 * @info get/post help
 */
public class HttpBiz extends HttpBizBase{

    /**
     * 获取服务器地址地址
     * @param callBack      请求回调
     */
    public void doObtainServerUri(RequestCallBack<String> callBack){
        addParame("appid",            "com.vellabex.app");
        addParame("oversion", Run.getVersionName(getContext()));
        post("http://url.appserver.example/index.php", callBack);
    }

    /**
     * APP升级,版本检测
     * @param callBack      请求回调
     */
    public void doAppDetectionUpdate(RequestCallBack<String> callBack){
        addParame("port",         "1");
        addParame("oversion",     Run.getVersionName(getContext()));
        post(HttpUri.getUri("gateway.php?/m/sys/getversion"), callBack);
    }

    /**
     * 登录
     * @param username, 用户名
     * @param password, 密码
     * @param callBack  接口回调
     */
    public void doLogin(String username,String  password,RequestCallBack<String> callBack){
        addParame("account",        username);
        addParame("password",       password);
        post(HttpUri.getUri("gateway.php?/m/sys/login"), callBack);
    }

    /**
     * 发送手机验证码
     * @param mobile, 手机号
     * @param type    1注册验证码  2找回密码验证码
     * @param callBack 请求回调
     */
    public void doObtainSmsCode(String   mobile,int type, RequestCallBack<String> callBack){
        addParame("mobile",           mobile);
        if(type == 1){
            post(HttpUri.getUri("gateway.php?/m/sys/getsms"), callBack);
        }
        if(type == 2){
            post(HttpUri.getUri("gateway.php?/m/sys/getfgpsms"), callBack);
        }
    }

    /**
     * 发送手机验证码
     * @param mobile, 手机号
     * @param callBack 请求回调
     */
    public void doObtainForgetSmsCode(String mobile, RequestCallBack<String> callBack){
        addParame("mobile",           mobile);
        post(HttpUri.getUri("gateway.php?/m/sys/getfgpsms"), callBack);
    }

    /**
     * 注册
     * @param mobile,    手机号
     * @param passw,       密码
     * @param code,       验证码
     * @param userType,    用户类型
     * @param callBack    请求回调
     */
    public void doRegiste(String   mobile,String   passw,String   code,String userType, int type, RequestCallBack<String> callBack){
        addParame("mobile",            mobile);
        addParame("password",            passw);
        addParame("code",                  code);
        if(type == 1){
            addParame("userType",        userType);
            post(HttpUri.getUri("gateway.php?/m/sys/regist"), callBack);
        }
        if(type ==2){
            post(HttpUri.getUri("gateway.php?/m/sys/forget_newpwd"), callBack);
        }
    }

    /**
     * 重置密码
     * @param mobile,    手机号
     * @param passw,       密码
     * @param code,       验证码
     * @param callBack    请求回调
     */
    public void doResetPassword(String   mobile,String   passw, String   code, RequestCallBack<String> callBack){
        addParame("mobile",              mobile);
        addParame("password",              passw);
        addParame("code",                    code);

            post(HttpUri.getUri("gateway.php?/m/sys/forget_newpwd"), callBack);

    }

    /**
     * 约课宝页面信息
     * @param userId    用户id
     * @param callBack  接口回调
     */
    public void doYueKeMessage(String userId, RequestCallBack<String> callBack){
        addParame("sid",            userId);
        post(HttpUri.getUri("gateway.php?/m/course_order/get_course_info"), callBack);
    }
    /**
     * 约课宝取消约课
     */
    public void doDeleteCourseBao(String userId ,String stuid, String timestr, String cdate,RequestCallBack<String> callBack){
        addParame("sid",         userId);
        addParame("stuid",       stuid);
        addParame("timestr",     timestr);
        addParame("cdate",       cdate);
        post(HttpUri.getUri("gateway.php?/m/course_order/del_appoint"), callBack);
    }
    /**
     * 获取轮播图
     * @param location  定位信息
     * @param callBack  接口回调
     */
    public void doObtainCarouse(BDLocation location ,RequestCallBack<String> callBack){
        if(location != null){
            addParame("lat_pos",String.valueOf(location.getLatitude()));
            addParame("lng_pos",String.valueOf(location.getLongitude()));
            post(HttpUri.getUri("gateway.php?/m/sys/open_app"), callBack);
        }
    }

    /**
     * 修改用户信息
     * @param uid       用户id
     * @param nickName  昵称
     * @param sex       性别
     * @param classid   年级
     * @param school    学校
     * @param userType  用户类型
     * @param callBack
     */
    public void doModifyInfo(String uid,String nickName, String sex,String  classid, String school,
                             String userType, RequestCallBack<String> callBack){
        addParame("uid",                   uid);
        addParame("nickName",              nickName);
        addParame("sex",                   sex);
        addParame("class",                 classid);
        addParame("school",                school);
        addParame("userType",              userType);
        post(HttpUri.getUri("gateway.php?/m/sys/infodetail"), callBack);
    }

    /**
     * 取消收藏
     * @param tid,      用户id
     * @param favorite_id,收藏的用户id
     * @param callBack
     */
    public void doCcancelMyFavorite(String tid,String  favorite_id,RequestCallBack<String> callBack){
        addParame("tid",                   tid);
        addParame("favorite_id",       String.valueOf(favorite_id));
        post(HttpUri.getUri("gateway.php?/m/student/del_favorites"), callBack);
    }

    /**
     * 我的收藏
     * @param p_id，页码
     */
    public void doObtainMyFavorite(String userId, String p_id,RequestCallBack<String> callBack){
        addParame("tid",               String.valueOf(userId));
        addParame("p_id",               String.valueOf(p_id));
        post(HttpUri.getUri("gateway.php?/m/student/open_favorites"), callBack);
    }

    /**
     * 获取科目列表
     * @param ctype, 0 辅导科目 1 艺术科目
     * @param callBack
     */
    public void doObtainSubject(int  ctype,RequestCallBack<String> callBack){
        addParame("ctype",          String.valueOf(ctype));
        post(HttpUri.getUri("gateway.php?/m/nor_fun/get_course_list"), callBack);
    }

    /**
     * 搜索关键词
     * @param key_str,关键词
     * @param callBack
     */
    public void doObtainKeywordHint(String key_str,RequestCallBack<String> callBack){
        addParame("key_str",  key_str);
        post(HttpUri.getUri("gateway.php?/m/search/get_tips"), callBack);
    }

    /**
     * 取消收藏老师 或 取消约课机构（收藏约课中心）/m/student/del_favorites
     * @param userId, 用户id
     * @param teacherId，收藏老师的用户id
     * @param callBack
     */
    public void doDeleteCollection(String userId, String teacherId, RequestCallBack<String> callBack){
        addParame("tid",            userId);
        addParame("favorite_id",    teacherId);
        post(HttpUri.getUri("gateway.php?/m/student/del_favorites"), callBack);
    }

    /**
     * 收藏老师（加为老师的学生）或 收藏约课机构（约课中心）/m/student/add_favorites
     * @param userId，用户id
     * @param teacherId，收藏老师的用户id
     * @param callBack
     */
    public void doAddCollection(String userId, String teacherId, RequestCallBack<String> callBack){
        addParame("tid",            userId);
        addParame("favorite_id",    teacherId);
        post(HttpUri.getUri("gateway.php?/m/student/add_favorites"), callBack);
    }

    /**
     * 添加课程老师好友(同意) /m/student/make_friend
     * @param userId，用户id
     * @param teacherId，课程老师id
     * @param callBack
     */
    public void doAddFriend(String userId, String teacherId, String type_id, RequestCallBack<String> callBack){
        addParame("tid",            userId);
        addParame("friend_id",      teacherId);
        addParame("type_id",        type_id);
        post(HttpUri.getUri("gateway.php?/m/student/make_friend"), callBack);
    }
    /**
     * 用户购买信息(用户输入的老师，机构，课时数)
     * @param tid，tid,用户id(老师)
     * @param port，port,类型（1学生 2老师 3机构）
     * @param org_id,机构id
     * @param course_id,课程id
     * @param teacherId, 老师id
     * @param centerId, 中心id
     * @param callBack
     */
    public void doObtainBuyInfo(String tid,String port,String org_id, String course_id,
                                String  teacherId, String centerId, RequestCallBack<String> callBack){
        addParame("tid",            tid);
        addParame("port",           "1");
        addParame("org_id",      org_id);
        addParame("course_id",      course_id);
        addParame("teacherId",      teacherId);//老师id
        addParame("centerId",       centerId);//中心id
        post(HttpUri.getUri("gateway.php?/m/student/user_buyinfo"), callBack);
    }
    /**
     * App生成订单/m/order/add_order
     * @param tid，用户id
     * @param course_id,课程id
     * @param study_time,上课课时
     * @param coupon_id,优惠券id
     * @param list_id,中心老师id  0：中心机构为主体，非0--选择中心机构老师
     * @param callBack
     */
    public void doAddOrder(String tid,String course_id,String  study_time,String  coupon_id,
                           String  list_id,RequestCallBack<String> callBack) {
        addParame("tid",                  tid);//用户id
        addParame("course_id",            course_id);//课程id
        addParame("study_time",           study_time);//上课课时
        addParame("coupon_id",            coupon_id);//优惠券id
        addParame("list_id",              list_id);//中心老师id  0：中心机构为主体，非0--选择中心机构老师
        post(HttpUri.getUri("gateway.php?/m/order/add_order"), callBack);
    }
    /**
     * 取消订单
     * @param tid，用户id
     * @param orderid 订单id
     */
    public void doCancelOrder(String orderid,String tid,RequestCallBack<String> callBack) {
        addParame("tid",                  tid);//用户id
        addParame("order_id",             orderid);//订单id
        post(HttpUri.getUri("gateway.php?/m/order/cancel_order"), callBack);
    }
    /**
     * 订单退款
     */
    public void doPayBack(String  sid, String  orderid, int stutime, int road, String reason, String retext, RequestCallBack<String> callBack){
        addParame("sid",                  sid);
        addParame("orderId",             orderid);
        addParame("stutime",             String.valueOf(stutime));
        addParame("road",                String.valueOf(road));
        addParame("reason",              reason);
        addParame("retext",              retext);
        post(HttpUri.getUri("gateway.php?/m/course_order/refund_class"), callBack);
    }
    /**
     * 显示评论
     * @param type,         1老师 3机构
     * @param teacher_id,  老师/机构id
     * @param show_type,  0：当前评论  1：已评论
     * @param p_id,        页码
     * @param callBack
     */
    public void doShowComment(int type, String teacher_id, String show_type, String p_id ,RequestCallBack<String> callBack){

        addParame("show_type",show_type);
        addParame("p_id",                 p_id);
        if(type == 1){
            addParame("teacher_id",           teacher_id);
            post(HttpUri.getUri("gateway.php?/m/teacher/show_comments"), callBack);
        }
        if(type == 3){
            addParame("oid",                   teacher_id);//老师/机构id
            post(HttpUri.getUri("gateway.php?/m/org/show_org_comments"), callBack);
        }

    }
    /**
     * 加载机构详情数据
     * @param tid       登录用户id
     * @param callBack
     */
    public void doLoadOrganizationDateil(String tid, RequestCallBack<String> callBack){
        addParame("tid",                    tid);
        post(HttpUri.getUri("gateway.php?/m/org/get_org_info"), callBack);
    }

    /**
     * 获取机构下面老师列表
     * @param oid
     * @param pid
     * @param callBack
     */
    public void doObtainAllTeacher(String  oid,String  pid,RequestCallBack<String> callBack){
        addParame("oid",            oid);
        addParame("pid",            pid);
        post(HttpUri.getUri("gateway.php?/m/org/get_teacher_list"), callBack);
    }

    /**
     * 获取聊天室人员列表
     * @param tid
     * @param p_id
     * @param callBack
     */
    public void doObtainChatLists(String tid,String  p_id,RequestCallBack<String> callBack){
        addParame("tid",            tid);
        addParame("p_id",      p_id);
        post(HttpUri.getUri("gateway.php?/m/student/open_study_time"), callBack);
    }


    /**
     * 显示好友列表
     * @param tid  老师id
     * @param port_type  1学生 2老师 3 家长
     * @param callBack
     */
    public void doObtainFriendLists(String tid,int port_type,RequestCallBack<String> callBack){
        addParame("tid",                   tid);
        addParame("port_type",             String.valueOf(port_type));
        post(HttpUri.getUri("gateway.php?/m/student/show_friend"), callBack);
    }

    /**
     * 获取最新上课时间
     * @param tid,老师id
     * @param p_id,页码
     * @param callBack
     */
    public void doObtainMyNewStudyTime(String tid,String  p_id, RequestCallBack<String> callBack){
        addParame("tid",            tid);//老师id
        addParame("p_id",      p_id);//页码
        post(HttpUri.getUri("gateway.php?/m/student/open_study_time"), callBack);
    }

    /**
     * 查看课程老师
     * @param t_id,老师id
     * @param st_id,用户id
     * @param lng_pos,经度
     * @param lat_pos,纬度
     * @param callBack
     */
    public void doObtainTeacherDetail(String  t_id,String  st_id,String  lng_pos,String  lat_pos,RequestCallBack<String> callBack){
        addParame("t_id",                   t_id);//科目下对应老师 t_id 0 为所有老师
        addParame("st_id",                  st_id);
        addParame("lng_pos",                lng_pos);
        addParame("lat_pos",                lat_pos);
        post(HttpUri.getUri("gateway.php?/m/teacher/show_teacher"), callBack);
    }
    /**
     * 老师课程大标题
     * @param userId,学生用户id
     * @param t_id,老师id
     * @param callBack  接口回调
     */
    public void doObtainTeacherDetail(String userId, String t_id, RequestCallBack<String> callBack){
        addParame("t_id",                 t_id);
        addParame("st_id",                userId);
        post(HttpUri.getUri("gateway.php?/m/teacher/teacher_title"), callBack);
    }
    /**
     * 老师的简介
     * @param t_id,老师id
     * @param callBack  接口回调
     */
    public void doObtainTeacherHomeDetail(String t_id, String lat_pos, String lng_pos, RequestCallBack<String> callBack){
        addParame("t_id",          t_id);
        addParame("lat_pos",       lat_pos);
        addParame("lng_pos",       lng_pos);
        post(HttpUri.getUri("gateway.php?/m/teacher/teacher_body"), callBack);
    }
    /**
     * 老师所有课程
     * @param t_id,老师id
     * @param callBack  接口回调
     */
    public void doObtainTeacherCourseLists(String t_id, RequestCallBack<String> callBack){
        addParame("t_id",          t_id);
        post(HttpUri.getUri("gateway.php?/m/teacher/teacher_course"), callBack);
    }
    /**
     * 老师课程详情
     * @param teacherId,老师id
     * @param courseId,课程id
     * @param lng,经度
     * @param lat,纬度
     * @param callBack
     */
    public void doObtainTeacherCourseDetail(String teacherId, String courseId,
                                            String lng, String lat, RequestCallBack<String> callBack){
        addParame("t_id",        teacherId);
        addParame("c_id",          courseId);
        addParame("st_id",          UserACache.getInstance().getId());
        addParame("lng_pos",         lng);
        addParame("lat_pos",         lat);
        post(HttpUri.getUri("gateway.php?/m/teacher/teacher_course_info"), callBack);
    }
    /**
     * 购买课时页面
     * @param courseId，课程id
     * @param teacherId,老师id
     * @param centerId,中心id
     * @param orgId,机构id
     */
    public void doObtainBuyClassHourDetail(String courseId,String  teacherId,String  centerId,String  orgId,
                                           RequestCallBack<String> callBack){
        addParame("st_id",                UserACache.getInstance().getId());//用户id
        addParame("course_id",            courseId);//课程id
        addParame("org_id",               TextUtils.isEmpty(orgId)?"0":orgId);//机构id
        addParame("teacherId",            teacherId);//老师id
        addParame("centerId",             TextUtils.isEmpty(centerId)?"0":centerId);//中心id
        post(HttpUri.getUri("gateway.php?/m/student/user_buymsg"), callBack);
    }
    /**
     * 搜索
     * @param type，0 老师课程搜索 1机构搜索  2推荐老师
     * @param key_str,老师/科目名字搜索关键字
     * @param p_id,页码
     * @param lv_id,0小学教育 1初中教育 2高中教育
     * @param s_type,默认0 展开的时候 0 收起 1 展开
     * @param lng_pos,经度
     * @param lat_pos,纬度
     * @param pro_id,省id    全国 0
     * @param city_id,城市id 全国 0
     * @param callBack
     */
    public void doSearch(int type, String key_str, String p_id,String  lv_id,
                         String  s_type, String lng_pos, String lat_pos, String pro_id,
                         String  city_id,RequestCallBack<String> callBack){
        addParame("p_id",             p_id);//页码
        addParame("s_type",           s_type);//默认0 展开的时候 0 收起 1 展开
        addParame("lng_pos",          lng_pos);//经度
        addParame("lat_pos",          lat_pos);//纬度
        if(type == 0){
            addParame("key_str",      key_str);//科目名字搜索关键字
            addParame("pro_id",       pro_id);//全国 0
            addParame("city_id",      city_id);
            post(HttpUri.getUri("gateway.php?/m/search/search"), callBack);
        }
        if(type == 1){
            addParame("subject",       key_str);
            addParame("lv_id",         lv_id);
            addParame("pro_id",        pro_id);//全国 0
            addParame("city_id",       city_id);
            post(HttpUri.getUri("gateway.php?/m/search/set_search"), callBack);
        }
        if(type == 2){
            post(HttpUri.getUri("gateway.php?/m/activity/all_recommend_teacher"), callBack);
        }
    }
    /**
     * 加载中心地图位置
     * @param lng_pos,经度
     * @param lat_pos,纬度
     * @param s_type,单节课/1对1指导      0 傅道，1 艺道
     * @param c_type,课程类型   0 辅导，1 艺道
     * @param pro_id,省id
     * @param city_id,市id
     * @param callBack
     */
    public void doObtainCenterMapPosition(String lng_pos,String lat_pos,int s_type, int c_type,
                                          String pro_id,String city_id, RequestCallBack<String> callBack){
        addParame("lng_pos",            lng_pos);
        addParame("lat_pos",            lat_pos);
        addParame("s_type",             String.valueOf(s_type));
        addParame("c_type",             String.valueOf(c_type));
        addParame("pro_id",             pro_id);
        addParame("city_id",            city_id);
        post(HttpUri.getUri("gateway.php?/m/map/center_pos"), callBack);
    }

    /**
     * 获取订单列表信息
     * @param tid           用户id
     * @param type_id       0全部  1待付款 2待上课
     * @param p_id          页码
     * @param callBack      接口回调
     */
    public void doObtainOrderLists(String tid, String type_id, String p_id,RequestCallBack<String> callBack){
        addParame("tid",                tid);
        addParame("type_id",            type_id);
        addParame("p_id",               p_id);
        post(HttpUri.getUri("gateway.php?/m/order/show_order"), callBack);
    }
    /**
     * 订单评论
     * @param orderId           订单 id
     * @param commentType       评级
     * @param pointOne          是否准时
     * @param pointTwo          专业技能
     * @param pointThree        专业态度
     * @param contents          评论描述
     * @param callBack          接口回调
     */
    public void doCommitTheComment(String orderId,String commentType,String pointOne,String pointTwo,
                                   String pointThree,String contents,RequestCallBack<String> callBack){
        addParame("order_id",               String.valueOf(orderId));//订单id
        addParame("comment_type",           String.valueOf(commentType));//评论类型
        addParame("point_one",              String.valueOf(pointOne));
        addParame("point_two",              String.valueOf(pointTwo));
        addParame("point_three",            String.valueOf(pointThree));
        addParame("contents",               String.valueOf(contents));//评论
        post(HttpUri.getUri("gateway.php?/m/teacher/add_comment"), callBack);
    }

    /**
     * 获取中心的名字
     * @param centerId              中心id
     * @param lat_pos               纬度
     * @param lng_pos               经度
     * @param callBack              接口回调
     */
    public void doObtainCenterDetailTitle(String centerId,String lat_pos,String lng_pos,
                                          RequestCallBack<String> callBack){
        addParame("t_id",               centerId);
        addParame("lat_pos",            lat_pos);
        addParame("lng_pos",            lng_pos);
        post(HttpUri.getUri("gateway.php?/m/map/center_title"), callBack);
    }

    /**
     * 获取约课的时间
     * @param isKwm             是否走中心约课接口
     * @param sid               用户id
     * @param tid               用户类型
     * @param cid               约课中心id
     * @param stuid             学生id
     * @param lng_pos           经度
     * @param lat_pos           纬度
     * @param callBack          接口回调
     */
    public void doObtainYKTimeList(boolean   isKwm,String sid,String tid,String cid,String stuid,
                                   String lat_pos, String lng_pos ,RequestCallBack<String> callBack){
        addParame("sid",                sid);
        addParame("tid",                tid);
        addParame("cid",                cid);
        addParame("stuid",              stuid);
        if(isKwm){
            addParame("lat_pos",        lat_pos);
            addParame("lng_pos",        lng_pos);
            post(HttpUri.getUri("gateway.php?/m/course_order/get_center_schedule_list"), callBack);
        }else{
            post(HttpUri.getUri("gateway.php?/m/course_order/get_com_schedule_list"), callBack);
        }
    }

    /**
     * 发送约课
     * @param isKwm                     是否走中心约课接口
     * @param sid                       用户id
     * @param stuid                     学生id
     * @param timestr                   约课时间段
     * @param cdate                     约课时间
     * @param cid                       约课中心id
     * @param rid                       约课中心地点id
     * @param course_type               课程类型
     * @param addres                    地址
     * @param phone                     手机号
     */
    public void doSendYKMessage(boolean  isKwm,String sid,String stuid,String timestr,String cdate,
                                String cid, String rid, int course_type,String  addres, String phone,
                                RequestCallBack<String> callBack){
        addParame("sid",                sid);
        addParame("stuid",              stuid);
        addParame("timestr",            timestr);
        addParame("cdate",              cdate);
        addParame("tel",                phone);
        if(isKwm){
            addParame("cid",            cid);
            addParame("rid",            rid);
            post(HttpUri.getUri("gateway.php?/m/course_order/set_kwm_time_appoint"), callBack);
        }else{
            addParame("course_type",    String.valueOf(course_type));
            addParame("addres",         addres);
            post(HttpUri.getUri("gateway.php?/m/course_order/set_com_time_appoint"), callBack);
        }

    }
    /**
     * 获取所有优惠劵列表
     */
    public void doGetAllCoupons(String  userId ,RequestCallBack<String> callBack){
        addParame("tid",         userId);
        post(HttpUri.getUri("gateway.php?/m/student/show_coupons"), callBack);
    }
    /**
     * 添加优惠劵
     */
    public void doAddCoupons(String   userId,String  code, RequestCallBack<String> callBack){
        addParame("tid",         userId);
        addParame("code",         code);
        post(HttpUri.getUri("gateway.php?/m/student/add_coupon"), callBack);
    }
    /**
     * 修改密码
     */
    public void doChangePassWord(String    userId,String  oldpwd, String newpwd, RequestCallBack<String> callBack){
        addParame("userid",         userId);
        addParame("oldpwd",         oldpwd);
        addParame("newpwd",         newpwd);
        post(HttpUri.getUri("gateway.php?/m/sys/changePwd"), callBack);
    }
    /**
     * 意见反馈
     */
    public void doFeedBack(String   userId, String content, RequestCallBack<String> callBack){
        addParame("tid",         userId);
        addParame("content",     content);
        post(HttpUri.getUri("gateway.php?/m/user_set/send_feedback"), callBack);
    }
    /**
     * 更改头像
     */
    public void doUpdateHeadImg(String   userId,File upfile, RequestCallBack<String> callBack){
        addParame("tid",         userId);
        addFileParame("uploadkey",         upfile);
        post(HttpUri.getUri("gateway.php?/m/student/edit_imgurl"), callBack);
    }
    /**
     * 中心详情首页
     */
    public void doCenterDetailHome(String   centerId, RequestCallBack<String> callBack){
        addParame("t_id",         centerId);
        post(HttpUri.getUri("gateway.php?/m/map/center_body"), callBack);
    }
    /**
     * 课程介绍
     */
    public void doCenterDetailCourse(String   centerId, RequestCallBack<String> callBack){
        addParame("t_id",         centerId);
        post(HttpUri.getUri("gateway.php?/m/map/center_course"), callBack);
    }
    /**
     * 场地介绍
     */
    public void doCenterDetailSite(String   centerId, RequestCallBack<String> callBack){
        addParame("t_id",         centerId);
        post(HttpUri.getUri("gateway.php?/m/map/center_room"), callBack);
    }

    /**
     * 试听课程
     * @param teacherId     老师id
     * @param courseId      课程id
     */
    public void doCourseTimeList(String  teacherId, String courseId, RequestCallBack<String> callBack){
        addParame("t_id",           teacherId);
        addParame("c_id",           courseId);
        post(HttpUri.getUri("gateway.php?/m/teacher/teacher_course_time"), callBack);
    }
}
