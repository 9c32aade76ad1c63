/*
 * Builds the home-screen fragment. It inflates its layout and loads cached user data when no user
 * id is held. It enlarges a slice of each statistic label's existing text, and wires tappable
 * panels to open detail activities. The enlarged slice is picked by fixed character offsets into
 * whatever text the layout gives each label. All but one panel start an activity through an
 * explicit intent; the sgqfg panel only shows a toast. The top panel is set up in
 * afterSetContentView, which overrides a base-class method.
 */
package com.bribetor.tjsnPub.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseFragment;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageJdbfActivity;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageMlczActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageGkActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageXxdtActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageZlaqActivity;
import com.bribetor.tjsnPub.utils.Cache;
import com.bribetor.tjsnPub.utils.Constants;

public class IndexFragment extends BaseFragment {

    private LayoutInflater inflater;
    private ViewGroup container;
    private LinearLayout nyscLL;
    private RelativeLayout zlglRL;
    private RelativeLayout sgqfgRL;
    private RelativeLayout mlczRl;
    private RelativeLayout jdbfLeftRL;
    private RelativeLayout jdbfRightRL;
    private RelativeLayout tjxxnyRL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is replaced right away by the fragment_first layout, so every
        // contentView.findViewById below searches that layout.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here too would give it a parent twice.
        contentView = inflater.inflate(R.layout.fragment_first, container, false);
        this.inflater = inflater;
        this.container = container;

        // initFragment runs first, so any cache load finishes before labels and listeners are set
        // up.
        initFragment();
        initLayout();

