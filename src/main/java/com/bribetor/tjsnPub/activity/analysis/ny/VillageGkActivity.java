/*
 * Shows one image under a top bar with a back button. Tapping the image switches it between two
 * drawables, and the current one is tracked in a single boolean.
 */
package com.bribetor.tjsnPub.activity.analysis.ny;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.utils.Constants;

public class VillageGkActivity extends BaseActivity {
    /**
     * False until the first tap. It records whether img_ny_gk is the drawable now shown; while
     * false, the image is the layout's initial one or img_ny_gk_tight.
     */
    private boolean detailFlag = false;
    private ImageView imgIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ny_gk);
        initTopPanel(R.id.topPanel, "农业-农业概况", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        // Must follow setContentView: findViewById in initLayout returns null before the layout is
        // set, and the listener call would then throw.
        initLayout();
    }

    private void initLayout() {
        imgIv = (ImageView) findViewById(R.id.img_iv);
        imgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips on every tap, so taps alternate: the first shows img_ny_gk, the
                // second img_ny_gk_tight, the third img_ny_gk again.
                if (!detailFlag) {
                    imgIv.setImageResource(R.drawable.img_ny_gk);
                    detailFlag = true;
                } else {
                    imgIv.setImageResource(R.drawable.img_ny_gk_tight);
                    detailFlag = false;
                }
            }
        });
    }
}
