/*
 * Base activity for the app's screens. In onCreate it registers itself in BaseApplication's
 * activity list, then runs a fixed chain of init hooks that subclasses override. Navigation, back
 * handling and destruction all go through the application's removeActivity, which takes the
 * activity out of that list and closes it. Resource lookups are forced to a default configuration,
 * and StrictMode policies are installed on every creation.
 */
package com.pritera.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.control.Controls;
import com.pritera.net.TANetWorkUtil;

/**
 * <p/>
 * 如果Activity需要处理网络事件的话，请复写onConnect()和onDisConnect()方法来处理
 */
public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener{

    public Context mContext;
    public BaseApplication mApplication;

    @Override
    public Resources getResources() {
        // Always use the default configuration
        Resources res = super.getResources();
        // Each call resets the shared Resources to a default Configuration, so device settings
        // such as font scale do not change how this app is laid out.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The cast requires the manifest's application class to be BaseApplication; any other
        // class throws ClassCastException here.
        mApplication = (BaseApplication) this.getApplication()
                .getApplicationContext();
        // Registration lets startActivity, onBackPressed and BaseApplication.close find and finish
        // this activity later; addActivity ignores a second add.
        mApplication.addActivity(this);

        // initContentView must set the layout before initViews looks up views; data and listeners
        // are then set up in that order.
        initContentView();
        initViews();
        initDatas();
        initLists();
        initOther();
        overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    public abstract void initContentView();

    public void initViews() {

    }

    public void initLists() {

    }

    public void initDatas() {

    }

    @Override
    public void onClick(View v) {

    }

    public void onNetworkResoult(Controls.ConnectState connectState, int actionid,
                                 String result) {
    }

    public void onDisConnect() {

    }

    public void onConnect(TANetWorkUtil.netType type) {

    }

    public void startActivity(Class<?> mClass) {
        startActivity(new Intent(this, mClass));
        // Finishes this screen after launching the next one, unless it was already removed from
        // the application list.
        mApplication.removeActivity(this);
    }

    public void startActivity(Class<?> mClass, Bundle bundle) {
        Intent mIntent = new Intent(this, mClass);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
        mApplication.removeActivity(this);
    }

    /**
     * Leaves the current activity open and registered, so it stays on the back stack.
     */
    public void startActivityNotFinish(Class<?> mClass) {
        startActivity(new Intent(this, mClass));
    }

    public void startActivityNotFinish(Class<?> mClass, Bundle bundle) {
        Intent mIntent = new Intent(this, mClass);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        // If navigation or back already removed this activity, contains() fails and this call does
        // nothing.
        mApplication.removeActivity(this);
        super.onDestroy();
    }

    public void toToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs; closing happens only
        // through removeActivity.
        mApplication.removeActivity(this);
    }

    public void back(View v) {
        // Finishes directly without first touching the list; onDestroy later unregisters it.
        finish();
    }

    private void initOther() {
        // Runs at the end of every onCreate: it logs main-thread disk and network access, and the
        // VM policy kills the process when a leaked SQLite object is detected.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());
    }
    public void setScreenScale(int widthScale, int heightScale) {
        DisplayMetrics mMetrics = getResources().getDisplayMetrics();
        // A scale of 0 means wrap content; otherwise 1/scale of the screen is subtracted, e.g.
        // 1080 px with scale 10 gives 1080 - 108 = 972 px.
        int width = widthScale == 0 ? LayoutParams.WRAP_CONTENT
                : mMetrics.widthPixels - mMetrics.widthPixels / widthScale;
        int height = heightScale == 0 ? LayoutParams.WRAP_CONTENT
                : mMetrics.heightPixels - mMetrics.heightPixels / heightScale;
        this.getWindow().setLayout(width, height);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
}
