/*
 * Shows a bet calculator for the football selections saved in shared preferences, working out
 * stakes, returns and profit for the bet types that number of selections allows. onCreate loads
 * the selection list, builds the bet option rows from its size with prepareBetOptions, wires the
 * toolbar, bottom bar and RecyclerView adapter, then runs resetAllCalculations followed by
 * calculateWinnings. Every later change repeats that same reset-then-calculate pair after updating
 * the shared selectionList or betOptionList: a stake typed into a row, a win flag toggled, or one
 * or all selections deleted. Returns come from walking every index-ordered combination of
 * selections in nested loops and multiplying the fractional odds of lines whose legs are all
 * flagged as won. The add-to-betslip button fills placeholders in a URL template read from
 * preferences and opens it.
 */
package com.jalneren.footballbettingapp;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalneren.footballbettingapp.adapters.CalculatorAdapter;
import com.jalneren.footballbettingapp.models.BetOption;
import com.jalneren.footballbettingapp.models.Selection;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Owns two lists that are handed to the adapter and edited only here: selectionList, one entry per
 * chosen outcome, and betOptionList, one row per bet type. The position an adapter callback
 * reports indexes whichever list that callback concerns. Win and delete taps index selectionList,
 * while stake edits and info taps index betOptionList, so the two kinds of position must not be
 * mixed when changing the callbacks.
 */
public class CalculatorPageActivity extends AppCompatActivity{
    /**
     * Loaded from the "selectionList" JSON preference in onCreate and saved back after every win
     * toggle and deletion. It is never null after getSelectionList, and its size decides which bet
     * option rows exist and how many lines each has.
     */
    ArrayList<Selection> selectionList;
    /**
     * Rebuilt by prepareBetOptions whenever the selection count changes. Index i below the
     * selection count n holds the (i + 1)-fold row, and index n, when present, holds the single
     * full-cover row built for 3 to 12 selections.
     */
    ArrayList<BetOption> betOptionList;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Button deleteButton;
    private TextView badgeTextView;
    private TextView unitProfitTextView;
    private TextView totalStakeTextView;
    private Button addToBetslipButton;
    private TextView bottomViewGambleResponsiblyTextView;

    private RecyclerView calculatorRecyclerView;
    private CalculatorAdapter adapter;

    /**
     * Per-type caches for the return computed during one calculateWinnings pass, one field per bet
     * type name. resetAllCalculations sets every one to 0.0 before each pass, and
     * calculateWinnings treats 0.0 as not yet computed, so a type whose true return is zero is
     * simply computed again rather than read from the cache.
     */
    private double singleReturn;
    private double doubleReturn;
    private double trebleReturn;
    private double folds4Return;
    private double folds5Return;
    private double folds6Return;
    private double folds7Return;
    private double folds8Return;
    private double folds9Return;
    private double folds10Return;
    private double folds11Return;
    private double folds12Return;
    private double folds13Return;
    private double folds14Return;
    private double trixieReturn;
    private double yankeeReturn;
    private double superYankeeReturn;
    private double heinzReturn;
    private double superHeinzReturn;
    private double goliathReturn;
    /**
     * One cache shared by every Block row, which prepareBetOptions builds for 9, 10, 11 or 12
     * selections. Only one Block row can exist at a time, and calcBlockReturn chooses its fold
     * range from the current list size.
     */
    private double blockReturn;

    /**
     * Start points for the stake and profit count-up animations. calculateWinnings stores its new
     * totals here at the end, but every path into calculateWinnings first runs
     * resetAllCalculations, which sets both back to 0.0, so each animation begins at 0.00.
     */
    private double originalTotalStake;
    private double originalUnitProfit;

    /**
     * Analytics tracker taken from the application object in onCreate. The adapter callbacks, the
     * back arrow and the add-to-betslip tap each send an event with category
     * "CalculatorPageActivity" before doing their work, and onResume reports a screen view.
     */
    private Tracker mTracker;

    /**
     * Alpha values applied to the add-to-betslip button by calculateWinnings. The button is half
     * transparent and disabled while there are no selections, and fully opaque and enabled once
     * there is at least one.
     */
    private float disabledAddToBetslipButtonAlpha = 0.5f;
    private float enabledAddToBetslipButtonAlpha = 1.0f;

    /**
     * Screen size in density-independent pixels, measured once in onCreate. The height is used to
     * size the RecyclerView so it fills the gap between the toolbar area and the bottom bar.
     */
    float screenHeightDp;
    float screenWidthDp;


