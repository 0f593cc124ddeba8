/*
 * Shows four fragment tabs in a FragmentTabHost, built from three parallel arrays of fragment
 * classes, titles and icons. initViewData registers with Evs, builds the tabs and picks the
 * starting tab from the "type" intent extra. onNetSuccess caches the interface JSON and turns the
 * user's class list into push tags. A subscribed banner event switches the visible tab.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JClazzBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.CategoryObjectFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.ExamCenterFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.HomeFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.ThematicClassFragment;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * The entries here, in titleArrays and in iconArray are matched by index. setupTabView loops
     * over the title count, so a shorter fragment or icon array would throw
     * ArrayIndexOutOfBoundsException.
     */
    private Class fragmentArray_R[] = {HomeFragment.class, CategoryObjectFragment.class, ThematicClassFragment.class, ExamCenterFragment.class};
    private String titleArrays[];
    private int iconArray[] = {R.drawable.tab_home, R.drawable.tab_category, R.drawable.tab_class, R.drawable.tab_test};

    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;
    public static final int REQUEST_CODE_MESSAGE = 0x1110;
    public static final int REQUEST_CODE_INTERFACE = 0x1111;
    public static final int REQUEST_CODE_CLASS = 0x1112;

    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViewData() {
        Evs.reg(this);
        // The default is 0 when the extra is absent, which leaves the first tab showing.
        type = getIntent().getIntExtra("type", 0);
        // The titles must be built before setupTabView, because both the tab count and
        // getTabItemView read this field.
        titleArrays = new String[]{getResources().getString(R.string.tab_home), getResources().getString(R.string.tab_category), getResources().getString(R.string.tab_class), getResources().getString(R.string.tab_test_center)};
        setupTabView(titleArrays);
        // A type of 2 selects index 2, the ThematicClassFragment tab; any other value keeps the
        // default tab.
        if (type == 2) {
            mTabHost.setCurrentTab(2);
        }

    }

    private void setupTabView(String titleArrays[]) {
        // Removing the old views first lets setup start from an empty host.
        mTabHost.removeAllViews();
        // The tab fragments are placed into the realtabcontent container through the support
        // fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The count comes from the field, while the loop indexes the parameter; initViewData
        // passes the same array to both.
        final int count = this.titleArrays.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(titleArrays[i])
                    .setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray_R[i], null);
        }
    }


    private View getTabItemView(int index) {
        // The indicator is inflated without a parent because the tab host attaches it itself.
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        TextView textView = (TextView) view.findViewById(R.id.tv_icon);
        imageView.setImageResource(iconArray[index]);
        textView.setText(titleArrays[index]);
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        if (result.requestCode == REQUEST_CODE_INTERFACE) {
            if (!TextUtils.isEmpty(result.resultString)) {
                sharedPreUtil.put("interfaceJson", result.resultString);
            }
        } else if (result.requestCode == REQUEST_CODE_CLASS) {
            JClazzBean jClazzBean = GsonUtils.gson().fromJson(result.resultString, JClazzBean.class);
            // A missing body or class list returns early, so the push tags are left unchanged.
            if (jClazzBean == null || jClazzBean.clazz == null) return;
            // The set removes repeated ids, so classes with uuids a, a and b produce the tags {a,
            // b}.
            HashSet<String> set = new HashSet<>();
            List<ClazzBean> listClazzBean = jClazzBean.clazz;
            for (ClazzBean clazzBean : listClazzBean) {
                set.add(clazzBean.class_uuid);
            }
            // tag the device with the user's class ids for push delivery
            JPushInterface.setTags(this, 19088743, set);

        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, as changing the tab requires. Index 1
     * is the CategoryObjectFragment tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsHomeBannerClazz(IEventBus.EvsHomeBannerClazz evsHomeBannerClazz) {
        mTabHost.setCurrentTab(1);
    }
}
