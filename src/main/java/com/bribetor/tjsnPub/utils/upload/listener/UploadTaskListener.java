package com.bribetor.tjsnPub.utils.upload.listener;

/*
 * 功能描述：接口定义AsyncClient上传文件
 */
public interface UploadTaskListener {

	
	/**
	 * 开始执行前预操作
	 */
	public void onTaskPreExecute(Integer resultCode);
	
	/**
	 * 结束后执行的操作
	 * @param result 提交请求返回的结果字符串
	 */
	public void onTaskPostExecute(String result,Integer resultCode);
	
	/**
     * 取消
     */
    public void onTaskCancel(Integer resultCode);
    
    /**
     * 上传进度更新
     */
    public void onTaskProgressUpdate(Integer progress);
    
    /**
     * 上传进度更新
     */
    public void onTaskProgressUpdate(Integer progress,Integer resultCode);
    
    /**
     * 当任务进行重新尝试时
     * @param taskNum 重试次数
     */
    public void onTaskRetry(int taskNum,Integer resultCode);
    
    /**
     * 失败
     * @param result 返回的结果字符串
     * @param resultCode
     */
    public void onTaskFailure(String result,Integer resultCode);
}
