/*
 * Builds the query home screen: it inflates the fragment_second layout, reloads the cached login
 * data when no user id is held, and wires five rows of that layout. Only the house-and-village row
 * navigates, to HouseAndVillageSearchActivity; each of the other four rows shows a toast saying
 * its feature is under construction. The top panel title and its hidden side buttons are set
 * separately, in the afterSetContentView hook.
 */
package com.bribetor.tjsnPub.activity.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseFragment;
import com.bribetor.tjsnPub.utils.Cache;
import com.bribetor.tjsnPub.utils.Constants;

/**
 * 查询功能主界面
 *
 */
public class QueryIndexFragment extends BaseFragment {

	// 响应控件
	private RelativeLayout houseVillageSearchRl;
	private RelativeLayout hxxRl;
	private RelativeLayout ztfxRl;
	private RelativeLayout snzbRl;
	private RelativeLayout zdgzRl;
	
	private LayoutInflater inflater;
	private ViewGroup container;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		// The freshly inflated layout replaces whatever the base call returned; initLayout looks
		// up every row in contentView, so this assignment must come before it.
		contentView = inflater.inflate(R.layout.fragment_second, container, false);//加载布局

		this.inflater = inflater;
		this.container = container;
		initFragment();
		initLayout();
		return contentView;
	}
	@Override
	public void afterSetContentView() {
		initTopPanel(R.id.topPanel, R.string.second_text, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
	}
	/**
	 * 初始化业务数据等
	 */
	private void initFragment() {
		// An id that is null or empty counts as missing, and only then is loadCache called, so a
		// filled cache is not reloaded on each view creation.
		if(Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}

	}
	/**
	 *初始化界面元素、事件
	 */
	private void initLayout() {

		houseVillageSearchRl = (RelativeLayout)contentView.findViewById(R.id.house_village_search_rl);
		houseVillageSearchRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),HouseAndVillageSearchActivity.class);
				startActivity(intent);
			}
		});
		hxxRl = (RelativeLayout)contentView.findViewById(R.id.hxx_rl);
		hxxRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToast("'户信息'功能正在建设中…");
			}
		});
		ztfxRl = (RelativeLayout)contentView.findViewById(R.id.ztfx_rl);
		ztfxRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToast("'主题分析'功能正在建设中…");
			}
		});
		snzbRl = (RelativeLayout)contentView.findViewById(R.id.snzb_rl);
		snzbRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToast("'三农措施'功能正在建设中…");
			}
		});
		zdgzRl = (RelativeLayout)contentView.findViewById(R.id.zdgz_rl);
		zdgzRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToast("'重点工作'功能正在建设中…");
			}
		});
	}

}
