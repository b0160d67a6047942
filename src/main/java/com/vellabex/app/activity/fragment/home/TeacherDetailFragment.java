/*
 * Shows one teacher's profile: it reads the teacher id from the hosting activity's intent, fetches
 * the details from the server, fills the header, and then shows a home or course child fragment
 * under two tab bars that are kept in sync. Scrolling fades the title bar in and the large name
 * out, and swaps the inline tab bar for a pinned copy once the inline one would pass under the
 * title bar. Clicks on back, collect, share, ask and the tabs all go through one onClick, which
 * restyles the tabs first. Collecting, uncollecting and asking need a logged-in user; otherwise
 * the login screen opens.
 */
package com.vellabex.app.activity.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.activity.ChatActivity;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.ShareDialog;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.activity.view.NotifyChangedScrollView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.TeacherDetailInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情
 */
@SuppressLint("NewApi")
public class TeacherDetailFragment extends BaseFragment implements NotifyChangedScrollView.onScrollChangedListener,
        ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    private View                      mDetailView;

    /**
     * 分享按钮
     */
    private View                      mShareView;

    /**
     * 标题栏布局
     */
    private View                      mTitleView;

    /**
     * mLineIV is shown and hidden together with the pinned tab bar; mLineView is looked up but not
     * otherwise used here.
     */
    private View                      mLineIV, mLineView;

    private NotifyChangedScrollView   mNotifyChangedScrollView;

    private Button                    mBackBT, mAskTeacherBT;

    private TextView                  mTitleTV, mDetailHintTV, mDetailNameTV, mDetailCollectionTV, mDetailStudentNumTV, mDetailScoreTV,
            mDetailCourseNumTV;

    private TextView                  mTabHomeTV, mTabCouseTV;

    private TextView                  mTabTopHomeTV, mTabTopCouseTV;

    /**
     * mTopTabView is the pinned tab bar that is laid out just under the title bar while scrolling;
     * mUTopTabView is the inline tab bar inside the scrolled content.
     */
    private View                      mTopTabView, mUTopTabView;

    /**
     * The inline tab containers; each one's child at index 1 is recoloured as the selection
     * indicator by changeTabStyle.
     */
    private ViewGroup                 mDetailHomeView, mDetailCouseView;

    /**
     * The matching tab containers inside the pinned bar, resolved within mTopTabView so that the
     * same ids refer to separate views.
     */
    private ViewGroup                 mDetailTopHomeView, mDetailTopCouseView;

    /**
     * 分享弹窗
     */
    private ShareDialog               mShareDialog;

    private CircleImageView           mDetailHeadIV;

    private ImageView                 mDetailSexIV;

    private ImageView                 mColleIV;

    private View                      mColleView;

    /**
     * Child fragments already added to the child fragment manager, so that each one is added only
     * once.
     */
    private List<BaseFragment>        mFragments;

    /**
     * The child fragment currently attached, detached on the next tab switch; null until the first
     * switch.
     */
    private BaseFragment              mLastFragment;

    private TeacherDetailHomeFragment mTeacherDetailHomeFragment;

    private TeacherDetailCourseFragment mTeacherDetailCouseFragment;

    /**
     * 老师详细资料
     */
    private TeacherDetailInfo         mTeacherDetailInfo;

    /**
     * Read from the activity intent's "TeacherID" extra in initDatas and passed to every request
     * and to both child fragments.
     */
    private String                    mTeacherId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while hiding the shared title bar is swallowed, so the screen still opens
        // with its own title layout.
        try {
            getActionBar().setShowTitleBar(false);
        } catch (Exception e) {}
    }

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_teacher_detail);
        return true;
    }

    @Override
    public void firstPreLoadData() {

        // Uses mTeacherId, which initDatas reads from the intent; the current user's id goes along
        // so the response can report whether this teacher is already collected.
        HttpBizHelder.getInstance(mActivity).doObtainTeacherDetail(UserACache.getInstance().getId(),
            mTeacherId,
            new JsonCallBack() {

                @Override
                public void onSuccess(String jsonResult) {
                    JSONObject mObject = JSON.parseObject(jsonResult);
                    // Only a response with "success" true updates the page; preload is still
                    // reported complete otherwise, so the page opens with empty header fields.
                    if (mObject.getBoolean("success")) {
                        mTeacherDetailInfo = JSON.parseObject(mObject.getString("obj"), TeacherDetailInfo.class);
                        doInitTeacherDetail(mTeacherDetailInfo);
                    }
                    notifyPreLoadComplete();
                }

                @Override
                public void onFailure(HttpException httpException, String msg) {
                    super.onFailure(httpException, msg);
                    notifyPreLoadFailure();
                }
            });
    }

    @Override
    public void initViews() {
        mTitleView = findViewById(R.id.teacher_detail_title_rl);

        mTopTabView = findViewById(R.id.layout_teacher_top_tab);

        mUTopTabView = findViewById(R.id.layout_teacher_tab);

        mDetailView = findViewById(R.id.teacher_detail_title_details_rl);

        mNotifyChangedScrollView = (NotifyChangedScrollView) findViewById(R.id.notifyChangedScrollView1);

        mBackBT = (Button) findViewById(R.id.teacher_detail_title_back);

        mTitleTV = (TextView) findViewById(R.id.teacher_detail_title_text_tv);

        mColleView = findViewById(R.id.teacher_detail_title_colle_layout);

        mShareView = findViewById(R.id.teacher_detail_title_share_layout);

        mColleIV = (ImageView) findViewById(R.id.teacher_detail_title_colle_iv);

        mAskTeacherBT = (Button) findViewById(R.id.teacher_detail_ask_teacher_bt);

        mDetailHeadIV = (CircleImageView) findViewById(R.id.teacher_detail_head_iv);

        mDetailNameTV = (TextView) findViewById(R.id.teacher_detail_name_tv);

        mDetailSexIV = (ImageView) findViewById(R.id.teacher_detail_sex_iv);

        mDetailHintTV = (TextView) findViewById(R.id.teacher_detail_hint_tv);

        mDetailCollectionTV = (TextView) findViewById(R.id.teacher_detail_collection_tv);

        mDetailStudentNumTV = (TextView) findViewById(R.id.teacher_detail_student_num_tv);

        mDetailScoreTV = (TextView) findViewById(R.id.teacher_detail_score_tv);

        mDetailCourseNumTV = (TextView) findViewById(R.id.teacher_detail_course_num_tv);

        mDetailHomeView = (ViewGroup) findViewById(R.id.teacher_detail_home_rl);

        mDetailCouseView = (ViewGroup) findViewById(R.id.teacher_detail_couse_rl);

        // These lookups are scoped to the pinned bar or to a single tab container, because the
        // same view ids exist in both tab bars.
        mLineIV = mTopTabView.findViewById(R.id.iv_line_shadow);

        mLineView = mTopTabView.findViewById(R.id.view_line_shadow);

        mDetailTopHomeView = (ViewGroup) mTopTabView.findViewById(R.id.teacher_detail_home_rl);

        mDetailTopCouseView = (ViewGroup) mTopTabView.findViewById(R.id.teacher_detail_couse_rl);

        mTabHomeTV = (TextView) mDetailHomeView.findViewById(R.id.textView1);

        mTabCouseTV = (TextView) mDetailCouseView.findViewById(R.id.textView2);

        mTabTopHomeTV = (TextView) mDetailTopHomeView.findViewById(R.id.textView1);

        mTabTopCouseTV = (TextView) mDetailTopCouseView.findViewById(R.id.textView2);
    }

    @Override
    public void initLists() {
        mNotifyChangedScrollView.setOnScrollChangedListener(this);
        // The global layout listener re-runs the scroll handler after each layout pass, see
        // onGlobalLayout.
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this);

        mBackBT.setOnClickListener(this);
        mColleView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mAskTeacherBT.setOnClickListener(this);

        mDetailHomeView.setOnClickListener(this);
        mDetailCouseView.setOnClickListener(this);
        mDetailTopHomeView.setOnClickListener(this);
        mDetailTopCouseView.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void initDatas() {
        // Created here, so changeFragment must not run before initDatas.
        mFragments = new ArrayList<BaseFragment>();

        mTeacherId = mActivity.getIntent().getStringExtra("TeacherID");

        // Starts with the inline tab bar visible and the pinned copy hidden; onScrollChanged
        // toggles them later.
        if (mTopTabView.getVisibility() == View.VISIBLE) {
            mTopTabView.setVisibility(View.INVISIBLE);
            mLineIV.setVisibility(View.INVISIBLE);
            mUTopTabView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        // Returns true, keeping this page, when the stored teacher id is non-empty and equals the
        // "TeacherID" extra of the activity's current intent; any other case falls through to the
        // base class.
        if (!TextUtils.isEmpty(mTeacherId) && mTeacherId.equals(mActivity.getIntent().getStringExtra("TeacherID"))) {
            return true;
        }
        return super.onNewIntent(intent);
    }

    /**
     * 老师详细信息初始化
     */
    private void doInitTeacherDetail(TeacherDetailInfo mInfo) {
        // A null info leaves the header untouched and no tab or child fragment is selected.
        if (mInfo != null) {
            mColleIV.setSelected(mInfo.getHave_colleted());
            // The selected state mirrors the icon; onClick reads isSelected() to decide between
            // collecting and uncollecting.
            mColleIV.setImageResource(mInfo.getHave_colleted() ? R.drawable.icon_collent_y : R.drawable.icon_collent_n);
            mTitleTV.setText(mInfo.getT_name());
            // The image path from the server is appended to the head image base URI.
            ImageLoadHelder.getInstances().load(mDetailHeadIV, HttpUri.getHeadimageUri() + mInfo.getImg_url());
            mDetailNameTV.setText(mInfo.getT_name());
            // Sex "1" shows the male icon; any other value, including null, shows the female icon.
            mDetailSexIV.setImageResource("1".equals(mInfo.getSex()) ? R.drawable.icon_man : R.drawable.icon_women);
            mDetailCollectionTV.setText(String.valueOf(mInfo.getFavorite_num()));
            mDetailStudentNumTV.setText(mInfo.getStu_nums());
            mDetailScoreTV.setText(mInfo.getSum_point());
            mDetailCourseNumTV.setText(String.valueOf(mInfo.getCourse_num()));
            // Simulates a tap on the inline home tab, which styles the tabs and creates and
            // attaches the home child fragment.
            onClick(mDetailHomeView);
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for every click; it only changes anything for the four tab containers.
        changeTabStyle(view);
        if (view == mBackBT) {
            finish();
        } else if (view == mColleView) {
            if (mColleIV.isSelected()) {
                doCancelCollectionTeacher();
            } else {
                doCollectionTeacher();
            }
        } else if (view == mShareView) {
            // The dialog is created once and reused; if it is already showing it is dismissed and
            // shown again.
            if (mShareDialog == null) {
                mShareDialog = new ShareDialog(mActivity);
            }
            if (mShareDialog.isShowing()) mShareDialog.dismiss();
            mShareDialog.show();
        } else if (view == mDetailHomeView) {
            createFragment(0);
        } else if (view == mDetailCouseView) {
            createFragment(1);
        } else if (view == mDetailTopHomeView) {
            onClick(mDetailHomeView);
        } else if (view == mDetailTopCouseView) {
            onClick(mDetailCouseView);
        } else if (view == mAskTeacherBT) {
            doAskTeacher();
        }
    }

    /**
     * 按序号创建并显示子页面：0 主页，1 课程
     */
    private void createFragment(int position) {
        switch (position) {
            case 0:
                // Each child fragment is created lazily on its first selection and then reused,
                // with the teacher id passed as its "TeacherID" argument.
                if (mTeacherDetailHomeFragment == null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("TeacherID", mTeacherId);
                    mTeacherDetailHomeFragment = new TeacherDetailHomeFragment();
                    mTeacherDetailHomeFragment.setArguments(mBundle);
                }
                changeFragment(mTeacherDetailHomeFragment);
                break;
            case 1:
                if (mTeacherDetailCouseFragment == null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("TeacherID", mTeacherId);
                    mTeacherDetailCouseFragment = new TeacherDetailCourseFragment();
                    mTeacherDetailCouseFragment.setArguments(mBundle);
                }
                changeFragment(mTeacherDetailCouseFragment);
                break;
            default:
                break;
        }

    }

    /**
     * 切换当前显示的fragment
     */
    private void changeFragment(BaseFragment f) {
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        // The first time a fragment is shown it is added to the container; after that only detach
        // and attach are used, so its instance is kept.
        if (!mFragments.contains(f)) {
            mFragments.add(f);
            mFragmentTransaction.add(R.id.content_fragment, f);
        }
        // Selecting the tab already shown detaches and re-attaches the same fragment in one
        // transaction.
        if (mLastFragment != null) mFragmentTransaction.detach(mLastFragment);
        mFragmentTransaction.attach(f);
        mLastFragment = f;
        // Committing while allowing state loss lets a switch triggered by the network callback go
        // through even after the state has been saved.
        mFragmentTransaction.commitAllowingStateLoss();

        // Asks the activity's fragment manager to run its pending transactions at once, rather
        // than waiting for the next main-thread pass.
        mActivity.getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The name label's top is the scroll distance at which the title bar reaches full opacity.
        int mPosition = mDetailNameTV.getTop();
        float al = 1;
        // While the title text has not yet scrolled past the name, alpha grows with the scroll;
        // e.g. name top 300, title top 20, t 140: 160 < 300, so al is 140/300 ≈ 0.47.
        if (mTitleTV.getTop() + t < mDetailNameTV.getTop()) {
            al = (t / (float) mPosition);
        }
        mTitleView.setAlpha(al);

        // The name fades out as the title bar fades in; with the numbers above the name alpha is 1
        // − 0.47 ≈ 0.53, and from t 280 on it is 0.
        if (mTitleTV.getTop() + t > mDetailNameTV.getTop()) {
            mDetailNameTV.setAlpha(0);
        } else {
            mDetailNameTV.setAlpha(1 - al);
        }

        Rect outRect = new Rect();
        mUTopTabView.getWindowVisibleDisplayFrame(outRect);
        // The pinned bar's top is the larger of the scroll offset and the top of the visible
        // window frame; e.g. t 500 and frame top 50 give 500.
        int top = Math.max(t, outRect.top);
        // While the inline tab bar's top lies below the title bar's bottom edge in scroll
        // coordinates, the inline bar is shown; once it reaches the title bar the pinned copy
        // takes over.
        if (mUTopTabView.getTop() > t + mTitleView.getHeight()) {
            if (mTopTabView.getVisibility() == View.VISIBLE) {
                mTopTabView.setVisibility(View.INVISIBLE);
                mLineIV.setVisibility(View.INVISIBLE);
                mUTopTabView.setVisibility(View.VISIBLE);
            }
        } else if (mTopTabView.getVisibility() == View.INVISIBLE) {
            mTopTabView.setVisibility(View.VISIBLE);
            mLineIV.setVisibility(View.VISIBLE);
            mUTopTabView.setVisibility(View.INVISIBLE);
        }

        // Positions the pinned bar directly beneath the title bar at the computed offset, keeping
        // its own width and height.
        mTopTabView.layout(0,
            top + mTitleView.getHeight(),
            mTopTabView.getWidth(),
            top + mTopTabView.getHeight() + mTitleView.getHeight());
    }

    @Override
    public void onGlobalLayout() {
        // A layout pass can reposition the pinned bar and reset the views, so the current scroll
        // position is applied again.
        onScrollChanged(0, mNotifyChangedScrollView.getScrollY(), 0, 0);
    }

    /**
     * 提问老师
     */
    private void doAskTeacher() {
        // Does nothing until the teacher details have loaded, because the chat needs the teacher's
        // chat account and name.
        if (mTeacherDetailInfo != null) {
            if (UserACache.getInstance().isLogin()) {
                // Sends a friend request of type "1" without a callback, so its result is not
                // checked before the chat opens.
                HttpBizHelder.getInstance(mActivity).doAddFriend(UserACache.getInstance().getId(),
                    mTeacherId,
                    "1",
                    null);

                Bundle bundle = new Bundle();
                bundle.putString("HX_account", mTeacherDetailInfo.getHX_account());
                bundle.putString("headUri", mTeacherDetailInfo.getImg_url());
                bundle.putString("friendId", String.valueOf(mTeacherDetailInfo.getT_id()));
                bundle.putString("friendName", mTeacherDetailInfo.getT_name());
                Intent mIntent = new Intent(mActivity, ChatActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);

            } else {
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
            }
        }

    }

    /**
     * 收藏老师
     */
    private void doCollectionTeacher() {
        // Only a "success" response whose "msg" is "1" counts as collected; a response with
        // success false shows no toast.
        if (UserACache.getInstance().isLogin()) {
            HttpBizHelder.getInstance(mActivity).doAddCollection(UserACache.getInstance().getId(), mTeacherId, new JsonCallBack() {

                @Override
                public void onSuccess(String jsonResult) {
                    JSONObject mJsonObject = JSON.parseObject(jsonResult);
                    if (mJsonObject.getBoolean("success")) {
                        if ("1".equals(mJsonObject.getString("msg"))) {
                            Run.doToast(mActivity, "收藏成功");
                            mColleIV.setSelected(true);
                            mColleIV.setImageResource(R.drawable.icon_collent_y);
                            if (mTeacherDetailInfo != null) {
                                mTeacherDetailInfo.setHave_colleted(true);
                                // The favourite count is updated locally by one instead of being
                                // fetched again.
                                mTeacherDetailInfo.setFavorite_num(mTeacherDetailInfo.getFavorite_num() + 1);
                                mDetailCollectionTV.setText(String.valueOf(mTeacherDetailInfo.getFavorite_num()));
                            }

                        } else {
                            Run.doToast(mActivity, "收藏失败");
                        }
                    }
                }

            });
        } else {
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
        }

    }

    /**
     * 取消收藏老师
     */
    private void doCancelCollectionTeacher() {
        if (UserACache.getInstance().isLogin()) {
            HttpBizHelder.getInstance(mActivity).doDeleteCollection(UserACache.getInstance().getId(), mTeacherId, new JsonCallBack() {

                @Override
                public void onSuccess(String jsonResult) {
                    JSONObject mJsonObject = JSON.parseObject(jsonResult);
                    if (mJsonObject.getBoolean("success")) {
                        if ("1".equals(mJsonObject.getString("msg"))) {
                            Run.doToast(mActivity, "取消收藏成功");
                            mColleIV.setSelected(false);
                            mColleIV.setImageResource(R.drawable.icon_collent_n);
                            if (mTeacherDetailInfo != null) {
                                mTeacherDetailInfo.setHave_colleted(false);
                                // Mirrors the collect path: icon, flag and count go back by one
                                // only on "msg" "1".
                                mTeacherDetailInfo.setFavorite_num(mTeacherDetailInfo.getFavorite_num() - 1);
                                mDetailCollectionTV.setText(String.valueOf(mTeacherDetailInfo.getFavorite_num()));
                            }

                        } else {
                            Run.doToast(mActivity, "取消收藏失败");
                        }
                    }

                }

            });
        } else {
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
        }

    }

    /**
     * 改变Tab状态（统一布局）
     */
    private void changeTabStyle(View view) {
        // Both tab bars are styled the same way: the selected tab gets 16sp text and the main
        // colour indicator, and the other tab gets 14sp text and a white indicator.
        if (view == mDetailHomeView) {
            mDetailHomeView.setSelected(true);
            mDetailTopHomeView.setSelected(true);
            mTabHomeTV.setTextSize(16f);
            mTabTopHomeTV.setTextSize(16f);

            mDetailHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
            mDetailTopHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));

            mDetailCouseView.setSelected(false);
            mDetailTopCouseView.setSelected(false);
            mTabCouseTV.setTextSize(14f);
            mTabTopCouseTV.setTextSize(14f);
            mDetailCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            mDetailTopCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        } else if (view == mDetailCouseView) {
            mDetailHomeView.setSelected(false);
            mDetailTopHomeView.setSelected(false);
            mTabHomeTV.setTextSize(14f);
            mTabTopHomeTV.setTextSize(14f);
            mDetailHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            mDetailTopHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));

            mDetailCouseView.setSelected(true);
            mDetailTopCouseView.setSelected(true);
            mTabCouseTV.setTextSize(16f);
            mTabTopCouseTV.setTextSize(16f);
            mDetailCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
            mDetailTopCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
        } else if (view == mDetailTopHomeView) {
            changeTabStyle(mDetailHomeView);
        } else if (view == mDetailTopCouseView) {
            changeTabStyle(mDetailCouseView);
        }
    }

}
