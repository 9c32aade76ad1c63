package com.bribetor.tjsnPub.activity.webwiew;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.view.TopPanel;

public class MJavascriptInterface {

    private WebView webView;
    private String title;
	public TopPanel topPanel_;

    public MJavascriptInterface(WebView webView,String title) {
        this.webView = webView;
		this.title = title;
    }

    /**
     * Only methods with this annotation can be called from the page's script.
     */
    @JavascriptInterface
    public void showTitle(final String title) {
		Log.d("title=======",title);
		// The page calls this on the bridge thread: the panel is looked up in the activity's view
		// tree, which holds the WebView, and set on the UI thread.
		webView.post(new Runnable() {
			@Override
			public void run() {
				topPanel_ = (TopPanel) webView.getRootView().findViewById(R.id.topPanel) ;
				topPanel_.titleText.setText(title);
			}
		});
    }
	
}
