/*
 * Runs the app's background server checks through NetXutils and handles their answers in
 * onNetSuccess, keyed by request code. The checks cover login status, a remote interface
 * configuration and the latest app version. The status answer can log the user out, collect
 * unsynced study data, or wipe downloaded courses when the server's year changes. The interface
 * answer switches between the maintenance page and the welcome screen. A version answer can show
 * an update dialog that downloads an APK and installs it only if its signatures match the
 * installed app. Endpoint URLs come from interfacesBean, and recycler clears mContext so that
 * later answers skip context-dependent steps.
 */
package com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.callerix.cloudclassroom_gxygwypx.BuildConfig;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.BlendBean;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserStatusBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadService;
import com.callerix.cloudclassroom_gxygwypx.ui.LoginActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MaintenancePageActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.WelcomeActivity;
import com.callerix.cloudclassroom_gxygwypx.util.AppUtils;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ZipUtil;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class AppRequest implements IComponentInit {
    /**
     * Request codes are passed to httpRequestX and come back in result.requestCode, which is the
     * only way onNetSuccess tells the answers apart; each must stay distinct.
     */
    private static final int CODE_STATUS = 0x301;
    private static final int CODE_UPDATE_VERSION = 0x302;
    private Activity mContext;
    /**
     * Non-null while an update dialog exists, and showDialogUpdate returns early while it is set,
     * so dialogs never stack.
     */
    CustomDialog customDialog;
    CustomDialog.Builder builder;
    private static final int REQUEST_CODE_INTERFACE = 0x303;
    private static final int REQUEST_CODE_UPLOADINFO = 0x1234;
    /**
     * Read when constructed and again each time the interface check answers.
     */
    private InterfaceJsonBean.InterfacesBean interfacesBean = StringUtils.getInterfaceUrl();

    public AppRequest(Activity mContext) {
        this.mContext = mContext;
    }

    public void requestStatus() {
        if (!NetXutils.isNetworkAvailable())
            return;
        // Does nothing without a network. The request carries the stored user token to the status
        // endpoint from interfacesBean.
        RequestParams userRequestParams = RequestParamsFactory.getUserSatus(interfacesBean.user_status, MyApplication.getUser_2().token);
        NetXutils.instance().httpRequestX(HttpMethod.POST, CODE_STATUS, userRequestParams, this);
    }

    /***
     * 检查线上界面是否在网络上改变
     */
    public void requestInterfaceJson() {
        if (!NetXutils.isNetworkAvailable())
            return;
        // The interface JSON is fetched with GET from the build-time INTERFACE address instead of
        // from interfacesBean, so it works before any interface is stored.
        RequestParams userRequestParams = RequestParamsFactory.getInterfaceUrl(BuildConfig.INTERFACE);
        NetXutils.instance().httpRequestX(HttpMethod.GET, REQUEST_CODE_INTERFACE, userRequestParams, this);
    }

    public void loginOut() {
        /*======退出时刷新界面==========*/
        LoginOutApp();
        Intent restartIntent = new Intent(MyApplication.getContext(), LoginActivity.class);
        // The two flags are distinct single bits, so adding them equals OR-ing them. NEW_TASK is
        // needed because the start comes from the application context, and CLEAR_TASK leaves
        // LoginActivity as the only screen.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(restartIntent);
        /*======退出时刷新界面==========*/
    }

    public void LoginOutApp() {
        // After recycler this whole cleanup is skipped, including the token wipe.
        if (mContext == null) return;
        LogUtils.e("退出应用,重新登录");
        Evs.a.removeAllStickyEvents();

        /* 添加：单点登录，当别的地点登录，退出本地登录*/
        cn.jpush.android.api.JPushInterface.stopPush(MyApplication.getContext());
        // 清空用户信息 (防止不退出程序转到登录界面)
        SharedPreUtil.i().put("userbean", "");

        //清楚退出登录时,清除进度
        SharedPreferences preferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Resetting is_upload to 0 makes the next sync_fail answer collect study data again for
        // whoever logs in next.
        editor.putInt("is_upload", 0);
        editor.commit();

        DownloadService.DownloadServiceBinder downloadServiceBinder = MyApplication.getDownloadServiceBinder();
        if (downloadServiceBinder != null)
            downloadServiceBinder.pauseAll();

    }

    public void recycler() {
        // Later network answers still arrive here; the branches that need a context check for null
        // and skip their work.
        mContext = null;
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        switch (result.requestCode) {

            case REQUEST_CODE_UPLOADINFO: {
                LogUtils.e(result.resultString);
                BaseBean baseBean = GsonUtils.gson().fromJson(result.resultString, BaseBean.class);
                // Setting is_upload to 1 stops the status branch from collecting and zipping sync
                // data again until a status answer reports no sync failure.
                if (baseBean.status == 1 && mContext != null) {//清除标记
                    SharedPreferences preferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("is_upload", 1);
                    editor.commit();
                }
                break;
            }
            case CODE_STATUS: //登录状态
                if (StringUtils.isJson(result.resultString)) {
                    UserStatusBean baseBean = GsonUtils.gson().fromJson(result.resultString, UserStatusBean.class);
                    //判断Json 是否连接 有效的Json 串

                    if (baseBean.status == 1) {
                        // user_status 1 keeps the session. Any other value runs loginOut and then
                        // shows the server's message.
                        if (baseBean.user_status == 1) {
                            if (mContext == null) break;
                            SharedPreferences sp = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            if (baseBean.sync_fail == 1) {   //是否提交数据
                                // Data is collected only once per failure. is_upload stays 0 until
                                // the upload answer sets it to 1, and an empty sync string is
                                // stored as "已提交".
                                if (sp.getInt("is_upload", 0) == 0) {
                                    try {
                                        String sync = CourseStudyUtil.getsync();
                                        editor.putString("sync", TextUtils.isEmpty(sync) ? "已提交" : sync);
                                        editor.commit();
                                        LogUtils.e(ZipUtil.ZipLocationInfoFile(mContext));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // No sync failure reported, so the flag is reset and a future
                                // failure triggers collection again.
                                editor.putInt("is_upload", 0);
                                editor.commit();
                            }

                            String mIsCurrentYear = sp.getString("isCurrentYear", "");
                            // The stored value counts as the same year when it ends with the
                            // server's year. An empty stored value, as on a first run, never
                            // triggers the wipe; it only gets stored below.
                            if (!StringUtils.isEmpty(mIsCurrentYear) && !mIsCurrentYear.endsWith(baseBean.year)) {//判断是否跨年，如果跨年清除下载记录
                                DownloadService.DownloadServiceBinder downloadServiceBinder = MyApplication.getDownloadServiceBinder();
                                if (downloadServiceBinder != null)
                                    downloadServiceBinder.pauseAll();
                                // Downloads are paused before the course records and the scan-read
                                // course directory are deleted.
                                DatabaseManage.deleteAllCourse();

                                File userScardCourse_dir = MyApplication.getUserScardCourseDir(); //清楚扫读本地 用户课程
                                ManageFile.deleteFile(userScardCourse_dir);
                            }
                            editor.putString("isCurrentYear", baseBean.year);
                            editor.commit();

                            // The switch has only a default branch, so no theme value changes
                            // anything. parseInt still requires theme to be a numeric string.
                            switch (Integer.parseInt(baseBean.theme)) {
                                default:
                                    break;
                            }
                        } else {
                            loginOut();
                            ToastUtils.show(baseBean.message);
                        }
                    }
                }
                break;
            case CODE_UPDATE_VERSION:
                //判断Json 是否连接 有效的Json 串
                if (StringUtils.isJson(result.resultString)) {
                    BlendBean blendBean = GsonUtils.gson().fromJson(result.resultString, BlendBean.class);
                    if (blendBean.status == 1) {
                        // version_status 0 means no dialog. showDialogUpdate treats 1 as optional
                        // and any other value as forced.
                        if (blendBean.version_status != 0)
                            showDialogUpdate(blendBean);
                    }
                }
                break;
            case REQUEST_CODE_INTERFACE: //界面检查
                // Only valid JSON is stored. The checks below read the interface as stored now,
                // so a fresh install (nothing stored at construction) and a switch are both seen.
                if (!TextUtils.isEmpty(result.resultString) && StringUtils.isJson(result.resultString))
                    SharedPreUtil.i().put("interfaceJson", result.resultString);
                interfacesBean = StringUtils.getInterfaceUrl();
                //异常（updateStatus） 页面模式
                boolean foregroundTwo = AppUtils.isForegroundTwo(MyApplication.getContext(), MaintenancePageActivity.class.getName());
                // The two conditions exclude each other, so at most one screen starts. An
                // under_construction value other than "0" or "1" starts neither.
                if (interfacesBean.under_construction.equals("1") && (!foregroundTwo)) {//网络中 未检测到检修界面启动
                    Intent in = new Intent(MyApplication.getContext(), MaintenancePageActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(in);
                }
                if ((foregroundTwo) && interfacesBean.under_construction.equals("0")) {//网络中 判断在界面已经在界面 跳转
                    Intent in = new Intent(MyApplication.getContext(), WelcomeActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(in);
                }
                break;
        }
    }

    /**
     * Failed checks are dropped; nothing happens until the caller issues the check again.
     */
    @Override
    public void onNetError(NetResultBean.ResultError resultError) {

    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void dismWaitingDialog() {

    }

    @Override
    public void dismissDataOrNet() {

    }

    public void callDestroy() {

    }

    /**
     * Always false, so anything that asks whether this object was destroyed treats it as live.
     */
    @Override
    public boolean isCallDestroy() {
        return false;
    }

    public void callStop() {

    }

    /**
     * 最新app版本
     */
    public void requestVersion() {
        if (!NetXutils.isNetworkAvailable())
            return;
        // Uses the version_check URL as it stands in interfacesBean, which the interface answer
        // may have replaced since construction.
        RequestParams requestParams = RequestParamsFactory.upVersion(interfacesBean.version_check);
        NetXutils.instance().httpRequestX(HttpMethod.POST, CODE_UPDATE_VERSION, requestParams, this);
    }

    private void showDialogUpdate(BlendBean blendBean) {
        if (customDialog != null || mContext == null) return;
        builder = new CustomDialog.Builder(mContext);
        // Both buttons reset customDialog, so a later version check can show the optional dialog
        // again.
        if (blendBean.version_status == 1) {//不强制升级,可选 更新
            customDialog = builder.setTitle(R.string.tv_tip)
                    .setMessage(blendBean.message)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            customDialog = null;
                            loadNewVersionProgress(blendBean.update_url);

                        }
                    }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            customDialog = null;
                        }
                    }).create();
        } else {//强制更新
            // The forced dialog has no cancel button and never resets customDialog, so once it
            // appears no later version answer shows another dialog.
            customDialog = builder.setTitle(R.string.tv_tip)
                    .setMessage(blendBean.message)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            loadNewVersionProgress(blendBean.update_url);
                        }
                    }).create();
        }
        // Not cancelable in either mode, so back press cannot dismiss it.
        customDialog.setCancelable(false);
        customDialog.show();
    }

    protected void loadNewVersionProgress(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.hint_app_downloading);
        progressDialog.setMessage(MyApplication.getStringResid(R.string.hint_app_download_later_on));
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Any earlier app.apk is deleted first so the download writes a fresh file at the same
        // path.
        final File file = new File(ManageFile.getSdcardCacheDir(), "app.apk");
        if (file.exists()) {
            file.delete();
        }

        RequestParams params = new RequestParams(url);
        // 设置保存路径
        params.setSaveFilePath(file.getAbsolutePath());
        Callback.ProgressCallback<File> progressCallback = new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The maximum is updated whenever the reported total differs, so the bar follows
                // the server's length once it is known.
                if (progressDialog.getMax() != total) {
                    progressDialog.setMax((int) total);
                }
                progressDialog.setProgress((int) current);
            }

            @Override
            public void onSuccess(File result) {
                // An APK is handed to the installer only when hasAppSignature accepts it;
                // otherwise the file is deleted and the failure toast is shown.
                if (hasAppSignature(result)) {
                    AppUtils.installApk(mContext, result);
                } else {
                    result.delete();
                    ToastUtils.showCenter(MyApplication.getStringResid(R.string.hint_app_update_failure), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.cancel();
                ToastUtils.showCenter(MyApplication.getStringResid(R.string.hint_app_update_failure), Toast.LENGTH_LONG);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the progress dialog is closed on every
                // outcome.
                progressDialog.cancel();
            }
        };
        NetXutils.instance().getHttp().get(params, progressCallback);
    }

    /**
     * Compares signatures as sets, so order and duplicates do not matter: an archive signed [S1,
     * S2] matches an installed [S2, S1]. A missing or foreign package name, null or empty
     * signature arrays, or a NameNotFoundException all give false.
     */
    private boolean hasAppSignature(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !mContext.getPackageName().equals(archive.packageName)) return false;
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] a = archive.signatures;
            Signature[] b = installed.signatures;
            if (a == null || b == null || a.length == 0 || b.length == 0) return false;
            return new HashSet<>(Arrays.asList(a)).equals(new HashSet<>(Arrays.asList(b)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        // No layout or view of its own; only the network callbacks of the interface are used.
        return 0;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initRetrievingData() {

    }
}