    /**
     * Builds the whole screen in one pass, and the order of steps matters. selectionList must be
     * loaded before prepareBetOptions because the rows depend on its size. betStatus decides the
     * bottom bar height, which the RecyclerView height then subtracts. The badge, total and button
     * views must all be found before the closing calculateWinnings call writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_page);

        FbaApplication application = (FbaApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Raw pixel size of the default display. Dividing by density converts it to dp, e.g. a
        // 1080 x 1920 px screen at density 3.0 gives 360 x 640 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The density comes from the resources' display metrics, while the pixel size comes from
        // the display object. Both describe the same default display here.
        float density  = getResources().getDisplayMetrics().density;
        screenHeightDp = outMetrics.heightPixels / density;
        screenWidthDp = outMetrics.widthPixels / density;

        Log.d("MyApp", "Screen Height(dp): " + screenHeightDp);
        Log.d("MyApp", "Screen Width(dp): " + screenWidthDp);

        //get the selection list
        selectionList = getSelectionList();

        //get the bet options list
        betOptionList = prepareBetOptions(selectionList.size());

        //set toolbar
        toolbar = findViewById(R.id.toolBar);
        // The action bar title is set to empty because the screen's visible title is the toolbar's
        // own toolbarTitle view, filled just below. The home-as-up arrow set here reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back);

        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.calculator));

        // The toolbar's delete button ignores taps while the list is empty. Otherwise it shows a
        // confirmation dialog, and only that dialog's OK button clears the selections.
        deleteButton = toolbar.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectionList.size() > 0) {
                    showDeleteAllSelectionsAlertDialog();
                }
            }
        });

        //get bet status (Y or N); N means betting is switched off
        String betStatus = getSharedPreferenceString("betStatus");

        //set bottomSection height
        float bottomSectionHeightDp;
        // A stored betStatus of "N", in any letter case, shrinks the bottom bar to 80 dp because
        // the betslip button and the responsible-gambling text are hidden further down. Any other
        // value keeps 130 dp, including "", which is what a missing key reads as.
        if(betStatus != null && "N".equalsIgnoreCase(betStatus)) {
            bottomSectionHeightDp = 80;
        }
        else {
            bottomSectionHeightDp = 130;
        }
        ConstraintLayout bottomSection = findViewById(R.id.bottomSection);
        // applyDimension turns the dp figure into pixels for the current display, e.g. 130 dp at
        // density 3.0 becomes 390 px. The int cast drops any fraction.
        bottomSection.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomSectionHeightDp, getResources().getDisplayMetrics());

        //get status bar height from device
        float statusBarHeightDp = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, which
        // leaves the height at 0 dp.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimension gives pixels, so dividing by density yields dp, e.g. 72 px at density
            // 3.0 is 24 dp.
            statusBarHeightDp = this.getResources().getDimension(resourceId) / this.getResources().getDisplayMetrics().density;
        }

        //init the views
        badgeTextView = findViewById(R.id.badgeTextView);
        unitProfitTextView = findViewById(R.id.unitProfit);
        totalStakeTextView = findViewById(R.id.totalStake);

        addToBetslipButton = findViewById(R.id.addToBetslipButton);
        // Turns the current selections into a URL and opens it. The template comes from
        // preferences and is expected to contain the literal placeholders [bet_selections] and
        // [ot]. Each occurrence is replaced, and a template without them passes through unchanged.
        // The button is disabled while the list is empty, so this runs with at least one
        // selection.
        addToBetslipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get betslip url from shared preferences
                String bet365OddsUrl = getSharedPreferenceString("bet365OddsUrl");

                //track
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CalculatorPageActivity")
                        .setAction("Tap Add To Betslip: no of selected bets")
                        .setLabel(String.valueOf(selectionList.size()))
                        .build());

                //build the selections string param
                String selections = "";
                // Joins each selection as id~fractional odds, separated by "|" and with none
                // before the first. For example, ids 7 and 9 with odds 5/2 and 1/1 give
                // "7~5/2|9~1/1". The empty-length test only holds before the first pair, because
                // every pair contains at least the "~".
                for(int i = 0; i < selectionList.size(); i++) {
                    Log.d("MyApp", "Clicked Add to betslip Button - A");

                    Selection selection = selectionList.get(i);
                    String selectedOddsId = selection.getSelectedOddsId();
                    String selectedOddsFractional = selection.getSelectedOddsFractional();

                    if(selections.length() == 0) {
                        selections = selectedOddsId + "~" + selectedOddsFractional;
                    }
                    else {
                        selections += "|"  + selectedOddsId + "~" + selectedOddsFractional;
                    }

                    // Besides the count event sent once before the loop, each selection sends two
                    // more events, one labelled with its decimal odds and one with its market id.
                    Log.d("MyApp", "Clicked Add to betslip Button - B");

                    //track
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("CalculatorPageActivity")
                            .setAction("Tap Add To Betslip: odds")
                            .setLabel(selection.getSelectedOddsDecimal())
                            .build());
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("CalculatorPageActivity")
                            .setAction("Tap Add To Betslip: market")
                            .setLabel(selection.getSelectedMarketId())
                            .build());
                }

                //replace the selections value
                bet365OddsUrl = bet365OddsUrl.replaceAll("\\[bet_selections\\]", selections);

                //get odds type param
                //"1" – Fractional
                //"2" – Decimal
                //"3" – Default
                String oddsFormat = getSharedPreferenceString("oddsFormat");
                // Maps the stored oddsFormat text, compared ignoring case, to the numeric [ot]
                // code. "fractional" gives "1" and "decimal" gives "2". Any other text, including
                // "" for a missing key, lands in the inner else and gets "3".
                if(oddsFormat != null) {
                    if(oddsFormat.equalsIgnoreCase("fractional")) {
                        bet365OddsUrl = bet365OddsUrl.replaceAll("\\[ot\\]", "1");
                    }
                    else if(oddsFormat.equalsIgnoreCase("decimal")) {
                        bet365OddsUrl = bet365OddsUrl.replaceAll("\\[ot\\]", "2");
                    }
                    else {
                        bet365OddsUrl = bet365OddsUrl.replaceAll("\\[ot\\]", "3");
                    }
                }
                else {
                    bet365OddsUrl = bet365OddsUrl.replaceAll("\\[ot\\]", "3");
                }

                //open the betslip link
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The filled URL is handed to whichever app handles ACTION_VIEW for it. This
                // activity stays in the back stack underneath.
                i.setData(Uri.parse(bet365OddsUrl));
                startActivity(i);
            }
        });

        // The text view follows the same betStatus rule as the button. For "N" both are GONE so
        // they take no space in the shorter bottom bar; otherwise both are VISIBLE.
        bottomViewGambleResponsiblyTextView = findViewById(R.id.bottomViewGambleResponsiblyTextView);

        //hide the button when betting is switched off
        if(betStatus != null && "N".equalsIgnoreCase(betStatus)) {
            addToBetslipButton.setVisibility(View.GONE);
            bottomViewGambleResponsiblyTextView.setVisibility(View.GONE);
        }
        else {
            addToBetslipButton.setVisibility(View.VISIBLE);
            bottomViewGambleResponsiblyTextView.setVisibility(View.VISIBLE);
        }


        //init recyclerview
        calculatorRecyclerView = findViewById(R.id.calculatorRecyclerView);
        // setHasFixedSize tells the RecyclerView that adapter content changes don't alter its own
        // size. That holds here because its height is set explicitly below.
        calculatorRecyclerView.setHasFixedSize(true);
        calculatorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter callback logs its analytics event first and then delegates to a method of
        // this activity. Editing the lists, persisting selections and recalculating therefore all
        // happen here, not in the adapter.
        adapter = new CalculatorAdapter(selectionList, betOptionList, this, calculatorRecyclerView, new CalculatorAdapter.CalculatorAdapterListener() {
            @Override
            public void finishInputStake(View caller, int position, String newAmount) {
                Log.wtf("MyApp", "int finishInputStake-a");

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CalculatorPageActivity")
                        .setAction("Finish Input Stake")
                        .build());

                Log.wtf("MyApp", "int finishInputStake-b");

                //calculate
                finishInputStakeMethod(caller, position, newAmount);

                Log.wtf("MyApp", "int finishInputStake-c");
            }

            @Override
            public void tapWinButton(View caller, int position) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CalculatorPageActivity")
                        .setAction("Tap Win Button")
                        .build());

                //update win flag
                tapWinButtonMethod(caller, position);
            }

            @Override
            public void tapDeleteSelectionButton(View caller, int position) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CalculatorPageActivity")
                        .setAction("Tap Delete Button")
                        .build());

                //delete selected selection
                tapDeleteSelectionButtonMethod(caller, position);
            }


            @Override
            public void tapBetInfoButton(View caller, int position) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CalculatorPageActivity")
                        .setAction("Tap Info Button")
                        .build());

                //get clicked bet option details
                BetOption betOption = betOptionList.get(position);

                //open InfoPageActivity
                Intent i = new Intent(CalculatorPageActivity.this, InfoPageActivity.class);
                // The extra is a String from getBetTypeInfoNumber: "10" for Singles up to "30" for
                // Block, or "" for an unrecognised type.
                i.putExtra("infoPageNumber", getBetTypeInfoNumber(betOption.getBetType()));
                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(i);
                Log.d("MyApp", "Start Activity Intent End");
                // Called right after startActivity so the slide-from-bottom transition applies to
                // the info page just launched.
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
            }

        });

        calculatorRecyclerView.setAdapter(adapter);

        //set recyclerview height
        float recyclerViewHeightDp =  screenHeightDp - 48f - bottomSectionHeightDp - statusBarHeightDp;
        // Fills the space left after a fixed 48 dp, the bottom bar and the status bar. For
        // example, a 640 dp tall screen with betting on and a 24 dp status bar gives 640 - 48 -
        // 130 - 24 = 438 dp.
        calculatorRecyclerView.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, recyclerViewHeightDp, getResources().getDisplayMetrics());
        calculatorRecyclerView.setVisibility(View.VISIBLE);

        // The first calculation pass: caches and animation start points are zeroed, then the
        // totals, badge and button state are drawn from the freshly built rows, including the
        // default stake of 1.0.
        resetAllCalculations();
        calculateWinnings();
    }

    /**
     * Reports a screen view each time the activity comes to the foreground, which includes the
     * first start and returns from the info page or the opened link.
     */
    @Override
    protected void onResume () {
        super.onResume();

        Log.d("MyApp", "onResume");

        mTracker.setScreenName("CalculatorPageActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Reads the JSON array stored under "selectionList" in the "FBA" preferences. A missing key
     * gives "", for which Gson returns null, so the null check makes the method return a list in
     * every non-throwing case, possibly empty. Malformed JSON makes Gson throw instead.
     */
    private ArrayList<Selection> getSelectionList() {
        SharedPreferences sharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        String jsonText = sharedPreferences.getString("selectionList", "");
        Gson gson = new Gson();
        ArrayList<Selection> selectionList = gson.fromJson(jsonText, new TypeToken<ArrayList<Selection>>() {}.getType());

        if(selectionList == null) {
            selectionList = new ArrayList<>();
        }

        return selectionList;
    }

    /**
     * Serialises the whole list back under the same key that getSelectionList reads. apply updates
     * the in-memory preferences at once and writes to disk in the background, so a later read in
     * this process already sees the change.
     */
    private void saveSelectionList(ArrayList<Selection> selectionList) {
        SharedPreferences sharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String jsonText = gson.toJson(selectionList);
        editor.putString("selectionList", jsonText);
        editor.apply();
    }

    /**
     * Builds one row for each fold size from 1 up to numberOfSelectedBets, each with its line
     * count C(n, r) and a zero stake, then one full-cover row for 3 to 12 selections. For 4
     * selections this gives Singles 4, Doubles 6, Trebles 4, 4 Folds 1 and Yankee 11. Zero
     * selections give an empty list, and fold rows get a type and count only for indexes 0 to 13.
     */
    private ArrayList<BetOption> prepareBetOptions(int numberOfSelectedBets) {
        ArrayList<BetOption> betOptionList = new ArrayList<>();

        //calculate singles, doubles, trebles, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 folds
        for(int i = 0; i < numberOfSelectedBets; i++) {
            BetOption betOption = new BetOption();

            if(i == 0) {
                betOption.setBetType("Singles");
                // Index i holds the (i + 1)-fold, so r = i + 1 never exceeds n and
                // calculateCombinations never sees a negative n - r. convertDouble with 0 decimals
                // turns the double count into plain text such as "6", which calculateWinnings
                // later parses with Double.valueOf.
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 1)));
            }
            else if(i == 1) {
                betOption.setBetType("Doubles");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 2)));
            }
            else if(i == 2) {
                betOption.setBetType("Trebles");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 3)));
            }
            else if(i == 3) {
                betOption.setBetType("4 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 4)));
            }
            else if(i == 4) {
                betOption.setBetType("5 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 5)));
            }
            else if(i == 5) {
                betOption.setBetType("6 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 6)));
            }
            else if(i == 6) {
                betOption.setBetType("7 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 7)));
            }
            else if(i == 7) {
                betOption.setBetType("8 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 8)));
            }
            else if(i == 8) {
                betOption.setBetType("9 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 9)));
            }
            else if(i == 9) {
                betOption.setBetType("10 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 10)));
            }
            else if(i == 10) {
                betOption.setBetType("11 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 11)));
            }
            else if(i == 11) {
                betOption.setBetType("12 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 12)));
            }
            else if(i == 12) {
                betOption.setBetType("13 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 13)));
            }
            else if(i == 13) {
                betOption.setBetType("14 Folds");
                betOption.setNoOfStake(convertDouble(0, calculateCombinations(numberOfSelectedBets, 14)));
            }

            // Every row starts at stake "0". The calc methods treat that as no bet and return 0
            // without looping, so only rows the user stakes, or the default row below, add to the
            // totals.
            betOption.setStake("0");

            betOptionList.add(betOption);
        }

        //trixie
        if(numberOfSelectedBets == 3) {
            // Full-cover line counts are the sum of C(n, r) for r = 2..n, which equals 2^n - n -
            // 1. For 3 selections that is 3 doubles + 1 treble = 4 lines, matching
            // calcTrixieReturn, which sums doubles and trebles.
            BetOption betOption = new BetOption();
            betOption.setBetType("Trixie");
            betOption.setNoOfStake("4");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        //yankee
        else if(numberOfSelectedBets == 4) {
            // Yankee: 6 doubles + 4 trebles + 1 four-fold = 11 lines, the same range
            // calcYankeeReturn adds up.
            BetOption betOption = new BetOption();
            betOption.setBetType("Yankee");
            betOption.setNoOfStake("11");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        //super yankee
        else if(numberOfSelectedBets == 5) {
            // Super Yankee: 10 + 10 + 5 + 1 = 26 lines, doubles through 5 folds.
            BetOption betOption = new BetOption();
            betOption.setBetType("Super Yankee");
            betOption.setNoOfStake("26");
            betOption.setStake("0");

            betOptionList.add(betOption);

        }
        //heinz
        else if(numberOfSelectedBets == 6) {
            // Heinz: 15 + 20 + 15 + 6 + 1 = 57 lines, doubles through 6 folds.
            BetOption betOption = new BetOption();
            betOption.setBetType("Heinz");
            betOption.setNoOfStake("57");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        //super heinz
        else if(numberOfSelectedBets == 7) {
            // Super Heinz: 21 + 35 + 35 + 21 + 7 + 1 = 120 lines, doubles through 7 folds.
            BetOption betOption = new BetOption();
            betOption.setBetType("Super Heinz");
            betOption.setNoOfStake("120");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        //goliath
        else if(numberOfSelectedBets == 8) {
            // Goliath: 28 + 56 + 70 + 56 + 28 + 8 + 1 = 247 lines, doubles through 8 folds.
            BetOption betOption = new BetOption();
            betOption.setBetType("Goliath");
            betOption.setNoOfStake("247");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        //block
        else if(numberOfSelectedBets == 9) {
            // The four sizes from 9 to 12 share the type name Block. calculateWinnings and
            // getBetTypeInfoNumber treat them alike, and calcBlockReturn picks the fold range from
            // the list size. For 9 selections, 2^9 - 9 - 1 = 502.
            BetOption betOption = new BetOption();
            betOption.setBetType("Block");
            betOption.setNoOfStake("502");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        else if(numberOfSelectedBets == 10) {
            // 10 selections: 1024 - 10 - 1 = 1013 lines.
            BetOption betOption = new BetOption();
            betOption.setBetType("Block");
            betOption.setNoOfStake("1013");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        else if(numberOfSelectedBets == 11) {
            // 11 selections: 2048 - 11 - 1 = 2036 lines.
            BetOption betOption = new BetOption();
            betOption.setBetType("Block");
            betOption.setNoOfStake("2036");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }
        else if(numberOfSelectedBets == 12) {
            // 12 selections: 4096 - 12 - 1 = 4083 lines. Above 12 selections no full-cover row is
            // added.
            BetOption betOption = new BetOption();
            betOption.setBetType("Block");
            betOption.setNoOfStake("4083");
            betOption.setStake("0");

            betOptionList.add(betOption);
        }

        //give a default stake of 1 to the last option that has a single combination
        for(int i = numberOfSelectedBets - 1; i >= 0; i--) {
            // Scans the fold rows from the largest down and gives a stake of 1.0 to the first one
            // whose line count is "1". With 1 to 14 selections that is the n-fold at index n - 1,
            // found on the first step, e.g. 4 Folds for 4 selections, so the screen opens with one
            // unit staked. The full-cover row at index n is never checked.
            BetOption betOption = betOptionList.get(i);
            if("1".equalsIgnoreCase(betOption.getNoOfStake())) {
                betOption.setStake("1.0");
                break;
            }
        }

        return betOptionList;
    }

    /**
     * Formats with ASCII digits, no grouping and at most noOfDecimals fraction digits, so the
     * text parses back as a double. With 0 decimals, whole-number combination counts print as
     * plain integers, e.g. 1716.
     */
    private String convertDouble(int noOfDecimals, double valueToConvert) {
        NumberFormat numberFormat = DecimalFormat.getInstance(Locale.ROOT);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(noOfDecimals);
        return numberFormat.format(valueToConvert);
    }

    //n = number of selections
    //r = bet type
    private double calculateCombinations(int n, int r) {
        // Computes nCr as n! / (r! (n - r)!) in doubles, e.g. C(5, 2) = 120 / (2 × 6) = 10.
        // Factorials up to 18! fit exactly in a double.
        return calculateFactorial(n) / (calculateFactorial(r) * calculateFactorial(n - r));
    }

    /**
     * Multiplies from n down to 1. Any n below 1, including 0 and negatives, returns 1.0, which
     * gives 0! = 1 as the nCr formula needs when r equals n.
     */
    private double calculateFactorial(int n) {
        double result = 1.0;
        if(n >= 1) {
            for (int i = n;
                 i >= 1;
                 i--) {
                result *= i;
            }
        }

        return result;
    }

    /**
     * Runs before any view sees the touch. On a finger-down outside the focused EditText's visible
     * rectangle it clears that field's focus and hides the keyboard. The event is still passed on,
     * so the tapped view receives it too. Touches inside the field, or made while no EditText has
     * focus, change nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Compares the raw screen coordinates of the touch, truncated to ints, with the
                // field's global visible rectangle.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home. It is logged, the activity is finished
     * and a slide-to-right exit transition is applied, and returning true stops further handling.
     * Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CalculatorPageActivity")
                        .setAction("Tap Back Button")
                        .build());

                CalculatorPageActivity.this.finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies a stake typed into the bet option row at position. Everything except digits and '.'
     * is stripped, so "£1,250.50" becomes "1250.50" and "-5" becomes "5". What is left becomes
     * "0" unless it is a plain number, so "", "." and "1.2.3" all give "0". All totals are then
     * recomputed.
     */
    private void finishInputStakeMethod(View caller, int position, String newAmount) {
        Log.wtf("MyApp", "finishInputStakeMethod-a");
        //update bet option stake value
        BetOption betOption = betOptionList.get(position);

        String newText = newAmount.replaceAll("[^\\d.]", "");
        if(newText != null) {
            // The pattern accepts digits with at most one dot, or a dot followed by digits, and
            // matches must cover the whole string. "5." passes and Double.valueOf reads it as 5.0,
            // and ".5" reads as 0.5, so every stake stored here parses later in calculateWinnings.
            if (!newText.matches("\\d+\\.?\\d*|\\.\\d+")) {
                betOption.setStake("0");
            }
            else {
                betOption.setStake(newText);
            }
        }
        else {
            betOption.setStake("0");
        }

        // The row object was changed in place, and set stores that same instance back at the same
        // index.
        betOptionList.set(position, betOption);

        Log.wtf("MyApp", "finishInputStakeMethod-b");

        //calculate all
        resetAllCalculations();
        calculateWinnings();

        Log.wtf("MyApp", "finishInputStakeMethod-c");
    }

    /**
     * Flips the win flag of the selection at position. "Y" in any case becomes "N", and anything
     * else, including a null or empty flag, becomes "Y". The list is saved before the adapter
     * redraws so the stored flags match the screen. The recalculation then counts that selection
     * as a winning or losing leg in every line containing it.
     */
    private void tapWinButtonMethod(View caller, int position) {
        Selection selection = selectionList.get(position);
        if("Y".equalsIgnoreCase(selection.getWinFlag())) {
            selection.setWinFlag("N");
        }
        else {
            selection.setWinFlag("Y");
        }

        selectionList.set(position, selection);
        saveSelectionList(selectionList);

        adapter.notifyDataSetChanged();

        //calculate all
        resetAllCalculations();
        calculateWinnings();
    }

    /**
     * Removes the selection at position and keeps three things in step: the pipe-delimited
     * selectedBetStr, the saved list, and the bet option rows. The rows must be rebuilt because
     * their line counts depend on the new size. Stakes typed into the old rows are discarded, and
     * the rebuilt rows start at 0 apart from the default 1.0.
     */
    private void tapDeleteSelectionButtonMethod(View caller, int position) {
        Selection selection = selectionList.get(position);
        String oddsToBeRemoved = selection.getSelectedOddsId();

        //update selectedBetStr
        String selectedBetStr = getSharedPreferenceString("selectedBetStr");
        // selectedBetStr is treated here as ids wrapped in pipes, "|id|id|". Replacing "|id|" with
        // "|" drops one id while keeping its neighbours delimited, e.g. "|11|22|33|" minus 22
        // gives "|11|33|". An id not present leaves the string unchanged.
        selectedBetStr = selectedBetStr.replace("|" + oddsToBeRemoved + "|", "|");

        //delete selection
        selectionList.remove(position);

        //save to shared preference
        saveSharedPreferenceString("selectedBetStr", selectedBetStr);
        saveSelectionList(selectionList);

        //create betOptionList
        betOptionList = prepareBetOptions(selectionList.size());

        // betOptionList now refers to a new list object, so it is handed to the adapter again
        // along with the updated selection list before the redraw.
        adapter.setSelectionList(selectionList);
        adapter.setBetOptionList(betOptionList);
        adapter.notifyDataSetChanged();

        //calculate all
        resetAllCalculations();
        calculateWinnings();
    }


    /**
     * Sums, over every row, the row's return and its stake times its line count, then animates the
     * total stake and the profit, which is returns minus stakes. Each return comes from the calc
     * method for the row's type, using the row's stake per line and the current win flags. Before
     * that it syncs the badge, which shows the selection count, and the betslip button.
     */
    private void calculateWinnings() {
        // With zero selections the badge is hidden and the button is disabled, so the betslip URL
        // is only ever built with at least one selection.
        if(selectionList.size() > 0) {
            badgeTextView.setText(String.valueOf(selectionList.size()));
            badgeTextView.setVisibility(View.VISIBLE);
            addToBetslipButton.setAlpha(enabledAddToBetslipButtonAlpha);
            addToBetslipButton.setEnabled(true);
        }
        else {
            badgeTextView.setVisibility(View.GONE);
            addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha);
            addToBetslipButton.setEnabled(false);
        }

        double totalReturn = 0;
        double totalStake = 0;
        double totalProfit = 0;

        // Rows are matched to calc methods by type name, ignoring case, in the same order
        // prepareBetOptions creates them.
        for(int i = 0; i < betOptionList.size(); i++) {
            BetOption betOption = betOptionList.get(i);
            String betType = betOption.getBetType();
            double tempReturn = 0;

            if("Singles".equalsIgnoreCase(betType)) {
                // Because resetAllCalculations always runs just before this method, each cache
                // field is 0.0 at this point, so each row's return is computed once per pass and
                // stored.
                if(singleReturn == 0.0) {
                    // Double.valueOf reads the row's stake text. finishInputStakeMethod and
                    // prepareBetOptions only ever set it to numeric strings such as "0", "1.0" or
                    // "12.5".
                    tempReturn = calcSinglesReturn(Double.valueOf(betOption.getStake()));
                    singleReturn = tempReturn;
                }
                else {
                    tempReturn = singleReturn;
                }
            }
            else if("Doubles".equalsIgnoreCase(betType)) {
                if(doubleReturn == 0.0) {
                    tempReturn = calcDoublesReturn(Double.valueOf(betOption.getStake()));
                    doubleReturn = tempReturn;
                }
                else {
                    tempReturn = doubleReturn;
                }
            }
            else if("Trebles".equalsIgnoreCase(betType)) {
                if(trebleReturn == 0.0) {
                    tempReturn = calcTreblesReturn(Double.valueOf(betOption.getStake()));
                    trebleReturn = tempReturn;
                }
                else {
                    tempReturn = trebleReturn;
                }
            }
            else if("4 Folds".equalsIgnoreCase(betType)) {
                if(folds4Return == 0.0) {
                    tempReturn = calc4FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds4Return = tempReturn;
                }
                else {
                    tempReturn = folds4Return;
                }
            }
            else if("5 Folds".equalsIgnoreCase(betType)) {
                if(folds5Return == 0.0) {
                    tempReturn = calc5FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds5Return = tempReturn;
                }
                else {
                    tempReturn = folds5Return;
                }
            }
            else if("6 Folds".equalsIgnoreCase(betType)) {
                if(folds6Return == 0.0) {
                    tempReturn = calc6FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds6Return = tempReturn;
                }
                else {
                    tempReturn = folds6Return;
                }
            }
            else if("7 Folds".equalsIgnoreCase(betType)) {
                if(folds7Return == 0.0) {
                    tempReturn = calc7FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds7Return = tempReturn;
                }
                else {
                    tempReturn = folds7Return;
                }
            }
            else if("8 Folds".equalsIgnoreCase(betType)) {
                if(folds8Return == 0.0) {
                    tempReturn = calc8FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds8Return = tempReturn;
                }
                else {
                    tempReturn = folds8Return;
                }
            }
            else if("9 Folds".equalsIgnoreCase(betType)) {
                if(folds9Return == 0.0) {
                    tempReturn = calc9FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds9Return = tempReturn;
                }
                else {
                    tempReturn = folds9Return;
                }
            }
            else if("10 Folds".equalsIgnoreCase(betType)) {
                if(folds10Return == 0.0) {
                    tempReturn = calc10FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds10Return = tempReturn;
                }
                else {
                    tempReturn = folds10Return;
                }
            }
            else if("11 Folds".equalsIgnoreCase(betType)) {
                if(folds11Return == 0.0) {
                    tempReturn = calc11FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds11Return = tempReturn;
                }
                else {
                    tempReturn = folds11Return;
                }
            }
            else if("12 Folds".equalsIgnoreCase(betType)) {
                if(folds12Return == 0.0) {
                    tempReturn = calc12FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds12Return = tempReturn;
                }
                else {
                    tempReturn = folds12Return;
                }
            }
            else if("13 Folds".equalsIgnoreCase(betType)) {
                if(folds13Return == 0.0) {
                    tempReturn = calc13FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds13Return = tempReturn;
                }
                else {
                    tempReturn = folds13Return;
                }
            }
            else if("14 Folds".equalsIgnoreCase(betType)) {
                if(folds14Return == 0.0) {
                    tempReturn = calc14FoldsReturn(Double.valueOf(betOption.getStake()));
                    folds14Return = tempReturn;
                }
                else {
                    tempReturn = folds14Return;
                }
            }
            else if("Trixie".equalsIgnoreCase(betType)) {
                if(trixieReturn == 0.0) {
                    tempReturn = calcTrixieReturn(Double.valueOf(betOption.getStake()));
                    trixieReturn = tempReturn;
                }
                else {
                    tempReturn = trixieReturn;
                }
            }
            else if("Yankee".equalsIgnoreCase(betType)) {
                if(yankeeReturn == 0.0) {
                    tempReturn = calcYankeeReturn(Double.valueOf(betOption.getStake()));
                    yankeeReturn = tempReturn;
                }
                else {
                    tempReturn = yankeeReturn;
                }
            }
            else if("Super Yankee".equalsIgnoreCase(betType)) {
                if(superYankeeReturn == 0.0) {
                    tempReturn = calcSuperYankeeReturn(Double.valueOf(betOption.getStake()));
                    superYankeeReturn = tempReturn;
                }
                else {
                    tempReturn = superYankeeReturn;
                }
            }
            else if("Heinz".equalsIgnoreCase(betType)) {
                if(heinzReturn == 0.0) {
                    tempReturn = calcHeinzReturn(Double.valueOf(betOption.getStake()));
                    heinzReturn = tempReturn;
                }
                else {
                    tempReturn = heinzReturn;
                }
            }
            else if("Super Heinz".equalsIgnoreCase(betType)) {
                if(superHeinzReturn == 0.0) {
                    tempReturn = calcSuperHeinzReturn(Double.valueOf(betOption.getStake()));
                    superHeinzReturn = tempReturn;
                }
                else {
                    tempReturn = superHeinzReturn;
                }
            }
            else if("Goliath".equalsIgnoreCase(betType)) {
                if(goliathReturn == 0.0) {
                    tempReturn = calcGoliathReturn(Double.valueOf(betOption.getStake()));
                    goliathReturn = tempReturn;
                }
                else {
                    tempReturn = goliathReturn;
                }
            }
            else if("Block".equalsIgnoreCase(betType)) {
                if(blockReturn == 0.0) {
                    // The Block return depends on the current list size as well as the stake,
                    // since calcBlockReturn decides the fold range from it.
                    tempReturn = calcBlockReturn(Double.valueOf(betOption.getStake()));
                    blockReturn = tempReturn;
                }
                else {
                    tempReturn = blockReturn;
                }
            }

            // Example: 3 selections all won at 1/1 with Doubles staked 1. The return is 3 pairs ×
            // 4 = 12 and the stake is 1 × 3 lines = 3.
            totalReturn += tempReturn;
            // The stake is per line, so a row costs stake × lines. noOfStake must be plain number
            // text for Double.valueOf, which the convertDouble output and the literal full-cover
            // counts provide.
            totalStake += Double.valueOf(betOption.getStake()) * Double.valueOf(betOption.getNoOfStake());
        }

        // Profit can be negative, e.g. a 4.00 total stake with only 2.50 returned shows -1.50.
        totalProfit = totalReturn - totalStake;

        // setObjectValues needs a TypeEvaluator, supplied below as straight-line interpolation.
        // For example, at fraction 0.5 going from 0 to 10.00 it yields 5.00.
        ValueAnimator unitProfitAnimator = new ValueAnimator();
        unitProfitAnimator.setObjectValues(originalUnitProfit, totalProfit);
        unitProfitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A new formatter is built on every frame. It groups every three digits, always
                // shows two decimals and truncates toward zero, so 1234.567 shows as 1,234.56 and
                // -2.349 as -2.34. Separators follow the default locale.
                DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);

                // getAnimatedValue returns the evaluator's Double, which is unboxed here for
                // formatting.
                unitProfitTextView.setText(decimalFormat.format((double) animation.getAnimatedValue()));
            }
        });
        unitProfitAnimator.setEvaluator(new TypeEvaluator<Double>() {
            public Double evaluate(float fraction, Double startValue, Double endValue) {
                return startValue + fraction * (endValue - startValue);
            }
        });
        // Both animations last 500 ms and start in the same call, so stake and profit count up
        // together.
        unitProfitAnimator.setDuration(500);
        unitProfitAnimator.start();

        ValueAnimator totalStakeAnimator = new ValueAnimator();
        // Starts from originalTotalStake, which is 0.0 after the reset, and ends at this pass's
        // total stake.
        totalStakeAnimator.setObjectValues(originalTotalStake, totalStake);
        totalStakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);

                totalStakeTextView.setText(decimalFormat.format((double) animation.getAnimatedValue()));
            }
        });
        totalStakeAnimator.setEvaluator(new TypeEvaluator<Double>() {
            public Double evaluate(float fraction, Double startValue, Double endValue) {
                return startValue + fraction * (endValue - startValue);
            }
        });
        totalStakeAnimator.setDuration(500);
        totalStakeAnimator.start();

        originalTotalStake = totalStake;
        originalUnitProfit = totalProfit;
    }

    /**
     * Clears every per-type return and both animation start values. It must run before
     * calculateWinnings whenever stakes, flags or the list change; otherwise a non-zero return
     * cached in the previous pass would be reused for the new inputs.
     */
    private void resetAllCalculations() {
        singleReturn = 0.0;
        doubleReturn = 0.0;
        trebleReturn = 0.0;
        folds4Return = 0.0;
        folds5Return = 0.0;
        folds6Return = 0.0;
        folds7Return = 0.0;
        folds8Return = 0.0;
        folds9Return = 0.0;
        folds10Return = 0.0;
        folds11Return = 0.0;
        folds12Return = 0.0;
        folds13Return = 0.0;
        folds14Return = 0.0;
        trixieReturn = 0.0;
        yankeeReturn = 0.0;
        superYankeeReturn = 0.0;
        heinzReturn = 0.0;
        superHeinzReturn = 0.0;
        goliathReturn = 0.0;
        blockReturn = 0.0;

        originalTotalStake = 0.0;
        originalUnitProfit = 0.0;
    }

    /**
     * Splits fractional odds text on "/" and parses the part before it, trimming spaces, so "11/4"
     * and "11 / 4" both give 11.0. Text that doesn't split into exactly two parts gives 0. A
     * non-numeric part makes Double.valueOf throw NumberFormatException.
     */
    private double getNumerator(String fraction) {
        List<String> fractionList = Arrays.asList(fraction.split("/"));
        if(fractionList.size() == 2) {
            return Double.valueOf(fractionList.get(0).trim());
        }
        else {
            return 0;
        }
    }

    /**
     * Uses the same split as getNumerator but returns the part after the "/", so "11/4" gives 4.0.
     */
    private double getDenominator(String fraction) {
        List<String> fractionList = Arrays.asList(fraction.split("/"));
        if(fractionList.size() == 2) {
            return Double.valueOf(fractionList.get(1).trim());
        }
        else {
            return 0;
        }
    }

    /**
     * The stake is per selection. Each won selection returns its stake plus winnings at fractional
     * odds, while lost selections add nothing. A stake of 0 or less skips the loop and returns 0.
     */
    private double calcSinglesReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            for (int i = 0; i < selectionList.size(); i++) {
                Selection selection = selectionList.get(i);
                if ("Y".equalsIgnoreCase(selection.getWinFlag())) {
                    double numerator = getNumerator(selection.getSelectedOddsFractional());
                    double denominator = getDenominator(selection.getSelectedOddsFractional());

                    // Example: odds 5/2 staked 2 give (5 + 2) × 2 / 2 = 7, and odds 1/2 staked 4
                    // give (1 + 2) × 4 / 2 = 6.
                    tempReturn += (((numerator + denominator) * stake) / denominator);
                }
            }
        }

        return tempReturn;
    }

    /**
     * Visits every pair with i < ii exactly once, which is C(n, 2) pairs, e.g. 6 for 4 selections.
     * A pair pays only when both legs are won, and the return is the stake carried through both
     * legs' odds.
     */
    private double calcDoublesReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            // counter is incremented right after the outer pick, so it equals i + 1 and the inner
            // loop starts just past i. That keeps pairs unordered and never pairs a selection with
            // itself.
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                for (int ii = counter; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);

                    if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                            "Y".equalsIgnoreCase(selection2.getWinFlag())) {
                        double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                        double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                        double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                        double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                        // Example: legs at 2/1 and 1/2 staked 1 give (3 × 1 / 1) × 3 / 2 = 4.5.
                        tempReturn += (((((numerator1 + denominator1) * stake) / denominator1) *
                                (numerator2 + denominator2)) / denominator2);
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Visits each triple with i < ii < iii once, which is C(n, 3) triples. For 4 selections these
     * are (0,1,2), (0,1,3), (0,2,3) and (1,2,3). All three legs must be won for a triple to pay.
     */
    private double calcTreblesReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                // counter2 starts at i + 1 and is bumped after each second pick, so it equals ii +
                // 1 when the third loop starts. The fold methods below repeat this bump-after-pick
                // pattern at every deeper level.
                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    for (int iii = counter2; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);

                        // A null flag counts as lost, because equalsIgnoreCase(null) returns
                        // false.
                        if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                "Y".equalsIgnoreCase(selection3.getWinFlag())) {
                            double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                            double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                            double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                            double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                            double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                            double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                            // The return is evaluated left to right from the stake. For example,
                            // legs at 2/1, 1/1 and 1/2 staked 1 give 3 × 2 × 1.5 = 9.
                            tempReturn += (((((((numerator1 + denominator1) * stake) / denominator1) *
                                    (numerator2 + denominator2)) / denominator2) *
                                    (numerator3 + denominator3)) / denominator3);
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Four nested levels over increasing indexes give C(n, 4) lines, e.g. 5 for 5 selections. With
     * exactly 4 selections the single line pays only if all four are won, e.g. four legs at 1/2
     * staked 1 return 1.5^4 = 5.0625.
     */
    private double calc4FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        for (int iv = counter3; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);

                            // The win check sits in the innermost loop, so every combination is
                            // visited. A lost leg in any position makes that line add nothing.
                            if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                    "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                    "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                    "Y".equalsIgnoreCase(selection4.getWinFlag())) {
                                double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                // Each leg multiplies the running amount by (num + den) / den. The
                                // order of legs changes the result only through floating-point
                                // rounding.
                                tempReturn += (((((((((numerator1 + denominator1) * stake) / denominator1) *
                                        (numerator2 + denominator2)) / denominator2) *
                                        (numerator3 + denominator3)) / denominator3) *
                                        (numerator4 + denominator4)) / denominator4);
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 5) lines, e.g. 6 for 6 selections or 21 for 7. A line returns the stake times the
     * product of its five legs' (num + den) / den factors when all five are won.
     */
    private double calc5FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            for (int v = counter4; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);

                                if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                        "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                        "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                        "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                        "Y".equalsIgnoreCase(selection5.getWinFlag())) {
                                    double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                    double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                    double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                    double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                    double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                    double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                    double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                    double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                    double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                    double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                    // Five legs at 1/1 staked 1 return 2^5 = 32.
                                    tempReturn += (((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                            (numerator2 + denominator2)) / denominator2) *
                                            (numerator3 + denominator3)) / denominator3) *
                                            (numerator4 + denominator4)) / denominator4) *
                                            (numerator5 + denominator5)) / denominator5);
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Six nested levels give C(n, 6) lines, e.g. 7 for 7 selections and 28 for 8. Six legs at 1/1
     * staked 0.5 return 0.5 × 64 = 32.
     */
    private double calc6FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                for (int vi = counter5; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);

                                    // Odds are parsed only inside this branch, so getNumerator and
                                    // getDenominator run only for lines whose legs all won.
                                    if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                            "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                            "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                            "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                            "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                            "Y".equalsIgnoreCase(selection6.getWinFlag())) {
                                        double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                        double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                        double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                        double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                        double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                        double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                        double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                        double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                        double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                        double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                        double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                        double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                        tempReturn += (((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                (numerator2 + denominator2)) / denominator2) *
                                                (numerator3 + denominator3)) / denominator3) *
                                                (numerator4 + denominator4)) / denominator4) *
                                                (numerator5 + denominator5)) / denominator5) *
                                                (numerator6 + denominator6)) / denominator6);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 7) lines, e.g. 8 for 8 selections. With exactly 7 selections the one line pays
     * the stake times all seven factors only when every selection is won.
     */
    private double calc7FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    for (int vii = counter6; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);

                                        if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                "Y".equalsIgnoreCase(selection7.getWinFlag())) {
                                            double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                            double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                            double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                            double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                            double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                            double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                            double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                            double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                            double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                            double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                            double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                            double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                            double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                            double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                            // Seven legs at 1/1 staked 1 return 2^7 = 128.
                                            tempReturn += (((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                    (numerator2 + denominator2)) / denominator2) *
                                                    (numerator3 + denominator3)) / denominator3) *
                                                    (numerator4 + denominator4)) / denominator4) *
                                                    (numerator5 + denominator5)) / denominator5) *
                                                    (numerator6 + denominator6)) / denominator6) *
                                                    (numerator7 + denominator7)) / denominator7);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 8) lines, e.g. 9 for 9 selections and 45 for 10. Eight nested loops run their
     * body once per combination, so the work grows with C(n, 8).
     */
    private double calc8FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    int counter7 = counter6;
                                    for (int vii = counter7; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);
                                        counter7++;

                                        for (int viii = counter7; viii < selectionList.size(); viii++) {
                                            Selection selection8 = selectionList.get(viii);

                                            // With 10 selections of which 2 are lost, only the one
                                            // combination made of the 8 winners pays.
                                            if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                    "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                    "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                    "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                    "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                    "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                    "Y".equalsIgnoreCase(selection7.getWinFlag()) &&
                                                    "Y".equalsIgnoreCase(selection8.getWinFlag())) {
                                                double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                                double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                                double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                                double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                                double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                                double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                                double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                                double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                                double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                                double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                                double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                                double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                                double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                                double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                                double numerator8 = getNumerator(selection8.getSelectedOddsFractional());
                                                double denominator8 = getDenominator(selection8.getSelectedOddsFractional());

                                                tempReturn += (((((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                        (numerator2 + denominator2)) / denominator2) *
                                                        (numerator3 + denominator3)) / denominator3) *
                                                        (numerator4 + denominator4)) / denominator4) *
                                                        (numerator5 + denominator5)) / denominator5) *
                                                        (numerator6 + denominator6)) / denominator6) *
                                                        (numerator7 + denominator7)) / denominator7) *
                                                        (numerator8 + denominator8)) / denominator8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 9) lines, e.g. 10 for 10 selections. It is called directly for a 9 Folds row and
     * from calcBlockReturn for 9 to 12 selections.
     */
    private double calc9FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    int counter7 = counter6;
                                    for (int vii = counter7; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);
                                        counter7++;

                                        int counter8 = counter7;
                                        for (int viii = counter8; viii < selectionList.size(); viii++) {
                                            Selection selection8 = selectionList.get(viii);
                                            counter8++;

                                            for (int ix = counter8; ix < selectionList.size(); ix++) {
                                                Selection selection9 = selectionList.get(ix);

                                                // With 11 selections and one loser, C(10, 9) = 10 of
                                                // the 55 lines pay.
                                                if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection7.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection8.getWinFlag()) &&
                                                        "Y".equalsIgnoreCase(selection9.getWinFlag())) {
                                                    double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                                    double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                                    double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                                    double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                                    double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                                    double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                                    double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                                    double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                                    double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                                    double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                                    double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                                    double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                                    double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                                    double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                                    double numerator8 = getNumerator(selection8.getSelectedOddsFractional());
                                                    double denominator8 = getDenominator(selection8.getSelectedOddsFractional());

                                                    double numerator9 = getNumerator(selection9.getSelectedOddsFractional());
                                                    double denominator9 = getDenominator(selection9.getSelectedOddsFractional());

                                                    tempReturn += (((((((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                            (numerator2 + denominator2)) / denominator2) *
                                                            (numerator3 + denominator3)) / denominator3) *
                                                            (numerator4 + denominator4)) / denominator4) *
                                                            (numerator5 + denominator5)) / denominator5) *
                                                            (numerator6 + denominator6)) / denominator6) *
                                                            (numerator7 + denominator7)) / denominator7) *
                                                            (numerator8 + denominator8)) / denominator8) *
                                                            (numerator9 + denominator9)) / denominator9);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 10) lines, e.g. 11 for 11 selections and 66 for 12. It is used by the 10 Folds
     * row and by Block for 10 to 12 selections.
     */
    private double calc10FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    int counter7 = counter6;
                                    for (int vii = counter7; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);
                                        counter7++;

                                        int counter8 = counter7;
                                        for (int viii = counter8; viii < selectionList.size(); viii++) {
                                            Selection selection8 = selectionList.get(viii);
                                            counter8++;

                                            int counter9 = counter8;
                                            for (int ix = counter9; ix < selectionList.size(); ix++) {
                                                Selection selection9 = selectionList.get(ix);
                                                counter9++;

                                                for (int x = counter9; x < selectionList.size(); x++) {
                                                    Selection selection10 = selectionList.get(x);

                                                    // With 12 selections all won, each of the 66 lines
                                                    // pays its own product of ten factors.
                                                    if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection7.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection8.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection9.getWinFlag()) &&
                                                            "Y".equalsIgnoreCase(selection10.getWinFlag())) {
                                                        double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                                        double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                                        double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                                        double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                                        double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                                        double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                                        double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                                        double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                                        double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                                        double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                                        double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                                        double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                                        double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                                        double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                                        double numerator8 = getNumerator(selection8.getSelectedOddsFractional());
                                                        double denominator8 = getDenominator(selection8.getSelectedOddsFractional());

                                                        double numerator9 = getNumerator(selection9.getSelectedOddsFractional());
                                                        double denominator9 = getDenominator(selection9.getSelectedOddsFractional());

                                                        double numerator10 = getNumerator(selection10.getSelectedOddsFractional());
                                                        double denominator10 = getDenominator(selection10.getSelectedOddsFractional());

                                                        tempReturn += (((((((((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                                (numerator2 + denominator2)) / denominator2) *
                                                                (numerator3 + denominator3)) / denominator3) *
                                                                (numerator4 + denominator4)) / denominator4) *
                                                                (numerator5 + denominator5)) / denominator5) *
                                                                (numerator6 + denominator6)) / denominator6) *
                                                                (numerator7 + denominator7)) / denominator7) *
                                                                (numerator8 + denominator8)) / denominator8) *
                                                                (numerator9 + denominator9)) / denominator9) *
                                                                (numerator10 + denominator10)) / denominator10);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 11) lines, e.g. 12 for 12 selections. It is used by the 11 Folds row and by Block
     * for 11 and 12 selections.
     */
    private double calc11FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    int counter7 = counter6;
                                    for (int vii = counter7; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);
                                        counter7++;

                                        int counter8 = counter7;
                                        for (int viii = counter8; viii < selectionList.size(); viii++) {
                                            Selection selection8 = selectionList.get(viii);
                                            counter8++;

                                            int counter9 = counter8;
                                            for (int ix = counter9; ix < selectionList.size(); ix++) {
                                                Selection selection9 = selectionList.get(ix);
                                                counter9++;

                                                int counter10 = counter9;
                                                for (int x = counter10; x < selectionList.size(); x++) {
                                                    Selection selection10 = selectionList.get(x);
                                                    counter10++;

                                                    for (int xi = counter10; xi < selectionList.size(); xi++) {
                                                        Selection selection11 = selectionList.get(xi);

                                                        // With 12 selections and one loser, exactly one of
                                                        // the 12 lines pays: the one made of the eleven
                                                        // winners.
                                                        if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection7.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection8.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection9.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection10.getWinFlag()) &&
                                                                "Y".equalsIgnoreCase(selection11.getWinFlag())) {
                                                            double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                                            double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                                            double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                                            double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                                            double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                                            double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                                            double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                                            double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                                            double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                                            double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                                            double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                                            double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                                            double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                                            double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                                            double numerator8 = getNumerator(selection8.getSelectedOddsFractional());
                                                            double denominator8 = getDenominator(selection8.getSelectedOddsFractional());

                                                            double numerator9 = getNumerator(selection9.getSelectedOddsFractional());
                                                            double denominator9 = getDenominator(selection9.getSelectedOddsFractional());

                                                            double numerator10 = getNumerator(selection10.getSelectedOddsFractional());
                                                            double denominator10 = getDenominator(selection10.getSelectedOddsFractional());

                                                            double numerator11 = getNumerator(selection11.getSelectedOddsFractional());
                                                            double denominator11 = getDenominator(selection11.getSelectedOddsFractional());

                                                            tempReturn += (((((((((((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                                    (numerator2 + denominator2)) / denominator2) *
                                                                    (numerator3 + denominator3)) / denominator3) *
                                                                    (numerator4 + denominator4)) / denominator4) *
                                                                    (numerator5 + denominator5)) / denominator5) *
                                                                    (numerator6 + denominator6)) / denominator6) *
                                                                    (numerator7 + denominator7)) / denominator7) *
                                                                    (numerator8 + denominator8)) / denominator8) *
                                                                    (numerator9 + denominator9)) / denominator9) *
                                                                    (numerator10 + denominator10)) / denominator10) *
                                                                    (numerator11 + denominator11)) / denominator11);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 12) lines, e.g. 13 for 13 selections. This is the largest fold calcBlockReturn
     * includes, and only for 12 selections.
     */
    private double calc12FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    int counter7 = counter6;
                                    for (int vii = counter7; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);
                                        counter7++;

                                        int counter8 = counter7;
                                        for (int viii = counter8; viii < selectionList.size(); viii++) {
                                            Selection selection8 = selectionList.get(viii);
                                            counter8++;

                                            int counter9 = counter8;
                                            for (int ix = counter9; ix < selectionList.size(); ix++) {
                                                Selection selection9 = selectionList.get(ix);
                                                counter9++;

                                                int counter10 = counter9;
                                                for (int x = counter10; x < selectionList.size(); x++) {
                                                    Selection selection10 = selectionList.get(x);
                                                    counter10++;

                                                    int counter11 = counter10;
                                                    for (int xi = counter11; xi < selectionList.size(); xi++) {
                                                        Selection selection11 = selectionList.get(xi);
                                                        counter11++;

                                                        for (int xii = counter11; xii < selectionList.size(); xii++) {
                                                            Selection selection12 = selectionList.get(xii);

                                                            // With exactly 12 selections there is a single line,
                                                            // paid only when all twelve flags are "Y".
                                                            if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection7.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection8.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection9.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection10.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection11.getWinFlag()) &&
                                                                    "Y".equalsIgnoreCase(selection12.getWinFlag())) {
                                                                double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                                                double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                                                double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                                                double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                                                double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                                                double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                                                double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                                                double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                                                double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                                                double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                                                double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                                                double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                                                double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                                                double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                                                double numerator8 = getNumerator(selection8.getSelectedOddsFractional());
                                                                double denominator8 = getDenominator(selection8.getSelectedOddsFractional());

                                                                double numerator9 = getNumerator(selection9.getSelectedOddsFractional());
                                                                double denominator9 = getDenominator(selection9.getSelectedOddsFractional());

                                                                double numerator10 = getNumerator(selection10.getSelectedOddsFractional());
                                                                double denominator10 = getDenominator(selection10.getSelectedOddsFractional());

                                                                double numerator11 = getNumerator(selection11.getSelectedOddsFractional());
                                                                double denominator11 = getDenominator(selection11.getSelectedOddsFractional());

                                                                double numerator12 = getNumerator(selection12.getSelectedOddsFractional());
                                                                double denominator12 = getDenominator(selection12.getSelectedOddsFractional());

                                                                tempReturn += (((((((((((((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                                        (numerator2 + denominator2)) / denominator2) *
                                                                        (numerator3 + denominator3)) / denominator3) *
                                                                        (numerator4 + denominator4)) / denominator4) *
                                                                        (numerator5 + denominator5)) / denominator5) *
                                                                        (numerator6 + denominator6)) / denominator6) *
                                                                        (numerator7 + denominator7)) / denominator7) *
                                                                        (numerator8 + denominator8)) / denominator8) *
                                                                        (numerator9 + denominator9)) / denominator9) *
                                                                        (numerator10 + denominator10)) / denominator10) *
                                                                        (numerator11 + denominator11)) / denominator11) *
                                                                        (numerator12 + denominator12)) / denominator12);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 13) lines, e.g. 14 for 14 selections. It is reached only through a 13 Folds row,
     * since no full-cover bet includes it.
     */
    private double calc13FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    int counter7 = counter6;
                                    for (int vii = counter7; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);
                                        counter7++;

                                        int counter8 = counter7;
                                        for (int viii = counter8; viii < selectionList.size(); viii++) {
                                            Selection selection8 = selectionList.get(viii);
                                            counter8++;

                                            int counter9 = counter8;
                                            for (int ix = counter9; ix < selectionList.size(); ix++) {
                                                Selection selection9 = selectionList.get(ix);
                                                counter9++;

                                                int counter10 = counter9;
                                                for (int x = counter10; x < selectionList.size(); x++) {
                                                    Selection selection10 = selectionList.get(x);
                                                    counter10++;

                                                    int counter11 = counter10;
                                                    for (int xi = counter11; xi < selectionList.size(); xi++) {
                                                        Selection selection11 = selectionList.get(xi);
                                                        counter11++;

                                                        int counter12 = counter11;
                                                        for (int xii = counter12; xii < selectionList.size(); xii++) {
                                                            Selection selection12 = selectionList.get(xii);
                                                            counter12++;

                                                            for (int xiii = counter12; xiii < selectionList.size(); xiii++) {
                                                                Selection selection13 = selectionList.get(xiii);

                                                                // With 14 selections and one loser, one of the 14
                                                                // lines pays.
                                                                if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection7.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection8.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection9.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection10.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection11.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection12.getWinFlag()) &&
                                                                        "Y".equalsIgnoreCase(selection13.getWinFlag())) {
                                                                    double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                                                    double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                                                    double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                                                    double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                                                    double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                                                    double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                                                    double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                                                    double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                                                    double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                                                    double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                                                    double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                                                    double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                                                    double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                                                    double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                                                    double numerator8 = getNumerator(selection8.getSelectedOddsFractional());
                                                                    double denominator8 = getDenominator(selection8.getSelectedOddsFractional());

                                                                    double numerator9 = getNumerator(selection9.getSelectedOddsFractional());
                                                                    double denominator9 = getDenominator(selection9.getSelectedOddsFractional());

                                                                    double numerator10 = getNumerator(selection10.getSelectedOddsFractional());
                                                                    double denominator10 = getDenominator(selection10.getSelectedOddsFractional());

                                                                    double numerator11 = getNumerator(selection11.getSelectedOddsFractional());
                                                                    double denominator11 = getDenominator(selection11.getSelectedOddsFractional());

                                                                    double numerator12 = getNumerator(selection12.getSelectedOddsFractional());
                                                                    double denominator12 = getDenominator(selection12.getSelectedOddsFractional());

                                                                    double numerator13 = getNumerator(selection13.getSelectedOddsFractional());
                                                                    double denominator13 = getDenominator(selection13.getSelectedOddsFractional());

                                                                    tempReturn += (((((((((((((((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                                            (numerator2 + denominator2)) / denominator2) *
                                                                            (numerator3 + denominator3)) / denominator3) *
                                                                            (numerator4 + denominator4)) / denominator4) *
                                                                            (numerator5 + denominator5)) / denominator5) *
                                                                            (numerator6 + denominator6)) / denominator6) *
                                                                            (numerator7 + denominator7)) / denominator7) *
                                                                            (numerator8 + denominator8)) / denominator8) *
                                                                            (numerator9 + denominator9)) / denominator9) *
                                                                            (numerator10 + denominator10)) / denominator10) *
                                                                            (numerator11 + denominator11)) / denominator11) *
                                                                            (numerator12 + denominator12)) / denominator12) *
                                                                            (numerator13 + denominator13)) / denominator13);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * Gives C(n, 14) lines, and with exactly 14 selections the one line needs all fourteen legs
     * won. It is reached only from a 14 Folds row, the deepest fold row prepareBetOptions names.
     */
    private double calc14FoldsReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int counter = 0;
            for (int i = counter; i < selectionList.size(); i++) {
                Selection selection1 = selectionList.get(i);
                counter++;

                int counter2 = counter;
                for (int ii = counter2; ii < selectionList.size(); ii++) {
                    Selection selection2 = selectionList.get(ii);
                    counter2++;

                    int counter3 = counter2;
                    for (int iii = counter3; iii < selectionList.size(); iii++) {
                        Selection selection3 = selectionList.get(iii);
                        counter3++;

                        int counter4 = counter3;
                        for (int iv = counter4; iv < selectionList.size(); iv++) {
                            Selection selection4 = selectionList.get(iv);
                            counter4++;

                            int counter5 = counter4;
                            for (int v = counter5; v < selectionList.size(); v++) {
                                Selection selection5 = selectionList.get(v);
                                counter5++;

                                int counter6 = counter5;
                                for (int vi = counter6; vi < selectionList.size(); vi++) {
                                    Selection selection6 = selectionList.get(vi);
                                    counter6++;

                                    int counter7 = counter6;
                                    for (int vii = counter7; vii < selectionList.size(); vii++) {
                                        Selection selection7 = selectionList.get(vii);
                                        counter7++;

                                        int counter8 = counter7;
                                        for (int viii = counter8; viii < selectionList.size(); viii++) {
                                            Selection selection8 = selectionList.get(viii);
                                            counter8++;

                                            int counter9 = counter8;
                                            for (int ix = counter9; ix < selectionList.size(); ix++) {
                                                Selection selection9 = selectionList.get(ix);
                                                counter9++;

                                                int counter10 = counter9;
                                                for (int x = counter10; x < selectionList.size(); x++) {
                                                    Selection selection10 = selectionList.get(x);
                                                    counter10++;

                                                    int counter11 = counter10;
                                                    for (int xi = counter11; xi < selectionList.size(); xi++) {
                                                        Selection selection11 = selectionList.get(xi);
                                                        counter11++;

                                                        int counter12 = counter11;
                                                        for (int xii = counter12; xii < selectionList.size(); xii++) {
                                                            Selection selection12 = selectionList.get(xii);
                                                            counter12++;

                                                            int counter13 = counter12;
                                                            for (int xiii = counter13; xiii < selectionList.size(); xiii++) {
                                                                Selection selection13 = selectionList.get(xiii);
                                                                counter13++;

                                                                for (int xiv = counter13; xiv < selectionList.size(); xiv++) {
                                                                    Selection selection14 = selectionList.get(xiv);

                                                                    // Fourteen legs at 1/1 staked 1 would return 2^14 =
                                                                    // 16384.
                                                                    if ("Y".equalsIgnoreCase(selection1.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection2.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection3.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection4.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection5.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection6.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection7.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection8.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection9.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection10.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection11.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection12.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection13.getWinFlag()) &&
                                                                            "Y".equalsIgnoreCase(selection14.getWinFlag())) {
                                                                        double numerator1 = getNumerator(selection1.getSelectedOddsFractional());
                                                                        double denominator1 = getDenominator(selection1.getSelectedOddsFractional());

                                                                        double numerator2 = getNumerator(selection2.getSelectedOddsFractional());
                                                                        double denominator2 = getDenominator(selection2.getSelectedOddsFractional());

                                                                        double numerator3 = getNumerator(selection3.getSelectedOddsFractional());
                                                                        double denominator3 = getDenominator(selection3.getSelectedOddsFractional());

                                                                        double numerator4 = getNumerator(selection4.getSelectedOddsFractional());
                                                                        double denominator4 = getDenominator(selection4.getSelectedOddsFractional());

                                                                        double numerator5 = getNumerator(selection5.getSelectedOddsFractional());
                                                                        double denominator5 = getDenominator(selection5.getSelectedOddsFractional());

                                                                        double numerator6 = getNumerator(selection6.getSelectedOddsFractional());
                                                                        double denominator6 = getDenominator(selection6.getSelectedOddsFractional());

                                                                        double numerator7 = getNumerator(selection7.getSelectedOddsFractional());
                                                                        double denominator7 = getDenominator(selection7.getSelectedOddsFractional());

                                                                        double numerator8 = getNumerator(selection8.getSelectedOddsFractional());
                                                                        double denominator8 = getDenominator(selection8.getSelectedOddsFractional());

                                                                        double numerator9 = getNumerator(selection9.getSelectedOddsFractional());
                                                                        double denominator9 = getDenominator(selection9.getSelectedOddsFractional());

                                                                        double numerator10 = getNumerator(selection10.getSelectedOddsFractional());
                                                                        double denominator10 = getDenominator(selection10.getSelectedOddsFractional());

                                                                        double numerator11 = getNumerator(selection11.getSelectedOddsFractional());
                                                                        double denominator11 = getDenominator(selection11.getSelectedOddsFractional());

                                                                        double numerator12 = getNumerator(selection12.getSelectedOddsFractional());
                                                                        double denominator12 = getDenominator(selection12.getSelectedOddsFractional());

                                                                        double numerator13 = getNumerator(selection13.getSelectedOddsFractional());
                                                                        double denominator13 = getDenominator(selection13.getSelectedOddsFractional());

                                                                        double numerator14 = getNumerator(selection14.getSelectedOddsFractional());
                                                                        double denominator14 = getDenominator(selection14.getSelectedOddsFractional());

                                                                        tempReturn += (((((((((((((((((((((((((((((numerator1 + denominator1) * stake) / denominator1) *
                                                                                (numerator2 + denominator2)) / denominator2) *
                                                                                (numerator3 + denominator3)) / denominator3) *
                                                                                (numerator4 + denominator4)) / denominator4) *
                                                                                (numerator5 + denominator5)) / denominator5) *
                                                                                (numerator6 + denominator6)) / denominator6) *
                                                                                (numerator7 + denominator7)) / denominator7) *
                                                                                (numerator8 + denominator8)) / denominator8) *
                                                                                (numerator9 + denominator9)) / denominator9) *
                                                                                (numerator10 + denominator10)) / denominator10) *
                                                                                (numerator11 + denominator11)) / denominator11) *
                                                                                (numerator12 + denominator12)) / denominator12) *
                                                                                (numerator13 + denominator13)) / denominator13) *
                                                                                (numerator14 + denominator14)) / denominator14);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return tempReturn;
    }

    /**
     * The stake is per line, shared by the 3 doubles and 1 treble, the 4 lines prepareBetOptions
     * counts; singles are left out. All three won at 1/1 staked 1 return 3 × 4 + 8 = 20 against a
     * total stake of 4.00.
     */
    private double calcTrixieReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake);
        }

        return tempReturn;
    }

    /**
     * Sums doubles through 4 folds, the 11 lines counted for a Yankee. With one of four selections
     * lost, only the 3 doubles and 1 treble among the other three pay.
     */
    private double calcYankeeReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                    calc4FoldsReturn(stake);
        }

        return tempReturn;
    }

    /**
     * Sums doubles through 5 folds, the 26 lines of a Super Yankee. With two of five lost, again
     * only the 3 doubles and 1 treble of the remaining three pay.
     */
    private double calcSuperYankeeReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                    calc4FoldsReturn(stake) + calc5FoldsReturn(stake);
        }

        return tempReturn;
    }

    /**
     * Sums doubles through 6 folds, the 57 lines of a Heinz, all at the same stake per line.
     */
    private double calcHeinzReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                    calc4FoldsReturn(stake) + calc5FoldsReturn(stake) +
                    calc6FoldsReturn(stake);
        }

        return tempReturn;
    }

    /**
     * Sums doubles through 7 folds, the 120 lines of a Super Heinz. A single winner returns
     * nothing, since every line has at least two legs.
     */
    private double calcSuperHeinzReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                    calc4FoldsReturn(stake) + calc5FoldsReturn(stake) +
                    calc6FoldsReturn(stake) + calc7FoldsReturn(stake);
        }

        return tempReturn;
    }

    /**
     * Sums doubles through 8 folds, the 247 lines of a Goliath, each at the row's stake.
     */
    private double calcGoliathReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                    calc4FoldsReturn(stake) + calc5FoldsReturn(stake) +
                    calc6FoldsReturn(stake) + calc7FoldsReturn(stake) +
                    calc8FoldsReturn(stake);
        }

        return tempReturn;
    }

    /**
     * Sums doubles up to the n-fold for the current list size from 9 to 12; any other size returns
     * 0. It reads selectionList.size() rather than taking a count, which matches the Block row
     * prepareBetOptions built for that same size.
     */
    private double calcBlockReturn(double stake) {
        double tempReturn = 0;
        if(stake > 0) {
            int size = selectionList.size();

            if (size == 9) {
                tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                        calc4FoldsReturn(stake) + calc5FoldsReturn(stake) +
                        calc6FoldsReturn(stake) + calc7FoldsReturn(stake) +
                        calc8FoldsReturn(stake) + calc9FoldsReturn(stake);
            }
            else if (size == 10) {
                tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                        calc4FoldsReturn(stake) + calc5FoldsReturn(stake) +
                        calc6FoldsReturn(stake) + calc7FoldsReturn(stake) +
                        calc8FoldsReturn(stake) + calc9FoldsReturn(stake) +
                        calc10FoldsReturn(stake);
            }
            else if (size == 11) {
                tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                        calc4FoldsReturn(stake) + calc5FoldsReturn(stake) +
                        calc6FoldsReturn(stake) + calc7FoldsReturn(stake) +
                        calc8FoldsReturn(stake) + calc9FoldsReturn(stake) +
                        calc10FoldsReturn(stake) + calc11FoldsReturn(stake);
            }
            else if (size == 12) {
                tempReturn = calcDoublesReturn(stake) + calcTreblesReturn(stake) +
                        calc4FoldsReturn(stake) + calc5FoldsReturn(stake) +
                        calc6FoldsReturn(stake) + calc7FoldsReturn(stake) +
                        calc8FoldsReturn(stake) + calc9FoldsReturn(stake) +
                        calc10FoldsReturn(stake) + calc11FoldsReturn(stake) +
                        calc12FoldsReturn(stake);
            }
        }

        return tempReturn;
    }

    /**
     * Every preference read in this class goes through the "FBA" file. A missing key yields ""
     * rather than null.
     */
    private String getSharedPreferenceString(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Writes one string with apply, so the in-memory value changes at once and the disk write
     * happens in the background.
     */
    private void saveSharedPreferenceString(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Maps a bet type, ignoring case, to the page number passed to InfoPageActivity as
     * "infoPageNumber". Values run consecutively from "10" for Singles to "30" for Block, in the
     * same order prepareBetOptions builds rows. Every Block size shares "30", and unknown or null
     * types give "".
     */
    private String getBetTypeInfoNumber(String betType) {
        String infoNumber = "";

        if("Singles".equalsIgnoreCase(betType)) {
            infoNumber = "10";
        }
        else if("Doubles".equalsIgnoreCase(betType)) {
            infoNumber = "11";
        }
        else if("Trebles".equalsIgnoreCase(betType)) {
            infoNumber = "12";
        }
        else if("4 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "13";
        }
        else if("5 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "14";
        }
        else if("6 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "15";
        }
        else if("7 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "16";
        }
        else if("8 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "17";
        }
        else if("9 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "18";
        }
        else if("10 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "19";
        }
        else if("11 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "20";
        }
        else if("12 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "21";
        }
        else if("13 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "22";
        }
        else if("14 Folds".equalsIgnoreCase(betType)) {
            infoNumber = "23";
        }
        else if("Trixie".equalsIgnoreCase(betType)) {
            infoNumber = "24";
        }
        else if("Yankee".equalsIgnoreCase(betType)) {
            infoNumber = "25";
        }
        else if("Super Yankee".equalsIgnoreCase(betType)) {
            infoNumber = "26";
        }
        else if("Heinz".equalsIgnoreCase(betType)) {
            infoNumber = "27";
        }
        else if("Super Heinz".equalsIgnoreCase(betType)) {
            infoNumber = "28";
        }
        else if("Goliath".equalsIgnoreCase(betType)) {
            infoNumber = "29";
        }
        else if("Block".equalsIgnoreCase(betType)) {
            infoNumber = "30";
        }

        return infoNumber;
    }

    /**
     * Asks for confirmation before clearing every selection. With setCancelable(false), back
     * presses and outside taps don't dismiss the dialog; only OK or Cancel close it.
     */
    private void showDeleteAllSelectionsAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        //set icon
        alertDialog.setIcon(R.mipmap.ic_launcher);

        //set cancelable
        alertDialog.setCancelable(false);

        //set message
        alertDialog.setMessage(getString(R.string.remove_all_selections));

        //set positive button
        alertDialog.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list is emptied in place, so selectionList keeps the same object that the
                // adapter was given.
                selectionList.clear();
                saveSelectionList(selectionList);
                // "|" is the form selectedBetStr takes with no ids, the same result
                // tapDeleteSelectionButtonMethod leaves after removing the last id.
                saveSharedPreferenceString("selectedBetStr", "|");

                //create betOptionList
                betOptionList = prepareBetOptions(selectionList.size());

                // The rows rebuilt for 0 selections form an empty list, so the screen shows no
                // rows. The following calculation then yields zero totals, a hidden badge and a
                // disabled betslip button.
                adapter.setSelectionList(selectionList);
                adapter.setBetOptionList(betOptionList);
                adapter.notifyDataSetChanged();

                //calculate all
                resetAllCalculations();
                calculateWinnings();

                //hide dialog
                dialog.dismiss();
            }
        });

        //set negative button
        alertDialog.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog; selections, flags and stakes stay as they were.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        //show dialog
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
