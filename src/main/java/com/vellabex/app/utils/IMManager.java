/*
 * Wraps the Easemob chat SDK behind static calls: init, login and logout, the unread total, and a
 * list of conversations ordered by their latest message. The only state kept here is isHXLogin,
 * which the login callback sets and logout clears. Every other call goes straight to the SDK
 * singletons.
 */
package com.vellabex.app.utils;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 环信 (即时聊天) 的入口
 */
public class IMManager {

	/** 是否已登录环信 */
	public static volatile boolean isHXLogin = false;

	/**
	 * Application 创建时初始化环信
	 */
	public static void initOnCreateApplication(Context context) {
		EMChat.getInstance().init(context);
	}

	/**
	 * 登录环信, 成功后 isHXLogin 为 true
	 */
	public static void login(Context context, String account, String password) {
		// Login is asynchronous: the method returns at once and isHXLogin changes only when the
		// SDK calls back, so a read made right after login may still show the old value.
		EMChatManager.getInstance().login(account, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				isHXLogin = true;
			}

			@Override
			public void onError(int code, String message) {
				isHXLogin = false;
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 退出环信
	 */
	public static void logout(Context context) {
		EMChatManager.getInstance().logout();
		// The flag is cleared right after the SDK logout call, whatever that call did.
		isHXLogin = false;
	}

	/**
	 * 未读消息总数
	 */
	public static int getUnreadMessageCount() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/**
	 * 有消息的会话, 最近的在前
	 */
	public static List<EMConversation> loadConversationsWithRecentChat() {
		List<EMConversation> mConversations = new ArrayList<EMConversation>();
		for (EMConversation mConversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Empty conversations are skipped, which also gives getLastMessage in the comparator a
			// message to return.
			if (mConversation.getAllMessages().size() != 0) {
				mConversations.add(mConversation);
			}
		}
		Collections.sort(mConversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				long lTime = lhs.getLastMessage().getMsgTime();
				long rTime = rhs.getLastMessage().getMsgTime();
				// Sorts newest first. With last messages at 100 and 200 ms, lhs=100 compares as 1,
				// so the 200 conversation comes first. Equal times keep their order, because
				// Collections.sort is stable.
				return lTime == rTime ? 0 : (rTime > lTime ? 1 : -1);
			}
		});
		return mConversations;
	}
}
