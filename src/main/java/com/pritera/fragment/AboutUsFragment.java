/*
 * Shows the about-us screen with a back button and a share button. Back removes the host activity
 * through the application's activity list. Share opens a bottom dialog offering two WeChat targets
 * and a text message; each one sends the share and then cancels the dialog. Views are found in
 * initViews and their listeners attached in initLists, so initViews must run first.
 */
package com.pritera.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.utils.CommonUtil;

/**
 * About us fragment
 */
public class AboutUsFragment extends BaseFragment {

    private ImageView ivBack, ivShare;

    @Override
    public View initContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_aboutus, null);
    }

    @Override
    public void initViews(View view) {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initLists() {
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ivBack) {// back
            mApplication.removeActivity(getActivity());
        } else if (view == ivShare) {// share
            showSharePOP();
        }
    }

    /**
     * Shows the share dialog at the bottom of the screen
     */
    private void showSharePOP() {
        // The sheet is inflated without a parent. Its row views are looked up from this same view
        // after show, so the listeners below attach to the displayed content.
        View sharePopWin = getActivity().getLayoutInflater().inflate(R.layout.pop_share, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(sharePopWin, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height places the window as low as the screen allows. For
        // example, a 1920-pixel-high display gives y = 1920.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the created window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        // Tapping outside the sheet cancels it without sharing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // WeChat Friends
        RelativeLayout relFriend = (RelativeLayout) sharePopWin.findViewById(R.id.rel_friend);
        // WeChat Friends Circle
        RelativeLayout relFriendCircle = (RelativeLayout) sharePopWin.findViewById(R.id.rel_CircleFriends);
        // Text Message
        RelativeLayout relMessage = (RelativeLayout) sharePopWin.findViewById(R.id.rel_message);

        relFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://share.example";
                // The second argument, 0 here and 1 in the circle listener, is the only difference
                // between the two WeChat targets. Both pass the same link, 3, and two empty
                // strings.
                CommonUtil.wechatShare(mContext, 0, url, 3, "", "");
                dialog.cancel();
            }
        });
        relFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://share.example";
                CommonUtil.wechatShare(mContext, 1, url, 3, "", "");
                dialog.cancel();
            }
        });
        relMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smsto: URI has no number, so the user picks the recipient in the messaging
                // app. The body is prefilled with promotional text and the share link.
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra(
                        "sms_body",
                        "【学伴】专注K12线下课外教育，千万名师加盟，无数学子使用。提供线下优质教育环境，" +
                                "补习托管兴趣班，留学游学夏令营。最好的课外教育，就找学伴！详情请看~ http://share.example");
                startActivity(intent);
                // The sheet is cancelled only after the messaging intent has been started.
                dialog.cancel();

            }
        });
    }

}
