// Replacement for Y_DividerItemDecoration's Y_DividerBuilder, written for this project from its callers; not the library's code.
package com.yanyusong.y_divideritemdecoration;

import android.support.annotation.ColorInt;

/** Sets each side's line (present, colour, thickness in dp, start and end padding in dp). */
public class Y_DividerBuilder {
    private Y_Divider.SideLine left = Y_Divider.NONE;
    private Y_Divider.SideLine top = Y_Divider.NONE;
    private Y_Divider.SideLine right = Y_Divider.NONE;
    private Y_Divider.SideLine bottom = Y_Divider.NONE;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        top = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, top, right, bottom);
    }
}
