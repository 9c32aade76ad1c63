package com.bribetor.tjsnPub.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileHelper {

	/** 离线文件目录, ends with "/" so that a file name joins to it */
	public static final String OFFLINE_FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/tjsnPub/offline/";

	/**
	 * Copies the downloaded temporary file to savePath + fileName, replacing an older one, and
	 * sends the handler message 0 with the percentage copied in arg1.
	 */
	public static File saveFile(File tmpFile, String savePath, String fileName, Handler handler) throws Exception {
		File dir = new File(savePath);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new Exception("无法创建目录: " + savePath);
		}
		File file = new File(savePath + fileName);
		long total = tmpFile.length();
		long copied = 0;
		InputStream is = new FileInputStream(tmpFile);
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) != -1) {
				os.write(buf, 0, n);
				copied += n;
				String p = StringHelper.getPercent(copied, total, 0);
				handler.sendMessage(Message.obtain(handler, 0, Integer.parseInt(p.substring(0, p.indexOf("%"))), 0));
			}
		} finally {
			os.close();
			is.close();
		}
		return file;
	}

	/**
	 * The MIME type for a file name's extension; the wildcard type when it is unknown.
	 */
	public static String getMIMEType(String fileName) {
		String ext = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
		if ("apk".equals(ext)) {
			return "application/vnd.android.package-archive";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type == null ? "*/*" : type;
	}
}
