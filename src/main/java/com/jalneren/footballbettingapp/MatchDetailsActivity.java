package com.jalneren.footballbettingapp;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalneren.footballbettingapp.adapters.MatchDetailsAdapter;
import com.jalneren.footballbettingapp.interfaces.ISelectPastResultsSideSegment;
import com.jalneren.footballbettingapp.interfaces.ISelectPastResultsTypeSegment;
import com.jalneren.footballbettingapp.interfaces.ISelectStatsSegment;
import com.jalneren.footballbettingapp.models.MatchDetailsVO;
import com.jalneren.footballbettingapp.models.MatchListVO;
import com.jalneren.footballbettingapp.models.MessageEvent;
import com.jalneren.footballbettingapp.models.Selection;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the row list, the betslip state and every server call for the detail screen;
 * rows are MatchDetailsVO items tagged with one of the VIEW_TYPE constants below and handed to
 * MatchDetailsAdapter.
 */
public class MatchDetailsActivity extends AppCompatActivity {

    /**
     * Analytics tracker taken from the application object; taps and request outcomes all send
     * events through it, so it is assigned first in onCreate, before any listener can fire.
     */
    private Tracker mTracker;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView badgeTextView;
    private TextView unitProfitTextView;
    private TextView bottomViewGambleResponsiblyTextView;
    private ConstraintLayout loadingView;
    private Button addToBetslipButton;
    private Button calculatorButton;
    private RecyclerView recyclerView;

    /**
     * Rows shown by the RecyclerView and passed to the adapter's constructor; each edit here is
     * followed by notifyDataSetChanged. Built in this order: match cell, stats rating, stats
     * count, predictions, past-results selector, then a trailing block of past-match rows.
     */
    private List<MatchDetailsVO> matchDetailsVOList;

    /**
     * Per-type caches of past-match rows filled from fbar4 replies; a non-empty cache lets
     * getPastMatchDetailsVOList skip the request for that type. The same row objects are also
     * inserted into matchDetailsVOList.
     */
    private List<MatchDetailsVO> homeTeamPastMatchDetailsVOList;
    private List<MatchDetailsVO> awayTeamPastMatchDetailsVOList;
    private List<MatchDetailsVO> h2hMatchDetailsVOList;

    private MatchDetailsAdapter adapter;

    /**
     * Match passed in from the previous screen as JSON; it stays null when the "matchListVO" extra
     * is missing or empty.
     */
    private MatchListVO matchListVO = null;

    /**
     * Row kinds stored in each MatchDetailsVO; the removal loops in the append methods recognise
     * past-match rows only by VIEW_TYPE_PAST_RESULTS_MATCH and VIEW_TYPE_PAST_RESULTS_MATCH_H2H.
     */
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_MATCH_CELL = 1;
    private final int VIEW_TYPE_STATS_RATING = 2;
    private final int VIEW_TYPE_STATS_COUNT = 3;
    private final int VIEW_TYPE_PREDICTIONS = 4;
    private final int VIEW_TYPE_PAST_RESULTS_SELECTOR = 5;
    private final int VIEW_TYPE_PAST_RESULTS_MATCH = 6;
    private final int VIEW_TYPE_PAST_RESULTS_MATCH_H2H = 7;

    /**
     * Alpha pair shared by the betslip and calculator buttons: half transparent while there is no
     * selection, opaque once at least one exists.
     */
    private float disabledAddToBetslipButtonAlpha = 0.5f;
    private float enabledAddToBetslipButtonAlpha = 1.0f;

    /**
     * Ids of the selected odds in the form "|id1|id2|"; wrapping each id in pipes means a contains
     * check on "|12|" cannot match inside "|112|". clickOddsButton keeps it in step with
     * selectionList and with preferences.
     */
    private String selectedBetStr;

    /**
     * Request parameters for fbar3 and fbar4: the match id from matchListVO, the market id from
     * preferences with "40" as fallback, and the stats side, which starts as "all" and is changed
     * by the stats segment.
     */
    String inputMatchId = "";
    String inputMarketId = "";
    String inputSide = "";

    /**
     * Market and odds format read from preferences in onCreate; the format decides whether
     * fractional or decimal values are copied into prediction and past-match rows.
     */
    String selectedMarketName = "";
    String selectedMarketId = "";
    String selectedOddsFormat = "";

    /**
     * Position of the past-results selector row, recorded just before it is added; it is the
     * target of the smooth scroll after a type segment tap.
     */
    private int pastResultSelectorIndex = 0;

    /**
     * Selections currently on the betslip, loaded from preferences in onCreate and saved back
     * after each change; its size drives the badge and the enabled state of both buttons.
     */
    ArrayList<Selection> selectionList;

    // Past results
    String currentPastMatchSegmentSide = "1";
    /**
     * Last chosen past-results type ("home", "away" or "head"); the side filter on the line above
     * is "1" for every row and "2" for the team's own ground. The side listener reuses this type
     * when it refilters.
     */
    String currentPastMatchSegmentType = "home";
    /**
     * Set only by a type segment tap, so the automatic first load of home results does not scroll
     * the list.
     */
    private Boolean pastResultSelectorClicked = false;

    // Accumulated unit profit of the selections
    private double unitProfit = 0f;

    // API responses
    JSONObject apiMatchObj;
    /**
     * Latest "matches" array from fbar4, read by appendPastMatchDetailsVOListFromAPI; apiMatchObj
     * above holds the fbar3 "match" object and is read again each time the stats side changes.
     */
    JSONArray apiPastMatchesArr;

    /**
     * Screen size in dp, set once in onCreate and used to size the list and the loading view.
     */
    float screenHeightDp;
    float screenWidthDp;

