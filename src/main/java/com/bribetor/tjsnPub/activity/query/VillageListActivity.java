/*
 * Shows the village list screen from activity_village_list, titled 村列表, with a back button on the
 * left; tapping its image opens the detail screen.
 */
package com.bribetor.tjsnPub.activity.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.utils.Constants;

public class VillageListActivity extends BaseActivity {

    private ImageView villageListIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_list);

        initTopPanel(R.id.topPanel, "村列表", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        initLayout();
    }

    private void initLayout() {
        villageListIv = (ImageView)this.findViewById(R.id.village_list_iv);
        villageListIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so the detail screen opened here is not told which
                // village was tapped.
                Intent intent = new Intent(VillageListActivity.this,VillageDetailActivity.class);
                startActivity(intent);
            }
        });

    }
}
