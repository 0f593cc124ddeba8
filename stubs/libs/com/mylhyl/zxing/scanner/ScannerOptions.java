// Stand-in for the zxing scanner view library's ScannerOptions, written for this project from its
// callers; not the library's code.
package com.mylhyl.zxing.scanner;

import com.google.zxing.BarcodeFormat;

/** How the scanner frame looks and which code formats it accepts. Colours are ARGB, sizes dp / sp. */
public class ScannerOptions {
    int frameStrokeColor = 0xFFFFFFFF;
    int frameStrokeWidth = 1;
    int frameCornerColor = 0xFF00FF00;
    int laserLineColor = 0xFF00FF00;
    String tipText = "";
    int tipTextSize = 15;
    int tipTextColor = 0xFFFFFFFF;
    BarcodeFormat[] scanModes;

    private ScannerOptions() {
    }

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setFrameStrokeColor(int color) {
            options.frameStrokeColor = color;
            return this;
        }

        public Builder setFrameStrokeWidth(int widthDp) {
            options.frameStrokeWidth = widthDp;
            return this;
        }

        public Builder setFrameCornerColor(int color) {
            options.frameCornerColor = color;
            return this;
        }

        public Builder setLaserLineColor(int color) {
            options.laserLineColor = color;
            return this;
        }

        public Builder setTipText(String text) {
            options.tipText = text;
            return this;
        }

        public Builder setTipTextSize(int sizeSp) {
            options.tipTextSize = sizeSp;
            return this;
        }

        public Builder setTipTextColor(int color) {
            options.tipTextColor = color;
            return this;
        }

        /** Only codes of these formats are reported; none given means all. */
        public Builder setScanMode(BarcodeFormat... formats) {
            options.scanModes = formats;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
