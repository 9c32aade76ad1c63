/*
 * Shows the village detail screen from activity_village_detail, titled 村详情, with a back button on
 * the left and no right button, and keeps a reference to its image view.
 */
package com.bribetor.tjsnPub.activity.query;

import android.os.Bundle;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.utils.Constants;

public class VillageDetailActivity extends BaseActivity {
    private ImageView villageDetailIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_detail);

        initTopPanel(R.id.topPanel, "村详情", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        initLayout();
    }

    private void initLayout() {
        villageDetailIv = (ImageView)findViewById(R.id.village_detail_iv);
    }
}
