package com.vellabex.app.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.vellabex.app.info.ChatCenterInfo;
import com.vellabex.app.utils.SharedACache;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息管理类
 */
public class NewNoticeManage {

	/**
	 * Each thread holds its own instance, so init must run on every thread that uses it.
	 */
	private static ThreadLocal<NewNoticeManage> mThreadLocal = new ThreadLocal<NewNoticeManage>();

	/**
	 * Stored entries are keyed by the current user id, so each user has a separate list.
	 */
	private SharedACache mShareACache;

	private List<ChatCenterInfo> mChatCenterInfos = new ArrayList<ChatCenterInfo>();

	public static NewNoticeManage getInstance() {
		if (mThreadLocal.get() == null) {
			mThreadLocal.set(new NewNoticeManage());
		}
		return mThreadLocal.get();
	}

	public void initializat(Context pContext) {
		mShareACache = new SharedACache(pContext, "NewNotice.do");
	}

	/**
	 * 存入订单未读消息
	 * @param pOrderId
	 * @return
	 */
	public NewNoticeManage putNewOrderId(String pOrderId) {
		// A null id matches any entry with no order id, so a null order is not added once a course
		// entry exists.
		if (!isExistOrderNotice(pOrderId)) {
			put(pOrderId, null);
		}
		return this;
	}

	/**
	 * 存入课程未读消息
	 * @param pCouseId
	 * @return
	 */
	public NewNoticeManage putNewCouseId(String pCouseId) {
		if (!isExistCouseNotice(pCouseId)) {
			put(null, pCouseId);
		}
		return this;
	}

	/**
	 * Every entry is tied to the current user id, and the whole list is written out at once.
	 */
	public NewNoticeManage put(String pOrderId, String pCouseId) {
		mChatCenterInfos.add(new ChatCenterInfo(UserACache.getInstance()
				.getId(), pOrderId, pCouseId));
		submit();
		return this;
	}

	/**
	 * 获取保存在 本地中 的 订单和 课程 信息
	 * @return
	 */
	public List<ChatCenterInfo> get() {
		// The same list object is cleared and refilled, so earlier references returned by this
		// method change too.
		mChatCenterInfos.clear();
		String jsonString = mShareACache.getString(UserACache.getInstance()
				.getId());
		// 本地没有保存数据时解析结果为 null
		List<ChatCenterInfo> mParsedInfos = JSON.parseArray(jsonString,
				ChatCenterInfo.class);
		if (mParsedInfos != null) {
			mChatCenterInfos.addAll(mParsedInfos);
		}
		return mChatCenterInfos;
	}

	/**
	 * 获取未读的订单消息
	 * @return
	 */
	public List<String> getNewOrderNotice() {
		List<String> mLists = new ArrayList<String>();
		List<ChatCenterInfo> mChatCenterInfos = get();
		for (ChatCenterInfo mChatCenterInfo : mChatCenterInfos) {
			String orderId = mChatCenterInfo.getOrderId();
			if (!TextUtils.isEmpty(orderId)) {
				mLists.add(orderId);
			}
		}
		return mLists;
	}

	/**
	 * 获取未读的课程消息
	 * @return
	 */
	public List<String> getNewCouseNotice() {
		List<String> mLists = new ArrayList<String>();
		List<ChatCenterInfo> mChatCenterInfos = get();
		for (ChatCenterInfo mChatCenterInfo : mChatCenterInfos) {
			String couseId = mChatCenterInfo.getCouseId();
			if (!TextUtils.isEmpty(couseId)) {
				mLists.add(couseId);
			}
		}
		return mLists;
	}

	/**
	 * 获取未读的订单和课程消息: key_new_message_order / key_new_message_couse
	 * @return
	 */
	public Map<String, List<String>> getNewMessage() {
		Map<String, List<String>> mMaps = new HashMap<String, List<String>>();
		mMaps.put("key_new_message_order", getNewOrderNotice());
		mMaps.put("key_new_message_couse", getNewCouseNotice());
		return mMaps;
	}

	/**
	 * 移除指定的订单消息并返回剩余的订单消息列表
	 * @param orderId
	 * @return
	 */
	public List<String> getAfterRemovalForOrder(String orderId) {
		List<String> mLists = new ArrayList<String>();
		ChatCenterInfo mRemoveObj = null;
		for (ChatCenterInfo mChatCenterInfo : mChatCenterInfos) {
			String mOrderId = mChatCenterInfo.getOrderId();
			if (!TextUtils.isEmpty(mOrderId)) {
				if (!mOrderId.equals(orderId)) {
					mLists.add(mChatCenterInfo.getOrderId());
				} else {
					mRemoveObj = mChatCenterInfo;
				}
			}
		}
		if (mRemoveObj != null) {
			mChatCenterInfos.remove(mRemoveObj);
			submit();
		}
		return mLists;
	}

	/**
	 * 移除指定的课程消息并返回剩余的课程消息列表
	 * @param couseId
	 * @return
	 */
	public List<String> getAfterRemovalForCouse(String couseId) {
		List<String> mLists = new ArrayList<String>();
		ChatCenterInfo mRemoveObj = null;
		for (ChatCenterInfo mChatCenterInfo : mChatCenterInfos) {
			String mCouseId = mChatCenterInfo.getCouseId();
			if (!TextUtils.isEmpty(mCouseId)) {
				if (!mCouseId.equals(couseId)) {
					mLists.add(mChatCenterInfo.getCouseId());
				} else {
					mRemoveObj = mChatCenterInfo;
				}
			}
		}
		if (mRemoveObj != null) {
			mChatCenterInfos.remove(mRemoveObj);
			submit();
		}
		return mLists;
	}

	/**
	 * 移除所有的课程消息
	 */
	public void removeAllNewCouse() {
		Iterator<ChatCenterInfo> iterator = mChatCenterInfos.iterator();
		while (iterator.hasNext()) {
			String mCouseId = iterator.next().getCouseId();
			if (!TextUtils.isEmpty(mCouseId)) {
				iterator.remove();
			}
		}
		submit();
	}

	/**
	 * 判断未读的订单消息中是否存在此消息
	 * @param pOrderId
	 * @return
	 */
	private boolean isExistOrderNotice(String pOrderId) {
		boolean isExist = false;
		for (ChatCenterInfo mChatCenterInfo : mChatCenterInfos) {
			if (TextUtils.equals(mChatCenterInfo.getOrderId(), pOrderId)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * 判断未读的课程消息中是否存在此消息
	 * @param pCouseId
	 * @return
	 */
	private boolean isExistCouseNotice(String pCouseId) {
		boolean isExist = false;
		for (ChatCenterInfo mChatCenterInfo : mChatCenterInfos) {
			if (TextUtils.equals(mChatCenterInfo.getCouseId(), pCouseId)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * 更新订单信息和保存课程信息
	 */
	public void submit() {
		// Nothing is saved while logged out; the in-memory list still changes.
		if (UserACache.getInstance().isLogin()) {
			String jsonString = JSON.toJSONString(mChatCenterInfos);
			mShareACache.put(UserACache.getInstance().getId(), jsonString)
					.commit();
		}
	}
}
