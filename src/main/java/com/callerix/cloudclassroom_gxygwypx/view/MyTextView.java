/*
 * Draws a TextView's text justified: each line of the platform Layout except the last is redrawn
 * character by character, with the leftover width spread evenly across the gaps. onDraw does not
 * call super, so it replaces normal drawing but reuses the Layout's wrapping; lines ending in a
 * newline and the final line are drawn unchanged.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView扩展，文本两端对齐
 */
public class MyTextView extends AppCompatTextView {

    private int mViewWidth;
    private int mLineY;    //当前行的基线位置

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mViewWidth = getMeasuredWidth();

        String text = getText().toString();
        // The first baseline sits one text size below the top of the view, and each later line
        // adds textHeight.
        mLineY = 0;
        mLineY += getTextSize();

        Layout layout = getLayout();
        if (layout != null) {
            //Math.ceil()向上取整
            Paint.FontMetrics fm = paint.getFontMetrics();
            int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
            // Line step follows the layout spacing: ascent -30, descent 8, multiplier 1.2 and add
            // 4 give ceil(38) = 38, then 38 * 1.2 + 4 = 49.6, truncated to 49.
            textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // Natural width of the line; drawScaledText spreads the difference between it and
                // the view width.
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);

                // 如果是该段落的尾行则两端不对齐显示 或者根据字符串末尾是否有换行
                if (i < layout.getLineCount() - 1) {
                    //需要进行对其扩展的文本处理
                    if (needScale(line)) {
                        drawScaledText(canvas, lineStart, line, width);
                    } else {
                        canvas.drawText(line, 0, mLineY, paint);
                    }
                } else {
                    canvas.drawText(line, 0, mLineY, paint);
                }
                mLineY += textHeight;
            }
        }
    }

    /**
     * 逐字绘制一行，将剩余宽度平均分配到字符间隙中
     */
    private void drawScaledText(Canvas canvas, int lineStart, String lineText, float lineWidth) {
        // Gap size is (view width - natural width) / gaps: a 500 px view, a 440 px line and 13
        // characters give 12 gaps and 5 px each. Two leading spaces are drawn as one block and
        // removed first; two leading ideographic spaces (U+3000) are drawn unspaced and left out
        // of the gap count via start.
        float x = 0;

        // 判断是否为段落首行
        if (isFirstLineOfParagraph(lineStart, lineText)) {
            String blanks = "  ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            float bw = StaticLayout.getDesiredWidth(blanks, getPaint());
            x += bw;

            lineText = lineText.substring(2);
        }


        int gaps = lineText.length() - 1;

        int start = 0;
        if (lineText.length() > 2 && lineText.charAt(0) == '\u3000' && lineText.charAt(1) == '\u3000') {
            String blanks = lineText.substring(0, 2);
            float bw = StaticLayout.getDesiredWidth(blanks, getPaint());
            canvas.drawText(blanks, x, mLineY, getPaint());
            x += bw;
            start = 2;
        }

        float d = (mViewWidth - lineWidth) / (gaps - start);
        for (int i = start; i < lineText.length(); i++) {
            String c = String.valueOf(lineText.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, mLineY, getPaint());
            x += cw + d;
        }
    }

    /**
     * 通过行头空两格判断是否为段落起始行 可以根据需要进行修改
     */
    private boolean isFirstLineOfParagraph(int lineStart, String line) {
        // Requiring more than 3 characters keeps substring(2) in the caller in range.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * 末尾行不需要对齐
     */
    private boolean needScale(String line) {
        // A line ending in '\n' closes a paragraph and keeps natural spacing; null or empty lines
        // are never stretched.
        if (line == null || line.length() == 0) {
            return false;
        } else {
            return line.charAt(line.length() - 1) != '\n';
        }
    }

}
