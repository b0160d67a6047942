/*
 * Shows recent chat conversations in a list, plus a header row that opens the study-time screen
 * and carries a badge set from outside through upDateUI and addData. The adapter wraps one shared
 * ArrayList. onActivityCreated fills that list and builds the adapter. refresh later clears and
 * refills the same list in place and notifies the adapter, so the list must not be replaced by a
 * new one. Until onActivityCreated has created the adapter, refresh does nothing, so earlier calls
 * from setUserVisibleHint or onResume are skipped.
 */
package com.pritera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.kewaimiao.adapter.ChatAllHistoryAdapter;
import com.easemob.kewaimiao.domain.User;
import com.easemob.kewaimiao.utils.UserUtils;
import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.info.MyOrderInfo;
import com.pritera.utils.IMManager;
import com.pritera.view.ChatActivity;
import com.pritera.view.MyStudyTimeActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

	private ListView listView;
	private RelativeLayout relMyCourseMessage;

	/**
	 * Handed to the adapter by reference, so clearing and refilling it in place is how each reload
	 * reaches the list view.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private TextView tvNewStudyTime, tvNewMessage;

	private ChatAllHistoryAdapter adapter;

	/**
	 * Reloads conversations each time the fragment becomes visible to the user, not only on
	 * resume; before the adapter exists the reload is skipped.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refresh();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public View initContentView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.fragment_message, null);
	}

	@Override
	public void initViews(View view) {
		this.tvNewStudyTime = (TextView) view.findViewById(R.id.tv_newStudyTime);
		this.tvNewMessage = (TextView) view.findViewById(R.id.tv_courseTimeNor);
		this.relMyCourseMessage = (RelativeLayout) view.findViewById(R.id.rel_myCourseMessage);
		this.listView = (ListView) view.findViewById(R.id.listView1_message);
	}

	@Override
	public void initDatas() {
		// The badge starts hidden; upDateUI shows it, and a click on the header row hides it
		// again.
		tvNewMessage.setVisibility(View.GONE);

	}

	@Override
	public void initLists() {
		relMyCourseMessage.setOnClickListener(this);
		getResources().getString(
				R.string.Cant_chat_with_yourself);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// Takes the conversation at the clicked row position, maps its chat user name to
				// the stored User profile, and passes that profile's account, avatar, id and nick
				// name to the chat screen in a Bundle.
				EMConversation conversation = adapter.getItem(position);
				String username = conversation.getUserName();
				
				User user = UserUtils.getUserInfo(getActivity(), username);
					// 进入聊天页面
					Bundle bundle = new Bundle();
					bundle.putString("HX_account", user.getUsername());
					bundle.putString("headUri", user.getAvatar());
					bundle.putString("friendId", user.getKwm_id());
					bundle.putString("friendName", user.getNick());
					startActivityNotFinish(ChatActivity.class, bundle);
				}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clears first so a repeated call does not append a second copy of the conversations to
		// the retained list.
		conversationList.clear();
		conversationList.addAll(IMManager.loadConversationsWithRecentChat());
		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
		// 设置adapter
		listView.setAdapter(adapter);
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		if (adapter != null) {
			conversationList.clear();
			conversationList.addAll(IMManager
					.loadConversationsWithRecentChat());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == relMyCourseMessage) {
			// Opening the study-time screen counts as reading the badge, so the badge is emptied
			// and hidden before navigating.
			if (tvNewMessage.getVisibility() == View.VISIBLE) {
				tvNewMessage.setText("");
				tvNewMessage.setVisibility(View.GONE);
			}
			startActivityNotFinish(MyStudyTimeActivity.class);
		}

	}

	/**
	 * Marks new study-time news by showing the badge with the text 1; addData checks this
	 * visibility to choose its message.
	 */
	public void upDateUI() {
		tvNewMessage.setVisibility(View.VISIBLE);
		tvNewMessage.setText("1");
	}

	/**
	 * Badge visibility chooses the text. When the badge is visible, the first order in ds is
	 * described in orange as grade name, lesson name and remaining hours; otherwise a gray
	 * placeholder is shown. upDateUI must run before addData for the order text to appear.
	 */
	public void addData(ArrayList<MyOrderInfo> ds) {
		if (tvNewMessage.getVisibility() == View.VISIBLE) {
			MyOrderInfo info = ds.get(0);
			tvNewStudyTime.setTextColor(getResources().getColor(
					R.color.oranger_2));
			tvNewStudyTime.setText("您购买了新课"
					+ info.getGrade_name() + info.getLesson_name()
					+ info.getLeft_course() + "学时");
		} else {
			tvNewStudyTime.setText("喵~暂无课时最新信息！");
			tvNewStudyTime.setTextColor(getResources().getColor(R.color.Sgray));
		}
	}
}
