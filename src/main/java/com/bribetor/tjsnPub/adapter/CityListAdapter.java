/*
 * Turns a list of AreaInfo into list rows, one per area, in the list's order. Each row is a
 * list_item_city layout whose tv_city text is the area name.
 */
package com.bribetor.tjsnPub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.model.AreaInfo;

import java.util.List;

/**
 * 行政区划列表适配器: one row an area name, in the list's order
 */
public class CityListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held as given, so the rows follow this list's contents and size.
	 */
	private List<AreaInfo> list;

	public CityListAdapter(Context context, List<AreaInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		// The row's position is its id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the ListView has no recycled row to pass; attachToRoot is false
		// because the ListView adds the row itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_city)).setText(list.get(position).getAreaName());
		// The text is set on every call, so a recycled row never keeps the previous area's name.
		return convertView;
	}
}
