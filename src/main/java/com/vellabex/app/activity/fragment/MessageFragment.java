/*
 * Shows the messaging tab as a pull-to-refresh list. Its fixed first row sums up course notices
 * from NewNoticeManage, and the rows after it are recent chat conversations from IMManager. Each
 * refresh, data-change notice and resume runs firstPreLoadData, which logs in to the chat service,
 * updates the notice row, stops the refresh animation and rebuilds the conversation list. A tap on
 * the notice row opens the message centre, and a tap on a conversation opens ChatActivity with
 * that peer's details.
 */
package com.vellabex.app.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.activity.ChatActivity;
import com.easemob.kewaimiao.adapter.ChatAllHistoryAdapter;
import com.easemob.kewaimiao.domain.User;
import com.easemob.kewaimiao.utils.UserUtils;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.SlideView;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.info.ChatCenterInfo;
import com.vellabex.app.info.ChatMessageInfo;
import com.vellabex.app.utils.IMManager;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MessageFragment extends BaseFragment implements View.OnClickListener,
		XPullDownListView.IXListViewListener, AdapterView.OnItemClickListener {
	private TextView mNewMessageTV,mNewStudyTimeTV;
	private View mCourseMessageRL;
	private XPullDownListView mListView;
	private ChatAllHistoryAdapter mAdapter;
    /**
     * This is the list handed to the adapter in initDatas, and updateConversationsWithRecentChat
     * refills it in place rather than replacing it.
     */
    private List<ChatMessageInfo> conversationList = new ArrayList<ChatMessageInfo>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(mActivity.getString(R.string.tab_menu_name_3));
        getActionBar().setRightIcon(R.drawable.icon_link_man);
    }
    
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_tab_message);
		return true;
	}

	@Override
	public void firstPreLoadData() {
		// runOnUiThread runs the block at once when already on the UI thread and otherwise queues
		// it, so notifyPreLoadComplete below may be called before the block has run.
		mActivity.runOnUiThread((new Runnable() {
			
			@Override
			public void run() {
				//登录环信
		        UserACache.getInstance().loginHX(mActivity);
				List<ChatCenterInfo> mChatCenterInfos=NewNoticeManage.getInstance().get();
				// With one or more notices the badge shows and the prompt turns orange; with none
				// the badge hides and a grey empty message shows. The badge text is set to the
				// count in both cases.
				if(mChatCenterInfos.size()>0){
					//课程消息数量
					mNewMessageTV.setVisibility(View.VISIBLE);
					mNewStudyTimeTV.setText("您购买的课时有最新消息");
					mNewStudyTimeTV.setTextColor(mActivity.getResources().getColor(R.color.oranger_2));
				}else{
					mNewMessageTV.setVisibility(View.GONE);
					mNewStudyTimeTV.setText("喵~暂无课时最新信息！");
					mNewStudyTimeTV.setTextColor(mActivity.getResources().getColor(R.color.Sgray));
				}
				//课程消息数量
				mNewMessageTV.setText(String.valueOf(mChatCenterInfos.size()));
				//结束加载数据
				stopLoadData();
				//加载最近的会话
		        updateConversationsWithRecentChat();
			}
		}));
		notifyPreLoadComplete();
	}

	@Override
	public void initViews() {
		mCourseMessageRL=findViewById(R.id.rel_myCourseMessage);
		// The row is detached from the inflated layout and given list-item layout params so it can
		// be added below as a non-selectable list header.
		Run.removeFromSuperView(mCourseMessageRL);
		mCourseMessageRL.setLayoutParams(new AbsListView.LayoutParams(mCourseMessageRL.getLayoutParams()));
		mNewMessageTV=(TextView)mCourseMessageRL.findViewById(R.id.tv_courseTimeNor);
		mNewStudyTimeTV=(TextView)mCourseMessageRL.findViewById(R.id.tv_newStudyTime);
		mListView=(XPullDownListView)findViewById(R.id.listView1_message);
		mListView.addHeaderView(mCourseMessageRL, null, false);
		mListView.setPullLoadEnable(false);
	}

	@Override
	public void initLists() {
		mListView.setOnItemClickListener(this);
		mListView.setXPullDownListViewListener(this);
		mCourseMessageRL.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		mAdapter = new ChatAllHistoryAdapter(mActivity,
				1, conversationList);
		mListView.setAdapter(mAdapter);
		mNewMessageTV.setVisibility(View.GONE);
	}
	
	@Override
	public void onRightLayoutClick(View v) {
		startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_LINK_MAN));
	}

	@Override
	public void onClick(View v) {

		if (v == mCourseMessageRL) {
			// The badge is cleared on screen only while it is showing, and the message centre
			// opens either way.
			if (mNewMessageTV.getVisibility() == View.VISIBLE) {
				// 清空消息，并显示无消息数量
				mNewMessageTV.setText("0");
				mNewMessageTV.setVisibility(View.GONE);
				mNewStudyTimeTV.setText("喵~暂无课时最新信息！");
				mNewStudyTimeTV.setTextColor(mActivity.getResources().getColor(R.color.Sgray));
			}
			// 添加课程的跳转
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_MESSAGE_CENTER));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mListView.stopRefresh();
		SlideView mLastSlideView = ((SlideView) view);

		// 未滑动
		if (!mLastSlideView.isMoveClick()) {
			// A conversation opens only when the tap was not a slide gesture, close() returns
			// true, and neither this row nor the adapter's last slid row is scrolled sideways.
			if (mLastSlideView.close()) {
				// 没有展开的项时才进入会话
				if (mLastSlideView.getScrollX() == 0
						&& (mAdapter.getLastSlideView() == null || mAdapter
								.getLastSlideView().getScrollX() == 0)) {
					// Item positions count the rows ahead of the adapter's data, so 2 is
					// subtracted: position 2 gives the first conversation.
					EMConversation conversation = mAdapter.getItem(position-2).mEmConversation;// 获取会话
					String username = conversation.getUserName();
					User mUser = UserUtils.getUserInfo(getActivity(), username);

					Bundle bundle = new Bundle();
					bundle.putString("HX_account", mUser.getUsername());
					bundle.putString("headUri", mUser.getAvatar());
					bundle.putString("friendId", mUser.getKwm_id());
					bundle.putString("friendName", mUser.getNick());

					Intent mIntent = new Intent(mActivity, ChatActivity.class);
					mIntent.putExtras(bundle);
					mActivity.startActivity(mIntent);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		firstPreLoadData();
	}

	@Override
	public void onLoadMore() {

	}

	private void stopLoadData() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.resetRefreshTime();
	}

	@Override
	public void notifyDataSetChanged() {
		firstPreLoadData();
	}
	
	@Override
    public void onResume() {
		// Data reloads on every resume, before the base class's onResume runs.
		notifyDataSetChanged();
		super.onResume();
    }

	public void updateConversationsWithRecentChat() {
		// Before initDatas creates the adapter this does nothing, so an early call leaves the list
		// empty.
		if (mAdapter != null) {
			conversationList.clear();
			List<EMConversation> mEmConversations = IMManager
					.loadConversationsWithRecentChat();
			for (EMConversation mEmConversation : mEmConversations) {
				conversationList.add(new ChatMessageInfo(null, mEmConversation));
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
