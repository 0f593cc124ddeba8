/*
 * Lists subjects for the category given by the "subject_id", "subject_name" and "categoryType"
 * extras, filtered by a year picked from a popup on the right title text. initViewData binds an
 * adapter to the shared list, then initNetData posts a request carrying the current year. The
 * first successful response supplies the year choices, builds the popup and shows the selected
 * year. Every response replaces the list contents. Picking a year stores its index, empties the
 * list and requests again.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SubjectAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JSubjectBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.KListPopupwindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class HomeSubjectActivity extends BaseActivity {
   @BindView(R.id.recyclerView)
   RecyclerView recyclerView;


   private SubjectAdapter adapter;
   private List<JSubjectBean.SubjectBean> list = new ArrayList<>();
   String subject_id;
   String subject_name;
   int categoryType;
   private final int REQUEST_CODE_SUBJECT = 4098;

   @OnClick({R.id.iv_back, R.id.tv_right})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.iv_back:
            finish();
            break;
         case R.id.tv_right:
            // The popup exists only after the first successful response; before that, tapping the
            // right text does nothing.
            if (mTimeSearchPopupwindow != null) {
               mTimeSearchPopupwindow.selectedListIndex(indexYears);
               mTimeSearchPopupwindow.showListPopupwindow();
            }
            break;
      }
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_subject_recommend;
   }

   @Override
   public void initViewData() {
      subject_id = getIntent().getStringExtra("subject_id");
      subject_name = getIntent().getStringExtra("subject_name");
      categoryType = getIntent().getIntExtra("categoryType", 0);
      tvTitleBar.setText(subject_name);

      tvRight.setVisibility(View.VISIBLE);
      tvRight.setText("");
      initRecyclerView();
      initNetData();
   }

   void initRecyclerView() {

      recyclerView.setHasFixedSize(true);
      LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(layoutManager1);
      adapter = new SubjectAdapter(list);
      adapter.openLoadAnimation();
      recyclerView.smoothScrollToPosition(0);
      recyclerView.setAdapter(adapter);
   }

   void initNetData() {
      // On the first call no years are loaded, so getYear sends "". The cache name is built per
      // subject, for example subject id 7 gives "7_subject.json".
      RequestParams params1 = RequestParamsFactory.getCategoryChild(
              interfacesBean.subject_recommend, categoryType, subject_id, getYear(), subject_id + "_subject.json");
      NetXutils.instance().post(REQUEST_CODE_SUBJECT, params1, this);
   }

   @Override
   public void initRetrievingData() {
      initNetData();
   }

   @Override
   public void onNetError(NetResultBean.ResultError error) {
      super.onNetError(error);
      // The error view is shown only when no rows are on screen; rows already shown stay visible
      // after a failed refresh.
      if (list.size() == 0) {
         showDataOrNet(error.errorCode);
      }
   }

   @Override
   public void onNetSuccess(NetResultBean.Result result) {
      super.onNetSuccess(result);
      dismissDataOrNet();

      JSubjectBean jSubjectBean = GsonUtils.gson().fromJson(result.resultString, JSubjectBean.class);
      // Year choices are taken from the first response only; years in later responses are ignored.
      if (mTimeSearchPopupwindow == null) {
         mYearsSearch = jSubjectBean.years;
         initTopicsPopwindow();
         // indexYears is still 0 here, so the title shows the first year of the list.
         tvRight.setText(getYear());
      }

      // Each response replaces the shown rows, so results from two years never mix.
      list.clear();
      list.addAll(jSubjectBean.subject);
      if (list.size() == 0) {
         // Notifying first clears old rows from the screen before the no-data view appears.
         adapter.notifyDataSetChanged();
         showNoData();
         return;
      }
      // Jumps to the top so the new year's rows start from their first entry.
      recyclerView.scrollToPosition(0);
      adapter.setNewData(list);
   }

   private KListPopupwindow mTimeSearchPopupwindow;
   private List<String> mYearsSearch = new ArrayList<>();

   void initTopicsPopwindow() {


      mTimeSearchPopupwindow = new KListPopupwindow(this, mYearsSearch, tvRight,
              new KListPopupwindow.OnListenner() {
                 @Override
                 public void onRefreshData(int index) {
                    // The index is saved before initNetData, so getYear sends the newly picked
                    // year; clearing first empties the screen while the request runs.
                    indexYears = index;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    tvRight.setText(mYearsSearch.get(index));
                    initNetData();

                 }
              });
   }

   private int indexYears = 0;

   /**
    * Returns "" until years are loaded, otherwise the year at indexYears; the index only comes
    * from the popup over mYearsSearch, so it stays in range.
    */
   String getYear() {
      if (mYearsSearch.size() > 0) {
         return mYearsSearch.get(indexYears);
      }
      return "";
   }

}
