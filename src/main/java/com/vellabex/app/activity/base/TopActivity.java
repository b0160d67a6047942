package com.vellabex.app.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vellabex.app.utils.ActivityACache;

/**
 * 所有 Activity 的根: 创建时存入 ActivityACache, 销毁时移除
 */
public class TopActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityACache.getInstance().save(this);
	}

	@Override
	protected void onDestroy() {
		// 只在关闭时移除 (remove 会调用 finish, 屏幕旋转重建时不能调用)
		if (isFinishing()) {
			ActivityACache.getInstance().remove(this);
		}
		super.onDestroy();
	}
}
