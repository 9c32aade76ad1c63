/*
 * Instrumentation tests that send a GET and a POST through AsyncHttpclient with JSON response
 * handlers. They make no assertions, so the outcomes show up only in the log.
 */
package test;

import com.bribetor.tjsnPub.http.AsyncHttpclient;
import com.bribetor.tjsnPub.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpclientTest extends BaseTest{
	
	/**
	 * onSuccess expects the response to hold a weatherinfo object containing a temp1 string.
	 */
	private String getUrl = "http://www.weather.com.cn/data/cityinfo/101010100.html";
	
	private String postUrl = "http://203.0.113.10:8081/userLogin";
	
	public void testGet() throws Exception{
		AsyncHttpclient.get(getUrl, new RequestParams(), new JsonHttpResponseHandler(){
			@Override
			public void onStart() {
				LogUtils.d("开始get请求……");
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtils.d("get请求失败……");
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				LogUtils.d(response.toString());
				try {
					// A missing key throws JSONException, which is caught and printed.
					LogUtils.d(response.getJSONObject("weatherinfo").toString());
					LogUtils.d(response.getJSONObject("weatherinfo").getString("temp1"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		},false);
	}
	
	public void testPost()throws Exception{
		RequestParams params = new RequestParams();
		// The whole login record goes in one form field as a string whose quotes are
		// backslash-escaped.
		params.put("login_name", "{\\\"streamingNo\\\":\\\"20140403225535123123456789012345\\\",\\\"user_name\\\":\\\"10000000000\\\",\\\"password\\\":\\\"PASSWORD_PLACEHOLDER\\\",\\\"sign\\\":\\\"SIGN_PLACEHOLDER\\\"}");
		AsyncHttpclient.post(postUrl, params, new JsonHttpResponseHandler(){
			@Override
			public void onStart() {
				LogUtils.d("开始post");
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Logs at error level only; the status and body are dropped.
				LogUtils.e("post失败");
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				LogUtils.d(response.toString());
			}
			
		},false);
	}

}
