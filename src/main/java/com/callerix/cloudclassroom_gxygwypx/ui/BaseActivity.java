/*
 * Base for the app's screens. onCreate builds the content view, binds views, creates the loading
 * dialog, the preferences helper, the endpoint bean and AppRequest, and then calls the subclass's
 * initViewData. onStart fetches version and interface JSON unless WelcomeActivity is in front,
 * requests status, and syncs course progress unless CourseDetailActivity is in front. A hint
 * overlay shows no-network and no-data states, and tapping it retries through initRetrievingData.
 * onDestroy cancels requests and releases the dialog, the event bus registration and the view
 * bindings.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.util.AppUtils;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.AppRequest;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.IComponentInit;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.view.LoadingCustom;

/**
 * description :基础类
 */
public abstract class BaseActivity extends BaseSkinActivity implements IComponentInit {

    public SharedPreUtil sharedPreUtil;
    private Unbinder unbinder;
    /**
     * Endpoint URLs are read once in onCreate. Subclasses take request URLs from its fields.
     */
    public InterfaceJsonBean.InterfacesBean interfacesBean;

    /**
     * Set to null in callDestroy, so any code that runs after destroy must check it.
     */
    public AppRequest appRequest;

    /**
     * These header and hint views are optional, and they stay null when a layout lacks their ids.
     */
    @Nullable
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @Nullable
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @Nullable
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @Nullable
    @BindView(R.id.tv_right)
    TextView tvRight;
    @Nullable
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @Nullable
    @BindView(R.id.rl_hint_view)
    RelativeLayout rlHintView;

    public LoadingCustom loadingCustom;

    public View mContentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContentView is still null here unless a subclass overrides getContentView, so a layout
        // with a positive id such as activity_about is inflated instead.
        mContentView = getContentView();
        if (mContentView == null && this.getLayoutId() > 0) {
            mContentView = LayoutInflater.from(this).inflate(this.getLayoutId(), null);
        }
        this.setContentView(mContentView);
        // Binding must follow setContentView, because it looks views up in the window's decor
        // view.
        unbinder = ButterKnife.bind(this);
        loadingCustom = new LoadingCustom(this);
        loadingCustom.setMessage(getString(R.string.loading_msg));
        sharedPreUtil = SharedPreUtil.i();
        interfacesBean = StringUtils.getInterfaceUrl();

        appRequest = new AppRequest(this);
        // 处理逻辑
        initViewData();

        // The retry handler hides rlHintView, so any layout with tv_hint needs rl_hint_view as
        // well.
        if (tvHint != null) {
            tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rlHintView.setVisibility(View.GONE);
                    initRetrievingData();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The version and interface JSON are requested only when isForegroundTwo reports that
        // WelcomeActivity is not in front.
        if (!AppUtils.isForegroundTwo(this, WelcomeActivity.class.getName())) {
            // 请求版本信息，看是否需要更新
            appRequest.requestVersion();
            // 拉取接口json
            appRequest.requestInterfaceJson();
        }
        // Status is requested on every start, whatever screen is in front.
        appRequest.requestStatus();
        // 同步进度
        if (!AppUtils.isForegroundTwo(this, CourseDetailActivity.class.getName())) {
            CourseStudyUtil.sendSyncJson();
        }
    }


    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void showWaitingDialog() {
        loadingCustom.showprogress();
    }

    public LoadingCustom getLoadingCustom() {
        return loadingCustom;
    }

    @Override
    public void callStop() {
    }

    @Override
    public void dismWaitingDialog() {
        loadingCustom.dismissprogress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean isCallDestroy() {
        // Becomes true once finish has been called on this activity.
        return this.isFinishing();
    }

    /**
     * onStop is final, so subclasses hook into callStop instead.
     */
    @Deprecated
    @Override
    protected final void onStop() {
        super.onStop();
        callStop();
    }

    /*
     * 销毁
     * */
    @Override
    public void callDestroy() {
        // Pending requests tied to this activity are removed before the views they would update
        // are unbound.
        NetXutils.removeRequestQueueAll(this);
        loadingCustom.recycler();
        if (appRequest != null) {
            appRequest.recycler();
            appRequest = null;
        }
        Evs.unreg(this);
        // The binding throws when unbound twice, so callDestroy must run only once per activity.
        unbinder.unbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callDestroy();
    }

    // ---------------------~软键盘~ 软键盘处理~---------------------------

    /**
     * 隐藏软键盘
     */
    public static Boolean hideInputMethod(Context context, View mEditView) {
        boolean bl = false;
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            bl = manager.hideSoftInputFromWindow(mEditView.getWindowToken(), 0);
        }
        return bl;
    }

    /**
     * 是否需要隐藏软键盘
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false when nothing has focus or the focused view is not an EditText.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: an EditText at (100,200), sized 300x50, gives left 100, right 400, top 200
            // and bottom 250. A touch at (150,220) keeps the keyboard, while (150,300) hides it.
            // Because the comparisons are strict, a touch exactly on an edge counts as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 调用以下程序，即在所有 activity触摸屏幕时自动调用
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested, so each gesture is checked once, at its start.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                // The event is consumed only when the keyboard was actually hidden, so the focus
                // can leave the field. If the keyboard was already down, the touch passes on
                // normally.
                if (hideInputMethod(this, v)) {
                    return true; // 隐藏键盘时，其他控件不响应点击事件<<<====不先消费掉事件，焦点不会丢失
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    void showDataOrNet(int type) {
        // Unlike dismissDataOrNet, this has no null check, so call it only for layouts that
        // contain rl_hint_view and tv_hint.
        rlHintView.setVisibility(View.VISIBLE);
        // Every case keeps the no-data icon except ERROR_NO_NET, which switches to the
        // no-connection icon.
        Drawable drawable = getResources().getDrawable(R.mipmap.document_ico_nodata);
        switch (type) {
            case NetResultBean.ERROR_NO_NET:
                tvHint.setText(R.string.hint_no_net);
                drawable = getResources().getDrawable(R.mipmap.document_ico_noconnection);
                break;
            case NetResultBean.ERROR_NET_FAIL:
                tvHint.setText(R.string.network_code_error_net_fail);
                break;
            case NetResultBean.ERROR_DATA_FAIL:
                tvHint.setText(R.string.network_code_error_data_fail);
                break;
            case NetResultBean.ERROR_PARSE_FAIL:
                tvHint.setText(R.string.network_code_error_data_parase_fail_);
                break;
            case NetResultBean.ERROR_NO_DATA:
                tvHint.setText(R.string.hint_no_data);
                break;
            default:
                // Unknown codes fall back to the network-failure text.
                tvHint.setText(R.string.network_code_error_net_fail);
                break;
        }
        // Places the icon above the hint text, 30 pixels away.
        tvHint.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvHint.setCompoundDrawablePadding(30);
    }

    @Override
    public void dismissDataOrNet() {
        // Safe to call on layouts without the hint view, which leaves the screen unchanged.
        if (rlHintView != null) {
            if (rlHintView.getVisibility() == View.VISIBLE) {
                rlHintView.setVisibility(View.GONE);
            }
        }
    }

    public void showNoData() {
        showDataOrNet(NetResultBean.ERROR_NO_DATA);

    }

    public void showNoNetwork() {
        showDataOrNet(NetResultBean.ERROR_NO_NET);

    }

    /**
     * Empty defaults. Subclasses override only the callbacks they need.
     */
    @Override
    public void initRetrievingData() {
    }

    @Override
    public void onNetSuccess(NetResultBean.Result success) {
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
    }
}
