/*
 * Pops up a full-width share sheet with three rows: two send a fixed teacher page to WeChat
 * through Run.wechatShare, and the third opens the SMS composer with a prefilled message.
 * initializat binds the layout, wires the rows to this class's onClick, then sets the window
 * animation, position and size. A tap on any row closes the sheet after its action.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;
import com.vellabex.app.utils.Run;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
	private RelativeLayout relFriend , relFriendCircle , relMessage;

	public ShareDialog(Context context) {
		super(context, R.style.transparentFrameWindowStyle);
	}
	
	@Override
	public void initializat(Bundle bundle) {
		setContentView(R.layout.layout_share);
		initViews();
		initLists();
		initDatas();
	}

	private void initViews(){
		relFriend = (RelativeLayout) findViewById(R.id.rel_friend);
		relFriendCircle = (RelativeLayout) findViewById(R.id.rel_CircleFriends);
		relMessage = (RelativeLayout) findViewById(R.id.rel_message);
	}
	
	private void initLists(){
		relFriend.setOnClickListener(this);
		relFriendCircle.setOnClickListener(this);
		relMessage.setOnClickListener(this);
	}
	
	private void initDatas(){
		// The window is stretched to full width and wraps its content height, with its y set to
		// the screen height reported by Run.getScreenHeight.
		Window window = getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = Run.getScreenHeight(mContext);
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onClick(View view) {
		// The two WeChat branches differ only in the second argument to Run.wechatShare, 0 here
		// and 1 for moments.
		if(view == relFriend){//微信好友分享
			String url = "http://share.example/static/html/share/teacher.php?tid=440";
			Run.wechatShare(mContext, 0, url, 1, "张三", "一年级数学");
		}else if(view == relFriendCircle){//微信朋友圈分享
			String url = "http://share.example/static/html/share/teacher.php?tid=440";
			Run.wechatShare(mContext, 1, url, 1, "张三", "一年级数学");
		}else if(view == relMessage){//短信分享
			// An smsto: URI with no number opens the messaging app with the body prefilled and the
			// recipient left empty.
			Uri smsToUri = Uri.parse("smsto:");    
			Intent it = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);    
			it.putExtra("sms_body", "我在【课外喵】发现了张三老师;专注于一年级数学;课外名师，尽在课外喵！详情请看~ http://www.share.example");
			mContext.startActivity(it);
		}
		
		// Runs for every click, including after the SMS activity has been started.
		dismiss();
	}
}
