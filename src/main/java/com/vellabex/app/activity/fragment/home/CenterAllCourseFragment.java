/*
 * Lists every course of one center from a list handed over in the intent extras, with no network
 * request. initDatas reads the center id, center name, connentId and the serialized course list,
 * sets the title and course count, and fills the adapter. A row tap opens course details, and the
 * row's buy button opens the class-hour purchase screen for a logged-in user or the login screen
 * otherwise. Both paths pass connentId as "TeacherID".
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.CenterCourseInfo;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看中心全部课程
 */
public class CenterAllCourseFragment extends BaseFragment {

    /**
     * Sent as "TeacherID" both to course details and to the purchase screen.
     */
    private String connentId;
    private String centerId;
    private String centerName;


    private List<CenterCourseInfo> course_list;

    private CenterAllCourseListViewAdapter allCourseAdapter;
    private ListView mListView;


    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment__all_course);
        return false;
    }

    @Override
    public void initViews() {
        mListView = (ListView) findViewById(R.id.lv_teacher_allCourse);

    }

    @Override
    public void initDatas() {
        Bundle bundle = mActivity.getIntent().getExtras();
        centerId = bundle.getString("CenterID");
        centerName = bundle.getString("centerName");
        connentId = bundle.getString("connentId");
        // The extras must carry this list, because its size is read right after with no null
        // check.
        course_list = (List<CenterCourseInfo>) bundle.getSerializable("CenterAllCourseList");

        getActionBar().setTitle(centerName);
        // With five courses the right button reads "共5门课程".
        getActionBar().setRightButtonText("共" + course_list.size() + "门课程");
        getActionBar().setRightButtonTextSize(10.0F);

        allCourseAdapter = new CenterAllCourseListViewAdapter();
        mListView.setAdapter(allCourseAdapter);
        // An empty list skips the adapter and shows the layout_null_view placeholder.
        if (course_list.size()>0){
            allCourseAdapter.addData(course_list);
            findViewById(R.id.layout_null_view).setVisibility(View.GONE);
        }else{
            findViewById(R.id.layout_null_view).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initLists() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain ListView with no header, so the tapped position is the data index
                // itself.
                CenterCourseInfo mCourseInfo = allCourseAdapter.getItem(position);
                if (mCourseInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TeacherID", connentId);
                    bundle.putString("CourseID", mCourseInfo.getC_id());
                    startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_COURSE_DETAILS, bundle));
                }
            }
        });
    }

    /**
     * 查看全部课程adapter
     *
     */
    private class CenterAllCourseListViewAdapter extends BaseAdapter {
        /**
         * Keeps its own copy of the rows in datas, filled only through addData.
         */
        public CenterAllCourseListViewAdapter() {
        }

        private List<CenterCourseInfo> datas = new ArrayList<CenterCourseInfo>();
        private ViewHolder viewHolder;

        @Override
        public int getCount() {
            return datas.size();
        }

        /**
         * Replaces the rows rather than appending, so calling it again does not duplicate courses.
         */
        public void addData(List<CenterCourseInfo> course_list) {
            datas.clear();
            datas.addAll(course_list);
            notifyDataSetChanged();
        }

        @Override
        public CenterCourseInfo getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_center_detail_course_listview, null);
                viewHolder = new ViewHolder();
                viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);
                viewHolder.tvCoursePrice = (TextView) convertView.findViewById(R.id.tv_course_price);
                viewHolder.btnBuyCourse = (Button) convertView.findViewById(R.id.btn_center_course_buy);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CenterCourseInfo centerCourseInfo = datas.get(position);
            String c_name = centerCourseInfo.getC_name();
            String price = centerCourseInfo.getPrice();

            // Empty or missing names and prices show placeholder text, so a row never shows blank
            // fields.
            viewHolder.tvCourseName.setText(TextUtils.isEmpty(c_name) ? "暂无课程名" : c_name);
            // A price of "120" is shown as "￥120".
            viewHolder.tvCoursePrice.setText(TextUtils.isEmpty(price) ? "暂无价格" : "￥" + price);


            // The listener is set again on every bind, so a recycled row's button always uses the
            // id of the course it now shows.
            final String c_id = centerCourseInfo.getC_id();
            viewHolder.btnBuyCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so logging in later makes the button open the purchase
                    // screen.
                    if (UserACache.getInstance().isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CenterID", centerId);
                        // Course type "0" is sent for every purchase started from this list.
                        bundle.putString("CourseType", "0");
                        bundle.putString("TeacherID", connentId);
                        bundle.putString("CourseID", c_id);
                        startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_BUY_CLASS_HOUR, bundle));
                    } else {
                        startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
                    }
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView tvCourseName;
            TextView tvCoursePrice;
            Button btnBuyCourse;
        }

    }


}
