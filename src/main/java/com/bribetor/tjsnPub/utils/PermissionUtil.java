package com.bribetor.tjsnPub.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限
 */
public class PermissionUtil {

	/** The request code that grantPermission uses and the activities' results are checked for. */
	public static final int REQUEST_CODE = 1234;

	/** Tells the user why a permission is needed, before it is requested. */
	public interface ShowExplain {
		void showExplainToUser();
	}

	/**
	 * Granted: nothing is asked. Not granted: the explanation is shown, or, without one, the
	 * permission is requested at once.
	 */
	public static void checkSinglePermission(Activity activity, String permission, ShowExplain explain) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			return;
		}
		if (explain != null) {
			explain.showExplainToUser();
		} else {
			grantPermission(activity, permission);
		}
	}

	public static void grantPermission(Activity activity, String permission) {
		activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
	}
}
