/*
 * Lets the user choose study interests shown as tags in a TagFlowLayout. initViewData reads the
 * "type" extra and requests the interest list. On success every interest is appended to list, and
 * those with interest_selected == 1 become default selected positions and starting entries in
 * items, before the layout is built. Each selection change rebuilds items, and the select button
 * posts the chosen names, after which Skip runs. Skip, also reached from the back arrow and the
 * back key, either just finishes or opens HomeActivity first.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JStudyInterestBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.http.RequestParams;

public class LearnInterestActivity extends BaseActivity {

   @BindView(R.id.id_flowlayout)
   TagFlowLayout mFlowLayout;
   @BindView(R.id.tv_select)
   TextView tvSelect;


   private BaseQuickAdapter<JStudyInterestBean.InterestBean, BaseViewHolder> adapter;
   private TagAdapter<JStudyInterestBean.InterestBean> mAdapter;
   /**
    * Request codes that tell the load response (0) from the save response (1) in the shared
    * callbacks.
    */
   final int REQUEST_CODE_GET = 0;
   final int REQUEST_CODE_SAVE = 1;
   private List<JStudyInterestBean.InterestBean> list = new ArrayList<>();//数据源

   private List<JStudyInterestBean.InterestBean> items = new ArrayList<>();//所选择的标签集合
   /**
    * From the "type" extra: 1 makes Skip only finish, while any other value opens HomeActivity
    * before finishing.
    */
   private int type = 0;

   @Override
   public int getLayoutId() {
      return R.layout.activity_learn_interest;
   }

   @Override
   public void initViewData() {
      type = getIntent().getIntExtra("type", 0);
      requestData();
   }

   /**
    * Positions in list to show as selected when the tag adapter is first built.
    */
   private Set<Integer> defaultSelectPosSet = new HashSet<>();

   private void initFlowLayout() {
      mAdapter = new TagAdapter<JStudyInterestBean.InterestBean>(list) {

         @Override
         public View getView(FlowLayout parent, int position, JStudyInterestBean.InterestBean s) {
            TextView tv = (TextView) LayoutInflater.from(LearnInterestActivity.this).inflate(
                    R.layout.item_interest_tv, mFlowLayout, false);
            tv.setText(s.interest_name);
            return tv;
         }
      };
      mFlowLayout.setAdapter(mAdapter);
      // Set after setAdapter so the preselected tags are marked on the new views.
      mAdapter.setSelectedList(defaultSelectPosSet);
      mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

         @Override
         public void onSelected(Set<Integer> selectPosSet) {
            // The listener gets the whole current selection, so items is emptied and rebuilt
            // rather than patched.
            items.removeAll(items);
            for (Integer position : selectPosSet) {
               items.add(list.get(position));
            }
         }
      });

   }

   void requestData() {
      NetXutils.instance().post(REQUEST_CODE_GET, RequestParamsFactory.getStudyInterest(interfacesBean.
              learning_interest, "studyInterest.json"), this);
   }

   @Override
   public void onNetSuccess(NetResultBean.Result result) {
      super.onNetSuccess(result);
      if (result.requestCode == REQUEST_CODE_GET) {
         JStudyInterestBean jStudyInterestBean = GsonUtils.gson().fromJson(result.resultString, JStudyInterestBean.class);


         list.addAll(jStudyInterestBean.interest);
         // Defaults are recomputed from this response. For example, with four interests where the
         // 2nd and 4th are flagged, the set becomes {1, 3} and items receives those two.
         defaultSelectPosSet.removeAll(defaultSelectPosSet);
         for (int i = 0; i < list.size(); i++) {
            if (list.get(i).interest_selected==1) {
               defaultSelectPosSet.add(i);
               items.add(list.get(i));
            }
         }
         // The flow layout is built only after data arrives, so defaultSelectPosSet is filled
         // before setSelectedList uses it.
         initFlowLayout();
      } else if (result.requestCode == REQUEST_CODE_SAVE) {

         Skip();
      }
   }

   @Override
   public void onNetError(NetResultBean.ResultError error) {
      super.onNetError(error);
      // Load and save failures are handled alike: the server message is shown as a toast and the
      // screen stays open.
      if (error.requestCode == REQUEST_CODE_GET) {

         ToastUtils.show(error.resultMessage);
      } else if (error.requestCode == REQUEST_CODE_SAVE) {

         ToastUtils.show(error.resultMessage);

      }
   }

   @OnClick({R.id.iv_break, R.id.tv_select})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.iv_break:
            Skip();
            break;
         case R.id.tv_select:
            RequestParams p = RequestParamsFactory.userIDRequestParams(interfacesBean.learning_interest_select);
            // Names are copied into an array that Gson writes as a JSON array for the "interest"
            // parameter; an empty selection sends "[]".
            String[] sts = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
               sts[i] = items.get(i).interest_name;
            }
            p.addParameter("interest", GsonUtils.gson().toJson(sts));
            NetXutils.instance().post(REQUEST_CODE_SAVE, p, this);
            break;
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Back also goes through Skip, so with type other than 1 the user lands on HomeActivity.
      Skip();
   }

   /**
    * type 1 returns to the caller; otherwise HomeActivity is started and this screen closed, so it
    * is not left on the back stack.
    */
   void Skip() {
      if (type == 1) {
         finish();
      } else {
         Intent mIntent = new Intent(this, HomeActivity.class);
         startActivity(mIntent);
         finish();
      }

   }
}
