package com.bribetor.tjsnPub.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息: a toast whose text is set first and shown for a given time.
 */
public class ToastUtil {

	private Toast toast;

	public ToastUtil(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public void setText(String text) {
		toast.setText(text);
	}

	/**
	 * Android offers two lengths: over 2000 ms shows the long one.
	 */
	public void showToast(long millis) {
		toast.setDuration(millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}
}
