/*
 * Builds multipart POST requests with the async HTTP client and attaches an
 * UploadAsyncHttpResponseHandle to each one. Every public entry point goes through startUpload.
 * uploadAllFiles sends all files in one request with no position, and uploadSingleFile sends one
 * file. uploadFilesSameTime starts one request per file at once, using the list index as the
 * position, while uploadFilesOneByOne chains requests so each starts only after the previous one
 * succeeds. Results reach the caller only through the listener.
 */
package com.bribetor.tjsnPub.utils.upload;

import com.bribetor.tjsnPub.utils.upload.listener.UploadTaskListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * 功能描述：AsyncClient上传文件
 */
public class UploadFileTools {

	/**
	 * 上传文件
	 * @param filepaths 文件绝对路径集合
	 * @param resultcode 结果标示
	 * @param url
	 * @param paramsMap url附加参数
	 * @param listener TaskListener
	 * @param method 上传类型
	 * @throws Exception
	 */
	private static void startUpload(List<String> filepaths,Integer resultcode,String url,Map<String,String> paramsMap,final UploadTaskListener listener,Integer method) throws Exception{
		AsyncHttpClient client = new AsyncHttpClient();
	    
	    RequestParams params = new RequestParams();
	    // paramsMap must not be null because its keySet is read unconditionally; text fields are
	    // added before any file.
	    Set<String> keyset = paramsMap.keySet();
	    Iterator<String> keyiter = keyset.iterator();
	    while(keyiter.hasNext()){
	    	String key = keyiter.next();
	    	String value = paramsMap.get(key);
	    	params.put(key, value);
	    }
	    //参数全部放入之后再添加文件
	    if(filepaths!=null){
		    for(int i=0;i<filepaths.size();i++){
		    	String path = filepaths.get(i);
		    	File file = new File(path);
		    	// Missing or empty files are skipped without notice, but the index still advances,
		    	// so part names can have gaps: with three paths where the second is empty, the
		    	// parts are file0 and file2. A single file is always file0.
		    	if(file.exists() && file.length()>0){
		    		params.put("file"+i, file);
		    	}
	    	}
	    }
	    
	    //指定以UTF-8编码传输参数
	    params.setContentEncoding("UTF-8");
	    // resultcode becomes the handler's position, and method picks which progress callback is
	    // used.
	    client.post(url, params, new UploadAsyncHttpResponseHandle(listener,method,resultcode));
	}
	
	/**
	 * 上传文件(包括多个文件)
	 * @param filepaths：文件绝对路径集合
	 * @param url:传输地址
	 * @param paramsMap：传递的参数集合
	 * @param listener：TaskListener
	 * @throws Exception
	 */
	public static void uploadAllFiles(List<String> filepaths,String url,Map<String,String> paramsMap, UploadTaskListener listener) throws Exception{
		// Null position: callbacks for this combined request carry no index.
		startUpload(filepaths,null,url,paramsMap,listener,UploadAsyncHttpResponseHandle.ONE_TIME);
	}
	
	/**
	 * 上传文件(一个文件)
	 * @param filepath：文件的绝对路径
	 * @param resultcode：上传文件返回的结果
	 * @param url：传输地址
	 * @param paramsMap：传递的参数集合
	 * @param listener：TaskListener
	 * @throws Exception
	 */
	public static void uploadSingleFile(String filepath,Integer resultcode,String url,Map<String,String> paramsMap,UploadTaskListener listener) throws Exception{
		List<String> filepaths = new ArrayList<String>();
		filepaths.add(filepath);
		// SINGLE makes progress reports include resultcode.
		startUpload(filepaths,resultcode,url,paramsMap,listener,UploadAsyncHttpResponseHandle.SINGLE);
	}
	

	/**
	 * 上传多个文件，同时上传多个文件
	 * @param filepaths：文件绝对路径集合
	 * @param url：传输地址
	 * @param paramsMap：传递的参数集合
	 * @param listener:TaskListener
	 * @throws Exception
	 */
	public static void uploadFilesSameTime(List<String> filepaths,String url,Map<String,String> paramsMap,UploadTaskListener listener) throws Exception{
		// Requests start without waiting for each other, so callbacks for different files can
		// interleave and only the position tells them apart; filepaths must not be null.
		for(int i=0;i<filepaths.size();i++){
			String path = filepaths.get(i);
			uploadSingleFile(path,i,url,paramsMap,listener);
		}
	}
	
	/**
	 * 上传多个文件,按顺序依次上传多个文件
	 * @param filepaths:文件绝对路径集合
	 * @param pathCount:需要上传文件的总数
	 * @param url：传输地址
	 * @param paramsMap：传递的参数集合
	 * @param listener：TaskListener
	 * @throws Exception
	 */
	public static void uploadFilesOneByOne(final List<String> filepaths,final Integer pathCount,final String url,final Map<String,String> paramsMap,final UploadTaskListener listener) throws Exception{
		if(filepaths!=null && filepaths.size() > 0){
			// Counts the files already taken from the list. With pathCount 3 and three paths, the
			// positions are 0, then 1, then 2; they match list indexes only when pathCount is the
			// list's starting size.
			final Integer position = pathCount.intValue() - filepaths.size();
			// Takes from the caller's list, which must be mutable and is used up; the recursion
			// stops because this list shrinks.
			String path = filepaths.remove(0);
			
			try {
				// Passes every callback unchanged to the caller's listener and adds only the
				// chaining in onTaskPostExecute.
				uploadSingleFile(path,position,url,paramsMap, new UploadTaskListener() {
					@Override
					public void onTaskPreExecute(Integer resultcode) {
						listener.onTaskPreExecute(resultcode);
					}
					
					@Override
					public void onTaskPostExecute(String result, Integer resultcode) {
						listener.onTaskPostExecute(result,resultcode);
						//递归上传下一个文件
						try {
							// The next upload starts only from the success callback, so a failure
							// ends the chain and leaves the later paths in the list.
							uploadFilesOneByOne(filepaths,pathCount,url,paramsMap,listener);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onTaskCancel(Integer resultcode) {
						listener.onTaskCancel(resultcode);
					}
					
					@Override
					public void onTaskProgressUpdate(Integer progress) {
						listener.onTaskProgressUpdate(progress);
					}

					@Override
					public void onTaskProgressUpdate(Integer progress,
							Integer resultCode) {
						listener.onTaskProgressUpdate(progress, resultCode);
					}

					@Override
					public void onTaskRetry(int taskNum, Integer resultCode) {
						listener.onTaskRetry(taskNum, resultCode);
					}

					@Override
					public void onTaskFailure(String result, Integer resultCode) {
						listener.onTaskFailure(result, resultCode);
					}
				});
			} catch (Exception e) {
				// A request that fails to start is only printed; no listener callback reports it.
				e.printStackTrace();
			}
			
		}
	}

}
