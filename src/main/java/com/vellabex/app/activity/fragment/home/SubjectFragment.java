/*
 * Shows a two-level course catalogue: categories in a list and the courses of the selected
 * category in a grid, for the type given by the intent extra "ctype". firstPreLoadData posts
 * RequestCourseList to the UI thread, and its callback parses the reply with fastjson and hands
 * the categories to setData. setData fills the list and shows the first category's courses in the
 * grid. Tapping a category swaps the grid contents, and tapping a course opens the search result
 * page with the category and course names joined. lists, course_list and CourseName are shared
 * between setData and onItemClick, and grid taps index into course_list, so it must always match
 * what the grid adapter holds.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.HobbiesGridViewAdapter;
import com.vellabex.app.activity.adapter.HobbiesListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CourseInfo;
import com.vellabex.app.info.CourseListInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;

import java.util.List;

/**
 * 科目首页
 */
public class SubjectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private GridView mGridView;
    private HobbiesListViewAdapter listViewAdapter;//课程列表数据适配器
    private HobbiesGridViewAdapter gridViewAdapter;//GridView数据适配器
    private List<CourseListInfo> lists;//课程列表数据
    private ViewGroup feameLoadingError;
    private Button xBtnResetRequest;
    /**
     * Read from the "ctype" extra; 1 and 2 pick a title, any other value leaves the title as it is
     * but is still sent with the request.
     */
    private int ctype;
    /**
     * Courses currently shown in the grid; it is replaced each time the grid adapter gets new
     * data, so grid positions stay valid indexes.
     */
    private List<CourseInfo> course_list;
    /**
     * Joined from CourseName and ClassName when a course is tapped, then sent as "subjectName".
     */
    private String subject = "";
    private String CourseName = "";
    private String ClassName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting intent must carry extras, since getExtras() is dereferenced directly.
        ctype = mActivity.getIntent().getExtras().getInt("ctype");
        if (ctype == 1) {
            getActionBar().setTitle("补习辅导");
        }
        if (ctype == 2) {
            getActionBar().setTitle("兴趣特长");
        }
    }

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        setContentView(R.layout.fragment_subject);
        return true;
    }

    @Override
    public void firstPreLoadData() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestCourseList(ctype);
            }
        });
    }

    @Override
    public void initViews() {
        mListView = (ListView) findViewById(R.id.listView1);
        mGridView = (GridView) findViewById(R.id.gridView1);
        feameLoadingError = (ViewGroup) findViewById(R.id.feame_loading_error);
        xBtnResetRequest = (Button) feameLoadingError.findViewById(R.id.btn_reset_data);

        //设置listView的数据适配器
        listViewAdapter = new HobbiesListViewAdapter(mActivity);
        mListView.setAdapter(listViewAdapter);
        //设置gridView的数据适配器
        gridViewAdapter = new HobbiesGridViewAdapter(mActivity);
        mGridView.setAdapter(gridViewAdapter);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initLists() {
        mListView.setOnItemClickListener(SubjectFragment.this);
        mGridView.setOnItemClickListener(SubjectFragment.this);
        xBtnResetRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button inside the error frame re-sends the same request with the
                // stored ctype.
                RequestCourseList(ctype);
            }
        });
    }

    /**
     * 请求课程列表
     *
     * @param type
     */
    private void RequestCourseList(int type) {
        HttpBizHelder.getInstanceForDialog(mActivity).doObtainSubject(type, new JsonCallBack() {
            @Override
            public void onSuccess(String jsonResult) {
                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                // A null parse or a false "success" flag shows the error frame; in both branches
                // notifyPreLoadComplete is still called afterwards.
                if (mJsonObject != null && mJsonObject.getBoolean("success")) {
                    feameLoadingError.setVisibility(View.GONE);

                    // "obj" holds a JSON array as text, which is parsed a second time into
                    // CourseListInfo objects.
                    String obj = mJsonObject.getString("obj");
                    List<CourseListInfo> parseArray = JSON.parseArray(obj, CourseListInfo.class);
                    setData(parseArray);
                } else {
                    feameLoadingError.setVisibility(View.VISIBLE);
                }
                notifyPreLoadComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Both views share this listener, so the source is told apart by comparing identity with
        // each field.
        if (parent == mListView) {
            listViewAdapter.addIndex(position);
             CourseListInfo courseListInfo = lists.get(position);
            if (courseListInfo != null) {
                CourseName=courseListInfo.getName();
                course_list = courseListInfo.getCourse_list();
                // An empty category hides the grid and shows the feame_not_data view instead of an
                // empty grid.
                if (course_list.size() > 0) {
                    mGridView.setVisibility(View.VISIBLE);
                    findViewById(R.id.feame_not_data).setVisibility(View.GONE);
                    gridViewAdapter.addData(course_list);
                } else {
                    mGridView.setVisibility(View.GONE);
                    findViewById(R.id.feame_not_data).setVisibility(View.VISIBLE);
                }
            }
        } else if (parent == mGridView) {
            CourseInfo courseInfo = course_list.get(position);
            if (courseInfo != null) {
                ClassName = courseInfo.getName();
                // The names are joined with no separator: category "A" and course "B" give "AB".
                subject = CourseName + ClassName;
                Bundle bundle = new Bundle();
                // The search page gets type 1 and the joined name as its subject.
                bundle.putInt("type", 1);
                bundle.putString("subjectName", subject);
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH_RESULT, bundle));
            }
        }
    }

    /**
     * 设置课程数据
     *
     * @param parseArray
     */
    private void setData(List<CourseListInfo> parseArray) {
        // An empty category list shows the same error frame as a failed request, so the retry
        // button is offered.
        if (parseArray.size() > 0) {
            feameLoadingError.setVisibility(View.GONE);
            lists = parseArray;
            //填充课程分类列表数据
            listViewAdapter.addData(parseArray);
            //填充默认选中的分类中的课程
            CourseName = parseArray.get(0).getName();
            course_list = parseArray.get(0).getCourse_list();
            if (course_list.size() > 0) {
                // ClassName is preset only when the first category has at least one course;
                // otherwise it keeps its previous value.
                ClassName = course_list.get(0).getName();
            }
            gridViewAdapter.addData(course_list);
        } else {
            feameLoadingError.setVisibility(View.VISIBLE);
        }
    }
}
