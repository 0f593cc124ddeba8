/*
 * The fragment has no layout resource; it shows an empty frame, and each time initViewData runs it
 * opens a confirmation dialog unless one is already showing. The positive button dismisses the
 * dialog and calls AppRequest.loginOut. The negative button dismisses it and, if the tab host is
 * found, switches it to tab 0. The dialog is shown as not cancelable.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.AppRequest;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;

/**
 * 首页第三个标签：退出登录。每次选中都先确认，确定后退出到登录页，取消回到首页标签。
 */
public class DropOutFragment extends BaseFragment {

    /**
     * Kept so a repeated initViewData can tell whether a dialog is already on screen.
     */
    private CustomDialog dialog;

    @Override
    public int getLayoutId() {
        // Returns 0 because there is no layout resource; getContentView supplies the view.
        return 0;
    }

    /**
     * 没有布局，只有一个空白页，确认框盖在上面
     */
    @Override
    public View getContentView() {
        View view = super.getContentView();
        // When the base class yields no view, an empty FrameLayout on the activity fills the tab.
        return view != null ? view : new FrameLayout(getActivity());
    }

    @Override
    public void initViewData() {
        // Skips building a second dialog while one is showing.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new CustomDialog.Builder(ctx)
                .setTitle(R.string.tv_tip)
                .setMessage("确定退出登录吗？")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new AppRequest(ctx).loginOut();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The tab host is found through ctx; the null check keeps the cancel path
                        // from failing if that id is absent.
                        FragmentTabHost tabHost = (FragmentTabHost) ctx.findViewById(R.id.tabhost);
                        if (tabHost != null) tabHost.setCurrentTab(0);
                    }
                }).create();
        // Back key and outside touches cannot close it, so the dialog ends only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
