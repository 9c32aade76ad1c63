/*
 * Builds the data-analysis tab: it inflates its own layout, reloads cached data when no user id is
 * held, and fills an expandable list with a fixed menu built locally. onCreateView sets the order
 * of work: it sets contentView first, then runs initFragment and then initLayout. getData returns
 * five group maps, each with a TITLE string and a CHILD_LIST of item maps. That list goes to
 * ExpandableAdapter together with the list view and the host activity. Group headers consume their
 * clicks, so tapping a header never expands or collapses a group.
 */
package com.bribetor.tjsnPub.activity.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseFragment;
import com.bribetor.tjsnPub.adapter.ExpandableAdapter;
import com.bribetor.tjsnPub.utils.Cache;
import com.bribetor.tjsnPub.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据分析
 *
 */
public class AnalysisFragment extends BaseFragment {
	/**
	 * Stored from onCreateView together with inflater; it is the parent passed to that call, which
	 * Android may pass as null.
	 */
	private ViewGroup container;	
	private LayoutInflater inflater;
	private ExpandableListView analysisLv;
	private ExpandableAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view returned by super is discarded, because the next line replaces contentView with
		// the inflated fragment_third layout, and that layout is what gets returned. Passing
		// attachToRoot false leaves it to the framework to add the view to container.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		contentView = inflater.inflate(R.layout.fragment_third, container, false);
		this.inflater = inflater;
		this.container = container;
		// Any cache reload in initFragment finishes before initLayout builds the list and its
		// adapter.
		initFragment();
		initLayout();
		return contentView;
	}
	@Override
	public void afterSetContentView() {
		//初始化顶部Panel
		initTopPanel(R.id.topPanel, R.string.third_text, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
	}
	/**
	 * 初始化
	 */
	private void initFragment(){
		// The null test comes first, so equals is never called on null. A missing or empty user id
		// triggers loadCache, and any other value skips it.
		if(Cache.USER_ID==null || Cache.USER_ID.equals("")) {
			loadCache();
		}
	}
	/**
	 * 初始化布局
	 */
	private void initLayout(){
		analysisLv = (ExpandableListView)findViewById(R.id.analysis_lv);
		List<Map<String, Object>> dataList = getData();
		adapter = new ExpandableAdapter(analysisLv, getActivity(), dataList);
		//去掉分组指示器
		analysisLv.setGroupIndicator(null);
		analysisLv.setAdapter(adapter);
		//监听groupItem事件
		analysisLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the header click as handled, so ExpandableListView skips
				// its default expand or collapse for that group.
				return true;
			}});
		// Asks the list to redraw from the adapter, which holds the same dataList passed to its
		// constructor.
		adapter.notifyDataSetChanged();
	}
	/**
	 * 获取本地数据
	 */
	@SuppressWarnings("serial")
	private List<Map<String, Object>> getData(){
		// The order in which groups are added is the display order: 农业, 农村, 农民, 生态, 改革, with 12,
		// 3, 2, 2 and 4 children, 23 in all. Child maps hold ICON as a drawable id boxed to
		// Integer and TITLE as a string. Group maps hold only TITLE and CHILD_LIST.
		List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
		//农业
		List<Map<String, Object>> nyList = new ArrayList<Map<String, Object>>();
		Map<String, Object> nygkMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_nygk); 
			put("TITLE", "农业概况");
			// STATE is set to "1" on only five children: 农业概况, 质量安全, 休闲地图, 美丽村庄 and 结对帮扶. Every
			// other child lacks the key, so get("STATE") returns null for it.
			put("STATE", "1");
		}};
		nyList.add(nygkMap);
		Map<String,Object> tzzsMap = new HashMap<String,Object>(){{
			put("ICON", R.drawable.icon_ana_tzzs); 
			put("TITLE", "提质增效");
		}};
		nyList.add(tzzsMap);
		Map<String, Object> zlaqMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_zlaq); 
			put("TITLE", "质量安全");
			put("STATE", "1");
		}};
		nyList.add(zlaqMap);
		Map<String, Object> jgjkMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_jgjk); 
			put("TITLE", "价格监控");
		}};
		nyList.add(jgjkMap);
		Map<String, Object> ppnyMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_ppny); 
			put("TITLE", "品牌农业");
		}};
		nyList.add(ppnyMap);
		Map<String, Object> cyrhMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_cyrh); 
			put("TITLE", "产业融合");
		}};
		nyList.add(cyrhMap);
		Map<String, Object> sgqfgMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_sgqfg); 
			put("TITLE", "四个全覆盖");
		}};
		nyList.add(sgqfgMap);
		Map<String, Object> jgtzMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_jgtz); 
			put("TITLE", "结构调整");
		}};
		nyList.add(jgtzMap);
		Map<String, Object> kjtgMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_kjtg); 
			put("TITLE", "科技推广");
		}};
		nyList.add(kjtgMap);
		Map<String, Object> gmhscMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_gmhsc); 
			put("TITLE", "规模化生产");
		}};
		nyList.add(gmhscMap);
		Map<String, Object> ycyjMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_ycyj); 
			put("TITLE", "预测预警");
		}};
		nyList.add(ycyjMap);
		Map<String, Object> xxdtMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_xxdt); 
			put("TITLE", "休闲地图");
			put("STATE", "1");
		}};
		nyList.add(xxdtMap);
		Map<String, Object> nyMap = new HashMap<String, Object>();
		nyMap.put("TITLE", "农业");
		// nyList is attached by reference, and it is fully populated before it is stored under
		// CHILD_LIST; the other four groups follow the same pattern.
		nyMap.put("CHILD_LIST", nyList);
		groupList.add(nyMap);
		//农村
		List<Map<String, Object>> ncList = new ArrayList<Map<String, Object>>();
		Map<String, Object> mlczMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_mlcz); 
			put("TITLE", "美丽村庄");
			put("STATE", "1");
		}};
		ncList.add(mlczMap);
		Map<String, Object> jdbfMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_jdbf); 
			put("TITLE", "结对帮扶");
			put("STATE", "1");
		}};
		ncList.add(jdbfMap);
		Map<String, Object> tsxzMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_tsxz); 
			put("TITLE", "特色小镇");
		}};
		ncList.add(tsxzMap);
		Map<String, Object> ncMap = new HashMap<String, Object>();
		ncMap.put("TITLE", "农村");
		ncMap.put("CHILD_LIST", ncList);
		groupList.add(ncMap);
		//农民
		List<Map<String, Object>> nmList = new ArrayList<Map<String, Object>>();
		Map<String, Object> nmzsMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_nmzs); 
			put("TITLE", "农民增收");
		}};
		nmList.add(nmzsMap);
		Map<String, Object> knqtMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_knqt); 
			put("TITLE", "困难群体");
		}};
		nmList.add(knqtMap);
		Map<String, Object> nmMap = new HashMap<String, Object>();
		nmMap.put("TITLE", "农民");
		nmMap.put("CHILD_LIST", nmList);
		groupList.add(nmMap);
		//生态
		List<Map<String, Object>> stList = new ArrayList<Map<String, Object>>();
		Map<String, Object> tdwzMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_tdwz); 
			put("TITLE", "生态评估");
		}};
		stList.add(tdwzMap);
		Map<String, Object> tdwz1Map = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_tdwz1); 
			put("TITLE", "环保档案");
		}};
		stList.add(tdwz1Map);
		Map<String, Object> stMap = new HashMap<String, Object>();
		stMap.put("TITLE", "生态");
		stMap.put("CHILD_LIST", stList);
		groupList.add(stMap);
		//改革
		List<Map<String, Object>> ggList = new ArrayList<Map<String, Object>>();
		Map<String, Object> jyztMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_jyzt); 
			put("TITLE", "新经营主体");
		}};
		ggList.add(jyztMap);
		Map<String, Object> jrggMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_jrgg); 
			put("TITLE", "金融改革");
		}};
		ggList.add(jrggMap);
		Map<String, Object> tdqqMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_tdqq); 
			put("TITLE", "土地确权");
		}};
		ggList.add(tdqqMap);
		Map<String, Object> tdlzMap = new HashMap<String, Object>(){{
			put("ICON", R.drawable.icon_ana_tdlz); 
			put("TITLE", "土地流转");
		}};
		ggList.add(tdlzMap);
		Map<String, Object> ggMap = new HashMap<String, Object>();
		ggMap.put("TITLE", "改革");
		ggMap.put("CHILD_LIST", ggList);
		groupList.add(ggMap);		
		// A new list of new maps is built on each call; nothing is kept between calls.
		return groupList;
	}
}
