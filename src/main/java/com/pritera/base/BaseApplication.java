/*
 * Process-wide application object. At startup it initializes the map SDK, the controller, the
 * image loader, the cache, IM and the crash handler, then restores the last cached user. It also
 * keeps the list of open activities: BaseActivity adds and removes itself, and close() finishes
 * every one before killing the process. Login state lives in mUserInfo and isLogin. saveUserInfo
 * writes the user to the cache, unLogin clears only the in-memory copy, and exitCurrentUser also
 * logs out of IM, deletes the user database and clears the cache.
 */
package com.pritera.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.kewaimiao.db.DbOpenHelper;
import com.vellabex.app.R;
import com.pritera.control.Control;
import com.pritera.info.UserInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.utils.ACache;
import com.pritera.utils.CrashHandler;
import com.pritera.utils.IMManager;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {


    /**
     * Set in onCreate after init(), so getInstance returns null before that point, including
     * during init() itself.
     */
    private static BaseApplication instance;

    public static Context applicationContext;
    private ACache mCache;
    protected List<Activity> mActivities;
    public final String PREF_USERNAME = "username";
    public Control mControl;

    private UserInfo mUserInfo;

    public boolean isLogin;

    public  String userId="";

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The map SDK is initialized before super.onCreate and before anything else in the app
        // runs.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate();
        applicationContext = this;
        init();
        instance = this;
        // 初始化IM
        IMManager.initOnCreateApplication(this);
        CrashHandler.getInstance().init(this);

        // This needs mCache, which init() creates, so it must come after init(); isLogin is not
        // changed here.
        mUserInfo = (UserInfo) mCache.getAsObject("userInfo");

    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    private void init() {
        mActivities = new ArrayList<Activity>();
        mControl = Control.registInstance(this);
        ImageLoadHelder.getInctance(this);
        mCache = ACache.get(this);
    }

    public void addActivity(Activity activity) {
        // contains() uses equals, so registering the same activity twice has no effect.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (mActivities.contains(activity)) {
            // The activity leaves the list before it is closed, so a removeActivity call made
            // again from its onBackPressed or finish finds nothing and returns.
            mActivities.remove(activity);
            // Swipe-back activities are closed through their own onBackPressed, and all others
            // through finish; both then get the slide-right-out exit animation.
            if (activity instanceof BaseSwipeBackActivity) {
                activity.onBackPressed();
            } else {
                activity.finish();
            }
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
        }

    }

    public void removeActivityByClass(Class<?> mClass) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == mClass) {
                // Only the first activity of that exact class is finished; the break stops the
                // for-each loop right after the list changes, before its iterator is used again.
                mActivities.remove(activity);
                activity.finish();
                break;
            }
        }
    }

    /**
     * Takes the activity off the list without finishing it or running any animation.
     */
    public void removeSwipeBackActivity(Activity activity) {
        if (mActivities.contains(activity)) {
            mActivities.remove(activity);
        }
    }

    public BaseActivity getActivity(String activityName) {
        if (null != activityName) {
            for (Activity activity : mActivities) {
                // Matches any substring of the fully qualified class name and returns the first
                // match in registration order, e.g. "Main" matches both MainActivity and
                // MainTabActivity. A match that is not a BaseActivity throws ClassCastException.
                if (activity.getClass().getName().indexOf(activityName) >= 0) {
                    return (BaseActivity) activity;
                }
            }
        }
        return null;
    }

    public void close() {
        // Clears only the in-memory user; the cached copy stays and is restored on the next
        // launch.
        unLogin();
        // Iterate over a copy, removeActivity modifies the list
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            removeActivity(activity);
        }
        System.exit(0);
        // Runs only if System.exit has not already ended the process.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    public boolean unLogin() {
        // Returns true only if a user was logged in.
        boolean b = false;
        if (mUserInfo != null) {
            mUserInfo.exit();
            mUserInfo = null;
            isLogin = false;
            b = true;
        }
        return b;
    }

    public boolean exitCurrentUser() {

        boolean b = false;

        if (mUserInfo != null) {
            mUserInfo.exit();
            mUserInfo = null;
            // Overwrites the cached user with null before IM logout, deleting the user database,
            // closing the DB helper and clearing the whole cache.
            mCache.put("userInfo", mUserInfo, 604800);
            IMManager.logout(this);
            deleteDatabase(DbOpenHelper.getUserDatabaseName());
            DbOpenHelper.getInstance(applicationContext).closeDB();
            mCache.clear();

            isLogin = false;
            b = true;
        }
        return b;
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
            this.isLogin = true;
            mCache.put("userInfo", userInfo, 604800);
        } else {
            // A null user only clears the flag; the previous mUserInfo and the cached user are
            // left unchanged.
            this.isLogin = false;

        }
    }

    public UserInfo getUser_2() {
        // Reads the cache directly, so after unLogin it can still return the user even though
        // getUserInfo returns null.
        return (UserInfo) mCache.getAsObject("userInfo");

    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static void setHuanXinKey(Context context,String key){
        try {
            // Writes the key into the metaData bundle of a freshly looked-up ApplicationInfo; a
            // failed lookup is only printed.
            ApplicationInfo appi = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            appi.metaData.putString("EASEMOB_APPKEY", key);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }
}
