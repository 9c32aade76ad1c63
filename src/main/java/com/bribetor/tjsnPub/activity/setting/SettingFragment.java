/*
 * Builds the settings screen from fragment_fourth, reloads cached login data when no user id is
 * held, and wires the exit button, which returns to the login screen.
 */
package com.bribetor.tjsnPub.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseFragment;
import com.bribetor.tjsnPub.activity.LoginAcitivity;
import com.bribetor.tjsnPub.utils.Cache;
import com.bribetor.tjsnPub.utils.Constants;

public class SettingFragment extends BaseFragment {

	private Button extbtn;
	
	private LayoutInflater inflater;
	private ViewGroup container;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		// Replaces the base result; initLayout looks up the exit button in this view, so it must
		// be set first.
		contentView = inflater.inflate(R.layout.fragment_fourth, container, false);//加载布局
		this.inflater = inflater;
		this.container = container;
		initFragment();
		initLayout();
		return contentView;
	}
	@Override
	public void afterSetContentView() {
		initTopPanel(R.id.topPanel, R.string.fourth_text, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
	}
	private void initFragment() {
		if(Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
	}

	private void initLayout() {
		// 退出按钮绑定事件
		extbtn = (Button)contentView.findViewById(R.id.exit_app_btn);
		extbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), LoginAcitivity.class);
				startActivity(intent);
				// Finishing the host activity after starting login removes it from the back stack,
				// so pressing Back on the login screen does not return here.
				getActivity().finish();
			}
		});

	}

}
