/*
 * Base class for the app's activities. In onCreate it builds shared image-loading options, removes
 * the window title, loads a custom font and registers the activity with the CompleteQuit instance
 * that quit() later calls exitAll on. Subclasses set their layout and then call an initTopPanel
 * overload, which finds the TopPanel view and configures its two buttons through
 * initTopPanelButtons. The rest wraps device and telephony lookups, a private "tap_setting_info"
 * preference file for saved parameters, toasts, debug logging and analytics page tracking that is
 * paired across onResume and onPause.
 */
package com.bribetor.tjsnPub.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.utils.Cache;
import com.bribetor.tjsnPub.utils.CompleteQuit;
import com.bribetor.tjsnPub.utils.Configuration;
import com.bribetor.tjsnPub.utils.Constants;
import com.bribetor.tjsnPub.utils.SharePreferencesHelper;
import com.bribetor.tjsnPub.utils.StringHelper;
import com.bribetor.tjsnPub.utils.ToastUtil;
import com.bribetor.tjsnPub.view.TopPanel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class BaseActivity extends Activity {

	/**
	 * Read once per instance from Configuration while the activity is being constructed.
	 */
	public final int PAGE_SIZE = "".equals(""
			+ Configuration.getPageSize()) ? 15 : Configuration.getPageSize();
	public TopPanel topPanel_;
	public String debugLog = Constants.DEBUG_LOG;
	protected boolean result ;
	protected String resMsg ;
	protected Bundle bundle ;
	/**
	 * Field initializers run in declaration order, so context already refers to this activity when
	 * shareCache is built from it below.
	 */
	public Context context = this;
	protected Intent intent;
	public LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	public LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	protected Dialog progressDialog ;
	public Typeface customFont;
	protected Activity activity = this;
	/**
	 * The library's process-wide singleton, shared by every activity built on this class.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
    SharePreferencesHelper shareCache = new SharePreferencesHelper(context);
	/**
	 * Returns the default display's current width in pixels. It is static, so code can call it
	 * with any activity instance.
	 */
	public static int getEqumentWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getEqumentHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default_avatar image is used while loading, for an empty URI and on failure, and
		// results are cached in memory and on disk. Because options is only built here, loadImage
		// must not run before onCreate.
		options = new DisplayImageOptions.Builder()
		 .showStubImage(R.drawable.default_avatar)
		 .showImageForEmptyUri(R.drawable.default_avatar)
		 .showImageOnFail(R.drawable.default_avatar)
		 .cacheInMemory(true)
		 .cacheOnDisc(true)
		 .build();
		// This must come before setContentView, which subclasses call after super.onCreate.
		// Requesting a window feature after the content is set throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		customFont = Typeface.createFromAsset(getAssets(), "fonts/Reducto.ttf");
		// Registers the activity with the shared CompleteQuit instance that quit() later uses.
		CompleteQuit.getInstance().addActivity(this);
	}

	/**
	 * A blank title keeps whatever text the layout already has. If no view has topPanelId, nothing
	 * at all is configured.
	 */
	public void initTopPanel(int topPanelId, String title) {
		topPanel_ = (TopPanel) findViewById(topPanelId);
		if (topPanel_ != null) {
			if (StringHelper.isNotBlank(title)) {
				topPanel_.titleText.setText(title);
			}
			initTopPanelButtons(Constants.RIGHT_TYPE_NOMAL, Constants.LEFT_TYPE_NOMAL);
		}
	}

	/**
	 * Unlike the String overload, this always sets the title and hides both buttons.
	 */
	public void initTopPanel(int topPanelId, int titleId) {
		topPanel_ = (TopPanel) findViewById(topPanelId);
		if (topPanel_ != null) {
			topPanel_.titleText.setText(titleId);
			initTopPanelButtons(Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
		}
	}

	public void initTopPanel(int topPanelId, String title, int rightType,
			int leftType) {
		topPanel_ = (TopPanel) findViewById(topPanelId);
		if (topPanel_ != null) {
			if (StringHelper.isNotBlank(title)) {
				topPanel_.titleText.setText(title);
			}

			initTopPanelButtons(rightType, leftType);
		}
	}

	public void initTopPanel(int topPanelId, int titleId, int rightType,
			int leftType) {
		topPanel_ = (TopPanel) findViewById(topPanelId);
		if (topPanel_ != null) {
			topPanel_.titleText.setText(titleId);

			initTopPanelButtons(rightType, leftType);
		}
	}

	/**
	 * topPanel_ must already be non-null, since the initTopPanel overloads only call this after
	 * finding it. On the left, NOMAL leaves the menu button as the layout has it, BACK shows a
	 * back icon that finishes the activity, and HIDDEN or any unknown value hides the button.
	 */
	public void initTopPanelButtons(int rightType, int leftType) {

		switch (leftType) {

		case Constants.LEFT_TYPE_NOMAL:
			break;
		case Constants.LEFT_TYPE_HIDDEN:
			topPanel_.menuBtn.setVisibility(View.GONE);
			break;
		case Constants.LEFT_TYPE_BACK:
			topPanel_.menuBtn.setImageResource(R.drawable.icon_circle_back);
			topPanel_.menuBtn.setVisibility(View.VISIBLE);
			topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		default:
			topPanel_.menuBtn.setVisibility(View.GONE);
		}

		// DELETE, FAV and NOMAL make the search button visible with a click listener that does
		// nothing. SCAN leaves the button untouched, and HIDDEN or any unknown value hides it.
		switch (rightType) {

		case Constants.RIGHT_TYPE_HIDDEN:
			topPanel_.searchBtn.setVisibility(View.GONE);
			break;
		case Constants.RIGHT_TYPE_DELETE:
			topPanel_.searchBtn.setVisibility(View.VISIBLE);
			topPanel_.searchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			break;
		case Constants.RIGHT_TYPE_FAV:
			topPanel_.searchBtn.setVisibility(View.VISIBLE);
			topPanel_.searchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			break;
		case Constants.RIGHT_TYPE_NOMAL:
			topPanel_.searchBtn.setVisibility(View.VISIBLE);
			topPanel_.searchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			break;
		case Constants.RIGHT_TYPE_SCAN:
			break;

		default:
			topPanel_.searchBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Concatenates five random digits and parses them, so leading zeros drop out; for example
	 * "04217" becomes 4217. The result lies between 0 and 99999.
	 */
	public int getRandom() {
		Random random = new Random();
		String str = "";
		for (int i = 0; i < 5; i++) {
			str = str + String.valueOf(random.nextInt(10));
		}
		return Integer.parseInt(str);
	}
	
	protected void goBack() {
		activity.finish();
	}

	protected void printLog(String msg) {
		// debugLog is copied from Constants.DEBUG_LOG at construction, so logging happens only
		// when that value is "1".
		if (debugLog.equals("1")) {
			Log.d(Constants.DEBUG_LOG, msg);
		}
	}

	protected void showToast(String message) {
		ToastUtil tt = new ToastUtil(context);
		tt.setText(message);
		// Passes 3 * 1000L, which is 3000, as the duration.
		tt.showToast(3 * 1000L);
	}

	protected void showToast(String message, int length) {
		ToastUtil tt = new ToastUtil(context);
		tt.setText(message);
		tt.showToast(length);
	}

	/**
	 * Reading the subscriber ID needs the phone-state permission. Like the two lookups below, this
	 * returns "" instead of null.
	 */
	protected String getIMSI() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId() != null ? tm.getSubscriberId().toString()
				: "";
	}

	protected String getIMEI() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId() != null ? tm.getDeviceId().toString() : "";
	}

	protected String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number() != null ? tm.getLine1Number().toString() : "";
	}

	/**
	 * Reads Cache.IMSI rather than calling getIMSI, so the cache must be filled first. Null, empty
	 * or shorter than five characters gives "". substring(3, 5) takes the fourth and fifth
	 * characters: "46003..." gives "03" and so "1", "00" gives "2", "01" gives "3", and anything
	 * else gives "".
	 */
	protected String getOperators() {

		String opt = "";

		if (Cache.IMSI == null || Cache.IMSI.equals("")
				|| Cache.IMSI.length() < 5) {
			opt = "";
		} else {
			String operators = Cache.IMSI.substring(3, 5);

			if (operators.equals("00")) {
				opt = "2";
			} else if (operators.equals("01")) {

				opt = "3";

			} else if (operators.equals("03")) {
				opt = "1";

			} else {
				opt = "";
			}

		}
		return opt;
	}

	/**
	 * If the package lookup fails, the method returns "1.0.0".
	 */
	public String getClientVersion() {
		String version = "1.0.0";
		try {
			version = activity.getPackageManager().getPackageInfo("com.bribetor.tjsnPub", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * A null or empty map is ignored. Each key is stored by its toString, and a null value is
	 * stored as "", so getInitParams gets back strings only. commit writes every entry in one
	 * synchronous step to the same file that removeInitParams and getInitParams use.
	 */
	protected void savaInitParams(Map map) {
		if (map == null || map.isEmpty()) {
			return;
		}

		SharedPreferences settings = getSharedPreferences(
				"tap_setting_info", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = settings.edit();

		if (edit == null) {
			return;
		}

		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();

			if (e.getValue() != null) {
				edit.putString(e.getKey().toString(), e.getValue().toString());
			} else {
				edit.putString(e.getKey().toString(), "");
			}
		}

		edit.commit();
	}

	/**
	 * A null or empty key is ignored.
	 */
	protected void removeInitParams(String key) {
		if (key == null) {
			return;
		}

		if ("".equals(key)) {
			return;
		}

		SharedPreferences settings = getSharedPreferences(
				"tap_setting_info", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = settings.edit();

		edit.remove(key);

		edit.commit();
	}

	public String getOSVer() {
		return android.os.Build.VERSION.RELEASE;
	}

	public String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	protected Map getInitParams() {

		SharedPreferences settings = getSharedPreferences(
				"tap_setting_info", Context.MODE_PRIVATE);

		return settings.getAll();
	}

	/**
	 * Returns true only when getApplicationInfo finds the package. With GET_UNINSTALLED_PACKAGES,
	 * an app that was uninstalled but kept its data also counts.
	 */
	public boolean checkApp(String packageName) {
		boolean flag = false;
		if (packageName == null) {
			return false;
		}

		if ("".equals(packageName)) {
			return false;
		}

		PackageManager pm = null;

		try {
			pm = activity.getPackageManager();
			pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			flag = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Build.VERSION.SDK is parsed as a string. On SDK 7 or lower, restartPackage is also called,
	 * and finish runs in every case.
	 */
	protected void exit() {

		if (Integer.parseInt(Build.VERSION.SDK) <= 7) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}

		finish();

	}

	/**
	 * The URL is read from the view's tag, which must be a String. Bitmap results and the
	 * options' default drawables are both applied.
	 */
	public void loadImage(ImageView imgView){
		String imgUrl = (String) imgView.getTag();
		imageLoader.displayImage(imgUrl, new ViewAware(imgView) {
			@Override
			protected void setImageDrawableInto(Drawable drawable, View view) {
				((ImageView) view).setImageDrawable(drawable);
			}
			
			@Override
			protected void setImageBitmapInto(Bitmap bitmap, View view) {
		         ((ImageView) view).setImageBitmap(bitmap);
		       }
		}, options, null, null);
	}

	 @Override
     protected void onResume() {
		 super.onResume();
		 // LoginAcitivity is left out of tracking. The page name comes from getCurActivityName,
		 // which relies on the default Object.toString form "Class@hash".
		 if(!(this instanceof LoginAcitivity)){
		  MobclickAgent.onPageStart(getCurActivityName(this.toString()));
		  MobclickAgent.onResume(this);
		 }
     }

    /**
     * Both branches call exitAll(true). On SDK 7 or lower, restartPackage and finish follow it.
     */
    protected void quit() {
        if (Integer.parseInt(Build.VERSION.SDK) > 7) {
            CompleteQuit.getInstance().exitAll(true);
        } else {
            CompleteQuit.getInstance().exitAll(true);
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
            finish();
        }
    }

	@Override
 	protected void onPause() {
		super.onPause();
		// Uses the same exclusion as onResume, so every onPageStart has a matching onPageEnd.
		if(!(this instanceof LoginAcitivity)){
		 MobclickAgent.onPageEnd(getCurActivityName(this.toString()));
         MobclickAgent.onPause(this);
		}
    }

	/**
	 * Takes the text between the last '.' and the '@' of an Object.toString() value, e.g.
	 * "com.bribetor.tjsnPub.activity.MainActivity@41a2b3c8" gives "MainActivity". The input must
	 * contain '@' after the last '.', or substring throws.
	 */
	protected String getCurActivityName(String objectString){
		return StringHelper.isNotBlank(objectString)?objectString.substring(objectString.lastIndexOf(".")+1,objectString.indexOf("@")):"";
	}
}
