// Replacement for SmartRefreshLayout 1.x, written for this project from its callers; not the
// library's code. Reads no XML attributes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view (its child in the layout file), with a header above it and a
 * footer below it, made by the default creators. Pulling the content down from its top past the
 * header's height and letting go refreshes (OnRefreshListener); pulling it up from its end past the
 * footer's height, or scrolling a RecyclerView content to its end, loads more (OnLoadMoreListener).
 * The header / footer stay shown until finishRefresh / finishLoadMore. Load-more is on once a
 * listener is set, unless setEnableLoadMore chose otherwise; without enableLoadMoreWhenContentNotFull
 * a pull-up needs content taller than the layout.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    // a list shorter than the screen can load more too (the app's paged lists rely on it)
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;

    private RefreshState state = RefreshState.None;
    /** Offset of the content: > 0 shows the header, < 0 the footer. */
    private int spinner;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
    }

    private void setUp() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                    break;
                }
            }
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // Scrolling the list to its end loads more.
                        if (dy > 0 && state == RefreshState.None && enableLoadMore && !recyclerView.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
        applySpinner(spinner);
    }

    // ---- measuring and layout ----

    private boolean isContent(View child) {
        return (header == null || child != header.getView()) && (footer == null || child != footer.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (isContent(child)) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(0, spinner - ch, cw, spinner);
            } else if (footer != null && child == footer.getView()) {
                child.layout(0, height + spinner, cw, height + spinner + ch);
            } else {
                int left = getPaddingLeft(), top = getPaddingTop() + spinner;
                child.layout(left, top, left + Math.min(cw, width), top + ch);
            }
        }
    }

    private int headerHeight() {
        return header == null ? 0 : Math.max(header.getView().getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return footer == null ? 0 : Math.max(footer.getView().getMeasuredHeight(), 1);
    }

    /**
     * The content is moved at once in this stub, with no animation, unlike the library, which
     * animates the header and footer open and shut.
     */
    private void applySpinner(int value) {
        spinner = value;
        if (header != null) header.getView().setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        if (footer != null) footer.getView().setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (old == newState) return;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    // ---- touch ----

    private boolean contentCanScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private boolean canPullUp() {
        return enableLoadMore && !contentCanScroll(1)
                && (enableLoadMoreWhenContentNotFull || contentCanScroll(-1));
    }

    private boolean contentBlocked() {
        return (state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading);
    }

    /** Starts a drag when the move goes past the slop in a direction the layout can pull. */
    private boolean startsDrag(float dy) {
        if (state != RefreshState.None) return false;
        if (dy > touchSlop && enableRefresh && !contentCanScroll(-1)) return true;
        return dy < -touchSlop && canPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getY() - downY)) dragging = true;
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (!dragging && !startsDrag(dy)) return true;
                dragging = true;
                // The content follows half the finger's travel in a straight line in this stub,
                // unlike the library, whose drag is damped more strongly the further it is pulled.
                int offset = (int) (dy / 2);
                if (offset > 0 && enableRefresh) {
                    applySpinner(offset);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && enableLoadMore) {
                    applySpinner(offset);
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    applySpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad) {
                    setState(RefreshState.None);
                    applySpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- refreshing and loading ----

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        applySpinner(headerHeight());
        if (refreshListener != null) refreshListener.onRefresh(this);
        else finishRefresh();
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        applySpinner(-footerHeight());
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        else finishLoadMore();
    }

    /** As if the user had pulled the content down and let go. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        startRefresh();
        return true;
    }

    /** As if the user had pulled the content up at its end and let go. */
    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore) return false;
        startLoadMore();
        return true;
    }

    private void finish(final boolean refresh, int delayed) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (state != (refresh ? RefreshState.Refreshing : RefreshState.Loading)) return;
                setState(RefreshState.None);
                applySpinner(0);
            }
        };
        if (delayed > 0) postDelayed(end, delayed);
        else end.run();
    }

    @Override
    public RefreshLayout finishRefresh() {
        finish(true, 0);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(true, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored in this stub, and the header closes the same way either way,
        // unlike the library, which hands it to the header so that a failed refresh can be shown
        // as such.
        finish(true, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        finish(false, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finish(false, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored in this stub, and the footer closes the same way either way,
        // unlike the library, which hands it to the footer so that a failed load can be shown as
        // such.
        finish(false, 0);
        return this;
    }

    // ---- switches ----

    @Override
    public RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        primaryColors = colors;
        if (header != null) header.setPrimaryColors(colors);
        if (footer != null) footer.setPrimaryColors(colors);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }
}
