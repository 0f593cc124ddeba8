/*
 * Shows finished downloads as one flat list that mixes course-level rows (is_child 0) and unit
 * rows (is_child 1). Each row's icon, text size, separators and checkbox depend on that flag and
 * on the next row's flag. The activity's isEdit flag switches taps between two modes. In edit
 * mode, a tap adds or removes a course row in checkBeanSet and reports back through
 * activity.isAllCheck. Outside edit mode, a tap on a course row looks the course up in
 * DatabaseManage. It then either opens the detail screen or asks the activity to show a course
 * list.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadedActivity;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadFinishAdapter extends BaseQuickAdapter<ScormBean, BaseViewHolder> {

    private final DownloadedActivity activity;
    /**
     * Public so the activity can read the selection. Membership relies on ScormBean's equals and
     * hashCode.
     */
    public Set<ScormBean> checkBeanSet = new HashSet<>();

    /**
     * Holds the same list object as the adapter data. convert uses it to look at the following
     * row.
     */
    private List<ScormBean> list = new ArrayList<>();

    public DownloadFinishAdapter(@Nullable List<ScormBean> data, DownloadedActivity activity) {
        super(R.layout.item_child_group, data);
        this.activity = activity;
        this.list = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ScormBean item) {
        final int position = helper.getLayoutPosition();
        int size = list != null ? list.size() : 0;

        // Both start hidden and are set from is_child just below.
        helper.setVisible(R.id.parent_view, false);
        helper.setVisible(R.id.line, false);

        TextView tvSco = (TextView) helper.getView(R.id.sco_name);

        ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
        ivPic.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);

        helper.setText(R.id.sco_name, item.sco_name);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: 15 for course rows, 16 for unit rows.
        tvSco.setTextSize(1, item.is_child == 0 ? 15 : 16);

        // 添加选择
        ((ImageView) helper.getView(R.id.img_check)).setVisibility(item.is_child == 0 && activity.isEdit ? View.VISIBLE : View.GONE);

        View view = helper.getView(R.id.parent_view);
        View tvLineChild = helper.getView(R.id.line_child);
        View tvLine = helper.getView(R.id.line);
        view.setVisibility(item.is_child == 1 ? View.VISIBLE : View.GONE);
        tvLine.setVisibility(item.is_child == 1 ? View.VISIBLE : View.GONE);
        tvLineChild.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
        // A course row followed by a unit row hides its own separator. For example, rows [0, 1]
        // hide line_child on row 0. Rows [0, 0] keep it, and the last row keeps it if it is a
        // course row.
        if (position < size - 1) {
            if (list.get(position + 1).is_child == 1 && item.is_child == 0) {
                tvLineChild.setVisibility(View.GONE);
            } else {
                tvLineChild.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
            }
        } else if (position == size - 1) {
            tvLineChild.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
        }

        // A selected row disables img_check, and an unselected row enables it.
        if (checkBeanSet.contains(item)) {
            helper.getView(R.id.img_check).setEnabled(false);
        } else {
            helper.getView(R.id.img_check).setEnabled(true);
        }

        helper.getView(R.id.tv_download_status).setVisibility(View.GONE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, only course rows toggle. The row is rebound so its checkbox
                // matches the set, and the normal open action is skipped.
                if (activity.isEdit && item.is_child == 0) {
                    if (checkBeanSet.contains(item)) {
                        checkBeanSet.remove(item);
                    } else {
                        checkBeanSet.add(item);
                    }
                    activity.isAllCheck();
                    notifyItemChanged(helper.getAdapterPosition());
                    return;
                }

                if (item.is_child == 0) {
                    CourseBean bean = DatabaseManage.getCourse(item.course_id);
                    List<CourseBean> list = DatabaseManage.getCourseAllTOId(bean);
                    // A null result or any count other than exactly one goes to the activity's
                    // picker. Only a single match opens the course directly.
                    if (list == null || list.size() != 1) {
                        activity.popCourseList(list, item);
                    } else {
                        startCoursePage(bean, item);
                    }
                }
            }
        });
        StringUtils.setTextview(tvSco);
    }

    private void startCoursePage(CourseBean bean, ScormBean scormBean) {
        CourseDetailActivity.startCourseActivity(activity, bean, scormBean);
    }

}
