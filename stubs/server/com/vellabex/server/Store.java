package com.vellabex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class: com.vellabex.server.Store
 *
 * 后台替身的内存数据: 老师、中心、课程、优惠券模板等启动时从 seed.json 读入;
 * 用户、订单、约课、收藏、好友、评论、通知等只在内存里. 时间都是 Unix 秒 (字符串).
 */
public class Store {

	public final JSONObject seed;
	public final List<JSONObject> teachers, contacts, centres, courses, orgs, comments, couponTemplates;
	public final List<JSONObject> users = new ArrayList<JSONObject>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	public final List<JSONObject> coupons = new ArrayList<JSONObject>();
	public final List<JSONObject> favourites = new ArrayList<JSONObject>();
	public final List<JSONObject> friends = new ArrayList<JSONObject>();
	public final List<JSONObject> bookings = new ArrayList<JSONObject>();
	public final List<JSONObject> notices = new ArrayList<JSONObject>();
	public final List<JSONObject> refunds = new ArrayList<JSONObject>();
	public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	/** 短信验证码, 键 "1:手机号" 注册 / "2:手机号" 找回密码 */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** 上传的头像, 键为文件名 */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** 短信网关替身发给每个手机号的最后一个验证码 */
	public final Map<String, String> lastCodes = new HashMap<String, String>();
	public final long activityEnd;
	private int nextId = 10001;

	public Store(File seedFile) throws Exception {
		seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
		teachers = rows("teachers");
		contacts = rows("contacts");
		centres = rows("centres");
		courses = rows("courses");
		orgs = rows("orgs");
		comments = rows("comments");
		couponTemplates = rows("coupons");
		for (JSONObject c : comments) {
			c.put("mtime", String.valueOf(parse("yyyy-MM-dd HH:mm", c.getString("mtime"))));
			c.put("all_point", scores(Collections.singletonList(c)).getString("sum_point"));
		}
		activityEnd = now() + seed.getIntValue("activity_days") * 86400L;
	}

	private List<JSONObject> rows(String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = seed.getJSONArray(key);
		for (int i = 0; i < array.size(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** 取给该手机号发出的最后一个验证码 (测试用) */
	public synchronized String lastSmsCode(String mobile) {
		return lastCodes.get(mobile);
	}

	/** 支付网关的到账通知 (测试用, 没有接口会调它): 订单完成, 课时到账 */
	public synchronized boolean markPaid(String orderId) {
		JSONObject o = find(orders, "order_id", orderId);
		if (o == null || !"0".equals(o.getString("status"))) {
			return false;
		}
		complete(o);
		return true;
	}

	void complete(JSONObject o) {
		o.put("status", "1");
		o.put("left_course", o.getIntValue("study_time"));
		JSONObject n = new JSONObject();
		n.put("id", newId());
		n.put("user", o.getString("user"));
		n.put("mtype", 1);
		n.put("order", o.getString("order_id"));
		n.put("mtime", now());
		notices.add(n);
	}

	// ---------- 查找 ----------

	public static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject row : list) {
			if (row.getString(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	public JSONObject user(String id) {
		return find(users, "id", id);
	}

	public JSONObject teacher(String id) {
		return find(teachers, "id", id);
	}

	public JSONObject centre(String id) {
		return find(centres, "id", id);
	}

	public JSONObject course(String id) {
		return find(courses, "id", id);
	}

	/** 老师或中心联系人 (聊天好友) */
	public JSONObject person(String id) {
		JSONObject t = teacher(id);
		return t != null ? t : find(contacts, "id", id);
	}

	public List<JSONObject> coursesOf(String teacherId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : courses) {
			if (teacherId.equals(c.getString("teacher"))) {
				list.add(c);
			}
		}
		return list;
	}

	public List<JSONObject> centreCourses(String centreId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : courses) {
			if (centreId.equals(c.getString("centre"))) {
				list.add(c);
			}
		}
		return list;
	}

	/** 课程的授课人: 老师课程为老师, 中心课程为中心联系人 */
	public String ownerId(JSONObject course) {
		return course.containsKey("teacher") ? course.getString("teacher")
				: centre(course.getString("centre")).getString("contact");
	}

	public String ownerName(JSONObject course) {
		return course.containsKey("teacher") ? teacher(course.getString("teacher")).getString("name")
				: centre(course.getString("centre")).getString("name");
	}

	public String ownerImg(JSONObject course) {
		return course.containsKey("teacher") ? teacher(course.getString("teacher")).getString("img")
				: centre(course.getString("centre")).getString("img");
	}

	/** 对某老师 (或中心联系人) 的评论, 新的在前 */
	public List<JSONObject> commentsOf(String teacherId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).getString("teacher_id").equals(teacherId)) {
				list.add(comments.get(i));
			}
		}
		return list;
	}

