/*
 * A title bar that inflates top_panel into itself. It exposes the title and both buttons as public
 * fields for callers to set and wire.
 */
package com.bribetor.tjsnPub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;

/**
 * 顶部标题栏: the title, the left menu (or back) button and the right search button.
 */
public class TopPanel extends LinearLayout {

	/**
	 * Public and assigned once in the constructor; callers and tests read them directly.
	 */
	public TextView titleText;
	public ImageView menuBtn;
	public ImageView searchBtn;

	public TopPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, the layout's views become children of this LinearLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.top_panel, this, true);
		titleText = (TextView) findViewById(R.id.tvTitle);
		// menuBtn is the view with id tv_back.
		menuBtn = (ImageView) findViewById(R.id.tv_back);
		searchBtn = (ImageView) findViewById(R.id.search);
	}
}
