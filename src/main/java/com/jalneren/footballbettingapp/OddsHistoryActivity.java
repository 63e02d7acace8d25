/*
 * Shows how the odds for one or more selections of a match's market have moved over time. onCreate
 * reads the match id, market id, selection ids, labels, team names and kickoff time from the
 * launching Intent and fills the matchup header. It then posts a "fbar5" request to the API path
 * stored in the "FBA" preferences. The JSON reply holds one inner array per selection; the
 * listener flattens it into oddsHistoryVOList as a header row followed by one row per odds entry,
 * then refreshes the adapter built over that same list. Close and back both finish with a
 * slide-down, and analytics hits record the screen, the request and its outcome.
 */
package com.jalneren.footballbettingapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalneren.footballbettingapp.adapters.OddsHistoryAdapter;
import com.jalneren.footballbettingapp.models.OddsHistoryVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OddsHistoryActivity extends AppCompatActivity {

    private static final String MESSAGE_TAG = "MyApp";
    private static final String SHARED_PREFERENCE_FILE_NAME = "FBA";

    private RecyclerView recyclerView;
    private OddsHistoryAdapter adapter;
    /**
     * Shared by the adapter and the network listener: the adapter is built over this exact
     * instance and the listener appends rows to it, so it must not be replaced after onCreate.
     */
    private List<OddsHistoryVO> oddsHistoryVOList;
    private Button closeButton;
    private ConstraintLayout matchupLayout;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.odds_history);

        // Get the shared global tracker instance.
        FbaApplication application = (FbaApplication) getApplication();
        mTracker = application.getDefaultTracker();

        Log.d(MESSAGE_TAG, "Odds History Activity onCreate Start");

        recyclerView = findViewById(R.id.oddsHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        oddsHistoryVOList = new ArrayList<OddsHistoryVO>();

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("OddsHistoryActivity")
                        .setAction("Tap Close Button")
                        .build());

                finish();
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
            }
        });

        // All extras are read as strings, and a missing team name shows as "null" in the matchup
        // text through string concatenation.
        Intent intent = getIntent();
        String matchId = intent.getStringExtra("matchId");
        String marketId = intent.getStringExtra("marketId");
        String marketName = intent.getStringExtra("marketName");
        String oddsIdStr = intent.getStringExtra("oddsIdStr");
        String labelStr = intent.getStringExtra("labelStr");
        String homeTeam = intent.getStringExtra("homeTeam");
        String awayTeam = intent.getStringExtra("awayTeam");
        String kickOffTime = intent.getStringExtra("kickOffTime");

        matchupLayout = findViewById(R.id.oddsHistoryMatchup);
        TextView matchup = matchupLayout.findViewById(R.id.textViewMatchup);
        matchup.setText(homeTeam + " v " + awayTeam);

        TextView kickOffTimeTextView = matchupLayout.findViewById(R.id.textViewKickOffTime);
        kickOffTimeTextView.setText(kickOffTime);

        // Fetching starts before the adapter exists. The listener reads adapter only when the
        // response arrives, and by then the next lines have assigned it.
        getOddsHistoryVOList(matchId, marketId, marketName, oddsIdStr, labelStr);

        // specify an adapter
        adapter = new OddsHistoryAdapter(recyclerView, OddsHistoryActivity.this, oddsHistoryVOList);
        recyclerView.setAdapter(adapter);

        Log.d(MESSAGE_TAG, "Odds History Activity onCreate End");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(MESSAGE_TAG, "onResume");

        // Set screen name.
        mTracker.setScreenName("OddsHistoryActivity");

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends the fbar5 request and returns at once, adding nothing itself; rows are appended only
     * in the success callback. oddsIdStr and labelStr describe the same selections, and labelStr's
     * ';'-separated parts are matched to inner arrays of the reply by position.
     */
    public void getOddsHistoryVOList(String matchId, String marketId, String marketName, String oddsIdStr, final String labelStr) {

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("OddsHistoryActivity")
                .setAction("Call fbar5")
                .build());

        // Get App Version
        String versionName = "";
        // A failed package lookup is swallowed, leaving the version parameter as an empty string.
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) { }

        // Get country and language code
        Locale locale = Resources.getSystem().getConfiguration().locale;
        String localeCountryCode = locale.getCountry();
        String languageCode = locale.getLanguage();

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        // An empty apiPath is used when none has been saved.
        String apiPath = sharedPreferences.getString("apiPath", "");
        String locationCountryCode = sharedPreferences.getString("countryCode", "");
        String timezone = TimeZone.getDefault().getID();
        // Splitting "Home;Draw;Away" gives three labels, and label m names the m-th inner array of
        // the reply. labelStr therefore needs at least as many parts as the reply has arrays;
        // otherwise labels[m] throws ArrayIndexOutOfBoundsException, which the JSONException
        // handler does not catch.
        final String[] labels = labelStr.split(";");

        Log.d(MESSAGE_TAG, "LoadFbar5");
        Log.d(MESSAGE_TAG, "versionName - " + versionName);
        Log.d(MESSAGE_TAG, "localeCountryCode - " + localeCountryCode);
        Log.d(MESSAGE_TAG, "locationCountryCode - " + locationCountryCode);
        Log.d(MESSAGE_TAG, "languageCode - " + languageCode);
        Log.d(MESSAGE_TAG, "timezone - " + timezone);
        Log.d(MESSAGE_TAG, "mid - " + matchId);
        Log.d(MESSAGE_TAG, "marketid - " + marketId);
        Log.d(MESSAGE_TAG, "oddsid - " + oddsIdStr);
        Log.d(MESSAGE_TAG, "labelStr - " + labelStr);

        AndroidNetworking.post(apiPath)
                .addBodyParameter("function", "fbar5")
                .addBodyParameter("version", versionName)
                .addBodyParameter("lang_code", languageCode)
                .addBodyParameter("locale", localeCountryCode)
                .addBodyParameter("location", locationCountryCode)
                .addBodyParameter("mid", matchId)
                .addBodyParameter("marketid", marketId)
                .addBodyParameter("oddsid", oddsIdStr)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("OddsHistoryActivity")
                                    .setAction("Call fbar5 Success")
                                    .build());

                            // getJSONArray throws JSONException if oddsList is missing or not an
                            // array, so no rows are added.
                            JSONArray oddsList = response.getJSONArray("oddsList");

                            if (oddsList != null)
                            {
                                if (oddsList.length() > 0) {

                                    for (int m = 0; m < oddsList.length(); m++) {

                                        JSONArray innerOddsList = (JSONArray) oddsList.get(m);

                                        if (innerOddsList != null) {

                                            if (innerOddsList.length() > 0) {

                                                for (int n = 0; n < innerOddsList.length(); n++) {

                                                    // A view type 2 header row goes in only before the
                                                    // first entry of each non-empty inner list, so empty
                                                    // selections get no header. For marketName "Match
                                                    // Result" and label "Draw", the header reads "Match
                                                    // Result - Draw".
                                                    if (n == 0) {
                                                        OddsHistoryVO vo = new OddsHistoryVO();
                                                        vo.setViewType(2);
                                                        vo.setSelectionLabel(marketName + " - " + labels[m]);
                                                        oddsHistoryVOList.add(vo);
                                                    }

                                                    JSONObject oddsHistory = (JSONObject) innerOddsList.get(n);
                                                    OddsHistoryVO vo = new OddsHistoryVO();
                                                    // Each entry becomes a view type 1 row. getString
                                                    // throws if od, of, om or ud is absent, which ends
                                                    // the parse at that entry.
                                                    vo.setViewType(1);
                                                    vo.setOddsDecimal(oddsHistory.getString("od"));
                                                    vo.setOddsFractional(oddsHistory.getString("of"));
                                                    vo.setOddsMovement(oddsHistory.getString("om"));
                                                    vo.setLastUpdated(oddsHistory.getString("ud"));

                                                    if (n == 0) {
                                                        // The first entry has no earlier odds to compare
                                                        // with, so it shows the localized initial text
                                                        // instead of a change.
                                                        vo.setOddsChange(getResources().getString(R.string.initial));
                                                    } else {
                                                        String oddsChange = oddsHistory.getString("oc");
                                                        if (oddsChange != null && !oddsChange.isEmpty()) {
                                                            // oc is parsed only for its sign: "2.5" becomes
                                                            // "+2.5%", "-1.2" becomes "-1.2%", and "0" leaves
                                                            // the change unset. A non-numeric oc throws
                                                            // NumberFormatException, which is not caught here.
                                                            if (Double.valueOf(oddsChange) > 0) {
                                                                vo.setOddsChange("+" + oddsHistory.getString("oc") + "%");
                                                            } else if (Double.valueOf(oddsChange) < 0) {
                                                                vo.setOddsChange(oddsHistory.getString("oc") + "%");
                                                            }
                                                        }
                                                    }

                                                    // Only the final entry of each inner list is
                                                    // highlighted, marking the end of that selection's
                                                    // history.
                                                    if (innerOddsList.length() >= 1 && n == innerOddsList.length() - 1)
                                                        vo.setHighlight("Y");

                                                    oddsHistoryVOList.add(vo);
                                                    adapter.notifyItemChanged(m);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The full refresh after the loops redraws every header and row
                            // appended above.
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // Rows appended before a JSONException stay in the list, but the full
                            // refresh above is skipped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        // On failure only an analytics event with the error message is sent; the
                        // list stays empty and nothing is shown to the user.
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("OddsHistoryActivity")
                                .setAction("Call fbar5 Failed")
                                .setLabel(anError.getLocalizedMessage())
                                .build());
                    }
                });
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Log.d(MESSAGE_TAG,"onBackPressed");
        // Follows super so the slide-down replaces the default animation for the finish that back
        // triggers.
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
    }
}
