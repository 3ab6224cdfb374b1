/*
 * Shows a scrolling list of song items and narrows it with a search action in the toolbar.
 * onCreate fills displayedItems from SongCatalog.loadSongs() and hands that same list object to
 * AdSongAdapter. Every later change clears and refills that object in place and then calls
 * notifyDataSetChanged. onCreateOptionsMenu wires the SearchView: each non-empty query change
 * copies AppUtils.allSongs into sourceItems and filterItems rebuilds displayedItems from it, while
 * an empty query or closing the search restores all of AppUtils.allSongs.
 */
package com.lornedex.ringtone.the_share_activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.lornedex.ringtone.R;
import com.lornedex.ringtone.utils.AppUtils;

import java.util.ArrayList;

public class share_tawfiq_activity_show_more_centers extends AppCompatActivity {
    RecyclerView recyclerView;
    void initExtras() {

    }

    /**
     * displayedItems is the list being shown. sourceItems is a copy of the full list taken just
     * before each filter pass.
     */
    ArrayList<SongItem> displayedItems, sourceItems;

    AdSongAdapter adapter;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_tawfiq_activity_more_centers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_mor_center);
        TextView tempText = (TextView) findViewById(R.id.text2);
        // LinkMovementMethod makes any link spans in text2 respond to taps; the click listener
        // separately opens the policy_url string resource with ACTION_VIEW.
        tempText.setMovementMethod(LinkMovementMethod.getInstance());
        tempText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
                } catch (ActivityNotFoundException e) {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
                }
            }
        });
        // Must run before getSupportActionBar below, which returns this toolbar's action bar only
        // once it has been installed here.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.list_of_apps));

        displayedItems = new ArrayList<>();
        displayedItems.addAll(SongCatalog.loadSongs());
        sourceItems = new ArrayList<>();

        // displayedItems is handed to the adapter here, and every later update mutates this same
        // object before notifying the adapter.
        adapter = new AdSongAdapter(share_tawfiq_activity_show_more_centers.this,
                displayedItems);


        recyclerView = (RecyclerView) findViewById(R.id.recycle_more_sections);
        // Fixed size tells the RecyclerView that its own dimensions do not change with adapter
        // content; up to 20 off-screen item views are kept for reuse without rebinding.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(share_tawfiq_activity_show_more_centers.this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        initExtras();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_more_centers, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search_in_centers);
        SearchView searchView =
                (SearchView) item.getActionView();
        // Links the SearchView to the searchable configuration declared for this activity's
        // component, which the platform uses when a query is submitted.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Closing the search shows every item again; returning false keeps SearchView's
                // own close behaviour, such as clearing the field.
                displayedItems.clear();
                displayedItems.addAll(AppUtils.allSongs);
                adapter.notifyDataSetChanged();
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit action; the list has
                // already been filtered as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {

                // An empty query restores the full AppUtils.allSongs list.
                if (newText.equals("")) {
                    displayedItems.clear();
                    displayedItems.addAll(AppUtils.allSongs);
                    adapter.notifyDataSetChanged();
                } else {
                    // Filtering starts from the full list, so deleting a character widens the
                    // result again.
                    sourceItems.clear();
                    sourceItems.addAll(AppUtils.allSongs);
                    filterItems(newText);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Keeps items whose title contains frag; the match is case-sensitive. An empty sourceItems
     * leaves displayedItems untouched. When nothing matches, displayedItems ends up empty and the
     * emptied list is shown.
     */
    void filterItems(String frag) {
        if (sourceItems.size() > 0) {
            displayedItems.clear();
            for (SongItem item:sourceItems) {
                // Example: with frag "Rain", titles "Rain Drops" and "Summer Rain" are kept, while
                // "rain song" is dropped.
                if(item.getTitle().contains(frag)) {
                    displayedItems.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers to the default handling; no item is handled here, and the search item acts
        // through its SearchView instead.
        return super.onOptionsItemSelected(item);
    }

}
