// Stand-in for the Easemob IM SDK's EMChatManager: an in-memory IM service for the life of the
// process. Any non-empty user name logs in; each user's conversations are kept under that name;
// a sent message lands in the sender's conversation and, unread, in the receiver's, whose
// arrival the registered listeners are told of (one process plays both ends). Callbacks are
// called on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	/** user name -> (other user -> conversation) */
	private final Map<String, Hashtable<String, EMConversation>> store = new HashMap<String, Hashtable<String, EMConversation>>();
	private String currentUser;
	private final ArrayList<EMEventListener> listeners = new ArrayList<EMEventListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(userName)) {
			answer(callback, false, "invalid user name");
			return;
		}
		synchronized (this) {
			currentUser = userName;
		}
		answer(callback, true, null);
	}

	public synchronized void logout() {
		currentUser = null;
	}

	/** The conversations of the logged-in user (empty when nobody is logged in). */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return conversationsOf(currentUser);
	}

	/** The logged-in user's conversation with userName, made when missing. */
	public synchronized EMConversation getConversation(String userName) {
		return conversationOf(currentUser, userName);
	}

	public synchronized void deleteConversation(String userName) {
		conversationsOf(currentUser).remove(userName);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversationsOf(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		listeners.add(listener);
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		synchronized (this) {
			if (currentUser == null) {
				answer(callback, false, "not logged in");
				return;
			}
			message.from = currentUser;
			message.msgTime = System.currentTimeMillis();
			conversationOf(currentUser, message.to).addMessage(message, false);
			if (!currentUser.equals(message.to)) {
				conversationOf(message.to, currentUser).addMessage(message, true);
				for (EMEventListener listener : new ArrayList<EMEventListener>(listeners)) {
					listener.onEvent(new EMNotifierEvent(message));
				}
			}
		}
		answer(callback, true, null);
	}

	private EMConversation conversationOf(String owner, String userName) {
		Hashtable<String, EMConversation> conversations = conversationsOf(owner);
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			conversations.put(userName, conversation);
		}
		return conversation;
	}

	/** Nobody logged in: a throwaway table. */
	private Hashtable<String, EMConversation> conversationsOf(String user) {
		if (user == null) {
			return new Hashtable<String, EMConversation>();
		}
		Hashtable<String, EMConversation> conversations = store.get(user);
		if (conversations == null) {
			conversations = new Hashtable<String, EMConversation>();
			store.put(user, conversations);
		}
		return conversations;
	}

	private static void answer(final EMCallBack callback, final boolean success, final String error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					callback.onSuccess();
				} else {
					callback.onError(-1, error);
				}
			}
		});
	}
}
