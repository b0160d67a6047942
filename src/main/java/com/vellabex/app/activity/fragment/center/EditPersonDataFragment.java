/*
 * Edits one personal field, chosen by the int "type" extra of the launching intent: 1 shows a text
 * box for the nickname, 2 a text box with school suggestions, and 3 two grids of grades. initDatas
 * sets up the chosen mode. The action bar's "完成" button calls setDataResult, which hands the value
 * back to the calling activity with RESULT_OK and finishes it. In school mode each text change
 * reparses school.xml from the assets and lists the names containing the typed text, and tapping a
 * suggestion copies it into the box. In grade mode the two grids share one selection, whose id is
 * kept in classId.
 */
package com.vellabex.app.activity.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.SchoolXListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XGridView;
import com.vellabex.app.info.SchoolModelInfo;
import com.vellabex.app.utils.PullSchoolParser;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.SchoolParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditPersonDataFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Adapters for the primary-grade grid and the secondary-grade grid; onItemClick keeps at most
     * one of them highlighted.
     */
    private classAdapter mClassAdaper1;
    private classAdapter mClassAdaper2;
    private EditText mEditText;
    /**
     * Mode from the intent: 1 nickname, 2 school, 3 grade; any other value skips all mode setup.
     */
    private int type;
    private SchoolXListViewAdapter schoolAdapter;
    private List<SchoolModelInfo> schoolData;
    /**
     * Suggestion names rebuilt on each text change; onItemClick reads from it by row index, so it
     * has to match what the adapter was last given.
     */
    private ArrayList<String> matchstr;
    private ListView lvSchoolName;
    private XGridView myGridView1;
    private XGridView myGridView2;
    private LinearLayout linearClass;
    /**
     * Scratch index used only while building the grids, to find the current grade in each list.
     */
    private int position=-1;
    /**
     * Selected grade id, -1 until the user taps a grid cell; setDataResult refuses to return while
     * it is still -1.
     */
    private int classId  =-1;
    private ArrayList<String> className1;
    private ArrayList<String> className2;
    private ArrayList<Integer> classId1;
    private ArrayList<Integer> classId2;

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_edit_persondata);
        getActionBar().setRightButtonText("完成");
        return false;
    }

    @Override
    public void initViews() {
        mEditText = (EditText) findViewById(R.id.et_phone);
        lvSchoolName = (ListView) findViewById(R.id.lv_School);
        linearClass = (LinearLayout) findViewById(R.id.linear_school);
        myGridView1 = (XGridView) findViewById(R.id.myGridView1);
        myGridView2 = (XGridView) findViewById(R.id.myGridView2);
        myGridView1.setScreenType(1) ;
        myGridView2.setScreenType(1) ;
    }

    @Override
    public void initDatas() {
        // Expects the launching intent to carry extras; the keys "UserName", "SchoolName" and
        // "ClassId" are each read only in their own mode.
        Bundle bundle = mActivity.getIntent().getExtras();
        type = bundle.getInt("type");
        if (type == 1) {
            mEditText.setVisibility(View.VISIBLE);
            lvSchoolName.setVisibility(View.GONE);
            linearClass.setVisibility(View.GONE);
            mEditText.setHint("请输入昵称");
            mEditText.setText(bundle.getString("UserName"));
            getActionBar().setTitle("设置昵称");
        }
        if (type == 2) {
            mEditText.setVisibility(View.VISIBLE);
            lvSchoolName.setVisibility(View.GONE);
            linearClass.setVisibility(View.GONE);
            mEditText.setHint("请输入学校名称");
            mEditText.setText(bundle.getString("SchoolName"));
            getActionBar().setTitle("设置学校");
            // Only school mode listens for typing, so suggestions never appear in nickname mode.
            mEditText.addTextChangedListener(this);
            schoolAdapter = new SchoolXListViewAdapter(mActivity);
            lvSchoolName.setAdapter(schoolAdapter);
        }

        if (type == 3) {
            mEditText.setVisibility(View.GONE);
            lvSchoolName.setVisibility(View.GONE);
            linearClass.setVisibility(View.VISIBLE);
            getActionBar().setTitle("设置年级");
            // The current grade is only highlighted here; classId stays -1, so saving without
            // tapping a grade shows the empty-grade toast.
            setCalssData(bundle.getInt("ClassId"));
        }
    }

    private void setCalssData(int currentClassId) {
        className1=new ArrayList<>();
        classId1=new ArrayList<>();
        className1.add("一年级");
        className1.add("二年级");
        className1.add("三年级");
        className1.add("四年级");
        className1.add("五年级");
        className1.add("六年级");

        // Ids line up with the names by index, so className1.get(i) is the grade whose id is
        // classId1.get(i); changing one list needs the same change in the other.
        classId1.add(900001);
        classId1.add(900002);
        classId1.add(900003);
        classId1.add(900004);
        classId1.add(900005);
        classId1.add(900006);
        // indexOf gives -1 when the id is not in this list, which leaves this grid without a
        // highlight; e.g. 900008 gives -1 here and 1 in the second list.
        position = classId1.indexOf(currentClassId);
        mClassAdaper1 = new classAdapter(className1, position);
        myGridView1.setAdapter(mClassAdaper1);
        className2=new ArrayList<>();
        classId2=new ArrayList<>();
        className2.add("初一");
        className2.add("初二");
        className2.add("初三");
        className2.add("高一");
        className2.add("高二");
        className2.add("高三");
        classId2.add(900007);
        classId2.add(900008);
        classId2.add(900009);
        classId2.add(900011);
        classId2.add(900012);
        classId2.add(900013);
        position = classId2.indexOf(currentClassId);
        mClassAdaper2 = new classAdapter(className2, position);
        myGridView2.setAdapter(mClassAdaper2);
    }

    /**
     * Loads the school list from the bundled school.xml with PullSchoolParser; parse and open
     * errors are only logged, leaving schoolData as it was before the call.
     */
    private void parseSchool() {
        AssetManager assets = this.getActivity().getAssets();
        try {
            InputStream is = assets.open("school.xml");
            SchoolParser parser = new PullSchoolParser();
            try {
                schoolData = parser.parse(is);
            } catch (Exception e) {
                Log.d("PersonDataActivity load school ", e.getMessage());
            } finally {
                // Closed in finally so the stream is released whether or not parsing throws.
                is.close();
            }
        } catch (IOException e) {
            Log.d("PersonDataActivity load school ", e.getMessage());
        }
    }

    @Override
    public void initLists() {
        lvSchoolName.setOnItemClickListener(this);
        myGridView1.setOnItemClickListener(this);
        myGridView2.setOnItemClickListener(this);
    }

    @Override
    public void onRightLayoutClick(View view) {
        setDataResult(type);
    }

    /**
     * 设置数据
     * @param type2
     */
    private void setDataResult(int type2) {
        Intent mIntent = new Intent();
        // Read in every mode but used only for types 1 and 2; grade mode returns classId instead.
        String text = mEditText.getText().toString().trim();
        // Each mode checks its own value and returns early with a toast, so a result is set only
        // when that value is present. The extra keys differ in case: "userName", "SchoolName",
        // "classId".
        if (type2 == 1) {
            if (TextUtils.isEmpty(text)) {
                Run.doToast(mActivity, "用户名不能为空");
                return;
            }
            mIntent.putExtra("userName", text);
        }
        if (type2 == 2) {
            if (TextUtils.isEmpty(text)) {
                Run.doToast(mActivity, "学校名不能为空");
                return;
            }
            mIntent.putExtra("SchoolName", text);
        }
        if (type2 == 3) {
            if (classId == -1) {
                Run.doToast(mActivity, "年级不能为空");
                return;
            }
            mIntent.putExtra("classId", classId);
        }
        // Sets the result on the host activity and finishes it, so the caller receives the value
        // in its activity-result callback.
        getActivity().setResult(Activity.RESULT_OK, mIntent);
        mActivity.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvSchoolName) {
            // The row index maps into matchstr, the same list last passed to the adapter.
            String string = matchstr.get(position);
            mEditText.setText(string);
            // setText fires onTextChanged, which shows the list again because the picked name
            // matches itself; hiding it afterwards keeps it closed.
            lvSchoolName.setVisibility(View.GONE);
        }
        if (parent == myGridView1) {
            // Selecting in one grid clears the other; e.g. tapping the third cell of the first
            // grid sets classId to 900003 and removes any highlight in the second.
            mClassAdaper1.setPosition(position);
            mClassAdaper2.setPosition(-1);
            classId=classId1.get(position);
        }
        if (parent == myGridView2) {
            mClassAdaper1.setPosition(-1);
            mClassAdaper2.setPosition(position);
            classId=classId2.get(position);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The file is parsed again on every change, so schoolData is replaced each time.
        parseSchool();
        matchstr = new ArrayList<String>();

        String string = mEditText.getText().toString().trim();

        // Matching is a case-sensitive substring test on each school name; empty or all-space
        // input produces no matches.
        if (schoolData.size() > 0 && !TextUtils.isEmpty(string)) {
            for (SchoolModelInfo tmp : schoolData) {
                if (tmp.getName().contains(string)) {
                    matchstr.add(tmp.getName());
                }
            }
        }

        // When nothing matches, the list is hidden so no old rows can be picked.
        if (matchstr.size() > 0) {
            lvSchoolName.setVisibility(View.VISIBLE);
            // The adapter is given the same list that onItemClick indexes into.
            schoolAdapter.addTipsData(matchstr);
        } else {
            lvSchoolName.setVisibility(View.GONE);
        }
    }

    //年级选择列表
    private class classAdapter extends BaseAdapter {
        private ViewHolder viewHolder;
        private ArrayList<String> classData;
        /**
         * Index of the highlighted cell, or -1 for none.
         */
        private int pos;

        public classAdapter(ArrayList<String> className, int position) {
            this.classData = className;
            this.pos = position;
        }

        /**
         * Redraws the grid so the highlight moves to the new cell.
         */
        public void setPosition(int position){
            pos = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return classData.size();
        }

        @Override
        public Object getItem(int position) {
            return classData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a cell only when none is passed in, and otherwise reuses the recycled view
            // through its ViewHolder tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_cutcity_gridview, null);
                viewHolder = new ViewHolder();
                viewHolder.tvClassType = (TextView) convertView.findViewById(R.id.tv_cityName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both branches set both colours, so a recycled cell never keeps an old highlight.
            if(pos == position){
                viewHolder.tvClassType.setBackgroundColor(getResources().getColor(R.color.tianlan));
                viewHolder.tvClassType.setTextColor(getResources().getColor(R.color.white));
            }else{
                viewHolder.tvClassType.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.tvClassType.setTextColor(getResources().getColor(R.color.black));
            }
            viewHolder.tvClassType.setText(classData.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView tvClassType;
        }
    }
}
