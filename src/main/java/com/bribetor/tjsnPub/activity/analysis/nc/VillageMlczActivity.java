/*
 * Shows the 农村-美丽村庄 page: a titled top panel with a back button, and one image that swaps between
 * two drawables on each tap, with detailFlag recording which one is showing.
 */
package com.bribetor.tjsnPub.activity.analysis.nc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.utils.Constants;

/**
 * 美丽村庄页面
 *
 */
public class VillageMlczActivity extends BaseActivity {
	//图片
	private ImageView imgIv;
	//是否显示详情图片
	private boolean detailFlag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nc_mlcz);
		//设置顶部标题
        initTopPanel(R.id.topPanel, "农村-美丽村庄", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        initLayout();
	}
	/**
	 * 初始化布局
	 */
	private void initLayout(){
		imgIv = (ImageView)findViewById(R.id.img_iv);
		//点击图片,进行放大缩小操作
		imgIv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// detailFlag starts false, so the first tap loads img_nc_mlcz and the second loads
				// img_nc_mlcz_tight, alternating from then on; before any tap the view keeps its
				// layout image.
				if(!detailFlag) {
					imgIv.setImageResource(R.drawable.img_nc_mlcz);
					detailFlag = true;
				}else {
					imgIv.setImageResource(R.drawable.img_nc_mlcz_tight);
					detailFlag = false;
				}
			}});
	}
}
