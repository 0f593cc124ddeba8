/*
 * Sets up a WebView for in-app pages. It turns on JavaScript, DOM storage and zoom, and loads
 * without cache. Finished page URLs are recorded in its own history list, with entries matched by
 * path, and webviewGoBack walks back through that list. Load progress drives the host's waiting
 * dialog, which may belong to an activity or a fragment. JavaScript alert and confirm calls are
 * shown as native dialogs. build must run before pages are loaded, and recycler drops the held
 * references when the host goes away.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.fragment.BaseFragment;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 通用WebView加载器
 *
 */
public class WebViewHelper {

	private WebView webView;
	private BaseFragment fragment;
	private BaseActivity activity;
	/**
	 * History of finished URLs, most recent last; no two entries share a URL path.
	 */
	private ArrayList<String> urlStack = new ArrayList<>();
	/**
	 * The activity constructor leaves this at 0; any other value makes progress handling use the
	 * fragment.
	 */
	private int type = 0;// 0 activity 1 fragment

	public WebViewHelper(BaseFragment fragment, WebView webView, int type) {

		this.fragment = fragment;
		this.webView = webView;
		this.type = type;
	}

	public WebViewHelper(BaseActivity activity, WebView webView) {

		this.activity = activity;
		this.webView = webView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	public void build() {
		webView.requestFocus();
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		this.webView.setHorizontalScrollBarEnabled(false);

		WebSettings webSetting = webView.getSettings();
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSetting.setPluginState(WebSettings.PluginState.ON);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBlockNetworkImage(false);
		webSetting.setDomStorageEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportZoom(true);
		// 隐藏ZoomControls
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
		// LOAD_NO_CACHE makes every load go to the network.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setAllowFileAccess(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true); // 支持自动加载图片
		webSetting.setDefaultTextEncodingName("utf-8");// 设置编码格式

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// The mixed-content mode only exists from API 21, hence the version check.
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {// 页面加载完毕后的动作
				super.onPageFinished(view, url);

				// History is built from completed loads, not from the WebView's own back list.
				addUrlStack(url);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书错误时由默认实现取消加载
				super.onReceivedSslError(view, handler, error);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);// 加载进度动作
				// Touches the dialog only while the host is still alive. Progress at or below 20
				// shows the waiting dialog if it is not already showing, and anything above 20
				// dismisses it; for example, 10 shows it and 50 hides it.
				if (type != 0 ? fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()
						: activity != null && !activity.isFinishing()) {
					if (type == 0) {
						LoadingCustom loadingCustom = activity.getLoadingCustom();
						if (progress <= 20) {
							if (loadingCustom != null && !loadingCustom.isShow()) {
								activity.showWaitingDialog();// 显示进度调
								webView.postDelayed(new Runnable() {
									@Override
									public void run() {
									}
								}, 7000);
							}
						} else {
							activity.dismWaitingDialog();
						}
					} else {
						LoadingCustom loadingCustom = fragment.getLoadingCustom();
						if (progress <= 20) {
							if (loadingCustom != null && !loadingCustom.isShow()) {
								fragment.showWaitingDialog();// 显示进度调
								webView.postDelayed(new Runnable() {
									@Override
									public void run() {
									}
								}, 7000);
							}
						} else {
							fragment.dismWaitingDialog();
						}
					}
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						view.getContext());
				builder.setTitle(view.getContext().getResources().getString(R.string.app_name))
						.setMessage(message)
						.setPositiveButton(R.string.btn_confirm, null);

				// 不需要绑定按键事件
				builder.setCancelable(false);
				AlertDialog dialog = builder.create();
				dialog.show();
				// Confirming at once lets the page's script continue without waiting for the
				// button, so the dialog only informs. Returning true suppresses the WebView's
				// default alert.
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						view.getContext());
				builder.setTitle(view.getContext().getResources().getString(R.string.app_name))
						.setMessage(message)
						.setPositiveButton(R.string.btn_confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										result.confirm();
									}
								}).setNeutralButton(R.string.btn_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										result.cancel();
									}
								});
				// Each way out of the dialog ends in either confirm or cancel, so the page's
				// script is never left waiting.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});

				// 禁止响应按back键的事件
				builder.setCancelable(false);
				builder.create().show();
				return true;
			}

		});

	}

	/**
	 * If an entry with the same path exists, every entry after it is removed and the new URL is
	 * not added. The decrement keeps the index in place after each removal. For example, [/a, /b,
	 * /c] plus /b?x=1 becomes [/a, /b], keeping the old /b entry.
	 */
	private void addUrlStack(String url) {

		boolean isExist = false;
		for (int i = 0; i < urlStack.size(); i++) {
			if (isExist) {
				urlStack.remove(i);
				i--;
			} else {
				if (getUrlPath(urlStack.get(i)).equals(getUrlPath(url))) {
					isExist = true;
				}
			}
		}
		if (!isExist) {
			urlStack.add(url);
		}
	}

	private String getUrlPath(String url) {
		try {
			URL urlpath = new URL(url);
			return urlpath.getPath();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads the activity's intent, so it depends on the activity constructor. If "isBackFinish" is
	 * false and there are at least two entries, it drops the current page and loads the one
	 * before. For example, [/a, /b] loads /a, and onPageFinished then finds /a at index 0 and
	 * leaves [/a]. Otherwise the activity is finished.
	 */
	public void webviewGoBack() {

		boolean isBackFinish = activity.getIntent().getBooleanExtra(
				"isBackFinish", false);
		if (!isBackFinish && urlStack.size() >= 2) {

			urlStack.remove(urlStack.size() - 1);
			String url = urlStack.get(urlStack.size() - 1);
			webView.loadUrl(url);
		} else {
			activity.finish();
		}
	}

	/**
	 * Clears the view and activity references; the helper should not be used after this.
	 */
	public void recycler() {
		webView = null;
		activity = null;
	}
}
