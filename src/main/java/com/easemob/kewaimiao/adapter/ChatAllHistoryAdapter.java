/*
 * Fills the recent-conversations list with one SlideView row per ChatMessageInfo, each holding an
 * SDK conversation. A row shows the contact's nick (or the account when there is no nick) and
 * avatar from UserUtils, the unread count, and the text and time of the last message. The adapter
 * is also the slide listener of every row and tracks the one open row in mLastSlideView, which the
 * owner reads through getLastSlideView. The row's delete view removes the conversation from the
 * SDK and the item from this adapter.
 */
package com.easemob.kewaimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.kewaimiao.domain.User;
import com.easemob.kewaimiao.utils.UserUtils;
import com.vellabex.app.R;
import com.vellabex.app.activity.view.SlideView;
import com.vellabex.app.info.ChatMessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 最近会话列表, 每行是一个可侧滑删除的 SlideView
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<ChatMessageInfo> implements SlideView.OnSlideListener {

	/** 当前展开的行 */
	private SlideView mLastSlideView;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<ChatMessageInfo> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are always SlideViews made below, with their ViewHolder stored as the tag.
		SlideView mSlideView = (SlideView) convertView;
		ViewHolder mHolder;
		if (mSlideView == null) {
			mSlideView = new SlideView(getContext());
			mSlideView.setContentView(View.inflate(getContext(), R.layout.row_chat_history, null));
			mSlideView.setOnSlideListener(this);
			mHolder = new ViewHolder(mSlideView);
			mSlideView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) mSlideView.getTag();
		}
		final ChatMessageInfo mInfo = getItem(position);
		// The item keeps a reference to the row now showing it.
		mInfo.mSlideView = mSlideView;
		// Scrolls a recycled row back to closed, so a row left open does not show its delete area
		// for another item.
		mSlideView.scrollTo(0, 0);

		EMConversation mConversation = mInfo.mEmConversation;
		User mUser = UserUtils.getUserInfo(getContext(), mConversation.getUserName());
		mHolder.mNameTV.setText(mUser.getNick() != null ? mUser.getNick() : mUser.getUsername());
		UserUtils.setUserAvatar(getContext(), mConversation.getUserName(), mHolder.mAvatarIV);

		int unread = mConversation.getUnreadMsgCount();
		mHolder.mUnreadTV.setText(String.valueOf(unread));
		// INVISIBLE keeps the badge's space in the layout when the count is zero.
		mHolder.mUnreadTV.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);

		EMMessage mLastMessage = mConversation.getLastMessage();
		// Text and time are filled only when the conversation has a message; non-text bodies show
		// as empty text.
		if (mLastMessage != null) {
			mHolder.mMessageTV.setText(mLastMessage.getBody() instanceof TextMessageBody
					? ((TextMessageBody) mLastMessage.getBody()).getMessage() : "");
			// Time is shown as month-day and 24-hour hour:minute.
			mHolder.mTimeTV.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(mLastMessage.getMsgTime())));
		}

		// 删除会话
		mHolder.mDeleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the conversation in the SDK by account, then removes the item, which
				// also notifies the list; the open-row reference is cleared.
				EMChatManager.getInstance().deleteConversation(mInfo.mEmConversation.getUserName());
				remove(mInfo);
				mLastSlideView = null;
			}
		});
		return mSlideView;
	}

	/**
	 * 当前展开的行, 没有时为 null
	 */
	public SlideView getLastSlideView() {
		return mLastSlideView;
	}

	@Override
	public void onSlide(View view, int status) {
		// 同一时间只展开一行
		if (mLastSlideView != null && mLastSlideView != view) {
			mLastSlideView.close();
		}
		// Only an opening slide records the row; other statuses leave mLastSlideView as it was.
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideView = (SlideView) view;
		}
	}

	private static class ViewHolder {
		ImageView mAvatarIV;
		TextView mUnreadTV;
		TextView mNameTV;
		TextView mTimeTV;
		TextView mMessageTV;
		View mDeleteView;

		ViewHolder(View view) {
			mAvatarIV = (ImageView) view.findViewById(R.id.avatar);
			mUnreadTV = (TextView) view.findViewById(R.id.unread_msg_number);
			mNameTV = (TextView) view.findViewById(R.id.name);
			mTimeTV = (TextView) view.findViewById(R.id.time);
			mMessageTV = (TextView) view.findViewById(R.id.message);
			// The delete target is the view with id holder inside the row layout.
			mDeleteView = view.findViewById(R.id.holder);
		}
	}
}
