/*
 * Shows the saved list of betting markets in a vertical RecyclerView and closes itself when the
 * user picks one or taps close. onCreate gets the app's analytics tracker and wires the close
 * button. It then reads the market list from the "FBA" preferences file as JSON and hands it to
 * MarketListAdapter together with a selection callback. Both exit paths send an analytics event
 * and then finish with a slide-down transition, and onResume records a screen view each time the
 * screen returns to the foreground.
 */
package com.jalneren.footballbettingapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalneren.footballbettingapp.adapters.MarketListAdapter;
import com.jalneren.footballbettingapp.interfaces.ISelectMarket;
import com.jalneren.footballbettingapp.models.Market;

import java.util.ArrayList;

public class MarketListActivity extends AppCompatActivity {

    private static final String MESSAGE_TAG = "MyApp";
    private static final String SHARED_PREFERENCE_FILE_NAME = "FBA";

    private RecyclerView recyclerView;
    private MarketListAdapter adapter;
    private ArrayList<Market> marketList;
    private Button closeButton;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the shared global tracker instance.
        FbaApplication application = (FbaApplication) getApplication();
        // The tracker is fetched before any listener is registered, because the close callback,
        // the select callback and onResume all send hits through mTracker.
        mTracker = application.getDefaultTracker();

        setContentView(R.layout.market_list);

        recyclerView = findViewById(R.id.marketListRecyclerView);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter items change, which
        // assumes content changes never alter the list view's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MarketListActivity")
                        .setAction("Tap Close Button")
                        .build());

                finish();
                // overridePendingTransition has to follow finish directly for the custom exit
                // animation to replace the default one.
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
            }
        });

        // specify an adapter
        marketList = getMarketList();
        adapter = new MarketListAdapter(marketList, this, recyclerView);
        adapter.setSelectMarket(new ISelectMarket() {
            @Override
            public void onSelectMarket() {

                // The label is read from preferences when the callback fires, so it carries
                // whatever is stored under selectedMarketId at that moment, or an empty string if
                // nothing is.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MarketListActivity")
                        .setAction("Select Market")
                        .setLabel(getSharedPreferenceString("selectedMarketId"))
                        .build());

                finish();
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(MESSAGE_TAG, "onResume");

        // Set screen name.
        mTracker.setScreenName("MarketListActivity");

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Reads the market list saved as JSON under "marketList".
     */
    private ArrayList<Market> getMarketList() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();

        String json = sharedPreferences.getString("marketList", "");
        // With no saved entry, the default "" reaches Gson, which returns null for empty input.
        // The anonymous TypeToken keeps the generic element type, so each JSON element becomes a
        // Market.
        ArrayList<Market> marketList = gson.fromJson(json, new TypeToken<ArrayList<Market>>(){}.getType());

        // Falling back to an empty list means the adapter never receives null and the screen shows
        // no rows.
        if (marketList == null) {
            marketList = new ArrayList<>();
        }

        return marketList;
    }

    private String getSharedPreferenceString(String key) {

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when the key is absent.
        return sharedPreferences.getString(key, "");
    }

    private void saveSharedPreferenceString(String key, String value) {

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process already sees the value.
        editor.apply();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Log.d(MESSAGE_TAG,"onBackPressed");
        // Called after super so the slide-down animation applies to the finish that
        // super.onBackPressed triggers.
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
    }
}
