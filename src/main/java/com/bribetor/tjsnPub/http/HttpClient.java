package com.bribetor.tjsnPub.http;

import com.bribetor.tjsnPub.utils.Constants;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同步HTTP请求, through the shared client of the pool.
 */
public class HttpClient {

	private static final HttpClientPool pool = new SingleClient();

	/**
	 * Posts the parameters as a UTF-8 form and returns the answer's body (JSON from the server).
	 * An answer other than 200 throws.
	 */
	public static String getResPostJson(String url, Map<String, String> params) throws Exception {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, Constants.CHAR_SET));
		HttpResponse response = pool.getHttpClient().execute(post);
		String body = EntityUtils.toString(response.getEntity(), Constants.CHAR_SET);
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception("服务器响应错误: " + response.getStatusLine());
		}
		return body;
	}
}
