/*
 * Adapts a list of group maps to an ExpandableListView, where each group carries a TITLE and a
 * CHILD_LIST of item maps, and items are laid out four to a row. Child positions are row numbers:
 * getChildrenCount turns the item count into rows, and getChildView slices out that row's items
 * and inflates one tile per item, sized from the screen width. A tile click reads the item map
 * from the tile's tag and either starts an activity chosen by TITLE or shows an under-construction
 * toast. notifyDataSetChanged also re-expands the groups after each refresh.
 */
package com.bribetor.tjsnPub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageJdbfActivity;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageMlczActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageGkActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageXxdtActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageZlaqActivity;
import com.bribetor.tjsnPub.utils.StringHelper;
import com.bribetor.tjsnPub.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 分组列表适配器，每行显示四个子项
 */
public class ExpandableAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<Map<String,Object>> dataList;
    private ExpandableListView listView;
    private LayoutInflater inflater;//布局加载器
    public ExpandableAdapter(ExpandableListView listView, Context context,List<Map<String, Object>> dataList){
        // The context must be an Activity, because it is cast here for its inflater and again when
        // measuring the screen; any other Context throws ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.dataList = dataList;
        this.context = context;
        this.listView = listView;
    }
    //获取屏幕宽度
    public static int getEqumentWidth(Activity activity)
    {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in pixels of the default display, read fresh on each call.
        return dm.widthPixels;
    }

    /** 返回组中分组的个数   */
    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    /** 获取指定组中的子元素个数  */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Rounds the item count up to whole rows of four: 9 items give (9+3)/4 = 3 rows, 8 give 2,
        // and an empty list gives 0.
        return (((List<Map<String, Object>>) dataList.get(groupPosition).get("CHILD_LIST")).size() + 3) / 4;
    }

    /**  获取指定组中的数据 */
    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    /**  获取指定组中的指定子元素数据  */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).get(childPosition);
    }

    /**
     * 获取指定组的ID,这个组ID必须是唯一,不能跟其他组或孩子的ID相同   */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取指定组中的指定子元素ID   */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /** 指示某个组Id和其下的某个子元素id所表示的数据在改变后是否仍指向同一个数据   */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /** 获取显示指定组的视图对象*/
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =  inflater.inflate(R.layout.item_anlysis_group, parent, false);
        }
        TextView titleTv = (TextView)convertView.findViewById(R.id.title_tv);
        String t = StringHelper.convertToString(dataList.get(groupPosition).get("TITLE"));
        titleTv.setText(t);
        return convertView;
    }

    /** 获取一个视图对象，显示指定组中的指定子元素数据。   */
    @Override
    public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =  inflater.inflate(R.layout.item_anlysis_child, parent, false);
        }
        LinearLayout childLL = (LinearLayout)convertView.findViewById(R.id.child_ll);
        List<Map<String, Object>> childList = (List<Map<String, Object>>)dataList.get(groupPosition).get("CHILD_LIST");
        if(childPosition * 4>childList.size()) return null;
        List<Map<String, Object>> childItemList = null;
        // Takes a full slice of four while more items follow the row, otherwise the tail: with 9
        // items, row 1 gets subList(4, 8) and row 2 gets subList(8, 9), a single tile.
        if((childPosition+1)*4<childList.size()) {
            childItemList = childList.subList(childPosition * 4,(childPosition+1)*4);
        }else{
            childItemList = childList.subList(childPosition * 4,childList.size());
        }
        LayoutInflater inflaterLL = LayoutInflater.from(context);
        // 先移除该位置处之前可能存在的View
        childLL.removeAllViews();
        for (int i = 0; i <childItemList.size() ; i++) {
            RelativeLayout view =  (RelativeLayout)inflaterLL.inflate(R.layout.item_anlysis_item, null);
            int sreenWidth = getEqumentWidth((Activity) context);
            // Each tile is at least a quarter of the screen width on both sides, so four fill a
            // row: on a 1080-pixel-wide screen each tile is at least 270 by 270.
            view.setMinimumWidth(sreenWidth/4);
            view.setMinimumHeight(sreenWidth/4);
            TextView titleTV = (TextView)view.findViewById(R.id.title_tv);
            ImageView iconIv = (ImageView)view.findViewById(R.id.icon_iv);
            // ICON holds a drawable resource id as a number; a value that is not a decimal integer
            // makes parseInt throw NumberFormatException.
            int imgRes = Integer.parseInt(StringHelper.convertToString(childItemList.get(i).get("ICON")));
            iconIv.setImageResource(imgRes);
            // The item map is stored on the tile's tag, and the click listener reads it back from
            // the clicked view rather than from the loop variables.
            view.setTag(childItemList.get(i));
            String title = StringHelper.convertToString(childItemList.get(i).get("TITLE"));
            titleTV.setText(title);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object>  map = (Map<String,Object>)view.getTag();
                    String state = StringHelper.convertToString(map.get("STATE"));
                    String title = StringHelper.convertToString(map.get("TITLE"));
                    // A non-blank STATE marks the item as available, and its TITLE then picks one
                    // of five analysis activities; a blank STATE only shows a toast naming the
                    // item.
                    if(StringHelper.isNotBlank(state)){
                        Intent intent = new Intent();
                        if(title.equals("美丽村庄")){
                            intent.setClass(context, VillageMlczActivity.class);
                        }else if(title.equals("结对帮扶")){
                            intent.setClass(context, VillageJdbfActivity.class);
                        }else if(title.equals("农业概况")){
                            intent.setClass(context, VillageGkActivity.class);
                        } else if (title.equals("质量安全")) {
                            intent.setClass(context, VillageZlaqActivity.class);
                        } else if (title.equals("休闲地图")) {
                            intent.setClass(context, VillageXxdtActivity.class);
                        }
                        context.startActivity(intent);
                    }else{
                        showToast("'"+title+"' 正在建设中…");
                    }
                }
            });
            // Tiles are added at wrap-content size, so each one is at least the minimum size set
            // above.
            childLL.addView(view, lp);
        }
        return convertView;
    }

    /** 设置子列表是否可选中   */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*
    * 数据改变通知
    * */
    @Override
    public void notifyDataSetChanged() {

        // Each group is expanded after the refresh, so the groups stay open after the data changes.
        int groupCount = getGroupCount();
        super.notifyDataSetChanged();
        // The group count is taken before the refresh, so the loop expands the groups that existed
        // before the data changed.
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }


    protected void showToast(String message){
        // A new ToastUtil is created for each message and shown with a duration argument of 3000L.
        ToastUtil tt = new ToastUtil(context);
        tt.setText(message);
        tt.showToast(3000L);
    }
}
