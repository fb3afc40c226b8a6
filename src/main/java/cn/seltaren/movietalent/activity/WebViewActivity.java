/*
 * Displays a web page in an embedded WebView with a toolbar for back, forward, stop and refresh.
 * The URL comes from the INTENT_ACTION_URL extra or, when that is missing, the intent's data URI;
 * the title comes from INTENT_ACTION_TITLE and is later replaced by the page's own title.
 * MyWebViewClient keeps every navigation inside this view, and at each page start and finish it
 * updates back/forward enablement and swaps the refresh button with the progress bar.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.seltaren.movietalent.R;

public class WebViewActivity extends Activity {

	public static final String INTENT_ACTION_TITLE = "cn.lmobile.sxgd.webview.title";
	public static final String INTENT_ACTION_URL = "cn.lmobile.sxgd.webview.url";

	private WebView mWebView;
	private String mTitle, mUrl;

	private View mToolbarView, mRefreshView;
	private View mBackView, mForwardView;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mTitle = intent.getStringExtra(INTENT_ACTION_TITLE);
		mUrl = intent.getStringExtra(INTENT_ACTION_URL);
		// Falling back to the data URI lets the activity also open a URI carried in the intent's
		// data.
		if (mUrl == null) {
			mUrl = intent.getDataString();
		}
		if (mTitle != null) {
			setTitle(mTitle);
		}

		setContentView(R.layout.activity_webview);
		mToolbarView = findViewById(R.id.ll_webview_toolbar);
		mRefreshView = findViewById(R.id.ibtn_webview_refresh);
		mProgressBar = (ProgressBar)findViewById(R.id.pb_webview_loading);
		mBackView = findViewById(R.id.ibtn_webview_toolbar_back);
		mForwardView = findViewById(R.id.ibtn_webview_toolbar_forward);
		// Both buttons start disabled because there is no history yet; setBackForwardState updates
		// them as pages load.
		mBackView.setEnabled(false);
		mForwardView.setEnabled(false);
		mWebView = (WebView) findViewById(R.id.wb_webview);
		
		WebSettings ws = mWebView.getSettings();
		ws.setSupportZoom(true);
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);

		// Overview mode, a wide viewport and an initial scale of 1 together start a page fully
		// zoomed out to the screen width.
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setInitialScale(1);
		mWebView.loadUrl(mUrl);
	}

	/**
	 * These public handlers take a View, the signature that android:onClick in a layout requires.
	 */
	public void onBackClick(View v) {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}
	}

	public void onForwardClick(View v) {
		if (mWebView.canGoForward()) {
			mWebView.goForward();
		}
	}

	public void onStopClick(View v) {
		mWebView.stopLoading();
	}

	public void onRefreshClick(View v) {
		mWebView.reload();
	}
	
	public void onShareClick(View v) {
	}

	private void setBackForwardState() {
		if (mWebView.canGoBack()) {
			mBackView.setEnabled(true);
		} else {
			mBackView.setEnabled(false);
		}
		
		if (mWebView.canGoForward()) {
			mForwardView.setEnabled(true);
		} else {
			mForwardView.setEnabled(false);
		}
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps links inside this WebView instead of
			// handing them to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			setBackForwardState();
			// While a page loads, the progress bar takes the refresh button's place;
			// onPageFinished swaps them back.
			mRefreshView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setBackForwardState();
			mRefreshView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The page's own title replaces any title passed in the intent.
			WebViewActivity.this.setTitle(title);
			super.onReceivedTitle(view, title);
		}
	}
}
