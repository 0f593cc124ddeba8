// Replacement for Y_DividerItemDecoration's Y_Divider, written for this project from its callers; not the library's code.
package com.yanyusong.y_divideritemdecoration;

/** The lines drawn on the four sides of one item (made by Y_DividerBuilder). */
public class Y_Divider {
    /** One side's line: colour, thickness and the paddings at its two ends, in dp. */
    static class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    static final SideLine NONE = new SideLine(false, 0, 0, 0, 0);

    final SideLine left;
    final SideLine top;
    final SideLine right;
    final SideLine bottom;

    Y_Divider(SideLine left, SideLine top, SideLine right, SideLine bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
