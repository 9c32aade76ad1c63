/*
 * Callback contract with one method that receives a string tag.
 */
package com.bribetor.tjsnPub.activity.webwiew.util;

/**
 * 
* @ClassName: WebViewJavaScriptFunction
* 
*/
public interface WebViewJavaScriptFunction {
	 void onJsFunctionCalled(String tag); 
}
