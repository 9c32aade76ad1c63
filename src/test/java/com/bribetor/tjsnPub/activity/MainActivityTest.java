/*
 * Builds MainActivity afresh for each test and switches tabs by clicking. After each click it
 * idles the main looper so the queued fragment replace runs. It checks which fragment and title
 * each tab shows and that only its button is selected. It follows the home tiles, the analysis
 * tiles and the query rows to the activities they start or the toasts they show. It also checks
 * that exit opens the login and finishes the activity.
 */
package com.bribetor.tjsnPub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.activity.analysis.AnalysisFragment;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageJdbfActivity;
import com.bribetor.tjsnPub.activity.analysis.nc.VillageMlczActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageGkActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageXxdtActivity;
import com.bribetor.tjsnPub.activity.analysis.ny.VillageZlaqActivity;
import com.bribetor.tjsnPub.activity.index.IndexFragment;
import com.bribetor.tjsnPub.activity.query.HouseAndVillageSearchActivity;
import com.bribetor.tjsnPub.activity.query.QueryIndexFragment;
import com.bribetor.tjsnPub.activity.setting.SettingFragment;
import com.bribetor.tjsnPub.view.TopPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 6, 8, 9 and 11: the tabs, and what each tab's fragment does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Same order as MainActivity's buttons, so index i is tab i.
     */
    private static final int[] TABS = {R.id.btn_main, R.id.btn_flow_market, R.id.btn_find, R.id.btn_mine};

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling runs the queued replace; after that, the container's fragment is the tab just
     * clicked.
     */
    private View tab(int index) {
        activity.findViewById(TABS[index]).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /**
     * Each call consumes one started intent, and returns null when none is left.
     */
    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachTabShowsItsFragmentAndTitle() {
        Class<?>[] fragments = {IndexFragment.class, QueryIndexFragment.class, AnalysisFragment.class, SettingFragment.class};
        int[] titles = {R.string.first_text, R.string.second_text, R.string.third_text, R.string.fourth_text};
        // Goes from 3 down to 0 while tab 0 is showing, so every step is a real switch to a
        // different fragment.
        for (int i = 3; i >= 0; i--) {
            View view = tab(i);
            assertEquals(fragments[i], activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            TopPanel panel = (TopPanel) view.findViewById(R.id.topPanel);
            assertEquals(activity.getString(titles[i]), panel.titleText.getText().toString());
            for (int t = 0; t < TABS.length; t++) {
                // Exactly one button is selected: the one just clicked.
                assertEquals(t == i, activity.findViewById(TABS[t]).isSelected());
            }
        }
        // Two taps before the looper runs the first switch still leave the tab's page shown.
        activity.findViewById(TABS[2]).performClick();
        // After the loop tab 0 is showing. The first click queues a replace with fragments[2], and
        // this second click finds that pending commit through executePendingTransactions, so the
        // page stays correct.
        View view = tab(2);
        assertEquals(AnalysisFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        assertEquals(activity.getString(titles[2]), ((TopPanel) view.findViewById(R.id.topPanel)).titleText.getText().toString());
    }

    @Test
    public void homeEnlargesTheNumbersAndOpensTheTiles() {
        View home = tab(0);
        TextView gdp = (TextView) home.findViewById(R.id.gdp_num_tv);
        Spanned text = (Spanned) gdp.getText();
        // The first size span covers the number from 0 to length - 2, which leaves the last two
        // characters at normal size.
        AbsoluteSizeSpan span = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(0, text.getSpanStart(span));
        assertEquals(text.length() - 2, text.getSpanEnd(span));
        // The text size is truncated to int, multiplied by 1.48 and truncated again; for example,
        // 30 px gives 44.
        assertEquals((int) ((int) gdp.getTextSize() * 1.48), span.getSize());
        Spanned zlaq = (Spanned) ((TextView) home.findViewById(R.id.zlaq_tnzz_tv)).getText();
        // On this tile the enlarged part starts at index 4.
        assertEquals(4, zlaq.getSpanStart(zlaq.getSpans(0, zlaq.length(), AbsoluteSizeSpan.class)[0]));

        // tiles and pages are paired by index; both jdbf tiles open VillageJdbfActivity.
        int[] tiles = {R.id.nysc_ll, R.id.zlgl_rl, R.id.jdbf_left_rl, R.id.jdbf_right_rl, R.id.tjxxny_rl, R.id.mlcz_rl};
        Class<?>[] pages = {VillageGkActivity.class, VillageZlaqActivity.class, VillageJdbfActivity.class,
                VillageJdbfActivity.class, VillageXxdtActivity.class, VillageMlczActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(pages[i].getName(), nextStarted());
        }
        // This tile starts nothing and only toasts.
        home.findViewById(R.id.sgqfg_rl).performClick();
        assertNull(nextStarted());
        assertEquals("功能正在建设中…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analysisShowsFiveOpenGroupsOfFourTilesARow() {
        ExpandableListView list = (ExpandableListView) tab(2).findViewById(R.id.analysis_lv);
        // There must be exactly five groups.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        // a refresh with all groups open expands each group again, and no index past them
        ((BaseExpandableListAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
        for (int g = 0; g < 5; g++) {
            assertTrue(list.isGroupExpanded(g));
        }
        // Group 0 has three rows; its first and last rows hold four tiles each.
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
        ViewGroup firstRow = (ViewGroup) list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.child_ll);
        assertEquals(4, firstRow.getChildCount());
        // Passing isLastChild true builds the last row the way the list would.
        ViewGroup lastRow = (ViewGroup) list.getExpandableListAdapter().getChildView(0, 2, true, null, list).findViewById(R.id.child_ll);
        assertEquals(4, lastRow.getChildCount());

        // Tiles 0 and 2 of the first row and tile 3 of the last row each open their page.
        firstRow.getChildAt(0).performClick();
        assertEquals(VillageGkActivity.class.getName(), nextStarted());
        firstRow.getChildAt(2).performClick();
        assertEquals(VillageZlaqActivity.class.getName(), nextStarted());
        lastRow.getChildAt(3).performClick();
        assertEquals(VillageXxdtActivity.class.getName(), nextStarted());
        // Group 1's row holds three tiles, the first two of which open pages.
        ViewGroup village = (ViewGroup) list.getExpandableListAdapter().getChildView(1, 0, true, null, list).findViewById(R.id.child_ll);
        assertEquals(3, village.getChildCount());
        village.getChildAt(0).performClick();
        assertEquals(VillageMlczActivity.class.getName(), nextStarted());
        village.getChildAt(1).performClick();
        assertEquals(VillageJdbfActivity.class.getName(), nextStarted());

        // Tile 1 of the first row opens nothing; its toast names the tile.
        firstRow.getChildAt(1).performClick();
        assertNull(nextStarted());
        assertEquals("'提质增效' 正在建设中…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queriesOpenTheVillageSearchAndToastTheRest() {
        View queries = tab(1);
        queries.findViewById(R.id.house_village_search_rl).performClick();
        assertEquals(HouseAndVillageSearchActivity.class.getName(), nextStarted());
        // rows and toasts are paired by index.
        int[] rows = {R.id.hxx_rl, R.id.ztfx_rl, R.id.snzb_rl, R.id.zdgz_rl};
        String[] toasts = {"'户信息'功能正在建设中…", "'主题分析'功能正在建设中…", "'三农措施'功能正在建设中…", "'重点工作'功能正在建设中…"};
        for (int i = 0; i < rows.length; i++) {
            queries.findViewById(rows[i]).performClick();
            assertNull(nextStarted());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void settingsExitOpensTheLoginAndFinishesTheTabs() {
        // Exit starts LoginAcitivity.
        tab(3).findViewById(R.id.exit_app_btn).performClick();
        assertEquals(LoginAcitivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
        // The activity is finishing but not yet destroyed, because finish only asks for
        // destruction and nothing here drives the lifecycle on.
        assertFalse(activity.isDestroyed());
    }
}
