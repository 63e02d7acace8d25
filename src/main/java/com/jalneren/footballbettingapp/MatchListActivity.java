/*
 * Shows a paged list of football matches with odds. The user can pick up to 12 selections, at most
 * one per match, and the screen shows their combined profit per unit staked. getMatchListVOList
 * posts to the API path stored in preferences, and its response handler flattens each page into
 * matchListVOList, adding banner, date-header and competition-header rows before the adapter is
 * notified. The adapter's load-more callback calls it again with the returned cursor.
 * clickOddsButton keeps two forms of the picks in step: the pipe-delimited selectedBetStr the
 * adapter uses for highlighting, and the Selection list used for totals and the betslip link. Both
 * live in the "FBA" shared preferences, along with competition, market, odds format, URLs and
 * prompt flags, which onResume reads back.
 */
package com.jalneren.footballbettingapp;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalneren.footballbettingapp.adapters.LeftMenuAdapter;
import com.jalneren.footballbettingapp.adapters.MatchListAdapter;
import com.jalneren.footballbettingapp.interfaces.ILoadMore;
import com.jalneren.footballbettingapp.interfaces.ISelectComp;
import com.jalneren.footballbettingapp.models.LeftMenuItem;
import com.jalneren.footballbettingapp.models.MatchListVO;
import com.jalneren.footballbettingapp.models.MessageEvent;
import com.jalneren.footballbettingapp.models.Selection;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RatingDialogListener so the dialog built in showAppRate reports its submit, no-thanks
 * and later buttons to onPositiveButtonClicked, onNegativeButtonClicked and onNeutralButtonClicked
 * at the end of the class.
 */
public class MatchListActivity extends AppCompatActivity  implements RatingDialogListener{

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RecyclerView recyclerView;
    private MatchListAdapter adapter;
    /**
     * Rows of the match list, told apart by view type: 1 is a date header, 2 a competition header,
     * 3 a grouped match, 4 a banner and 5 the empty-page notice. While a load-more fetch is in
     * flight the last element is a null placeholder. The list is passed to the adapter's
     * constructor, and changes made to it here are followed by adapter notify calls.
     */
    private ArrayList<MatchListVO> matchListVOList;
    private ConstraintLayout loadingView;
    private Button settingButton;
    private TextView badgeTextView;

    private Tracker mTracker;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;

    /**
     * Grouping state for the header pass in the response handler: the kick-off date and
     * competition of the last match placed. Both are reset to null at the start of each fetch. So
     * the first match of an appended page is compared against null and gets a fresh header, even
     * if it continues the previous page's group.
     */
    String lastKickOffDate = null;
    String lastCompetition = null;
    /**
     * Index in matchListVOList where the current page begins: 0 on a fresh load, otherwise the
     * list size after the previous page was processed. The header pass starts here so rows of
     * earlier pages are not regrouped. A value of 0 is also what triggers the scroll back to the
     * top.
     */
    int lastAppendPosition = 0;
    /**
     * Request parameters for the next fetch. getMatchListVOList assigns inputDate, inputCid and
     * inputMarketId in every call before sending, so the initial values of those three never reach
     * the server.
     */
    String inputDate = "2018-11-24";
    String inputCid = "";
    /**
     * Paging cursor. An empty string asks for a first page and makes getMatchListVOList clear the
     * list. Any other value is the nextcid from the last response and asks for the following page.
     * Load-more only sends a request while the cursor is non-empty, so a response without nextcid
     * ends paging.
     */
    String inputNextcid = "";
    String inputMarketId = "";

    private Button addToBetslipButton;
    private Button calculatorButton;
    /**
     * Picked odds ids wrapped in pipes, such as "|11|22|", so contains("|11|") matches a whole id
     * and never a piece of "|111|". It starts as "" in onCreate and becomes "|" after deleting all
     * picks or removing the last one. It is handed to the adapter after each change.
     */
    private String selectedBetStr;
    /**
     * Picks currently made, at most one Selection per match and at most 12 in total, as enforced
     * by clickOddsButton. The list is written to preferences under "selectionList" after each
     * change and reloaded from there in onResume.
     */
    ArrayList<Selection> selectionList;
    private String selectedOddsFormat = "";
    private TextView unitProfitTextView;
    /**
     * Profit figure last shown. It is the starting value of the count animation in clickOddsButton
     * and is replaced by the new total right after the animation starts.
     */
    private double unitProfit = 0;

    /**
     * Alpha pair for the add-to-betslip and calculator buttons, which are dimmed and disabled
     * together whenever there are no picks.
     */
    private float disabledAddToBetslipButtonAlpha = 0.5F;
    private float enabledAddToBetslipButtonAlpha = 1.0F;

    /**
     * Banner settings from the latest response. Each value is read in its own try block, so a key
     * missing from one response leaves the value from an earlier response in place. A banner row
     * is added only when all six strings are non-empty.
     */
    String bannerImageUrl;
    String bannerTargetUrl;
    String bannerWidth;
    String bannerHeight;
    String bannerStartPos;
    String bannerEndPos;
    /**
     * Index within the current page's match array before which the banner row goes. It is drawn at
     * random between the start and end positions on each response that carries a complete banner.
     */
    int bannerDisplayPos;

    /**
     * Screen size in dp (pixel metrics divided by density), used to size the match list, the
     * drawer list and the overlay guide panels.
     */
    float screenHeightDp;
    float screenWidthDp;

    private FrameLayout rootFrameLayout;
    private ConstraintLayout leftMenuBottomView;
    private Button bet365Button;
    private Button joinNowButton;
    private TextView gambleResponsiblyTextView;

    private RecyclerView leftMenuRecyclerView;
    private RecyclerView.LayoutManager leftMenuLayoutManager;
    private LeftMenuAdapter leftMenuAdapter;

    private LinearLayout overlayLinearLayout0;
    private LinearLayout overlayLinearLayout1;
    private LinearLayout overlayLinearLayout2;
    private LinearLayout overlayLinearLayout3;

    private ConstraintLayout overlayConstraintLayout0;
    private ConstraintLayout overlayConstraintLayout1;
    private ConstraintLayout overlayConstraintLayout2;
    private ConstraintLayout overlayConstraintLayout3;
    private TextView bottomViewGambleResponsiblyTextView;

    private Button marketButton;
    /**
     * Market shown on the market button. onResume compares this id with the stored one to detect a
     * market change made while the screen was hidden.
     */
    private String selectedMarketId;
    private String selectedMarketName;

    /**
     * Epoch milliseconds of the first launch and a launch counter. Both are kept as strings in
     * preferences and together decide when the rating dialog appears.
     */
    private String firstUseDateStr;
    private String useCountStr;

