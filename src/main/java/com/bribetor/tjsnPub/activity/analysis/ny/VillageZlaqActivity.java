/*
 * Shows one image under a top bar with a back button. Each tap on the image swaps it between two
 * drawables, with a boolean recording which one is showing.
 */
package com.bribetor.tjsnPub.activity.analysis.ny;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.utils.Constants;

public class VillageZlaqActivity extends BaseActivity {
    /**
     * False at start; true only while img_ny_zlaq is the drawable shown, so the first tap always
     * shows img_ny_zlaq.
     */
    private boolean detailFlag = false;
    private ImageView imgIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ny_zlaq);
        initTopPanel(R.id.topPanel, "农业-质量安全", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        // Runs after setContentView because initLayout finds img_iv in that layout; before it,
        // findViewById returns null.
        initLayout();
    }

    private void initLayout() {
        imgIv = (ImageView) findViewById(R.id.img_iv);
        imgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps alternate: the first shows img_ny_zlaq, the second img_ny_zlaq_tight, and
                // so on, the flag flipping each time.
                if (!detailFlag) {
                    imgIv.setImageResource(R.drawable.img_ny_zlaq);
                    detailFlag = true;
                } else {
                    imgIv.setImageResource(R.drawable.img_ny_zlaq_tight);
                    detailFlag = false;
                }
            }
        });
    }
}
