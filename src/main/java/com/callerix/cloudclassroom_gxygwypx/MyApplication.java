/*
 * Sets up the process at startup and acts as a static hub for shared state. attachBaseContext
 * installs multidex and LitePal; onCreate then records the instance and application context,
 * applies the release crash config, and starts push, xUtils and the X5 web engine. Static helpers
 * read the stored user from shared preferences and build per-user directories, creating them when
 * needed. The download service is started and bound lazily, and its binder stays in a static field
 * until unDownloadService clears it.
 */
package com.callerix.cloudclassroom_gxygwypx;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.jpush.android.api.JPushInterface;

import com.aitangba.swipeback.ActivityLifecycleHelper;
import com.callerix.cloudclassroom_gxygwypx.bean.JLoginBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadService;
import com.callerix.cloudclassroom_gxygwypx.ui.ErrorActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class MyApplication extends Application {

    // 音质
    public final static int FLUENT = 1;// 流畅
    public final static int STANDARD = 2;// 标清
    public final static int HIGHDEFINITION = 3;// 高清

    public final static int TYPE_PHONE_DEVICES = 2;
    public final static int TYPE_PAD_DEVICES = 4;

    public final static int APPLY_VERSION = 1;
    public final static int THEME = 0;// 主题颜色

    /**
     * Set on every onCreate, unlike sInstance, which keeps the first instance that was assigned.
     */
    public static MyApplication mApp;

    /**
     * true 手机端app false pad端app
     */
    public static boolean isPhone = BuildConfig.ISPHONE;

    /**
     * true 测试 false 运营
     */
    public static boolean isDebug = BuildConfig.APPDEBUG;

    private static MyApplication sInstance;

    /**
     * Process-wide maps from a String key to live views and cancel handles, shared by any code
     * that touches them; entries stay until some caller removes them.
     */
    public static Map<String, SeekBar> pbMaps = new HashMap<>();
    public static Map<String, TextView> tvMaps = new HashMap<>();
    public static Map<String, ImageView> ivMaps = new HashMap<>();
    public static Map<String, Callback.Cancelable> downloadHandlers = new HashMap<>();


    public static final int error = 0;
    public static final int success = 1;

    /**
     * Throws rather than returning null when called before onCreate has stored the context, for
     * example from a static initializer that runs too early.
     */
    public static Context getContext() {
        if (mContext == null) throw new RuntimeException("Context is null !!");
        return mContext;
    }

    private static Context mContext;
    private static DownloadService.DownloadServiceBinder downloadSvBinder;
    private static Intent downloadServiceIntent;
    private static ServiceConnection downloadServiceconn;

    public static int GRAY_SERVICE_ID = -11111;


    /**
     * MultiDex must be installed here, before onCreate, so that classes in secondary dex files can
     * be loaded by anything that runs later, including LitePal's initialization.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        LitePal.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the crash handler is configured before the SDK setup below can fail.
        setDebug(isDebug);
        if (sInstance == null) sInstance = this;
        mApp = this;
        // Stored before any SDK init so that static helpers calling getContext() during init do
        // not throw.
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build());
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(this);
        x.Ext.init(this);
        x.Ext.setDebug(false); // 不输出xUtils日志
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, null);
    }

    public MyApplication() {
    }

    /**
     * In release mode only, crashes restart silently into ErrorActivity, activities are tracked,
     * and a second crash within 2000 ms is not handled by another restart. In debug mode the
     * default crash behaviour is kept.
     */
    void setDebug(boolean isDebug) {
        if (!isDebug) {
            CaocConfig.Builder.create()
                    .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                    .trackActivities(true)
                    .logErrorOnRestart(false)
                    .minTimeBetweenCrashesMs(2000)
                    .errorActivity(ErrorActivity.class)
                    .apply();
        }
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * Starts the service so it outlives the binding, then binds. The binder arrives asynchronously
     * in onServiceConnected, so downloadSvBinder stays null until the callback runs.
     */
    public static void initDownloadService() {
        downloadServiceIntent = new Intent(getContext(), DownloadService.class);
        getContext().startService(downloadServiceIntent);
        downloadServiceconn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadSvBinder = (DownloadService.DownloadServiceBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        getContext().bindService(downloadServiceIntent, downloadServiceconn, Context.BIND_AUTO_CREATE);
    }

    /**
     * The first call returns null because binding is asynchronous. Calls made while the binder
     * is still pending reuse the existing connection instead of binding again.
     */
    public static DownloadService.DownloadServiceBinder getDownloadServiceBinder() {
        // After unDownloadService resets both fields to null, the next call starts and binds the
        // service again.
        if (downloadSvBinder == null && downloadServiceconn == null) {
            initDownloadService();
        }
        return downloadSvBinder;
    }

    @Override
    public void onTerminate() {
        unDownloadService();
        super.onTerminate();
    }

    /**
     * Acts only once the binder has arrived. It cancels all downloads, removes the event
     * registrations for the binder class, then unbinds and stops the service. Clearing both fields
     * last allows a later rebind.
     */
    public void unDownloadService() {
        if (downloadSvBinder != null) {
            downloadSvBinder.cancelAll();
            Evs.unAllClassEvent(DownloadService.DownloadServiceBinder.class);
            unbindService(downloadServiceconn);
            stopService(downloadServiceIntent);
            downloadSvBinder = null;
            downloadServiceconn = null;
        }
    }

    /**
     * Reads the user JSON stored under "userbean". Returns an empty string when nothing is stored,
     * so the directory helpers below then build paths with an empty user segment.
     */
    public static String getUserId_2() {
        String json = SharedPreUtil.i().get("userbean", "");
        if (TextUtils.isEmpty(json)) return "";
        UserBean bean = GsonUtils.gson().fromJson(json, UserBean.class);
        return bean.user_id;
    }

    public static UserBean getUser_2() {
        String json = SharedPreUtil.i().get("userbean", "");
        // Returns a new empty UserBean instead of null, so callers can read fields without a null
        // check.
        if (TextUtils.isEmpty(json)) return new UserBean();
        UserBean bean = GsonUtils.gson().fromJson(json, UserBean.class);
        LogUtil.e(bean.toString());
        return bean;
    }

    /**
     * 2 for phone builds, 4 for pad builds, chosen by the build-time ISPHONE flag.
     */
    public static int getTypeDevices() {
        return isPhone ? TYPE_PHONE_DEVICES : TYPE_PAD_DEVICES;
    }

    public static String getDeviceName() {
        return getStringResid(isPhone ? R.string.device_phone : R.string.device_pad);
    }

    /**
     * Per-user folder under the app directory. The mkdirs result is ignored, so the returned File
     * can still be missing if creation fails; the same holds for every directory helper below.
     */
    public static File getUserDir() {
        File file = new File(ManageFile.getAppDir(), getUserId_2() + "/");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * json存储文件夹
     */
    public static File getJsonDir() {
        // A child path that starts with "/" is still resolved under the parent File, giving
        // <userDir>/Json and not a root path.
        File file = new File(getUserDir(), "/Json/");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static File getUserSdcardDir() {
        // Placed next to the sdcard cache directory, in its parent: <parent of
        // cache>/App_Data/<userId>.
        File file = new File(ManageFile.getSdcardCacheDir().getParentFile(),
                "/App_Data/" + getUserId_2() + "/");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static File getUserScardCourseDir() {
        File file = new File(getUserSdcardDir(), "/Course/");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static File getDownloadCourseDir(String pcwareId) {
        // The Course segment is added again here, so pcwareId "42" resolves to
        // .../App_Data/<userId>/Course/Course/42.
        File file = new File(getUserScardCourseDir(), "/Course/" + pcwareId);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static File getDownloadDoubleCourseDir(String pcwareId) {
        // Builds the same path as getDownloadCourseDir, so both methods return the same folder for
        // the same id.
        File file = new File(getUserScardCourseDir(), "/Course/" + pcwareId);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * 课程文件下载目录
     */
    public static File getDownloadCourseFileDir(String pcwareId) {
        // Built by string concatenation on the File's path, giving <course dir>/download.
        File file = new File(getDownloadCourseDir(pcwareId) + "/download/");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static int getColorResid(int id) {
        return getContext().getResources().getColor(id);
    }

    public static String getStringResid(int id) {
        return getContext().getString(id);
    }

    public static float getDimenResid(int id) {
        // getDimensionPixelSize rounds to whole pixels; the int is then widened to float.
        return getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * Kept in memory only and null until setUserLoginBean runs. The synchronized accessors share
     * the class lock so that reads and writes from different threads see each other.
     */
    private static JLoginBean userLoginBean;

    public synchronized static JLoginBean getUserBean() {
        return userLoginBean;
    }

    public synchronized static void setUserLoginBean(JLoginBean userBean) {
        userLoginBean = userBean;
    }

    public static File getUserScardClassDir() {
        File file = new File(getUserSdcardDir(), "/toolBox/");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * The resource id is used directly as one folder name under <user sdcard>/toolBox.
     */
    public static File getDownloadClassResourceDir(String resourceId) {
        File file = new File(getUserScardClassDir(), resourceId);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    static {
        // Static block, so it runs when the class loads, before any layout is inflated; every
        // SmartRefreshLayout then gets this classic header tinted white and grey, and the footer
        // below.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                int primaryColor = android.R.color.white;
                int accentColor = R.color.colorGrey;
                layout.setPrimaryColorsId(primaryColor, accentColor);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


}
