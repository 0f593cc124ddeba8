/*
 * Shows a web page inside a fragment: it uses the web view layout, hides any hint panel, wires the
 * WebView through WebViewHelper and hides the back arrow.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.view.WebViewHelper;

public class BaseWebFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;

    private WebViewHelper webViewHelper;

    @Override
    public void initViewData() {
        dismissDataOrNet();
        webViewHelper = new WebViewHelper(this, webView, 1);
        webViewHelper.build();
        // Needs iv_back in the layout, since the optional field is used here without a null check.
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
