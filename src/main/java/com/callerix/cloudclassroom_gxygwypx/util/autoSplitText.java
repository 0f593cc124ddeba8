/*
 * Rewraps a TextView's text character by character against its content width, measured with the
 * view's own Paint. It returns a string with explicit line breaks that the caller can set back on
 * the view.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 按 TextView 的可用宽度手动换行：每行放到刚好不超出宽度为止，再插入换行符，
 * 避免中英文混排时系统按单词换行留下大片空白。原有的换行保留。
 */
public class autoSplitText {

    /**
     * 返回换好行的文字；宽度还未知 (0) 时返回 ""，调用方保持原文字不变。
     */
    public static String autoSplitText(TextView tv) {
        String rawText = tv.getText().toString();
        Paint paint = tv.getPaint();
        // Padding is excluded from the width; before layout getWidth is 0, so the result is zero
        // or negative.
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (width <= 0) return "";

        // Carriage returns are dropped so that \r\n counts as one break, and the -1 limit keeps
        // trailing empty lines, so "a\n" stays two lines.
        String[] rawLines = rawText.replaceAll("\r", "").split("\n", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rawLines.length; i++) {
            String line = rawLines[i];
            // A line that fits whole is copied unchanged and never split.
            if (paint.measureText(line) <= width) {
                sb.append(line);
            } else {
                float lineWidth = 0;
                for (int c = 0; c < line.length(); c++) {
                    char ch = line.charAt(c);
                    // Widths are summed per character, which can differ slightly from measuring
                    // the whole run at once.
                    float charWidth = paint.measureText(String.valueOf(ch));
                    // 一行至少放一个字，即使它比整行还宽
                    if (lineWidth + charWidth <= width || lineWidth == 0) {
                        sb.append(ch);
                        lineWidth += charWidth;
                    } else {
                        sb.append('\n');
                        lineWidth = 0;
                        // c-- retries the same character on the new line, where lineWidth == 0
                        // ensures it is placed. For example, with width 30 and characters 12 wide,
                        // two fit (24), the third would reach 36, so a break is inserted and it
                        // starts the next line.
                        c--;
                    }
                }
            }
            // A break goes between the original lines but not after the last one.
            if (i < rawLines.length - 1) sb.append('\n');
        }
        return sb.toString();
    }
}
