package com.callerix.cloudclassroom_gxygwypx.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文字按控件宽度手动换行：每行排到放不下的那个字之前就换行 (不按单词断行)，
 * 中英文混排时每行都能排满。
 */
public class autoSplitText {

    /**
     * 返回插入换行后的文字；控件还没有宽度或没有文字时返回 ""。
     */
    public static String autoSplitText(TextView tv) {
        String rawText = tv.getText().toString();
        Paint paint = tv.getPaint();
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(rawText)) return "";
        String[] rawLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (String rawLine : rawLines) {
            if (paint.measureText(rawLine) <= width) {
                sb.append(rawLine);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < rawLine.length(); i++) {
                    char ch = rawLine.charAt(i);
                    lineWidth += paint.measureText(String.valueOf(ch));
                    if (lineWidth <= width) {
                        sb.append(ch);
                    } else {
                        sb.append("\n");
                        lineWidth = 0;
                        i--;
                    }
                }
            }
            sb.append("\n");
        }
        // 去掉最后多加的换行
        if (!rawText.endsWith("\n")) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
