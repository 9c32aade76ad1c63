/*
 * Shows a splash layout and at once forwards to WebAppActivity with the configured wap server URL,
 * finishing itself. The class also holds a version-check and self-update flow. SysVersionCheckAys
 * fetches client info, stores selected fields through savaInitParams, compares versions with
 * isUpdate, then either shows the update dialog or goes to the login screen. Accepting the dialog
 * downloads the APK on a background thread into external storage and reports progress to the UI
 * through updateHandler message codes. When the download completes it launches the package
 * installer. The getClient* getters read the stored init params, so they are only meaningful after
 * the version check has saved them.
 */
package com.bribetor.tjsnPub.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.client.sys.SysClient;
import com.bribetor.tjsnPub.utils.Configuration;
import com.bribetor.tjsnPub.utils.EncodeUtils;
import com.bribetor.tjsnPub.utils.StringHelper;
import com.bribetor.tjsnPub.view.CustomProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * APP进入闪屏页面
 * 
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Filled by userIsLoginAsync on a worker thread and read in its onPostExecute; an empty map
	 * there means the login call produced nothing.
	 */
	private Map<String, Object> resInfoLogin = new HashMap<String, Object>();

	private String clientNewVer = "";// 服务器端新版本信息
	private String clientSize="";// 新版本包的大小
	private String clientVerDesc = "";// 版本更新内容
	/** 进度条更新对话框 */
	protected Dialog dialog;
	protected Button cancle; // 取消安装
	protected View viewLine; // 取消安装的线
	protected ProgressBar progressUpdate; // 展示进度
	protected TextView progress_bar_text;

	protected Handler handler = new Handler();
	private String fileEx = "";
	private String fileNa = "";
	private String fileName = ""; // 下载程序文件名
	/**
	 * Used as the progress bar maximum and as the divisor for the percentage, so it must be set
	 * before message 0 is sent.
	 */
	private int fileSize; // 程序文件大小，设置进度用
	private int downloadSize; // 已下载文件大小，设置进度用
	private String fileDir; // 程序升级文件下载到的目录名称
	private String download_url; // 安装包下载地址
	private String per; // 下载百分比
	private SysClient sysClient;

	private  Map<String, Object> dataMap = new HashMap<String, Object>();
	/**
	 * Whole version-check response. The update fields sit two levels down, under "data" and then
	 * "data" again.
	 */
	public Map<String, Object> resInfo = new HashMap<String, Object>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Finishes the splash right after starting the web app, so the back button does not return
		// here.
		toWapApp();
	}

	/** 进入app登录*/
	private void toLogin() {
		Intent intent = new Intent(this, LoginAcitivity.class);
		startActivity(intent);
		finish();
	}

	/** 跳转到App页面 */
	private void toWapApp() {
		Intent intent = new Intent(this, WebAppActivity.class);
		intent.putExtra("url", Configuration.getWapServerUrl());
		startActivity(intent);
		finish();
	}

	/**
	 * 获取客户端可能更新的版本，判断是否需要更新版本， 返回值有：0：不更新 1:更新
	 */
	protected String isUpdate() {
		// Defaults to "0", so any parse failure (fewer than three parts or a non-numeric part)
		// falls through the catch as "no update".
		String upd = "0";
		String cVerStr = getClientVersion();
		String nVerStr = getClientNewVer();
		Log.d("+++++verStr+++++++++", cVerStr+"==================" + nVerStr);
		try {
			String[] cVer = cVerStr.split("\\.");
			String[] nVer = nVerStr.split("\\.");
			// 判断版本是不是大版本升级
			if (cVer[0].equals(nVer[0])) {
				// 判断版本是不是中等升级
				if (cVer[1].equals(nVer[1])) {
					// 判断版本是不是微版本升级
					if (!cVer[2].equals(nVer[2])) {
						if (Integer.parseInt(nVer[2]) > Integer.parseInt(cVer[2]))
							upd = "1";
					}
				} else {
					if (Integer.parseInt(nVer[1]) > Integer.parseInt(cVer[1]))
						upd = "1";
				}
			} else {
				if (Integer.parseInt(nVer[0]) > Integer.parseInt(cVer[0]))
					upd = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return upd;
	}

	/**
	 * 返回更新的客户端版本号
	 */
	public String getClientNewVer() {
		// Also caches the value in clientNewVer. Missing or blank values come back as "" rather
		// than null.
		clientNewVer = StringHelper.convertToString(getInitParams().get("clientVersion"));

		return (clientNewVer != null && StringHelper.isNotBlank(clientNewVer)) ? clientNewVer : "";
	}

	/**
	 * 创建进度条对话框
	 */
	protected void createUpdateDialog() {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.sys_version_update);
		dialog.setCanceledOnTouchOutside(false);
		// Not cancelable, so the only ways out are the two buttons.
		dialog.setCancelable(false);
		progressUpdate = (ProgressBar) dialog.findViewById(R.id.pb_download);
		progress_bar_text = (TextView) dialog.findViewById(R.id.progress_bar_text);
		viewLine = dialog.findViewById(R.id.line_horiz);
		TextView verCode = (TextView) dialog.findViewById(R.id.iv_title); // 应用名称
		TextView verDesc = (TextView) dialog.findViewById(R.id.iv_content); // 更新内容
		TextView iv_size = (TextView) dialog.findViewById(R.id.iv_size); // 新版本大小
		verCode.setText(getResources().getString(R.string.app_name));
		iv_size.setText("[V" + getClientNewVer() + "]新版本大小为" + getClientVerSize() + "M");
		verDesc.setText(getClientVerDesc());

		Button update = (Button) dialog.findViewById(R.id.btn_ok);
		cancle = (Button) dialog.findViewById(R.id.btn_cannel);
		// 同意更新
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doUpgrade(); // 执行更新操作
				// Both buttons are disabled once the download starts, so a second tap cannot start
				// another download thread.
				v.setClickable(false);
				cancle.setClickable(false);
			}
		});
		// 拒绝更新
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				toLogin();
			}
		});
		dialog.show(); // 显示版本更新对话框
	}

	/**
	 * 获取更新内容
	 */
	public String getClientVerDesc() {
		clientVerDesc = StringHelper.convertToString(getInitParams().get("clientInfoDes"));
		return (clientVerDesc != null && StringHelper.isNotBlank(clientVerDesc)) ? clientVerDesc : "";
	}

	/**
	 * 获取新版本包的大小
	 */
	public String getClientVerSize() {
		// Caches the size string in clientSize; download() later parses that field when the server
		// sends no length.
		clientSize = StringHelper.convertToString(getInitParams().get("clientSize"));
		return (clientSize != null && StringHelper.isNotBlank(clientSize)) ? clientSize : "";
	}

	/**
	 * 获取客户端安装包的下载地址
	 */
	public String getClientDownloadUrl() {
		String clientDownloadUrl = StringHelper.convertToString(getInitParams().get("clientDownloadUrl"));

		// The stored URL is URL-decoded before use.
		return (clientDownloadUrl != null && StringHelper.isNotBlank(clientDownloadUrl)) ? EncodeUtils
				.urlDecode(clientDownloadUrl) : "";
	}

	/**
	 * 执行客户端更新操作
	 * */
	protected void doUpgrade() {
		{
			String stateSdcard = Environment.getExternalStorageState(); // 判断SD卡是否存在
			String sdcardDirectory = Environment.getExternalStorageDirectory().toString(); // 获取文件根目录
			// For example, a new version "1.2.3" gives "<external storage>/tjsnLm/tjsn_v1.2.3.apk"
			// as the intended name.
			fileDir = sdcardDirectory + "/tjsnLm";
			download_url = getClientDownloadUrl();
			fileName = "tjsn_v" + getClientNewVer() + ".apk";
			boolean sdCardExist = stateSdcard.equals(Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				// 打开下载线程
				new Thread() {
					public void run() {
						try {
							// Network and file IO run off the main thread, and any exception turns
							// into message -1 so the UI thread shows the failure.
							download();
						} catch (Exception e) {
							updateHandler.sendEmptyMessage(-1);
						}
					};
				}.start();
			} else {
				showToast("未测到SD卡,无法下载升级文件!");
				exitActivty();
			}
		}
	}

	/**
	 * 下载安装文件
	 */
	private void download() throws Exception {
		Log.d("download_url==========", "" + download_url);
		// Rejects anything that is not an http or https URL before any connection is opened.
		if (!URLUtil.isNetworkUrl(download_url)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			throw new Exception("客户端升级包地址错误!");
		}
		URL url = new URL(download_url);

		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(Configuration.getTimeout());
		connection.setReadTimeout(Configuration.getTimeout());
		InputStream is = connection.getInputStream();

		if (is == null) {
			throw new RuntimeException("文件流为空!");
		}

		// Splits at the last dot so dots in the version stay in the prefix: "tjsn_v1.2.3.apk"
		// gives "tjsn_v1.2.3" and "apk".
		fileNa = fileName.substring(0, fileName.lastIndexOf("."));
		fileEx = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());

		File filesDir = new File(fileDir);
		filesDir.mkdirs();
		Log.d("fileDir==========", "" + fileDir);
		// createTempFile inserts a generated number between prefix and suffix, so repeated
		// downloads do not overwrite each other.
		File myTempFile = File.createTempFile(fileNa, "." + fileEx, filesDir);
		fileSize = connection.getContentLength(); // 获取文件大小
		Log.d("fileSize==========", "" + fileSize);
		// getContentLength returns -1 when the length is unknown. The fallback then parses
		// clientSize as megabytes: "5.5" gives 5.5*1024*1024 = 5767168 bytes. A blank clientSize
		// makes parseFloat throw, which ends in message -1.
		if (fileSize <= 0) {
			// 服务器未返回长度时按版本信息中的大小(M)估算
			fileSize = (int) (Float.parseFloat(clientSize) * 1024 * 1024);
		}

		downloadSize = 0;
		FileOutputStream fos = null;
		// 准备设置进度条
		updateHandler.sendEmptyMessage(0);
		fos = new FileOutputStream(myTempFile);
		// 将读取的size写入到文件
		try {
			byte buf[] = new byte[128];
			do {
				// 循环读取
				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				fos.write(buf, 0, numread);
				downloadSize += numread; // 更新进度条
				// For example, 2883584 of 5767168 bytes gives 50, sent as "50".
				double r = (double) downloadSize / (double) fileSize * 100;
				// 传递参数
				per = String.valueOf((int) r);
				// Within 2 bytes of the expected size counts as done, so a rounded estimate still
				// reaches 100%.
				if (downloadSize >= fileSize - 2) {
					per = "100";
				}
				updateHandler.sendEmptyMessage(1);
				fos.flush();
			} while (true);
		} finally {
			// Closes both streams even when a read or write fails; the exception still propagates
			// to the thread's catch.
			fos.close();
			is.close();
		}
		Log.d("=======up=======", downloadSize + String.valueOf(fileSize));
		install(myTempFile); // 执行安装区域
		exit();
	}

	/**
	 * 安装新版本客户端
	 */
	private void install(File apkFile) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		Intent intent = new Intent();
		// NEW_TASK is added because the installer is started from outside the normal UI path,
		// after the download on a worker thread.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(apkFile), type);
		startActivity(intent);
	}

	/**
	 * 关闭更新对话框
	 */
	private void exitActivty() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * dialog views. Codes: 0 sets up the bar, 1 updates progress, 2 hides the cancel button and
	 * its line, -1 reports failure.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressUpdate.setMax(fileSize);
				progressUpdate.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressUpdate.setProgress(downloadSize);
				progress_bar_text.setText(per + "%");
				break;
			case 2:
				cancle.setVisibility(View.GONE);
				viewLine.setVisibility(View.GONE);
				break;
			case -1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				showToast("客户端更新失败，升级地址不可访问！");
				break;
			}
			super.handleMessage(msg);
		}
	};

	
	/**
	 * 提前登录
	 * Async task class to get json by making HTTP call
	 */
	class userIsLoginAsync extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// progressDialog and activity come from BaseActivity; the dialog is dismissed in
			// onPostExecute's finally.
			progressDialog = CustomProgressDialog.show(activity, "", "正在登录,请稍候...", true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Logs in with empty username and password. A non-empty result sends the user to
				// the login screen.
				resInfoLogin = sysClient.userLogin("","");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			try {
				Log.d("用户登录==RESPONSE", resInfoLogin.toString());
				if (!resInfoLogin.isEmpty()) {
					toLogin();
				} else {
					showToast("服务器请求失败,请稍候重试!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (progressDialog != null)
					progressDialog.dismiss();// 销毁费时对话框
			}
		}
	}


	/**
	 * 版本检查
	 * Async task class to get json by making HTTP call
	 */
	class SysVersionCheckAys extends AsyncTask<String, Integer, Boolean> {
		private String isForceUpdate;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = CustomProgressDialog.show(activity, "", "正在检查版本信息,请稍候....", true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// sysClient is created here and later reused by userIsLoginAsync, so this task
				// must run first.
				sysClient = new SysClient();
				resInfo = sysClient.updateClientInfo();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			try {
				// 对获取到的数据进行解析或者处理操作

				Log.d("版本更新==RESPONSE", resInfo.toString());
				if (!resInfo.isEmpty()) {
					Map<String, Object> msgDataMap= (Map<String, Object>)resInfo.get("data");
					// res_code is compared as the string "1"; only then are the update fields
					// copied into the init params.
					if (msgDataMap.get("res_code")!=null&&msgDataMap.get("res_code").equals("1")) {
						dataMap=(Map<String, Object>)msgDataMap.get("data");
						Map<String, Object> clientInfoMap = new HashMap<String, Object>();
						clientInfoMap.put("clientVersion", dataMap.get("clientVersion"));
						clientInfoMap.put("clientDownloadUrl", dataMap.get("clientDownloadUrl"));
						clientInfoMap.put("clientUpdateDes", dataMap.get("clientUpdateDes"));
						clientInfoMap.put("clientInfoDes", dataMap.get("clientInfoDes"));
						clientInfoMap.put("clientSize", dataMap.get("clientSize"));
						clientInfoMap.put("mustUpdate", dataMap.get("mustUpdate"));
						savaInitParams(clientInfoMap);
						// Concatenating with "" turns a missing mustUpdate into "null" instead of
						// throwing.
						isForceUpdate = "" + getInitParams().get("mustUpdate");
						// A zero delay defers the decision to a later main-loop pass, after
						// onPostExecute (and its finally) has completed.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// && binds tighter than ||, so this reads (force and newer) or
								// isUpdate() returns "2".
								if ("1".equals(isForceUpdate) && "1".equals(isUpdate()) || "2".equals(isUpdate())) {
									// 强制更新，隐藏取消按钮
									updateHandler.sendEmptyMessage(2);
									createUpdateDialog();
								} else if ("1".equals(isUpdate())) {
									// 发现新版本，提示用户更新
									createUpdateDialog();
								} else {
									// 无需更新时直接到登录页面
									toLogin();
								}
							}
						}, 0);
					} else if(resInfo.get("res_code") != null){
						alertNoLoginDialog(context);
					}else{
						showToast("检查版本失败!");
					}
				} else {
					showToast("服务器链接失败,请稍候重试!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("检查版本失败!");
			} finally {
				if (progressDialog != null)
					progressDialog.dismiss();// 销毁费时对话框
			}
		}
	}
	
	/**
	 * 弹出提示对话框，点击确定后关闭当前页面
	 */
	public void alertNoLoginDialog(Context context) {
		 // show() is called before setContentView on the window so the custom layout replaces the
		 // dialog's default content.
		 AlertDialog dlg = new AlertDialog.Builder(context).create();
		 dlg.setCanceledOnTouchOutside(false);
		 dlg.show();
		 Window window = dlg.getWindow();
		 // 设置窗口里的布局
		 window.setContentView(R.layout.sys_login_out);
		 Button dia_btn_ok = (Button) window.findViewById(R.id.btn_ok);
		 dia_btn_ok.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Only the activity is finished; the dialog closes with it.
				 finish();
			 }
		 });
	 }
}
