/*
 * Renders popup options in one of two styles chosen by showType: 0 uses the playback colours, 1 a
 * left-aligned, larger-text list on the action background in grey shades. The selected position is
 * highlighted and can be moved with setSelectPosition, which rebinds all rows.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class PopupObjectAdapter extends BaseAdapter<String, BaseViewHolder> {

    private int selectPosition;
    /**
     * Only 0 and 1 are styled; any other value sets the text alone and leaves the layout's
     * colours.
     */
    private int showType;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public PopupObjectAdapter(List<String> data, int selectPosition, int showType) {
        super(R.layout.item_popupwindow_play, data);
        this.selectPosition = selectPosition;
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        LinearLayout layout = helper.getView(R.id.ll_tv);
        if(showType==1){
            tvName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            // Padding here is in pixels while the text size below is in dp, so the indent scales
            // differently across screens.
            tvName.setPadding(16,0,0,0);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        }
        if(showType==0){
            layout.setBackgroundColor(MyApplication.getColorResid(R.color.bg_tv_play));
        }else if(showType==1){
            layout.setBackgroundColor(MyApplication.getColorResid(R.color.colorActionBg));
        }
        tvName.setText(item);
        // With showType 1 the selected text uses the darker grey and the rest the lighter grey;
        // for example selectPosition 2 darkens only the third row.
        if (helper.getLayoutPosition() == selectPosition) {
            if(showType==0){
                tvName.setTextColor(MyApplication.getColorResid(R.color.bg_select_play));
            }else if(showType==1){
                tvName.setTextColor(MyApplication.getColorResid(R.color.colorDarkGrey));
            }
        } else {
            if(showType==0){
                tvName.setTextColor(MyApplication.getColorResid(R.color.bg_white));
            }else if(showType==1){
                tvName.setTextColor(MyApplication.getColorResid(R.color.colorLightGrey));
            }
        }
    }
}
