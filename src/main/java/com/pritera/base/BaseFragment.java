/*
 * Base for fragments. onCreate caches the host activity and the application, and onCreateView
 * builds the view with the same init hooks as BaseActivity. The navigation helpers pass straight
 * to the host, which must be a BaseActivity.
 */
package com.pritera.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public BaseApplication mApplication;
    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity; it stays null until onCreate runs, so toToast before then
        // has no context.
        mContext = this.getActivity();
        // The host's application must be a BaseApplication, or this cast throws.
        mApplication = (BaseApplication) this.getActivity().getApplication();
    }

    public abstract View initContentView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by initContentView is what initViews receives and what becomes the
        // fragment's view.
        View view = this.initContentView(inflater);
        this.initViews(view);
        this.initDatas();
        this.initLists();
        return view;
    }

    public void initViews(View v) {

    }

    public void initLists() {

    }

    public void initDatas() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Casts the host to BaseActivity, so a different host throws ClassCastException; the host's
     * startActivity also finishes the host activity itself.
     */
    public void startActivity(Class<?> mClass) {
        ((BaseActivity) this.getActivity()).startActivity(mClass);
    }

    public void startActivity(Class<?> mClass, Bundle bundle) {
        ((BaseActivity) this.getActivity()).startActivity(mClass, bundle);
    }

    /**
     * Keeps the host activity open, unlike startActivity.
     */
    public void startActivityNotFinish(Class<?> mClass) {
        ((BaseActivity) this.getActivity()).startActivityNotFinish(mClass);
    }

    public void startActivityNotFinish(Class<?> mClass, Bundle bundle) {
        ((BaseActivity) this.getActivity()).startActivityNotFinish(mClass,
                bundle);
    }

    public void toToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
}
