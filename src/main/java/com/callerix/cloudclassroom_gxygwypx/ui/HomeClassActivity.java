/*
 * Shows a recommended-class list titled from the "class_title" intent extra. initViewData and the
 * retry hook initRetrievingData both call initNetData, which posts one request. onNetSuccess hides
 * the error view and hands the JSON to initdata, and onNetError shows the view for the error code.
 * initdata either shows the no-data view or fills the RecyclerView, and a tapped row opens
 * ClassDetailActivity for that class.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ClassListAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JClazzBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.util.List;

import org.xutils.http.RequestParams;

public class HomeClassActivity extends BaseActivity {
   @BindView(R.id.recyclerView)
   RecyclerView recyclerView;

   @OnClick(R.id.iv_back)
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.iv_back:
            finish();
            break;
      }
   }

   public static final int REQUEST_CODE_CLAZZ = 4097;

   @Override
   public int getLayoutId() {
      return R.layout.activity_home_class;
   }

   @Override
   public void initViewData() {
      tvTitleBar.setText(getIntent().getStringExtra("class_title"));
      initNetData();

   }

   void initNetData() {

      // Same factory as the home screen's class request, but with the clazz_recommend url, the
      // argument 2 and the name "homeclass.json".
      RequestParams params1 = RequestParamsFactory.getUserClass(interfacesBean.clazz_recommend,2,"homeclass.json");

      NetXutils.instance().post(REQUEST_CODE_CLAZZ, params1, this);
   }

   @Override
   public void initRetrievingData() {
      initNetData();
   }

   @Override
   public void onNetSuccess(NetResultBean.Result result) {
      super.onNetSuccess(result);
      // Any earlier error or retry view is cleared before the new result is shown.
      dismissDataOrNet();
      if (result.requestCode == REQUEST_CODE_CLAZZ) {

         initdata(result.resultString);
      }

   }

   @Override
   public void onNetError(NetResultBean.ResultError error) {
      super.onNetError(error);
      showDataOrNet(error.errorCode);
   }

   /**
    * Builds a fresh adapter on every call, so a retry replaces the rows instead of adding to them.
    */
   void initdata(String result) {

      JClazzBean jClazzBean = GsonUtils.gson().fromJson(result, JClazzBean.class);
      List<ClazzBean> list = jClazzBean.clazz;
      // An empty class list shows the no-data view and leaves the RecyclerView unchanged.
      if (list.size() == 0) {
         showNoData();
         return;
      } else {
         recyclerView.setHasFixedSize(true);
         LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
         recyclerView.setLayoutManager(layoutManager1);
         recyclerView.smoothScrollToPosition(0);
         ClassListAdapter adapter = new ClassListAdapter(R.layout.item_recommend_class, list);


         recyclerView.setAdapter(adapter);
         adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The item is read back from the adapter by position and passed on whole to
               // ClassDetailActivity.
               ClazzBean item = (ClazzBean) adapter.getItem(position);

               ClassDetailActivity.startClazzActivity(HomeClassActivity.this,item);
            }
         });
      }
   }
}
