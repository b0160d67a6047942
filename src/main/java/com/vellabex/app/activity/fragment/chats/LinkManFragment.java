package com.vellabex.app.activity.fragment.chats;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.activity.ChatActivity;
import com.easemob.kewaimiao.utils.UserUtils;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.FriendInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.IMManager;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 *
 *
 */

public class LinkManFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    private ExpandableListView mListView;
    // 分组标题
    private List<String> mGroupLists = new ArrayList<String>();
    private List<FriendInfo> mFriendListInfo = new ArrayList<FriendInfo>();
    private ExAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle("联系人");
    }

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_linkman);
        return true;
    }

    @Override
    public void firstPreLoadData() {
        // The response's "obj" is an object, and only its "teacher" array is read into
        // mFriendListInfo.
        HttpBizHelder.getInstance(mActivity).doObtainFriendLists(UserACache.getInstance().getId(), 2,
                new JsonCallBack() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // Cleared first so that a repeated load replaces the list instead of
                        // appending to it.
                        mFriendListInfo.clear();// 先清除原数据
                        JSONObject mJsonObject = JSON.parseObject(jsonResult);
                        if (mJsonObject != null && mJsonObject.getBoolean("success")) {
                            String teacher = JSON.parseObject(mJsonObject.getString("obj")).getString("teacher");
                            List<FriendInfo> friendInfos = JSON.parseArray(teacher, FriendInfo.class);
                            // The whole list is saved as the chat contact list each time it loads.
                            mFriendListInfo.addAll(friendInfos);
                            // 直接保存环信联系人
                            UserUtils.saveContactList(getActivity(), mFriendListInfo);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Reported as complete even when "success" is false, in which case the
                        // list stays empty.
                        notifyPreLoadComplete();
                    }
                });
    }

    @Override
    public void initViews() {
        mListView = (ExpandableListView) findViewById(R.id.list);
    }

    @Override
    public void initLists() {
        mListView.setOnChildClickListener(this);
    }

    @Override
    public void initDatas() {
        // There are always two groups. Only group 0 (teachers) has children, and group 1 always
        // shows a count of 0.
        mGroupLists.add("我的老师");
        mGroupLists.add("我的机构");
        mAdapter = new ExAdapter();
        mListView.setAdapter(mAdapter);
        // The default indicator is removed. getGroupView sets its own expanded or collapsed icon
        // instead.
        mListView.setGroupIndicator(null);// 去掉后面向下小箭头
        mListView.setDivider(null);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Chat needs IMManager.isHXLogin. Without it the user only sees a toast and no screen
        // opens.
        if (!IMManager.isHXLogin) {
            Run.doToast(mActivity, "环信未登录");
        } else {
            // childPosition indexes mFriendListInfo directly. This works because only group 0 has
            // children.
            FriendInfo mFriendInfo = mFriendListInfo.get(childPosition);
            Bundle bundle = new Bundle();
            bundle.putString("HX_account", mFriendInfo.getHX_account());
            bundle.putString("headUri", mFriendInfo.getUserImg());
            bundle.putString("friendId", mFriendInfo.getFriend_id());
            bundle.putString("friendName",mFriendInfo.getUserName());
            Intent mIntent = new Intent(mActivity, ChatActivity.class);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
        // Returning true marks the click as handled in both branches.
        return true;
    }

    private class ExAdapter extends BaseExpandableListAdapter {

        private GroupViewHolder mGroupViewHolder;
        private ChildViewHolder mChildViewHolder;

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                mGroupViewHolder = new GroupViewHolder();
                convertView = View.inflate(mActivity, R.layout.item_linkman_expandablelistview_group, null);
                mGroupViewHolder.mTitleTV = (TextView) convertView.findViewById(R.id.content_001);
                mGroupViewHolder.mContentTV = (TextView) convertView.findViewById(R.id.content_num);
                mGroupViewHolder.mIconIV = (ImageView) convertView.findViewById(R.id.tubiao);
                convertView.setTag(mGroupViewHolder);
            } else {
                mGroupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            mGroupViewHolder.mTitleTV.setText(getGroup(groupPosition).toString());
            if (groupPosition == 0) {
                // Group 0 shows the number of loaded friends in full-width brackets, for example
                // "（3）" for three.
                mGroupViewHolder.mContentTV.setText("（" + String.valueOf(mFriendListInfo.size()) + "）");
            } else {
                mGroupViewHolder.mContentTV.setText("（0）");
            }

            if (isExpanded) {// 展开时的图标
                mGroupViewHolder.mIconIV.setBackgroundResource(R.drawable.btn_browser2);
            } else {
                mGroupViewHolder.mIconIV.setBackgroundResource(R.drawable.btn_browser);
            }
            return convertView;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroupLists.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return mGroupLists.size();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            if (convertView == null) {
                mChildViewHolder = new ChildViewHolder();
                convertView = View.inflate(mActivity, R.layout.item_linkman_expandablelistview_child, null);
                mChildViewHolder.mTitleTV = (TextView) convertView.findViewById(R.id.child_Name);
                mChildViewHolder.mIconIV = (CircleImageView) convertView.findViewById(R.id.child_image);
                convertView.setTag(mChildViewHolder);
            } else {
                mChildViewHolder = (ChildViewHolder) convertView.getTag();
            }
            mChildViewHolder.mTitleTV.setText(mFriendListInfo.get(childPosition).getUserName());
            // The avatar URL is HttpUri.getHeadimageUri() followed directly by getUserImg(), with
            // no separator added. For example, a base ending in "/" plus "a.jpg".
            ImageLoadHelder.getInstances().load(
                    mChildViewHolder.mIconIV,
                    new StringBuilder(String.valueOf(HttpUri.getHeadimageUri())).append(
                            mFriendListInfo.get(childPosition).getUserImg()).toString());
            return convertView;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the FriendInfo's string form rather than the object.
            return mFriendListInfo.get(childPosition).toString();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Only group 0 reports children, and its count follows mFriendListInfo.
            return (mFriendListInfo != null && groupPosition == 0) ? mFriendListInfo.size() : 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class GroupViewHolder {
            TextView mTitleTV;
            TextView mContentTV;
            ImageView mIconIV;
        }

        private class ChildViewHolder {
            TextView mTitleTV;
            CircleImageView mIconIV;
        }

    }

}
