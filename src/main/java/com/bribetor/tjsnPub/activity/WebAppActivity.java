package com.bribetor.tjsnPub.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.webwiew.MJavascriptInterface;
import com.bribetor.tjsnPub.utils.Constants;
import com.bribetor.tjsnPub.utils.StringHelper;

/**
 * Web应用页面: shows the page of the "url" extra; a "sessionId" extra (from login) goes with its
 * requests as the session cookie. The page's script calls window.android.showTitle(title).
 */
public class WebAppActivity extends BaseActivity {

	public static final String JS_INTERFACE_NAME = "android";
	public static final String SESSION_COOKIE = "JSESSIONID";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initTopPanel(R.id.topPanel, getString(R.string.app_name), Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);

		String url = getIntent().getStringExtra("url");
		String sessionId = getIntent().getStringExtra("sessionId");
		if (StringHelper.isNotBlank(sessionId)) {
			CookieManager.getInstance().setCookie(url, SESSION_COOKIE + "=" + sessionId);
		}
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new MJavascriptInterface(webView, ""), JS_INTERFACE_NAME);
		// links stay in this WebView
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
