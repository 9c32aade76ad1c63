/*
 * Runs two ways of downloading the same APK. One button fetches it as a byte array, writes it to
 * disk while an on-screen label shows the percentage, then starts a view intent and quits. The
 * other downloads to a temporary file, tracks it in progress notification 1000, then saves it and
 * posts a notification that opens the file. In both paths download progress stops at 90 percent,
 * leaving the rest for the save step. mHandler drives the label text, and handler drives the
 * notification progress and re-enables the file button.
 */
package com.bribetor.tjsnPub.example;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.http.AsyncHttpclient;
import com.bribetor.tjsnPub.interfaces.BinaryDatasDownload;
import com.bribetor.tjsnPub.interfaces.BinaryFileDownload;
import com.bribetor.tjsnPub.utils.FileHelper;
import com.bribetor.tjsnPub.utils.NotificationHelper;
import com.bribetor.tjsnPub.utils.OpenFiles;
import com.bribetor.tjsnPub.utils.StringHelper;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BinaryDatasDownloadExample extends BaseActivity{

	private BaseActivity context;
	private ImageView loadingIv;
	private LinearLayout loadingLl;
	private TextView loadingTv;
	/**
	 * Owns the notifications: id 1000 shows progress, 10001 reports failure and 10002 reports
	 * success.
	 */
	NotificationHelper helper;
	
	@Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
		setContentView(R.layout.sample_binary_datas_download);
		context = this;
		helper = new NotificationHelper(context);
		
		loadingLl = (LinearLayout) findViewById(R.id.sample_b_d_d_ll);
		loadingIv = (ImageView) findViewById(R.id.sample_b_d_d_iv);
		loadingTv = (TextView) findViewById(R.id.sample_b_d_d_tv);
		
		findViewById(R.id.sample_b_d_d_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.sample_b_d_d_btn).setEnabled(false);
				// Progress, the bytes and any error come back through mBinaryDatasDownload, which
				// writes the file under FileHelper.OFFLINE_FILE_DIR.
				AsyncHttpclient.binaryDatasDownloadAsync("http://gdown.baidu.com/data/wisegame/6e2cd3e0f2055711/QQ_350.apk", FileHelper.OFFLINE_FILE_DIR, "binaryDatasDownload-qq.apk",
						mBinaryDatasDownload,false);
				Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
		    			BinaryDatasDownloadExample.this, R.anim.loading);
				loadingIv.startAnimation(hyperspaceJumpAnimation);
				loadingLl.setVisibility(View.VISIBLE);
			}
	
		});
		
		findViewById(R.id.sample_b_b_d_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				findViewById(R.id.sample_b_b_d_btn).setEnabled(false);
				
				String url = "http://gdown.baidu.com/data/wisegame/6e2cd3e0f2055711/QQ_350.apk";
				String fileName = "binaryDatasDownload-qq.apk";
				// Progress and the downloaded temp file come back through the mBinaryFileDownload
				// callbacks.
				AsyncHttpclient.fileDownLoadSync(context, url, FileHelper.OFFLINE_FILE_DIR, fileName, mBinaryFileDownload, false);
				
				String title="正在下载" + fileName;
				// Id 1000 is reused by the callbacks to update this progress notification and then
				// cancel it.
				helper.showProgressNotification(1000, title, R.drawable.ic_launcher, true);
				
			}
		});
    }
	
	/**
	 * what 0 sets the notification progress to arg1, and what 1 re-enables the file-download
	 * button. It is also passed to FileHelper.saveFile, so the save step can post to it.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://更新进度条
				helper.showPorgress(msg.arg1);
				break;
			case 1:
				findViewById(R.id.sample_b_b_d_btn).setEnabled(true);
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 文件下载回调
	 */
	private BinaryFileDownload mBinaryFileDownload = new BinaryFileDownload() {

		@Override
		public void handleBinaryFile(File tmpFile,String savePath,String fileName) {
			// A null temp file does nothing, so no message is sent and notification 1000 stays as
			// it is.
			if(tmpFile != null){
				try {
					// On success, the progress notification is replaced by one whose intent opens
					// the saved file.
					File file = FileHelper.saveFile(tmpFile, savePath, fileName,handler);
		    		handler.sendEmptyMessage(1);
					helper.cancalNotification(1000);
					helper.showMessageNotification(OpenFiles.getApkFileIntent(file), 10002 , fileName+"下载成功", "点击打开", R.drawable.ic_launcher, true);

				} catch (Exception ex) {
					ex.printStackTrace();
					handler.sendEmptyMessage(1);
					helper.cancalNotification(1000);
					helper.showMessageNotification(new Intent(), 10001 , "下载失败", "文件保存失败", R.drawable.ic_launcher, true);
				}
				
			}
		
		}

		@Override
		public void showDownloadProcess(long mCurrentBytes, long mLength) {
			// The percentage text is cut at the % sign and parsed; for example 450 of 500 bytes
			// gives "90%", which becomes 90 and is shown. Values above 90 are skipped, leaving the
			// rest of the bar for the save step.
			String p = StringHelper.getPercent(mCurrentBytes, mLength, 0);
			int process = Integer.parseInt(p.substring(0,p.indexOf("%")));
			if(process <=90 ){
				helper.showPorgress(process);
			}
		}

		@Override
		public void handleError(int statusCode, Header[] headers, File file,
				Throwable throwable) {
			throwable.printStackTrace();
			helper.cancalNotification(1000);
			helper.showMessageNotification( new Intent(), 10001 , "下载失败", "请检查网络连接", R.drawable.ic_launcher, true);
			findViewById(R.id.sample_b_b_d_btn).setEnabled(true);
		}
		
	};
	
	/**
	 * 二进制流下载回调
	 */
	private BinaryDatasDownload mBinaryDatasDownload = new BinaryDatasDownload() {
		
		@Override
		public void handleBinaryDatas(byte[] binaryDatas,String savePath,String fileName) {
            // Null data returns at once, so the loading panel stays visible and the button stays
            // disabled.
            if(binaryDatas == null){
            	return;
            }
    		FileOutputStream fos = null;
    		InputStream is  = null;
    		try {
    			 is = new ByteArrayInputStream(binaryDatas);
    			File dir = new File(savePath);
    			//创建文件夹
    			if (!dir.exists()) {
    				// If the folder cannot be created, the method returns without writing or
    				// installing anything.
    				if (!dir.mkdirs()) {
    					return;
    				}
    			}
    			//创建一个新的空白文件
    			File file = new File(savePath+fileName);
    			if (file.exists()) {
    				file.delete();
    			}

    			fos = new FileOutputStream(file);
    			// Copies the in-memory data in 1 KB chunks and flushes after each one, so progress
    			// is reported once per chunk.
    			byte[] bt = new byte[1024];
    			int byteReadCount = 0;
    			int subTmp = 0;
    			int totleCount = binaryDatas.length;
    			while ((byteReadCount = is.read(bt)) != -1) {
    				subTmp += byteReadCount;
    				fos.write(bt, 0, byteReadCount);
    				
    				fos.flush();
    				
    				String p = StringHelper.getPercent(subTmp,totleCount,0);
    				// Maps write progress onto 90 to 100 as percent/10 + 90; for example 50% gives
    				// 95 and 100% gives 100, the only value that shows the finished text.
    				sendMsg(Integer.parseInt(p.substring(0,p.indexOf("%")))/10+90);
    			}
    			
    			// Installation starts only after the loop has copied every byte; any exception
    			// above skips it.
    			installApp(savePath,fileName);
    	    	
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			try {
    				if (fos != null) {
    					fos.close();
    				}
    				if (is != null) {
    					is.close();
    				}
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
		}

		@Override
		public void showDownloadProcess(long mCurrentBytes, long mLength) {
			String p = StringHelper.getPercent(mCurrentBytes, mLength, 0);
			int process = Integer.parseInt(p.substring(0,p.indexOf("%")));
			// Only values up to 90 are sent, keeping download progress below the range used while
			// writing the file.
			if(process <=90 ){
				sendMsg(process);
			}
			
		}

		@Override
		public void handleError(int statusCode, Header[] headers,
				byte[] binaryData, Throwable throwable) {
			throwable.printStackTrace();
			loadingLl.setVisibility(View.GONE);
			findViewById(R.id.sample_b_d_d_btn).setEnabled(true);
		}
		
	};
	
	/**
	 * what carries the percentage itself; only exactly 100 switches the label to the finished
	 * text.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what != 100){//正在下载
				loadingTv.setText("应用升级中，请稍候..."+ msg.what + "%");
			}else{//下载完成
				loadingTv.setText("升级成功!" + msg.what+"%");
			}
		}
	};
	
	
	/**
	 * The percentage travels in what, not arg1 as in handler's progress messages.
	 */
	private void sendMsg(int process){
		Message msg = new Message();
		msg.what = process;
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Opens the written file with a view intent typed by its MIME type, so the system picks the
	 * app that handles it, then calls quit().
	 */
	private  void installApp(String savePath,String fileName)  {
    	File file = new File(savePath+fileName);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = FileHelper.getMIMEType(file.getName());
        intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent); //安装程序
		quit();
    }

}
