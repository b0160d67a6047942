/*
 * Shows the signed-in user's course records in a pull-to-refresh list, and opens a booking screen
 * when a row of category 1 is tapped. firstPreLoadData asks HttpBizHelder for the records of the
 * id cached in UserACache. On success, changeCouseData rebuilds the shared mYueKeMessageInfos
 * list, keeping only records with a left course count above zero, and redraws the adapter.
 * Pull-to-refresh and the notifyDataSetChanged hook both rerun the same fetch. Both callbacks stop
 * the list's indicators before reporting to the base fragment. The inner adapter reads
 * mYueKeMessageInfos directly, so rows change only when that list is refilled and redrawn.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.TimeListInfo;
import com.vellabex.app.info.YueKeMessageInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CouseYueKeFragment extends BaseFragment implements XPullDownListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    
    /**
     * Built in initDatas over mYueKeMessageInfos; changeCouseData calls notifyDataSetChanged on it
     * after each refill.
     */
    private ListViewAdapter mAdapter;
    /**
     * Placeholder registered as the list's empty view in initViews, and also shown or hidden by
     * hand in initDatas and changeCouseData.
     */
    private View mNullView;
    
    private XPullDownListView mListView;//listview
    
    /**
     * Rows on screen, holding only records with left_course above zero; cleared and refilled by
     * changeCouseData, and indexed by both the adapter and onItemClick.
     */
    private List<YueKeMessageInfo> mYueKeMessageInfos = new ArrayList<>();

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_course_yueke);
        return true;
    }

    @Override
    public void firstPreLoadData() {
        // Both callbacks below stop the pull indicators, so a refresh started by onRefresh ends
        // whether the request succeeds or fails.
        HttpBizHelder.getInstance(mActivity).doYueKeMessage(UserACache.getInstance().getId(), new JsonCallBack(){

            @Override
            public void onSuccess(String jsonResult) {
                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                // A null parse or a false success flag skips the update, so the previous rows stay
                // on screen while the load still reports complete.
                if (mJsonObject!=null&&mJsonObject.getBoolean("success")) {
                    List<YueKeMessageInfo> parseArray = JSON.parseArray(mJsonObject.getString("obj"), YueKeMessageInfo.class);
                    changeCouseData(parseArray);
                }
                
                stopLoadData();
                notifyPreLoadComplete();
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                // On failure the old rows are kept and only the indicators and the preload state
                // change.
                super.onFailure(httpException, msg);
                stopLoadData();
                notifyPreLoadFailure();
            }
            
        });
    }

    @Override
    public void initViews() {
        mNullView = findViewById(R.id.layout_null_view);
        mListView = (XPullDownListView) findViewById(R.id.xPullDownListView1);
        // With an empty view set, the list itself shows mNullView whenever the adapter count is
        // zero.
        mListView.setEmptyView(mNullView);
    }

    @Override
    public void initLists() {
        mListView.setXPullDownListViewListener(this);
        mListView.setPullRefreshEnable(true);
        // Only pull-to-refresh is on; loading more is off, matching the empty onLoadMore.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        // Scroll events go to the image loader's pause listener, so avatar loading can be held
        // while the list scrolls.
        mListView.setOnScrollListener(ImageLoadHelder.getInstances().getPauseOnScrollListener());
    }

    @Override
    public void initDatas() {
        mAdapter = new ListViewAdapter();
        mListView.setAdapter(mAdapter);
        
        mNullView.setVisibility(View.GONE);
        // A missing "ShowTitleBar" extra counts as false, which hides the title bar.
        boolean isShowTitleBar = mActivity.getIntent().getBooleanExtra("ShowTitleBar", false);
        
        if (!isShowTitleBar) {
            getActionBar().setShowTitleBar(false);
        }else{
            getActionBar().setShowTitleBar(true);
            getActionBar().setTitle("约课");
        }
        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // List positions count one row ahead of the data, so tapping position 1 reads index 0.
        YueKeMessageInfo yueKeMessageInfo = mYueKeMessageInfos.get(position - 1);
        // Only category 1 opens the booking fragment, passing the record as a Serializable with
        // request code 100; other categories just show a toast.
        if (yueKeMessageInfo.getCourse_category()==1) {
            bundle.putSerializable("YueKeMessageInfo", yueKeMessageInfo);
            startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_YUE_KE, bundle), 100);
        }else{
            Run.doToast(mActivity, "已为您排课，机构或中心课程不需要约课");
        }
        
    }

    @Override
    public void onRefresh() {
        firstPreLoadData();
    }

    @Override
    public void onLoadMore() {
        
    }
    
    /**
     * Called from both fetch callbacks; it stops both the footer and the header indicators,
     * whichever one was running.
     */
    public void stopLoadData(){
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.resetRefreshTime();
    }
    
    private void changeCouseData(List<YueKeMessageInfo> parseArray){
        // Clearing first makes a refresh replace the rows instead of appending to them.
        mYueKeMessageInfos.clear();
        // This branch tests the unfiltered server list, while the list's own empty-view handling
        // still follows the filtered count.
        if (parseArray.size()>0) {
            mNullView.setVisibility(View.GONE);
            
            for (int i = 0; i < parseArray.size(); i++) {
                YueKeMessageInfo yueKeMessageInfo = parseArray.get(i);
                int left_course = yueKeMessageInfo.getLeft_course();
                // Example: records with left counts 2, 0 and 5 leave two rows, the first and the
                // third.
                if (left_course>0) {
                    mYueKeMessageInfos.add(yueKeMessageInfo);
                }
            }
            
        }else{
           mNullView.setVisibility(View.VISIBLE);
        }
        
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // This base hook refetches from the server rather than only redrawing.
        firstPreLoadData();
    }
    
    private class ListViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mYueKeMessageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mYueKeMessageInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            // Rows are recycled: a new row caches its child views in a ViewHolder kept in the tag,
            // and a reused row reads them back.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.item_yueke_slistview, null);
                mHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.circleImageView1);
                mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_teacherName);
                mHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_courseName);
                mHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                mHolder.tvRemianTime = (TextView) convertView.findViewById(R.id.tv_remainimg_time);
                mHolder.tvGo_YK = (TextView) convertView.findViewById(R.id.tv_go_YK);
                mHolder.line = convertView.findViewById(R.id.view_line);
                mHolder.relIsKWM = (RelativeLayout) convertView.findViewById(R.id.rel_isKWM);
                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder) convertView.getTag();
            }
            
            YueKeMessageInfo keMessageInfo = mYueKeMessageInfos.get(position);
            int course_category = keMessageInfo.getCourse_category();
            List<TimeListInfo> time_list = keMessageInfo.getTime_list();
            // Category 1 gets the booking label in mainColor; other categories show a grey label
            // when time_list has entries and a mainColor label when it is empty.
            if (course_category==1) {
                mHolder.tvGo_YK.setText("约课 >");
                mHolder.tvGo_YK.setTextColor(getResources().getColor(R.color.mainColor));
            }else{
                if (time_list.size()>0) {
                    mHolder.tvGo_YK.setText("已排课");
                    mHolder.tvGo_YK.setTextColor(Color.parseColor("#B3B3B3"));
                }else{
                    mHolder.tvGo_YK.setText("排课中");
                    mHolder.tvGo_YK.setTextColor(getResources().getColor(R.color.mainColor));
                }
            }
            boolean is_kwm = keMessageInfo.getIs_kwm();
            // Both views are set on every bind, because a recycled row keeps the visibility left
            // by its previous record.
            if (is_kwm) {
                mHolder.line.setVisibility(View.VISIBLE);
                mHolder.relIsKWM.setVisibility(View.VISIBLE);
            }else{
                mHolder.line.setVisibility(View.GONE);
                mHolder.relIsKWM.setVisibility(View.GONE);
            }
            
            // The avatar URL is the head-image base from HttpUri joined to the record's relative
            // timg path.
            ImageLoadHelder.getInstances().load(
                    mHolder.circleImageView, HttpUri.getHeadimageUri()+keMessageInfo.getTimg());
            String tname = keMessageInfo.getTname();
            mHolder.tvName.setText(tname);
            String course_name = keMessageInfo.getCourse_name();
            mHolder.tvCourseName.setText("\t"+course_name);
            
            int total_course = keMessageInfo.getTotal_course();
            // The counts are turned into strings because setText with an int would look up a
            // string resource.
            mHolder.tvOrderTime.setText(String.valueOf(total_course));
            int Left_course = keMessageInfo.getLeft_course();
            mHolder.tvRemianTime.setText(String.valueOf(Left_course));
            
            return convertView;
        }
        
        /**
         * Holds one row's child views, looked up once per inflated row.
         */
        private class ViewHolder{
            public CircleImageView circleImageView;
            public TextView tvName;
            public TextView tvCourseName;
            public TextView tvOrderTime;
            public TextView tvRemianTime;
            public TextView tvGo_YK;
            public View line;
            public RelativeLayout relIsKWM;
        }
    }
    
    /**
     * Resume and pause are forwarded to the shared HttpBizHelder instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        HttpBizHelder.getInstance(mActivity).onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        HttpBizHelder.getInstance(mActivity).onPaused();
    }
}
