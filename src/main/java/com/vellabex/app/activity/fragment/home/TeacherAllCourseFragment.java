/*
 * Lists the courses of one teacher record that arrives as the serializable "teacherDetailInfo"
 * intent extra. initDatas reads the record, titles the page with the teacher's name and puts the
 * course count on the right button. It then builds the row adapter from the record and either
 * fills it or shows the empty placeholder. A row tap opens the course details page. Row positions
 * index straight into course_list, because that same list is what fills the adapter.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.DetailCourseListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.TeacherCourseInfo;
import com.vellabex.app.info.TeacherDetailsInfo;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;

/**
 * 老师开设课程
 */
public class TeacherAllCourseFragment extends BaseFragment {
    private DetailCourseListViewAdapter courseListViewAdapter;
    private TeacherDetailsInfo teacherDetailsInfo;
    /**
     * Taken from the teacher record once; its size sets the header count and its order matches the
     * adapter rows.
     */
    private ArrayList<TeacherCourseInfo> course_list;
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
        teacherDetailsInfo = (TeacherDetailsInfo) mActivity.getIntent().getExtras().getSerializable("teacherDetailInfo");
        String t_name = teacherDetailsInfo.getT_name();
        int ent_id = teacherDetailsInfo.getEnt_id();
        course_list = teacherDetailsInfo.getCourse_list();
        getActionBar().setTitle(t_name);
        // With 3 courses the right button reads "共3门课程", in 10-unit text.
        getActionBar().setRightButtonText("共" + course_list.size() + "门课程");
        getActionBar().setRightButtonTextSize(10f);
        // The adapter gets the whole record, ent_id and the constant 2, as passed here.
        courseListViewAdapter = new DetailCourseListViewAdapter(mActivity, teacherDetailsInfo, ent_id, 2);
        mListView.setAdapter(courseListViewAdapter);
        // With no courses the adapter stays empty and only the layout_null_view placeholder shows.
        if (course_list.size() > 0) {
            courseListViewAdapter.addListData(course_list);
            findViewById(R.id.layout_null_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_null_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLists() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The whole teacher record and the tapped row position are passed, with the
                // teacher and course ids the course detail page reads.
                bundle.putSerializable("CourseDetails", teacherDetailsInfo);
                bundle.putInt("position", position);
                bundle.putString("TeacherID", teacherDetailsInfo.getT_id());
                // The course id comes from course_list at the tapped position, which is valid
                // because addListData was given that same list.
                bundle.putString("CourseID", course_list.get(position).getC_id());
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_COURSE_DETAILS, bundle));
            }
        });
    }

}
