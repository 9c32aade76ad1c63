/*
 * Shows a list of maps as single-line rows in the same list_item_city layout as the area list. The
 * constructor's type chooses which key of each map gives the row's text.
 */
package com.bribetor.tjsnPub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.utils.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * 类型列表适配器: shows each map's "text", or its "name" for the "00A" (dictionary) lists
 */
public class PoolTypeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	/**
	 * Only "00A" changes anything; every other value, null included, reads "text".
	 */
	private String type;

	public PoolTypeListAdapter(Context context, List<Map<String, Object>> list, String type) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is shared with CityListAdapter, so both lists look alike.
			convertView = inflater.inflate(R.layout.list_item_city, parent, false);
		}
		// "00A".equals(type) stays false when type is null instead of throwing. A map without the
		// key gives null, which convertToString shows as "".
		Object text = list.get(position).get("00A".equals(type) ? "name" : "text");
		((TextView) convertView.findViewById(R.id.tv_city)).setText(StringHelper.convertToString(text));
		return convertView;
	}
}
