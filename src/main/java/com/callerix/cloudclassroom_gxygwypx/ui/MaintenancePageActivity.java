/*
 * Shows a web page in a WebView, using the address in interfacesBean.under_construction_url. The
 * WebViewHelper is built before the page loads, and callDestroy recycles it.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.webkit.WebView;

import butterknife.BindView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.HomeListener;
import com.callerix.cloudclassroom_gxygwypx.view.WebViewHelper;

public class MaintenancePageActivity extends BaseActivity {
    private HomeListener homeListener;

    @BindView(R.id.webView)
    WebView webView;

    private WebViewHelper webViewHelper;

    @Override
    public void initViewData() {
        webViewHelper = new WebViewHelper(this, webView);
        webViewHelper.build();
        // Configuration from webViewHelper.build is in place before this load starts.
        webView.loadUrl(interfacesBean.under_construction_url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_page;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // The helper is recycled after super.callDestroy and then set to null.
        webViewHelper.recycler();
        webViewHelper=null;
    }
}
