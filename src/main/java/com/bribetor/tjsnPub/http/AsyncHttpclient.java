/*
 * A static front end to one shared loopj AsyncHttpClient that has 15-second connect and response
 * timeouts. Each method resolves its URL through getAbsoluteUrl, which adds
 * Configuration.getServerUrl() in front when isAppendUrl is true, and then hands the request to
 * the client. The download methods wrap the caller's callback in a nested handler. On success that
 * handler passes the received data or file to the callback on a new thread, and it forwards
 * failures and progress directly. The timeout setters change the shared client, so they affect
 * every later request made through this class.
 */
package com.bribetor.tjsnPub.http;

import android.content.Context;

import com.bribetor.tjsnPub.interfaces.BinaryFileDownload;
import com.bribetor.tjsnPub.utils.Configuration;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.File;

public class AsyncHttpclient{
	
	/**
	 * One instance serves every static method here, so timeout changes made through setConnectTime
	 * or setSocketTime apply to all later calls.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
    // 设置超时时间为15s
    private static int RESPONSE_OUT_TIME = 15 * 1000;
    
    // 设置超时时间为15s
    private static int CONNECT_OUT_TIME = 15 * 1000;

    
    static{
        // Runs once when the class loads, before any request can be sent.
        client.setResponseTimeout(RESPONSE_OUT_TIME);
        client.setConnectTimeout(CONNECT_OUT_TIME);
    }

    
    public static void get(String url, RequestParams params,
    		AsyncHttpResponseHandler responseHandler, boolean isAppendUrl) {
        // params are passed to loopj unchanged, and the result is delivered only through
        // responseHandler.
        client.get(getAbsoluteUrl(url, isAppendUrl), params, responseHandler);
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler, boolean isAppendUrl) {
        client.post(getAbsoluteUrl(url, isAppendUrl), params, responseHandler);
    }
    
    public static void post(Context context, String url, HttpEntity entity,
    		String contentType, AsyncHttpResponseHandler responseHandler, boolean isAppendUrl) { 
        // Sends a prebuilt entity with an explicit content type, instead of encoding
        // RequestParams.
        client.post(context, getAbsoluteUrl(url, isAppendUrl), entity, contentType, responseHandler);
    }
    
    public static void binaryDatasDownloadAsync(String url, String savePath, 
    		String fileName, com.bribetor.tjsnPub.interfaces.BinaryDatasDownload binaryDatasDownload, boolean isAppendUrl) {
    	// The handler receives the raw url, not the absolute one, but it only stores it.
    	client.get(getAbsoluteUrl(url, isAppendUrl), new BinaryDatasDownload(url, savePath, fileName, binaryDatasDownload));
    }
    
    public static void binaryDatasDownloadSync(String url, String savePath, 
    		String fileName, com.bribetor.tjsnPub.interfaces.BinaryDatasDownload binaryDatasDownload, boolean isAppendUrl) {
    	// This local SyncHttpClient hides the static client, so it does not get the 15-second
    	// timeouts or later setter changes. It runs the request on the calling thread, so it must
    	// not be called from the UI thread.
    	SyncHttpClient client = new SyncHttpClient();
    	client.get(getAbsoluteUrl(url, isAppendUrl), new BinaryDatasDownload(url, savePath, fileName, binaryDatasDownload));
    }
    
    public static void fileDownLoadSync(Context context, String url, String savePath, 
    		String fileName, BinaryFileDownload binaryFileDownload, boolean isAppendUrl){
    	// Sent through the shared asynchronous client, so this returns before the download
    	// finishes even though its name says Sync.
    	client.get(getAbsoluteUrl(url, isAppendUrl), new FileHttpResponseHandler(context,
    			url, savePath, fileName, binaryFileDownload));
    }
    
    /**
     * Adapts loopj byte-array callbacks to the app's BinaryDatasDownload interface, keeping the
     * save location until the data arrives.
     */
    public static class BinaryDatasDownload extends BinaryHttpResponseHandler{
    	private String url ;
    	private String savePath;
    	private String fileName;
    	private com.bribetor.tjsnPub.interfaces.BinaryDatasDownload binaryDatasDownload;
    	
    	public BinaryDatasDownload(String url, String savePath, 
    			String fileName, com.bribetor.tjsnPub.interfaces.BinaryDatasDownload binaryDatasDownload){
    		this.url = url;
    		this.savePath = savePath;
    		this.fileName = fileName;
    		this.binaryDatasDownload = binaryDatasDownload;
    	}
    	
    	@Override
    	public void onFinish() {
    		super.onFinish();
    	}
    
    	@Override
    	public void onStart() {
    		super.onStart();
    	}
    
