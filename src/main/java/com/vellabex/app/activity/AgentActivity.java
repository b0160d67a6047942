/*
 * Single host activity that reads a fragment id from its launch extras, builds the matching
 * BaseFragment and installs it, with the extras as its arguments. The chosen fragment then gets
 * first say on reuse with a new intent, on key presses and on window focus changes. On destroy the
 * extras and the fragment reference are dropped. Callers launch it with an Intent carrying
 * Agent.EXTRA_FRAGMENT_KEY; an id with no matching case closes the activity.
 */
package com.vellabex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.vellabex.app.activity.base.BaseActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.fragment.agent.BuyClassHourFragment;
import com.vellabex.app.activity.fragment.agent.CheckPhotoFragment;
import com.vellabex.app.activity.fragment.agent.LoginFragment;
import com.vellabex.app.activity.fragment.agent.OrganizationDetailsFragment;
import com.vellabex.app.activity.fragment.agent.OrganizationTeacherPreviewFragment;
import com.vellabex.app.activity.fragment.agent.RegisteFragment;
import com.vellabex.app.activity.fragment.center.AboutUsFragment;
import com.vellabex.app.activity.fragment.center.ChangePassWordFragment;
import com.vellabex.app.activity.fragment.center.EditPersonDataFragment;
import com.vellabex.app.activity.fragment.center.FeedbackFragment;
import com.vellabex.app.activity.fragment.center.MyCollectionFragment;
import com.vellabex.app.activity.fragment.center.MyDiscountCouponFragment;
import com.vellabex.app.activity.fragment.center.MyMoneyPagFragment;
import com.vellabex.app.activity.fragment.center.OrderDateilFragment;
import com.vellabex.app.activity.fragment.center.OrderListsFragment;
import com.vellabex.app.activity.fragment.center.PayBackFragment;
import com.vellabex.app.activity.fragment.center.PayOrderFragment;
import com.vellabex.app.activity.fragment.center.PersonDataFragment;
import com.vellabex.app.activity.fragment.center.RecommendFragment;
import com.vellabex.app.activity.fragment.center.SendCommentFragment;
import com.vellabex.app.activity.fragment.center.SetFragment;
import com.vellabex.app.activity.fragment.chats.ChatCenterFragment;
import com.vellabex.app.activity.fragment.chats.LinkManFragment;
import com.vellabex.app.activity.fragment.home.AdvertisementFragment;
import com.vellabex.app.activity.fragment.home.BaiDuMapFragment;
import com.vellabex.app.activity.fragment.home.BelowCenterPreviewFragment;
import com.vellabex.app.activity.fragment.home.CaptureFragment;
import com.vellabex.app.activity.fragment.home.CenterAllCourseFragment;
import com.vellabex.app.activity.fragment.home.CenterDetailFragment;
import com.vellabex.app.activity.fragment.home.CommentFragment;
import com.vellabex.app.activity.fragment.home.CourseDetailsFragment;
import com.vellabex.app.activity.fragment.home.CourseDetailsTimeListFragment;
import com.vellabex.app.activity.fragment.home.CutCityFragment;
import com.vellabex.app.activity.fragment.home.SearchFragment;
import com.vellabex.app.activity.fragment.home.SearchReault_ChossePriceFragment;
import com.vellabex.app.activity.fragment.home.SearchReault_ChosseTeachAddressFragment;
import com.vellabex.app.activity.fragment.home.SearchReault_ChosseTeachTimeFragment;
import com.vellabex.app.activity.fragment.home.SearchResultFragment;
import com.vellabex.app.activity.fragment.home.SubjectFragment;
import com.vellabex.app.activity.fragment.home.TeacherAllCourseFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailAddMapFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailFragment;
import com.vellabex.app.activity.fragment.home.TeacherDetailHomeRecordFragment;
import com.vellabex.app.activity.fragment.yueke.AboutClassAddressFragment;
import com.vellabex.app.activity.fragment.yueke.AboutClassDateFragment;
import com.vellabex.app.activity.fragment.yueke.AboutClassFragment;
import com.vellabex.app.activity.fragment.yueke.BaiDuMapPOISearchFragment;
import com.vellabex.app.activity.fragment.yueke.CouseYueKeFragment;
import com.vellabex.app.activity.fragment.yueke.YueKeChooseCenterFragment;

/**
 * Every screen routed through the Agent constants runs in this one activity class; which screen is
 * decided only by the extra.
 */
public class AgentActivity extends BaseActivity {

	/**
	 * The one fragment this instance hosts; it stays null until initializat finds a matching id,
	 * and onDestroy clears it.
	 */
	private BaseFragment mBaseFragment;
	/**
	 * The launch extras, kept so they can be handed to the fragment and cleared on destroy.
	 */
	private Bundle mBundle;

