/*
 * Shows a top image that switches between two drawables on each tap and a bottom image that opens
 * a dialog. The toggle state lives in detailFlag and only the top image's listener touches it. The
 * dialog is created anew each time showMap runs and is closed by its own button.
 */
package com.bribetor.tjsnPub.activity.analysis.ny;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.BaseActivity;
import com.bribetor.tjsnPub.utils.Constants;

public class VillageXxdtActivity extends BaseActivity {
    /**
     * Records whether img_ny_xxny is the drawable now shown; false at start, so the first tap
     * shows img_ny_xxny.
     */
    private boolean detailFlag = false;
    private ImageView imgIv;
    private ImageView imgBottomIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ny_xxny);
        initTopPanel(R.id.topPanel, "农业-休闲农业地图", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        initLayout();
    }

    private void initLayout() {
        imgIv = (ImageView) findViewById(R.id.img_iv);
        imgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps alternate between img_ny_xxny and img_ny_xxny_tight, with the flag flipped
                // in step with each swap.
                if (!detailFlag) {
                    imgIv.setImageResource(R.drawable.img_ny_xxny);
                    detailFlag = true;
                } else {
                    imgIv.setImageResource(R.drawable.img_ny_xxny_tight);
                    detailFlag = false;
                }
            }
        });
        imgBottomIv = (ImageView) findViewById(R.id.img_bottom_iv);
        imgBottomIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });
    }

    /**
     * Builds a fresh AlertDialog on every call and replaces its content with a custom layout. Its
     * only control is a close button.
     */
    private void showMap(){
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown; content set earlier would be overwritten.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.ny_xxny_ditu_dialog_view);
        // Looked up through the dialog's window, since the button lives in the dialog layout, not
        // in the activity's view tree.
        Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses the dialog; no cancel listener is set, so nothing else runs.
                dlg.cancel();
            }
        });
    }
}
