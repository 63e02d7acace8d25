/*
 * Builds the settings page as a fixed four-row list (odds format, disclaimer, contact, version)
 * and reacts to taps on those rows through callbacks registered on MorePageAdapter. The odds
 * format row is seeded from the "oddsFormat" entry in the "FBA" preferences. Choosing a segment
 * writes the new value back to that same entry, so the next read of it sees the change. Disclaimer
 * opens DisclaimerActivity sliding up, contact launches an email chooser, and close or back slides
 * the page down. Each user action and each resume sends a Google Analytics hit.
 */
package com.jalneren.footballbettingapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalneren.footballbettingapp.adapters.MorePageAdapter;
import com.jalneren.footballbettingapp.interfaces.ISelectContactUs;
import com.jalneren.footballbettingapp.interfaces.ISelectDisclaimer;
import com.jalneren.footballbettingapp.interfaces.ISelectOddsFormatSegment;
import com.jalneren.footballbettingapp.models.MorePageVO;

import java.util.ArrayList;

public class MorePageActivity extends AppCompatActivity {

    private static final String MESSAGE_TAG = "MyApp";
    private static final String SHARED_PREFERENCE_FILE_NAME = "FBA";

    private RecyclerView recyclerView;
    private MorePageAdapter adapter;
    private ArrayList<MorePageVO> morePageVOList;
    private Button closeButton;
    /**
     * Codes set on each row's MorePageVO so the rows can be told apart; the list below is built in
     * ascending code order, 1 to 4.
     */
    private final int VIEW_TYPE_ODDS_FORMAT = 1;
    private final int VIEW_TYPE_DISCLAIMER = 2;
    private final int VIEW_TYPE_CONTACT_US = 3;
    private final int VIEW_TYPE_VERSION = 4;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the shared global tracker instance.
        FbaApplication application = (FbaApplication) getApplication();
        mTracker = application.getDefaultTracker();

        setContentView(R.layout.more_page);

        recyclerView = findViewById(R.id.morePageRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        morePageVOList = new ArrayList<MorePageVO>();

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to "decimal" when no format has been saved, so a first run starts with
        // decimal odds.
        String oddsFormat = sharedPreferences.getString("oddsFormat","decimal");
        MorePageVO morePageVO1 = new MorePageVO();
        morePageVO1.setViewType(VIEW_TYPE_ODDS_FORMAT);
        morePageVO1.setOddsFormat(oddsFormat);
        // Only the odds format row carries data; the other three rows hold just their view type.
        morePageVOList.add(morePageVO1);

        MorePageVO morePageVO2 = new MorePageVO();
        morePageVO2.setViewType(VIEW_TYPE_DISCLAIMER);
        morePageVOList.add(morePageVO2);

        MorePageVO morePageVO3 = new MorePageVO();
        morePageVO3.setViewType(VIEW_TYPE_CONTACT_US);
        morePageVOList.add(morePageVO3);

        MorePageVO morePageVO4 = new MorePageVO();
        morePageVO4.setViewType(VIEW_TYPE_VERSION);
        morePageVOList.add(morePageVO4);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MorePageActivity")
                        .setAction("Tap Close Button")
                        .build());

                finish();
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
            }
        });

        // specify an adapter
        adapter = new MorePageAdapter(morePageVOList, MorePageActivity.this, recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setSelectOddsFormatSegment(new ISelectOddsFormatSegment() {
            @Override
            public void onSelectOddsFormatSegment(String oddsFormat) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MorePageActivity")
                        .setAction("Tap Odds Format")
                        .setLabel(oddsFormat)
                        .build());

                SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Saved under the same key read above, so reopening this page seeds the row with
                // the last choice; apply persists it without blocking the UI thread.
                editor.putString("oddsFormat", oddsFormat);
                editor.apply();

                Log.d(MESSAGE_TAG, "Saved odds format: " + oddsFormat);
            }
        });

        adapter.setSelectDisclaimer(new ISelectDisclaimer() {
            @Override
            public void onSelectDisclaimer() {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MorePageActivity")
                        .setAction("Tap Disclaimer")
                        .build());

                Log.d(MESSAGE_TAG, "Click Disclaimer");
                // DisclaimerActivity is started on top without finishing this page, so leaving it
                // returns here.
                Intent intent = new Intent(MorePageActivity.this, DisclaimerActivity.class);
                Log.d(MESSAGE_TAG, "Start Activity Intent Start");
                startActivity(intent);
                Log.d(MESSAGE_TAG, "Start Activity Intent End");
                // Slide-from-bottom enter paired with slide-to-top exit is the reverse of the
                // slide-down used when this page closes.
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
            }
        });

        adapter.setSelectContactUs(new ISelectContactUs() {
            @Override
            public void onSelectContactUs(String supportEmail) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MorePageActivity")
                        .setAction("Tap Contact Us")
                        .setLabel(supportEmail)
                        .build());

                Log.d(MESSAGE_TAG, "Click Contact Us");

                // ACTION_SENDTO with a mailto Uri limits handlers to apps that send email, and
                // Uri.fromParts encodes the address as the scheme-specific part.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", supportEmail, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "About Football Betting App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // Wrapping the intent in a chooser asks the user to pick an email client each time
                // instead of going straight to a stored default.
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(MESSAGE_TAG, "onResume");

        // Set screen name.
        mTracker.setScreenName("MorePageActivity");

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Log.d(MESSAGE_TAG,"onBackPressed");
        // Called after super so the slide-down animation replaces the default one for the finish
        // that back triggers.
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
    }
}
