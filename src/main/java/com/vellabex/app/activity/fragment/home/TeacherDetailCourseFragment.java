/*
 * Fetches and lists one teacher's courses, using the "TeacherID" fragment argument. initDatas
 * creates the empty backing list and the inner adapter and reads the id, and firstPreLoadData
 * relies on those before sending the request. On success it appends the parsed courses and
 * refreshes the list. A row tap opens the course details page. Each row's buy button opens the
 * class-hour purchase page when a user is logged in, or the login page otherwise. CourseAdapter
 * reads the outer mCourseInfos directly, and each buy button finds its course through its view
 * tag.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.TeacherDetailCourseInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师课程列表
 *
 */
public class TeacherDetailCourseFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    
    /**
     * Read from the fragment arguments; it is sent with the request and forwarded to both the
     * details page and the purchase page.
     */
    private String mTeacherId;
    
    private XListView mListView;
    
    private CourseAdapter mAdapter;

    /**
     * The backing list shared with CourseAdapter; in this code it only grows through addAll and is
     * never cleared.
     */
    private List<TeacherDetailCourseInfo> mCourseInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from hiding the title bar is swallowed, leaving the bar as it was.
        try {
            getActionBar().setShowTitleBar(false);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_teacher_detail_couse);
        return true;
    }

    @Override
    public void firstPreLoadData() {// 向服务端请求数据
        HttpBizHelder.getInstance(mActivity).doObtainTeacherCourseLists(mTeacherId, new JsonCallBack() {
            @Override
            public void onSuccess(String jsonResult) {
                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                // A false flag changes nothing in the list, yet notifyPreLoadComplete is still
                // called rather than the failure path.
                if (mJsonObject.getBoolean("success")) {
                    List<TeacherDetailCourseInfo> mInfos = JSON.parseArray(mJsonObject.getString("obj"), TeacherDetailCourseInfo.class);
                    // An empty result skips the append and the refresh.
                    if (!mInfos.isEmpty()) {
                        // New courses are appended, not replaced, and notifyDataSetChanged makes
                        // the list re-read the shared list.
                        mCourseInfos.addAll(mInfos);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                notifyPreLoadComplete();
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                // The default failure handling runs first, then notifyPreLoadFailure is signalled.
                super.onFailure(httpException, msg);
                notifyPreLoadFailure();
            }
        });
    }

    @Override
    public void initLists() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initViews() {
        mListView = (XListView) findViewById(R.id.teacher_detail_course_lv);
    }

    @Override
    public void initDatas() {
        mListView.setScreenType(1);
        mCourseInfos = new ArrayList<TeacherDetailCourseInfo>();
        mAdapter = new CourseAdapter();
        mListView.setAdapter(mAdapter);
        
        mTeacherId = getArguments().getString("TeacherID");
        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's typed getItem returns the course straight from the shared list.
        TeacherDetailCourseInfo mCourseInfo = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("TeacherID", mTeacherId);
        bundle.putString("CourseID", mCourseInfo.getC_id());
        startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_COURSE_DETAILS, bundle));
    }
    
    private class CourseAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return mCourseInfos.size();
        }

        @Override
        public TeacherDetailCourseInfo getItem(int position) {
            return mCourseInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row view is inflated once and gets its holder as a tag; recycled views reuse
            // that holder instead of looking the views up again.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_center_detail_course_listview, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            TeacherDetailCourseInfo mCourseInfo = getItem(position);
            mHolder.mCourseNameTV.setText(mCourseInfo.getCourse_name());
            mHolder.mCoursePriceTV.setText(mActivity.getString(R.string.money, mCourseInfo.getPrice()));
            // The button's tag is reset on every bind, so a recycled button always carries the
            // course of the row it now shows.
            mHolder.mCourseBT.setTag(mCourseInfo);
            return convertView;
        }

        /**
         * Only a scratch slot for the holder of the row being bound in getView.
         */
        private ViewHolder mHolder;

        @Override
        public void onClick(View view) {
            // The course is recovered from the tag set in getView, not from a position.
            TeacherDetailCourseInfo mCourseInfo = (TeacherDetailCourseInfo) view.getTag();
            // Without a login the purchase page is not opened; the login page opens instead, with
            // no course data passed.
            if (UserACache.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                // The purchase page receives course type "1" as a string, along with the course
                // and teacher ids.
                bundle.putString("CourseType", "1");
                bundle.putString("CourseID", mCourseInfo.getC_id());
                bundle.putString("TeacherID", mTeacherId);
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_BUY_CLASS_HOUR, bundle));
            } else {
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
            }
        }

        private class ViewHolder {
            public Button mCourseBT;
            public TextView mCourseNameTV;
            public TextView mCoursePriceTV;
            public TextView mCourseDetailTV;

            public ViewHolder(View convertView) {
                mCourseBT = (Button) convertView.findViewById(R.id.btn_center_course_buy);
                mCourseNameTV = (TextView) convertView.findViewById(R.id.tv_course_name);
                mCoursePriceTV = (TextView) convertView.findViewById(R.id.tv_course_price);
                // Every holder registers the same adapter as its click listener, and the row is
                // told apart only by the button's tag.
                mCourseBT.setOnClickListener(CourseAdapter.this);
            }
        }
    }

}
