/*
 * Exercises the search screen's chain of list pickers: district, town, village, village type, then
 * year. The test expects the choices to come from the area data shipped with the app. Each row
 * opens a dialog, and pick finds an entry by its text and clicks it, which must close that dialog
 * so the next one can open. Other tests check that a lower row will not open before its parent is
 * chosen, that closing a picker leaves the row at its placeholder, and that a district with no
 * towns ends the chain. Search starts the list activity, which is rebuilt from the started intent
 * to reach the detail page.
 */
package com.bribetor.tjsnPub.activity.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the pickers chain from district to year on the shipped area data. */
@RunWith(RobolectricTestRunner.class)
public class HouseAndVillageSearchActivityTest {

    private HouseAndVillageSearchActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(HouseAndVillageSearchActivity.class).setup().get();
    }

    /**
     * Reads the text of the row_info view inside the given row, which shows either the picked
     * value or the placeholder.
     */
    private String info(int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.row_info)).getText().toString();
    }

    /** Picks the entry with this text in the latest dialog's list. */
    private void pick(String text) {
        // Always works on the newest dialog, so it relies on the previous click or pick having
        // opened the picker it should search.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.city_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds a fresh item view, so the text can be read
            // without the list having laid out its rows.
            TextView item = (TextView) adapter.getView(i, null, list);
            if (text.contentEquals(item.getText())) {
                // Passing the built view with the position as both position and id imitates a tap
                // on row i and fires the list's item click listener.
                list.performItemClick(item, i, i);
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached only when no entry matches, so a missing or renamed choice fails with its text
        // instead of doing nothing.
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void pickingADistrictChainsToTheYearAndSearchOpensTheList() {
        activity.findViewById(R.id.row_xian).performClick();
        ListView districts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.city_list);
        // The district picker is expected to list 16 entries from the shipped data.
        assertEquals(16, districts.getAdapter().getCount());
        pick("静海县");
        // Each pick clicks an entry in the dialog the previous pick opened, so these calls must
        // stay in this order.
        pick("唐官屯镇");
        pick("十里铺村");
        pick("困难村");
        pick("2015");
        assertEquals("静海县", info(R.id.row_xian));
        assertEquals("唐官屯镇", info(R.id.row_xiang));
        assertEquals("十里铺村", info(R.id.row_cun));
        assertEquals("困难村", info(R.id.row_kunnan));
        assertEquals("2015", info(R.id.row_year));

        activity.findViewById(R.id.searchBtn).performClick();
        // getNextStartedActivity returns the intent the search button started; building the list
        // activity from it carries the chosen values over.
        VillageListActivity list = Robolectric.buildActivity(VillageListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.village_list_iv).performClick();
        assertEquals(VillageDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLowerLevelFirstToastsAndOpensNothing() {
        // Captured before the taps so assertSame can prove that neither tap created a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.row_xiang).performClick();
        assertEquals("请选择区", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.row_cun).performClick();
        assertEquals("请选择乡", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingAPickerLeavesTheRowUnpicked() {
        activity.findViewById(R.id.row_xian).performClick();
        Dialog districts = ShadowDialog.getLatestDialog();
        districts.findViewById(R.id.closeBtn).performClick();
        assertFalse(districts.isShowing());
        // The row keeps its placeholder text, and the toast that follows shows the district still
        // counts as unpicked.
        assertEquals("请选择", info(R.id.row_xian));
        activity.findViewById(R.id.row_xiang).performClick();
        assertEquals("请选择区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDistrictWithoutTownsEndsTheChain() {
        activity.findViewById(R.id.row_xian).performClick();
        pick("和平区");
        assertEquals("和平区", info(R.id.row_xian));
        // After a district with no towns, the newest dialog is still the closed district picker,
        // so no town picker was opened, and no activity was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请选择", info(R.id.row_xiang));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
