package com.bribetor.tjsnPub.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开文件的Intent
 */
public class OpenFiles {

	/** Opens an apk file with the package installer. */
	public static Intent getApkFileIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), FileHelper.getMIMEType(file.getName()));
		return intent;
	}
}
