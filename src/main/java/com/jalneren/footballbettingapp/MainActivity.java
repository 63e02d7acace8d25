/*
 * Runs the startup sequence that prepares settings and menu data before handing over to the match
 * list screen. Three network calls run in a fixed chain: a location lookup whose country code is
 * stored, an init call whose reply fills the "FBA" shared preferences (including the api path) and
 * whose use_flag decides whether to go on, and an fbar1 call to that api path whose markets and
 * group/competition menu are serialized with Gson into the same preferences. Most data passes
 * between steps through that preferences file, read back with getSharedPreferences each time. Two
 * Boolean flags record which of the last two steps has succeeded, so the retry button resumes at
 * the first one still missing. Each step also sends Google Analytics events for its start, success
 * and failure.
 */
package com.jalneren.footballbettingapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalneren.footballbettingapp.models.LeftMenuItem;
import com.jalneren.footballbettingapp.models.Market;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Hidden on start and after each retry tap; only the error paths of the init and fbar1 calls
     * make it visible again, never the location call.
     */
    private Button retryButton;
    /**
     * Boxed Booleans that stay null until onCreate sets both to false; clickRetryButton unboxes
     * them, so it relies on onCreate having run first. loadInitDone becomes true only when init
     * returns use_flag Y, and loadFbar1Done only after the fbar1 reply has been fully parsed and
     * stored.
     */
    private Boolean loadInitDone, loadFbar1Done;
    /**
     * Analytics tracker taken from the application object in onCreate; every method here sends
     * events through it, so it must be set before loadLocationAPI starts the chain.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up the content view
        setContentView(R.layout.activity_main);

        // Retry button
        retryButton = findViewById(R.id.retry_button);
        retryButton.setVisibility(View.GONE);
        loadInitDone = loadFbar1Done = false;

        // Get the shared instance of the GA tracker
        FbaApplication application = (FbaApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Resets the selected competition id and name to empty strings on every creation of this
        // activity, so no competition choice stored by an earlier launch survives in the
        // preferences.
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("selectedCompId", "");
        editor.putString("selectedCompName", "");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see the reset.
        editor.apply();

        // Set the default Odds Format as Decimal
        String oddsFormat = getSharedPreferenceString("oddsFormat");
        // getSharedPreferenceString returns an empty string for a missing key, so the length test
        // is what detects that no format was stored; an odds format already chosen is left as it
        // is.
        if ((oddsFormat == null) || (oddsFormat.length() == 0))
            saveSharedPreferenceString("oddsFormat", "decimal");

        // Load the resources needed by the app like Location, Initialization, etc
        Log.d("MyApp", "XXX Start");
        // Only entry point of the startup chain: every outcome of the location call goes on to
        // loadInitAPI, which may in turn call loadFbar1, so nothing else is started here.
        loadLocationAPI();
        Log.d("MyApp", "XXX End");
    } // onCreate method

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MyApp", "onResume");
        // Sends a screen-view hit each time the activity comes to the foreground, not only when it
        // is created.
        mTracker.setScreenName("MainActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Resumes the chain at the first step that has not yet succeeded, because fbar1 needs the api
     * path that only a successful init stores. Example: init returned Y but fbar1 failed, so
     * loadInitDone is true and loadFbar1Done false, and only loadFbar1 runs again. If both flags
     * are true, a tap does nothing.
     */
    public void clickRetryButton(View view) {
        Log.d("MyApp", "Click Retry Button" + loadInitDone + loadFbar1Done);

        if (!loadInitDone) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Tap Retry Button for Init")
                    .build());

            Log.d("MyApp", "Click Retry Button - A");
            // Hiding the button before the request means it cannot be tapped again while this
            // attempt is pending; the failure callbacks show it again.
            retryButton.setVisibility(View.GONE);
            loadInitAPI();
        }
        else if (!loadFbar1Done) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Tap Retry Button for Fbar1")
                    .build());

            Log.d("MyApp", "Click Retry Button - B");
            retryButton.setVisibility(View.GONE);
            loadFbar1();
        }
    } // clickRetryButton method


    /**
     * Fetches markets and the group/competition menu from the api path stored by init, saves them,
     * then opens the match list and closes this screen; it is called from loadInitAPI on use_flag
     * Y and from the retry button once init has succeeded.
     */
    public void loadFbar1() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MainActivity")
                .setAction("Call fbar1")
                .build());

        // Cleared at the start of every attempt; it turns true only inside the success callback,
        // after all parsing and saving have finished.
        loadFbar1Done = false;

        try {
            // getPackageInfo can throw a checked NameNotFoundException, which, like any failure
            // while building the request, lands in the outer catch of this method.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            // Resources.getSystem() gives the device's system configuration rather than the app's,
            // so country and language come from the system locale, for example GB and en.
            String localeCountryCode = Resources.getSystem().getConfiguration().locale.getCountry();
            // Country code stored by saveLocation during loadLocationAPI; empty if nothing has
            // been stored.
            String locationCountryCode = getLocation();
            String languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();

            // Api path stored by loadInitAPI; init's apply() updates the in-memory preferences at
            // once, so a freshly received path is already seen on the first fbar1 call.
            String apiPath = getSharedPreferences("FBA", Context.MODE_PRIVATE).getString("apiPath", "");

            Log.d("MyApp", "LoadFbar1");
            Log.d("MyApp", "versionName - " + versionName);
            Log.d("MyApp", "localeCountryCode - " + localeCountryCode);
            Log.d("MyApp", "locationCountryCode - " + locationCountryCode);
            Log.d("MyApp", "languageCode - " + languageCode);
            Log.d("MyApp", "xxx");
            Log.d("MyApp", apiPath);
            Log.d("MyApp", "xxx");

            // Posts to the server-chosen api path with function fbar1, asking for both markets and
            // competitions; the listener callbacks run later, after this method has returned.
            AndroidNetworking.post(apiPath)
                    .addBodyParameter("function", "fbar1")
                    .addBodyParameter("version", versionName)
                    .addBodyParameter("locale", localeCountryCode)
                    .addBodyParameter("location", locationCountryCode)
                    .addBodyParameter("lang_code", languageCode)
                    .addBodyParameter("include_market", "Y")
                    .addBodyParameter("include_competition", "Y")
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("MyApp", "onResponse Start");
                            try {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("MainActivity")
                                        .setAction("Call fbar1 Success")
                                        .build());

                                // Process the Markets
                                JSONArray fbarMList = response.getJSONArray("fbarMList");
                                ArrayList<Market> marketList = new ArrayList<Market>();
                                if (fbarMList != null) {
                                    if (fbarMList.length() > 0) {
                                        for (int j = 0; j < fbarMList.length(); j++) {
                                            JSONObject fbarMList_rec = (JSONObject)fbarMList.get(j);

                                            Market marketItem = new Market();
                                            // Each market record must carry mid, m and men;
                                            // getString throws on a missing key, so one incomplete
                                            // record rejects the whole reply.
                                            marketItem.setMarketId(fbarMList_rec.getString("mid"));
                                            marketItem.setMarketName(fbarMList_rec.getString("m"));
                                            marketItem.setMarketNameEn(fbarMList_rec.getString("men"));

                                            // Add the Market to the Market List
                                            marketList.add(marketItem);
                                        } // for
                                    } // if fbarMList.length()
                                } // if fbarMList

                                // Save the list in Shared Preferences as JSON
                                saveMarketList(marketList);

                                // Save the First Market as the Selected Market
                                String selectedMarketId = getSharedPreferenceString("selectedMarketId");
                                String selectedMarketName = getSharedPreferenceString("selectedMarketName");
                                // A market chosen on an earlier launch is kept; a default is
                                // picked only when the stored id or name is empty. Example:
                                // nothing stored and the first record has mid 7 and m X, so 7 and
                                // X are saved; with an empty market list the fixed fallback pair
                                // below is saved instead.
                                if ((selectedMarketId == null) || (selectedMarketName == null) || (selectedMarketId.length() == 0) || (selectedMarketName.length() == 0)) {
                                    if (marketList.size() > 0) {
                                        Market defaultMarket = marketList.get(0);
                                        selectedMarketId = defaultMarket.getMarketId();
                                        selectedMarketName = defaultMarket.getMarketName();
                                    }
                                    else {
                                        // Fixed fallback id and name, used only when the server
                                        // sent no markets.
                                        selectedMarketId = "40";
                                        selectedMarketName = "Full Time Result";
                                    }

                                    saveSharedPreferenceString("selectedMarketId", selectedMarketId);
                                    saveSharedPreferenceString("selectedMarketName", selectedMarketName);
                                }

                                // Process the Groups and Competitions
                                JSONArray fbarCGList = response.getJSONArray("fbarCGList");
                                // Groups go into a flat list, while each group's competitions are
                                // kept in a separate map keyed by that group's id.
                                ArrayList<LeftMenuItem> leftMenuList = new ArrayList<LeftMenuItem>();
                                HashMap<String,ArrayList<LeftMenuItem>> leftMenuMap = new HashMap<String, ArrayList<LeftMenuItem>>();

                                if (fbarCGList != null) {
                                    if (fbarCGList.length() > 0) {
                                        for (int i = 0; i < fbarCGList.length(); i++) {
                                            JSONObject fbarCGList_rec = (JSONObject)fbarCGList.get(i);

                                            // Construct the Left Menu Item (Group)
                                            // Add as first level Category record
                                            LeftMenuItem leftMenuItem = new LeftMenuItem();
                                            // A group's id is its position in fbarCGList, so the
                                            // first group gets 0 and the third gets 2; the same id
                                            // is the key of its competitions in leftMenuMap, so
                                            // ids change if the server reorders groups.
                                            leftMenuItem.setItemId(String.valueOf(i));
                                            leftMenuItem.setItemName(fbarCGList_rec.getString("g"));
                                            leftMenuItem.setItemNameEn(fbarCGList_rec.getString("gen"));
                                            leftMenuItem.setItemImage(fbarCGList_rec.getString("gf"));
                                            // Type G marks a group row and C a competition row;
                                            // groups start with expand flag N while competitions
                                            // get an empty one.
                                            leftMenuItem.setItemType("G");
                                            leftMenuItem.setItemExpand("N");
                                            leftMenuItem.setDisplayFlag("");

                                            // Add the Group to the Left Menu List
                                            leftMenuList.add(leftMenuItem);

                                            // 2nd level (Competition records)
                                            JSONArray comp = fbarCGList_rec.getJSONArray("comp");
                                            ArrayList<LeftMenuItem> compLeftMenuList = new ArrayList<LeftMenuItem>();
                                            if (comp != null) {
                                                if (comp.length() > 0) {
                                                    for (int j = 0; j < comp.length(); j++) {
                                                        JSONObject comp_rec = (JSONObject)comp.get(j);

                                                        LeftMenuItem compLeftMenuItem = new LeftMenuItem();
                                                        // Competitions take the server's cid as their id,
                                                        // unlike groups, which take their list position.
                                                        compLeftMenuItem.setItemId(comp_rec.getString("cid"));
                                                        compLeftMenuItem.setItemName(comp_rec.getString("c"));
                                                        compLeftMenuItem.setItemNameEn(comp_rec.getString("cen"));
                                                        compLeftMenuItem.setItemImage(comp_rec.getString("cf"));
                                                        compLeftMenuItem.setItemType("C");
                                                        compLeftMenuItem.setItemExpand("");
                                                        compLeftMenuItem.setDisplayFlag("");

                                                        compLeftMenuList.add(compLeftMenuItem);
                                                    }

                                                    // Add the Left Menu Item to the Map
                                                    leftMenuMap.put(leftMenuItem.getItemId(), compLeftMenuList);
                                                }
                                            }
                                        } // for
                                    } // if fbarCGList.length()
                                } // if fbarCGList

                                // Save the list in Shared Preferences as JSON
                                saveLeftMenuItemList(leftMenuList);
                                // Both menu structures are written only after every group has been
                                // parsed, so a parse failure leaves the previously stored menu as
                                // it was, although the market list above has already been
                                // replaced.
                                saveLeftMenuMap(leftMenuMap);

                                // Set the flag to indicate that the load was successful
                                loadFbar1Done = true;

                                // Call the Match List activity
                                Intent intent = new Intent(MainActivity.this, MatchListActivity.class);
                                // The match list starts only after every preference above is in
                                // memory; finish() then takes this screen off the back stack, so
                                // going back from the match list does not return here.
                                startActivity(intent);

                                // Now that the Match List activity has been opened, transition this activity out
                                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                                // Close this activity
                                finish();
                            }
                            catch (Exception ex) {
                                // Reached on any parse or storage failure in the reply; the
                                // exception message becomes the event label, and loadFbar1Done
                                // stays false, so a retry tap runs only fbar1 again.
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("MainActivity")
                                        .setAction("Call fbar1 Failed")
                                        .setLabel(ex.getLocalizedMessage())
                                        .build());

                                retryButton.setVisibility(View.VISIBLE);
                                Toast.makeText(MainActivity.this, getString(R.string.internal_error_message), Toast.LENGTH_SHORT).show();
                                Log.d("MyApp", "onResponse Exception");
                            }

                            Log.d("MyApp", "onResponse end");
                        }
                        @Override
                        public void onError(ANError error) {
                            // Failure reported by the networking library; shows the network busy
                            // message rather than the internal error one, with the same retry
                            // path.
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MainActivity")
                                    .setAction("Call fbar1 Failed")
                                    .setLabel(error.getLocalizedMessage())
                                    .build());

                            retryButton.setVisibility(View.VISIBLE);
                            Toast.makeText(MainActivity.this, getString(R.string.network_busy_message), Toast.LENGTH_SHORT).show();
                            Log.d("MyApp", "LoadFbar1 onError" + error.getMessage());
                        }
                    });
        }
        catch (Exception ex) {
            // Catches failures before any request is sent, such as getPackageInfo throwing; the
            // same event and retry path apply.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Call fbar1 Failed")
                    .setLabel(ex.getLocalizedMessage())
                    .build());

            retryButton.setVisibility(View.VISIBLE);
            Toast.makeText(MainActivity.this, getString(R.string.internal_error_message), Toast.LENGTH_SHORT).show();
        }
    } // loadFbar1 method


    /**
     * Fetches the app's remote settings, stores them in preferences and branches on use_flag; it
     * is called by each outcome of loadLocationAPI and by the retry button while loadInitDone is
     * false.
     */
    public void loadInitAPI() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MainActivity")
                .setAction("Call initAPI")
                .build());

        // Cleared first so that a failure anywhere below leaves the retry button pointing back at
        // this call.
        loadInitDone = false;

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            String localeCountryCode = Resources.getSystem().getConfiguration().locale.getCountry();
            // Reads the country saved by loadLocationAPI, which always calls saveLocation before
            // calling this method during startup.
            String locationCountryCode = getLocation();
            String languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();

            Log.d("MyApp", "LoadInitAPI");
            Log.d("MyApp", "versionName - " + versionName);
            Log.d("MyApp", "localeCountryCode - " + localeCountryCode);
            Log.d("MyApp", "locationCountryCode - " + locationCountryCode);
            Log.d("MyApp", "languageCode - " + languageCode);
            Log.d("MyApp", "xxx");

            // Fixed endpoint, unlike fbar1, whose address comes from this call's api_path; no
            // function parameter is sent here.
            AndroidNetworking.post("https://www.appbackend.example/app/fba_android.php")
                    .addBodyParameter("version", versionName)
                    .addBodyParameter("locale", localeCountryCode)
                    .addBodyParameter("location", locationCountryCode)
                    .addBodyParameter("lang_code", languageCode)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Logged as a success as soon as a JSON object arrives, before any
                            // field is checked, so a reply that later fails parsing records both a
                            // success and a failure event.
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MainActivity")
                                    .setAction("Call initAPI Success")
                                    .build());

                            try {
                                // use_flag - Y N U
                                String useFlag = response.getString("use_flag");
                                String apiPath = response.getString("api_path");
                                String contactEmail = response.getString("contact_email");
                                String teamLogoFlag = response.getString("team_logo_flag");
                                String teamLogoPrefix = response.getString("team_logo_prefix");
                                String countryFlagPrefix = response.getString("country_flag_prefix");
                                String gambleawareFlag = response.getString("gambleaware_flag");
                                String gambleawareText = response.getString("gambleaware_text");
                                String gambleawareUrl = response.getString("gambleaware_url");
                                String marketsWithOddsHistory = response.getString("markets_with_odds_history");
                                String betStatus = response.getString("bet_status");
                                String bet365BetslipUrl = response.getString("bet365_betslip_url");
                                String bet365OddsUrl = response.getString("bet365_odds_url");
                                String bet365JoinUrl = response.getString("bet365_join_url");
                                String bet365JoinFlag = response.getString("bet365_join_flag");
                                String bannerFlag = response.getString("banner_flag");
                                String rateAppUrl = response.getString("rate_app_url");
                                String bet365FtgUrl = response.getString("bet365_ftg_url");

                                // One editor collects every write below, and a single apply()
                                // commits them together.
                                SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();

                                // Name and Competition Ids are saved in pairs
                                try {
                                    // The four quick-list pairs are blanked first so that a pair
                                    // absent from this reply keeps no value from an earlier
                                    // launch; the blanks are committed even when quick_list itself
                                    // is missing or malformed.
                                    editor.putString("euro_elite_name", "");
                                    editor.putString("euro_elite_competition_ids", "");
                                    editor.putString("the_americas_name", "");
                                    editor.putString("the_americas_competition_ids", "");
                                    editor.putString("country1_name", "");
                                    editor.putString("country1_competition_ids", "");
                                    editor.putString("country2_name", "");
                                    editor.putString("country2_competition_ids", "");

                                    // quick_list is optional: a missing key or a bad record throws
                                    // into the empty catch below, which keeps the pairs written so
                                    // far and lets the rest of init go on.
                                    JSONArray quickListJsonArray = response.getJSONArray("quick_list");
                                    if (quickListJsonArray != null)
                                        if (quickListJsonArray.length() > 0)
                                            for (int ql = 0; ql < quickListJsonArray.length(); ql++) {

                                                JSONObject quickListRecord = (JSONObject) quickListJsonArray.get(ql);

                                                String type = quickListRecord.getString("type");
                                                String name = quickListRecord.getString("name");
                                                String competitionIds = quickListRecord.getString("competition_ids");

                                                // type is matched ignoring case, an unknown type is
                                                // skipped, and a repeated type overwrites the
                                                // earlier one, so the last record of each type wins.
                                                if ("euro_elite".equalsIgnoreCase(type)) {
                                                    editor.putString("euro_elite_name", name);
                                                    editor.putString("euro_elite_competition_ids", competitionIds);
                                                }
                                                else if ("the_americas".equalsIgnoreCase(type)) {
                                                    editor.putString("the_americas_name", name);
                                                    editor.putString("the_americas_competition_ids", competitionIds);
                                                }
                                                else if ("country1".equalsIgnoreCase(type)) {
                                                    editor.putString("country1_name", name);
                                                    editor.putString("country1_competition_ids", competitionIds);
                                                }
                                                else if ("country2".equalsIgnoreCase(type)) {
                                                    editor.putString("country2_name", name);
                                                    editor.putString("country2_competition_ids", competitionIds);
                                                }
                                            }
                                }
                                catch (Exception ex) {
                                    // Intentionally Left Blank
                                }

                                // Each setting is written only when non-empty, so an empty value
                                // in the reply keeps whatever was stored before; for example, an
                                // empty api_path leaves the previous apiPath for fbar1 to use.
                                if ((useFlag != null) && (useFlag.length() > 0)) editor.putString("useFlag", useFlag);
                                if ((apiPath != null) && (apiPath.length() > 0)) editor.putString("apiPath", apiPath);
                                if ((contactEmail != null) && (contactEmail.length() > 0)) editor.putString("contactEmail", contactEmail);
                                if ((teamLogoFlag != null) && (teamLogoFlag.length() > 0)) editor.putString("teamLogoFlag", teamLogoFlag);
                                if ((teamLogoPrefix != null) && (teamLogoPrefix.length() > 0)) editor.putString("teamLogoPrefix", teamLogoPrefix);
                                if ((countryFlagPrefix != null) && (countryFlagPrefix.length() > 0)) editor.putString("countryFlagPrefix", countryFlagPrefix);
                                if ((gambleawareFlag != null) && (gambleawareFlag.length() > 0)) editor.putString("gambleawareFlag", gambleawareFlag);
                                if ((gambleawareText != null) && (gambleawareText.length() > 0)) editor.putString("gambleawareText", gambleawareText);
                                if ((gambleawareUrl != null) && (gambleawareUrl.length() > 0)) editor.putString("gambleawareUrl", gambleawareUrl);
                                if ((marketsWithOddsHistory != null) && (marketsWithOddsHistory.length() > 0)) editor.putString("marketsWithOddsHistory", marketsWithOddsHistory);
                                if ((betStatus != null) && (betStatus.length() > 0)) editor.putString("betStatus", betStatus);
                                if ((bet365BetslipUrl != null) && (bet365BetslipUrl.length() > 0)) editor.putString("bet365BetslipUrl", bet365BetslipUrl);
                                if ((bet365OddsUrl != null) && (bet365OddsUrl.length() > 0)) editor.putString("bet365OddsUrl", bet365OddsUrl);
                                if ((bet365JoinUrl != null) && (bet365JoinUrl.length() > 0)) editor.putString("bet365JoinUrl", bet365JoinUrl);
                                if ((bet365JoinFlag != null) && (bet365JoinFlag.length() > 0)) editor.putString("bet365JoinFlag", bet365JoinFlag);
                                if ((bannerFlag != null) && (bannerFlag.length() > 0)) editor.putString("bannerFlag", bannerFlag);
                                if ((rateAppUrl != null) && (rateAppUrl.length() > 0)) editor.putString("rateAppUrl", rateAppUrl);
                                if ((bet365FtgUrl != null) && (bet365FtgUrl.length() > 0)) editor.putString("bet365FtgUrl", bet365FtgUrl);

                                // apply() updates the in-memory preferences at once, which lets
                                // loadFbar1 read the new apiPath right below while the disk write
                                // is still pending.
                                editor.apply();

                                // Only Y counts as a finished init; N, U or any other value leaves
                                // it false, so a retry tap would repeat this call.
                                loadInitDone = (useFlag != null) && useFlag.equalsIgnoreCase("Y");
                                // use_flag picks the next step, ignoring case, so y acts like Y: Y
                                // goes on to fbar1, N shows the location restriction dialog, U
                                // shows the upgrade dialog, and any other value shows the retry
                                // button with the internal error message.
                                if ((useFlag != null) && (useFlag.equalsIgnoreCase("Y"))) loadFbar1();
                                else {
                                    if ((useFlag != null) && (useFlag.equalsIgnoreCase("N"))) showLocationRestrictedAlertDialog();
                                    else {
                                        if ((useFlag != null) && (useFlag.equalsIgnoreCase("U"))) showUpgradeAlertDialog();
                                        else {
                                            retryButton.setVisibility(View.VISIBLE);
                                            Toast.makeText(MainActivity.this, getString(R.string.internal_error_message), Toast.LENGTH_SHORT).show();
                                        }   // else - U
                                    }   // else - N
                                }   //else - Y
                            }
                            catch (Exception ex) {
                                // Reached when a required field is missing or the branch above
                                // throws; after a field failure loadInitDone is still false, so
                                // retry repeats this call.
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("MainActivity")
                                        .setAction("Call initAPI Failed")
                                        .setLabel(ex.getLocalizedMessage())
                                        .build());

                                retryButton.setVisibility(View.VISIBLE);
                                Toast.makeText(MainActivity.this, getString(R.string.internal_error_message), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            // Failure reported by the networking library; shows the network busy
                            // message rather than the internal error one.
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MainActivity")
                                    .setAction("Call initAPI Failed")
                                    .setLabel(error.getLocalizedMessage())
                                    .build());

                            retryButton.setVisibility(View.VISIBLE);
                            Toast.makeText(MainActivity.this, getString(R.string.network_busy_message), Toast.LENGTH_SHORT).show();
                            Log.d("MyApp", "LoadInitAPI onError" + error.getLocalizedMessage());
                        }
                    });
        }
        catch (Exception ex) {
            // Covers failures before the request is sent, such as getPackageInfo throwing.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Call initAPI Failed")
                    .setLabel(ex.getLocalizedMessage())
                    .build());

            retryButton.setVisibility(View.VISIBLE);
            Toast.makeText(MainActivity.this, getString(R.string.internal_error_message), Toast.LENGTH_SHORT).show();
        }
    } // loadInitAPI method


    /**
     * Asks an external JSON service for the device's country and saves it, then moves on to
     * loadInitAPI whether the lookup succeeded, lacked a country code or failed outright; this
     * step has no retry flag of its own.
     */
    public void loadLocationAPI() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MainActivity")
                .setAction("Call locationAPI")
                .build());

        // No body parameters are added; only the countryCode field of the reply is used.
        AndroidNetworking.post("http://ip-api.com/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("MainActivity")
                                .setAction("Call locationAPI Success")
                                .build());

                        // A reply without countryCode is handled like a network failure: an empty
                        // location is saved and init still runs, returning early so the normal
                        // save below is skipped.
                        String countryCode;
                        try {
                            // Get the Country Code
                            countryCode = response.getString("countryCode");
                        }
                        catch (Exception ex) {
                            // Save an empty Location
                            saveLocation("");
                            loadInitAPI();
                            return;
                        }

                        // Save the Location
                        saveLocation(countryCode);
                        // saveLocation runs before loadInitAPI so that init's getLocation reads
                        // this country code.
                        loadInitAPI();
                    }
                    @Override
                    public void onError(ANError error) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("MainActivity")
                                .setAction("Call locationAPI Failed")
                                .setLabel(error.getLocalizedMessage())
                                .build());

                        // Save an empty Location
                        saveLocation("");
                        // Failure does not stop startup; saveLocation puts the system locale's
                        // country in place of the empty value.
                        loadInitAPI();
                    }
                });
    } // loadLocationAPI method


    /**
     * Shown when init returns U; the dialog cannot be cancelled and offers only an update button.
     */
    private void showUpgradeAlertDialog() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MainActivity")
                .setAction("Show Upgrade Alert")
                .build());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle(getString(R.string.new_version_title));
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(getString(R.string.new_version_message)).setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the rateAppUrl saved by init, with the intent limited to the
                // com.android.vending package so that app handles it instead of a chooser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getSharedPreferenceString("rateAppUrl")));
                browserIntent.setPackage("com.android.vending");
                startActivity(browserIntent);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    } // showUpgradeAlertDialog method


    /**
     * Shown when init returns N; the dialog cannot be cancelled, and its only button just closes
     * it.
     */
    private void showLocationRestrictedAlertDialog() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MainActivity")
                .setAction("Show Location Restricted Alert")
                .build());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(getString(R.string.location_restricted_message)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    } // showLocationRestrictedAlertDialog method


    /**
     * An empty or null location falls back to the system locale's country, so countryCode is
     * stored empty only when that locale has no country either. Example: empty input on a device
     * set to en_GB stores GB.
     */
    private void saveLocation (String location) {
        String countryCode = "";
        if ((location == null) || (location.length() == 0))
            countryCode = Resources.getSystem().getConfiguration().locale.getCountry();
        else countryCode = location;

        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("countryCode", countryCode);
        editor.apply();
    } // saveLocation method


    /**
     * Returns an empty string when saveLocation has not run yet.
     */
    private String getLocation() {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        return settings.getString("countryCode", "");
    } // getLocation method


    /**
     * Gson turns the list into one JSON string stored under marketList; any reader must use the
     * same key and element type to get Market objects back.
     */
    private void saveMarketList (ArrayList<Market> marketList) {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("marketList", new Gson().toJson(marketList));
        editor.apply();
    } // saveMarketList method


    private ArrayList<Market> getMarketList() {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        String marketListString = settings.getString("marketList", "");
        // A TypeToken keeps the ArrayList<Market> element type that erasure would drop, so Gson
        // builds Market objects instead of generic maps; Gson returns null for the empty string a
        // missing key yields, which the fallback below turns into an empty list.
        Type listType = new TypeToken<ArrayList<Market>>() {}.getType();
        ArrayList<Market> marketList = new Gson().fromJson(marketListString, listType);

        // If null, create a new empty array list
        if (marketList == null) marketList = new ArrayList<Market>();

        return marketList;
    } // getMarketList method


    private void saveLeftMenuItemList (ArrayList<LeftMenuItem> leftMenuList) {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Only the group rows are stored under this key; their competitions live separately under
        // leftMenuMap.
        editor.putString("leftMenuList", new Gson().toJson(leftMenuList));
        editor.apply();
    } // saveLeftMenuItemList method


    private ArrayList<LeftMenuItem> getLeftMenuItemList() {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        String leftMenuListString = settings.getString("leftMenuList", "");
        Type listType = new TypeToken<ArrayList<LeftMenuItem>>() {}.getType();
        ArrayList<LeftMenuItem> leftMenuList = new Gson().fromJson(leftMenuListString, listType);

        // If null, create a new empty array list
        if (leftMenuList == null) leftMenuList = new ArrayList<LeftMenuItem>();

        return leftMenuList;
    } // getLeftMenuItemList method


    private void saveLeftMenuMap (HashMap<String,ArrayList<LeftMenuItem>> leftMenuMap) {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Keys are the group position strings from loadFbar1, such as 0 and 2, so this map lines
        // up with leftMenuList only for the reply that produced both.
        editor.putString("leftMenuMap", new Gson().toJson(leftMenuMap));
        editor.apply();
    } // saveLeftMenuMap method


    private HashMap<String,ArrayList<LeftMenuItem>> getLeftMenuMap() {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        String leftMenuMapString = settings.getString("leftMenuMap", "");
        // The map type token restores both the String keys and the LeftMenuItem lists inside each
        // value.
        Type mapType = new TypeToken<HashMap<String,ArrayList<LeftMenuItem>>>() {}.getType();
        HashMap<String,ArrayList<LeftMenuItem>> leftMenuMap = new Gson().fromJson(leftMenuMapString, mapType);

        // If null, create a new empty HashMap
        if (leftMenuMap == null) leftMenuMap = new HashMap<String,ArrayList<LeftMenuItem>>();

        return leftMenuMap;
    } // getLeftMenuMap method


    private void saveFavouriteCompList (ArrayList<LeftMenuItem> favouriteCompList) {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("favouriteCompList", new Gson().toJson(favouriteCompList));
        editor.apply();
    } // saveFavouriteCompList method


    /**
     * Returns an empty string for a missing key, so callers treat an empty result as not set.
     */
    private String getSharedPreferenceString(String key) {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        return settings.getString(key, "");
    } // getSharedPreferenceString method


    /**
     * apply() makes the value visible to later reads in this process at once, before the disk
     * write finishes.
     */
    private void saveSharedPreferenceString(String key, String value) {
        SharedPreferences settings = getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    } // saveSharedPreferenceString method

} // MainActivity class