	/** 评分: sum_point 总分, sum_one..three 三项平均 */
	public static JSONObject scores(List<JSONObject> list) {
		double one = 0, two = 0, three = 0;
		for (JSONObject c : list) {
			one += c.getDoubleValue("point_one");
			two += c.getDoubleValue("point_two");
			three += c.getDoubleValue("point_three");
		}
		int n = Math.max(1, list.size());
		JSONObject s = new JSONObject();
		s.put("sum_one", fmt1(one / n));
		s.put("sum_two", fmt1(two / n));
		s.put("sum_three", fmt1(three / n));
		s.put("sum_point", fmt1((one + two + three) / 3 / n));
		return s;
	}

	public boolean isFavourite(String userId, String teacherId) {
		for (JSONObject f : favourites) {
			if (f.getString("user").equals(userId) && f.getString("teacher").equals(teacherId)) {
				return true;
			}
		}
		return false;
	}

	public int favouriteCount(String teacherId) {
		int n = 0;
		for (JSONObject f : favourites) {
			if (f.getString("teacher").equals(teacherId)) {
				n++;
			}
		}
		return n;
	}

	/** 买过该老师 (或中心) 课程的学生数 */
	public int studentCount(String ownerId) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject o : orders) {
			if ("1".equals(o.getString("status")) && ownerId(course(o.getString("course"))).equals(ownerId)
					&& !ids.contains(o.getString("user"))) {
				ids.add(o.getString("user"));
			}
		}
		return ids.size();
	}

	public String minPrice(List<JSONObject> list) {
		double min = -1;
		for (JSONObject c : list) {
			double p = c.getDoubleValue("price");
			if (min < 0 || p < min) {
				min = p;
			}
		}
		return min < 0 ? "0" : fmt(min);
	}

	// ---------- 约课时段 ----------

	/**
	 * 课程从明天起 14 天内可约的时段 (老师每周的空闲时间), 去掉老师已被约的;
	 * kwm 为在中心上课: 每个中心取该时刻第一间空着的教室. full 收集有空闲时间但已约满的日子.
	 */
	public List<JSONObject> freeSlots(JSONObject course, boolean kwm, List<JSONObject> full) {
		List<JSONObject> slots = new ArrayList<JSONObject>();
		JSONObject teacher = course.containsKey("teacher") ? teacher(course.getString("teacher")) : null;
		if (teacher == null) {
			return slots;
		}
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		for (int d = 1; d <= 14; d++) {
			day.add(Calendar.DATE, 1);
			int week = day.get(Calendar.DAY_OF_WEEK) - 1;
			String stt = String.valueOf(day.getTimeInMillis() / 1000);
			String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
			boolean offered = false, free = false;
			JSONArray times = teacher.getJSONArray("times");
			for (int i = 0; i < times.size(); i++) {
				JSONArray t = times.getJSONArray(i);
				if (t.getIntValue(0) != week) {
					continue;
				}
				offered = true;
				long tas = parse("yyyy-MM-dd HH:mm", date + " " + t.getString(1));
				long tae = parse("yyyy-MM-dd HH:mm", date + " " + t.getString(2));
				if (booked("teacher", teacher.getString("id"), tas)) {
					continue;
				}
				if (kwm) {
					JSONArray cids = course.getJSONArray("centres");
					for (int j = 0; j < cids.size(); j++) {
						JSONArray rooms = centre(cids.getString(j)).getJSONArray("rooms");
						for (int k = 0; k < rooms.size(); k++) {
							String rid = rooms.getJSONObject(k).getString("id");
							if (!booked("rid", rid, tas)) {
								slots.add(slot(stt, tas, tae, rid, cids.getString(j)));
								free = true;
								break;
							}
						}
					}
				} else {
					slots.add(slot(stt, tas, tae, "0", "0"));
					free = true;
				}
			}
			if (offered && !free) {
				full.add(slot(stt, 0, 0, "", ""));
			}
		}
		return slots;
	}

	private boolean booked(String key, String value, long tas) {
		for (JSONObject b : bookings) {
			if (b.getString(key).equals(value) && b.getLongValue("tas") == tas) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject slot(String stt, long tas, long tae, String rid, String cid) {
		JSONObject s = new JSONObject();
		s.put("stt", stt);
		s.put("tas", tas == 0 ? "" : String.valueOf(tas));
		s.put("tae", tae == 0 ? "" : String.valueOf(tae));
		s.put("rid", rid);
		s.put("cid", cid);
		return s;
	}

	// ---------- 小工具 ----------

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public static long parse(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime() / 1000;
		} catch (ParseException e) {
			return -1;
		}
	}

	public static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
	}

	public static String fmt(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	public static String fmt1(double d) {
		return String.format(Locale.US, "%.1f", d);
	}

	/** 两点距离, 公里; 缺坐标时为空 */
	public static String dest(String lat, String lng, String lat2, String lng2) {
		if (empty(lat) || empty(lng) || empty(lat2) || empty(lng2)) {
			return "";
		}
		double a1 = Math.toRadians(Double.parseDouble(lat)), a2 = Math.toRadians(Double.parseDouble(lat2));
		double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng));
		double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
		return fmt(2 * 6371 * Math.asin(Math.sqrt(h)));
	}

	public static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	public static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
