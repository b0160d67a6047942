/*
 * Shows an about page whose action-bar share icon opens a share sheet: a dialog pinned to the
 * bottom of the screen with three rows. Two rows pass the same link to Run.wechatShare and differ
 * only in the second argument, 0 or 1. The third row opens the device messaging app with a
 * prefilled text. Each row cancels the dialog after starting its action, and tapping outside the
 * sheet also dismisses it.
 */
package com.vellabex.app.activity.fragment.center;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.utils.Run;

/**
 * 关于我们
 */
public class AboutUsFragment extends BaseFragment
{

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_about_us);
        getActionBar().setTitle("关于我们");
        getActionBar().setRightIcon(R.drawable.icon_share);
        return false;
    }

    /**
     * Handles taps on the right side of the action bar, which initializat set to the share icon.
     */
    @Override
    public void onRightLayoutClick(View view)
    {
        showSharePOP();
    }


    /**
     * 底部分享
     */
    private void showSharePOP()
    {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent, so the sheet's size comes from the LayoutParams passed to
        // setContentView below: full width, height wrapping its content.
        View view = inflater.inflate(R.layout.pop_share, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 放在屏幕底部
        wl.x = 0;
        // y is set to the full display height so the window is pushed as far down as it can go;
        // with x at 0 the sheet sits on the bottom edge.
        wl.y = this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 宽度占满屏幕
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the dialog's window so the position and size set above
        // take effect.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The rows are looked up after the dialog is shown so each listener can capture the final
        // dialog and cancel it once its action has started.
        RelativeLayout relFriend = (RelativeLayout) view.findViewById(R.id.rel_friend);
        RelativeLayout relFriendCircle = (RelativeLayout) view.findViewById(R.id.rel_CircleFriends);
        RelativeLayout relMessage = (RelativeLayout) view.findViewById(R.id.rel_message);

        relFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="http://home.example";
                Run.wechatShare(mActivity, 0, url, 3, "","");
                dialog.cancel();
            }
        });
        relFriendCircle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url="http://home.example";
                Run.wechatShare(mActivity, 1, url,3,"","");
                dialog.cancel();
            }
        });
        relMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // "smsto:" carries no number, so the user picks the recipients; the "sms_body"
                // extra fills in the message text.
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", "【课外喵】专注K12线下课外教育，千万名师加盟，无数学子使用。提供线下优质教育环境，补习托管兴趣班，留学游学夏令营。最好的课外教育，就找课外喵！详情请看~ http://home.example");
                startActivity(intent);
                dialog.cancel();
            }
        });
    }

}
