/*
 * Base for the app's fragments. It builds or reuses the content view, binds the annotated views,
 * sets up shared helpers, and then hands control to the subclass through initViewData. Network
 * callbacks and a retry hint panel are shared: a success or failure hides the panel, showDataOrNet
 * shows it with a message, and tapping its text hides it and calls initRetrievingData. Because
 * onStop, onDestroyView and onDestroy are final, end-of-life work goes through callStop and
 * callDestroy. Subclasses supply getLayoutId or override getContentView.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.AppRequest;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.IComponentInit;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.view.LoadingCustom;

public abstract class BaseFragment extends Fragment implements IComponentInit {

    /**
     * Kept across view re-creation; getContentView returns it, so a second onCreateView reuses the
     * same view instead of inflating a new one.
     */
    private View mContentView;
    public Unbinder unbinder;
    /**
     * The title bar and hint views are optional, so layouts without them leave these fields null.
     */
    @Nullable
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Nullable
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Nullable
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Nullable
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @Nullable
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @Nullable
    @BindView(R.id.rl_hint_view)
    RelativeLayout rlHintView;

    public SharedPreUtil sharedPreUtil;
    public InterfaceJsonBean.InterfacesBean interfacesBean;
    public LayoutInflater mInflater;
    private LoadingCustom loadingCustom;
    public Activity ctx;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // A reused view may still be attached to its previous container, so it is detached before
        // being returned as a new child.
        if (mContentView != null) {
            ViewParent parent = mContentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mContentView);
            }
        }
        mContentView = getContentView();
        // The layout is inflated only when no view exists and the subclass gives a positive layout
        // id; with a null root, the container's layout params are not applied to it.
        if (mContentView == null && getLayoutId() > 0) {
            mContentView = inflater.inflate(getLayoutId(), null);
        }

        //绑定注解
        unbinder = ButterKnife.bind(this, mContentView);
        // The loading dialog, activity, preferences and interface URLs are set after binding and
        // before initViewData, so subclasses can use them there.
        loadingCustom = new LoadingCustom(getContext());
        ctx = getActivity();
        sharedPreUtil = SharedPreUtil.i();
        interfacesBean = StringUtils.getInterfaceUrl();
        initViewData();
        // Tapping the hint text is the retry path: the panel is hidden and the subclass fetches
        // again through initRetrievingData.
        if (tvHint != null) {
            tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHintView.setVisibility(View.GONE);
                    initRetrievingData();
                }
            });
        }
        // Both requests run on every view creation, after the subclass has set up its views.
        new AppRequest(ctx).requestInterfaceJson();
        new AppRequest(ctx).requestStatus();
        return mContentView;
    }

    public View getContentView() {
        return mContentView;
    }

    public LoadingCustom getLoadingCustom() {
        return loadingCustom;
    }

    @Override
    public void showWaitingDialog() {
        loadingCustom.showprogress(getResources().getString(R.string.dialog_loading), true);
    }

    @Override
    public void dismWaitingDialog() {
        loadingCustom.dismissprogress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // callStop runs only when the pause leads to teardown, that is when the activity is
        // finishing or the fragment is detached, and not on an ordinary pause.
        if (isCallDestroy()) {
            callStop();
        }
    }

    @Override
    public boolean isCallDestroy() {
        FragmentActivity activity = getActivity();
        // With no activity, only the detached state decides; a finishing activity gives true even
        // while the fragment is still attached.
        return (activity != null ? activity.isFinishing() : false) || isDetached();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on each start, so interface URLs that change after the view was created are
        // picked up.
        interfacesBean = StringUtils.getInterfaceUrl();
    }

    /**
     * Fragment Stop事件
     */
    @Override
    public void callStop() {

    }

    /**
     * 取消注册和解绑定
     */
    @Override
    public void callDestroy() {
        Evs.unreg(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Final so that subclasses put their stop and teardown logic in callStop and callDestroy
     * instead.
     */
    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Deprecated
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the framework's onDestroy; the base callDestroy unregisters from the event
        // bus and clears the bound views.
        callDestroy();
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        // Overrides call super first and then show their own state; BoxFragment's onNetError shows
        // the hint again after this hides it.
        dismissDataOrNet();
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onNetError(NetResultBean.ResultError e) {
        dismissDataOrNet();
    }

    @Override
    public void initRetrievingData() {

    }

    public void showNoData() {
        showDataOrNet(NetResultBean.ERROR_NO_DATA);
    }

    public void showNoNetwork() {
        showDataOrNet(NetResultBean.ERROR_NO_NET);
    }

    /**
     * @param type 1:没有网络 2:请求失败 3:返回数据错误 4:解析数据错误 5:没有数据
     */
    void showDataOrNet(int type) {
        // Needs a layout containing rl_hint_view and tv_hint, because unlike dismissDataOrNet this
        // does not check them for null.
        rlHintView.setVisibility(View.VISIBLE);
        // The no-data icon is the default and only the no-network case swaps it; an unlisted code
        // such as 99 takes the default branch and shows the request-failure text.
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
                tvHint.setText(R.string.network_code_error_net_fail);
                break;
        }
        // The icon is drawn above the text, with 30 pixels between them.
        tvHint.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvHint.setCompoundDrawablePadding(30);
    }

    @Override
    public void dismissDataOrNet() {
        // Null-safe, so it can also be called from layouts that have no hint panel.
        if (rlHintView != null && rlHintView.getVisibility() == View.VISIBLE) {
            rlHintView.setVisibility(View.GONE);
        }
    }
}
