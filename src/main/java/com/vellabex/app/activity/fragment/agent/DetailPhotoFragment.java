/*
 * Shows a grid of photo thumbnails with a count label, filled by a caller through setData, and
 * opens CheckPhotoFragment at the tapped photo. initViews binds the views and initDatas creates
 * the adapter, so setData must come after both. The type given to setData goes with the list to
 * the viewer, which uses it to decide whether entries get the server prefix.
 */
package com.vellabex.app.activity.fragment.agent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.TeacherDetailsMyGridViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XGridView;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;

public class DetailPhotoFragment extends BaseFragment {
	private XGridView gridView;
	private TeacherDetailsMyGridViewAdapter adapter;
	private TextView tvPhoto_num,textView1;
	private ArrayList<String> photourls;

    private int type;
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_detail_photo);
		getActionBar().setShowTitleBar(false);
		return false;
	}
	@Override
	public void initDatas() {
		// The list starts empty, and setData replaces it only when it is given a non-empty list.
		photourls=new ArrayList<String>();
        adapter=new TeacherDetailsMyGridViewAdapter(mActivity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				   Bundle bundle=new Bundle();
				   bundle.putInt("position", position);
				   bundle.putInt("type", type);
				   bundle.putStringArrayList("photoList", photourls);
				   startActivity(Run.doAgentIntent(mActivity,Agent.FRAGMENT_CHECK_PHOTO, bundle));
			}
		});
	}

	@Override
	public void initViews() {
		gridView=(XGridView)findViewById(R.id.gridView1);
		tvPhoto_num=(TextView)findViewById(R.id.tv_Photo_num);
		textView1=(TextView)findViewById(R.id.textView1);
		gridView.setScreenType(1);
	}
	public void setData(ArrayList<String>  photourl,int type){
		this.type = type;
		// The label shows the count even when it is zero. An empty list hides the grid and shows
		// textView1 instead, leaving the earlier photourls and adapter contents as they were.
		tvPhoto_num.setText("相册（"+String.valueOf(photourl.size())+"）");
		if(photourl.size()>0){
			this.photourls=photourl;
			gridView.setVisibility(View.VISIBLE);
			textView1.setVisibility(View.GONE);
			adapter.addData(photourl, type);
		}else{
			gridView.setVisibility(View.GONE);
			textView1.setVisibility(View.VISIBLE);
		}
	}
}
