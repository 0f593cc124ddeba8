/*
 * Shows a course's ScormBean rows in a list whose look and behaviour depend on a display mode
 * passed in as type. Mode 1 shows check images on parent rows, and tapping a row adds it to or
 * removes it from checkBeanSet. Mode 3 switches to a transparent-background colour scheme. Modes 0
 * and 1 show the right-hand area. Each bind reads the row's download status from DatabaseManage
 * and shows it as text. One row, selectPosition, is highlighted while the course has a nonzero
 * user_course_id, and setActivity must be called before any mode-1 tap, because taps call back
 * into the activity.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatus;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectDownloadAdapter extends BaseQuickAdapter<ScormBean, BaseViewHolder> {

    /**
     * Display mode; convert only tests for the values 0, 1 and 3.
     */
    private int type;
    /**
     * Rows chosen in mode 1; a tap toggles membership, and a member row gets a disabled check
     * image.
     */
    public Set<ScormBean> checkBeanSet = new HashSet<>();
    /**
     * Adapter position drawn with the selection icon and colour.
     */
    private int selectPosition;
    public CourseBean courseBean;
    public DownloadSelectActivity activity;
    /**
     * The same list handed to the base adapter, kept so convert can look at the row after the
     * current one.
     */
    private List<ScormBean> list;

    public SelectDownloadAdapter(int layoutResId, @Nullable List<ScormBean> data, @Nullable int type, int selectPosition,
            CourseBean courseBean) {
        super(layoutResId, data);
        this.type = type;
        this.selectPosition = selectPosition;
        this.courseBean = courseBean;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScormBean item) {
        // Layout position, compared with selectPosition and used as the index into list for the
        // look-ahead below.
        final int position = holder.getLayoutPosition();
        final int listSize = list.size();
        final ScormBean scormBean = item;
        TextView scoName = (TextView) holder.getView(R.id.sco_name);
        ImageView check = (ImageView) holder.getView(R.id.img_check);
        ImageView draw = (ImageView) holder.getView(R.id.iv_pic);
        holder.setText(R.id.sco_name, scormBean.sco_name);
        // Only parent rows (is_child 0) in mode 1 get a check, and those whose own type is 3 keep
        // the space but hide it (INVISIBLE); every other case removes it (GONE).
        check.setVisibility((type == 1 && scormBean.is_child == 0) ?
                (scormBean.type == 3 ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        scoName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scormBean.is_child == 0 ? 16 : 17);
        draw.setVisibility(scormBean.is_child == 0 ? View.VISIBLE : View.GONE);
        holder.setBackgroundColor(R.id.item_view, type != 3 ? 0xffffffff : 0x00000000);
        if (type == 3)
            holder.setBackgroundColor(R.id.ll_view, 0x00000000);
        // A row is highlighted only if it sits at selectPosition and user_course_id is nonzero,
        // taking the yellow icon in mode 3 and the plain selection icon otherwise; every other row
        // gets the unchecked icon.
        int drawableId = (selectPosition == position && courseBean.user_course_id != 0) ? (type == 3 ? R.mipmap.iv_directory_yel_selection : R.mipmap.iv_directory_selection) : R.mipmap.iv_directory_unchecked;
        holder.setImageResource(R.id.iv_pic, drawableId);
        // Unhighlighted rows take dark grey (child) or grey (parent) outside mode 3, and white
        // (child) or grey-white (parent) in mode 3.
        int colorRes = (selectPosition == position && courseBean.user_course_id != 0) ? (type == 3 ? MyApplication.getColorResid(R.color.colorLabel) : MyApplication.getColorResid(R.color.colorMainTone)) : (type != 3 ?
                MyApplication.getColorResid(item.is_child == 1 ? R.color.colorDarkGrey : R.color.colorGrey) : (item.is_child == 1 ?
                0xffffffff : MyApplication.getColorResid(R.color.colorGreyWhite)));
        holder.setTextColor(R.id.sco_name, colorRes);
        View parent_view = holder.getView(R.id.parent_view);
        View line_child = holder.getView(R.id.line_child);
        View line = holder.getView(R.id.line);
        // Child rows show parent_view and line, while parent rows show line_child instead.
        parent_view.setVisibility(item.is_child == 1 ? View.VISIBLE : View.GONE);
        parent_view.setBackgroundResource(type != 3 ? R.color.gray_triangle_other_bg : R.color.bg_gray_triangle_other_bg);
        line.setVisibility(item.is_child == 1 ? View.VISIBLE : View.GONE);
        line.setBackgroundResource(type != 3 ? R.color.gray_triangle_other_bg : R.color.bg_gray_triangle_other_bg);
        line_child.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
        line_child.setBackgroundResource(type != 3 ? R.color.gray_triangle_other_bg : R.color.bg_gray_triangle_other_bg);
        // A parent row followed directly by a child hides its bottom line; for rows [parent,
        // child], position 0 sees is_child 1 at position 1, so line_child becomes GONE.
        if (position < listSize - 1) {
            if (list.get(position + 1).is_child == 1 && item.is_child == 0) {
                line_child.setVisibility(View.GONE);
            } else {
                line_child.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
            }
        } else if (position == listSize - 1) {
            line_child.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
        }

        // Stays 0 when either id is null, which also leaves the row selectable in mode 1.
        int status = 0;
        if (item.sco_id != null && item.course_id != null) {
            status = DatabaseManage.getDownloadScormStatus(item.sco_id, item.course_id);
        }
        holder.setText(R.id.tv_download_status, DownloadStatus.StatusToString(status, type));
        // The status text is shown for every row in mode 1, but in mode 0 only when status is 5.
        holder.setVisible(R.id.tv_download_status, (type == 1) || (type == 0 && status == 5));
        holder.setVisible(R.id.rl_right, type == 1 || type == 0);
        // Check enabled only for status 0 rows not yet in checkBeanSet.
        holder.getView(R.id.img_check).setEnabled(status == 0 && !checkBeanSet.contains(item));
        if (type == 3)
            holder.setVisible(R.id.tv_download_status, false);
        if (type == 1) {
            // Copied into a final local so the click listener can read it.
            final int status2 = status;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only non-type-3 rows with status 0 toggle; the activity is then told to
                    // recheck its all-selected state, and the row is rebound so its check image
                    // updates.
                    if (type == 1 && scormBean.type != 3 && status2 == 0) {
                        if (checkBeanSet.contains(scormBean)) {
                            checkBeanSet.remove(scormBean);
                        } else {
                            checkBeanSet.add(scormBean);
                        }
                        activity.isAllCheck();
                        notifyItemChanged(holder.getLayoutPosition());
                    }
                }
            });
        }
        StringUtils.setTextview((TextView)holder.getView(R.id.sco_name));
    }

    /**
     * Rebinds every row, since both the old and the new highlighted rows change.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Must be set before a tap in mode 1, because the click handler calls activity.isAllCheck().
     */
    public void setActivity(DownloadSelectActivity activity) {
        this.activity = activity;
    }
}
