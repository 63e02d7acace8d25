/*
 * Tests run MainActivity's start-up against the local backend that AppTestSupport starts and
 * points the app at, and they wait on its background work by polling with
 * AppTestSupport.waitUntil. The normal path checks what start-up saves to the "FBA" preferences
 * and that it opens the match list. A second backend, built from a copy of the data with GB
 * restricted, gives the N dialog, and a lowered installed version gives the U dialog. The offline
 * case shows Retry and the network toast; pressing Retry once the backend is back finishes
 * start-up.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalneren.footballbettingapp.models.LeftMenuItem;
import com.jalneren.footballbettingapp.models.Market;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up through MainActivity: the use_flag branches and the Retry path. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startUpSavesMarketsMenuAndConfigThenOpensMatchList() throws Exception {
        // The backend must be up before setup(), which takes the activity through its lifecycle to
        // resumed.
        AppTestSupport.startBackend();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up finishes on background work, so the test polls; the helper only peeks, which
        // leaves the intent for the next line to take.
        waitForStartedActivity(main);
        Intent next = shadowOf(main).getNextStartedActivity();

        assertEquals(MatchListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        SharedPreferences prefs = main.getSharedPreferences("FBA", 0);
        // These values come from the backend's location answer and init data.
        assertEquals("GB", prefs.getString("countryCode", ""));
        assertEquals("https://www.appbackend.example/app/fba_api.php", prefs.getString("apiPath", ""));
        assertEquals("market://details?id=com.jalneren.footballbettingapp", prefs.getString("rateAppUrl", ""));
        assertEquals("Y", prefs.getString("betStatus", ""));

        // Markets are saved as a Gson list; the data holds five, and the one at index 1 has id
        // 981.
        ArrayList<Market> markets = new Gson().fromJson(prefs.getString("marketList", ""),
                new TypeToken<ArrayList<Market>>() {}.getType());
        assertEquals(5, markets.size());
        assertEquals("981", markets.get(1).getMarketId());
        assertEquals("40", prefs.getString("selectedMarketId", ""));
        assertEquals("Full Time Result", prefs.getString("selectedMarketName", ""));

        ArrayList<LeftMenuItem> groups = new Gson().fromJson(prefs.getString("leftMenuList", ""),
                new TypeToken<ArrayList<LeftMenuItem>>() {}.getType());
        assertEquals(5, groups.size());
        assertEquals("Spain", groups.get(1).getItemName());
        // Competitions are keyed by the strings "0", "1" and so on, so "1" goes with
        // groups.get(1), which is Spain, and holds two entries.
        HashMap<String, ArrayList<LeftMenuItem>> comps = new Gson().fromJson(prefs.getString("leftMenuMap", ""),
                new TypeToken<HashMap<String, ArrayList<LeftMenuItem>>>() {}.getType());
        assertEquals("Premier League", comps.get("0").get(0).getItemName());
        assertEquals(2, comps.get("1").size());

        // Opens the match list with the very intent MainActivity started.
        MatchListActivity list = AppTestSupport.openMatchList(next);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void restrictedLocationAndOldVersionStopAtADialog() throws Exception {
        AppTestSupport.startBackend();

        // N: the location (GB, from 127.0.0.1) is on the restricted list; OK only dismisses.
        File dataCopy = restrictedDataCopy();
        // Port 0 gives the restricted server a free port, so it does not clash with the default
        // backend.
        BackendServer restricted = BackendServer.start(0, dataCopy);
        MainActivity blocked;
        AlertDialog dialog;
        try {
            AppTestSupport.pointAppAt(restricted);
            blocked = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With null as the previous dialog, any showing dialog ends the wait.
            dialog = waitForDialog(null);
        } finally {
            AppTestSupport.startBackend();
            restricted.stop();
        }
        assertEquals(blocked.getString(R.string.location_restricted_message), dialogText(dialog, android.R.id.message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(notShowing(dialog));
        // OK only dismisses: no activity is started and Retry stays hidden.
        assertNull(shadowOf(blocked).getNextStartedActivity());
        assertEquals(View.GONE, blocked.findViewById(R.id.retry_button).getVisibility());

        // U: the installed version is below min_version; Update opens rateAppUrl in the Play Store.
        String packageName = AppTestSupport.context().getPackageName();
        // Robolectric's package manager now reports versionName 0.9, so the version the app sends
        // compares below the data's min_version and init answers U.
        shadowOf(AppTestSupport.context().getPackageManager()).getInternalMutablePackageInfo(packageName).versionName = "0.9";
        MainActivity outdated = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The restricted dialog stays the latest until the upgrade dialog appears, so it is passed
        // in to be skipped.
        AlertDialog upgrade = waitForDialog(dialog);
        assertEquals(outdated.getString(R.string.new_version_title), dialogText(upgrade, R.id.alertTitle));
        assertEquals(outdated.getString(R.string.new_version_message), dialogText(upgrade, android.R.id.message));
        assertEquals(outdated.getString(R.string.update), upgrade.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the Update click's startActivity be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(outdated).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalneren.footballbettingapp", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void serverDownShowsRetryWhichGoesOnOnceTheServerIsUp() throws Exception {
        AppTestSupport.startBackend();
        // Going offline before the activity is built makes its first requests fail.
        AppTestSupport.goOffline();

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View retry = main.findViewById(R.id.retry_button);
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return retry.getVisibility() == View.VISIBLE;
            }
        });
        // The backend is restored before Retry is pressed, so the retried start-up can reach it.
        AppTestSupport.startBackend();
        assertEquals(main.getString(R.string.network_busy_message), ShadowToast.getTextOfLatestToast());
        // The location call failed, so the locale's country stands in for it.
        assertEquals("GB", main.getSharedPreferences("FBA", 0).getString("countryCode", ""));
        assertNull(shadowOf(main).getNextStartedActivity());

        retry.performClick();
        // Retry hides itself at once, before the new start-up completes.
        assertEquals(View.GONE, retry.getVisibility());
        waitForStartedActivity(main);
        assertEquals(MatchListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A copy of the data whose restricted locations include GB. */
    private static File restrictedDataCopy() throws Exception {
        JsonObject data = AppTestSupport.data();
        // GB is added to settings.restricted_locations in the parsed data, and dataCopy writes the
        // result to a file the restricted server loads.
        data.getAsJsonObject("settings").getAsJsonArray("restricted_locations").add("GB");
        return AppTestSupport.dataCopy("restricted-backend", data);
    }

    private static void waitForStartedActivity(final MainActivity main) throws Exception {
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
    }

    private static AlertDialog waitForDialog(final AlertDialog previous) throws Exception {
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only when a dialog exists, is not the previous one (by identity)
                // and is showing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Callable<Boolean> notShowing(final AlertDialog dialog) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        };
    }

    private static String dialogText(AlertDialog dialog, int id) {
        // R.id.alertTitle is the support library's title view, while android.R.id.message is the
        // message view.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
