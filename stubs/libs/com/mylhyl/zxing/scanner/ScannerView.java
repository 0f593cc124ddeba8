// Stand-in for the zxing scanner view library's ScannerView (a camera device), written for this
// project from its callers; not the library's code. There is no camera: the view draws the scan
// frame and tip, and deliverResult hands a code to the listener as if the camera had read it.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * Scans while resumed (between onResume and onPause). After a code is reported it scans no more
 * until restartPreviewAfterDelay has waited its delay, like the camera preview it stands for.
 */
public class ScannerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private boolean resumed;
    private boolean waitingRestart;

    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            waitingRestart = false;
        }
    };

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Scans again after delayMillis. */
    public void restartPreviewAfterDelay(long delayMillis) {
        removeCallbacks(restart);
        waitingRestart = true;
        postDelayed(restart, delayMillis);
    }

    /**
     * Not a call of the app: the camera's part. Reports this code to the listener, parsed by zxing,
     * when the view is scanning and the code's format is one it accepts; returns whether it did.
     */
    public boolean deliverResult(Result rawResult) {
        if (listener == null || !resumed || waitingRestart || !accepts(rawResult.getBarcodeFormat())) return false;
        waitingRestart = true;
        listener.onScannerCompletion(rawResult, ResultParser.parseResult(rawResult), null);
        return true;
    }

    private boolean accepts(BarcodeFormat format) {
        if (options.scanModes == null || options.scanModes.length == 0) return true;
        for (BarcodeFormat f : options.scanModes) {
            if (f == format) return true;
        }
        return false;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.frameStrokeColor);
        paint.setStrokeWidth(dp(options.frameStrokeWidth));
        canvas.drawRect(left, top, left + side, top + side, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.frameCornerColor);
        float len = dp(16), w = dp(4);
        canvas.drawRect(left, top, left + len, top + w, paint);
        canvas.drawRect(left, top, left + w, top + len, paint);
        canvas.drawRect(left + side - len, top, left + side, top + w, paint);
        canvas.drawRect(left + side - w, top, left + side, top + len, paint);
        canvas.drawRect(left, top + side - w, left + len, top + side, paint);
        canvas.drawRect(left, top + side - len, left + w, top + side, paint);
        canvas.drawRect(left + side - len, top + side - w, left + side, top + side, paint);
        canvas.drawRect(left + side - w, top + side - len, left + side, top + side, paint);
        paint.setColor(options.laserLineColor);
        canvas.drawRect(left + w, top + side / 2 - dp(1), left + side - w, top + side / 2 + dp(1), paint);
        if (options.tipText != null && !options.tipText.isEmpty()) {
            paint.setColor(options.tipTextColor);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.tipTextSize, getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(options.tipText, getWidth() / 2f, top + side + dp(32), paint);
        }
    }
}
