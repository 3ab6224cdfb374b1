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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ringtone.app.R;
import com.ringtone.app.utils.AppUtils;

import java.util.ArrayList;

/**
 * Lists songs from SongCatalog and narrows them with a search field in the toolbar menu.
 */
public class share_tawfiq_activity_show_more_centers extends AppCompatActivity {
    RecyclerView recyclerView;
    void initExtras() {

    }

    /**
     * displayedItems is the list being shown. sourceItems is a copy of it taken just before each
     * filter pass.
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
        setSupportActionBar(toolbar);

        B().s(getString(R.string.list_of_apps));

        displayedItems = new ArrayList<>();
        displayedItems.addAll(SongCatalog.loadSongs());
        sourceItems = new ArrayList<>();

        adapter = new AdSongAdapter(share_tawfiq_activity_show_more_centers.this,
                SongCatalog.loadSongs());


        recyclerView = (RecyclerView) findViewById(R.id.recycle_more_sections);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setDrawingCacheQuality(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(share_tawfiq_activity_show_more_centers.this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.h();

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
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                displayedItems.clear();
                displayedItems.addAll(AppUtils.allSongs);
                adapter.h();
                // Returning false keeps SearchView's own close handling as well as resetting the
                // list here.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView and its searchable info.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {

                // An empty query restores the full AppUtils.allSongs list. This and closing the
                // search are the only ways to widen the list again.
                if (newText.equals("")) {
                    displayedItems.clear();
                    displayedItems.addAll(AppUtils.allSongs);
                    adapter.h();
                } else {
                    // Filtering starts from what is shown now, so each typed character narrows the
                    // previous result instead of the full list.
                    sourceItems.clear();
                    sourceItems.addAll(displayedItems);
                    filterItems(newText);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Keeps items whose title contains frag; the match is case-sensitive. An empty sourceItems
     * leaves displayedItems untouched. When nothing matches, displayedItems ends up empty and
     * adapter.h() is not called.
     */
    void filterItems(String frag) {
        if (sourceItems.size() > 0) {
            displayedItems.clear();
            for (SongItem item:sourceItems) {
                if(item.getTitle().contains(frag)) {
                    displayedItems.add(item);
                }
            }
            if(displayedItems.size()>0)adapter.h();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

}