        return contentView;
    }

    @Override
    public void afterSetContentView() {
        initTopPanel(R.id.topPanel, R.string.first_text, Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_HIDDEN);
    }

    /**
     * 用户信息为空时加载缓存
     */
    private void initFragment() {
        // Null and empty both count as no user. The null check comes first, so equals is never
        // called on null.
        if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
            loadCache();
        }
    }


    /**
     * 初始化菜单
     * initLayout
     */
    private void initLayout() {

        TextView gdp_num_tv = (TextView) contentView.findViewById(R.id.gdp_num_tv);
        // The span runs from start to length minus two, so the last two characters keep the base
        // size: for a 6-character text, indices 0 to 3 are enlarged. The (String) cast needs the
        // layout text to be plain, not styled, and each text must be long enough that end is not
        // below start, or setSpan throws.
        setNumFace(gdp_num_tv, (String) gdp_num_tv.getText(), 0, gdp_num_tv.getText().length() - 2);

        TextView nysc_tbzz_num_tv = (TextView) contentView.findViewById(R.id.nysc_tbzz_num_tv);
        setNumFace(nysc_tbzz_num_tv, (String) nysc_tbzz_num_tv.getText(), 0, nysc_tbzz_num_tv.getText().length() - 1);

        TextView nysc_cb_num_tv = (TextView) contentView.findViewById(R.id.nysc_cb_num_tv);
        setNumFace(nysc_cb_num_tv, (String) nysc_cb_num_tv.getText(), 0, nysc_cb_num_tv.getText().length() - 2);

        TextView nysc_cb_tbzz_num_tv = (TextView) contentView.findViewById(R.id.nysc_cb_tbzz_num_tv);
        setNumFace(nysc_cb_tbzz_num_tv, (String) nysc_cb_tbzz_num_tv.getText(), 0, nysc_cb_tbzz_num_tv.getText().length() - 1);

        TextView zlaq_tnzz_tv = (TextView) contentView.findViewById(R.id.zlaq_tnzz_tv);
        // Here the first four characters and the last one stay at base size: for a 9-character
        // text only indices 4 to 7 are enlarged.
        setNumFace(zlaq_tnzz_tv, (String) zlaq_tnzz_tv.getText(), 4, zlaq_tnzz_tv.getText().length() - 1);

        TextView cpjyhgl_tv = (TextView) contentView.findViewById(R.id.cpjyhgl_tv);
        setNumFace(cpjyhgl_tv, (String) cpjyhgl_tv.getText(), 5, cpjyhgl_tv.getText().length() - 1);

        TextView fgbl_tv = (TextView) contentView.findViewById(R.id.fgbl_tv);
        setNumFace(fgbl_tv, (String) fgbl_tv.getText(), 4, fgbl_tv.getText().length() - 1);

        TextView sgqfg_num_tv = (TextView) contentView.findViewById(R.id.sgqfg_num_tv);
        setNumFace(sgqfg_num_tv, (String) sgqfg_num_tv.getText(), 4, sgqfg_num_tv.getText().length() - 1);

        TextView jdbf_zjdw_num_tv = (TextView) contentView.findViewById(R.id.jdbf_zjdw_num_tv);
        setNumFace(jdbf_zjdw_num_tv, (String) jdbf_zjdw_num_tv.getText(), 4, jdbf_zjdw_num_tv.getText().length() - 2);

        TextView jdbf_zjdwl_num_tv = (TextView) contentView.findViewById(R.id.jdbf_zjdwl_num_tv);
        setNumFace(jdbf_zjdwl_num_tv, (String) jdbf_zjdwl_num_tv.getText(), 3, jdbf_zjdwl_num_tv.getText().length() - 1);

        TextView jdbf_num_tv = (TextView) contentView.findViewById(R.id.jdbf_num_tv);
        // End is the full length, so everything from index 4 onward is enlarged.
        setNumFace(jdbf_num_tv, (String) jdbf_num_tv.getText(), 4, jdbf_num_tv.getText().length());

        TextView mlxc_plan_tv = (TextView) contentView.findViewById(R.id.mlxc_plan_tv);
        setNumFace(mlxc_plan_tv, (String) mlxc_plan_tv.getText(), 4, mlxc_plan_tv.getText().length() - 1);

        TextView mlxc_complete_tv = (TextView) contentView.findViewById(R.id.mlxc_complete_tv);
        setNumFace(mlxc_complete_tv, (String) mlxc_complete_tv.getText(), 4, mlxc_complete_tv.getText().length() - 1);


        //农业生产
        nyscLL = (LinearLayout) contentView.findViewById(R.id.nysc_ll);
        // Each panel click builds an explicit intent for its target class and starts it with the
        // host activity as context. getActivity() is non-null while the fragment is attached.
        nyscLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VillageGkActivity.class);
                startActivity(intent);
            }
        });

        //质量管理
        zlglRL = (RelativeLayout) contentView.findViewById(R.id.zlgl_rl);
        zlglRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VillageZlaqActivity.class);
                startActivity(intent);
            }
        });

        sgqfgRL = (RelativeLayout) contentView.findViewById(R.id.sgqfg_rl);
        sgqfgRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens no screen; the panel only shows a toast.
                showToast("功能正在建设中…");
            }
        });

        jdbfLeftRL = (RelativeLayout) contentView.findViewById(R.id.jdbf_left_rl);
        // The left and right jdbf panels both open VillageJdbfActivity.
        jdbfLeftRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VillageJdbfActivity.class);
                startActivity(intent);
            }
        });
        jdbfRightRL = (RelativeLayout) contentView.findViewById(R.id.jdbf_right_rl);
        jdbfRightRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VillageJdbfActivity.class);
                startActivity(intent);
            }
        });


        //休闲农业
        tjxxnyRL = (RelativeLayout) contentView.findViewById(R.id.tjxxny_rl);
        tjxxnyRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VillageXxdtActivity.class);
                startActivity(intent);
            }
        });

        //美丽村庄
        mlczRl = (RelativeLayout) contentView.findViewById(R.id.mlcz_rl);
        mlczRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VillageMlczActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置不同字样式
     */
    private void setNumFace(TextView v, String text, int startNum, int endNum) {
        v.setTypeface(customFont);
        Spannable numSpan = new SpannableString(text);
        // getTextSize returns pixels, and the one-int AbsoluteSizeSpan constructor takes pixels.
        // The chosen range becomes 1.48 times the base size, truncated by the cast: a 20px label
        // gives 29px digits, from 29.6.
        int textSize = (int) v.getTextSize();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
        // setSpan needs 0 <= startNum <= endNum <= text length.
        numSpan.setSpan(new AbsoluteSizeSpan((int) (textSize * 1.48)), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置大小
        // Replaces the label's text with the styled copy; each label is passed here once, so the
        // offsets always apply to the layout's original text.
        v.setText(numSpan);
    }
}
