/*
 * Answers the app's HTTP calls on the loopback interface from a Store built from the seed file.
 * For gateway calls, handle first parses the form or multipart body into the field p, then api
 * maps the route after /m/ to one handler. Handlers read parameters only through g, which turns a
 * missing one into an empty string. They wrap results with ok or fail into a JSON envelope: status
 * "1" or "0", a success flag, msg, and obj carrying the data. All Store access and the setting of
 * p happen inside one block synchronized on the Store, so p always belongs to the request whose
 * handler is running. Any exception becomes a 500 reply whose body is the exception text.
 */
package com.vellabex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Class: com.vellabex.server.StandInServer
 *
 * 后台服务器的替身 (真服务器拿不到): 127.0.0.1 上的小 HTTP 服务, 应用把它当作 HTTP 代理
 * (http.proxyHost / http.proxyPort), 所以请求是绝对地址形式:
 * http://url.appserver.example/index.php 取配置, http://&lt;base&gt;/gateway.php?/m/模块/动作 为接口,
 * http://&lt;base&gt;/static/... 为图片、网页和安装包. 每个回答都由 {@link Store} 和请求算出.
 * 短信网关也是替身: 验证码写到日志 (System.out), 测试用 {@link Store#lastSmsCode(String)} 读.
 */
public class StandInServer implements HttpHandler {

	private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	private static final int PAGE = 10;

	private final HttpServer mServer;
	private final Store mStore;
	/** 配置接口给出的基地址 (无末尾斜杠) */
	private final String mBase;
	private final Random mRandom = new Random();
	/** 当前请求的参数 */
	private Map<String, String> p;

	/**
	 * 启动, 数据取自工作目录下的 stubs/server/seed.json
	 * @param port	端口, 0 为任选
	 */
	public static StandInServer start(int port) throws Exception {
		return new StandInServer(port, new File("stubs/server/seed.json"));
	}

	public StandInServer(int port, File seed) throws Exception {
		mStore = new Store(seed);
		mBase = mStore.seed.getString("base");
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public Store getStore() {
		return mStore;
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Stand-in server on 127.0.0.1:" + server.getPort()
				+ " (use it as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = uri.getPath();
		String type = "application/json; charset=UTF-8";
		int code = 200;
		byte[] out;
		try {
			synchronized (mStore) {
				if (path.endsWith("/index.php")) {
					JSONObject config = new JSONObject(true);
					config.put("url", mBase);
					config.put("chat", mStore.seed.getString("chat"));
					out = utf8(config.toJSONString());
				} else if (path.endsWith("/gateway.php") && uri.getRawQuery() != null && uri.getRawQuery().startsWith("/m/")) {
					String route = uri.getRawQuery().substring(3);
					Map<String, byte[]> files = new HashMap<String, byte[]>();
					p = params(ex, files);
					if ("student/edit_imgurl".equals(route)) {
						type = "text/plain; charset=UTF-8";
						out = utf8(uploadHead(files.get("uploadkey")));
					} else {
						out = utf8(api(route));
					}
				} else if (path.contains("/static/images/") || path.contains("/static/photos/")) {
					// 上传的头像原样给出, 其余为生成的小图
					byte[] upload = mStore.images.get(path.substring(path.lastIndexOf('/') + 1));
					type = upload != null ? "image/jpeg" : "image/png";
					out = upload != null ? upload : png(path);
				} else if (path.endsWith("/static/apk/" + mStore.seed.getJSONObject("version").getString("file"))) {
					type = "application/vnd.android.package-archive";
					out = apk();
				} else if (path.contains("/static/html/")) {
					type = "text/html; charset=UTF-8";
					out = utf8(html(path.contains("/teach") ? "teach" : "about"));
				} else {
					code = 404;
					out = utf8("not found");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = utf8(String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** 接口分发, 路径为 gateway.php? 后的 /m/模块/动作 */
	private String api(String route) {
		switch (route) {
		case "sys/getversion": return version();
		case "sys/login": return login();
		case "sys/getsms": return sms("1");
		case "sys/getfgpsms": return sms("2");
		case "sys/regist": return regist();
		case "sys/forget_newpwd": return resetPassword();
		case "sys/changePwd": return changePassword();
		case "sys/infodetail": return modifyInfo();
		case "sys/open_app": return openApp();
		case "user_set/send_feedback": return feedback();
		case "nor_fun/get_course_list": return subjects();
		case "search/get_tips": return tips();
		case "search/search": return search(0);
		case "search/set_search": return search(1);
		case "activity/all_recommend_teacher": return search(2);
		case "teacher/teacher_title": return teacherTitle();
		case "teacher/teacher_body": return teacherBody();
		case "teacher/teacher_course": return teacherCourses();
		case "teacher/teacher_course_info": return courseDetail();
		case "teacher/teacher_course_time": return courseTimes();
		case "teacher/show_comments": return showComments(mStore.commentsOf(g("teacher_id")));
		case "org/show_org_comments": return showComments(orgComments(g("oid")));
		case "teacher/add_comment": return addComment();
		case "org/get_org_info": return orgInfo();
		case "org/get_teacher_list": return orgTeachers();
		case "map/center_pos": return centrePositions();
		case "map/center_title": return centreTitle();
		case "map/center_body": return centreHome();
		case "map/center_course": return centreCourses();
		case "map/center_room": return centreRooms();
		case "course_order/get_course_info": return packages();
		case "course_order/get_center_schedule_list": return schedule(true);
		case "course_order/get_com_schedule_list": return schedule(false);
		case "course_order/set_kwm_time_appoint": return appoint(true);
		case "course_order/set_com_time_appoint": return appoint(false);
		case "course_order/del_appoint": return deleteAppoint();
		case "course_order/refund_class": return refund();
		case "student/user_buymsg": return buyInfo();
		case "order/add_order": return addOrder();
		case "order/show_order": return showOrders();
		case "order/cancel_order": return cancelOrder();
		case "student/show_coupons": return showCoupons();
		case "student/add_coupon": return addCoupon();
		case "student/add_favorites": return addFavourite();
		case "student/del_favorites": return deleteFavourite();
		case "student/open_favorites": return showFavourites();
		case "student/make_friend": return makeFriend();
		case "student/show_friend": return showFriends();
		case "student/open_study_time": return showNotices();
		default: return fail("未知接口: " + route);
		}
	}

	// ---------- sys / user ----------

	/** 最新发布的版本 (seed 的 version), 安装包在 static/apk/ 下; 比较由应用做 */
	private String version() {
		JSONObject v = mStore.seed.getJSONObject("version");
		JSONObject r = new JSONObject(true);
		r.put("version_code", v.getIntValue("version_code"));
		r.put("version_name", v.getString("version_name"));
		r.put("content", v.getString("content"));
		r.put("url", mBase + "/static/apk/" + v.getString("file"));
		return ok(r, "");
	}

	private String login() {
		JSONObject u = Store.find(mStore.users, "account", g("account"));
		if (u == null) {
			return fail("账号不存在");
		}
		if (!u.getString("password").equals(g("password"))) {
			return fail("账号或密码错误");
		}
		return ok(profile(u), "登录成功");
	}

	private String sms(String purpose) {
		String mobile = g("mobile");
		boolean known = Store.find(mStore.users, "account", mobile) != null;
		if ("1".equals(purpose) && known) {
			return fail("该手机号已注册");
		}
		if ("2".equals(purpose) && !known) {
			return fail("该手机号未注册");
		}
		String code = String.format("%06d", mRandom.nextInt(1000000));
		mStore.smsCodes.put(purpose + ":" + mobile, code);
		mStore.lastCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return ok("", "验证码已发送");
	}

	private String regist() {
		String mobile = g("mobile");
		if (Store.find(mStore.users, "account", mobile) != null) {
			return fail("该手机号已注册");
		}
		if (!g("code").equals(mStore.smsCodes.get("1:" + mobile))) {
			return fail("验证码错误");
		}
		mStore.smsCodes.remove("1:" + mobile);
		JSONObject u = new JSONObject(true);
		int id = Integer.parseInt(mStore.newId());
		u.put("id", id);
		u.put("account", mobile);
		u.put("password", g("password"));
		u.put("userName", "");
		u.put("sex", "1");
		u.put("userType", Store.empty(g("userType")) ? "0" : g("userType"));
		u.put("classId", "-1");
		u.put("schoolName", "");
		u.put("image", "");
		u.put("HX_account", "u" + id);
		u.put("HX_pwd", "hx" + id);
		mStore.users.add(u);
		return ok(profile(u), "注册成功");
	}

	private String resetPassword() {
		JSONObject u = Store.find(mStore.users, "account", g("mobile"));
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!g("code").equals(mStore.smsCodes.get("2:" + g("mobile")))) {
			return fail("验证码错误");
		}
		mStore.smsCodes.remove("2:" + g("mobile"));
		u.put("password", g("password"));
		return ok("", "密码已重置");
	}

	private String changePassword() {
		JSONObject u = mStore.user(g("userid"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (!u.getString("password").equals(g("oldpwd"))) {
			return fail("原密码错误");
		}
		u.put("password", g("newpwd"));
		return ok("", "密码修改成功");
	}

	private String modifyInfo() {
		JSONObject u = mStore.user(g("uid"));
		if (u == null) {
			return fail("用户不存在, 请重新登录");
		}
		u.put("userName", g("nickName"));
		u.put("sex", g("sex"));
		u.put("classId", g("class"));
		u.put("schoolName", g("school"));
		u.put("userType", g("userType"));
		return ok(profile(u), "资料修改成功");
	}

	/** 头像上传, 回答为新的文件名 (纯文本) */
	private String uploadHead(byte[] file) {
		JSONObject u = mStore.user(g("tid"));
		if (u == null || file == null) {
			return "";
		}
		String name = "head_" + u.getString("id") + "_" + mStore.newId() + ".jpg";
		mStore.images.put(name, file);
		u.put("image", name);
		return name;
	}

	private String feedback() {
		JSONObject f = new JSONObject(true);
		f.put("user", g("tid"));
		f.put("content", g("content"));
		f.put("mtime", Store.now());
		mStore.feedbacks.add(f);
		return ok("", "提交成功");
	}

	private static JSONObject profile(JSONObject u) {
		JSONObject o = new JSONObject(true);
		o.putAll(u);
		o.remove("password");
		return o;
	}

	// ---------- 首页 / 搜索 ----------

	private String openApp() {
		JSONObject home = new JSONObject(true);
		long days = (mStore.activityEnd - Store.now() + 86399) / 86400;
		home.put("activity_day", days > 0 ? days + "天" : "");
		List<JSONObject> centres = new ArrayList<JSONObject>();
		for (JSONObject c : mStore.centres) {
			JSONObject r = new JSONObject(true);
			r.put("id", c.getString("id"));
			r.put("img_url", c.getString("img"));
			r.put("c_name", c.getString("name"));
			r.put("c_add", c.getString("add"));
			r.put("dest", Store.dest(g("lat_pos"), g("lng_pos"), c.getString("lat"), c.getString("lng")));
			r.put("sign", c.getJSONArray("sign"));
			centres.add(r);
		}
		sort(centres, "0");
		home.put("center", centres.subList(0, Math.min(3, centres.size())));
		JSONArray teachers = new JSONArray();
		for (JSONObject t : mStore.teachers) {
			if (t.getBooleanValue("recommend")) {
				JSONObject r = new JSONObject(true);
				r.put("id", t.getString("id"));
				r.put("realname", t.getString("name"));
				r.put("imgurl", t.getString("img"));
				r.put("course", mStore.coursesOf(t.getString("id")).get(0).getString("lesson_name"));
				r.put("sum_point", Store.scores(mStore.commentsOf(t.getString("id"))).getString("sum_point"));
				r.put("techage", t.getString("techage"));
				teachers.add(r);
			}
		}
		home.put("teacher", teachers);
		JSONArray photos = new JSONArray();
		for (Object name : mStore.seed.getJSONArray("adphotos")) {
			photos.add(mBase + "/static/photos/" + name);
		}
		home.put("adphotos", photos);
		return ok(home, "");
	}

	private String subjects() {
		JSONArray list = new JSONArray();
		for (Object o : mStore.seed.getJSONArray("subjects")) {
			JSONObject s = (JSONObject) o;
			if (s.getString("ctype").equals(g("ctype"))) {
				JSONArray courses = new JSONArray();
				for (Object name : s.getJSONArray("courses")) {
					courses.add(new JSONObject().fluentPut("name", name));
				}
				list.add(new JSONObject(true).fluentPut("name", s.getString("name")).fluentPut("course_list", courses));
			}
		}
		return ok(list, "");
	}

	private String tips() {
		List<String> words = new ArrayList<String>();
		for (Object w : mStore.seed.getJSONArray("hotwords")) {
			words.add((String) w);
		}
		for (Object o : mStore.seed.getJSONArray("subjects")) {
			for (Object c : ((JSONObject) o).getJSONArray("courses")) {
				words.add(((JSONObject) o).getString("name") + c);
			}
		}
		for (JSONObject t : mStore.teachers) {
			words.add(t.getString("name"));
		}
		for (JSONObject c : mStore.centres) {
			words.add(c.getString("name"));
		}
		JSONArray list = new JSONArray();
		List<String> seen = new ArrayList<String>();
		for (String w : words) {
			if (!Store.empty(g("key_str")) && w.contains(g("key_str")) && !seen.contains(w) && seen.size() < 10) {
				seen.add(w);
				list.add(new JSONObject().fluentPut("tip_str", w));
			}
		}
		return ok(list, "");
	}

	/**
	 * 搜索老师与中心: 0 关键词 (名字、课程、科目、地区), 1 科目 (+年级 lv_id), 2 推荐老师;
	 * 按省市 pro_id/city_id ("0" 或空为全国) 过滤, 按 s_type 排序, 按 p_id 分页
	 */
	private String search(int kind) {
		String key = g("key_str"), subject = g("subject");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : mStore.teachers) {
			List<JSONObject> courses = mStore.coursesOf(t.getString("id"));
			if (kind == 2 ? !t.getBooleanValue("recommend") : !inPlace(t)) {
				continue;
			}
			if (kind == 0 && !matches(key, t.getString("name") + t.getString("desc") + regions(t), courses)
					|| kind == 1 && (courses = bySubject(courses, subject)).isEmpty()) {
				continue;
			}
			JSONObject r = row(0, t.getString("id"), "", t.getString("img"), t.getString("name"), courses,
					t.getString("desc"), t.getString("lat"), t.getString("lng"), t.getString("id"));
			r.put("techage", t.getString("techage"));
			r.put("entps", t.getString("entps"));
			r.put("is_kwm", t.getString("is_kwm"));
			r.put("region_list", t.getJSONArray("region"));
			List<String> days = new ArrayList<String>();
			for (Object time : t.getJSONArray("times")) {
				String day = ((JSONArray) time).getString(0);
				if (!days.contains(day)) {
					days.add(day);
				}
			}
			r.put("time_list", days);
			r.put("_fav", mStore.favouriteCount(t.getString("id")));
			r.put("_trial", t.getBooleanValue("trial") ? 1 : 0);
			r.put("_join", t.getString("join"));
			rows.add(r);
		}
		for (JSONObject c : kind == 2 ? new ArrayList<JSONObject>() : mStore.centres) {
			List<JSONObject> courses = mStore.centreCourses(c.getString("id"));
			if (!inPlace(c) || kind == 0 && !matches(key, c.getString("name") + c.getString("add") + regions(c), courses)
					|| kind == 1 && (courses = bySubject(courses, subject)).isEmpty()) {
				continue;
			}
			JSONObject r = row(1, "", c.getString("id"), c.getString("img"), c.getString("name"), courses,
					c.getString("desc"), c.getString("lat"), c.getString("lng"), c.getString("contact"));
			r.put("techage", "");
			r.put("entps", "课外喵中心");
			r.put("is_kwm", "1");
			r.put("region_list", Collections.singletonList(c.getString("region")));
			List<String> days = new ArrayList<String>();
			for (JSONObject course : courses) {
				for (Object time : course.getJSONArray("time_list")) {
					for (Object day : ((JSONObject) time).getJSONArray("date_list")) {
						if (!days.contains(day)) {
							days.add((String) day);
						}
					}
				}
			}
			r.put("time_list", days);
			r.put("_fav", 0);
			r.put("_trial", 0);
			r.put("_join", "");
			rows.add(r);
		}
		sort(rows, g("s_type"));
		List<JSONObject> page = page(rows, PAGE);
		for (JSONObject r : page) {
			r.remove("_fav");
			r.remove("_trial");
			r.remove("_join");
		}
		return ok(page, "");
	}

	private JSONObject row(int type, String tid, String cid, String img, String name, List<JSONObject> courses,
			String desc, String lat, String lng, String owner) {
		JSONObject r = new JSONObject(true);
		r.put("tp_type", type);
		r.put("t_id", tid);
		r.put("center_id", cid);
		r.put("img_url", img);
		r.put("t_name", name);
		StringBuilder names = new StringBuilder(), subjects = new StringBuilder();
		for (JSONObject c : courses) {
			names.append(names.length() > 0 ? "、" : "").append(c.getString("name"));
			subjects.append(subjects.length() > 0 ? "、" : "").append(c.getString("subject"));
		}
		r.put("course_name", names.toString());
		r.put("sub_info", subjects.toString());
		r.put("desc", desc);
		r.put("dest", Store.dest(g("lat_pos"), g("lng_pos"), lat, lng));
		r.put("price", mStore.minPrice(courses));
		List<JSONObject> comments = mStore.commentsOf(owner);
		r.put("com_num", String.valueOf(comments.size()));
		r.put("sum_point", Store.scores(comments).getString("sum_point"));
		return r;
	}

	/** 老师 (region 为数组) 或中心 (region 为一个 id) 的地区名 */
	private List<String> regionList(JSONObject row) {
		JSONArray ids = row.get("region") instanceof JSONArray ? row.getJSONArray("region")
				: new JSONArray().fluentAdd(row.getString("region"));
		List<String> names = new ArrayList<String>();
		for (Object id : ids) {
			names.add(mStore.seed.getJSONObject("regions").getString(String.valueOf(id)));
		}
		return names;
	}

	private String regions(JSONObject row) {
		return String.join(" ", regionList(row));
	}

	private boolean matches(String key, String text, List<JSONObject> courses) {
		if (text.contains(key)) {
			return true;
		}
		for (JSONObject c : courses) {
			if ((c.getString("name") + c.getString("subject")).contains(key)) {
				return true;
			}
		}
		return false;
	}

	/** 科目搜索: 科目名相符, 且 lv_id 为年级码时课程要适合该年级 */
	private List<JSONObject> bySubject(List<JSONObject> courses, String subject) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		int grade = Store.num(g("lv_id"), 0);
		for (JSONObject c : courses) {
			JSONArray grades = c.getJSONArray("grades");
			if ((c.getString("subject") + c.getString("name")).contains(subject)
					&& (grade < 900001 || grade > 900013 || grades.isEmpty() || grades.contains(String.valueOf(grade)))) {
				list.add(c);
			}
		}
		return list;
	}

	private boolean inPlace(JSONObject row) {
		return (Store.empty(g("pro_id")) || "0".equals(g("pro_id")) || g("pro_id").equals(row.getString("pro")))
				&& (Store.empty(g("city_id")) || "0".equals(g("city_id")) || g("city_id").equals(row.getString("city")));
	}

	/**
	 * 排序: 0 距离, 1/3 评分, 2 收藏最多, 4 免费试听在前, 5 最新加入, 6 价格升序, 7 价格降序
	 */
	private static void sort(List<JSONObject> rows, String type) {
		Comparator<JSONObject> distance = Comparator.comparingDouble(
				r -> Store.empty(r.getString("dest")) ? Double.MAX_VALUE : r.getDoubleValue("dest"));
		Comparator<JSONObject> c;
		switch (type) {
		case "1":
		case "3": c = Comparator.comparingDouble(r -> -r.getDoubleValue("sum_point")); break;
		case "2": c = Comparator.comparingInt(r -> -r.getIntValue("_fav")); break;
		case "4": c = Comparator.<JSONObject>comparingInt(r -> -r.getIntValue("_trial")).thenComparing(distance); break;
		case "5": c = Comparator.comparing((JSONObject r) -> r.getString("_join")).reversed(); break;
		case "6": c = Comparator.comparingDouble(r -> r.getDoubleValue("price")); break;
		case "7": c = Comparator.comparingDouble(r -> -r.getDoubleValue("price")); break;
		default: c = distance;
		}
		rows.sort(c);
	}

	// ---------- 老师 ----------

	private String teacherTitle() {
		JSONObject t = mStore.teacher(g("t_id"));
		if (t == null) {
			return fail("老师不存在");
		}
		JSONObject r = new JSONObject(true);
		r.put("t_id", t.getIntValue("id"));
		r.put("t_name", t.getString("name"));
		r.put("sex", t.getString("sex"));
		r.put("desc", t.getString("desc"));
		r.put("img_url", t.getString("img"));
		r.put("HX_account", t.getString("hx"));
		r.put("course_num", mStore.coursesOf(t.getString("id")).size());
		r.put("stu_nums", String.valueOf(mStore.studentCount(t.getString("id"))));
		r.put("sum_point", Store.scores(mStore.commentsOf(t.getString("id"))).getString("sum_point"));
		r.put("favorite_num", mStore.favouriteCount(t.getString("id")));
		r.put("have_colleted", mStore.isFavourite(g("st_id"), t.getString("id")));
		return ok(r, "");
	}

	private String teacherBody() {
		JSONObject t = mStore.teacher(g("t_id"));
		if (t == null) {
			return fail("老师不存在");
		}
		JSONObject org = Store.find(mStore.orgs, "id", t.getString("org"));
		List<JSONObject> comments = mStore.commentsOf(t.getString("id"));
		JSONObject r = new JSONObject(true);
		r.put("t_id", t.getIntValue("id"));
		r.put("ent_id", t.getIntValue("org"));
		r.put("org_name", org != null ? org.getString("org_name") : "");
		r.put("org_url", org != null ? mBase + "/static/images/" + org.getString("photourl") : "");
		r.put("sign", org != null ? org.getJSONArray("sign") : t.getJSONArray("sign"));
		r.put("techage", t.getIntValue("techage"));
		r.put("is_kwm", t.getIntValue("is_kwm"));
		r.put("address", t.getString("address"));
		r.put("tech_lat_pos", t.getString("lat"));
		r.put("tech_lng_pos", t.getString("lng"));
		r.put("dest", Store.dest(g("lat_pos"), g("lng_pos"), t.getString("lat"), t.getString("lng")));
		r.put("region_list", regionList(t));
		r.put("resume", t.getJSONArray("resume"));
		r.put("photourl", t.getJSONArray("photos"));
		r.put("crs_sche", weekText(t));
		r.put("comment_num", comments.size());
		r.putAll(Store.scores(comments));
		if (!comments.isEmpty()) {
			r.put("show_comment", comments.get(0));
		}
		return ok(r, "");
	}

	/** 每周上课时间的文字, 如 "周一 09:00-11:00；周三 14:00-16:00" */
	private static String weekText(JSONObject teacher) {
		StringBuilder sb = new StringBuilder();
		for (Object o : teacher.getJSONArray("times")) {
			JSONArray t = (JSONArray) o;
			sb.append(sb.length() > 0 ? "；" : "").append(WEEK[t.getIntValue(0)]).append(" ")
					.append(t.getString(1)).append("-").append(t.getString(2));
		}
		return sb.toString();
	}

	/** 老师 (或中心联系人) 的课程 */
	private List<JSONObject> coursesOwnedBy(String id) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : mStore.courses) {
			if (mStore.ownerId(c).equals(id)) {
				list.add(c);
			}
		}
		return list;
	}

	private String teacherCourses() {
		if (mStore.person(g("t_id")) == null) {
			return fail("老师不存在");
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : coursesOwnedBy(g("t_id"))) {
			JSONObject r = new JSONObject(true);
			r.put("c_id", c.getString("id"));
			r.put("course_name", c.getString("name"));
			r.put("contents", c.getString("contents"));
			r.put("price", c.getString("price"));
			list.add(r);
		}
		return ok(list, "");
	}

	private String courseDetail() {
		JSONObject c = mStore.course(g("c_id"));
		if (c == null) {
			return fail("课程不存在");
		}
		JSONObject tp = mStore.person(mStore.ownerId(c));
		JSONObject t = mStore.teacher(c.getString("teacher"));
		JSONObject place = t != null ? t : mStore.centre(c.getString("centre"));
		JSONObject r = new JSONObject(true);
		r.put("c_id", c.getString("id"));
		r.put("course_name", c.getString("name"));
		r.put("price", c.getString("price"));
		r.put("grade_name", c.getString("grade_name"));
		r.put("lesson_name", c.getString("lesson_name"));
		r.put("lesson_type", c.getString("lesson_type"));
		r.put("is_kwm", c.getJSONArray("centres").isEmpty() ? "0" : "1");
		r.put("contents", c.getString("contents"));
		r.put("photourl", c.getJSONArray("photos"));
		r.put("tp_name", tp.getString("name"));
		r.put("tp_imgurl", tp.getString("img"));
		r.put("tp_HXaccount", tp.getString("hx"));
		r.put("timeinfo", t != null ? weekText(t) : timeText(c));
		r.put("time_flag", t != null ? 1 : 0);
		r.put("duration", c.getString("duration"));
		r.put("teah_area", t != null ? regions(t) : place.getString("add"));
		r.put("area_flag", c.getJSONArray("centres").isEmpty() ? 0 : 1);
		r.put("dest", Store.dest(g("lat_pos"), g("lng_pos"), place.getString("lat"), place.getString("lng")));
		r.put("have_colleted", t != null && mStore.isFavourite(g("st_id"), t.getString("id")));
		return ok(r, "");
	}

	/** 中心课程的固定上课时间文字, 如 "周一周二 16:30-18:30" */
	private static String timeText(JSONObject course) {
		StringBuilder sb = new StringBuilder();
		for (Object o : course.getJSONArray("time_list")) {
			JSONObject t = (JSONObject) o;
			for (Object day : t.getJSONArray("date_list")) {
				sb.append(WEEK[Integer.parseInt((String) day)]);
			}
			sb.append(" ").append(t.getString("btime")).append("-").append(t.getString("etime")).append(" ");
		}
		return sb.toString().trim();
	}

	private String courseTimes() {
		JSONObject t = mStore.teacher(g("t_id"));
		if (t == null) {
			return fail("老师不存在");
		}
		if (!"0".equals(g("c_id")) && !coursesOwnedBy(t.getString("id")).contains(mStore.course(g("c_id")))) {
			return fail("课程不存在");
		}
		JSONArray list = new JSONArray();
		for (int day = 0; day < 7; day++) {
			JSONObject r = new JSONObject(true);
			r.put("id", day);
			String[] parts = {"am", "pm", "nt"};
			for (String part : parts) {
				r.put(part, new JSONArray());
			}
			for (Object o : t.getJSONArray("times")) {
				JSONArray time = (JSONArray) o;
				if (time.getIntValue(0) == day) {
					int hour = Integer.parseInt(time.getString(1).substring(0, 2));
					r.getJSONArray(parts[hour < 12 ? 0 : hour < 18 ? 1 : 2]).add(new JSONObject(true)
							.fluentPut("btime", time.getString(1)).fluentPut("etime", time.getString(2)));
				}
			}
			if (!r.getJSONArray("am").isEmpty() || !r.getJSONArray("pm").isEmpty() || !r.getJSONArray("nt").isEmpty()) {
				list.add(r);
			}
		}
		return ok(list, "");
	}

	// ---------- 评论 ----------

	private List<JSONObject> orgComments(String orgId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = mStore.comments.size() - 1; i >= 0; i--) {
			JSONObject t = mStore.teacher(mStore.comments.get(i).getString("teacher_id"));
			if (t != null && t.getString("org").equals(orgId)) {
				list.add(mStore.comments.get(i));
			}
		}
		return list;
	}

	/** 评论列表: show_type 4 全部, 1 好评, 2 中评, 3 差评; 每页 16 条 */
	private String showComments(List<JSONObject> all) {
		JSONObject r = new JSONObject(true);
		List<JSONObject> shown = new ArrayList<JSONObject>();
		int[] counts = new int[4];
		for (JSONObject c : all) {
			counts[Store.num(c.getString("comment_type"), 3)]++;
			if ("4".equals(g("show_type")) || c.getString("comment_type").equals(g("show_type"))) {
				JSONObject row = new JSONObject(true);
				row.putAll(c);
				row.put("dtime", Store.format("yyyy-MM-dd HH:mm", c.getLongValue("mtime")));
				shown.add(row);
			}
		}
		r.put("comments", page(shown, 16));
		r.putAll(Store.scores(all));
		r.put("comment_num", all.size());
		r.put("high_num", counts[1]);
		r.put("mid_num", counts[2]);
		r.put("low_num", counts[3]);
		if (!shown.isEmpty()) {
			r.put("show_comment", shown.get(0));
		}
		return ok(r, "");
	}

	private String addComment() {
		JSONObject o = Store.find(mStore.orders, "order_id", g("order_id"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!"1".equals(o.getString("status"))) {
			return fail("订单未完成, 不能评价");
		}
		if (o.getIntValue("c_flag") == 1) {
			return fail("该订单已评价");
		}
		JSONObject u = mStore.user(o.getString("user"));
		JSONObject course = mStore.course(o.getString("course"));
		JSONObject c = new JSONObject(true);
		c.put("id", mStore.newId());
		c.put("teacher_id", mStore.ownerId(course));
		c.put("student_id", u.getString("id"));
		c.put("student_name", Store.empty(u.getString("userName"))
				? u.getString("account").substring(0, 3) + "****" + u.getString("account").substring(7) : u.getString("userName"));
		c.put("st_imgurl", u.getString("image"));
		c.put("teach_id", course.getString("id"));
		c.put("teach_name", course.getString("name"));
		c.put("comment_type", g("comment_type"));
		c.put("point_one", g("point_one"));
		c.put("point_two", g("point_two"));
		c.put("point_three", g("point_three"));
		c.put("contents", g("contents"));
		c.put("mtime", String.valueOf(Store.now()));
		c.put("all_point", Store.scores(Collections.singletonList(c)).getString("sum_point"));
		mStore.comments.add(c);
		o.put("c_flag", 1);
		return ok("", "评价成功");
	}

	// ---------- 机构 ----------

	private String orgInfo() {
		JSONObject t = mStore.teacher(g("tid"));
		JSONObject org = t == null ? null : Store.find(mStore.orgs, "id", t.getString("org"));
		if (org == null) {
			return fail("该老师没有所属机构");
		}
		JSONObject r = new JSONObject(true);
		r.putAll(org);
		r.put("id", org.getString("id"));
		r.put("photourl", mBase + "/static/images/" + org.getString("photourl"));
		// 相册给完整地址: 机构页直接加载, 看大图用 type 1 (不加前缀)
		JSONArray album = new JSONArray();
		for (Object name : org.getJSONArray("imgurl")) {
			album.add(mBase + "/static/photos/" + name);
		}
		r.put("imgurl", album);
		r.put("teacher_info", orgTeacherList(org.getString("id")));
		List<JSONObject> comments = orgComments(org.getString("id"));
		JSONObject info = Store.scores(comments);
		info.put("comment_num", comments.size());
		if (!comments.isEmpty()) {
			JSONObject c = comments.get(0);
			info.put("show_comment", new JSONObject(true).fluentPut("student_name", c.getString("student_name"))
					.fluentPut("mtime", Store.format("yyyy-MM-dd HH:mm", c.getLongValue("mtime")))
					.fluentPut("contents", c.getString("contents")).fluentPut("comment_type", c.getString("comment_type")));
		}
		r.put("comment_info", info);
		return ok(r, "");
	}

	private String orgTeachers() {
		if (Store.find(mStore.orgs, "id", g("oid")) == null) {
			return fail("机构不存在");
		}
		p.put("p_id", g("pid"));
		return ok(page(orgTeacherList(g("oid")), PAGE), "");
	}

	private List<JSONObject> orgTeacherList(String orgId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : mStore.teachers) {
			if (t.getString("org").equals(orgId)) {
				List<JSONObject> courses = mStore.coursesOf(t.getString("id"));
				List<String> names = new ArrayList<String>();
				for (JSONObject c : courses) {
					names.add(c.getString("name"));
				}
				list.add(new JSONObject(true).fluentPut("tid", t.getString("id")).fluentPut("tname", t.getString("name"))
						.fluentPut("price", mStore.minPrice(courses)).fluentPut("imgurl", mBase + "/static/images/" + t.getString("img"))
						.fluentPut("course_list", names));
			}
		}
		return list;
	}

	// ---------- 中心 ----------

	private String centrePositions() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : mStore.centres) {
			if (!inPlace(c) || ("1".equals(g("c_type")) && !c.getBooleanValue("iftuo"))
					|| ("2".equals(g("c_type")) && !c.getBooleanValue("ifzixi"))) {
				continue;
			}
			JSONObject r = new JSONObject(true);
			r.put("id", c.getString("id"));
			r.put("c_name", c.getString("name"));
			r.put("c_add", c.getString("add"));
			r.put("lat_pos", c.getString("lat"));
			r.put("lng_pos", c.getString("lng"));
			r.put("sign", c.getJSONArray("sign"));
			r.put("img_url", c.getString("img"));
			r.put("price", mStore.minPrice(mStore.centreCourses(c.getString("id"))));
			r.put("dest", Store.dest(g("lat_pos"), g("lng_pos"), c.getString("lat"), c.getString("lng")));
			r.put("iftuo", c.getBooleanValue("iftuo"));
			r.put("ifzixi", c.getBooleanValue("ifzixi"));
			r.put("sum_point", Store.scores(mStore.commentsOf(c.getString("contact"))).getString("sum_point"));
			list.add(r);
		}
		sort(list, "1".equals(g("s_type")) ? "0" : g("s_type")); // 1: 距离最近
		return ok(list, "");
	}

	private String centreTitle() {
		JSONObject c = mStore.centre(g("t_id"));
		if (c == null) {
			return fail("中心不存在");
		}
		JSONObject k = mStore.person(c.getString("contact"));
		List<String> teachers = new ArrayList<String>();
		for (JSONObject course : mStore.courses) {
			if (course.containsKey("teacher") && course.getJSONArray("centres").contains(c.getIntValue("id"))
					&& !teachers.contains(course.getString("teacher"))) {
				teachers.add(course.getString("teacher"));
			}
		}
		JSONObject r = new JSONObject(true);
		r.put("c_id", c.getIntValue("id"));
		r.put("c_name", c.getString("name"));
		r.put("c_add", c.getString("add"));
		r.put("center_lat", c.getString("lat"));
		r.put("center_lng", c.getString("lng"));
		r.put("dest", Store.dest(g("lat_pos"), g("lng_pos"), c.getString("lat"), c.getString("lng")));
		r.put("connect_info", new JSONObject(true).fluentPut("friend_id", k.getString("id")).fluentPut("HX_account", k.getString("hx"))
				.fluentPut("userImg", k.getString("img")).fluentPut("receiverName", k.getString("name")));
		r.put("signature", c.getJSONArray("sign"));
		r.put("img_url", c.getString("img"));
		r.put("course_num", mStore.centreCourses(c.getString("id")).size());
		r.put("student_num", String.valueOf(mStore.studentCount(k.getString("id"))));
		r.put("teacher_num", String.valueOf(teachers.size()));
		r.put("sum_point", Store.scores(mStore.commentsOf(k.getString("id"))).getString("sum_point"));
		return ok(r, "");
	}

	private String centreHome() {
		JSONObject c = mStore.centre(g("t_id"));
		if (c == null) {
			return fail("中心不存在");
		}
		List<JSONObject> comments = mStore.commentsOf(c.getString("contact"));
		JSONObject r = new JSONObject(true);
		r.put("c_id", c.getIntValue("id"));
		r.put("desc", c.getString("desc"));
		r.put("photourl", c.getJSONArray("photos"));
		if (!comments.isEmpty()) {
			JSONObject s = new JSONObject(true);
			s.putAll(comments.get(0));
			s.put("mtime", Store.format("yyyy-MM-dd HH:mm", comments.get(0).getLongValue("mtime")));
			s.put("comment_num", comments.size());
			s.putAll(Store.scores(comments));
			r.put("show_comment", s);
		}
		return ok(r, "");
	}

	private String centreCourses() {
		JSONObject c = mStore.centre(g("t_id"));
		if (c == null) {
			return fail("中心不存在");
		}
		JSONArray list = new JSONArray();
		for (JSONObject course : mStore.centreCourses(c.getString("id"))) {
			String[] period = course.getString("duration").split("至");
			list.add(new JSONObject(true).fluentPut("c_id", course.getString("id")).fluentPut("c_name", course.getString("name"))
					.fluentPut("actbtime", period[0]).fluentPut("actetime", period.length > 1 ? period[1] : "")
					.fluentPut("price", course.getString("price")).fluentPut("package_list", course.getJSONArray("packages")));
		}
		return ok(new JSONObject(true).fluentPut("c_id", c.getIntValue("id")).fluentPut("course_list", list), "");
	}

	private String centreRooms() {
		JSONObject c = mStore.centre(g("t_id"));
		if (c == null) {
			return fail("中心不存在");
		}
		return ok(new JSONObject(true).fluentPut("c_id", c.getIntValue("id")).fluentPut("room_info", c.getJSONArray("rooms")), "");
	}

	private JSONObject centreInfo(JSONObject c) {
		return new JSONObject(true).fluentPut("id", c.getString("id")).fluentPut("cname", c.getString("name"))
				.fluentPut("cdesc", c.getString("desc")).fluentPut("photourl", c.getString("img"))
				.fluentPut("sign", c.getJSONArray("sign")).fluentPut("adds", c.getString("add"))
				.fluentPut("dest", Store.dest(g("lat_pos"), g("lng_pos"), c.getString("lat"), c.getString("lng")));
	}

	// ---------- 约课 ----------

	/** 用户已购课程包 (已完成的订单) */
	private JSONObject pack() {
		JSONObject o = Store.find(mStore.orders, "id", g("stuid"));
		return o != null && o.getString("user").equals(g("sid")) && "1".equals(o.getString("status")) ? o : null;
	}

	private String packages() {
		if (mStore.user(g("sid")) == null) {
			return fail("用户不存在, 请重新登录");
		}
		JSONArray list = new JSONArray();
		for (int i = mStore.orders.size() - 1; i >= 0; i--) {
			JSONObject o = mStore.orders.get(i);
			if (!o.getString("user").equals(g("sid")) || !"1".equals(o.getString("status"))) {
				continue;
			}
			JSONObject c = mStore.course(o.getString("course"));
			JSONObject owner = mStore.person(mStore.ownerId(c));
			JSONObject org = c.containsKey("teacher") ? Store.find(mStore.orgs, "id", mStore.teacher(c.getString("teacher")).getString("org")) : null;
			JSONObject r = new JSONObject(true);
			r.put("study_time_id", o.getString("id"));
			r.put("order_id", o.getString("order_id"));
			r.put("tid", owner.getString("id"));
			r.put("tname", owner.getString("name"));
			r.put("timg", owner.getString("img"));
			r.put("course_id", c.getString("id"));
			r.put("course_name", c.getString("name"));
			r.put("course_category", c.getIntValue("category"));
			r.put("is_kwm", !c.getJSONArray("centres").isEmpty());
			r.put("com_flag", o.getIntValue("c_flag") == 1);
			r.put("left_course", o.getIntValue("left_course"));
			r.put("total_course", o.getIntValue("study_time"));
			r.put("price", o.getDoubleValue("single_price"));
			r.put("ent_name", org != null ? org.getString("org_name") : c.containsKey("centre") ? mStore.centre(c.getString("centre")).getString("name") : "");
			r.put("addres", c.containsKey("centre") ? mStore.centre(c.getString("centre")).getString("add") : "");
			JSONArray centres = new JSONArray();
			for (Object id : c.getJSONArray("centres")) {
				centres.add(centreInfo(mStore.centre(String.valueOf(id))));
			}
			r.put("center_list", centres);
			r.put("time_list", c.containsKey("time_list") ? c.getJSONArray("time_list") : new JSONArray());
			JSONArray coming = new JSONArray(), done = new JSONArray();
			for (JSONObject b : mStore.bookings) {
				if (b.getString("order").equals(o.getString("id"))) {
					JSONObject row = new JSONObject(true);
					row.put("cur_time", b.getString("stt"));
					row.put("btime", b.getString("tas"));
					row.put("etime", b.getString("tae"));
					row.put("is_kwm", !"0".equals(b.getString("cid")));
					row.put("course_time", 1);
					row.put("addres", b.getString("addres"));
					row.put("course_type", b.getIntValue("course_type"));
					row.put("center_id", b.getIntValue("cid"));
					(b.getLongValue("tae") > Store.now() ? coming : done).add(row);
				}
			}
			r.put("coming_list", coming);
			r.put("done_list", done);
			list.add(r);
		}
		return ok(list, "");
	}

	private String schedule(boolean kwm) {
		JSONObject o = pack();
		if (o == null) {
			return fail("没有找到该课程包");
		}
		JSONObject c = mStore.course(o.getString("course"));
		JSONObject t = mStore.teacher(c.getString("teacher"));
		List<JSONObject> full = new ArrayList<JSONObject>();
		JSONObject r = new JSONObject(true);
		JSONArray centres = new JSONArray();
		for (Object id : c.getJSONArray("centres")) {
			centres.add(centreInfo(mStore.centre(String.valueOf(id))));
		}
		r.put("center_list", centres);
		r.put("time_list", mStore.freeSlots(c, kwm, full));
		r.put("ready_list", full);
		r.put("adr_str", t != null ? t.getString("address") : "");
		r.put("lat", t != null ? t.getString("lat") : "");
		r.put("lng", t != null ? t.getString("lng") : "");
		return ok(r, "");
	}

	/** 约课: timestr 为 "HH:mm,HH:mm|..." , cdate 为 yyyy-MM-dd; 每个时段用一课时 */
	private String appoint(boolean kwm) {
		JSONObject o = pack();
		if (o == null) {
			return fail("没有找到该课程包");
		}
		String[] ranges = g("timestr").split("\\|");
		if (ranges.length > o.getIntValue("left_course")) {
			return fail("剩余课时不足");
		}
		JSONObject c = mStore.course(o.getString("course"));
		List<JSONObject> free = mStore.freeSlots(c, kwm, new ArrayList<JSONObject>());
		List<JSONObject> picked = new ArrayList<JSONObject>();
		for (String range : ranges) {
			long tas = Store.parse("yyyy-MM-dd HH:mm", g("cdate") + " " + range.split(",")[0]);
			JSONObject slot = null;
			for (JSONObject s : free) {
				if (s.getLongValue("tas") == tas && (!kwm || s.getString("cid").equals(g("cid"))) && !picked.contains(s)) {
					slot = s;
				}
			}
			if (slot == null) {
				return fail("所选时段已被预约, 请重新选择");
			}
			picked.add(slot);
		}
		JSONObject centre = kwm ? mStore.centre(g("cid")) : null;
		String address = kwm ? centre.getString("name") + " " + centre.getString("add") : g("addres");
		for (JSONObject s : picked) {
			JSONObject b = new JSONObject(true);
			b.putAll(s);
			b.put("id", mStore.newId());
			b.put("user", g("sid"));
			b.put("order", o.getString("id"));
			b.put("teacher", c.getString("teacher"));
			b.put("addres", address);
			b.put("tel", g("tel"));
			b.put("course_type", kwm ? 0 : Store.num(g("course_type"), 1));
			mStore.bookings.add(b);
		}
		o.put("left_course", o.getIntValue("left_course") - picked.size());
		JSONObject n = new JSONObject(true);
		n.put("id", mStore.newId());
		n.put("user", g("sid"));
		n.put("mtype", 2);
		n.put("course_name", c.getString("name"));
		n.put("curtime", g("cdate"));
		n.put("btime", Store.format("HH:mm", picked.get(0).getLongValue("tas")));
		n.put("etime", Store.format("HH:mm", picked.get(picked.size() - 1).getLongValue("tae")));
		n.put("address", address);
		n.put("mtime", Store.now());
		mStore.notices.add(n);
		return ok(new JSONObject().fluentPut("id", n.getString("id")), "约课成功");
	}

	private String deleteAppoint() {
		JSONObject o = pack();
		if (o == null) {
			return fail("没有找到该课程包");
		}
		int n = 0;
		for (String range : g("timestr").split("\\|")) {
			long tas = Store.parse("yyyy-MM-dd HH:mm", g("cdate") + " " + range.split(",")[0]);
			for (int i = mStore.bookings.size() - 1; i >= 0; i--) {
				JSONObject b = mStore.bookings.get(i);
				if (b.getString("order").equals(o.getString("id")) && b.getLongValue("tas") == tas) {
					mStore.bookings.remove(i);
					n++;
				}
			}
		}
		if (n == 0) {
			return fail("没有找到要取消的约课");
		}
		o.put("left_course", o.getIntValue("left_course") + n);
		return ok("", "已取消约课, 退回" + n + "课时");
	}

	// ---------- 订单 / 优惠券 ----------

	private String buyInfo() {
		JSONObject c = mStore.course(g("course_id"));
		if (c == null) {
			return fail("课程不存在");
		}
		JSONObject info = new JSONObject(true);
		info.put("price", c.getString("price"));
		info.put("study_time", "1");
		info.put("package_list", c.getJSONArray("packages"));
		JSONArray coupons = new JSONArray();
		for (JSONObject k : mStore.coupons) {
			if (k.getString("user").equals(g("st_id")) && usable(k)) {
				coupons.add(new JSONObject(true).fluentPut("coupon_id", k.getString("id"))
						.fluentPut("name", k.getString("name")).fluentPut("price", k.getString("price")));
			}
		}
		return ok(new JSONObject(true).fluentPut("courseInfo", info).fluentPut("coupons", coupons), "");
	}

	private static boolean usable(JSONObject coupon) {
		return "1".equals(coupon.getString("status")) && coupon.getLongValue("end") > Store.now();
	}

	/** 下单: 单价 x 课时, 有套餐再乘折扣/10, 减优惠券, 不低于 0; 金额为 0 的订单直接完成 */
	private String addOrder() {
		JSONObject u = mStore.user(g("tid"));
		if (u == null) {
			return fail("请先登录");
		}
		JSONObject c = mStore.course(g("course_id"));
		if (c == null) {
			return fail("课程不存在");
		}
		int hours = Store.num(g("study_time"), 0);
		if (hours < 1) {
			return fail("课时数不正确");
		}
		double total = c.getDoubleValue("price") * hours;
		if (!"0".equals(g("list_id"))) {
			JSONObject pkg = null;
			for (Object k : c.getJSONArray("packages")) {
				pkg = ((JSONObject) k).getString("id").equals(g("list_id")) ? (JSONObject) k : pkg;
			}
			if (pkg == null) {
				return fail("套餐不存在");
			}
			total *= pkg.getDoubleValue("discount") / 10;
		}
		JSONObject coupon = null;
		if (!"0".equals(g("coupon_id"))) {
			coupon = Store.find(mStore.coupons, "id", g("coupon_id"));
			if (coupon == null || !coupon.getString("user").equals(u.getString("id")) || !usable(coupon)) {
				return fail("优惠券不可用");
			}
			total -= coupon.getDoubleValue("price");
			coupon.put("status", "0");
		}
		total = Math.max(0, Math.round(total * 100) / 100.0);
		JSONObject o = new JSONObject(true);
		o.put("id", mStore.newId());
		o.put("order_id", "VB" + Store.format("yyyyMMdd", Store.now()) + o.getString("id"));
		o.put("user", u.getString("id"));
		o.put("course", c.getString("id"));
		o.put("study_time", hours);
		o.put("price", total);
		o.put("single_price", Math.round(total / hours * 100) / 100.0);
		o.put("coupon", coupon != null ? coupon.getString("id") : "0");
		o.put("status", "0");
		o.put("c_flag", 0);
		o.put("left_course", 0);
		o.put("mtime", Store.now());
		mStore.orders.add(o);
		if (total == 0) {
			mStore.complete(o);
		}
		return ok(orderInfo(o), total == 0 ? "订单已完成" : "订单已生成, 请支付");
	}

	private JSONObject orderInfo(JSONObject o) {
		JSONObject c = mStore.course(o.getString("course"));
		JSONObject r = new JSONObject(true);
		r.put("id", o.getString("id"));
		r.put("order_id", o.getString("order_id"));
		r.put("status", o.getString("status"));
		r.put("price", Store.fmt(o.getDoubleValue("price")));
		r.put("study_time", o.getString("study_time"));
		r.put("single_price", o.getDoubleValue("single_price"));
		r.put("left_course", o.getIntValue("left_course"));
		r.put("realname", mStore.ownerName(c));
		r.put("imgurl", mStore.ownerImg(c));
		r.put("course_name", c.getString("name"));
		r.put("lesson_name", c.getString("lesson_name"));
		r.put("grade_name", c.getString("grade_name"));
		r.put("course_type", c.getIntValue("category"));
		r.put("c_flag", o.getIntValue("c_flag"));
		r.put("mtime", Store.format("yyyy-MM-dd HH:mm", o.getLongValue("mtime")));
		return r;
	}

	/** 订单列表: type_id 0 待支付, 1 已完成 (已评价), 4 待评价, 3 全部 (the three counted, closed orders left out) */
	private String showOrders() {
		if (mStore.user(g("tid")) == null) {
			return fail("用户不存在, 请重新登录");
		}
		int unpay = 0, uncom = 0, finish = 0;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = mStore.orders.size() - 1; i >= 0; i--) {
			JSONObject o = mStore.orders.get(i);
			if (!o.getString("user").equals(g("tid"))) {
				continue;
			}
			String type = "0".equals(o.getString("status")) ? "0" : !"1".equals(o.getString("status")) ? "2"
					: o.getIntValue("c_flag") == 1 ? "1" : "4";
			unpay += "0".equals(type) ? 1 : 0;
			finish += "1".equals(type) ? 1 : 0;
			uncom += "4".equals(type) ? 1 : 0;
			if ("3".equals(g("type_id")) && !"2".equals(type) || type.equals(g("type_id"))) {
				list.add(orderInfo(o));
			}
		}
		JSONObject r = new JSONObject(true);
		r.put("order_list", page(list, PAGE));
		r.put("order_num", new JSONObject(true).fluentPut("finish", finish).fluentPut("uncom", uncom).fluentPut("unpay", unpay));
		return ok(r, "");
	}

	private String cancelOrder() {
		JSONObject o = Store.find(mStore.orders, "order_id", g("order_id"));
		if (o == null || !o.getString("user").equals(g("tid"))) {
			return fail("订单不存在");
		}
		if (!"0".equals(o.getString("status"))) {
			return fail("该订单不能取消");
		}
		o.put("status", "2");
		JSONObject coupon = Store.find(mStore.coupons, "id", o.getString("coupon"));
		if (coupon != null) {
			coupon.put("status", "1");
		}
		return ok("", "订单已取消");
	}

	private String refund() {
		JSONObject o = Store.find(mStore.orders, "order_id", g("orderId"));
		if (o == null || !o.getString("user").equals(g("sid"))) {
			return fail("订单不存在");
		}
		if (!"1".equals(o.getString("status"))) {
			return fail("订单未支付, 不能退款");
		}
		int n = Store.num(g("stutime"), 0);
		if (n < 1 || n > o.getIntValue("left_course")) {
			return fail("可退课时不足, 剩余" + o.getIntValue("left_course") + "课时");
		}
		o.put("left_course", o.getIntValue("left_course") - n);
		JSONObject r = new JSONObject(true);
		r.put("order", o.getString("order_id"));
		r.put("hours", n);
		r.put("amount", Store.fmt(n * o.getDoubleValue("single_price")));
		r.put("road", g("road"));
		r.put("reason", g("reason"));
		r.put("retext", g("retext"));
		r.put("mtime", Store.now());
		mStore.refunds.add(r);
		return ok("", "退款申请已提交, 退款金额" + r.getString("amount") + "元");
	}

	private String showCoupons() {
		if (mStore.user(g("tid")) == null) {
			return fail("用户不存在, 请重新登录");
		}
		JSONArray list = new JSONArray();
		for (JSONObject k : mStore.coupons) {
			if (k.getString("user").equals(g("tid"))) {
				long left = k.getLongValue("end") - Store.now();
				JSONObject r = new JSONObject(true);
				r.put("id", k.getString("id"));
				r.put("coupon_id", k.getString("id"));
				r.put("name", k.getString("name"));
				r.put("code", k.getString("code"));
				r.put("status", "1".equals(k.getString("status")) && left <= 0 ? "2" : k.getString("status"));
				r.put("desc", k.getString("desc"));
				r.put("price", k.getString("price"));
				r.put("mtime", k.getString("mtime"));
				r.put("endtime", Store.format("yyyy-MM-dd", k.getLongValue("end")));
				r.put("remainday", String.valueOf(Math.max(0, (left + 86399) / 86400)));
				list.add(r);
			}
		}
		return ok(list, "");
	}

	private String addCoupon() {
		if (mStore.user(g("tid")) == null) {
			return fail("请先登录");
		}
		JSONObject t = Store.find(mStore.couponTemplates, "code", g("code").trim().toUpperCase());
		if (t == null) {
			return fail("优惠码无效");
		}
		for (JSONObject k : mStore.coupons) {
			if (k.getString("user").equals(g("tid")) && k.getString("code").equals(t.getString("code"))) {
				return fail("您已领取过该优惠券");
			}
		}
		JSONObject k = new JSONObject(true);
		k.putAll(t);
		k.put("id", mStore.newId());
		k.put("user", g("tid"));
		k.put("status", "1");
		k.put("mtime", String.valueOf(Store.now()));
		k.put("end", Store.now() + t.getIntValue("days") * 86400L);
		mStore.coupons.add(k);
		return ok("", "添加优惠券成功");
	}

	// ---------- 收藏 / 好友 / 消息 ----------

	private String addFavourite() {
		if (mStore.user(g("tid")) == null) {
			return fail("请先登录");
		}
		if (mStore.teacher(g("favorite_id")) == null) {
			return fail("老师不存在");
		}
		if (mStore.isFavourite(g("tid"), g("favorite_id"))) {
			return fail("已收藏过该老师");
		}
		mStore.favourites.add(new JSONObject(true).fluentPut("user", g("tid")).fluentPut("teacher", g("favorite_id")));
		return ok("", "1");
	}

	private String deleteFavourite() {
		for (int i = 0; i < mStore.favourites.size(); i++) {
			JSONObject f = mStore.favourites.get(i);
			if (f.getString("user").equals(g("tid")) && f.getString("teacher").equals(g("favorite_id"))) {
				mStore.favourites.remove(i);
				return ok("", "1");
			}
		}
		return fail("未收藏该老师");
	}

	private String showFavourites() {
		if (mStore.user(g("tid")) == null) {
			return fail("用户不存在, 请重新登录");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = mStore.favourites.size() - 1; i >= 0; i--) {
			JSONObject f = mStore.favourites.get(i);
			if (f.getString("user").equals(g("tid"))) {
				JSONObject t = mStore.teacher(f.getString("teacher"));
				StringBuilder names = new StringBuilder();
				for (JSONObject c : mStore.coursesOf(t.getString("id"))) {
					names.append(names.length() > 0 ? "、" : "").append(c.getString("name"));
				}
				list.add(new JSONObject(true).fluentPut("favorite_id", t.getString("id")).fluentPut("favorite_name", t.getString("name"))
						.fluentPut("imgurl", t.getString("img")).fluentPut("contents", names.toString()));
			}
		}
		return ok(page(list, PAGE), "");
	}

	private String makeFriend() {
		if (mStore.user(g("tid")) == null) {
			return fail("请先登录");
		}
		if (mStore.person(g("friend_id")) == null) {
			return fail("好友不存在");
		}
		for (JSONObject f : mStore.friends) {
			if (f.getString("user").equals(g("tid")) && f.getString("friend").equals(g("friend_id"))) {
				return ok("", "已经是好友");
			}
		}
		mStore.friends.add(new JSONObject(true).fluentPut("user", g("tid")).fluentPut("friend", g("friend_id"))
				.fluentPut("type", g("type_id")));
		return ok("", "已添加好友");
	}

	private String showFriends() {
		if (mStore.user(g("tid")) == null) {
			return fail("用户不存在, 请重新登录");
		}
		JSONArray list = new JSONArray();
		for (JSONObject f : mStore.friends) {
			if (f.getString("user").equals(g("tid"))) {
				JSONObject k = mStore.person(f.getString("friend"));
				list.add(new JSONObject(true).fluentPut("friend_id", k.getString("id")).fluentPut("userName", k.getString("name"))
						.fluentPut("userImg", k.getString("img")).fluentPut("HX_account", k.getString("hx")));
			}
		}
		return ok(new JSONObject().fluentPut("teacher", list), "");
	}

	/** 消息中心: 1 订单通知 (带订单字段), 2 约课通知 */
	private String showNotices() {
		if (mStore.user(g("tid")) == null) {
			return fail("用户不存在, 请重新登录");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = mStore.notices.size() - 1; i >= 0; i--) {
			JSONObject n = mStore.notices.get(i);
			if (n.getString("user").equals(g("tid"))) {
				JSONObject r = new JSONObject(true);
				if (n.getIntValue("mtype") == 1) {
					r.putAll(orderInfo(Store.find(mStore.orders, "order_id", n.getString("order"))));
				} else {
					r.putAll(n);
					r.remove("user");
				}
				r.put("id", n.getString("id"));
				r.put("mtype", n.getIntValue("mtype"));
				r.put("mtime", Store.format("yyyy-MM-dd HH:mm", n.getLongValue("mtime")));
				list.add(r);
			}
		}
		return ok(page(list, PAGE), "");
	}

	// ---------- 静态文件 ----------

	/** 当前发布的安装包 (版本取自 seed 的 version): 一个 zip, 内含版本说明 */
	private byte[] apk() throws IOException {
		// The download is a zip holding only version.txt, with the seed's version code, name and
		// notes, so it is not an installable Android package: Android needs at least a manifest
		// and compiled code in the archive. Only the file name, taken from the seed's version
		// entry, matches what version() advertises.
		JSONObject v = mStore.seed.getJSONObject("version");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
		zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
		zip.write(utf8(v.getIntValue("version_code") + " " + v.getString("version_name") + "\n" + v.getString("content")));
		zip.close();
		return bytes.toByteArray();
	}

	private String html(String page) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
		if ("teach".equals(page)) {
			sb.append("名师介绍</title></head><body><h1>名师介绍</h1>");
			for (JSONObject t : mStore.teachers) {
				sb.append("<p>").append(t.getString("name")).append(" · 教龄").append(t.getString("techage"))
						.append("年 · ").append(t.getString("desc")).append("</p>");
			}
		} else {
			sb.append("关于我们</title></head><body><h1>关于我们</h1><p>课外喵中心:</p>");
			for (JSONObject c : mStore.centres) {
				sb.append("<p>").append(c.getString("name")).append(" · ").append(c.getString("add")).append("</p>");
			}
		}
		return sb.append("</body></html>").toString();
	}

	/** 生成的小图: 16x16, 颜色由路径决定 */
	private static byte[] png(String name) throws IOException {
		// Images that were not uploaded through edit_imgurl are never real pictures here. Every
		// such path gets a solid 16x16 PNG whose colour is the low 24 bits of the path's hashCode.
		// The same path therefore always gives the same colour, and different names usually give
		// different colours.
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(name.hashCode() & 0xffffff);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---------- 请求 / 回答 ----------

	/** 当前请求的参数, 没有的为 "" */
	private String g(String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	/** 按 p_id (从 1 起) 取一页 */
	private <T> List<T> page(List<T> list, int size) {
		int from = (Math.max(1, Store.num(g("p_id"), 1)) - 1) * size;
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private static String ok(Object obj, String msg) {
		JSONObject r = new JSONObject(true);
		r.put("status", "1");
		r.put("success", true);
		r.put("msg", msg);
		r.put("obj", obj);
		return JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect);
	}

	private static String fail(String msg) {
		JSONObject r = new JSONObject(true);
		r.put("status", "0");
		r.put("success", false);
		r.put("msg", msg);
		r.put("obj", "");
		return r.toJSONString();
	}

	/** 表单 (urlencoded, 无 "=" 的名字为空串) 或 multipart (文件放入 files) */
	private static Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> map = new HashMap<String, String>();
		if (type != null && type.startsWith("multipart/")) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
			for (String part : text.split(Pattern.quote("--" + boundary))) {
				int head = part.indexOf("\r\n\r\n");
				int at = part.indexOf(" name=\"");
				if (head < 0 || at < 0) {
					continue;
				}
				String name = part.substring(at + 7, part.indexOf('"', at + 7));
				String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				if (part.substring(0, head).contains("filename=")) {
					files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					map.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (pair.length() > 0) {
					map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
