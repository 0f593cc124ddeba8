// Stand-in for the zxing scanner view library's OnScannerCompletionListener, written for this
// project from its callers; not the library's code.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/** Gets each scanned code: the raw result, zxing's parse of it, and the code's picture (null here). */
public interface OnScannerCompletionListener {
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
