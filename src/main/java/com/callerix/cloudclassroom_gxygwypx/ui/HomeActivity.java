/*
 * Builds the signed-in home screen: a bottom tab bar over three fragments, plus start-up work done
 * once in initViewData. That method resumes stopped push delivery and points LitePal at a database
 * named after the user. It then starts the download service and sends two requests, both answered
 * through onNetSuccess and told apart by request code. The interface response is cached in shared
 * preferences under "interfaceJson". The class response becomes a set of class uuids registered as
 * push tags. With no network, tab 1 is selected and DownloadManageActivity is opened on top.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.callerix.cloudclassroom_gxygwypx.BuildConfig;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClassResourceBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.DownloadCourse;
import com.callerix.cloudclassroom_gxygwypx.bean.DownloadSortBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ResourceDownload;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.fragment.DropOutFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.HelpListFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.HomeHomeFragment;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.util.HashSet;

import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.xutils.http.RequestParams;

public class HomeActivity extends BaseActivity {
   /**
    * Request codes handed to NetXutils and matched in onNetSuccess; both requests use this
    * activity as listener, so the codes must differ to tell the responses apart.
    */
   public static final int REQUEST_CODE_INTERFACE = 4369;
   public static final int REQUEST_CODE_MESSAGE = 4368;
   public static final int REQUEST_CODE_CLASS = 4370;
   public static final int REQUEST_CODE_TIPS = 4371;

   @BindView(R.id.tabhost)
   FragmentTabHost mTabHost;

   /**
    * Parallel to iconArray and titleArrays: index i of each array gives the fragment, icon and
    * title of tab i, so the three must keep the same length and order.
    */
   private Class fragmentArray_R[] = {HomeHomeFragment.class, HelpListFragment.class, DropOutFragment.class};

   private int iconArray[] = {R.drawable.tab_home_home, R.drawable.tab_home_help, R.drawable.tab_home_drop_out};

   /**
    * Titles are read once, when the activity instance is created; setupTabView loops over this
    * array's length.
    */
   private String titleArrays[] = {MyApplication.getStringResid(R.string.tab_home), MyApplication.getStringResid(R.string.tab_help_center), MyApplication.getStringResid(R.string.btn_logout)};

   @Override
   public int getLayoutId() {
      return R.layout.activity_home;
   }

   @Override
   public void initViewData() {
      // Push delivery may have been stopped earlier; it is resumed here so tag updates and
      // messages reach this user.
      if (JPushInterface.isPushStopped(this)) {
         JPushInterface.resumePush(this);
      }

      // per-user database
      LitePalDB litePalDB = new LitePalDB(MyApplication.getUserId_2() + "_DB", 2);
      // Each class registered below becomes a table in the per-user database; a class left off the
      // list cannot be stored there. The 2 is the database version.
      litePalDB.addClassName(ScormBean.class.getName());
      litePalDB.addClassName(CourseBean.class.getName());
      litePalDB.addClassName(ScormStudy.class.getName());
      litePalDB.addClassName(DownloadCourse.class.getName());
      litePalDB.addClassName(ResourceDownload.class.getName());
      litePalDB.addClassName(DownloadInfo.class.getName());
      litePalDB.addClassName(DownloadSortBean.class.getName());
      litePalDB.addClassName(ClassResourceBean.class.getName());
      litePalDB.addClassName(JsonResourceBean.Data.class.getName());
      // use switches all later LitePal calls to this database; getDatabase opens it now rather
      // than at the first query.
      LitePal.use(litePalDB);
      LitePal.getDatabase();


      MyApplication.initDownloadService();
      // The response is only cached in onNetSuccess, not parsed here.
      RequestParams params2 = RequestParamsFactory.getInterfaceUrl(BuildConfig.INTERFACE);
      NetXutils.instance().get(REQUEST_CODE_INTERFACE, params2, this);

      // Asks for the user's classes from the clazz url; onNetSuccess turns the result into push
      // tags.
      NetXutils.instance().post(REQUEST_CODE_CLASS, RequestParamsFactory.getUserClass(interfacesBean.clazz, 0, ""), this);

      setupTabView(titleArrays);

      // Offline start: tab 1 (HelpListFragment) is selected and the offline download manager is
      // opened over it.
      if (!NetXutils.isNetworkAvailable()) {
         mTabHost.setCurrentTab(1);
         startActivity(new Intent(this, DownloadManageActivity.class));

      }
   }

   private void setupTabView(String[] titleArrays) {

      // Existing children are removed before setup, so calling this again does not stack duplicate
      // tabs.
      mTabHost.removeAllViews();
      mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
      mTabHost.getTabWidget().setDividerDrawable(null);

      for (int i = 0, length = titleArrays.length; i < length; i++) {
         TabHost.TabSpec tabSpec = mTabHost.newTabSpec(titleArrays[i]).setIndicator(getTabItemView(i));
         mTabHost.addTab(tabSpec, fragmentArray_R[i], null);

      }

   }

   /**
    * Inflates one tab indicator with no parent and fills its icon and title for the given index,
    * which must be valid for both arrays.
    */
   private View getTabItemView(int index) {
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
         // An empty body returns early and leaves the previously cached "interfaceJson" in place.
         if (TextUtils.isEmpty(result.resultString)) return;
         sharedPreUtil.put("interfaceJson", result.resultString);

      }

      if (result.requestCode == REQUEST_CODE_CLASS) {

         JClazzBean jbean = GsonUtils.gson().fromJson(result.resultString, JClazzBean.class);
         // A null bean or null class list returns without touching push tags.
         if (jbean == null || jbean.clazz == null) return;
         // The HashSet drops repeated class uuids, so a class listed twice gives one tag.
         HashSet<String> set = new HashSet<>();
         for (ClazzBean bean : jbean.clazz
            ) {
            set.add(bean.class_uuid);
         }

         // setTags replaces this device's JPush tags with the set; the integer is the sequence
         // value JPush passes back in its result callback.
         JPushInterface.setTags(this, 19088743, set);

      }
   }

   @Override
   public void onNetError(NetResultBean.ResultError error) {
      super.onNetError(error);
   }


}
