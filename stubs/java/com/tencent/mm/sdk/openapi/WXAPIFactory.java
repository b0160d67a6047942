// Stand-in for the WeChat SDK's WXAPIFactory. The IWXAPI it makes talks to no WeChat: it records
// every request in getRequests() (for tests). WeChat counts as installed when the device's
// PackageManager knows com.tencent.mm; only then is a request taken. A payment is answered, as
// WeChat does, by starting the calling activity again (single top) with the answer in the
// intent, which handleIntent reads: unpaid (ERR_USER_CANCEL) unless a test called setPayPaid(true).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	private static final List<BaseReq> requests = Collections.synchronizedList(new ArrayList<BaseReq>());
	private static volatile boolean payPaid;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				requests.add(req);
				if (!isWXAppInstalled()) {
					return false;
				}
				if (req instanceof PayReq && context instanceof Activity) {
					final Intent answer = new Intent(context, context.getClass());
					answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					answer.putExtra(EXTRA_ERR_CODE, payPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							context.startActivity(answer);
						}
					});
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}

	/** The requests sent so far, oldest first. */
	public static List<BaseReq> getRequests() {
		return requests;
	}

	/** For tests only: whether the stand-in WeChat answers a payment as paid. */
	public static void setPayPaid(boolean paid) {
		payPaid = paid;
	}
}
