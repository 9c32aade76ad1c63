/*
 * Base class for the app's support-library fragments, mirroring the activity base. It loads a
 * custom font in onCreate, and onCreateView inflates top_panel because the support Fragment's own
 * onCreateView returns null. Once the view exists it calls the afterSetContentView hook, in which
 * subclasses use findViewById (searching only contentView) and the initTopPanel overloads. It also
 * shares the activity base's "tap_setting_info" preference file and adds a static double-click
 * guard, login and first-run checks and an IMSI prefix test.
 */
package com.bribetor.tjsnPub.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.client.sys.SysClient;
import com.bribetor.tjsnPub.utils.Cache;
import com.bribetor.tjsnPub.utils.Configuration;
import com.bribetor.tjsnPub.utils.Constants;
import com.bribetor.tjsnPub.utils.StringHelper;
import com.bribetor.tjsnPub.utils.ToastUtil;
import com.bribetor.tjsnPub.view.TopPanel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseFragment extends Fragment {

	public View contentView;
	public TopPanel topPanel_;
	public Typeface customFont;
	protected Dialog progressDialog;
	DisplayImageOptions options;

	/**
	 * This field is static, so one click timer is shared by every fragment in the process.
	 */
	private static long lastClickTime;

	private SysClient sysClient;
	private String temp_state = "";
	private Map<String, Object> resInfoSysNews = new HashMap<String, Object>();
	private Map<String, Object> resInfoSysState = new HashMap<String, Object>();
	public Map<String, Object> resInfo = new HashMap<String, Object>();
	public final int PAGE_SIZE = "".equals(""
			+ Configuration.getPageSize()) ? 15 : Configuration.getPageSize();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate. It needs getActivity(), which is already attached by the
		// time onCreate is called.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	public void init_(Bundle savedInstanceState) {
		customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Reducto.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The support Fragment returns null here, so the top_panel layout is used unless a
		// subclass overrides onCreateView entirely.
		this.contentView = super.onCreateView(inflater, container,
				savedInstanceState);

		if (this.contentView == null) {
			this.contentView = inflater.inflate(
					R.layout.top_panel, container, false);
		}

		return this.contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// By this point contentView is set, so subclasses can look up their views in
		// afterSetContentView.
		afterSetContentView();
	}

	public void afterSetContentView() {
	}

	/**
	 * Searches only contentView. It returns null before onCreateView has run.
	 */
	public View findViewById(int id) {
		if (contentView == null) {
			return null;
		}
		return contentView.findViewById(id);
	}

	/**
	 * Unlike the activity version, the String overload here hides both buttons.
	 */
	public void initTopPanel(int topPanelId, String title) {
		topPanel_ = (TopPanel) findViewById(topPanelId);

		if (topPanel_ != null) {
			if (StringHelper.isNotBlank(title)) {
				topPanel_.titleText.setText(title);
			}

			initTopPanelButtons(Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
		}
	}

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
	 * This differs from the activity version. On the left, NOMAL shows the menu button with a
	 * listener that does nothing, and BACK leaves it untouched. On the right, NOMAL and SCAN leave
	 * the search button untouched. HIDDEN and unknown values hide either button.
	 */
	public void initTopPanelButtons(int rightType, int leftType) {

		switch (leftType) {

		case Constants.LEFT_TYPE_NOMAL:
			topPanel_.menuBtn.setVisibility(View.VISIBLE);
			topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			break;
		case Constants.LEFT_TYPE_BACK:
			break;
		case Constants.LEFT_TYPE_HIDDEN:
			topPanel_.menuBtn.setVisibility(View.GONE);
			break;
		default:
			topPanel_.menuBtn.setVisibility(View.GONE);
		}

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
		case Constants.RIGHT_TYPE_SCAN:
			break;

		default:
			topPanel_.searchBtn.setVisibility(View.GONE);
		}
	}

	protected void printLog(String msg) {
		// Logs under the tag "MUDP" instead of DEBUG_LOG, and only when DEBUG_LOG is "1".
		if (Constants.DEBUG_LOG.equals("1")) {
			Log.d("MUDP", msg);
		}
	}

	protected void showToast(String message) {
		ToastUtil tt = new ToastUtil(getActivity());
		tt.setText(message);
		tt.showToast(3 * 1000L);
	}

	protected void showToast(String message, int length) {
		ToastUtil tt = new ToastUtil(getActivity());
		tt.setText(message);
		tt.showToast(length);

	}
	
	/**
	 * Writes to the same "tap_setting_info" file as the activity base, so values saved from either
	 * side are visible to both. Null values are stored as "".
	 */
	protected void savaInitParams(Map map) {
		if (map == null || map.isEmpty()) {
			return;
		}

		SharedPreferences settings = getActivity().getSharedPreferences(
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

	protected void removeInitParams(String key) {
		if (key == null) {
			return;
		}

		if ("".equals(key)) {
			return;
		}

		SharedPreferences settings = getActivity().getSharedPreferences(
				"tap_setting_info", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = settings.edit();

		edit.remove(key);

		edit.commit();
	}

	protected Map getInitParams() {

		SharedPreferences settings = getActivity().getSharedPreferences(
				"tap_setting_info", Context.MODE_PRIVATE);

		return settings.getAll();
	}

	/**
	 * A click counts as a repeat only if it comes 1 to 1999 ms after the last accepted one. A
	 * repeat does not reset the timer. With an accepted click at t=0, a click at 1500 returns true
	 * and one at 2500 returns false and becomes the new base.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * The drawable override does nothing, so the stub, empty-URI and failure drawables are never
	 * shown. Only loaded bitmaps are set.
	 */
	public void loadImage(ImageView imgView) {
		String imgUrl = (String) imgView.getTag();
		imageLoader.displayImage(imgUrl, new ViewAware(imgView) {
			@Override
			protected void setImageDrawableInto(Drawable drawable, View view) {
			}

			@Override
			protected void setImageBitmapInto(Bitmap bitmap, View view) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		}, options, null, null);

	}

	protected void loadCache() {

	}

	/**
	 * True when the stored "user_id" is missing or blank.
	 */
	protected boolean isFirstRun() {

		Object userId = getInitParams().get("user_id");
		String ver = userId == null ? "" : "" + userId;

		return StringHelper.isBlank(ver);
	}

	/**
	 * loadCache is an empty hook here. Subclasses can override it to fill Cache before USER_ID is
	 * checked.
	 */
	public boolean isLogin() {
		loadCache();
		return (Cache.USER_ID != null && !Cache.USER_ID.equals(""));
	}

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

	/**
	 * The result defaults to true, so a null IMSI or any unlisted prefix gives true. The prefixes
	 * 46000, 46001 and 46002 give false, and 46003 sets true explicitly, the same as the default.
	 */
	public boolean isTelecom() {
		boolean flag = true;

		TelephonyManager telManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = telManager.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46001")) {
				flag = false;
			} else if (imsi.startsWith("46003")) {
				flag = true;
			}
		}

		return flag;
	}
}
