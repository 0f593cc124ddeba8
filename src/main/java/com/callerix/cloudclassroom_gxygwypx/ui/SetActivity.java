/*
 * Runs the settings screen: a toggle backed by two shared-preference flags, the chosen download
 * definition, the current cache size, and rows that open other screens, sign out, clear caches or
 * pick a definition. initViewData fills the views from SharedPreUtil and the measured cache size,
 * and onViewClicked dispatches row taps by view id. Clearing deletes files on an RxJava io thread
 * and updates the size label on the main thread; the subscription is kept so callDestroy can
 * cancel it. Picking a definition stores it and then re-reads it through showDefinition.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.GlideApp;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.view.SimplePopwindow;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:设置页
 */

public class SetActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tb_mobile)
    ToggleButton tbMobile;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    /**
     * Built on first use by showDefinitionPop and reused afterwards.
     */
    private SimplePopwindow simplePopwindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.setting);
        // The toggle is inverted against the stored flag: checked means "mobile_download" is
        // false.
        tbMobile.setChecked(!SharedPreUtil.i().get("mobile_download", false));
        tbMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both keys get the same inverted value; switching the toggle on stores false for
                // "mobile_download" and "mobile_play".
                SharedPreUtil.i().put("mobile_download", !isChecked);
                SharedPreUtil.i().put("mobile_play", !isChecked);
            }
        });

        showDefinition();
        // The label shows only the size of the directories returned by getCacheFile, formatted by
        // ManageFile.
        tvCacheSize.setText(ManageFile.fileFormatSize(getFolderSize()));
    }

    @OnClick({R.id.iv_back, R.id.rl_about, R.id.rl_change_pw, R.id.tv_signout, R.id.rl_clear_cache, R.id.rl_definition})
    public void onViewClicked(View view) {
        // One Intent serves both rows that open another screen through setClass.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_change_pw:
                intent.setClass(this, ModifyPwActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_signout:
                intent = new Intent(this, LoginActivity.class);
                appRequest.loginOut();
                break;
            case R.id.rl_clear_cache://清除缓存
                clearCache();
                break;
            case R.id.rl_definition://显示弹框
                showDefinitionPop();
                break;
            default:
                break;
        }
    }

    /**
     * Lists the directories counted for the displayed cache size; only the Glide photo cache
     * directory is added.
     */
    public ArrayList<File> getCacheFile() {
        File glide = GlideApp.getPhotoCacheDir(SetActivity.this);
        File fileDir = ManageFile.getAppDir();
        ArrayList<File> caches = new ArrayList<>();
        caches.add(glide);
        return caches;
    }

    /**
     * Lists everything clearCache deletes: two subdirectories of the app directory, both image
     * loader caches, the JSON directory and the Glide photo cache.
     */
    public ArrayList<File> getClearCacheFile() {
        File glide = GlideApp.getPhotoCacheDir(SetActivity.this);
        File fileDir = ManageFile.getAppDir();
        ArrayList<File> caches = new ArrayList<>();
        caches.add(new File(fileDir, "app_webview"));//WebView 缓存文件
        caches.add(new File(fileDir, "cache"));//正常的缓存文件目录
        caches.add(ImageLoaderUtils.getCacheFile());
        caches.add(ImageLoaderUtils.getExternalCacheFile());
        caches.add(MyApplication.getJsonDir());
        caches.add(glide);
        return caches;
    }

    @Override
    public void callDestroy() {
        // Disposing keeps a pending clear callback from touching views after the activity is gone;
        // null means clearCache never ran.
        if (clearDisposable != null) {
            clearDisposable.dispose();
        }
        super.callDestroy();
    }

    private Disposable clearDisposable;

    /**
     * Shows the waiting dialog, deletes the cache directories off the main thread, and on success
     * hides the dialog, sets the label to "0 M" and shows a toast.
     */
    public void clearCache() {
        showWaitingDialog();
        ImageLoaderUtils.cleanImageCache();
        // getClearCacheFile runs here, on the calling thread, when the stream is built; only the
        // map step moves to the io scheduler.
        clearDisposable = io.reactivex.Observable.just(getClearCacheFile())
                .map(new Function<ArrayList<File>, Object>() {
                    @Override
                    public Object apply(@io.reactivex.annotations.NonNull ArrayList<File> files) throws Exception {
                        for (File file : files) {
                            ManageFile.deleteFile(file);
                        }
                        // The image cache is cleaned again once the files are gone; the returned 1
                        // only gives the subscriber something to receive.
                        ImageLoaderUtils.cleanImageCache();
                        return 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                dismWaitingDialog();
                tvCacheSize.setText("0 M");
                ToastUtils.showCenter(SetActivity.this.getString(R.string.hint_clear_cache_success), 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only printed; the success consumer does not run.
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Sums ManageFile.getFileSize over getCacheFile(); an empty list gives 0.
     */
    public long getFolderSize() {
        long cacheSize = 0;
        for (File cache : getCacheFile()) {
            cacheSize += ManageFile.getFileSize(cache);
        }
        return cacheSize;
    }

    /**
     * Maps the stored definition to its label; a value matching none of the three constants leaves
     * the label as it was.
     */
    void showDefinition() {
        switch (SharedPreUtil.i().getDownloadDefinition()) {
            case MyApplication.FLUENT:                     //流畅
                tvDefinition.setText(R.string.set_fluent);
                break;
            case MyApplication.STANDARD:                     //标清
                tvDefinition.setText(R.string.set_standard);
                break;
            case MyApplication.HIGHDEFINITION:                    //高清
                tvDefinition.setText(R.string.set_high_definition);
                break;
        }
    }

    void showDefinitionPop() {
        // The items and listener are set up only on the first call.
        if (simplePopwindow == null) {
            SimplePopwindow.Item items[] = new SimplePopwindow.Item[]{
                    SimplePopwindow.Item.build(SetActivity.this).setTitle(this.getString(R.string.set_fluent)),
                    SimplePopwindow.Item.build(SetActivity.this).setTitle(this.getString(R.string.set_standard)),
                    SimplePopwindow.Item.build(SetActivity.this).setTitle(this.getString(R.string.set_high_definition))
            };
            simplePopwindow = SimplePopwindow.build(SetActivity.this, getContentView()).addItem(items, new SimplePopwindow.Listener() {
                private SimplePopwindow.Item itm;
                @Override
                public void onInitItem(SimplePopwindow.Item item) {

                }

                @Override
                public void onItemClick(SimplePopwindow.Item item) {
                    simplePopwindow.hidePopwindow();
                    // Positions start at 0, so the stored value is one higher: the second item,
                    // standard, stores 2.
                    SharedPreUtil.i().put("definition_download", item.getPostion() + 1);
                    showDefinition();
                }
            });
        }
        simplePopwindow.showPopwindow();
    }
}
