/*
 * Shows each rating category with its name, numeric score and five star views, lighting the stars
 * the score reaches. All five stars are registered as child clicks so the hosting screen can react
 * to a tap on any star.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.ui.SubmitCommentActivity;

import java.util.ArrayList;
import java.util.List;

public class RatingAdapter extends BaseQuickAdapter<JEvaluateBean.Rating, BaseViewHolder> {

    public RatingAdapter(List<JEvaluateBean.Rating> data) {
        super(R.layout.item_rating, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JEvaluateBean.Rating item) {
        helper.setText(R.id.tv_name, item.rating_name);
        helper.setText(R.id.tv_score, item.score + "分");

        List<View> list = new ArrayList<>();
        list.add(helper.getView(R.id.star1));
        list.add(helper.getView(R.id.star2));
        list.add(helper.getView(R.id.star3));
        list.add(helper.getView(R.id.star4));
        list.add(helper.getView(R.id.star5));
        helper.addOnClickListener(R.id.star1).addOnClickListener(R.id.star2).addOnClickListener(R.id.star3)
                .addOnClickListener(R.id.star4).addOnClickListener(R.id.star5);

        for (int i = 0; i < list.size(); i++) {
            // Star i is lit when the score exceeds i fifths of maxScore. For example, with
            // maxScore 10 and score 6 the thresholds are 0, 2, 4, 6 and 8, so three stars light; a
            // score of 0 lights none.
            if ((SubmitCommentActivity.maxScore * i / 5) < item.score) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
    }
}