	/**
	 * When the intent carries no extras at all, nothing is created and the activity is not
	 * finished, so mBaseFragment stays null.
	 */
	@Override
	public void initializat(Bundle savedInstanceState) {
		alterNotificationBarBackground();
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// A missing key reads as -1, which no case matches. For example, EXTRA_FRAGMENT =
			// 0x105 (261) selects BuyClassHourFragment.
			switch (mBundle.getInt(Agent.EXTRA_FRAGMENT_KEY, -1)) {
			case Agent.FRAGMENT_USER_LOGIN:
				mBaseFragment = new LoginFragment();
				break;
			case Agent.FRAGMENT_USER_REGISTE:
				mBaseFragment = new RegisteFragment();
				break;
			case Agent.FRAGMENT_USER_PERSON_DATA:
				mBaseFragment = new PersonDataFragment();
				break;
			case Agent.FRAGMENT_USER_MY_COLLECTION:
				mBaseFragment = new MyCollectionFragment();
				break;
			case Agent.FRAGMENT_BUY_CLASS_HOUR:
				mBaseFragment = new BuyClassHourFragment();
				break;
			case Agent.FRAGMENT_PAY_ORDER:
				mBaseFragment = new PayOrderFragment();
				break;
			case Agent.FRAGMENT_ORDER_LISTS:
				mBaseFragment = new OrderListsFragment();
				break;
			case Agent.FRAGMENT_ORDER_DATEIL:
				mBaseFragment = new OrderDateilFragment();
				break;
			case Agent.FRAGMENT_CHECK_PHOTO:
				mBaseFragment = new CheckPhotoFragment();
				break;
			case Agent.FRAGMENT_PAY_BACK:
				mBaseFragment = new PayBackFragment();
				break;
			case Agent.FRAGMENT_SHOW_COMMENT:
				// FRAGMENT_SHOW_COMMENT opens CommentFragment, while FRAGMENT_THE_COMMENT below
				// opens SendCommentFragment.
				mBaseFragment = new CommentFragment();
				break;
			case Agent.FRAGMENT_TEACHER_DATEIL:
				mBaseFragment = new TeacherDetailFragment();
				break;
			case Agent.FRAGMENT_ORGANIZATION_TEACHER_DETAIL:
				mBaseFragment = new OrganizationDetailsFragment();
				break;
			case Agent.FRAGMENT_ORGANIZATION_TEACHER_PREVIEW:
				mBaseFragment = new OrganizationTeacherPreviewFragment();
				break;
			case Agent.FRAGMENT_RESUME:
				// FRAGMENT_RESUME is served by TeacherDetailHomeRecordFragment.
				mBaseFragment = new TeacherDetailHomeRecordFragment();
				break;
			case Agent.FRAGMENT_MESSAGE_CENTER:
				mBaseFragment = new ChatCenterFragment();
				break;
			case Agent.FRAGMENT_THE_COMMENT:
				mBaseFragment = new SendCommentFragment();
				break;
			case Agent.FRAGMENT_LINK_MAN:
				mBaseFragment = new LinkManFragment();
				break;
			case Agent.FRAGMENT_COUSE_YUE_KE:
				mBaseFragment = new CouseYueKeFragment();
				break;
				
			case Agent.FRAGMENT_ABOUT_CLASS_ATTEND_DATE:
				mBaseFragment = new AboutClassDateFragment();
				break;
				
			case Agent.FRAGMENT_SUBJECT:
				mBaseFragment = new SubjectFragment();
				break;
			case Agent.FRAGMENT_SEARCH:
				mBaseFragment = new SearchFragment();
				break;
			case Agent.FRAGMENT_ADVERTISEMENT:// 广告Fragment
				mBaseFragment = new AdvertisementFragment();
				break;
			case Agent.FRAGMENT_SEARCH_RESULT:// 搜索结果Fragment
				mBaseFragment = new SearchResultFragment();
				break;
			case Agent.FRAGMENT_SEARCH_RESULT_CHOOSEADDRESS:// 搜索结果授课地址Fragment
				mBaseFragment = new SearchReault_ChosseTeachAddressFragment();
				break;
			case Agent.FRAGMENT_SEARCH_RESULT_CHOOSESTUDYTIME:// 授课时间选择Fragment
				mBaseFragment = new SearchReault_ChosseTeachTimeFragment();
				break;
			case Agent.FRAGMENT_SEARCH_RESULT_CHOOSEPRICE:// 授课价格选择Fragment
				mBaseFragment = new SearchReault_ChossePriceFragment();
				break;
			case Agent.FRAGMENT_CAPTURE://二维码捕捉Fragment
				mBaseFragment = new CaptureFragment();
				break;
			case Agent.FRAGMENT_BAIDUMAP:
				mBaseFragment = new BaiDuMapFragment();
				break;
			case Agent.FRAGMENT_CUT_CITY:// 切换城市Fragment
				mBaseFragment = new CutCityFragment();
				break;
			case Agent.FRAGMENT_CENTER_PREVIEW:// centerPreviFragment
				mBaseFragment = new BelowCenterPreviewFragment();
				break;
			case Agent.FRAGMENT_CENTER_DETAILS:// centerDetailFragment
				mBaseFragment = new CenterDetailFragment();
				break;
			case Agent.FRAGMENT_YUE_KE:// 约课
				// FRAGMENT_YUE_KE opens AboutClassFragment, distinct from FRAGMENT_COUSE_YUE_KE,
				// which opens CouseYueKeFragment.
				mBaseFragment = new AboutClassFragment();
				break;
			case Agent.FRAGMENT_YK_CHOOSE_CENTER:// 约课选择机构
				mBaseFragment = new YueKeChooseCenterFragment();
				break;
			case Agent.FRAGMENT_BAIDUMAP_POISEARCH:// 百度地图POI搜索界面
				mBaseFragment = new BaiDuMapPOISearchFragment();
				break;
			// 0x2151 lies outside the 0x2xx run but is matched like any other case.
			case Agent.FRAGMENT_YK_CHOOSE_NO_CENTER:// 约课选择授课地址
				mBaseFragment = new AboutClassAddressFragment();
				break;
			case Agent.FRAGMENT_MY_MONEY_PAG:// 我的钱包Fragment
				mBaseFragment = new MyMoneyPagFragment();
				break;
			case Agent.FRAGMENT_MY_DISCOUNT_COUPON:// 我的优惠券Fragment
				mBaseFragment = new MyDiscountCouponFragment();
				break;
			case Agent.FRAGMENT_SET:// 设置Fragment
				mBaseFragment = new SetFragment();
				break;
			case Agent.FRAGMENT_ABOUT_US:// FRAGMENT_ABOUT_US
				mBaseFragment = new AboutUsFragment();
				break;
			case Agent.FRAGMENT_RECOMMEND:// 推荐有奖
				mBaseFragment = new RecommendFragment();
				break;
			case Agent.FRAGMENT_CHAGE_PASSWORD:// 修改密码
				mBaseFragment = new ChangePassWordFragment();
				break;

			case Agent.FRAGMENT_FEED_BACK:// 意见反馈
				mBaseFragment = new FeedbackFragment();
				break;

			case Agent.FRAGMENT_EDIT_USER_DATA:// 修改个人资料
				mBaseFragment = new EditPersonDataFragment();
				break;
			case Agent.FRAGMENT_TEACHER_ALL_COURSE:// 老师的所有课程
				mBaseFragment = new TeacherAllCourseFragment();
				break;
			case Agent.FRAGMENT_CENTER_ALL_COURSE:// 机构的所有课程
				mBaseFragment = new CenterAllCourseFragment();
				break;
			case Agent.FRAGMENT_COURSE_DETAILS:// 课程详情
				mBaseFragment = new CourseDetailsFragment();
				break;
			case Agent.FRAGMENT_COURSE_DETAILS_CHECK_KY:// 课程时间列表
				// FRAGMENT_COURSE_DETAILS_CHECK_KY is served by CourseDetailsTimeListFragment.
				mBaseFragment = new CourseDetailsTimeListFragment();
				break;
			case Agent.FRAGMENT_TEACHER_DETAIL_ADDRESS_MAP:// 老师详情地图
				mBaseFragment = new TeacherDetailAddMapFragment();
				break;
			// Unknown ids, including the -1 from a missing key, finish the activity; with
			// mBaseFragment still null, the else branch below calls finish as well.
			default:
				finish();
				break;
			}
			if (mBaseFragment != null) {
				// Forced to true whatever the caller passed, so every hosted fragment sees the
				// back flag set. The fragment receives the whole extras bundle, including the
				// fragment id and any screen-specific extras the caller added.
				mBundle.putBoolean(Agent.EXTRA_SHOW_BACK, true);
				mBaseFragment.setArguments(mBundle);
				setMainFragment(mBaseFragment);
			} else {
				finish();
			}
		}
	}

	/***
	 * Activity被重用时由当前Fragment决定是否沿用，否则重新启动
	 * */
	@Override
	protected void onNewIntent(Intent intent) {
		// Requires initializat to have created a fragment. If the fragment accepts the intent,
		// this instance and its fragment stay. Activity's default onNewIntent does nothing, so
		// getIntent keeps returning the original launch intent unless setIntent is called.
		boolean isNewIntent = mBaseFragment.onNewIntent(intent);
		if (isNewIntent) {
			super.onNewIntent(intent);
		} else {
			// Otherwise finish is requested first and the new intent is then started. It is not
			// delivered to this instance's fragment; a new instance runs initializat and picks its
			// fragment from the new extras.
			finish();
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment sees the key first, and returning true consumes it; for example, a back
		// press the fragment handles never reaches the activity's default handling.
		if (mBaseFragment != null && mBaseFragment.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Forwarded before super so the fragment reacts to the focus change first; skipped when no
		// fragment was created.
		if (mBaseFragment != null)
			mBaseFragment.onWindowFocusChanged(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		// The null check covers launches without extras; both references are dropped before
		// super.onDestroy runs.
		if (mBundle != null) {
			mBundle.clear();
			mBundle = null;
		}
		mBaseFragment = null;
		super.onDestroy();
	}

}
