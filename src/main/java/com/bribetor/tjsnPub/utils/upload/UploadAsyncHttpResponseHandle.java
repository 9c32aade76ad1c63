/*
 * Adapts the async HTTP client's callbacks for one upload request to an UploadTaskListener and
 * tags each callback with the position given at construction. Success and failure bodies are
 * rebuilt as UTF-8 text and passed on, and an absent body becomes an empty string. Progress goes
 * to either the one-argument or the positioned listener method, chosen by the method value, and
 * retries are passed on with the position. Every forward is skipped when the listener is null.
 */
package com.bribetor.tjsnPub.utils.upload;

import com.bribetor.tjsnPub.utils.upload.listener.UploadTaskListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * AsyncClient返回数据处理类
 */
public class UploadAsyncHttpResponseHandle extends AsyncHttpResponseHandler{
	/**
	 * onProgress compares method against these values: ONE_TIME selects the progress callback
	 * without a position, and any other value, such as SINGLE, selects the positioned one.
	 */
	public static Integer ONE_TIME = Integer.valueOf(1);
	public static Integer SINGLE = Integer.valueOf(4);
	private UploadTaskListener listener;
	private Integer method;
	/**
	 * Sent back with every listener callback; it is null when all files go in one request.
	 */
	private Integer position;
	
	
	public UploadAsyncHttpResponseHandle(UploadTaskListener listener,Integer method,Integer position){
		this.listener  = listener;
		this.method = method;
		this.position = position;
		//指定重新设置charset UTF-8
		this.setCharset("UTF-8");
	}

	
	/**
	 * Each body byte is copied into a char from 0 to 255. Re-encoding with ISO-8859-1 maps those
	 * chars back to the same bytes, so the UTF-8 decode sees the raw body: bytes E4 B8 AD become
	 * three chars, then the same three bytes, then one character. An encoding failure is only
	 * printed, and the listener is not called.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		try {
			if(this.listener != null){
				if(responseBody!=null){
					ByteArrayInputStream bodyStream = new ByteArrayInputStream(responseBody);    
			    	int temp;    
			    	StringBuilder bodyChars = new StringBuilder();
			    	while((temp=bodyStream.read())!=-1){    
			    		bodyChars.append((char)temp);    
			    	}
			    	String json_str = bodyChars.toString();
			    	//指定以UTF-8 解析String
			    	json_str = new String(json_str.getBytes("ISO-8859-1"), "UTF-8");
			    	this.listener.onTaskPostExecute(json_str, this.position);
				}
				else{
					this.listener.onTaskPostExecute("", this.position);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like onSuccess but sends the decoded body, or an empty string, to onTaskFailure; the
	 * status code and error are not passed on.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
		try {
			
			if(this.listener != null){
				if(responseBody !=null ){
					ByteArrayInputStream bodyStream = new ByteArrayInputStream(responseBody);    
			    	int temp;    
			    	StringBuilder bodyChars = new StringBuilder();
			    	while((temp=bodyStream.read())!=-1){    
			    		bodyChars.append((char)temp);    
			    	}
			    	String json_str = bodyChars.toString();
			    	//指定以UTF-8 解析String
			    	json_str = new String(json_str.getBytes("ISO-8859-1"), "UTF-8");
			    	this.listener.onTaskFailure( json_str, this.position );
				}
				else{
			    	this.listener.onTaskFailure( "", this.position );
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		
		// Truncated percentage of bytes sent; for example, 512 of 2048 gives 25. A zero totalSize
		// makes the double division give NaN or infinity, which the cast turns into 0 or
		// Integer.MAX_VALUE.
		int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
		// The == compares Integer references; it matches because uploadAllFiles passes the
		// ONE_TIME object itself.
		if(this.method == UploadAsyncHttpResponseHandle.ONE_TIME){
			if(this.listener!=null){
				this.listener.onTaskProgressUpdate(count);
			}
		}
		else{
			if(this.listener!=null){
				this.listener.onTaskProgressUpdate(count, this.position);
			}
		}
	}

	/**
	 * Passes the client's retry count to the listener along with this request's position.
	 */
	@Override
	public void onRetry(int retryNo) {
		 super.onRetry(retryNo);
		 if(this.listener!=null){
			 this.listener.onTaskRetry(retryNo, this.position);
		 }
	}
	

}
