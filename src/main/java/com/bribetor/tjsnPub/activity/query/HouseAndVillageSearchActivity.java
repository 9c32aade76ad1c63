/*
 * Lets the user narrow a village search by district, town, village, village type and year, each
 * picked from a list dialog, and then opens VillageListActivity. The picks are kept in activity
 * fields that all the dialogs share. The area dialogs chain: choosing a district opens the town
 * list, a town opens the next list, the last area pick opens the type dialog, and a type pick
 * opens the year dialog. onCreate fills the local area database from a bundled JSON asset while it
 * holds no districts, then initViews connects each row to its dialog. The branches that lock a row
 * to the cached user area depend on USER_ORG_TYPE, which onCreate sets to 0.
 */
package com.bribetor.tjsnPub.activity.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.adapter.CityListAdapter;
import com.bribetor.tjsnPub.adapter.PoolTypeListAdapter;
import com.bribetor.tjsnPub.client.BaseClient;
import com.bribetor.tjsnPub.db.AreaCodeService;
import com.bribetor.tjsnPub.model.AreaInfo;
import com.bribetor.tjsnPub.utils.Cache;
import com.bribetor.tjsnPub.utils.Constants;
import com.bribetor.tjsnPub.utils.StringHelper;
import com.bribetor.tjsnPub.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseAndVillageSearchActivity extends BaseActivity {

    private RelativeLayout row_xian, row_xiang, row_cun, row_kunnan, row_year;
    private Button searchBtn;
    private RelativeLayout pinkunReason, pinkunWay, row_zpyy, row_fpzt;
    private RelativeLayout row_bianma,row_xing;
    private Activity activity;
    private Map<String, Object> resMap;
    private List<Map<String, Object>> typeList;
    private Map<String, Object> typeResult;
    private PoolTypeListAdapter typeAdapter;
    /**
     * Compared with 1, 2 and 3 to decide whether the district, town and village rows are fixed to
     * the cached user codes. onCreate sets it to 0 before initViews, so those branches are skipped
     * and every row stays selectable.
     */
    private int USER_ORG_TYPE = 9999;
    private ToastUtil toastUtil;//提示
    /**
     * Backing list for whichever list dialog is open. Every dialog clears and refills it, and item
     * listeners look entries up by position, so only the entries of the most recently built dialog
     * are valid.
     */
    private List<Map<String, Object>> typeTempList = new ArrayList<>();//临时数据集合
    private String selected_personName,//限姓名
            selected_houseCode,//限户编码
            mSearchType,//查询类型
            selected_zpyy,//所选摘贫原因
            selected_fpzt;
    private AreaCodeService areaCodeDB;
    private CityListAdapter cityAdapter;
    /**
     * selected_areaCode holds the most specific area picked so far, with its zero padding removed.
     * It starts at 120000, and the close button of an area dialog resets it to the parent level's
     * code.
     */
    private String selected_id,
            selected_way = "",
            selected_state = "",//所选脱贫状态
            selected_year = "",
            selected_xian, selected_xiang, selected_cun, //所选行政区划代号
            selected_areaName, //所选行政区划名称
            selected_areaCode, //所选行政区划代码
            selected_type;//所选村庄类型
    /**
     * Years shown by the year dialog. Defaults are added on first use and kept, so reopening the
     * dialog does not add them again.
     */
    private ArrayList<String> searchConditionList =  new ArrayList<>();
    private Map<String,Object> stateResult;
    private List<Map<String,Object>> stateList;
    private List<Map<String,Object>> wayList;
    private  String iSFpdxYear ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because the platform throws when a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_village_search);
        activity = this;
        mSearchType = getIntent().getStringExtra("searchType");
        iSFpdxYear = StringHelper.convertToString(getIntent().getStringExtra("year"));
        //设置标题，显示返回按钮
        initTopPanel(R.id.topPanel, "村户信息查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        // Setting 0 here makes initViews apply the default code 120000 and skip every block
        // guarded by USER_ORG_TYPE > 1, > 2 or > 3.
        USER_ORG_TYPE = 0;
        areaCodeDB = new AreaCodeService(activity);
        // 首次使用时装入随应用发布的行政区划数据
        if (areaCodeDB.findCountyList().isEmpty()) {
            // The check uses the district list, so the seeding is retried on each creation until
            // at least one district is stored.
            try {
                // Jackson parses the asset into an untyped List, which saveAreaCodes stores. On an
                // IOException the trace is printed and the screen still opens; the district dialog
                // then shows an empty list, because level 0 has no empty check.
                areaCodeDB.saveAreaCodes(BaseClient.objectMapper.readValue(getAssets().open("area_code.json"), List.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        initViews();
    }

    private void initViews() {
        //未获取到行政区划，则默认为天津
        if (USER_ORG_TYPE == 0) {
            // With no user area known, the search defaults to the code for the whole municipality.
            selected_areaCode = "120000";
        }
        //查询
        searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are put on this intent here; the click only starts the list activity.
                Intent intent = new Intent(HouseAndVillageSearchActivity.this, VillageListActivity.class);
                startActivity(intent);
            }
        });
        //行政区划--区
        row_xian = (RelativeLayout) findViewById(R.id.row_xian);
        //设置名称
        ((TextView) row_xian.findViewById(R.id.row_name)).setText("区");
        ((TextView) row_xian.findViewById(R.id.row_info)).setText("请选择");
        row_xian.setOnClickListener(new xian_click());
        //获取用户区
        if (USER_ORG_TYPE > 1 && StringHelper.isNotBlank(Cache.USER_COUNTY_CODE)) {
            selected_xian = Cache.USER_COUNTY_CODE;
            selected_areaCode = selected_xian.replace("000000","");
            selected_areaName = areaCodeDB.getAreaNameByCode(selected_xian);
            ((TextView) row_xian.findViewById(R.id.row_info)).setText(selected_areaName);
        }
        //行政区划--乡镇
        row_xiang = (RelativeLayout) findViewById(R.id.row_xiang);
        ((TextView) row_xiang.findViewById(R.id.row_name)).setText("乡镇");
        ((TextView) row_xiang.findViewById(R.id.row_info)).setText("请选择");
        row_xiang.setOnClickListener(new xiang_click());
        //获取用户乡镇
        if (USER_ORG_TYPE > 2 && StringHelper.isNotBlank(Cache.USER_TOWN_CODE)) {
            selected_xiang = Cache.USER_TOWN_CODE;
            selected_areaCode = selected_xiang.replace("000","");
            selected_areaName = areaCodeDB.getAreaNameByCode(selected_xiang);
            ((TextView) row_xiang.findViewById(R.id.row_info)).setText(selected_areaName);
        }

        //村
        row_cun = (RelativeLayout) findViewById(R.id.row_cun);
        ((TextView) row_cun.findViewById(R.id.row_name)).setText("村庄");
        ((TextView) row_cun.findViewById(R.id.row_info)).setText("请选择");
        row_cun.setOnClickListener(new cun_click());
        //获取用户村
        if (USER_ORG_TYPE > 3 && StringHelper.isNotBlank(Cache.USER_VILLAGE_CODE)) {
            selected_cun = Cache.USER_VILLAGE_CODE;
            selected_areaCode = selected_cun;
            selected_areaName = areaCodeDB.getAreaNameByCode(selected_cun);
            ((TextView) row_cun.findViewById(R.id.row_info)).setText(selected_areaName);
        }
        //村庄类型
        row_kunnan = (RelativeLayout) findViewById(R.id.row_kunnan);
        ((TextView) row_kunnan.findViewById(R.id.row_name)).setText("村庄类型");
        row_kunnan.setOnClickListener(new kunnan_click());
        //年份
        row_year = (RelativeLayout) findViewById(R.id.row_year);
        ((TextView) row_year.findViewById(R.id.row_name)).setText("年份");
        ((TextView) row_year.findViewById(R.id.row_info)).setText("请选择");
        row_year.setOnClickListener(new year_click());

    }
    /**
     * @param level 0：区 1：乡镇 2：村庄
     *              行政区划弹出框
     */
    private void showCityDialAlert(final int level) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Outside taps are ignored, so the dialog ends only through a pick or through the close
        // button, whose handler rolls the area back to the parent level.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.listview_dialog_view);
        Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a pick restores the level above. Closing the district list
                // restores 120000 and "天津市"; closing the town list restores the chosen district's
                // name and trimmed code.
                if (level == 0) {
                    selected_areaName = "天津市";
                    selected_areaCode = "120000";

                } else if (level == 1) {
                    selected_areaName = areaCodeDB.getAreaNameByCode(selected_xian);
                    selected_areaCode = selected_xian.replace("000000","");

                } else if (level == 2) {
                    selected_areaName = areaCodeDB.getAreaNameByCode(selected_xiang);
                    selected_areaCode = selected_xiang.replace("000","");

                } else if (level == 3) {
                    selected_areaName = areaCodeDB.getAreaNameByCode(selected_cun);
                    selected_areaCode = selected_cun;
                }
                dlg.cancel();
            }
        });
        ListView cityListView = (ListView) window.findViewById(R.id.city_list);
        final List<AreaInfo> templist;
        // Level 0 lists all districts with no emptiness check. Levels 1 and 2 list the children of
        // the selected district or town, and cancel when none are found. Level 2 also cancels when
        // no town is selected, and any call matching no branch cancels too. The dialog is already
        // showing at this point, so each cancel closes it right after it appears.
        if (level == 0) {
            templist = new AreaCodeService(this).findCountyList();
        } else if (level == 1) {
            templist = new AreaCodeService(this).findTownList(selected_xian);
            if (templist.size() <= 0) {
                dlg.cancel();
                return;
            }
        } else if (level == 2 && StringHelper.isNotBlank(selected_xiang)) {
            templist = new AreaCodeService(this).findTownList(selected_xiang);
            if (templist.size() <= 0) {
                dlg.cancel();
                return;
            }
        } else if (level == 3 && StringHelper.isNotBlank(selected_cun)) {
            templist = new AreaCodeService(this).findVillageList(selected_cun);
            if (templist.size() <= 0) {
                dlg.cancel();
                return;
            }
        } else {
            dlg.cancel();
            return;
        }
        cityAdapter = new CityListAdapter(this, templist);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // templist is final and captured by the listener, so the index maps into the list
                // this dialog was built with.
                AreaInfo areaInfo = templist.get(i);
                switch (level) {
                    case 0:
                        ((TextView) row_xian.findViewById(R.id.row_info)).setText(areaInfo.getAreaName());
                        selected_xian = areaInfo.getAreaCode();
                        // Removing "000000" trims the padding; for example, a district code
                        // "120101000000" becomes "120101". String.replace drops every occurrence,
                        // not only a trailing one.
                        selected_areaCode = selected_xian.replace("000000","");
                        break;
                    case 1:
                        ((TextView) row_xiang.findViewById(R.id.row_info)).setText(areaInfo.getAreaName());
                        selected_xiang = areaInfo.getAreaCode();
                        // A town code such as "120101001000" loses its only "000" and becomes
                        // "120101001".
                        selected_areaCode = selected_xiang.replace("000","");
                        break;
                    case 2:
                        ((TextView) row_cun.findViewById(R.id.row_info)).setText(areaInfo.getAreaName());
                        selected_cun = areaInfo.getAreaCode();
                        selected_areaCode = selected_cun;
                        break;
                }
                selected_areaName = areaInfo.getAreaName();
                dlg.cancel();
                //继续选择子级
                int goonSelectLev = level + 1;
                // Picks cascade. A district (level 0) opens level 1 and a town opens level 2. A
                // pick at level 2 makes the next level 3, which opens the village type dialog
                // instead.
                if (goonSelectLev < 3) {
                    showCityDialAlert(goonSelectLev);
                } else {
                    showTypeListDialAlert();
                }
            }
        });

    }

    private class xian_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (USER_ORG_TYPE > 1) {
                toastUtil.showToast(2000);
                if (!StringHelper.isBlank(Cache.USER_COUNTY_CODE)) {
                    selected_xian = Cache.USER_COUNTY_CODE;
                    ((TextView) row_xian.findViewById(R.id.row_info)).setText(areaCodeDB.getAreaNameByCode(selected_xian));
                }
            } else {
                ((TextView) row_xian.findViewById(R.id.row_info)).setText("请选择");
                ((TextView) row_xiang.findViewById(R.id.row_info)).setText("请选择");
                ((TextView) row_cun.findViewById(R.id.row_info)).setText("请选择");
                // Clearing the lower levels here keeps a town or village left over from an earlier
                // district from surviving a new district pick.
                selected_xian = selected_xiang = selected_cun = "";
                showCityDialAlert(0);
            }
        }
    }

    private class xiang_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (USER_ORG_TYPE > 2) {
                toastUtil.showToast(2000);
                if (!StringHelper.isBlank(Cache.USER_TOWN_CODE)) {
                    selected_xiang = Cache.USER_TOWN_CODE;
                    ((TextView) row_xiang.findViewById(R.id.row_info)).setText(areaCodeDB.getAreaNameByCode(selected_xiang));
                }
            } else {
                ((TextView) row_xiang.findViewById(R.id.row_info)).setText("请选择");
                ((TextView) row_cun.findViewById(R.id.row_info)).setText("请选择");
                selected_xiang = selected_cun = "";
                // The town list needs a district code, so without one only a toast is shown. This
                // toast is a local instance created with its own text.
                if (StringHelper.isBlank(selected_xian)) {
                    ToastUtil toastUtil = new ToastUtil(activity);
                    toastUtil.setText("请选择区");
                    toastUtil.showToast(2000);
                } else {
                    showCityDialAlert(1);
                }
            }
        }
    }


    private class cun_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (USER_ORG_TYPE > 3) {
                toastUtil.showToast(2000);
                if (!StringHelper.isBlank(Cache.USER_VILLAGE_CODE)) {
                    selected_cun = Cache.USER_VILLAGE_CODE;
                    ((TextView) row_cun.findViewById(R.id.row_info)).setText(areaCodeDB.getAreaNameByCode(selected_cun));
                }
            } else {
                ((TextView) row_cun.findViewById(R.id.row_info)).setText("请选择");
                selected_cun = "";
                // In the same way, the village list needs a town code first.
                if (StringHelper.isBlank(selected_xiang)) {
                    ToastUtil toastUtil = new ToastUtil(activity);
                    toastUtil.setText("请选择乡");
                    toastUtil.showToast(2000);
                } else {
                    showCityDialAlert(2);
                }
            }
        }
    }


    private class kunnan_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showTypeListDialAlert();
        }
    }

    private class year_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showYearListDialAlert();
        }
    }

    /**
     * 村庄类型选择
     */
    private void showTypeListDialAlert() {
        // Unlike the area dialogs, this one can be dismissed by an outside tap, which leaves
        // selected_type unchanged.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.listview_dialog_view);
        Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        ListView cityListView = (ListView) window.findViewById(R.id.city_list);
        // The three types are rebuilt on each opening, reusing the list object when it already has
        // entries, so entries never pile up.
        if (typeList != null && typeList.size() > 0) {
            typeList.clear();
        } else {
            typeList = new ArrayList<>();
        }
        Map<String,Object> map1 = new HashMap<String, Object>() {{
            put("key", "1");
            put("text", "美丽乡村");
        }};

        Map<String,Object> map2 = new HashMap<String, Object>() {{
            put("key", "2");
            put("text", "困难村");
        }};
        Map<String,Object> map3 = new HashMap<String, Object>() {{
            put("key", "3");
            put("text", "其他村");
        }};
        typeList.add(map1);
        typeList.add(map2);
        typeList.add(map3);
        //首项为全部，其后为各类型
        typeTempList.clear();
        // Position 0 is an "all" entry with an empty key, so picking it sets selected_type to "".
        // Positions 1 to 3 give "1", "2" or "3".
        Map<String, Object> map = new HashMap<>();
        map.put("key", "");
        map.put("text", "全部");
        typeTempList.add(map);
        for (int i = 0; i < typeList.size(); i++) {
            typeTempList.add(typeList.get(i));
        }
        typeAdapter = new PoolTypeListAdapter(this, typeTempList, "");
        cityListView.setAdapter(typeAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = typeTempList.get(position);
                ((TextView) row_kunnan.findViewById(R.id.row_info)).setText(map.get("text").toString());
                selected_type = map.get("key").toString();
                dlg.cancel();
                // The type pick continues straight into the year dialog, completing the chain that
                // starts from the district row.
                showYearListDialAlert();
            }
        });
    }

    /**
     * 脱贫状态选择
     */
    private void showStateDialAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.listview_dialog_view);
        Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
        ListView cityListView = (ListView) window.findViewById(R.id.city_list);
        typeTempList.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "请选择");
        map.put("value", "");
        typeTempList.add(map);
        typeAdapter = new PoolTypeListAdapter(this, typeTempList, "00A");
        cityListView.setAdapter(typeAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> map = typeTempList.get(i);
                ((TextView) pinkunReason.findViewById(R.id.row_info)).setText(map.get("name").toString());
                selected_state = map.get("value").toString();
                // Only the value "0" shows row_fpzt. Any other value, including the "" of the
                // single placeholder entry built above, hides it.
                if (selected_state.equals("0")) {
                    //未脱贫时才显示
                    row_fpzt.setVisibility(View.VISIBLE);
                } else {
                    //否则不显示
                    row_fpzt.setVisibility(View.GONE);
                }
                dlg.cancel();
            }
        });
    }

    /**
     * 摘贫原因选择
     */
    private void showZPYYDialAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.listview_dialog_view);
        Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
        ListView cityListView = (ListView) window.findViewById(R.id.city_list);
        typeTempList.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "请选择");
        map.put("value", "");
        // As in the state dialog, the list holds just the placeholder, so a pick sets
        // selected_zpyy to "".
        typeTempList.add(map);
        typeAdapter = new PoolTypeListAdapter(this, typeTempList, "00A");
        cityListView.setAdapter(typeAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> map = typeTempList.get(i);
                ((TextView) row_zpyy.findViewById(R.id.row_info)).setText(map.get("name").toString());
                selected_zpyy = map.get("value").toString();
                dlg.cancel();
            }
        });
    }

    /**
     * 显示自定义文本输入框，level根据不同等级控制输入方式、返回信息等
     */
    private void showTextInputDialAlert(final TextView curInputView, final int level) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.textinput_dialog_view);
        window.setLayout(getEqumentWidth(this), getEqumentHeight(this));
        final EditText inputView = (EditText) window.findViewById(R.id.textInputView);
        // Level 0 edits the house code with a numeric keyboard, and level 1 edits the person name
        // after removing its spaces. Any other level starts with an empty field.
        if (level == 0) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (StringHelper.isNotBlank(selected_houseCode)) {
                inputView.setText(selected_houseCode);
            }
        } else if (level == 1) {
            if (StringHelper.isNotBlank(selected_personName)) {
                selected_personName = selected_personName.replace(" ","");
                inputView.setText(selected_personName);
            }
        } else {
            inputView.setText("");
        }
        Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
        Button saveBtn = (Button) window.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
                // A blank entry only changes the label to the "请输入" prompt; the matching field
                // below is still assigned the blank text.
                if (StringHelper.isBlank(inputView.getText().toString())) {
                    curInputView.setText("请输入");
                } else {
                    curInputView.setText(inputView.getText().toString());
                }

                //输入后数值的获取
                int nextLevel = level + 1;
                // level + 1 maps level 0 to selected_houseCode and level 1 to selected_personName.
                // For other levels the text is shown but not stored.
                if (nextLevel == 1) {
                    selected_houseCode = inputView.getText().toString();
                } else if (nextLevel == 2) {
                    selected_personName = inputView.getText().toString();
                }
            }
        });
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field, which
        // keeps the keyboard from showing for an EditText added through setContentView. Clearing
        // these flags and requesting a visible input state lets the keyboard appear.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dlg.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 年份选择
     */
    private void showYearListDialAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.listview_dialog_view);
        Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
        ListView cityListView = (ListView) window.findViewById(R.id.city_list);
        //无年份时使用默认年份
        if (searchConditionList == null || searchConditionList.size() == 0) {
            // Defaults are added only while the list is empty. The list is created at declaration
            // and nothing in this class removes entries, so after the first opening these four
            // years remain.
            searchConditionList.add("2013");
            searchConditionList.add("2014");
            searchConditionList.add("2015");
            searchConditionList.add("2016");
        }

        // Each year becomes a map under "text", the key that the item listener reads back.
        typeTempList.clear();
        for (int i = 0; i < searchConditionList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", searchConditionList.get(i));
            typeTempList.add(map);
        }
        typeAdapter = new PoolTypeListAdapter(this, typeTempList, "");
        cityListView.setAdapter(typeAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> map = typeTempList.get(i);
                ((TextView) row_year.findViewById(R.id.row_info)).setText(map.get("text").toString());
                // The year is stored as the shown text, for example "2015", not as a number.
                selected_year = map.get("text").toString();
                dlg.cancel();
            }
        });
    }
}
