package com.bribetor.tjsnPub.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public class CustomProgressDialog {

	/** Shows a spinning wait dialog with the message. */
	public static Dialog show(Context context, String title, String message, boolean cancelable) {
		return ProgressDialog.show(context, title, message, true, cancelable);
	}
}