    private Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_list);


        // The tracker comes from the application object. All analytics events in this class go
        // through it, and the drawer adapter receives it too.
        mTracker = ((FbaApplication) getApplication()).getDefaultTracker();

        Log.wtf("MyApp", "onCreate");


        // Get screen height, width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to dp by dividing by density. For example, 1080 px wide at density 2.625
        // gives about 411.4 dp.
        screenHeightDp = (float) metrics.heightPixels / density;
        screenWidthDp = (float) metrics.widthPixels / density;

        Log.d("MyApp", "Screen Height(dp): " + screenHeightDp);
        Log.d("MyApp", "Screen Width(dp): " + screenWidthDp);


        // Each creation starts with no picks and the "today" list. The empty bet string and list
        // are written to preferences so the values onResume reads back match. The competition id
        // and title are stored for getMatchListVOList and the toolbar.
        selectedBetStr = "";
        selectionList = new ArrayList<Selection>();
        saveSharedPreferenceString("selectedBetStr", selectedBetStr);
        saveSelectionList(selectionList);
        saveSharedPreferenceString("selectedCompId", "today");
        saveSharedPreferenceString("selectedCompName", getString(R.string.today_matches));


        // Get toolbar
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked because the competition name is shown in the
        // custom toolbarTitle view inside the toolbar.
        getSupportActionBar().setTitle("");
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getSharedPreferenceString("selectedCompName"));

        ActionBar ab = getSupportActionBar();
        // The up arrow is replaced by a menu icon. Its clicks arrive as android.R.id.home in
        // onOptionsItemSelected, which opens the drawer.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);

        // Delete Button
        deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no picks the button does nothing. Otherwise the user must confirm in a
                // dialog before all picks are cleared.
                if (selectionList.size() > 0)
                {
                    showDeleteAllSelectionsAlertDialog();
                }
            }
        });

        // Bottom Section Height
        ConstraintLayout bottomSection = findViewById(R.id.bottomSection);
        // Fixes the bottom bar at 90 dp converted to pixels for this display, for example 180 px
        // at density 2. The same 90 dp is subtracted when the match list height is computed below.
        bottomSection.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());


        // Get Status Bar Height in DP
        float statusBarHeight = 0;
        // Looks up the platform's status bar height dimension by name. The result is in pixels and
        // is divided by density to get dp. When the lookup returns 0 (no such resource) the height
        // stays 0 and nothing is subtracted for it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimension(resourceId) /  getResources().getDisplayMetrics().density;
        }
        Log.d("MyApp", "status bar height:" + statusBarHeight);


        // Badge TextView
        badgeTextView = findViewById(R.id.badgeTextView);
        // The badge, profit text and both buttons start in the empty state. onResume then sets
        // them from the stored picks.
        badgeTextView.setVisibility(View.GONE);

        // UnitProfit TextView
        unitProfitTextView = findViewById(R.id.unitProfit);
        unitProfitTextView.setText("0.00");

        // Add to Betslip Button
        addToBetslipButton = findViewById(R.id.addToBetslipButton);
        // Disabled until there is at least one pick. onResume, clickOddsButton and the delete
        // dialog switch it together with the calculator button.
        addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha);
        addToBetslipButton.setEnabled(false);
        addToBetslipButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The notice dialog keeps appearing until "replyTwiceFlag" is set. A Register or
                // Have Account press sets replyOnceFlag the first time, and sets replyTwiceFlag
                // when replyOnceFlag is already "Y". Later only sets replyOnceFlag. So Later then
                // Have Account, or two Register presses, stop the notice, while repeated Later
                // presses never do.
                String replyTwiceFlag = getSharedPreferenceString("replyTwiceFlag");
                if ((replyTwiceFlag == null) || (replyTwiceFlag.length() == 0))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);
                    builder.setTitle(getString(R.string.ftg_title));
                    builder.setIcon(R.mipmap.ic_launcher); // Icon
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.ftg_message)) // Message
                            .setPositiveButton(getString(R.string.register_now), new DialogInterface.OnClickListener() // Register Now
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();

                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("MatchListActivity")
                                            .setAction("Tap Register Button for addtobetslip alert")
                                            .build());

                                    // Register opens the registration URL stored in preferences
                                    // with a view intent. Unlike the other two buttons, it does
                                    // not go on to the betslip.
                                    String bet365FtgUrl = getSharedPreferenceString("bet365FtgUrl");

                                    String replyOnceFlag = getSharedPreferenceString("replyOnceFlag");
                                    if ((replyOnceFlag != null) && (replyOnceFlag.length() > 0) && "Y".equalsIgnoreCase(replyOnceFlag))
                                    {
                                        saveSharedPreferenceString("replyTwiceFlag", "Y");
                                    }
                                    else
                                    {
                                        saveSharedPreferenceString("replyOnceFlag", "Y");
                                    }


                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(bet365FtgUrl));
                                    startActivity(i);
                                }
                            })
                            .setNegativeButton(getString(R.string.have_account_already), new DialogInterface.OnClickListener() // Have Account Already
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("MatchListActivity")
                                            .setAction("Tap Have account already Button for addtobetslip alert")
                                            .build());

                                    String replyOnceFlag = getSharedPreferenceString("replyOnceFlag");
                                    if ((replyOnceFlag != null) && (replyOnceFlag.length() > 0) && "Y".equalsIgnoreCase(replyOnceFlag))
                                    {
                                        saveSharedPreferenceString("replyTwiceFlag", "Y");
                                    }
                                    else
                                    {
                                        saveSharedPreferenceString("replyOnceFlag", "Y");
                                    }


                                    dialog.dismiss();
                                    // Dismisses the dialog, then builds and opens the betslip link
                                    // from the current picks.
                                    startBetslipActivity();
                                }
                            })
                            .setNeutralButton(getString(R.string.later), new DialogInterface.OnClickListener() // Later
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("MatchListActivity")
                                            .setAction("Tap Later Button for addtobetslip alert")
                                            .build());

                                    saveSharedPreferenceString("replyOnceFlag", "Y");

                                    dialog.dismiss();
                                    startBetslipActivity();
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                else
                {
                    // With the notice already answered twice, the button goes straight to the
                    // betslip link.
                    startBetslipActivity();
                }
            }
        });

        // betStatus is read once here. A value of "N" hides the add-to-betslip button and the
        // responsible-gambling note here and the logo and join buttons and note in the drawer. It
        // also shrinks the drawer footer and suppresses the overlay guide. Any other value,
        // including "" when unset, shows them.
        String betStatus = getSharedPreferenceString("betStatus");
        bottomViewGambleResponsiblyTextView = findViewById(R.id.bottomViewGambleResponsiblyTextView);
        if ((betStatus != null) && "N".equalsIgnoreCase(betStatus))
        {
            addToBetslipButton.setVisibility(View.GONE);
            bottomViewGambleResponsiblyTextView.setVisibility(View.GONE);
        }
        else
        {
            addToBetslipButton.setVisibility(View.VISIBLE);
            bottomViewGambleResponsiblyTextView.setVisibility(View.VISIBLE);
        }

        // Calculator Button
        calculatorButton = findViewById(R.id.calculatorButton);
        calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha);
        calculatorButton.setEnabled(false);
        calculatorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the calculator screen with a right-to-left slide. The button is only
                // enabled while picks exist.
                Intent i = new Intent(MatchListActivity.this, CalculatorPageActivity.class);

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity")
                        .setAction("Tap Calculator Button")
                        .build());

                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                Log.d("MyApp", "Start Activity Intent End");
            }
        });




        // Recycler View
        recyclerView = findViewById(R.id.matchListRecyclerView);
        // Tells RecyclerView that changes to its content do not change its own size. Its height is
        // fixed in code further down.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadingView = findViewById(R.id.loadingView);

        // Market id and name come from preferences. getSharedPreferenceString returns "" for a
        // missing key, so selectedMarketId is never null when onResume calls equalsIgnoreCase on
        // it.
        selectedMarketId = getSharedPreferenceString("selectedMarketId");
        selectedMarketName = getSharedPreferenceString("selectedMarketName");
        marketButton = findViewById(R.id.marketButton);
        marketButton.setText(getSharedPreferenceString("selectedMarketName"));
        marketButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the market picker sliding up from the bottom. A new choice is picked up in
                // onResume through the stored market id.
                Intent i = new Intent(MatchListActivity.this, MarketListActivity.class);

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity")
                        .setAction("Tap Market Button")
                        .build());


                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(i);

                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                Log.d("MyApp", "Start Activity Intent End");
            }
        });


        ViewGroup.LayoutParams recyclerViewLayoutParams = recyclerView.getLayoutParams();
        // The list height is the screen height minus fixed amounts of 45 and 48 dp, the 90 dp
        // bottom bar and the status bar. For example, a 780 dp screen with a 24 dp status bar
        // gives 780 - 45 - 48 - 90 - 24 = 573 dp. The loading view gets the same height, so the
        // two can swap places without moving the layout.
        float newHeightDp = (screenHeightDp - 45 - 48 - 90 - statusBarHeight);
        recyclerViewLayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newHeightDp, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams loadingViewLayoutParams = loadingView.getLayoutParams();
        loadingViewLayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newHeightDp, getResources().getDisplayMetrics());
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        matchListVOList = new ArrayList<>();

        // The listener receives positions in matchListVOList, which also counts header, banner and
        // placeholder rows. The odds, history and match handlers read the row at that position
        // directly.
        adapter = new MatchListAdapter(recyclerView, this, this, matchListVOList, selectedBetStr, new MatchListAdapter.MatchListAdapterListener()
        {
            @Override
            public void oddsButtonOnClick(View v, int matchPos, int oddsPos)
            {
                Log.d("MyApp", "Click Odds Button - Pos:" + matchPos + " oddsPos:" + oddsPos);

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity")
                        .setAction("Tap Odds Button")
                        .build());

                clickOddsButton(v, matchPos, oddsPos);
            }

            @Override
            public void oddsHistoryButtonOnClick(View v, int matchPos)
            {
                Log.d("MyApp", "Click Odds History Button - Pos:" + matchPos);
                // Positions outside the current list are ignored. The three odds ids and the three
                // labels are each joined with ";" in slot order, so ids 11, 12 and 13 become
                // "11;12;13".
                if ((matchPos >= 0) && (matchPos < matchListVOList.size()))
                {
                    MatchListVO matchListVO = matchListVOList.get(matchPos);

                    Intent i = new Intent(MatchListActivity.this, OddsHistoryActivity.class);
                    i.putExtra("matchId", matchListVO.getMatchId());

                    i.putExtra("marketId", selectedMarketId);
                    i.putExtra("marketName", selectedMarketName);

                    i.putExtra("oddsIdStr", matchListVO.getOddsId1() + ";" + matchListVO.getOddsId2() + ";" + matchListVO.getOddsId3());
                    i.putExtra("labelStr", matchListVO.getSelectionLabel1() + ";" + matchListVO.getSelectionLabel2() + ";" + matchListVO.getSelectionLabel3());

                    i.putExtra("homeTeam", matchListVO.getHomeTeam());
                    i.putExtra("awayTeam", matchListVO.getAwayTeam());
                    i.putExtra("kickOffTime", matchListVO.getKickOffTime());

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("MatchListActivity")
                            .setAction("Tap Odds History Button")
                            .build());

                    Log.d("MyApp", "Start Activity Intent Start");
                    startActivity(i);
                    Log.d("MyApp", "Start Activity Intent End");

                    overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                }
            }

            @Override
            public void matchOnClick(View v, int matchPos)
            {
                Log.d("MyApp", "Click Match - Pos:" + matchPos);
                if ((matchPos >= 0) && (matchPos < matchListVOList.size()))
                {
                    MatchListVO matchListVO = matchListVOList.get(matchPos);

                    // Only matches whose stats flag is "Y", in any case, open the details screen.
                    // The whole row is passed as a JSON string made by Gson.
                    if ("Y".equalsIgnoreCase(matchListVO.getStatsFlag()))
                    {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("MatchListActivity")
                                .setAction("Tap Match Details")
                                .build());

                        Gson gson = new Gson();
                        Intent i = new Intent(MatchListActivity.this, MatchDetailsActivity.class);
                        i.putExtra("matchListVO", gson.toJson(matchListVO));

                        Log.d("MyApp", "Start Activity Intent Start");
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        Log.d("MyApp", "Start Activity Intent End");
                    }
                }
            }

            @Override
            public void bannerOnClick(View v, int bannerPos)
            {
                Log.d("MyApp", "Click Banner - Pos:" + bannerPos);

                // The tracked label and the opened URL come from the banner fields parsed last,
                // not from the tapped row. bannerPos is only logged.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity")
                        .setAction("Tap Banner")
                        .setLabel(bannerImageUrl)
                        .build());


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bannerTargetUrl));
                startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);


        // SetLoadMore for infinite scroll
        adapter.setLoadMore(new ILoadMore()
        {
            @Override
            public void onLoadMore()
            {
                // Requests the next page only while a cursor exists. A null row is appended and
                // announced first. The response handler or onError removes it again.
                if (!inputNextcid.isEmpty())
                {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("MatchListActivity")
                            .setAction("Call Load More")
                            .build());

                    matchListVOList.add(null); // Next page data is loading
                    adapter.notifyItemInserted(matchListVOList.size() - 1);
                    Log.d("MyApp", "aaa");

                    getMatchListVOList();
                }
            }
        });


        // DrawerLayout
        drawerLayout = findViewById(R.id.drawer_layout);

        // NavigationView
        navigationView = findViewById(R.id.navigationView);

        leftMenuBottomView = findViewById(R.id.leftMenuBottomView);
        settingButton = findViewById(R.id.settingButton);
        bet365Button = findViewById(R.id.bet365Button);
        joinNowButton = findViewById(R.id.joinNowButton);
        gambleResponsiblyTextView = findViewById(R.id.textViewGambleResponsibly);

        // The drawer footer is 70 dp, or 50 dp when betStatus is "N" and its buttons are hidden.
        // The drawer list height below subtracts this value.
        float leftMenuBottomHeight = 70;
        if ((betStatus != null) && "N".equalsIgnoreCase(betStatus))
        {
            leftMenuBottomHeight = 50;
        }


        leftMenuBottomView.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMenuBottomHeight, getResources().getDisplayMetrics());


        if ((betStatus != null) && "N".equalsIgnoreCase(betStatus))
        {
            bet365Button.setVisibility(View.GONE);
            joinNowButton.setVisibility(View.GONE);
            gambleResponsiblyTextView.setVisibility(View.GONE);
        }
        else
        {
            bet365Button.setVisibility(View.VISIBLE);
            joinNowButton.setVisibility(View.VISIBLE);
            gambleResponsiblyTextView.setVisibility(View.VISIBLE);
        }

        settingButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity")
                        .setAction("Tap Setting Button")
                        .build());

                Log.d("MyApp", "Clicked the setting button");
                Intent i = new Intent(MatchListActivity.this, MorePageActivity.class);
                Log.d("MyApp", "Start Activity Intent Start");
                startActivity(i);
                Log.d("MyApp", "Start Activity Intent End");
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
            }
        });
        bet365Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity")
                        .setAction("Tap bet365 logo Button")
                        .build());

                // The logo button and the Join Now button both open the same join URL stored in
                // preferences, each with its own analytics action.
                String bet365JoinUrl = getSharedPreferenceString("bet365JoinUrl");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bet365JoinUrl));
                startActivity(i);
            }
        });

        joinNowButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity")
                        .setAction("Tap Join Now Button")
                        .build());

                String bet365JoinUrl = getSharedPreferenceString("bet365JoinUrl");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bet365JoinUrl));
                startActivity(i);
            }
        });
        // Init Left Menu Recycler View
        leftMenuRecyclerView = findViewById(R.id.recyclerview);

        // Set layout manager
        leftMenuLayoutManager = new LinearLayoutManager(this);
        leftMenuRecyclerView.setLayoutManager(leftMenuLayoutManager);

        ViewGroup.LayoutParams leftMenuRecyclerViewLayoutParams = leftMenuRecyclerView.getLayoutParams();
        // The drawer list fills the screen above the footer and below the status bar. For example,
        // 780 dp - 70 dp - 24 dp = 686 dp.
        float leftMenuRecyclerViewHeight = (screenHeightDp - leftMenuBottomHeight - statusBarHeight);
        leftMenuRecyclerViewLayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMenuRecyclerViewHeight, getResources().getDisplayMetrics());

        // Set Adapter
        leftMenuAdapter = new LeftMenuAdapter(getFavouriteCompList(), getQuickListItemList(), getLeftMenuItemList(), getLeftMenuMap(), this, leftMenuRecyclerView, mTracker);
        leftMenuRecyclerView.setAdapter(leftMenuAdapter);

        leftMenuAdapter.setSelectComp(new ISelectComp()
        {
            @Override
            public void onSelectComp()
            {
                Log.d("MyApp", "Before StopScroll");
                // Runs after the drawer adapter reports a competition pick. It stops any scroll in
                // progress, closes the drawer and reads the chosen id and name back from
                // preferences. Then it shows the loading view and, with the cursor cleared,
                // refetches a first page for that competition.
                recyclerView.stopScroll();
                Log.d("MyApp", "After StopScroll");
                String selectedCompId = getSharedPreferenceString("selectedCompId");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("MatchListActivity - Left Menu")
                        .setAction("Select Competition")
                        .setLabel(selectedCompId)
                        .build());


                drawerLayout.closeDrawer(GravityCompat.START);

                Log.d("MyApp", "SelectedCompName:" + getSharedPreferenceString("selectedCompName"));
                loadingView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                toolbarTitle.setText(getSharedPreferenceString("selectedCompName"));

                inputNextcid = "";
                getMatchListVOList();
            }
        });

        overlayLinearLayout0 = findViewById(R.id.overlayLinearLayout0);
        overlayLinearLayout1 = findViewById(R.id.overlayLinearLayout1);
        overlayLinearLayout2 = findViewById(R.id.overlayLinearLayout2);
        overlayLinearLayout3 = findViewById(R.id.overlayLinearLayout3);

        overlayConstraintLayout0 = findViewById(R.id.overlayConstraintLayout0);
        overlayConstraintLayout1 = findViewById(R.id.overlayConstraintLayout1);
        overlayConstraintLayout2 = findViewById(R.id.overlayConstraintLayout2);
        overlayConstraintLayout3 = findViewById(R.id.overlayConstraintLayout3);



        // Each of the four guide panels is as tall as the screen minus 40 dp and the status bar,
        // and its width follows the 1080:1716 ratio. For example, a 700 dp screen with a 24 dp bar
        // gives a panel 636 dp tall and about 400.3 dp wide. The left margin centres it: on a 411
        // dp wide screen, (411 - 400.3) / 2 is about 5.3 dp.
        float overlayHeight = ((screenHeightDp - 40) - statusBarHeight);
        float overlayWidth = ((overlayHeight * 1080) / 1716);

        float paddingHorizontal = (screenWidthDp - overlayWidth) / 2;
        // Both margins truncate density and the dp value to int before multiplying. So density
        // 2.625 with 5.3 dp gives 2 * 5 = 10 px on the left, and the top margin is 2 * 20 = 40 px.
        ViewGroup.LayoutParams overlayConstraintLayoutLayoutParams0 = overlayConstraintLayout0.getLayoutParams();
        overlayConstraintLayoutLayoutParams0.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayHeight, getResources().getDisplayMetrics());
        overlayConstraintLayoutLayoutParams0.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayWidth, getResources().getDisplayMetrics());
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams0).topMargin = (int)density * 20;
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams0).leftMargin = (int)density * (int)paddingHorizontal;
        overlayConstraintLayout0.setLayoutParams(overlayConstraintLayoutLayoutParams0);


        ViewGroup.LayoutParams overlayConstraintLayoutLayoutParams1 = overlayConstraintLayout1.getLayoutParams();
        overlayConstraintLayoutLayoutParams1.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayHeight, getResources().getDisplayMetrics());
        overlayConstraintLayoutLayoutParams1.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayWidth, getResources().getDisplayMetrics());
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams1).topMargin = (int)density * 20;
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams1).leftMargin = (int)density * (int)paddingHorizontal;
        overlayConstraintLayout1.setLayoutParams(overlayConstraintLayoutLayoutParams1);

        ViewGroup.LayoutParams overlayConstraintLayoutLayoutParams2 = overlayConstraintLayout2.getLayoutParams();
        overlayConstraintLayoutLayoutParams2.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayHeight, getResources().getDisplayMetrics());
        overlayConstraintLayoutLayoutParams2.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayWidth, getResources().getDisplayMetrics());
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams2).topMargin = (int)density * 20;
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams2).leftMargin = (int)density * (int)paddingHorizontal;
        overlayConstraintLayout2.setLayoutParams(overlayConstraintLayoutLayoutParams2);

        ViewGroup.LayoutParams overlayConstraintLayoutLayoutParams3 = overlayConstraintLayout3.getLayoutParams();
        overlayConstraintLayoutLayoutParams3.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayHeight, getResources().getDisplayMetrics());
        overlayConstraintLayoutLayoutParams3.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, overlayWidth, getResources().getDisplayMetrics());
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams3).topMargin = (int)density * 20;
        ((ViewGroup.MarginLayoutParams)overlayConstraintLayoutLayoutParams3).leftMargin = (int)density * (int)paddingHorizontal;
        overlayConstraintLayout3.setLayoutParams(overlayConstraintLayoutLayoutParams3);




        // Only the first panel can be visible at the start. Tapping a panel hides it and shows the
        // next one. Tapping the fourth stores hideOverlayGuide as "Y", so the whole guide is
        // skipped on later launches.
        overlayLinearLayout1.setVisibility(View.GONE);
        overlayLinearLayout2.setVisibility(View.GONE);
        overlayLinearLayout3.setVisibility(View.GONE);

        overlayLinearLayout0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d("MyApp", "Clicked the overlay layout 0");
                v.setVisibility(View.GONE);
                overlayLinearLayout1.setVisibility(View.VISIBLE);
            }
        });

        overlayLinearLayout1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d("MyApp", "Clicked the overlay layout 1");
                v.setVisibility(View.GONE);
                overlayLinearLayout2.setVisibility(View.VISIBLE);
            }
        });

        overlayLinearLayout2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d("MyApp", "Clicked the overlay layout 2");
                v.setVisibility(View.GONE);
                overlayLinearLayout3.setVisibility(View.VISIBLE);
            }
        });

        overlayLinearLayout3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d("MyApp", "Clicked the overlay layout 3");
                v.setVisibility(View.GONE);
                saveSharedPreferenceString("hideOverlayGuide", "Y");
            }
        });

        String hideOverlayGuide = getSharedPreferenceString("hideOverlayGuide");
        // The guide is shown unless it was completed before or betStatus is "N".
        if (("Y".equalsIgnoreCase(hideOverlayGuide)) || ("N".equalsIgnoreCase(betStatus)))
        {
            overlayLinearLayout0.setVisibility(View.GONE);
        }
        else
        {
            overlayLinearLayout0.setVisibility(View.VISIBLE);
        }

        // This registration is paired with the unregister call in onDestroy. Posted MessageEvent
        // objects arrive in onMessageEvent.
        EventBus.getDefault().register(this);


        // The first launch stores the current epoch milliseconds. getTimeInMillis does not depend
        // on the calendar's time zone, so the GMT calendar gives the same instant.
        firstUseDateStr = getSharedPreferenceString("firstUseDateStr");
        if ((firstUseDateStr == null) || (firstUseDateStr.length() == 0))
        {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            firstUseDateStr = String.valueOf(c.getTimeInMillis());
            Log.d("MyApp", "firstUseDateStr:" + firstUseDateStr);
            saveSharedPreferenceString("firstUseDateStr", firstUseDateStr);
        }

        // The counter is "0" on the first launch and grows by one on each creation after that: 0,
        // 1, 2 and so on. The "> 5" test below first passes on the seventh creation. Long.valueOf
        // throws if the stored value is not numeric.
        useCountStr = getSharedPreferenceString("useCountStr");
        if ((useCountStr != null) && (useCountStr.length() != 0))
        {
            useCountStr = String.valueOf(Long.valueOf(useCountStr) + 1L);
        }
        else
        {
            useCountStr = "0";
        }

        saveSharedPreferenceString("useCountStr", useCountStr);

        boolean useCountFlag = false;
        boolean pressLaterFlag = false;

        // The rating dialog appears only when three conditions all hold. Rating must not yet be
        // completed, the counter must exceed 5, and a week must have passed since the last Later
        // press or, if Later was never pressed, since the first launch.
        String appRateCompletedFlag = getSharedPreferenceString("appRateCompletedFlag");
        if ((appRateCompletedFlag != null) && (appRateCompletedFlag.length() > 0) && appRateCompletedFlag.equalsIgnoreCase("Y"))
        {
        }
        else
        {
            String appRateDateStr = getSharedPreferenceString("pressLaterDateStr");
            if ((appRateDateStr != null) && (appRateDateStr.length() > 0))
            {
                // 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int, so the product is
                // exact before it is added to the long timestamp.
                if (((Long.valueOf(appRateDateStr) + 7*24*60*60*1000) < System.currentTimeMillis()))
                {
                    pressLaterFlag = true;
                }
            }
            else
            {
                if (((Long.valueOf(firstUseDateStr) + 7*24*60*60*1000) < System.currentTimeMillis()))
                {
                    pressLaterFlag = true;
                }
            }

            if ((useCountStr != null) && (useCountStr.length() != 0))
            {
                if ((Long.valueOf(useCountStr) > 5))
                {
                    useCountFlag = true;
                }
            }

            if (useCountFlag && pressLaterFlag)
            {
                showAppRate();
            }
        }

        // The first page is fetched last, after all views and listeners exist, with the cursor
        // cleared so the list starts empty.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);


        inputNextcid = "";
        getMatchListVOList();


        Log.d("MyApp", "MatchListActivity onCreate End");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("MyApp", "onPause");
    }

    protected void onStart()
    {
        super.onStart();
        Log.d("MyApp", "onStart");
    }

    /**
     * Runs on each return to the screen. It logs a screen view, then rebuilds the pick state from
     * preferences and redraws highlights, profit, badge and buttons without animation.
     */
    protected void onResume()
    {
        super.onResume();

        Log.wtf("MyApp", "onResume");

        mTracker.setScreenName("MatchListActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Reloading from preferences replaces the in-memory list object. Later edits in
        // clickOddsButton therefore work on what was stored, not on the list held before pausing.
        selectionList = getSelectionList();
        selectedBetStr = getSharedPreferenceString("selectedBetStr");
        adapter.setSelectedBetStr(selectedBetStr);
        adapter.notifyDataSetChanged();

        double unitProfitNew = calculateWinnings(selectionList);

        // Rounds down to two decimals with grouping. For example, 5.678 shows "5.67" and 1234.5
        // shows "1,234.50".
        DecimalFormat format = new DecimalFormat("###,##0.00");
        format.setRoundingMode(RoundingMode.DOWN);
        unitProfitTextView.setText(format.format(unitProfitNew));
        unitProfit = unitProfitNew;

        // The badge shows the pick count. Both buttons are enabled and fully opaque only while
        // there is at least one pick.
        if (selectionList.size() > 0)
        {
            badgeTextView.setText(String.valueOf(selectionList.size()));
            badgeTextView.setVisibility(View.VISIBLE);
            addToBetslipButton.setAlpha(enabledAddToBetslipButtonAlpha);
            addToBetslipButton.setEnabled(true);
            calculatorButton.setAlpha(enabledAddToBetslipButtonAlpha);
            calculatorButton.setEnabled(true);
        }
        else
        {
            badgeTextView.setVisibility(View.GONE);
            addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha);
            addToBetslipButton.setEnabled(false);
            calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha);
            calculatorButton.setEnabled(false);
        }


        // If the stored market id differs from the one this screen loaded, the button text is
        // updated and a first page is refetched for the new market. Otherwise the current list is
        // kept as is.
        String newSelectedMarketId = getSharedPreferenceString("selectedMarketId");
        if (!selectedMarketId.equalsIgnoreCase(newSelectedMarketId)) {
            selectedMarketId = getSharedPreferenceString("selectedMarketId");
            selectedMarketName = getSharedPreferenceString("selectedMarketName");
            marketButton.setText(getSharedPreferenceString("selectedMarketName"));

            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            inputNextcid = "";
            getMatchListVOList();
        }
    }

    protected void onRestart()
    {
        super.onRestart();
        Log.d("MyApp", "onRestart");
    }

    protected void onStop()
    {
        super.onStop();
        Log.d("MyApp", "onStop");
    }

    /**
     * Unregisters from the event bus before super.onDestroy, balancing the registration in
     * onCreate.
     */
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Log.d("MyApp", "onDestroy");
    }


    /**
     * Builds the betslip link from the URL template stored in preferences and opens it. Each pick
     * contributes "oddsId~fractional", joined with "|". Picks 11 at 1/2 and 22 at 3/1 give
     * "11~1/2|22~3/1", which replaces "[bet_selections]". One event reports the pick count, and
     * each pick adds two more events with its decimal odds and its market.
     */
    private void startBetslipActivity()
    {
        String bet365OddsUrl = getSharedPreferenceString("bet365OddsUrl");


        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchListActivity")
                .setAction("Tap Add To Betslip: no of selected bets")
                .setLabel(String.valueOf(selectionList.size()))
                .build());

        String betSelections = "";
        for (int i = 0; i < selectionList.size(); i++)
        {
            Log.d("MyApp", "Clicked Add to betslip Button - A");
            Selection selection = selectionList.get(i);

            String oddsId = selection.getSelectedOddsId();
            String fractional = selection.getSelectedOddsFractional();

            if (betSelections.length() == 0)
            {
                betSelections = oddsId + "~" + fractional;
            }
            else
            {
                betSelections = betSelections + "|" + oddsId + "~" + fractional;
            }
            Log.d("MyApp", "Clicked Add to betslip Button - B");


            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MatchListActivity")
                    .setAction("Tap Add To Betslip: odds")
                    .setLabel(selection.getSelectedOddsDecimal())
                    .build());

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MatchListActivity")
                    .setAction("Tap Add To Betslip: market")
                    .setLabel(selection.getSelectedMarketId())
                    .build());

        }

        bet365OddsUrl = bet365OddsUrl.replaceAll("\\[bet_selections\\]", betSelections);

        String oddsFormat = getSharedPreferenceString("oddsFormat");
        // "[ot]" becomes 1 for a stored fractional format and 2 for decimal. Any other value,
        // including an empty one, gives 3.
        if ((oddsFormat != null) && (oddsFormat.equalsIgnoreCase("fractional")))
        {
            bet365OddsUrl = bet365OddsUrl.replaceAll("\\[ot\\]", "1");
        }
        else if ((oddsFormat != null) && (oddsFormat.equalsIgnoreCase("decimal")))
        {
            bet365OddsUrl = bet365OddsUrl.replaceAll("\\[ot\\]", "2");
        }
        else
        {
            bet365OddsUrl = bet365OddsUrl.replaceAll("\\[ot\\]", "3");
        }

        Log.wtf("MyApp", "bet365OddsUrl before encode:" + bet365OddsUrl);
        Log.wtf("MyApp", "bet365OddsUrl after encode:" + bet365OddsUrl);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(bet365OddsUrl));
        startActivity(i);
    }


    /**
     * Toggles an odds button. If its id is in selectedBetStr the pick is removed. Otherwise it is
     * added while fewer than 12 picks exist, replacing any earlier pick from the same match.
     * Either way the bet string and list are saved, the adapter is redrawn, badge and buttons are
     * refreshed and the profit animates to the new total.
     */
    public void clickOddsButton(View v, int matchPos, int oddsPos)
    {
        Log.d("MyApp", "clickOddsButton - Pos:" + matchPos + " oddsPos:" + oddsPos);

        if ((matchPos >= 0) && (matchPos < matchListVOList.size()))
        {
            MatchListVO matchListVO = matchListVOList.get(matchPos);

            String clickOddsId = "";
            String clickOdds = "";
            String clickOddsFraction = "";
            String selectionLabelDisplay = "";
            String prediction = "";

            // oddsPos 0, 1 and 2 select slots 1, 2 and 3 of the match row. Any other value leaves
            // all five fields as "".
            if (oddsPos == 0)
            {
                clickOddsId = matchListVO.getOddsId1();
                clickOdds = matchListVO.getOdds1();
                clickOddsFraction = matchListVO.getOddsFractional1();
                selectionLabelDisplay = matchListVO.getSelectionLabelDisplay1();
                prediction = matchListVO.getPrediction1();
            }
            else if (oddsPos == 1)
            {
                clickOddsId = matchListVO.getOddsId2();
                clickOdds = matchListVO.getOdds2();
                clickOddsFraction = matchListVO.getOddsFractional2();
                selectionLabelDisplay = matchListVO.getSelectionLabelDisplay2();
                prediction = matchListVO.getPrediction2();
            }
            else if (oddsPos == 2)
            {
                clickOddsId = matchListVO.getOddsId3();
                clickOdds = matchListVO.getOdds3();
                clickOddsFraction = matchListVO.getOddsFractional3();
                selectionLabelDisplay = matchListVO.getSelectionLabelDisplay3();
                prediction = matchListVO.getPrediction3();
            }

            Log.wtf("MyApp", "clickOddsButton - selectedBetStr " + selectedBetStr);

            if ((selectedBetStr != null) && selectedBetStr.contains("|" + clickOddsId + "|"))
            {
                // Replacing "|id|" with "|" keeps the delimiters intact. For example, removing 22
                // from "|11|22|33|" gives "|11|33|".
                selectedBetStr = selectedBetStr.replace("|" + clickOddsId + "|", "|");
                Log.d("MyApp", "Remove selectedBetStr " + selectedBetStr);

                // Removes only the first Selection whose odds id matches, ignoring case, and stops
                // there.
                for (int i= 0; i < selectionList.size(); i++)
                {
                    Selection selection = selectionList.get(i);
                    if (clickOddsId.equalsIgnoreCase(selection.getSelectedOddsId()))
                    {
                        selectionList.remove(i);
                        break;
                    }
                }

                saveSharedPreferenceString("selectedBetStr", selectedBetStr);
                saveSelectionList(selectionList);

                adapter.setSelectedBetStr(selectedBetStr);
                adapter.notifyDataSetChanged();

                if (selectionList.size() > 0)
                {
                    badgeTextView.setText(String.valueOf(selectionList.size()));
                    badgeTextView.setVisibility(View.VISIBLE);
                    addToBetslipButton.setAlpha(enabledAddToBetslipButtonAlpha);
                    addToBetslipButton.setEnabled(true);
                    calculatorButton.setAlpha(enabledAddToBetslipButtonAlpha);
                    calculatorButton.setEnabled(true);
                }
                else
                {
                    badgeTextView.setVisibility(View.GONE);
                    addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha);
                    addToBetslipButton.setEnabled(false);
                    calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha);
                    calculatorButton.setEnabled(false);
                }

                // The count animation runs for 500 ms from the previously shown total to the new
                // one. Each frame is formatted with the same round-down pattern used in onResume.
                double unitProfitNew = calculateWinnings(selectionList);
                ValueAnimator animator = new ValueAnimator();
                animator.setObjectValues(unitProfit, unitProfitNew);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        DecimalFormat format = new DecimalFormat("###,##0.00");
                        format.setRoundingMode(RoundingMode.DOWN);
                        unitProfitTextView.setText(format.format((double) animation.getAnimatedValue()));
                    }
                });
                // setObjectValues takes boxed Doubles, so a TypeEvaluator supplies the in-between
                // values. It interpolates linearly on the fraction the animator provides, so going
                // from 2.0 to 5.0 at fraction 0.5 yields 3.5.
                animator.setEvaluator(new TypeEvaluator<Double>()
                {
                    public Double evaluate(float fraction, Double startValue, Double endValue)
                    {
                        return startValue + fraction * (endValue - startValue);
                    }
                });

                animator.setDuration(500);
                animator.start();
                // Saved right after start, so a quick second tap animates from the new target
                // rather than from a mid-animation value.
                unitProfit = unitProfitNew;
            }
            else
            {
                // The cap is checked before the same-match replacement below. With 12 picks, any
                // tap on an unpicked odds button shows the limit dialog, including one that would
                // only switch the pick within an already picked match.
                int maxSelectionSize = 12;
                if (selectionList.size() < maxSelectionSize)
                {

                    // An empty or null string starts as "|id|". Otherwise the id and a trailing
                    // pipe are appended, so "|11|" becomes "|11|22|" and "|" becomes "|22|".
                    if ((selectedBetStr != null) && (selectedBetStr.length() != 0))
                    {
                        selectedBetStr = selectedBetStr + clickOddsId + "|";
                    }
                    else
                    {
                        selectedBetStr = "|" + clickOddsId + "|";
                    }

                    Log.d("MyApp", "Add selectedBetStr " + selectedBetStr);

                    // Keeps one pick per match. The first earlier pick with this match id is
                    // dropped and its id cut out of the bet string, which already holds the new
                    // id. Switching from 11 to 12 within one match turns "|11|12|" into "|12|".
                    for (int i= 0; i < selectionList.size(); i++)
                    {
                        Selection selection = selectionList.get(i);
                        if (selection.getMatchId().equalsIgnoreCase(matchListVO.getMatchId()))
                        {
                            selectionList.remove(i);
                            selectedBetStr = selectedBetStr.replace("|" + selection.getSelectedOddsId() + "|", "|");
                            break;
                        }
                    }

                    Selection selectionNew = new Selection();
                    selectionNew.setMatchId(matchListVO.getMatchId());
                    selectionNew.setHomeTeam(matchListVO.getHomeTeam());
                    selectionNew.setAwayTeam(matchListVO.getAwayTeam());
                    selectionNew.setKickOffDate(matchListVO.getKickOffDate());
                    selectionNew.setKickOffTime(matchListVO.getKickOffTime());
                    selectionNew.setCompetitionName(matchListVO.getCompetition());
                    selectionNew.setSelectedOddsId(clickOddsId);
                    selectionNew.setSelectedOddsDecimal(clickOdds);
                    selectionNew.setSelectedOddsFractional(clickOddsFraction);
                    selectionNew.setSelectedLabelDisplay(selectionLabelDisplay);
                    selectionNew.setSelectedPrediction(prediction);
                    // The market id and name are copied from the fields active at the moment of
                    // the tap. winFlag starts as "Y".
                    selectionNew.setSelectedMarketId(selectedMarketId);
                    selectionNew.setSelectedMarketName(selectedMarketName);
                    selectionNew.setWinFlag("Y");
                    selectionList.add(selectionNew);

                    saveSharedPreferenceString("selectedBetStr", selectedBetStr);
                    saveSelectionList(selectionList);

                    adapter.setSelectedBetStr(selectedBetStr);
                    adapter.notifyDataSetChanged();

                    if (selectionList.size() > 0)
                    {
                        badgeTextView.setText(String.valueOf(selectionList.size()));
                        badgeTextView.setVisibility(View.VISIBLE);
                        addToBetslipButton.setAlpha(enabledAddToBetslipButtonAlpha);
                        addToBetslipButton.setEnabled(true);
                        calculatorButton.setAlpha(enabledAddToBetslipButtonAlpha);
                        calculatorButton.setEnabled(true);
                    }
                    else
                    {
                        badgeTextView.setVisibility(View.GONE);
                        addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha);
                        addToBetslipButton.setEnabled(false);
                        calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha);
                        calculatorButton.setEnabled(false);
                    }

                    double unitProfitNew = calculateWinnings(selectionList);
                    ValueAnimator animator = new ValueAnimator();
                    animator.setObjectValues(unitProfit, unitProfitNew);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation)
                        {
                            DecimalFormat format = new DecimalFormat("###,##0.00");
                            format.setRoundingMode(RoundingMode.DOWN);
                            unitProfitTextView.setText(format.format((double)animation.getAnimatedValue()));
                        }
                    });
                    animator.setEvaluator(new TypeEvaluator<Double>()
                    {
                        public Double evaluate(float fraction, Double startValue, Double endValue)
                        {
                            return startValue + fraction * (endValue - startValue);
                        }
                    });

                    animator.setDuration(500);
                    animator.start();

                    unitProfit = unitProfitNew;
                }
                else
                {
                    showMaxSelectionAlertDialog();
                }
            }
        }
    }


    /**
     * Fetches one page of matches for the stored competition and market and adds it to
     * matchListVOList. With an empty cursor it first clears the list for a fresh load; with a
     * cursor, earlier rows stay. The listener then replaces the cursor, drops the loading
     * placeholder, adds banner, match or empty-page rows and inserts headers from
     * lastAppendPosition on. Finally it notifies the adapter and re-arms load-more.
     */
    public void getMatchListVOList()
    {
        // Send Analytics hit
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchListActivity")
                .setAction("Call fbar2")
                .build());

        lastKickOffDate = null;
        lastCompetition = null;

        // A fresh load clears the rows, resets lastAppendPosition to 0 and notifies the adapter at
        // once, so no old rows are drawn while the request is pending.
        if (inputNextcid.length() == 0)
        {
            matchListVOList.clear();
            lastAppendPosition = 0;
            adapter.notifyDataSetChanged();
            Log.d("MyApp", "Clear MatchListVOList Size:" + matchListVOList.size());
        }

        // The odds format is read on every fetch and stamped on each match row built from this
        // response.
        selectedOddsFormat = getSharedPreferenceString("oddsFormat");


        Calendar today = Calendar.getInstance();
        Date todayDate = today.getTime();


        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrowDate = tomorrowCalendar.getTime();


        // Today and tomorrow use the device's default time zone. They are formatted as yyyy-MM-dd
        // with an English locale, so the string does not depend on the device's language settings.
        SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        String todayDateStr = ymdFormat.format(todayDate);

        String tomorrowDateStr = ymdFormat.format(tomorrowDate);


        SharedPreferences pref = getSharedPreferences("FBA", MODE_PRIVATE);
        String selectedCompId = pref.getString("selectedCompId", "");

        String type = "";
        // "today" and "tomorrow" send a date and no cid, and "value" and "odds_on" send neither
        // but set type. Any other id is sent as cid. A cid containing a comma switches the header
        // pass below to competition-first grouping.
        if ("today".equalsIgnoreCase(selectedCompId))
        {
            inputDate = todayDateStr;
            inputCid = "";
        }
        else if ("tomorrow".equalsIgnoreCase(selectedCompId))
        {
            inputDate = tomorrowDateStr;
            inputCid = "";
        }
        else if ("value".equalsIgnoreCase(selectedCompId))
        {
            inputDate = "";
            inputCid = "";
            type = "value";
        }
        else if ("odds_on".equalsIgnoreCase(selectedCompId))
        {
            inputDate = "";
            inputCid = "";
            type = "odds_on";
        }
        else
        {
            inputDate = "";
            inputCid = pref.getString("selectedCompId", "");
        }

        // The market id sent here is the same stored value that onResume compares against to
        // decide whether to refetch.
        inputMarketId = pref.getString("selectedMarketId", "");


        String versionName = "";
        try
        {
            // The version name falls back to "" if the package lookup throws.
            PackageInfo appPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = appPackageInfo.versionName;
        }
        catch (Exception ex)
        {
            versionName = "";
        }

        // Language and country come from the system configuration through Resources.getSystem(),
        // not from this app's resources. The location country and API path come from preferences,
        // and the time zone id from the default zone.
        String localeCountryCode = Resources.getSystem().getConfiguration().locale.getCountry();
        String languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
        String apiPath = pref.getString("apiPath", "");
        String locationCountryCode = pref.getString("countryCode", "");
        String timezone = TimeZone.getDefault().getID();


        Log.d("MyApp", "LoadFbar2");
        Log.d("MyApp", "versionName - " + versionName);
        Log.d("MyApp", "localeCountryCode - " + localeCountryCode);
        Log.d("MyApp", "locationCountryCode - " + locationCountryCode);
        Log.d("MyApp", "languageCode - " + languageCode);
        Log.d("MyApp", "timezone - " + timezone);

        Log.d("MyApp", "selectedCompId - " + selectedCompId);
        Log.d("MyApp", "inputDate - " + inputDate);
        Log.d("MyApp", "inputCid - " + inputCid);

        // Form fields of the POST. "ot" is sent as "D" whatever the stored odds format is, and the
        // response is delivered as a JSON object to onResponse or as an error to onError.
        AndroidNetworking.post(apiPath)
                .addBodyParameter("function", "fbar2")
                .addBodyParameter("version", versionName)
                .addBodyParameter("lang_code", languageCode)
                .addBodyParameter("locale", localeCountryCode)
                .addBodyParameter("location", locationCountryCode)
                .addBodyParameter("tz_code", timezone)
                .addBodyParameter("date", inputDate)
                .addBodyParameter("cid", inputCid)
                .addBodyParameter("nextcid", inputNextcid)
                .addBodyParameter("marketid", inputMarketId)
                .addBodyParameter("type", type)
                .addBodyParameter("ot", "D")
                .addBodyParameter("os", "android")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {

                        try
                        {
                            // Send Analytics hit
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchListActivity")
                                    .setAction("Call fbar2 Success")
                                    .build()
                            );


                            try
                            {
                                // A response without "nextcid" sets the cursor to "", which stops
                                // further load-more requests until a first-page fetch runs again.
                                inputNextcid = response.getString("nextcid");
                            }
                            catch (JSONException ex)
                            {
                                inputNextcid = "";
                            }

                            // Removes the trailing null placeholder added by onLoadMore. A last
                            // row reporting view type 0 is removed as well.
                            if (matchListVOList.size() > 0)
                            {
                                MatchListVO lastMatchListVO = matchListVOList.get(matchListVOList.size() - 1);
                                if ((lastMatchListVO == null) || ((lastMatchListVO != null) && (lastMatchListVO.getViewType() == 0)))
                                {
                                    matchListVOList.remove(matchListVOList.size() - 1);
                                }
                            }

                            boolean bannerFlag = false;
                            // Banners are on unless bannerFlag is stored with a value other than
                            // "Y". A missing key defaults to "Y".
                            String bannerFlagStr = pref.getString("bannerFlag", "Y");
                            if ((bannerFlagStr != null) && "Y".equalsIgnoreCase(bannerFlagStr))
                            {
                                try
                                {
                                    bannerImageUrl = response.getString("adimgurl");
                                    Log.d("MyApp", "adimgurl:" + bannerImageUrl);
                                }
                                catch (JSONException ex)
                                {

                                }

                                try
                                {
                                    bannerTargetUrl = response.getString("adtarurl");
                                }
                                catch (JSONException ex)
                                {

                                }

                                try
                                {
                                    bannerWidth = response.getString("adwidth");
                                }
                                catch (JSONException ex)
                                {

                                }

                                try
                                {
                                    bannerHeight = response.getString("adheight");
                                }
                                catch (JSONException ex)
                                {

                                }

                                try
                                {
                                    bannerStartPos = response.getString("adstartpos");
                                }
                                catch (JSONException ex)
                                {

                                }

                                try
                                {
                                    bannerEndPos = response.getString("adendpos");
                                }
                                catch (JSONException ex)
                                {

                                }

                                // The banner is used only when all six values are present and
                                // non-empty. Any of them may still be left over from an earlier
                                // response.
                                if ((bannerImageUrl != null) && !bannerImageUrl.isEmpty() &&
                                        (bannerTargetUrl != null) && !bannerTargetUrl.isEmpty() &&
                                        (bannerWidth != null) && !bannerWidth.isEmpty() &&
                                        (bannerHeight != null) && !bannerHeight.isEmpty() &&
                                        (bannerStartPos != null) && !bannerStartPos.isEmpty() &&
                                        (bannerEndPos != null) && !bannerEndPos.isEmpty())
                                {


                                    int startPos = Integer.parseInt(bannerStartPos);
                                    int endPos = Integer.parseInt(bannerEndPos);
                                    Random r = new Random();
                                    // Picks a position from startPos to endPos, both ends
                                    // included. For example, start 3 and end 6 give nextInt(4),
                                    // which is 0 to 3, so the position is 3 to 6. Both values
                                    // must parse as integers, and endPos must not be below
                                    // startPos, or nextInt throws.
                                    bannerDisplayPos = r.nextInt(endPos-startPos+1) + startPos;
                                    bannerFlag = true;
                                }
                            }

                            // getJSONArray throws when "fbarMList" is missing, which ends
                            // processing in the outer catch.
                            JSONArray matchJSONArray = response.getJSONArray("fbarMList");

                            // An empty page adds a single view type 5 row, which the header pass
                            // skips. This also happens on appended pages, after the rows already
                            // shown.
                            if ((matchJSONArray == null) || ((matchJSONArray != null) && (matchJSONArray.length() <= 0)))
                            {
                                // Display No Competition
                                MatchListVO matchListVO = new MatchListVO();
                                matchListVO.setViewType(5);

                                matchListVOList.add(matchListVO);
                            }
                            else
                            {
                                for (int i = 0; i < matchJSONArray.length(); i++)
                                {
                                    // The banner goes before the match at bannerDisplayPos in this
                                    // page. Position 2 in a page of five puts it after the second
                                    // match. A position at or past the page length is handled
                                    // after the loop.
                                    if (bannerFlag && (i == bannerDisplayPos))
                                    {
                                        // Insert Banner;
                                        MatchListVO matchBannerListVO = new MatchListVO();
                                        matchBannerListVO.setViewType(4);
                                        matchBannerListVO.setBannerImageUrl(bannerImageUrl);
                                        matchBannerListVO.setBannerTargetUrl(bannerTargetUrl);
                                        matchBannerListVO.setBannerWidth(bannerWidth);
                                        matchBannerListVO.setBannerHeight(bannerHeight);

                                        matchListVOList.add(matchBannerListVO);
                                    }

                                    JSONObject matchJSONObject = (JSONObject) matchJSONArray.get(i);

                                    MatchListVO matchListVO = new MatchListVO();
                                    matchListVO.setOddsFormat(selectedOddsFormat);
                                    // mid, c, kod, kot, h, a, sf and bs are read with throwing
                                    // getters, so a missing one aborts the rest of the page in the
                                    // outer catch. cf, p, pd and vl are optional: the first keeps
                                    // the row's default and the others stay "".
                                    matchListVO.setMatchId(matchJSONObject.getString("mid"));
                                    matchListVO.setCompetition(matchJSONObject.getString("c"));

                                    try
                                    {
                                        matchListVO.setCompetitionFlag(matchJSONObject.getString("cf"));
                                    } catch (JSONException ex)
                                    {

                                    }
                                    if (matchListVO.getCompetitionFlag() == null)
                                    {
                                        Log.d("MyApp", "");
                                    }

                                    matchListVO.setKickOffDate(matchJSONObject.getString("kod"));
                                    matchListVO.setKickOffTime(matchJSONObject.getString("kot"));
                                    matchListVO.setHomeTeam(matchJSONObject.getString("h"));
                                    matchListVO.setAwayTeam(matchJSONObject.getString("a"));
                                    matchListVO.setStatsFlag(matchJSONObject.getString("sf"));

                                    JSONArray betJSONArray = matchJSONObject.getJSONArray("bs");
                                    if ((betJSONArray != null) && (betJSONArray.length() > 0))
                                    {
                                        for (int j = 0; j < betJSONArray.length(); j++)
                                        {
                                            JSONObject betJSONObject = (JSONObject) betJSONArray.get(j);

                                            // lb, lbd, od, of and oid are also required for each
                                            // bet entry. A missing one aborts the page like a
                                            // missing match key.
                                            String label = betJSONObject.getString("lb");
                                            String label_display = betJSONObject.getString("lbd");

                                            String param = "";
                                            try
                                            {
                                                param = betJSONObject.getString("p");
                                            } catch (JSONException ex)
                                            {

                                            }

                                            String prediction = "";
                                            try
                                            {
                                                prediction = betJSONObject.getString("pd");
                                            } catch (JSONException ex)
                                            {

                                            }

                                            String decimal = betJSONObject.getString("od");
                                            String fraction = betJSONObject.getString("of");
                                            String oddsId = betJSONObject.getString("oid");

                                            String value = "";
                                            try
                                            {
                                                value = betJSONObject.getString("vl");
                                            } catch (JSONException ex)
                                            {

                                            }

                                            // Entries 0, 1 and 2 fill slots 1, 2 and 3. param is a
                                            // single field, so it ends up holding the p value of
                                            // the last of those entries that the response
                                            // provides.
                                            if (j == 0)
                                            {
                                                matchListVO.setSelectionLabel1(label);
                                                matchListVO.setSelectionLabelDisplay1(label_display);
                                                matchListVO.setParam(param);
                                                matchListVO.setPrediction1(prediction);
                                                matchListVO.setOddsFractional1(fraction);
                                                matchListVO.setOdds1(decimal);
                                                matchListVO.setOddsId1(oddsId);
                                                matchListVO.setValue1(value);
                                            }
                                            else if (j == 1)
                                            {
                                                matchListVO.setSelectionLabel2(label);
                                                matchListVO.setSelectionLabelDisplay2(label_display);
                                                matchListVO.setParam(param);
                                                matchListVO.setPrediction2(prediction);
                                                matchListVO.setOddsFractional2(fraction);
                                                matchListVO.setOdds2(decimal);
                                                matchListVO.setOddsId2(oddsId);
                                                matchListVO.setValue2(value);
                                            }
                                            else if (j == 2)
                                            {
                                                matchListVO.setSelectionLabel3(label);
                                                matchListVO.setSelectionLabelDisplay3(label_display);
                                                matchListVO.setParam(param);
                                                matchListVO.setPrediction3(prediction);
                                                matchListVO.setOddsFractional3(fraction);
                                                matchListVO.setOdds3(decimal);
                                                matchListVO.setOddsId3(oddsId);
                                                matchListVO.setValue3(value);
                                            }
                                        }
                                    }

                                    matchListVOList.add(matchListVO);
                                }

                                // When the chosen position is at or past the page length, for
                                // example 6 for a page of five, the banner is appended after the
                                // last match instead.
                                if (bannerFlag && (bannerDisplayPos >= matchJSONArray.length()))
                                {
                                    // Insert Banner;
                                    MatchListVO matchBannerListVO = new MatchListVO();
                                    matchBannerListVO.setViewType(4);
                                    matchBannerListVO.setBannerImageUrl(bannerImageUrl);
                                    matchBannerListVO.setBannerTargetUrl(bannerTargetUrl);
                                    matchBannerListVO.setBannerWidth(bannerWidth);
                                    matchBannerListVO.setBannerHeight(bannerHeight);

                                    matchListVOList.add(matchBannerListVO);
                                }
                            }

                            // Insert date (1) and competition (2) headers; matches become type 3
                            for (int index = lastAppendPosition; index < matchListVOList.size(); index++)
                            {
                                // A header is inserted at the current index, pushing the match one
                                // place down. The next step lands on the same match and tests it
                                // again with the updated state until it is marked type 3. Inserted
                                // headers stay behind the index and are never examined again.
                                // Banner and empty-page rows are passed over.
                                MatchListVO matchListVO = matchListVOList.get(index);
                                if ((matchListVO.getViewType() != 4) && (matchListVO.getViewType() != 5))
                                {
                                    String kickOffDate = matchListVO.getKickOffDate();
                                    String competition = matchListVO.getCompetition();

                                    // With several ids, a competition header comes first and
                                    // clears lastKickOffDate. On the revisit the match gets a date
                                    // header, since a comma-separated cid always sends an empty
                                    // date, and on the next revisit it becomes type 3. A change of
                                    // competition repeats both headers; a date change within one
                                    // competition adds only a date header.
                                    if (inputCid.contains(","))
                                    {
                                        // Several competitions: group by competition, then by kick-off date
                                        if ((!inputCid.isEmpty() && !inputCid.contains(",")) || ((lastCompetition != null) && lastCompetition.equalsIgnoreCase(competition)))
                                        {
                                            if (inputDate.isEmpty() && ((lastKickOffDate == null) || !lastKickOffDate.equalsIgnoreCase(kickOffDate)))
                                            {
                                                MatchListVO kickOffDateVO = new MatchListVO();
                                                kickOffDateVO.setViewType(1);
                                                kickOffDateVO.setKickOffDate(matchListVO.getKickOffDate());

                                                matchListVOList.add(index, kickOffDateVO);

                                                lastKickOffDate = kickOffDate;
                                            }
                                            else
                                            {
                                                lastKickOffDate = kickOffDate;
                                                lastCompetition = competition;
                                                matchListVO.setViewType(3);
                                            }
                                        }
                                        else
                                        {
                                            MatchListVO competitionVO = new MatchListVO();
                                            competitionVO.setViewType(2);
                                            competitionVO.setCompetition(matchListVO.getCompetition());
                                            competitionVO.setCompetitionFlag(matchListVO.getCompetitionFlag());

                                            matchListVOList.add(index, competitionVO);

                                            lastCompetition = competition;
                                            lastKickOffDate = null;
                                        }
                                    }
                                    else
                                    {
                                        // Otherwise: group by kick-off date, then by competition
                                        if (inputDate.isEmpty() && ((lastKickOffDate == null) || !lastKickOffDate.equalsIgnoreCase(kickOffDate)))
                                        {
                                            // Single cid, no date, matches A and B both on date
                                            // d1. Index 0 is A with no last date, so a date header
                                            // is inserted. Index 1 is A again, the date matches
                                            // and the cid is single, so A becomes type 3; index 2
                                            // is B and also becomes type 3. For "today", the date
                                            // is set, so no date headers appear. The cid is empty,
                                            // so a competition header goes before each change of
                                            // competition.
                                            MatchListVO kickOffDateVO = new MatchListVO();
                                            kickOffDateVO.setViewType(1);
                                            kickOffDateVO.setKickOffDate(matchListVO.getKickOffDate());
                                            matchListVOList.add(index, kickOffDateVO);
                                            lastKickOffDate = kickOffDate;
                                        }
                                        else if ((!inputCid.isEmpty() && !inputCid.contains(",")) || ((lastCompetition != null) && lastCompetition.equalsIgnoreCase(competition)))
                                        {
                                            lastKickOffDate = kickOffDate;
                                            lastCompetition = competition;
                                            matchListVO.setViewType(3);
                                        }
                                        else
                                        {
                                            // Inserted when the competition differs from the last
                                            // one placed. lastKickOffDate is left as it is in this
                                            // branch, so the revisited match goes straight to type
                                            // 3 unless its date changed.
                                            MatchListVO competitionVO = new MatchListVO();
                                            competitionVO.setViewType(2);
                                            competitionVO.setCompetition(matchListVO.getCompetition());
                                            competitionVO.setCompetitionFlag(matchListVO.getCompetitionFlag());
                                            matchListVOList.add(index, competitionVO);
                                            lastCompetition = competition;
                                        }
                                    }
                                }
                            }


                            // Hides the loading view and redraws the whole list. setLoaded re-arms
                            // the adapter's load-more, as in onError.
                            loadingView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            adapter.setLoaded();

                            // Only fresh loads scroll to the top. Afterwards lastAppendPosition
                            // marks where the next page's header pass will start.
                            if (lastAppendPosition == 0)
                            {
                                recyclerView.scrollToPosition(0);
                            }
                            lastAppendPosition = matchListVOList.size();
                            Log.d("MyApp", "eee");
                            Log.d("MyApp", "getMatchListVOList End MatchListVOList Size:" + matchListVOList.size());
                            Log.d("MyApp", "LoadFbar2 load Completed");
                        }
                        catch (JSONException e)
                        {
                            // A JSONException from any required key ends processing here with only
                            // a stack trace. The loading view stays up, the adapter is not
                            // notified, setLoaded is not called, and rows already added remain in
                            // the list.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error)
                    {
                        Log.d("MyApp", "LoadFbar2 Error:" + error.getLocalizedMessage());

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("MatchListActivity")
                                .setAction("Call fbar2 Failed")
                                .setLabel(error.getLocalizedMessage())
                                .build());

                        // Drops the loading placeholder and re-arms load-more, so scrolling to
                        // the end asks again.
                        if ((matchListVOList.size() > 0) && (matchListVOList.get(matchListVOList.size() - 1) == null))
                        {
                            matchListVOList.remove(matchListVOList.size() - 1);
                        }
                        // Hides the loading view even on a fresh load, so a failed first page
                        // shows an empty list rather than the spinner.
                        loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        adapter.setLoaded();
                    }
                });
    }


    /**
     * The home button, drawn as the menu icon set in onCreate, opens the drawer from the start
     * edge. Other items get the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        else
        {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Reads the drawer menu list from preferences as JSON. When the key is missing, getString
     * returns "" and Gson yields null, which is replaced by an empty list. getFavouriteCompList,
     * getLeftMenuMap and getSelectionList follow the same pattern with their own keys and types.
     */
    private ArrayList<LeftMenuItem> getLeftMenuItemList()
    {
        SharedPreferences pref = getSharedPreferences("FBA", MODE_PRIVATE);

        Gson gson = new Gson();
        String json = pref.getString("leftMenuList", "");

        Type type = new TypeToken<ArrayList<LeftMenuItem>>(){}.getType();

        ArrayList<LeftMenuItem> leftMenuList = gson.fromJson(json, type);

        if (leftMenuList == null)
        {
            leftMenuList = new ArrayList<>();
        }
        return leftMenuList;
    }

    /**
     * "value" and "odds_on" are always added first. Each of the four named groups follows, in
     * fixed order, only when both its display name and its competition-id string are stored and
     * non-empty. The id string becomes the item's id.
     */
    private ArrayList<LeftMenuItem> getQuickListItemList()
    {
        ArrayList<LeftMenuItem> leftMenuQuickList = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("FBA", MODE_PRIVATE);

        // Add value
        LeftMenuItem leftMenuItem0 = new LeftMenuItem();
        leftMenuItem0.setItemNameEn("value");
        leftMenuQuickList.add(leftMenuItem0);

        // Add odds_on
        LeftMenuItem leftMenuItem1 = new LeftMenuItem();
        leftMenuItem1.setItemNameEn("odds_on");
        leftMenuQuickList.add(leftMenuItem1);

        // Add euro_elite
        String euroEliteName = pref.getString("euro_elite_name", "");
        String euroEliteCompIdStr = pref.getString("euro_elite_competition_ids", "");
        if (!euroEliteName.isEmpty() && !euroEliteCompIdStr.isEmpty())
        {
            LeftMenuItem leftMenuItem2 = new LeftMenuItem();
            leftMenuItem2.setItemNameEn("euro_elite");
            leftMenuItem2.setItemName(euroEliteName);
            leftMenuItem2.setItemId(euroEliteCompIdStr);
            leftMenuQuickList.add(leftMenuItem2);
        }

        // Add the_americas
        String theAmericasName = pref.getString("the_americas_name", "");
        String theAmericasCompIdStr = pref.getString("the_americas_competition_ids", "");
        if (!theAmericasName.isEmpty() && !theAmericasCompIdStr.isEmpty())
        {
            LeftMenuItem leftMenuItem3 = new LeftMenuItem();
            leftMenuItem3.setItemNameEn("the_americas");
            leftMenuItem3.setItemName(theAmericasName);
            leftMenuItem3.setItemId(theAmericasCompIdStr);
            leftMenuQuickList.add(leftMenuItem3);
        }

        // Add country1
        String country1Name = pref.getString("country1_name", "");
        String country1CompIdStr = pref.getString("country1_competition_ids", "");
        if (!country1Name.isEmpty() && !country1CompIdStr.isEmpty())
        {
            LeftMenuItem leftMenuItem4 = new LeftMenuItem();
            leftMenuItem4.setItemNameEn("country1");
            leftMenuItem4.setItemName(country1Name);
            leftMenuItem4.setItemId(country1CompIdStr);
            leftMenuQuickList.add(leftMenuItem4);
        }

        // Add country2
        String country2Name = pref.getString("country2_name", "");
        String country2CompIdStr = pref.getString("country2_competition_ids", "");
        if (!country2Name.isEmpty() && !country2CompIdStr.isEmpty())
        {
            LeftMenuItem leftMenuItem5 = new LeftMenuItem();
            leftMenuItem5.setItemNameEn("country2");
            leftMenuItem5.setItemName(country2Name);
            leftMenuItem5.setItemId(country2CompIdStr);
            leftMenuQuickList.add(leftMenuItem5);
        }

        return leftMenuQuickList;
    }


    /**
     * Favourite competitions for the top of the drawer, or an empty list when nothing is stored.
     */
    private ArrayList<LeftMenuItem> getFavouriteCompList()
    {
        SharedPreferences pref = getSharedPreferences("FBA", MODE_PRIVATE);


        Gson gson = new Gson();
        String json = pref.getString("favouriteCompList", "");

        Type type = new TypeToken<ArrayList<LeftMenuItem>>(){}.getType();

        ArrayList<LeftMenuItem> favouriteCompList = gson.fromJson(json, type);

        if (favouriteCompList == null)
        {
            favouriteCompList = new ArrayList<>();
        }
        return favouriteCompList;
    }


    /**
     * Map from a key to a list of menu items, rebuilt from JSON, or an empty map when nothing is
     * stored.
     */
    private HashMap<String, ArrayList<LeftMenuItem>> getLeftMenuMap()
    {
        SharedPreferences pref = getSharedPreferences("FBA", MODE_PRIVATE);

        Gson gson = new Gson();
        String json = pref.getString("leftMenuMap", "");

        Type type = new TypeToken<HashMap<String, ArrayList<LeftMenuItem>>>(){}.getType();

        HashMap<String, ArrayList<LeftMenuItem>> leftMenuMap = gson.fromJson(json, type);

        if (leftMenuMap == null)
        {
            leftMenuMap = new HashMap<String, ArrayList<LeftMenuItem>>();
        }
        return leftMenuMap;
    }


    /**
     * Returns a new list on every call. Callers assign it to the field, replacing the previous
     * object.
     */
    private ArrayList<Selection> getSelectionList()
    {
        SharedPreferences pref = getSharedPreferences("FBA", MODE_PRIVATE);

        Gson gson = new Gson();
        String json = pref.getString("selectionList", "");

        Type type = new TypeToken<ArrayList<Selection>>(){}.getType();

        ArrayList<Selection> selectionList = gson.fromJson(json, type);

        if (selectionList == null)
        {
            selectionList = new ArrayList<>();
        }
        return selectionList;
    }


    /**
     * Serialises the whole list with Gson under "selectionList". apply() updates the in-memory
     * preferences at once and writes to disk in the background, so a read right after sees the new
     * value.
     */
    private void saveSelectionList(ArrayList<Selection> selectionList)
    {
        SharedPreferences pref = getSharedPreferences("FBA", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        editor.putString("selectionList", gson.toJson(selectionList));
        editor.apply();
    }

    /**
     * Returns "" for a missing key, so callers get an empty string instead of null.
     */
    private String getSharedPreferenceString(String key)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("FBA", MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    private void saveSharedPreferenceString(String key, String value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("FBA", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Splits an "a/b" price on "/" and returns the part before the slash as a double. Input that
     * does not split into exactly two parts, such as "5" or "5/", returns 0. A non-numeric part
     * makes Double.valueOf throw NumberFormatException.
     */
    private double getNumerator(String fractional)
    {
        List<String> fractionList = Arrays.asList(fractional.split("/"));

        if (fractionList.size() == 2)
        {
            return Double.valueOf(fractionList.get(0).trim());
        }
        else
        {
            return 0;
        }
    }

    /**
     * Same split as getNumerator, returning the part after the slash, or 0 when the input is not
     * "a/b".
     */
    private double getDenominator(String fractional)
    {
        List<String> fractionList = Arrays.asList(fractional.split("/"));

        if (fractionList.size() == 2)
        {
            return Double.valueOf(fractionList.get(1).trim());
        }
        else
        {
            return 0;
        }
    }


    /**
     * Simple notice shown when a 13th pick is attempted. It can only be closed with OK.
     */
    private void showMaxSelectionAlertDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher); // Icon
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.max_selection)) // Message
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() // OK
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



    /**
     * Confirming clears the list and sets the bet string to "|", saving both. Then badge, buttons
     * and profit go back to the empty state without animation. Cancel leaves everything unchanged.
     */
    private void showDeleteAllSelectionsAlertDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher); // Icon
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.remove_all_selections)) // Message
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() // OK
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        selectionList.clear();
                        saveSelectionList(selectionList);

                        selectedBetStr = "|";
                        saveSharedPreferenceString("selectedBetStr", selectedBetStr);
                        adapter.setSelectedBetStr(selectedBetStr);
                        adapter.notifyDataSetChanged();

                        badgeTextView.setVisibility(View.GONE);
                        addToBetslipButton.setAlpha(disabledAddToBetslipButtonAlpha);
                        addToBetslipButton.setEnabled(false);
                        calculatorButton.setAlpha(disabledAddToBetslipButtonAlpha);
                        calculatorButton.setEnabled(false);

                        unitProfitTextView.setText("0.00");
                        unitProfit = 0;

                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() // Cancel
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



    /**
     * Multiplies (n + d) / d over each pick's fractional price and subtracts 1, giving the profit
     * per unit staked on all picks combined. For example, 1/2 then 3/1 gives 1.5, then 1.5 * 4 =
     * 6.0, minus 1 = 5.0. An empty list keeps 1.0 and returns 0. A price that does not split as
     * "a/b" gives 0/0, which is NaN and carries through the product.
     */
    private double calculateWinnings(ArrayList<Selection> selectionList)
    {
        double returnWinnings = 1.0d;

        for (int i = 0; i < selectionList.size(); i++)
        {
            Selection selection = selectionList.get(i);
            if (i == 0)
            {
                returnWinnings = (getNumerator(selection.getSelectedOddsFractional()) + getDenominator(selection.getSelectedOddsFractional())) / getDenominator(selection.getSelectedOddsFractional());
            }
            else
            {
                returnWinnings = (returnWinnings * (getNumerator(selection.getSelectedOddsFractional()) + getDenominator(selection.getSelectedOddsFractional()))) / getDenominator(selection.getSelectedOddsFractional());
            }
        }

        returnWinnings = returnWinnings -1;

        return returnWinnings;
    }


    /**
     * The dialog starts at three stars and takes no comment. It cannot be cancelled or dismissed
     * by touching outside, so one of its three buttons must be pressed.
     */
    private void showAppRate()
    {
        AppRatingDialog appRatingDialog = new AppRatingDialog.Builder().setPositiveButtonText(getString(R.string.submit))
                .setNegativeButtonText(getString(R.string.no_thanks))
                .setNeutralButtonText(getString(R.string.later))
                .setNoteDescriptions(Arrays.asList(getString(R.string.star_1_description), getString(R.string.star_2_description), getString(R.string.star_3_description), getString(R.string.star_4_description), getString(R.string.star_5_description)))
                .setDefaultRating(3)
                .setTitle(getString(R.string.app_rate_title))
                .setDescription(getString(R.string.app_rate_question))
                .setCommentInputEnabled(false)
                .setStarColor(R.color.starColor)
                .setTitleTextColor(R.color.colorGrey25)
                .setDescriptionTextColor(R.color.colorGrey50)
                .setNoteDescriptionTextColor(R.color.starColor)
                .setWindowAnimation(R.style.MyDialogFadeAnimation)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create(MatchListActivity.this);

        appRatingDialog.show();
    }

    @Override
    public void onPositiveButtonClicked(int rating, String s) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchListActivity")
                .setAction("Choose Submit for App Rate")
                .setLabel(String.valueOf(rating))
                .build());


        // Ratings of 4 or 5 lead to a prompt to open the store page, and the completed flag is
        // saved only when OK is pressed there. Lower ratings mark rating as completed at once, so
        // the dialog is not offered again.
        if (rating >= 4)
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.mipmap.ic_launcher); // Icon
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.rate_in_play_store)) // Message
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() // OK
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            saveSharedPreferenceString("appRateCompletedFlag", "Y");

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(getSharedPreferenceString("rateAppUrl")));
                            // setPackage limits the view intent to that one package, so only it
                            // can handle the stored rating URL.
                            i.setPackage("com.android.vending");
                            startActivity(i);
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        else
        {

            saveSharedPreferenceString("appRateCompletedFlag", "Y");
        }
    }

    /**
     * No Thanks marks rating as completed, which stops the dialog from appearing in any later
     * onCreate.
     */
    @Override
    public void onNegativeButtonClicked() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchListActivity")
                .setAction("Choose No Thanks for App Rate")
                .setLabel("")
                .build());

        saveSharedPreferenceString("appRateCompletedFlag", "Y");
    }

    @Override
    public void onNeutralButtonClicked() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MatchListActivity")
                .setAction("Choose Later for App Rate")
                .setLabel("")
                .build());


        // Later stores the current time, restarting the one-week wait checked in onCreate. The
        // launch-count condition must still hold as well.
        saveSharedPreferenceString("pressLaterDateStr", String.valueOf(System.currentTimeMillis()));
    }



    /**
     * Receives MessageEvent posts on the main thread and logs their message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.wtf("MyApp", "Triggered Message Event: " + event.message);

        event.message.equalsIgnoreCase("BackFromMatchDetailPage");
    }
}
