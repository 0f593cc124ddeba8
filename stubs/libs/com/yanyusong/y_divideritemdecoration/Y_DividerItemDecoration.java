// Replacement for Y_DividerItemDecoration, written for this project from its callers; not the library's code.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration whose subclass tells, per item position, which lines to draw around the item:
 * each line takes its thickness as space beside the item and is painted in its colour, shortened by
 * its start / end padding.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int size(Y_Divider.SideLine line) {
        return line.isHave ? px(line.widthDp) : 0;
    }

    private Y_Divider dividerOf(View child) {
        int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = getDivider(position);
        return divider != null ? divider : new Y_DividerBuilder().create();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider d = dividerOf(view);
        outRect.set(size(d.left), size(d.top), size(d.right), size(d.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider d = dividerOf(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = child.getLeft() - lp.leftMargin, t = child.getTop() - lp.topMargin;
            int r = child.getRight() + lp.rightMargin, b = child.getBottom() + lp.bottomMargin;
            // left and right lines run from top to bottom; top and bottom lines run from left to right
            draw(c, d.left, l - size(d.left), t + px(d.left.startPaddingDp), l, b - px(d.left.endPaddingDp));
            draw(c, d.right, r, t + px(d.right.startPaddingDp), r + size(d.right), b - px(d.right.endPaddingDp));
            draw(c, d.top, l - size(d.left) + px(d.top.startPaddingDp), t - size(d.top), r + size(d.right) - px(d.top.endPaddingDp), t);
            draw(c, d.bottom, l - size(d.left) + px(d.bottom.startPaddingDp), b, r + size(d.right) - px(d.bottom.endPaddingDp), b + size(d.bottom));
        }
    }

    private void draw(Canvas c, Y_Divider.SideLine line, int left, int top, int right, int bottom) {
        if (!line.isHave || line.color == 0 || right <= left || bottom <= top) return;
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
