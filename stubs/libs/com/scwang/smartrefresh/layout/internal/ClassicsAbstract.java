// Replacement for SmartRefreshLayout 1.x (shared part of its classic header and footer), written for this project; not the library's code.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A row with a progress spinner (shown while working) and a text telling the state. */
public abstract class ClassicsAbstract<T extends ClassicsAbstract> extends LinearLayout {
    protected final ProgressBar progressView;
    protected final TextView titleText;

    public ClassicsAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(dp(20), dp(20)));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        addView(titleText, lp);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The spinner's size in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float dp) {
        LayoutParams lp = (LayoutParams) progressView.getLayoutParams();
        lp.width = lp.height = dp(dp);
        progressView.setLayoutParams(lp);
        return (T) this;
    }

    @NonNull
    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) titleText.setTextColor(colors[1]);
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        CharSequence text = textFor(newState);
        if (text != null) titleText.setText(text);
        progressView.setVisibility(newState == RefreshState.Refreshing || newState == RefreshState.Loading ? VISIBLE : GONE);
    }

    /** The text for this state, or null to keep the current one. */
    protected abstract CharSequence textFor(RefreshState state);
}