    /**
     * Builds the screen in this order: views and their sizes, betslip state from preferences, the
     * first match row and the fbar3 request, then the adapter and its three segment listeners.
     * insertAllMatchDetailsVOList, run from the fbar3 reply, uses adapter, which is created
     * further down in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match_details);

        // Google Analytics
        mTracker = ((FbaApplication) getApplication()).getDefaultTracker();

        // get screen height
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float logicalDensity = getResources().getDisplayMetrics().density;
        // Pixels divided by density give dp: 1920 by 1080 px at density 3.0 gives 640 by 360 dp.
        screenHeightDp = metrics.heightPixels / logicalDensity;
        screenWidthDp = metrics.widthPixels / logicalDensity;

        Log.d("MyApp", "Screen Height(dp): " + screenHeightDp);
        Log.d("MyApp", "Screen Width(dp): " + screenWidthDp);

        // Reset on each creation so a recreated activity starts without a scroll request and with
        // the selector index unknown until the rows are rebuilt.
        pastResultSelectorClicked = false;
        pastResultSelectorIndex = 0;

        // Toolbar handling (hide actionBar title)
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The title is cleared because the toolbar carries its own title view, filled later with
        // the match competition.
        getSupportActionBar().setTitle(null);

        // Custom back button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back);

        // Get status bar height
        float statusBarHeightDp = 0f;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent,
        // which leaves the height at 0 dp and the list one status bar taller.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeightDp = getResources().getDimension(resourceId) / getResources().getDisplayMetrics().density;
        }
        Log.d("MyApp", "status bar height:" + statusBarHeightDp);

        // Bottom section handling
        ConstraintLayout bottomSection = findViewById(R.id.bottomSection);
        ViewGroup.LayoutParams layoutParams = bottomSection.getLayoutParams();
        // Forces the bottom bar to 90 dp in pixels, e.g. 270 px at density 3; the list height
        // below subtracts the same 90.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());

        // TextView handling
        badgeTextView = findViewById(R.id.badgeTextView);
        // Hidden until the stored selections are read further down.
        badgeTextView.setVisibility(View.GONE);
        unitProfitTextView = findViewById(R.id.unitProfit);

        // Placeholder; replaced by the formatted winnings of the stored selections once the
        // selection list is loaded.
        unitProfitTextView.setText(String.valueOf(unitProfit));

        // Button handling
        addToBetslipButton = findViewById(R.id.addToBetslipButton);
        // Starts disabled and is enabled below only when stored selections exist.
        addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
        addToBetslipButton.setEnabled(false);
        addToBetslipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL template is read at tap time. "[bet_selections]" becomes each selection
                // as "oddsId~fractionalOdds" joined by "|", and "[ot]" becomes a format code; two
                // selections give e.g. "a~5/2|b~1/1".
                String bet365OddsUrl = getSharedPreferenceString("bet365OddsUrl");

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Add To Betslip: no of selected bets")
                        .setLabel(String.valueOf(selectionList.size()))
                        .build());

                String selectionStr = "";

                // Besides the count sent above, each selection sends its own odds and market
                // events.
                for (int i = 0; i < selectionList.size(); i++) {
                    Log.d("MyApp", "Clicked Add to betslip Button - A");

                    Selection selection = selectionList.get(i);
                    String oddsId = selection.getSelectedOddsId();
                    String odds = selection.getSelectedOddsFractional();

                    // The first entry gets no leading separator; every later one is prefixed with
                    // "|".
                    if(selectionStr.length() == 0) {
                        selectionStr = oddsId + "~" + odds;
                    }
                    else{
                        selectionStr = selectionStr + "|" + oddsId + "~" + odds;
                    }

                    Log.d("MyApp", "Clicked Add to betslip Button - B");

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("MatchDetailsActivity")
                            .setAction("Tap Add To Betslip: odds")
                            .setLabel(selection.getSelectedOddsDecimal())
                            .build());

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("MatchDetailsActivity")
                            .setAction("Tap Add To Betslip: market")
                            .setLabel(selection.getSelectedMarketId())
                            .build());
                }


                // replaceAll takes a regular expression, so the brackets are escaped to match the
                // placeholder literally.
                String changeUrl = bet365OddsUrl.replaceAll("\\[bet_selections\\]", selectionStr);

                String oddsFormat = getSharedPreferenceString("oddsFormat");

                // Format code 1 for fractional, 2 for decimal and 3 for anything else, including
                // the "" returned for a missing key; getSharedPreferenceString passes "" as
                // default, so the value is not null.
                if (oddsFormat != null && oddsFormat.equalsIgnoreCase("fractional")) {
                    changeUrl = changeUrl.replaceAll("\\[ot\\]", "1");
                } else if (oddsFormat != null && oddsFormat.equalsIgnoreCase("decimal")) {
                    changeUrl = changeUrl.replaceAll("\\[ot\\]", "2");
                } else {
                    changeUrl = changeUrl.replaceAll("\\[ot\\]", "3");
                }

                // The URL goes to whichever app handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(changeUrl));
                startActivity(i);
            }
        });

        // Datastore settings
        String betStatus = getSharedPreferenceString("betStatus");

        bottomViewGambleResponsiblyTextView = findViewById(R.id.bottomViewGambleResponsiblyTextView);

        // A stored bet status of "N" in any case hides the betslip button and the gambling notice;
        // any other value, including a missing key, shows them.
        if(betStatus != null && "N".equalsIgnoreCase(betStatus)){
            addToBetslipButton.setVisibility(View.GONE);
            bottomViewGambleResponsiblyTextView.setVisibility(View.GONE);

        }
        else{
            addToBetslipButton.setVisibility(View.VISIBLE);
            bottomViewGambleResponsiblyTextView.setVisibility(View.VISIBLE);
        }

        // Follows the same enabled rule as the betslip button and opens CalculatorPageActivity
        // with a slide transition.
        calculatorButton = findViewById(R.id.calculatorButton);
        calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
        calculatorButton.setEnabled(false);
        calculatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MatchDetailsActivity.this, CalculatorPageActivity.class);

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Calculator Button")
                        .build());

                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(intent);
                // Must come right after startActivity to replace the default transition for this
                // launch.
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                Log.d("MyApp", "Start Activity Intent End");
            }
        });

        // RecycleView handling
        recyclerView = findViewById(R.id.matchDetailsRecyclerView);
        // Tells the RecyclerView its own size does not depend on the adapter's contents; its
        // height is set explicitly below.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadingView = findViewById(R.id.loadingView);

        // The screen height minus 48, minus the 90 dp bottom section set above, minus the status
        // bar. A 640 dp screen with a 24 dp status bar gives 478 dp, which applyDimension converts
        // to pixels. The loading view gets the same height so it covers exactly the list area.
        float recyclerViewHeightDp = screenHeightDp - 48 - 90 - statusBarHeightDp;
        recyclerView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, recyclerViewHeightDp, getResources().getDisplayMetrics());
        loadingView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, recyclerViewHeightDp, getResources().getDisplayMetrics());

        // Default state when no match extra arrives; the match branch below swaps the two while
        // fbar3 loads.
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        /************ Betslip Section ************/
        selectedBetStr = getSharedPreferenceString("selectedBetStr");

        // Get all selected bets
        selectionList = getSelectionList();

        // Update selection box info
        if (selectionList.size() > 0) {
            // The badge shows the selection count; with zero selections the badge hides and both
            // buttons are dimmed and disabled.
            badgeTextView.setText(String.valueOf(selectionList.size()));
            badgeTextView.setVisibility(View.VISIBLE);
            addToBetslipButton.setAlpha(enabledAddToBetslipButtonAlpha);
            addToBetslipButton.setEnabled(true);
            calculatorButton.setAlpha(enabledAddToBetslipButtonAlpha);
            calculatorButton.setEnabled(true);
        } else {
            badgeTextView.setVisibility(View.GONE);
            addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
            addToBetslipButton.setEnabled(false);
            calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
            calculatorButton.setEnabled(false);
        }

        // trigger winnings calculation with user:selections
        double winAmount = calculateWinnings(selectionList);

        // unitProfit starts from this value, so the first animated change in clickOddsButton
        // counts from the total shown.
        unitProfit = winAmount;
        // Two decimals with rounding toward zero: 1234.567 shows as "1,234.56" and 6.0 as "6.00";
        // an empty selection list shows "0.00".
        DecimalFormat numberformat = new DecimalFormat("###,##0.00");
        numberformat.setRoundingMode(RoundingMode.DOWN);
        unitProfitTextView.setText(numberformat.format(winAmount));

        /************ Start process ************/
        matchDetailsVOList = new ArrayList<MatchDetailsVO>();

        // Empty caches, so the first request for each past-results type always goes to the server.
        homeTeamPastMatchDetailsVOList = new ArrayList<MatchDetailsVO>();
        awayTeamPastMatchDetailsVOList = new ArrayList<MatchDetailsVO>();
        h2hMatchDetailsVOList = new ArrayList<MatchDetailsVO>();

