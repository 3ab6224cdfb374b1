/*
 * Tests the more-apps screen, whose list shows the 19 catalogue entries with ad slots in some rows
 * and whose toolbar SearchView filters that list by title. rows() idles the main looper before
 * counting, so any posted filter results and layout are applied first. Each test reads the list
 * through the adapter count or through the first attached child.
 */
package com.lornedex.ringtone.the_share_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.lornedex.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    share_tawfiq_activity_show_more_centers activity;
    RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(share_tawfiq_activity_show_more_centers.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recycle_more_sections);
    }

    int rows() {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getItemCount();
    }

    SearchView search() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_mor_center);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search_in_centers).getActionView();
    }

    String firstTitle() {
        // This reads the first attached child, which is adapter position 0 only while the list is
        // scrolled to the top.
        return ((TextView) list.getChildAt(0).findViewById(R.id.title_ads_in_row)).getText().toString();
    }

    @Test
    public void searchNarrowsByTitleAndDeletingOrClosingWidens() {
        assertEquals(19, rows());
        assertEquals(SongCatalog.loadSongs().get(0).getTitle(), firstTitle());
        SearchView search = search();
        search.setIconified(false);
        // setQuery without submit still filters. "2019" keeps 7 titles, while "2019 " with a
        // trailing space keeps 3, so the query is matched as typed and not trimmed.
        search.setQuery("2019", false);
        assertEquals(7, rows());
        assertTrue(firstTitle().contains("2019"));
        search.setQuery("2019 ", false);
        assertEquals(3, rows());
        search.setQuery("2019", false);
        assertEquals(7, rows());
        // A query that matches no title leaves the list empty, not unfiltered.
        search.setQuery("none such", false);
        assertEquals(0, rows());
        // Clearing the query restores all 19 rows, and so does collapsing the SearchView with a
        // query still in it.
        search.setQuery("", false);
        assertEquals(19, rows());
        search.setQuery("2019", false);
        search.setIconified(true);
        assertEquals(19, rows());
    }

    @Test
    public void rowsLeftByAdRowsShowNoAdAfterASearch() {
        // Scrolling to positions 4, 8, 12 and 16 binds and recycles the rows that held ads, so the
        // filtered list may reuse those view holders.
        for (int position = 4; position < 19; position += 4) {
            list.scrollToPosition(position);
            rows();
        }
        list.scrollToPosition(0);
        rows();
        search().setQuery("2019", false);
        assertEquals(7, rows());
        // All three ad views in every attached row must be GONE after filtering, including rows
        // rebound from view holders that showed ads.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.adView1_apps, R.id.adView2_apps, R.id.adView3_apps}) {
                assertEquals(View.GONE, list.getChildAt(i).findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void tappingAnAppOpensItsStorePageAndThePolicyLinkItsPage() {
        // The first row opens its store page by market URI, and the policy text opens its web
        // page.
        list.getChildAt(0).performClick();
        assertEquals("market://details?id=com.song.best.zoemlaysealthe2020new9",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.text2).performClick();
        assertEquals("https://example.com/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
