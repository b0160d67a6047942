/*
 * Lets the user pick one center from a list passed in by the launching intent, and returns the
 * choice to the caller. initDatas copies the "CenterInfoList" extra into the adapter and writes
 * the count into a header row that initViews moves into the list. Taps toggle a single check mark,
 * tracked by mCheckPos and mLastImageView, and getView redraws the mark from mCheckPos so scrolled
 * rows stay correct. When the user leaves through the left title button or the back key,
 * doSubmitAddress sets RESULT_OK with the chosen center's address, name and id. With nothing
 * chosen, no result is set.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.RoundImageView;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.CenterInfo;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课地点更换
 */
public class YueKeChooseCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListviewAdapter mAdapter;

    private View mNullView; // 空白视图

    private TextView mTextView;

    /**
     * Data index of the selected center, or -1 for none; getView compares it with adapter
     * positions and doSubmitAddress bounds-checks it.
     */
    private int mCheckPos = -1;
    /**
     * Check icon of the last tapped row, kept so the next tap can hide it without redrawing the
     * list.
     */
    private ImageView mLastImageView;
    private XPullDownListView mListView; // 显示中心的ListView

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle("上课地点");
    }

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_yk_choose_center);
        return true;
    }

    @Override
    public void firstPreLoadData() {
        // No request is made, since the data comes from the intent, so the preload completes at
        // once.
        notifyPreLoadComplete();
    }

    @Override
    public void initViews() {
        mNullView = findViewById(R.id.layout_null_view);
        mListView = (XPullDownListView) findViewById(R.id.sListView);
        mListView.setEmptyView(mNullView);
        View mHeadView = findViewById(R.id.layout_hint);
        // The header comes from the fragment's own layout, so it is detached first because a view
        // can have only one parent.
        Run.removeFromSuperView(mHeadView);
        // List children need AbsListView.LayoutParams, so the header's size is copied into that
        // type.
        mHeadView.setLayoutParams(new AbsListView.LayoutParams(mHeadView.getLayoutParams()));
        // Passing false makes the header unselectable, though it still shifts the positions that
        // onItemClick receives.
        mListView.addHeaderView(mHeadView, null, false);
        mTextView = (TextView) mHeadView.findViewById(R.id.center_address_num);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
    }

    @Override
    public void initLists() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initDatas() {
        List<CenterInfo> list = new ArrayList<>();
        // The extra is copied into a new list that the adapter then holds.
        list.addAll((List<CenterInfo>) (mActivity.getIntent().getExtras().getSerializable("CenterInfoList")));
        mAdapter = new ListviewAdapter(list);
        mListView.setAdapter(mAdapter);
        mTextView.setText("该老师可上课的课外喵中心共" + list.size() + "个");

        if (list != null && list.size() > 0) {
            mNullView.setVisibility(View.GONE);
        } else {
            mNullView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Two rows come before the data, so position - 2 gives the data index; position 2 is index
        // 0. Tapping the selected row again clears the choice and hides its icon.
        if (mCheckPos == position - 2 && mLastImageView != null) {
            mCheckPos = -1;
            mLastImageView = (ImageView) view.findViewById(R.id.iv_check_address_icon);
            mLastImageView.setVisibility(View.INVISIBLE);
        } else {
            // Any other tap hides the previous icon, shows this row's icon and records the new
            // index.
            if (mLastImageView != null) {
                mLastImageView.setVisibility(View.INVISIBLE);
            }
            mLastImageView = (ImageView) view.findViewById(R.id.iv_check_address_icon);
            mLastImageView.setVisibility(View.VISIBLE);
            mCheckPos = position - 2;
        }
    }

    @Override
    public void onLeftLayoutClick(View view) {
        // The result is set before the base handling runs.
        doSubmitAddress();
        super.onLeftLayoutClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path, so leaving either way returns the choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当用户点击后退键做事件回传
            doSubmitAddress();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doSubmitAddress() {
        // A choice of -1 or an index outside the adapter sets no result.
        if (mCheckPos >= 0 && mCheckPos < mAdapter.getCount()) {
            CenterInfo centerInfo = mAdapter.getItem(mCheckPos);
            Intent mIntent = new Intent();
            mIntent.putExtra("C_address", centerInfo.getAdds());
            mIntent.putExtra("C_name", centerInfo.getCname());
            mIntent.putExtra("C_id", centerInfo.getId());
            mActivity.setResult(Activity.RESULT_OK, mIntent);
        }
    }

    private class ListviewAdapter extends BaseAdapter {

        private List<CenterInfo> list;
        /**
         * One holder field is shared by all getView calls and reassigned on each one.
         */
        private ViewHolder viewHolder;

        public ListviewAdapter(List<CenterInfo> centerInfos) {
            list = centerInfos;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CenterInfo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {

            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_yk_choosecenter_listview, null);
                viewHolder = new ViewHolder();
                viewHolder.ivCenter = (RoundImageView) convertView.findViewById(R.id.iv_centerImage);
                viewHolder.tvCenterName = (TextView) convertView.findViewById(R.id.iv_centerName);
                viewHolder.tvCenterSite = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
                viewHolder.tvDest = (TextView) convertView.findViewById(R.id.tv_dest);
                viewHolder.ivCheckIcon = (ImageView) convertView.findViewById(R.id.iv_check_address_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            CenterInfo centerInfo = list.get(position);

            ImageLoadHelder.getInstances().load(viewHolder.ivCenter, HttpUri.getHeadimageUri() + centerInfo.getPhotourl());
            viewHolder.tvCenterName.setText(centerInfo.getCname());
            // Placeholder texts stand in when the address or distance is empty; "km" is added only
            // to a real distance.
            viewHolder.tvCenterSite.setText(TextUtils.isEmpty(centerInfo.getAdds()) ? "暂无地址" : centerInfo.getAdds() );
            viewHolder.tvDest.setText(TextUtils.isEmpty(centerInfo.getDest()) ? "未知" : centerInfo.getDest() + "km");

            // 是否选中中心
            if (mCheckPos == position) {
                viewHolder.ivCheckIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCheckIcon.setVisibility(View.INVISIBLE);
            }

            // At most the first two signs are shown, joined by a tab; an empty list clears the
            // text so a recycled row drops its old signs.
            if (centerInfo.getSign().size() > 0) {
                if (centerInfo.getSign().size() > 1) {
                    viewHolder.tvSign.setText(centerInfo.getSign().get(0) + "\t" + centerInfo.getSign().get(1));
                } else {
                    viewHolder.tvSign.setText(centerInfo.getSign().get(0));
                }
            } else {
                viewHolder.tvSign.setText("");
            }

            return convertView;

        }

        class ViewHolder {
            RoundImageView ivCenter;
            TextView tvCenterName;
            TextView tvCenterSite;
            TextView tvSign;
            TextView tvDest;
            ImageView ivCheckIcon;
        }

    }
}
