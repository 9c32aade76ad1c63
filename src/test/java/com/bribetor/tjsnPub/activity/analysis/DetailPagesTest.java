/*
 * Drives five detail pages through Robolectric. Each page must open on its second image, swap to
 * the first and back on taps of the image, and finish when the top panel's menu button is pressed.
 * A second test opens the map dialog from the bottom image on one page and closes it with its
 * close button. Which image is showing is read by resource id through shown.
 */
package com.bribetor.tjsnPub.activity.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageJdbfActivity;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageMlczActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageGkActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageXxdtActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageZlaqActivity;
import com.bribetor.tjsnPub.view.TopPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the detail pages' back button, image swap and map dialog. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    /**
     * Reads the drawable resource id that Robolectric recorded when the ImageView's current
     * drawable was created, which only works for drawables built from a resource.
     */
    private static int shown(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachPageSwapsItsImageAndGoesBack() {
        Class<?>[] pages = {VillageGkActivity.class, VillageZlaqActivity.class, VillageXxdtActivity.class,
                VillageJdbfActivity.class, VillageMlczActivity.class};
        // Row i belongs to pages[i]: index 1 is the image the page opens on and index 0 the one a
        // tap switches to, so both arrays must keep the same order and length.
        int[][] images = {{R.drawable.img_ny_gk, R.drawable.img_ny_gk_tight},
                {R.drawable.img_ny_zlaq, R.drawable.img_ny_zlaq_tight},
                {R.drawable.img_ny_xxny, R.drawable.img_ny_xxny_tight},
                {R.drawable.img_nc_jdbf, R.drawable.img_ny_jdbf_tight},
                {R.drawable.img_nc_mlcz, R.drawable.img_nc_mlcz_tight}};
        for (int i = 0; i < pages.length; i++) {
            // asSubclass turns the Class<?> entry into a Class of Activity so buildActivity
            // accepts it; an entry that is not an activity would fail here.
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class)).setup().get();
            ImageView image = (ImageView) page.findViewById(R.id.img_iv);
            assertEquals(images[i][1], shown(image));
            image.performClick();
            assertEquals(images[i][0], shown(image));
            // A second tap must bring back the starting image, which shows the image toggles
            // rather than switching only once.
            image.performClick();
            assertEquals(images[i][1], shown(image));

            ((TopPanel) page.findViewById(R.id.topPanel)).menuBtn.performClick();
            // isFinishing is true once finish has been called, so the menu button is expected to
            // act as back.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void leisureMapOpensAndCloses() {
        Activity page = Robolectric.buildActivity(VillageXxdtActivity.class).setup().get();
        page.findViewById(R.id.img_bottom_iv).performClick();
        // getLatestDialog returns the most recently created dialog, here the one the tap on the
        // bottom image opened.
        Dialog map = ShadowDialog.getLatestDialog();
        assertTrue(map.isShowing());
        map.findViewById(R.id.closeBtn).performClick();
        assertFalse(map.isShowing());
    }
}