        // Read data from datastore
        SharedPreferences FBASharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);

        // The getString defaults keep these non-null; the odds format falls back to "decimal".
        selectedMarketName = FBASharedPreferences.getString("selectedMarketName", "");
        selectedMarketId = FBASharedPreferences.getString("selectedMarketId", "");
        selectedOddsFormat = FBASharedPreferences.getString("oddsFormat", "decimal");

        // Same key as selectedMarketId, but "40" is substituted when empty, so requests always
        // carry a market id while selectedMarketId may stay empty.
        inputMarketId = FBASharedPreferences.getString("selectedMarketId", "");
        if (inputMarketId == null || inputMarketId.isEmpty()) {
            inputMarketId = "40";
        }

        // Stats start on the all-sides view; the stats segment later switches between "stats" and
        // "statsHomeAway" in the stored fbar3 object without a new request.
        inputSide = "all";

        // Put the matchlist data into matchDetailsVOList
        String matchListVOJs = getIntent().getStringExtra("matchListVO");

        // Without this extra no rows are built and no request is sent.
        if (matchListVOJs != null && !matchListVOJs.isEmpty()) {
            Gson gsonMatchListVO = new Gson();
            // Deserialised with Gson; the row built below copies the three odds, labels, ids and
            // values so the adapter can draw the match cell as row 0.
            matchListVO = gsonMatchListVO.fromJson(matchListVOJs, new TypeToken<MatchListVO>() {
            }.getType());

            inputMatchId = matchListVO.getMatchId();

            MatchDetailsVO matchDetailsVO = new MatchDetailsVO();
            matchDetailsVO.setViewType(VIEW_TYPE_MATCH_CELL);
            matchDetailsVO.setOddsFormat(selectedOddsFormat);
            matchDetailsVO.setKickOffDate(matchListVO.getKickOffDate());
            matchDetailsVO.setKickOffTime(matchListVO.getKickOffTime());
            matchDetailsVO.setHomeTeam(matchListVO.getHomeTeam());
            matchDetailsVO.setAwayTeam(matchListVO.getAwayTeam());
            matchDetailsVO.setOdds1(matchListVO.getOdds1());
            matchDetailsVO.setOdds2(matchListVO.getOdds2());
            matchDetailsVO.setOdds3(matchListVO.getOdds3());
            matchDetailsVO.setOddsFractional1(matchListVO.getOddsFractional1());
            matchDetailsVO.setOddsFractional2(matchListVO.getOddsFractional2());
            matchDetailsVO.setOddsFractional3(matchListVO.getOddsFractional3());
            matchDetailsVO.setSelectionLabel1(matchListVO.getSelectionLabel1());
            matchDetailsVO.setSelectionLabel2(matchListVO.getSelectionLabel2());
            matchDetailsVO.setSelectionLabel3(matchListVO.getSelectionLabel3());
            matchDetailsVO.setOddsId1(matchListVO.getOddsId1());
            matchDetailsVO.setOddsId2(matchListVO.getOddsId2());
            matchDetailsVO.setOddsId3(matchListVO.getOddsId3());
            matchDetailsVO.setValue1(matchListVO.getValue1());
            matchDetailsVO.setValue2(matchListVO.getValue2());
            matchDetailsVO.setValue3(matchListVO.getValue3());
            matchDetailsVOList.add(matchDetailsVO);

            // The loading view replaces the list until insertAllMatchDetailsVOList hides it again.
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            getMatchDetailsVOList();
        }

        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        // Requires matchListVO, which is only assigned in the branch above.
        toolbarTitle.setText(matchListVO.getCompetition());

        // The adapter receives the row list, the current selected-id string and a listener whose
        // four callbacks handle odds taps, odds history and the two info pages.
        adapter = new MatchDetailsAdapter(recyclerView, this, this, matchDetailsVOList, selectedBetStr, new MatchDetailsAdapter.MatchDetailsAdapterListener() {

            @Override
            public void oddsButtonOnClick(View view, int oddsPos) {
                Log.d("MyApp", "Click Odds Button - oddsPos:" + oddsPos);

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Odds Button")
                        .build());

                // Toggles the selection at the tapped position 0, 1 or 2.
                clickOddsButton(view, oddsPos);
            }

            @Override
            public void oddsHistoryButtonOnClick(View view) {
                Log.d("MyApp", "Click Odds History Button (Match Details)");

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Odds History Button")
                        .build());

                Intent intent = new Intent(MatchDetailsActivity.this, OddsHistoryActivity.class);
                // Odds ids and labels are packed into single strings joined by ";", e.g. "a;b;c",
                // in the order 1, 2, 3.
                intent.putExtra("matchId", matchListVO.getMatchId());
                intent.putExtra("marketId", selectedMarketId);
                intent.putExtra("marketName", selectedMarketName);
                intent.putExtra("oddsIdStr", matchListVO.getOddsId1() + ";" + matchListVO.getOddsId2() + ";" + matchListVO.getOddsId3());
                intent.putExtra("labelStr", matchListVO.getSelectionLabel1() + ";" + matchListVO.getSelectionLabel2() + ";" + matchListVO.getSelectionLabel3());
                intent.putExtra("homeTeam", matchListVO.getHomeTeam());
                intent.putExtra("awayTeam", matchListVO.getAwayTeam());
                intent.putExtra("kickOffTime", matchListVO.getKickOffTime());
                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(intent);
                Log.d("MyApp", "Start Activity Intent End");

                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
            }

            @Override
            public void infoButton1OnClick(View view) {
                Log.d("MyApp", "Click Match Details Info Button 1");

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Info 10n Button")
                        .build());

                // go to Info Page
                Intent intent = new Intent(MatchDetailsActivity.this, InfoPageActivity.class);
                // The page number travels as a string: "1" here, "2" for the second info button.
                intent.putExtra("infoPageNumber", "1");
                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(intent);
                Log.d("MyApp", "Start Activity Intent End");

                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
            }

            @Override
            public void infoButton2OnClick(View view) {
                Log.d("MyApp", "Click Match Details Info Button 2");

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Info 20n Button")
                        .build());

                // go to Info Page
                Intent intent = new Intent(MatchDetailsActivity.this, InfoPageActivity.class);
                intent.putExtra("infoPageNumber", "2");
                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(intent);
                Log.d("MyApp", "Start Activity Intent End");

                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setSelectStatsSegment(new ISelectStatsSegment() {
            @Override
            public void onSelectStatsSegment(String side) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Stats Section Segment")
                        .setLabel(side)
                        .build());

                // The new side is stored so later reads use it; the stats count row is then
                // rebuilt in place from the stored fbar3 object, with no request.
                inputSide = side;

                // update the stats count item for the selected side
                updateStatsCountMatchDetailsVOList();
            }
        });

        adapter.setSelectPastResultsTypeSegment(new ISelectPastResultsTypeSegment() {
            @Override
            public void onSelectPastResultsTypeSegment(String type) {
                // Marks a user choice, which lets getPastMatchDetailsVOList scroll the selector to
                // the top.
                pastResultSelectorClicked = true;

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Past Result Section Type Segment")
                        .setLabel(type)
                        .build());

                // The append methods hide this again, and so does a failed request.
                loadingView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                // Remembered so a later side tap refilters the same type.
                currentPastMatchSegmentType = type;

                // append the past match item based on type
                getPastMatchDetailsVOList(type);
            }
        });

        adapter.setSelectPastResultsSideSegment(new ISelectPastResultsSideSegment() {
            @Override
            public void onSelectPastResultsSideSegment(String side) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Past Result Section Side Segment")
                        .setLabel(side)
                        .build());

                // Only the filter changes; rows come from the cache for the current type, so
                // nothing is sent to the server.
                currentPastMatchSegmentSide = side;

                // refilter the loaded past matches by the selected side
                appendPastMatchDetailsVOListFromLoadedList(currentPastMatchSegmentType);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MyApp", "onResume");

        // Google Analytics
        mTracker.setScreenName("MatchDetailsActivity");
        // Records a screen view each time the activity comes back to the foreground.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends fbar3 as form parameters for the current match, market and side; on success it stores
     * the "match" object in apiMatchObj and builds the remaining rows. onError only sends an
     * analytics event, so the loading view shown by onCreate stays up.
     */
    public void getMatchDetailsVOList() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchDetailsActivity")
                .setAction("Call fbar3")
                .build());

        SharedPreferences FBASharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);

        String versionName = "";

        // A lookup failure leaves the version as "" rather than stopping the request.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {

        }

        // Locale comes from the system resources, not the app's own configuration; an English UK
        // device gives language "en" and country "GB".
        Locale currentLocale = Resources.getSystem().getConfiguration().locale;
        String localeCountryCode = currentLocale.getCountry();
        String languageCode = currentLocale.getLanguage();
        String apiPath = FBASharedPreferences.getString("apiPath", "");
        String locationCountryCode = FBASharedPreferences.getString("countryCode", "");

        // Sends the zone id, such as "Europe/London", rather than an offset.
        TimeZone tzCurrent = TimeZone.getDefault();
        String timezone = tzCurrent.getID();


        Log.d("MyApp", "LoadFbar3");
        Log.d("MyApp", "versionName - " + versionName);
        Log.d("MyApp", "localeCountryCode - " + localeCountryCode);
        Log.d("MyApp", "locationCountryCode - " + locationCountryCode);
        Log.d("MyApp", "languageCode - " + languageCode);
        Log.d("MyApp", "timezone - " + timezone);

        Log.d("MyApp", "matchId - " + inputMatchId);
        Log.d("MyApp", "marketId - " + inputMarketId);
        Log.d("MyApp", "side - " + inputSide);

        AndroidNetworking.post(apiPath)
                .addBodyParameter("function", "fbar3")
                .addBodyParameter("version", versionName)
                .addBodyParameter("lang_code", languageCode)
                .addBodyParameter("locale", localeCountryCode)
                .addBodyParameter("location", locationCountryCode)
                .addBodyParameter("tz_code", timezone)
                .addBodyParameter("mid", inputMatchId)
                .addBodyParameter("marketid", inputMarketId)
                .addBodyParameter("side", inputSide)
                .addBodyParameter("include_all_sides", "Y")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("MatchDetailsActivity")
                                .setAction("Call fbar3 Success")
                                .build());

                        JSONObject matchObj = null;
                        try {
                            // getJSONObject throws when "match" is missing or not an object; the
                            // catch then leaves the list with only the match row.
                            matchObj = jsonObject.getJSONObject("match");
                            if (matchObj != null) {
                                apiMatchObj = matchObj;

                                insertAllMatchDetailsVOList();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("MatchDetailsActivity")
                                .setAction("Call fbar3 Failed")
                                .setLabel(error.getLocalizedMessage())
                                .build());
                    }
                });
    }

    /**
     * Appends rows after the match cell from apiMatchObj: the rating row, the stats count row, the
     * predictions row and the past-results selector, then shows the list and requests home past
     * results. Optional fields each sit in their own try, so a missing key just leaves that field
     * unset on the row.
     */
    public void insertAllMatchDetailsVOList() {

        try {
            MatchDetailsVO matchDetailsVO = new MatchDetailsVO();
            // Row 1 carries the team ids, ratings, form strings and logo flags.
            matchDetailsVO.setViewType(VIEW_TYPE_STATS_RATING);

            matchDetailsVO.setHomeTeam(matchListVO.getHomeTeam());
            matchDetailsVO.setAwayTeam(matchListVO.getAwayTeam());

            try {
                String homeTeamId = apiMatchObj.getString("htid");
                matchDetailsVO.setHomeTeamId(homeTeamId);
            } catch (JSONException e) {

            }

            try {
                String awayTeamId = apiMatchObj.getString("atid");
                matchDetailsVO.setAwayTeamId(awayTeamId);
            } catch (JSONException e) {

            }

            try {
                String homeTeamRating = apiMatchObj.getString("hrt");
                matchDetailsVO.setHomeTeamRating(homeTeamRating);

            } catch (JSONException e) {

            }

            try {
                String awayTeamRating = apiMatchObj.getString("art");
                matchDetailsVO.setAwayTeamRating(awayTeamRating);
            } catch (JSONException e) {

            }

            try {
                String homeTeamForm = apiMatchObj.getString("hrti");
                matchDetailsVO.setHomeTeamForm(homeTeamForm);
            } catch (JSONException e) {

            }

            try {
                String awayTeamForm = apiMatchObj.getString("arti");
                matchDetailsVO.setAwayTeamForm(awayTeamForm);
            } catch (JSONException e) {

            }

            try {
                String homeTeamLogoFlag = apiMatchObj.getString("hlf");
                matchDetailsVO.setHomeTeamLogoFlag(homeTeamLogoFlag);
            } catch (JSONException e) {

            }

            try {
                String awayTeamLogoFlag = apiMatchObj.getString("alf");
                matchDetailsVO.setAwayTeamLogoFlag(awayTeamLogoFlag);
            } catch (JSONException e) {

            }

            // Added even when every optional field above was missing.
            matchDetailsVOList.add(matchDetailsVO);

            // Stats MatchDetailsVO
            JSONArray statsJArr = null;
            JSONObject statsJSON = null;
            String label1NoMatches = "";
            String label2NoMatches = "";
            String label3NoMatches = "";
            String homeTeamTotal = "";
            String awayTeamTotal = "";

            // Unlike the fields above, a missing "stats", "stat", "htotal" or "atotal" throws here
            // and ends the method in the outer catch, before the selector is added and before the
            // loading view is hidden.
            statsJSON = apiMatchObj.getJSONObject("stats");

            if (statsJSON != null) {
                statsJArr = statsJSON.getJSONArray("stat");
                homeTeamTotal = statsJSON.getString("htotal");
                awayTeamTotal = statsJSON.getString("atotal");

                // Added only when "stat" has at least one entry; with one or two entries the later
                // label and count slots stay unset.
                if (statsJArr != null && statsJArr.length() > 0) {
                    matchDetailsVO = new MatchDetailsVO();
                    matchDetailsVO.setViewType(VIEW_TYPE_STATS_COUNT);
                    matchDetailsVO.setMatchId(inputMatchId);
                    matchDetailsVO.setMarketId(inputMarketId);
                    matchDetailsVO.setMarketName(selectedMarketName);

                    matchDetailsVO.setHomeCountTotal(homeTeamTotal);
                    matchDetailsVO.setAwayCountTotal(awayTeamTotal);

                    // Only the first 3 items of the "stat" array are used
                    for (int j = 0; j < statsJArr.length(); j++) {
                        JSONObject statJSON = (JSONObject) statsJArr.get(j);

                        if (j == 0) {
                            matchDetailsVO.setCountLabel1(statJSON.getString("lb"));
                            matchDetailsVO.setHomeCount1(statJSON.getString("hcnt"));
                            matchDetailsVO.setAwayCount1(statJSON.getString("acnt"));

                            // The stat labels double as default labels for the predictions row;
                            // the market checks below may overwrite some of them with team names.
                            label1NoMatches = statJSON.getString("lb");
                        } else if (j == 1) {
                            matchDetailsVO.setCountLabel2(statJSON.getString("lb"));
                            matchDetailsVO.setHomeCount2(statJSON.getString("hcnt"));
                            matchDetailsVO.setAwayCount2(statJSON.getString("acnt"));

                            label2NoMatches = statJSON.getString("lb");
                        } else if (j == 2) {
                            matchDetailsVO.setCountLabel3(statJSON.getString("lb"));
                            matchDetailsVO.setHomeCount3(statJSON.getString("hcnt"));
                            matchDetailsVO.setAwayCount3(statJSON.getString("acnt"));

                            label3NoMatches = statJSON.getString("lb");
                        }
                    }

                    // For these two markets the first and third labels on the stats row become
                    // "Win" and "Lose"; the local labels kept for the predictions row are not
                    // touched.
                    if ("938".equalsIgnoreCase(inputMarketId) || "171".equalsIgnoreCase(inputMarketId)) {
                        matchDetailsVO.setCountLabel1("Win");
                        matchDetailsVO.setCountLabel3("Lose");
                    }

                    matchDetailsVOList.add(matchDetailsVO);
                }
            }

            // Predictions MatchDetailsVO
            if ("10544".equalsIgnoreCase(inputMarketId) || "938".equalsIgnoreCase(inputMarketId)) {
                label1NoMatches = matchListVO.getHomeTeam();
                label2NoMatches = matchListVO.getAwayTeam();
            } else if ("40".equalsIgnoreCase(inputMarketId) || "1579".equalsIgnoreCase(inputMarketId) || "171".equalsIgnoreCase(inputMarketId)) {
                label1NoMatches = matchListVO.getHomeTeam();
                label3NoMatches = matchListVO.getAwayTeam();
            }

            // Predictions and fair odds stay null when their keys are missing, so the checks below
            // can test for them.
            String prediction1 = null;
            try {
                prediction1 = apiMatchObj.getString("pp1");
            } catch (JSONException e) {

            }

            String prediction2 = null;
            try {
                prediction2 = apiMatchObj.getString("pp2");
            } catch (JSONException e) {

            }

            String prediction3 = null;
            try {
                prediction3 = apiMatchObj.getString("pp3");
            } catch (JSONException e) {

            }

            String fairOddsDecimal1 = null;
            try {
                fairOddsDecimal1 = apiMatchObj.getString("pfo1d");
            } catch (JSONException e) {

            }

            String fairOddsDecimal2 = null;
            try {
                fairOddsDecimal2 = apiMatchObj.getString("pfo2d");
            } catch (JSONException e) {

            }

            String fairOddsDecimal3 = null;
            try {
                fairOddsDecimal3 = apiMatchObj.getString("pfo3d");
            } catch (JSONException e) {

            }

            String fairOddsFractional1 = null;
            try {
                fairOddsFractional1 = apiMatchObj.getString("pfo1f");
            } catch (JSONException e) {

            }

            String fairOddsFractional2 = null;
            try {
                fairOddsFractional2 = apiMatchObj.getString("pfo2f");
            } catch (JSONException e) {

            }

            String fairOddsFractional3 = null;
            try {
                fairOddsFractional3 = apiMatchObj.getString("pfo3f");
            } catch (JSONException e) {

            }

            // For market 938, when "pp2" is missing, use "pp3" instead
            if ("938".equalsIgnoreCase(inputMarketId)) {
                // The fallback lets a reply with only "pp1" and "pp3" still pass the check that
                // builds the predictions row.
                if (prediction2 == null && prediction3 != null) {
                    matchDetailsVO.setPrediction2(prediction3);

                    prediction2 = prediction3;
                }
            }

            // The predictions row needs non-empty first and second predictions; the third may be
            // null.
            if (prediction1 != null && prediction2 != null && !prediction1.isEmpty() && !prediction2.isEmpty()) {
                matchDetailsVO = new MatchDetailsVO();
                matchDetailsVO.setViewType(VIEW_TYPE_PREDICTIONS);
                matchDetailsVO.setMarketName(selectedMarketName);
                matchDetailsVO.setCountLabel1(label1NoMatches);
                matchDetailsVO.setCountLabel2(label2NoMatches);
                matchDetailsVO.setCountLabel3(label3NoMatches);
                matchDetailsVO.setPrediction1(prediction1);
                matchDetailsVO.setPrediction2(prediction2);
                matchDetailsVO.setPrediction3(prediction3);

                // Fair odds follow the stored format: the fractional strings when it is
                // "fractional" in any case, the decimal strings otherwise.
                if ("fractional".equalsIgnoreCase(selectedOddsFormat)) {
                    matchDetailsVO.setFairOdds1(fairOddsFractional1);
                    matchDetailsVO.setFairOdds2(fairOddsFractional2);
                    matchDetailsVO.setFairOdds3(fairOddsFractional3);
                } else {
                    matchDetailsVO.setFairOdds1(fairOddsDecimal1);
                    matchDetailsVO.setFairOdds2(fairOddsDecimal2);
                    matchDetailsVO.setFairOdds3(fairOddsDecimal3);
                }

                matchDetailsVOList.add(matchDetailsVO);
            }

            // Add past results selector view
            matchDetailsVO = new MatchDetailsVO();
            matchDetailsVO.setViewType(VIEW_TYPE_PAST_RESULTS_SELECTOR);
            matchDetailsVO.setHomeTeam(matchListVO.getHomeTeam());
            matchDetailsVO.setAwayTeam(matchListVO.getAwayTeam());

            // The selector's index is the list size before it is added, e.g. 4 when the match,
            // rating, stats count and predictions rows precede it.
            pastResultSelectorIndex = matchDetailsVOList.size();
            matchDetailsVOList.add(matchDetailsVO);

            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The list appears with the selector before past results arrive; their rows are
            // appended below it later.
            adapter.notifyDataSetChanged();

            // Display home team result in past matches by default
            getPastMatchDetailsVOList("home");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the stats count row in place for inputSide without a request: "all" reads "stats",
     * any other side reads "statsHomeAway" from the stored fbar3 object. It expects that row at
     * index 2, after the match cell and the rating row, and does nothing when the list has fewer
     * than three rows.
     */
    public void updateStatsCountMatchDetailsVOList() {
        try {
            if (matchDetailsVOList != null && matchDetailsVOList.size() >= 3) {
                // Get item at position 2 of the list
                MatchDetailsVO matchDetailsVO = matchDetailsVOList.get(2);

                // Stats MatchDetailsVO
                JSONArray statsJArr = null;
                JSONObject statsJSON = null;
                String homeTeamTotal = "";
                String awayTeamTotal = "";

                // Needs a successful fbar3 first; before that apiMatchObj is null and the
                // resulting exception is caught below.
                if ("all".equalsIgnoreCase(inputSide)) {
                    statsJSON = apiMatchObj.getJSONObject("stats");

                } else {
                    statsJSON = apiMatchObj.getJSONObject("statsHomeAway");
                }


                if (statsJSON != null) {
                    statsJArr = statsJSON.getJSONArray("stat");
                    homeTeamTotal = statsJSON.getString("htotal");
                    awayTeamTotal = statsJSON.getString("atotal");

                    // An empty "stat" array leaves the row's previous totals, counts and labels in
                    // place.
                    if (statsJArr != null && statsJArr.length() > 0) {
                        matchDetailsVO.setHomeCountTotal(homeTeamTotal);
                        matchDetailsVO.setAwayCountTotal(awayTeamTotal);

                        // Only the first 3 items of the "stat" array are used
                        for (int j = 0; j < statsJArr.length(); j++) {
                            JSONObject statJSON = (JSONObject) statsJArr.get(j);

                            if (j == 0) {
                                matchDetailsVO.setCountLabel1(statJSON.getString("lb"));
                                matchDetailsVO.setHomeCount1(statJSON.getString("hcnt"));
                                matchDetailsVO.setAwayCount1(statJSON.getString("acnt"));

                            } else if (j == 1) {
                                matchDetailsVO.setCountLabel2(statJSON.getString("lb"));
                                matchDetailsVO.setHomeCount2(statJSON.getString("hcnt"));
                                matchDetailsVO.setAwayCount2(statJSON.getString("acnt"));

                            } else if (j == 2) {
                                matchDetailsVO.setCountLabel3(statJSON.getString("lb"));
                                matchDetailsVO.setHomeCount3(statJSON.getString("hcnt"));
                                matchDetailsVO.setAwayCount3(statJSON.getString("acnt"));
                            }
                        }
                    }
                }

                // All six bar-animated flags on the adapter are cleared before the refresh.
                adapter.setHomeTeamBar1Animated(false);
                adapter.setHomeTeamBar2Animated(false);
                adapter.setHomeTeamBar3Animated(false);
                adapter.setAwayTeamBar1Animated(false);
                adapter.setAwayTeamBar2Animated(false);
                adapter.setAwayTeamBar3Animated(false);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads past results for "home", "away" or "head": when that type's cache already holds rows
     * they are replayed from it, otherwise fbar4 is called and its "matches" array is parsed by
     * appendPastMatchDetailsVOListFromAPI. After a user tap it also smooth-scrolls the selector
     * row to the top.
     */
    public void getPastMatchDetailsVOList(final String type) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchDetailsActivity")
                .setAction("Call fbar4")
                .build());

        SharedPreferences FBASharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);

        String versionName = "";

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {

        }

        Locale currentLocale = Resources.getSystem().getConfiguration().locale;
        String localeCountryCode = currentLocale.getCountry();
        String languageCode = currentLocale.getLanguage();
        String apiPath = FBASharedPreferences.getString("apiPath", "");
        String locationCountryCode = FBASharedPreferences.getString("countryCode", "");

        TimeZone tzCurrent = TimeZone.getDefault();
        String timezone = tzCurrent.getID();

        Log.d("MyApp", "LoadFbar4");
        Log.d("MyApp", "versionName - " + versionName);
        Log.d("MyApp", "localeCountryCode - " + localeCountryCode);
        Log.d("MyApp", "locationCountryCode - " + locationCountryCode);
        Log.d("MyApp", "languageCode - " + languageCode);
        Log.d("MyApp", "timezone - " + timezone);

        Log.d("MyApp", "matchId - " + inputMatchId);
        Log.d("MyApp", "marketId - " + inputMarketId);
        Log.d("MyApp", "type - " + type);

        // Any other type string always sends the request, and its rows are never cached.
        boolean callAPIFlag = false;

        if ("home".equalsIgnoreCase(type)) {
            if (homeTeamPastMatchDetailsVOList != null && homeTeamPastMatchDetailsVOList.size() > 0) {
                callAPIFlag = false;
            } else {
                callAPIFlag = true;
            }

        } else if ("away".equalsIgnoreCase(type)) {
            if (awayTeamPastMatchDetailsVOList != null && awayTeamPastMatchDetailsVOList.size() > 0) {
                callAPIFlag = false;
            } else {
                callAPIFlag = true;
            }
        } else if ("head".equalsIgnoreCase(type)) {
            if (h2hMatchDetailsVOList != null && h2hMatchDetailsVOList.size() > 0) {
                callAPIFlag = false;
            } else {
                callAPIFlag = true;
            }
        } else {
            callAPIFlag = true;
        }

        // An empty reply leaves the cache empty, so the next tap on the same type asks the server
        // again.
        if (callAPIFlag) {
            // get past matches for this type and market
            AndroidNetworking.post(apiPath)
                    .addBodyParameter("function", "fbar4")
                    .addBodyParameter("version", versionName)
                    .addBodyParameter("lang_code", languageCode)
                    .addBodyParameter("locale", localeCountryCode)
                    .addBodyParameter("location", locationCountryCode)
                    .addBodyParameter("tz_code", timezone)
                    .addBodyParameter("mid", inputMatchId)
                    .addBodyParameter("marketid", inputMarketId)
                    .addBodyParameter("type", type)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchDetailsActivity")
                                    .setAction("Call fbar4 Success")
                                    .build());

                            try {
                                apiPastMatchesArr = jsonObject.getJSONArray("matches");

                                // type is final, so the callback uses the type that was requested,
                                // not the one current when the reply arrives.
                                appendPastMatchDetailsVOListFromAPI(type);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchDetailsActivity")
                                    .setAction("Call fbar4 Failed")
                                    .setLabel(error.getLocalizedMessage())
                                    .build());
                            // On failure only the loading view is cleared; the past-match rows
                            // already in the list stay as they were.
                            loadingView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    });

        } else {
            // Cached path: rows are rebuilt with the current side filter and no request is sent.
            appendPastMatchDetailsVOListFromLoadedList(type);
        }

        // Runs right after the request is sent or the cache is replayed, not after the reply, so
        // it aims at the selector's recorded index whatever past rows later follow it.
        if (pastResultSelectorClicked) {
            // scroll the past results selector to the top
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(MatchDetailsActivity.this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            // SNAP_TO_START lines the target row's top up with the list's top
                            // instead of stopping once it is merely visible.
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };

            linearSmoothScroller.setTargetPosition(pastResultSelectorIndex);
            llm.startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Caches the rows parsed from apiPastMatchesArr for the given type and rebuilds the visible
     * past-match block. With a null or empty array nothing is cached and the block is rebuilt from
     * whatever the cache already holds.
     */
    public void appendPastMatchDetailsVOListFromAPI(String type) {
        try {
            if (apiPastMatchesArr != null && apiPastMatchesArr.length() > 0) {
                // Remove old past matches from MatchDetailsVO
                int totalItemSize = matchDetailsVOList.size();

                boolean removeItemFlag = true;

                // Walks back from the end removing past-match rows and stops at the first other
                // row, so only the trailing block after the selector goes; this depends on
                // past-match rows always being the last rows.
                for (int i = totalItemSize - 1; i >= 0; i--) {
                    // The stop check runs at the top of the next pass, after the flag has been
                    // cleared by a non-past row.
                    if (removeItemFlag == false) {
                        break;
                    }

                    MatchDetailsVO matchDetailsVO = matchDetailsVOList.get(i);

                    if (matchDetailsVO.getViewType() == VIEW_TYPE_PAST_RESULTS_MATCH || matchDetailsVO.getViewType() == VIEW_TYPE_PAST_RESULTS_MATCH_H2H) {
                        matchDetailsVOList.remove(i);
                    } else {
                        removeItemFlag = false;
                    }
                }

                JSONObject apiPastMatchJSON = null;

                // Add past matches
                for (int i = 0; i < apiPastMatchesArr.length(); i++) {
                    apiPastMatchJSON = (JSONObject) apiPastMatchesArr.get(i);

                    MatchDetailsVO matchDetailsVO = new MatchDetailsVO();

                    // Head-to-head rows get their own view type; home and away rows share the
                    // other one.
                    if ("head".equalsIgnoreCase(type)) {
                        matchDetailsVO.setViewType(VIEW_TYPE_PAST_RESULTS_MATCH_H2H);
                    } else {
                        matchDetailsVO.setViewType(VIEW_TYPE_PAST_RESULTS_MATCH);
                    }

                    matchDetailsVO.setMarketId(inputMarketId);
                    matchDetailsVO.setMarketName(selectedMarketName);

                    // Every field is optional; a missing key leaves it unset on the row.
                    try {
                        String competitionName = apiPastMatchJSON.getString("c");
                        matchDetailsVO.setCompetition(competitionName);
                    } catch (JSONException e) {

                    }

                    try {
                        String kickOffDate = apiPastMatchJSON.getString("kod");
                        matchDetailsVO.setKickOffDate(kickOffDate);
                    } catch (JSONException e) {

                    }

                    try {
                        String ground = apiPastMatchJSON.getString("grd");
                        matchDetailsVO.setGround(ground);
                    } catch (JSONException e) {

                    }

                    try {
                        String homeTeam = apiPastMatchJSON.getString("h");
                        matchDetailsVO.setHomeTeam(homeTeam);
                    } catch (JSONException e) {

                    }

                    try {
                        String awayTeam = apiPastMatchJSON.getString("a");
                        matchDetailsVO.setAwayTeam(awayTeam);
                    } catch (JSONException e) {

                    }

                    try {
                        String opponent = apiPastMatchJSON.getString("opp");
                        matchDetailsVO.setOpponent(opponent);
                    } catch (JSONException e) {

                    }

                    try {
                        String opponentRating = apiPastMatchJSON.getString("opprt");
                        matchDetailsVO.setOpponentRating(opponentRating);
                    } catch (JSONException e) {

                    }

                    try {
                        String wdlResult = apiPastMatchJSON.getString("r");
                        matchDetailsVO.setWdlResult(wdlResult);
                    } catch (JSONException e) {

                    }

                    try {
                        String fullTimeResult = apiPastMatchJSON.getString("ftr");
                        matchDetailsVO.setFullTimeResult(fullTimeResult);
                    } catch (JSONException e) {

                    }

                    try {
                        String marketParameter = apiPastMatchJSON.getString("sp");
                        matchDetailsVO.setMarketParameter(marketParameter);
                    } catch (JSONException e) {

                    }

                    try {
                        String marketResult = apiPastMatchJSON.getString("sr");
                        matchDetailsVO.setMarketResult(marketResult);
                    } catch (JSONException e) {

                    }

                    try {
                        String homeResult = apiPastMatchJSON.getString("hsr");
                        matchDetailsVO.setMarketResultHome(homeResult);
                    } catch (JSONException e) {

                    }

                    try {
                        String awayResult = apiPastMatchJSON.getString("asr");
                        matchDetailsVO.setMarketResultAway(awayResult);
                    } catch (JSONException e) {

                    }

                    try {
                        String homeScore = apiPastMatchJSON.getString("hs");
                        matchDetailsVO.setHomeScore(homeScore);
                    } catch (JSONException e) {

                    }

                    try {
                        String awayScore = apiPastMatchJSON.getString("as");
                        matchDetailsVO.setAwayScore(awayScore);
                    } catch (JSONException e) {

                    }

                    try {
                        String homeScoreHt = apiPastMatchJSON.getString("hsht");
                        matchDetailsVO.setHomeScoreHt(homeScoreHt);
                    } catch (JSONException e) {

                    }

                    try {
                        String awayScoreHt = apiPastMatchJSON.getString("asht");
                        matchDetailsVO.setAwayScoreHt(awayScoreHt);
                    } catch (JSONException e) {

                    }

                    try {
                        String teamScoreFt = apiPastMatchJSON.getString("tsft");
                        matchDetailsVO.setTeamScoreFt(teamScoreFt);
                    } catch (JSONException e) {

                    }

                    try {
                        String oppScoreFt = apiPastMatchJSON.getString("oppsft");
                        matchDetailsVO.setOppScoreFt(oppScoreFt);
                    } catch (JSONException e) {

                    }

                    try {
                        String teamScoreHt = apiPastMatchJSON.getString("tsht");
                        matchDetailsVO.setTeamScoreHt(teamScoreHt);
                    } catch (JSONException e) {

                    }

                    try {
                        String oppScoreHt = apiPastMatchJSON.getString("oppsht");
                        matchDetailsVO.setOppScoreHt(oppScoreHt);
                    } catch (JSONException e) {

                    }

                    // Decimal odds are read first; in fractional mode the fractional keys
                    // overwrite them, and a missing fractional key keeps the decimal value.
                    try {
                        String odds1 = apiPastMatchJSON.getString("oftrhd");
                        matchDetailsVO.setOdds1(odds1);
                    } catch (JSONException e) {

                    }

                    try {
                        String odds2 = apiPastMatchJSON.getString("oftrdd");
                        matchDetailsVO.setOdds2(odds2);
                    } catch (JSONException e) {

                    }

                    try {
                        String odds3 = apiPastMatchJSON.getString("oftrad");
                        matchDetailsVO.setOdds3(odds3);
                    } catch (JSONException e) {

                    }

                    if ("fractional".equalsIgnoreCase(selectedOddsFormat)) {
                        try {
                            String odds1 = apiPastMatchJSON.getString("oftrhf");
                            matchDetailsVO.setOdds1(odds1);
                        } catch (JSONException e) {

                        }

                        try {
                            String odds2 = apiPastMatchJSON.getString("oftrdf");
                            matchDetailsVO.setOdds2(odds2);
                        } catch (JSONException e) {

                        }

                        try {
                            String odds3 = apiPastMatchJSON.getString("oftraf");
                            matchDetailsVO.setOdds3(odds3);
                        } catch (JSONException e) {

                        }
                    }

                    // Each row goes into the visible list and into the cache for its type; for a
                    // type other than home, away or head it is only shown.
                    matchDetailsVOList.add(matchDetailsVO);

                    // add result (include match info) into specific arraylist
                    if ("home".equalsIgnoreCase(type)) {
                        homeTeamPastMatchDetailsVOList.add(matchDetailsVO);
                    } else if ("away".equalsIgnoreCase(type)) {
                        awayTeamPastMatchDetailsVOList.add(matchDetailsVO);

                    } else if ("head".equalsIgnoreCase(type)) {
                        h2hMatchDetailsVOList.add(matchDetailsVO);
                    }

                    // Rebuilding from the cache after each added row replaces the raw rows with
                    // the side-filtered cache, so once the loop ends the visible block equals the
                    // filtered cache for this type.
                    appendPastMatchDetailsVOListFromLoadedList(type);
                }

                // Shows the list again after the loading view set by a type tap.
                adapter.notifyDataSetChanged();
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                appendPastMatchDetailsVOListFromLoadedList(type);
                adapter.notifyDataSetChanged();
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the trailing block of past-match rows with the cached rows for the type, filtered
     * by currentPastMatchSegmentSide, then refreshes the adapter and shows the list. The cache
     * entries themselves are inserted, so the same objects sit in both lists.
     */
    public void appendPastMatchDetailsVOListFromLoadedList(String type) {
        try {

            // Remove old past matches from MatchDetailsVO
            int totalItemSize = matchDetailsVOList.size();

            boolean removeItemFlag = true;

            for (int i = totalItemSize - 1; i >= 0; i--) {
                if (removeItemFlag == false) {
                    break;
                }

                MatchDetailsVO matchDetailsVO = matchDetailsVOList.get(i);

                if (matchDetailsVO.getViewType() == VIEW_TYPE_PAST_RESULTS_MATCH || matchDetailsVO.getViewType() == VIEW_TYPE_PAST_RESULTS_MATCH_H2H) {
                    matchDetailsVOList.remove(i);
                } else {
                    removeItemFlag = false;
                }
            }

            // An unknown type keeps this empty list, so the block is just removed.
            List<MatchDetailsVO> pastMatchDetailsVOList = new ArrayList<MatchDetailsVO>();

            if ("home".equalsIgnoreCase(type)) {
                pastMatchDetailsVOList = homeTeamPastMatchDetailsVOList;
            } else if ("away".equalsIgnoreCase(type)) {
                pastMatchDetailsVOList = awayTeamPastMatchDetailsVOList;
            } else if ("head".equalsIgnoreCase(type)) {
                pastMatchDetailsVOList = h2hMatchDetailsVOList;
            }

            // Rows keep the cache order, which is the order of the fbar4 array.
            for (int i = 0; i < pastMatchDetailsVOList.size(); i++) {
                MatchDetailsVO pastMatchDetailsVO = pastMatchDetailsVOList.get(i);
                // H or A
                String ground = pastMatchDetailsVO.getGround();

                // Side "1" keeps every row; side "2" keeps rows played at home ("H") for home and
                // head-to-head, and away ("A") for away; any other side value keeps none.
                if ("home".equalsIgnoreCase(type)) {
                    if ("1".equalsIgnoreCase(currentPastMatchSegmentSide)) {
                        matchDetailsVOList.add(pastMatchDetailsVO);
                    } else if ("2".equalsIgnoreCase(currentPastMatchSegmentSide) && "H".equalsIgnoreCase(ground)) {
                        matchDetailsVOList.add(pastMatchDetailsVO);
                    }

                } else if ("away".equalsIgnoreCase(type)) {
                    if ("1".equalsIgnoreCase(currentPastMatchSegmentSide)) {
                        matchDetailsVOList.add(pastMatchDetailsVO);
                    } else if ("2".equalsIgnoreCase(currentPastMatchSegmentSide) && "A".equalsIgnoreCase(ground)) {
                        matchDetailsVOList.add(pastMatchDetailsVO);
                    }
                } else if ("head".equalsIgnoreCase(type)) {
                    if ("1".equalsIgnoreCase(currentPastMatchSegmentSide)) {
                        matchDetailsVOList.add(pastMatchDetailsVO);
                    } else if ("2".equalsIgnoreCase(currentPastMatchSegmentSide) && "H".equalsIgnoreCase(ground)) {
                        matchDetailsVOList.add(pastMatchDetailsVO);
                    }
                }

            }

            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Back button with custom icon
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow posts the "BackFromMatchDetailPage" message to EventBus
        // subscribers, like the device back button, then finishes with a slide-right transition.
        switch (item.getItemId()) {
            case android.R.id.home:

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchDetailsActivity")
                        .setAction("Tap Back Button")
                        .build());

                EventBus.getDefault().post(new MessageEvent("BackFromMatchDetailPage"));

                finish();
                // Called right after finish to replace the closing animation.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads a string from the "FBA" preferences file; a missing key gives "".
     */
    private String getSharedPreferenceString(String key) {
        SharedPreferences FBASharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);

        return FBASharedPreferences.getString(key, "");
    }

    /**
     * apply writes asynchronously: a later read sees the new value in memory while the disk write
     * may still be pending.
     */
    private void saveSharedPreferenceString(String key, String value) {
        SharedPreferences FBASharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = FBASharedPreferences.edit();

        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Returns the part before the slash: "5/2" gives 5.0, and a string without exactly one slash,
     * such as "2" or "1/2/3", gives 0. A non-numeric part throws NumberFormatException.
     */
    private double getNumerator(String fractional) {
        List<String> parts = Arrays.asList(fractional.split("/"));
        if (parts.size() == 2)
            return Double.valueOf(parts.get(0).trim());
        else
            return 0d;
    }

    /**
     * Returns the part after the slash: "5/2" gives 2.0, with the same 0 result for anything but
     * two parts.
     */
    private double getDenominator(String fractional) {
        List<String> parts = Arrays.asList(fractional.split("/"));
        if (parts.size() == 2)
            return Double.valueOf(parts.get(1).trim());
        else
            return 0d;
    }

    /**
     * Modal dialog with a single OK button, shown when a selection beyond the limit is attempted;
     * setCancelable(false) leaves that button as the only way to close it.
     */
    private void showMaxSelectionAlertDialog() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(MatchDetailsActivity.this);

        // Set the Icon for the Dialog
        builder.setIcon(R.mipmap.ic_launcher);

        // Setting Dialog Do not close when clicked outside
        builder.setCancelable(false);

        // Setting Dialog Message
        builder.setMessage(getString(R.string.max_selection))
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            // Close the dialog when the button is clicked
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        builder.create().show();
    }

    /**
     * Reads the list saved by saveSelectionList; a missing key gives "", which Gson turns into
     * null, and that becomes an empty list, so callers never get null.
     */
    private ArrayList<Selection> getSelectionList() {
        SharedPreferences FBASharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        String selectionListStr = FBASharedPreferences.getString("selectionList", "");
        Gson gson = new Gson();
        ArrayList<Selection> selectionLst = gson.fromJson(selectionListStr, new TypeToken<ArrayList<Selection>>() {
        }.getType());

        return selectionLst == null ? new ArrayList<Selection>() : selectionLst;
    }

    /**
     * Stores the whole list as one JSON string under "selectionList", the format getSelectionList
     * reads back.
     */
    private void saveSelectionList(ArrayList<Selection> selectionList) {
        SharedPreferences FBASharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = FBASharedPreferences.edit();

        Gson gson = new Gson();
        String selectionListStr = gson.toJson(selectionList);


        editor.putString("selectionList", selectionListStr);
        editor.apply();
    }

    /**
     * Toggles the odds at position 0, 1 or 2 of the current match on the betslip. An id already in
     * selectedBetStr is removed; otherwise it is added, replacing any earlier pick for the same
     * match, unless twelve selections exist. After either change the id string and the list are
     * saved, the adapter refreshed, badge and buttons updated and the profit animated from the old
     * unitProfit to the new total.
     */
    public void clickOddsButton(View view, int position) {
        int maxSelectionNumber = 12;

        String oddsId = "";
        String oddsDecimal = "";
        String oddsFractional = "";
        String labelDisplay = "";
        String prediction = "";

        // Pick the odds of the tapped position (0, 1 or 2)
        if (position == 0) {
            oddsId = matchListVO.getOddsId1();
            oddsDecimal = matchListVO.getOdds1();
            oddsFractional = matchListVO.getOddsFractional1();
            labelDisplay = matchListVO.getSelectionLabelDisplay1();
            prediction = matchListVO.getPrediction1();

        } else if (position == 1) {
            oddsId = matchListVO.getOddsId2();
            oddsDecimal = matchListVO.getOdds2();
            oddsFractional = matchListVO.getOddsFractional2();
            labelDisplay = matchListVO.getSelectionLabelDisplay2();
            prediction = matchListVO.getPrediction2();
        } else if (position == 2) {
            oddsId = matchListVO.getOddsId3();
            oddsDecimal = matchListVO.getOdds3();
            oddsFractional = matchListVO.getOddsFractional3();
            labelDisplay = matchListVO.getSelectionLabelDisplay3();
            prediction = matchListVO.getPrediction3();
        }

        // Check selected bet string
        Log.d("MyApp", "selectedBetStr " + selectedBetStr);

        // With "|12|34|", tapping 12 gives "|34|"; removing the last id leaves "|".
        if (selectedBetStr != null && selectedBetStr.contains("|" + oddsId + "|")) {
            selectedBetStr = selectedBetStr.replace("|" + oddsId + "|", "|");

            Log.d("MyApp", "Remove selectedBetStr " + selectedBetStr);

            // remove selected bet id and its selected bet from selctionList
            for (int i = 0; i < selectionList.size(); i++) {
                // Only the first matching selection is removed, with ids compared ignoring case.
                if (oddsId.equalsIgnoreCase(selectionList.get(i).getSelectedOddsId())) {
                    selectionList.remove(i);

                    break;
                }
            }

            // Save in data store
            saveSharedPreferenceString("selectedBetStr", selectedBetStr);

            saveSelectionList(selectionList);

            // refresh selectedBetStr in adapter
            adapter.setSelectedBetStr(selectedBetStr);
            adapter.notifyDataSetChanged();

            // Refresh selection Box

            if (selectionList.size() > 0) {
                badgeTextView.setText(String.valueOf(selectionList.size()));
                badgeTextView.setVisibility(View.VISIBLE);
                addToBetslipButton.setAlpha(enabledAddToBetslipButtonAlpha);
                addToBetslipButton.setEnabled(true);
                calculatorButton.setAlpha(enabledAddToBetslipButtonAlpha);
                calculatorButton.setEnabled(true);
            } else {
                badgeTextView.setVisibility(View.GONE);
                addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
                addToBetslipButton.setEnabled(false);
                calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
                calculatorButton.setEnabled(false);

            }

            // trigger winnings calculation with user:selections
            final double winAmount = calculateWinnings(selectionList);

            // Animates the shown profit for 500 ms with a Double evaluator: from 2.5 to 6.0,
            // fraction 0.5 shows 4.25. unitProfit takes the target at once, so a tap during the
            // animation starts the next one from the target, not from the number on screen.
            ValueAnimator va = new ValueAnimator();
            va.setObjectValues(unitProfit, winAmount);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    DecimalFormat numberformat = new DecimalFormat("###,##0.00");
                    numberformat.setRoundingMode(RoundingMode.DOWN);

                    unitProfitTextView.setText(numberformat.format(((Double) animation.getAnimatedValue()).doubleValue()));
                }
            });
            va.setEvaluator(new TypeEvaluator<Double>() {
                @Override
                public Double evaluate(float fraction, Double startValue, Double endValue) {
                    return startValue + (endValue - startValue) * fraction;
                }
            });
            va.setDuration(500);
            va.start();

            unitProfit = winAmount;

        } else {
            // Add max 12 items into betslip
            if (selectionList.size() < maxSelectionNumber) {

                // The limit is checked before a same-match pick is replaced, so at twelve
                // selections even switching odds within one match opens the dialog. Adding 56 to
                // "|12|34|" gives "|12|34|56|", and a null, empty or "|" string becomes "|56|".
                if (selectedBetStr == null || selectedBetStr.length() == 0) {
                    selectedBetStr = "|" + oddsId + "|";
                } else {
                    selectedBetStr = selectedBetStr + oddsId + "|";
                }

                Log.d("MyApp", "Add selectedBetStr " + selectedBetStr);

                // Remove the old selection of the same match (one selection per match)
                for (int i = 0; i < selectionList.size(); i++) {
                    Selection selection = selectionList.get(i);

                    // The replaced pick's id is also stripped from selectedBetStr, e.g. "|12|56|"
                    // with 12 from this match becomes "|56|".
                    if (selection.getMatchId().equalsIgnoreCase(matchListVO.getMatchId())) {
                        selectionList.remove(i);

                        selectedBetStr = selectedBetStr.replace("|" + selection.getSelectedOddsId() + "|", "|");

                        break;
                    }
                }

                // Add to selection list
                Selection selection = new Selection();
                selection.setMatchId(matchListVO.getMatchId());
                selection.setHomeTeam(matchListVO.getHomeTeam());
                selection.setAwayTeam(matchListVO.getAwayTeam());
                selection.setKickOffDate(matchListVO.getKickOffDate());
                selection.setKickOffTime(matchListVO.getKickOffTime());
                selection.setCompetitionName(matchListVO.getCompetition());
                selection.setSelectedOddsId(oddsId);
                selection.setSelectedOddsDecimal(oddsDecimal);
                selection.setSelectedOddsFractional(oddsFractional);
                selection.setSelectedLabelDisplay(labelDisplay);
                selection.setSelectedPrediction(prediction);
                selection.setSelectedMarketId(selectedMarketId);
                selection.setSelectedMarketName(selectedMarketName);
                selection.setWinFlag("Y");

                // Appended at the end, so the betslip keeps the order of taps.
                selectionList.add(selection);


                // Save in data store
                saveSharedPreferenceString("selectedBetStr", selectedBetStr);

                saveSelectionList(selectionList);

                // refresh selectedBetStr in adapter
                adapter.setSelectedBetStr(selectedBetStr);
                adapter.notifyDataSetChanged();

                // Refresh selection Box

                if (selectionList.size() > 0) {
                    badgeTextView.setText(String.valueOf(selectionList.size()));
                    badgeTextView.setVisibility(View.VISIBLE);
                    addToBetslipButton.setAlpha(enabledAddToBetslipButtonAlpha);
                    addToBetslipButton.setEnabled(true);
                    calculatorButton.setAlpha(enabledAddToBetslipButtonAlpha);
                    calculatorButton.setEnabled(true);
                } else {
                    badgeTextView.setVisibility(View.GONE);
                    addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
                    addToBetslipButton.setEnabled(false);
                    calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha); // half visible
                    calculatorButton.setEnabled(false);

                }

                // trigger winnings calculation with user:selections
                final double winAmount = calculateWinnings(selectionList);

                ValueAnimator va = new ValueAnimator();
                va.setObjectValues(unitProfit, winAmount);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        DecimalFormat numberformat = new DecimalFormat("###,##0.00");
                        numberformat.setRoundingMode(RoundingMode.DOWN);

                        unitProfitTextView.setText(numberformat.format(((Double) animation.getAnimatedValue()).doubleValue()));
                    }
                });
                va.setEvaluator(new TypeEvaluator<Double>() {
                    @Override
                    public Double evaluate(float fraction, Double startValue, Double endValue) {
                        return startValue + (endValue - startValue) * fraction;
                    }
                });
                va.setDuration(500);
                va.start();

                unitProfit = winAmount;

            } else {
                // At twelve selections nothing is changed or saved.
                showMaxSelectionAlertDialog();
            }
        }
    }

    /**
     * Returns the accumulator profit per unit stake: the product of each selection's decimal price
     * (numerator + denominator) / denominator, minus 1, using only the fractional odds. For 5/2
     * and 1/1: 3.5 × 2 = 7, so 6.0; an empty list gives 0.0.
     */
    private double calculateWinnings(ArrayList<Selection> selectionList) {
        double winnings = 1d;
        Selection item;

        // Multiply the decimal odds (numerator + denominator) / denominator of all selections
        for (int i = 0; i < selectionList.size(); i++) {
            item = selectionList.get(i);

            winnings = winnings * (getNumerator(item.getSelectedOddsFractional()) + getDenominator(item.getSelectedOddsFractional())) / getDenominator(item.getSelectedOddsFractional());
        }

        return winnings - 1d;
    }

    /**
     * The device back button posts the same "BackFromMatchDetailPage" message as the toolbar arrow
     * before the default handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchDetailsActivity")
                .setAction("Tap Back Button on phone")
                .build());

        EventBus.getDefault().post(new MessageEvent("BackFromMatchDetailPage"));
        Log.d("MyApp", "onBackPressed");
        super.onBackPressed();
    }
}
