/*
 * Shows one of four fragments in fragment_container, chosen by a row of bottom buttons. TAB_IDS
 * and fragments are paired by index, so button i always shows fragments[i]. onCreate wires every
 * button to showTab and then opens tab 0. showTab marks exactly one button as selected. It
 * replaces the container's content only when another fragment is showing there.
 */
package com.bribetor.tjsnPub.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.analysis.AnalysisFragment;
import com.bribetor.tjsnPub.activity.index.IndexFragment;
import com.bribetor.tjsnPub.activity.query.QueryIndexFragment;
import com.bribetor.tjsnPub.activity.setting.SettingFragment;

/**
 * 主页面: four bottom tabs, each showing its fragment in fragment_container.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Must keep the same order and length as fragments, since showTab uses one index for both
	 * arrays.
	 */
	private static final int[] TAB_IDS = {R.id.btn_main, R.id.btn_flow_market, R.id.btn_find, R.id.btn_mine};

	/**
	 * Created once per activity and reused, so leaving a tab and coming back shows the same
	 * fragment instance.
	 */
	private final Fragment[] fragments = {new IndexFragment(), new QueryIndexFragment(),
			new AnalysisFragment(), new SettingFragment()};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int i = 0; i < TAB_IDS.length; i++) {
			// A fresh final copy for each pass, so each anonymous listener keeps its own tab
			// number.
			final int index = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showTab(index);
				}
			});
		}
		showTab(0);
	}

	/** Shows the tab's fragment and marks its button as the chosen one. */
	private void showTab(int index) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		// Runs commits that are still queued, so the check below sees the last requested tab;
		// otherwise two quick taps on one tab would both find the old fragment and queue a second
		// replace with the same instance.
		getSupportFragmentManager().executePendingTransactions();
		// Tapping the tab already shown commits nothing.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != fragments[index]) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, fragments[index]).commit();
		}
	}
}
