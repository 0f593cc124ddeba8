/*
 * Shows a class's detail page. The class comes from the launching intent, and a detail request is
 * posted under REQUEST_CODE_CLAZZ. A good reply fills the register-status label and a tab pager
 * from the bean, then posts the bean as a sticky EvsClassDetail event. Tapping the label when
 * register_status is 0 or 3 posts a register request under REQUEST_CODE_CLAZZ_REGISTER, whose
 * reply replaces the bean and redraws the same views. Both replies come back to onNetSuccess and
 * onNetError, which branch on the request code, and the static startClazzActivity opens the page
 * only after a status check returns 1.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ClassDetailFragmentPageAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JClassDetailBean;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;

import org.xutils.common.Callback;

public class ClassDetailActivity extends BaseActivity {

    /**
     * Id sent with the detail request; taken from the bean when the intent carries one, otherwise
     * from the "class_id" extra.
     */
    String class_id;

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_register_status)
    TextView tvRegisterStatus;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;

    private ClassDetailFragmentPageAdapter pageAdapter;
    public static final int REQUEST_CODE_CLAZZ = 0x1001;
    public static final int REQUEST_CODE_CLAZZ_REGISTER = 0X1002;

    /**
     * Class shown on screen; null when the intent held only an id and no detail reply with status
     * 1 has arrived yet.
     */
    public ClazzBean bean;

    @Override
    public void initViewData() {
        bean = (ClazzBean) getIntent().getSerializableExtra("clazz");
        // Callers may pass a whole bean under "clazz" or just an id under "class_id"; with only an
        // id the title is set blank on the next line.
        class_id = bean != null ? bean.id : getIntent().getStringExtra("class_id");
        tvTitleBar.setText(bean != null ? bean.class_name : "");
        initNetData();
    }


    void initNetData() {
        // The third argument is a per-class file name, so id 42 gives "42_class_detail.json"; the
        // reply arrives under REQUEST_CODE_CLAZZ.
        NetXutils.instance().post(REQUEST_CODE_CLAZZ,
                RequestParamsFactory.getClazzDetail(interfacesBean.clazz_detail,
                        class_id, class_id + "_class_detail.json"), this);
    }

    @Override
    public void initRetrievingData() {
        initNetData();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result mResult) {
        super.onNetSuccess(mResult);
        dismissDataOrNet();
        // Both request codes parse the same JClassDetailBean shape. For a detail load the page is
        // drawn even when status is not 1, using the bean already held if there is one.
        if (mResult.requestCode == REQUEST_CODE_CLAZZ) {
            JClassDetailBean jclassdetail = GsonUtils.gson().fromJson(mResult.resultString, JClassDetailBean.class);
            if (jclassdetail.status == 1) {
                bean = jclassdetail.clazz;
            }
            // Example: status 0 with a bean from the intent still draws from that bean, while
            // status 0 with no bean only toasts the message.
            if (bean != null) {
                showView();
            } else {
                ToastUtils.show(jclassdetail.message);
            }
        } else if (mResult.requestCode == REQUEST_CODE_CLAZZ_REGISTER) {
            // A register reply replaces the bean and redraws only on status 1; otherwise the bean
            // and views stay as they were and the server message is toasted.
            JClassDetailBean jclassdetail = GsonUtils.gson().fromJson(mResult.resultString, JClassDetailBean.class);
            if (jclassdetail.status == 1) {
                bean = jclassdetail.clazz;
                refreshRegisterStatus();
                refreshView();
                Evs.I.postSticky(new IEventBus.EvsClassDetail(bean));
            } else {
                ToastUtils.show(jclassdetail.message);
            }
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError mError) {
        super.onNetError(mError);
        if (mError.requestCode == REQUEST_CODE_CLAZZ) {
            // A failed detail load shows the error state for its error code; a failed register
            // only toasts, keeping the page as drawn.
            showDataOrNet(mError.errorCode);
        } else if (mError.requestCode == REQUEST_CODE_CLAZZ_REGISTER) {
            ToastUtils.show(mError.resultMessage);
        }
    }

    /**
     * Draws the label, rebuilds the pager, then posts the event; the register branch repeats these
     * steps in the same order.
     */
    void showView() {
        refreshRegisterStatus();
        refreshView();
        Evs.I.postSticky(new IEventBus.EvsClassDetail(bean));
    }

    /**
     * Status 2 hides the label, while 1 and 0 show register_status_name on colorImgBg or
     * colorMainTone, and any other value such as 3 leaves the label as it was. The is_register
     * check runs last and wins, so status 1 with is_register 0 ends hidden.
     */
    void refreshRegisterStatus() {
        if (bean.register_status == 2) {
            tvRegisterStatus.setVisibility(View.GONE);
        } else if (bean.register_status == 1) {
            tvRegisterStatus.setVisibility(View.VISIBLE);
            tvRegisterStatus.setText(bean.register_status_name);
            tvRegisterStatus.setBackgroundColor(MyApplication.getColorResid(R.color.colorImgBg));
        } else if (bean.register_status == 0) {
            tvRegisterStatus.setVisibility(View.VISIBLE);
            tvRegisterStatus.setText(bean.register_status_name);
            tvRegisterStatus.setBackgroundColor(MyApplication.getColorResid(R.color.colorMainTone));
        }
        if (bean.is_register == 0){
            tvRegisterStatus.setVisibility(View.GONE);
        }
    }

    void refreshView() {
        // A new adapter is built from the current bean on every call, so a register reply replaces
        // all pages; an offscreen limit equal to the page count keeps every page loaded.
        pageAdapter = new ClassDetailFragmentPageAdapter(getSupportFragmentManager(), bean);
        pageContent.setOffscreenPageLimit(pageAdapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(pageAdapter);
        tlTopIndicator.setupWithViewPager(pageContent);
        pageContent.setCurrentItem(0);
        DensityUtil.reflex(tlTopIndicator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_detail;
    }


    @OnClick({R.id.iv_back, R.id.tv_register_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register_status:
                // Only status 0 or 3 sends a register request; taps with status 1 or 2 do nothing.
                if (bean.register_status == 0 || bean.register_status == 3) {
                    NetXutils.instance().post(REQUEST_CODE_CLAZZ_REGISTER,
                            RequestParamsFactory.setClazzRegister(interfacesBean.clazz_register, bean.id), this);
                }
                break;
        }
    }


    public static void startClazzActivity(final Context ctx, final ClazzBean bean) {
        // Uses its own xUtils callback rather than the activity's, so no request code applies. The
        // page opens only when the reply is JSON with status 1, any other status shows its message
        // centered, and a non-JSON reply does nothing.
        NetXutils.instance().getHttp().post(RequestParamsFactory.getClazzDetailStatus(StringUtils.getInterfaceUrl().clazz_user_status,bean.id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.toString() != null && StringUtils.isJson(result.toString())) {
                    BaseBean bb = GsonUtils.gson().fromJson(result.toString(), BaseBean.class);

                    switch (bb.status){
                        case 1:
                            startClassActivityIntent(ctx, bean);
                            break;

                        default:
                            ToastUtils.showCenter(bb.message);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCenter("网络连接失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void startClassActivityIntent(Context context, ClazzBean bean) {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        // The "clazz" key is the one initViewData reads, so the page starts with a full bean and a
        // title.
        intent.putExtra("clazz", bean);
        context.startActivity(intent);
    }
}
