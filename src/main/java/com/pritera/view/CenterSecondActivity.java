/*
 * Hosts one of five fragments in a single container, chosen by the integer "position" extra of the
 * launching intent, and handles the network results those fragments trigger. initDatas reads the
 * extra, and setIndex builds one fragment transaction that replaces the container's content.
 * onNetworkResoult first closes the shared UserBiz progress dialog and then dispatches on the
 * control code: 526 fills the collection fragment, 527 clears it and asks for the favourites again
 * on success, and 530 hands the body to UpdateManager. onDestroy releases the UserBiz instance.
 */
package com.pritera.view;

import android.support.v4.app.FragmentTransaction;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.fragment.AboutUsFragment;
import com.pritera.fragment.MyCollectionFragment;
import com.pritera.fragment.MyMoneyPagFragment;
import com.pritera.fragment.RecommendFragment;
import com.pritera.fragment.SetFragment;
import com.pritera.info.FavoriteTeacherInfo;
import com.pritera.info.UserInfo;
import com.pritera.utils.JSONUtil;
import com.pritera.utils.UpdateManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterSecondActivity extends BaseActivity {

	/**
	 * Each fragment field is set only when setIndex picks its position, and setIndex runs once
	 * from initDatas, so at most one of these is non-null in an instance.
	 */
	private MyMoneyPagFragment moneyPagFragment;  //账户余额
	private SetFragment setFragment; //设置
	private AboutUsFragment aboutUsFragment;//关于我们
	private RecommendFragment recommendFragment; //推荐
	private MyCollectionFragment collectionFragment; //我的收藏
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_center_second);
	}

	@Override
	public void initViews() {
		
		
	}

	@Override
	public void initDatas() {

		// getExtras() is dereferenced directly, so the activity must be started with an extras
		// bundle; a missing "position" key makes getInt return 0, which selects the collection
		// screen.
		int position = getIntent().getExtras().getInt("position");
		setIndex(position);
		
	}

	
	private void setIndex(int position){
		
		 FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		 
		  switch (position) {
		case 0: //我的收藏
			// Position 0 needs a logged-in user, and the user's id string is parsed as an int for
			// the fragment, so a non-numeric id throws NumberFormatException; with no user, only a
			// log-in toast appears and nothing is placed in the container.
			UserInfo userInfo = mApplication.getUserInfo();
			if(userInfo != null){
				collectionFragment = new MyCollectionFragment(Integer.parseInt(userInfo.getId()));
				transaction.replace(R.id.rel_CenterSecond_addFragment, collectionFragment);
			}else{
				toToast("请先登录");
			}
			break;
		case 1://账户余额
			moneyPagFragment = new MyMoneyPagFragment();
			transaction.replace(R.id.rel_CenterSecond_addFragment, moneyPagFragment);
			break;
		case 2://设置
			setFragment = new SetFragment();
			transaction.replace(R.id.rel_CenterSecond_addFragment, setFragment);
			break;
		case 3://关于我们
			aboutUsFragment = new AboutUsFragment();
			transaction.replace(R.id.rel_CenterSecond_addFragment, aboutUsFragment);
			break;
		case 4://推荐给朋友
			recommendFragment = new RecommendFragment();
			transaction.replace(R.id.rel_CenterSecond_addFragment, recommendFragment);
			break;

		default:
			break;
		}
		  
		// The commit runs even when no replace was added, either with no user at position 0 or
		// with a position outside 0 to 4, and then the container stays empty.
		transaction.commit(); 
		
	}
	
	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String result) {
		// The dialog is closed before any branch, so it also goes away on failure and for
		// unmatched control codes.
		UserBiz.getInstance(this).closeProgressDialog();
		if (state == Controls.ConnectState.Failure) { 
			
			toToast("请求失败，请检查网络！");
			
		}else if(control == 526){//我的收藏老师
			
			// A non-empty parsed list goes to the collection fragment created in setIndex; an
			// empty list only shows a toast saying there is nothing more.
			ArrayList<FavoriteTeacherInfo> teacherInfos = JSONUtil.parserFavoriteResultJson(result);
			if(teacherInfos.size() > 0){
				
				collectionFragment.setData(teacherInfos); 
				
			}else{
				toToast("没有更多了");
			}
			
			
		}else if(control == 527){//删除我的收藏
			JSONObject mObject;
			try {
				// On success with a logged-in user, the fragment's rows are cleared and page 1 is
				// requested for that user id; otherwise the server's msg field is shown. A body
				// that is not valid JSON is only logged.
				mObject = new JSONObject(result);
				boolean success = mObject.getBoolean("success");
				if(success){
					
					UserInfo userInfo = mApplication.getUserInfo();
					if(userInfo != null){
						collectionFragment.cleanData(); 
						//刷新数据
						UserBiz.getInstance(CenterSecondActivity.this.mContext)
						.getMyFavorite(Integer.parseInt(userInfo.getId()), 1);
					}
					
				}else{
					toToast(mObject.getString("msg"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else if(control == 530){  //版本更新
			if(!UpdateManager.checkFromJSONString(this,result)){
				toToast(getString(R.string.check_update_text));
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the UserBiz singleton after the base class has finished its own teardown.
		UserBiz.getInstance(this).closeBiz();
	}

}
