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
    public void showTitle(String title) {
		Log.d("title=======",title);
		// The panel is searched only among the WebView's own descendant views.
		topPanel_ = (TopPanel) webView.findViewById(R.id.topPanel) ;
		topPanel_.titleText.setText(title);
    }
	
}
