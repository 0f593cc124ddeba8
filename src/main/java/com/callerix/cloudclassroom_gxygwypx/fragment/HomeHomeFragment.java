/*
 * Home screen built from a title bar with scan and settings actions, a header with a banner image
 * and a study-hours line, and a three-column grid of modules from the index endpoint. The grid is
 * set up only after the layout listener fires, because cell sizes come from the measured container
 * and title heights. Three requests use this fragment as their callback, and onNetSuccess and
 * onNetError tell them apart by request code. They are the module list, a URL lookup for type-3
 * modules, and a user-tip dialog.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.IndexBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JZwyUrlBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserTipsBean;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MyLearningActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScannerActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.SetActivity;
import com.callerix.cloudclassroom_gxygwypx.util.AppUtils;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeHomeFragment extends BaseFragment {
    @BindView(R.id.home_rv)
    RecyclerView recyclerView;
    @BindView(R.id.root_title)
    RelativeLayout rootTitle;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;//整个页面的容器


    /**
     * Header banner image; it is created in hearderView and filled after the index reply arrives.
     */
    ImageView imagetop;

    /**
     * The three request codes must differ, because onNetSuccess and onNetError choose their branch
     * by code alone.
     */
    public static final int REQUEST_CODE_RECOMMEND = 0x1001;

    public static final int REQUEST_CODE_ZWYUEL = 0x1002;

    public static final int REQUEST_CODE_TIPS = 0x1004;

    /**
     * Modules backing the grid; the index reply replaces this reference with its own module list.
     */
    private List<IndexBean.DataBean.ModuleBean> list = new ArrayList<>();

    private BaseQuickAdapter<IndexBean.DataBean.ModuleBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_home;
    }

    @Override
    public void initViewData() {
        // The back button is reused as a scan button and tinted white to match the main-tone title
        // background.
        ivBack.setImageResource(R.mipmap.iv_scan);
        ivBack.setColorFilter(Color.WHITE);

        tvTitleBar.setText(R.string.app_name);
        tvTitleBar.setTextColor(Color.WHITE);
        tvRight.setText(R.string.setting);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setVisibility(View.VISIBLE);

        rootTitle.setBackgroundColor(getResources().getColor(R.color.colorMainTone));
        rootTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HomeHomeFragment.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The space left for the grid is the container height minus the title bar and the
                // header image, taken as width * 35 / 90. For example, a 1080 x 1920 container
                // with a 150 px title gives 1920 - 150 - 420 = 1350.
                int _height = ll_home.getHeight() - rootTitle.getHeight() - ll_home.getWidth() * 35 / 90;

                initRecyclerView(ll_home.getWidth(), _height);
            }
        });

        initRetrievingData();
        LogUtils.e(AppUtils.getChannelName());
        // Tips are fetched only on the "app" channel and only when key_tips_show is true. The flag
        // is reset to false first, so the request happens once for each time the flag is set.
        if (AppUtils.getChannelName().equals("app")){
            boolean isShow = sharedPreUtil.get("key_tips_show", false);
            if (isShow) {
                SharedPreUtil.i().put("key_tips_show", false);
                initUserTips();
            }
        }
    }

    /**
     * convert captures width and height, so cell sizes follow the measurement taken when this
     * method was called.
     */
    void initRecyclerView(int width, int height) {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new BaseQuickAdapter<IndexBean.DataBean.ModuleBean, BaseViewHolder>(R.layout.item_home_box, list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBean.DataBean.ModuleBean data) {
                // -1 is MATCH_PARENT. Each cell is 2/7 of the grid height, so about three and a
                // half rows fit: 1350 * 2 / 7 = 385. The icon is a square of width / 9, which is
                // 120 for a width of 1080.
                helper.getView(R.id.item_view).setLayoutParams(new LinearLayout.LayoutParams(-1, height * 2 / 7));
                helper.getView(R.id.iv_bg).setLayoutParams(new LinearLayout.LayoutParams(width / 9, width / 9));

                // Taps are registered on item_view as a child click, so they reach
                // onItemChildClick below rather than an item-click listener.
                helper.addOnClickListener(R.id.item_view);
                helper.setText(R.id.tv_iv_name, data.name);
                ImageView viewById = helper.getView(R.id.iv_bg);
                ImageLoaderUtils.load(data.img, viewById, R.mipmap.toolbox, R.mipmap.toolbox);
            }
        };
        recyclerView.setAdapter(adapter);


        adapter.addHeaderView(hearderView());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The branch depends on type. 1 opens MainActivity. 2 opens a web page with the
                // module's url and name and a type extra of 3. 3 first asks the server for a URL.
                // 4 opens MyLearningActivity with the name as title. Any other type does nothing.
                IndexBean.DataBean.ModuleBean item = (IndexBean.DataBean.ModuleBean) adapter.getItem(position);
                if (item.type == 1) {
                    startActivity(new Intent(ctx, MainActivity.class));
                } else if (item.type == 2) {

                    Intent intent = new Intent(ctx, BaseWebActivity.class);
                    intent.putExtra("url", item.url);
                    intent.putExtra("title", item.name);
                    intent.putExtra("type", 3);
                    ctx.startActivity(intent);

                } else if (item.type == 3) {

                    getZWYUrl();

                } else if (item.type == 4) {
                    Intent intent = new Intent(ctx, MyLearningActivity.class);
                    intent.putExtra("title", item.name);
                    ctx.startActivity(intent);
                }
            }
        });
    }

    TextView tv;

    /**
     * The banner height is set from the screen width: 288/750 of it by default, and 308/720 on the
     * two hebgb channels. On a 1080 px screen that gives 414 or 462.
     */
    View hearderView() {
        View inflate = View.inflate(ctx, R.layout.layout_home_header, null);
        imagetop = (ImageView) inflate.findViewById(R.id.iv_pic);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams.height = DensityUtil.getScreenWidth() * 288 / 750;
        if (AppUtils.getChannelName().equals("ccr_hebgb") || AppUtils.getChannelName().equals("ccr_hebgb_pad")) {
            if (AppUtils.getChannelName().equals("ccr_hebgb_pad")) {
                layoutParams.height = DensityUtil.getScreenWidth() * 308 / 720;
            } else {
                layoutParams.height = DensityUtil.getScreenWidth() * 308 / 720;
            }
        }
        imagetop.setLayoutParams(layoutParams);
        // tv carries the study-hours text and also serves as the view whose queue runs the delayed
        // header update.
        tv = (TextView) inflate.findViewById(R.id.tv);


        return inflate;
    }

    /**
     * The reply is handled in the REQUEST_CODE_ZWYUEL branch of onNetSuccess, which opens the
     * returned URL.
     */
    public void getZWYUrl() {
        NetXutils.instance().post(REQUEST_CODE_ZWYUEL, RequestParamsFactory.getGridHome(interfacesBean.zwy_login), this);
    }

    @Override
    public void initRetrievingData() {
        NetXutils.instance().post(REQUEST_CODE_RECOMMEND, RequestParamsFactory.getGridHome(interfacesBean.index), this);
    }

    public void initUserTips() {
        // The reply is handled in the REQUEST_CODE_TIPS branch of onNetSuccess.
        NetXutils.instance().post(REQUEST_CODE_TIPS, RequestParamsFactory.userIDRequestParams(interfacesBean.user_tips), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case REQUEST_CODE_RECOMMEND:
                dismissDataOrNet();
                IndexBean indexBean = GsonUtils.gson().fromJson(result.resultString, IndexBean.class);
                list.clear();
                // The list reference is swapped for the reply's module list, which setNewData then
                // hands to the adapter.
                list = indexBean.data.module;

                adapter.setNewData(list);
                // The header image, the study-hours line and a full redraw run 100 ms later on
                // tv's message queue. The text fills hint_home_period with the user's realname and
                // totalPeriod.
                tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderUtils.load(indexBean.data.imageurl, imagetop, R.mipmap.banner, R.mipmap.banner);
                        tv.setText(String.format(MyApplication.getStringResid(R.string.hint_home_period),
                                MyApplication.getUser_2().realname, indexBean.data.totalPeriod));

                        adapter.notifyDataSetChanged();
                    }
                }, 100);

                break;
            case REQUEST_CODE_ZWYUEL:

                JZwyUrlBean jZwyUrlBean = GsonUtils.gson().fromJson(result.resultString, JZwyUrlBean.class);
                // A non-empty URL opens in BaseWebActivity; otherwise the server's message is
                // shown as a toast.
                if (jZwyUrlBean.url != null && !jZwyUrlBean.url.isEmpty()) {
                    Intent intent1 = new Intent(ctx, BaseWebActivity.class);
                    intent1.putExtra("url", jZwyUrlBean.url);
                    intent1.putExtra("title", "中国干部网络学院");
                    ctx.startActivity(intent1);
                } else {
                    ToastUtils.show(jZwyUrlBean.message);
                }
                break;

            case REQUEST_CODE_TIPS:
                UserTipsBean userTipsBean = GsonUtils.gson().fromJson(result.resultString, UserTipsBean.class);
                String tips = userTipsBean.data;
                // The dialog appears only when the tip text is non-empty; its button has no
                // listener, so it just closes the dialog.
                if (tips!=null&&!StringUtils.isEmpty(tips)) {
                    new AlertDialog.Builder(ctx)
                            .setTitle("提示")
                            .setMessage(tips)
                            .setPositiveButton("确定", null)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // Only the module list and the URL lookup react to failures; a failed tips request gets
        // only the base handling.
        switch (e.requestCode) {
            case REQUEST_CODE_RECOMMEND:
                showNoData();
                break;
            case REQUEST_CODE_ZWYUEL:
                ToastUtils.show(e.resultMessage);
                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back://扫描二维码登陆
                // Opens the scanner with the scanner_login title and 0 as the last argument.
                ScannerActivity.startActivity(ctx, ctx.getString(R.string.scanner_login), 0);
                break;
            case R.id.tv_right:
                intent.setClass(ctx, SetActivity.class);
                startActivity(intent);
                break;
        }
    }

}
