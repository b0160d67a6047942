/*
 * Shows a one-to-one text chat with the account passed in the "HX_account" extra, reading the
 * messages straight from the SDK conversation. initializat stores the friend's nick and avatar
 * through UserUtils, looks up the conversation and binds MessageAdapter, whose count and items are
 * read live from mConversation on every call, so refresh only has to notify the list and scroll.
 * New messages arrive through mEventListener, which is registered in onResume and removed in
 * onPause, so incoming messages refresh the list only while the page is in the foreground. Sending
 * builds a text message, clears the input and refreshes the list.
 */
package com.easemob.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.kewaimiao.utils.UserUtils;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseActivity;
import com.vellabex.app.utils.Run;

/**
 * 聊天页面: 与 HX_account 的会话, 只收发文字。
 * extras: HX_account 环信号, headUri 头像, friendId 好友用户id, friendName 好友昵称
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The peer's chat account; it also decides which messages count as received, by comparing it
	 * with each message's sender.
	 */
	private String mToChatUsername;
	private EMConversation mConversation;
	private MessageAdapter mAdapter;
	private ListView mListView;
	private EditText mEditText;

	/**
	 * refresh hands its work to the UI thread, so this callback can call it without touching views
	 * itself.
	 */
	private final EMEventListener mEventListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			EMMessage mMessage = (EMMessage) event.getData();
			// Messages from other senders are ignored; for this friend the unread count is reset
			// because the user is already looking at the conversation.
			if (mMessage != null && mToChatUsername.equals(mMessage.getFrom())) {
				mConversation.resetUnreadMsgCount();
				refresh();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Guards against a resume before initializat has set the conversation; otherwise the count
		// is cleared and the list is redrawn with anything that arrived while paused.
		if (mConversation != null) {
			mConversation.resetUnreadMsgCount();
			refresh();
		}
		// Paired with the unregister in onPause, so the listener is never registered twice.
		EMChatManager.getInstance().registerEventListener(mEventListener,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(mEventListener);
		super.onPause();
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat);
		Bundle mBundle = getIntent().getExtras();
		mToChatUsername = mBundle.getString("HX_account");
		String friendName = mBundle.getString("friendName");
		// 保存联系人, 会话列表用它显示昵称和头像
		UserUtils.saveUserInfo(this, mToChatUsername, friendName, mBundle.getString("headUri"),
				mBundle.getString("friendId"));

		((TextView) findViewById(R.id.chat_title)).setText(friendName);
		mListView = (ListView) findViewById(R.id.chat_list);
		mEditText = (EditText) findViewById(R.id.chat_edit);
		findViewById(R.id.chat_back).setOnClickListener(this);
		findViewById(R.id.chat_send).setOnClickListener(this);

		// The conversation is looked up by the peer account and shared with MessageAdapter, which
		// reads from it on every bind.
		mConversation = EMChatManager.getInstance().getConversation(mToChatUsername);
		mConversation.resetUnreadMsgCount();
		mAdapter = new MessageAdapter();
		mListView.setAdapter(mAdapter);
		// Scrolls to the newest message, which is the last one in the conversation list.
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_back) {
			finish();
		} else if (v.getId() == R.id.chat_send) {
			// Input is trimmed, so whitespace-only text is not sent and stays in the box.
			String content = mEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				sendText(content);
			}
		}
	}

	private void sendText(String content) {
		EMMessage mMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
		mMessage.addBody(new TextMessageBody(content));
		mMessage.setReceipt(mToChatUsername);
		// The box is cleared before the send call returns, so the user can type the next message
		// at once.
		mEditText.setText("");
		EMChatManager.getInstance().sendMessage(mMessage, new EMCallBack() {
			@Override
			public void onSuccess() {
				refresh();
			}

			@Override
			public void onError(int code, final String message) {
				// onError may be called off the UI thread, so the toast and the redraw are posted
				// to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Run.doToast(ChatActivity.this, "发送失败: " + message);
						mAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// Refreshes right away without waiting for the callback; onSuccess refreshes a second
		// time.
		refresh();
	}

	/**
	 * Redraws the list and scrolls to its last item, on the UI thread.
	 */
	private void refresh() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(mAdapter.getCount() - 1);
			}
		});
	}

	/**
	 * 会话里的消息, 自己发的靠右
	 */
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the conversation each time, so the count always follows the SDK's current
			// messages.
			return mConversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return mConversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mTextView = (TextView) convertView;
			if (mTextView == null) {
				mTextView = new TextView(ChatActivity.this);
				mTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				mTextView.setPadding(24, 16, 24, 16);
				mTextView.setTextSize(15);
			}
			EMMessage mMessage = getItem(position);
			// Any message whose sender is not the peer is treated as the user's own and aligned
			// right with its own text color.
			boolean isSend = !mToChatUsername.equals(mMessage.getFrom());
			mTextView.setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
			mTextView.setTextColor(isSend ? 0xFFFC9344 : 0xFF333333);
			// Non-text bodies show as empty text.
			mTextView.setText(mMessage.getBody() instanceof TextMessageBody
					? ((TextMessageBody) mMessage.getBody()).getMessage() : "");
			return mTextView;
		}
	}
}