    	/* 
    	 * @see com.loopj.android.http.BinaryHttpResponseHandler#getAllowedContentTypes()
    	 */
    	@Override
    	public String[] getAllowedContentTypes() {
    		// The regex ".*" matches every Content-Type, so BinaryHttpResponseHandler does not
    		// turn away a response because of its type.
    		return new String[] { ".*" };
    	}
    
    	/* 
    	 * @see com.loopj.android.http.BinaryHttpResponseHandler#onSuccess(int, cz.msebera.android.httpclient.Header[], byte[])
    	 */
    	@Override
    	public void onSuccess(final int statusCode, final Header[] headers,
    			final byte[] binaryData) {
    		//处理下载线程，主要用于处理下载状态。
    		new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs on a new thread so that handling the whole byte array does not
						// block loopj's callback thread. The parameters are final so the Runnable
						// can capture them.
						binaryDatasDownload.handleBinaryDatas(binaryData, savePath, fileName);
					}
				}).start();
    	}
    
    	/* 
    	 * @see com.loopj.android.http.BinaryHttpResponseHandler#onFailure(int, cz.msebera.android.httpclient.Header[], byte[], java.lang.Throwable)
    	 */
    	@Override
    	public void onFailure(int statusCode, Header[] headers,
    			byte[] binaryData, Throwable error) {
    		// Any partial body and the error are forwarded unchanged, on the callback thread.
    		binaryDatasDownload.handleError(statusCode, headers, binaryData, error);
    	}
    
    	/* (non-Javadoc)
    	 * @see com.loopj.android.http.BinaryHttpResponseHandler#onProgress(long, long)
    	 */
    	@Override
    	public void onProgress(long bytesWritten, long totalSize) {
    		// A null callback only silences progress. onSuccess and onFailure still call it.
    		if(binaryDatasDownload != null){
    			binaryDatasDownload.showDownloadProcess(bytesWritten, totalSize);
    		}
    	}

    }
    
    /**
     * Receives file download callbacks and forwards them to a BinaryFileDownload
     */
    public static class FileHttpResponseHandler extends FileAsyncHttpResponseHandler {
    	
        private String url;
        private String savePath;
        private String fileName;
        private BinaryFileDownload binaryFileDownload;

	    public FileHttpResponseHandler(Context context, String url, String savePath, 
	    		String fileName, BinaryFileDownload binaryFileDownload) {
	        // The context goes to FileAsyncHttpResponseHandler, which uses it to pick the file the
	        // body is streamed into.
	        super(context);
	        this.url = url;
    		this.savePath = savePath;
    		this.fileName = fileName;
    		this.binaryFileDownload = binaryFileDownload;
	    }
	    
	    @Override
	    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
	    		File file) {
	    	// The file passed on is the one loopj was writing when the failure happened.
	    	binaryFileDownload.handleError(statusCode, headers, file, throwable);
	    }
	
	    @Override
	    public void onSuccess(final int statusCode, Header[] headers, final File file) {
	    	//处理下载线程，主要用于处理下载状态。
	    	new Thread(new Runnable() {
				@Override
				public void run() {
					// Hands over the file loopj wrote, together with the target path and name, on
					// a new thread.
					binaryFileDownload.handleBinaryFile(file, savePath, fileName);
				}
			}).start();
	    }
	    
	    @Override
	    public void onStart() {
	    	super.onStart();
	    }
	    
	    @Override
	    public void onProgress(long bytesWritten, long totalSize) {
	        // Progress is skipped when no callback is set.
	        if(binaryFileDownload != null){
	    		binaryFileDownload.showDownloadProcess(bytesWritten, totalSize);
	    	}
	    }
	}
    
    /**
     * Prepends the server url to a relative url when isAppendUrl is set
     * relativeUrl relative path
     * @return client url
     */
    private static String getAbsoluteUrl(String relativeUrl, boolean isAppendUrl) {
        // No separator is added: a server URL ending in "/" plus "user/list" makes a full URL,
        // while a server URL without the slash runs the two together.
        return isAppendUrl ?  Configuration.getServerUrl() + relativeUrl : relativeUrl;
    }
    
    
    /**
     * 设置请求连接超时
     * @param millisecond >= 1000
     */
    public static void setConnectTime(int millisecond){
    	// Values under 1000 fall back to the 15-second default, so 500 gives 15000 and 20000 stays
    	// 20000.
    	client.setConnectTimeout(millisecond < 1000 ? CONNECT_OUT_TIME : millisecond);
    }
    
    /**
     * 设置请求超时
     * @param millisecond >= 1000
     */
    public static void setSocketTime(int millisecond){
    	// The same fallback applies to the response timeout: 0 gives 15000 and 3000 stays 3000.
    	client.setResponseTimeout(millisecond < 1000 ? RESPONSE_OUT_TIME : millisecond);
    }
}
