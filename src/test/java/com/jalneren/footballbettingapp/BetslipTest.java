/*
 * Drives the real match list against the stub backend and checks the betslip state it keeps. That
 * state is the odds-button backgrounds and colours, the badge count, the unit profit, whether the
 * betslip and calculator buttons are enabled, and the two preference keys selectionList and
 * selectedBetStr. Each test starts the app fresh through AppTestSupport and taps odds buttons
 * found by counting match rows. After each tap it lets the main looper run, so that animations and
 * dialogs settle before the asserts. The last two tests follow the add-to-betslip dialog and the
 * bookmaker URL it opens.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalneren.footballbettingapp.models.Selection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The betslip built by odds taps on the match list, and the add-to-betslip link. */
@RunWith(RobolectricTestRunner.class)
public class BetslipTest {

    @Test
    public void oddsTapSelectsOutcomeAndDeleteClearsBetslip() throws Exception {
        // The rest of this test depends on the stub data giving the first match's home odds as
        // 1.30.
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        Button home = odds(list, 0, R.id.buttonOdds1);
        assertEquals("1.30", home.getText().toString());

        tap(home);
        // The button is looked up again after each change, because rebinding may put the row into
        // a different view holder.
        home = odds(list, 0, R.id.buttonOdds1);
        assertEquals(R.drawable.odds_button_selected, background(home));
        assertEquals(ContextCompat.getColor(list, R.color.colorWhite), home.getCurrentTextColor());
        assertEquals("1", text(list, R.id.badgeTextView));
        assertEquals(View.VISIBLE, list.findViewById(R.id.badgeTextView).getVisibility());
        // For one selection, unit profit is the decimal odds minus the 1 staked: 1.30 - 1 = 0.30.
        assertEquals("0.30", text(list, R.id.unitProfit));
        assertEnabled(list, true);

        tap(list.findViewById(R.id.deleteButton));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.remove_all_selections), message(dialog));
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        // The adapter is re-read after the delete, so this checks the rebound row and not the old
        // view.
        home = odds(list, 0, R.id.buttonOdds1);
        assertEquals(R.drawable.odds_button, background(home));
        assertEquals(View.GONE, list.findViewById(R.id.badgeTextView).getVisibility());
        assertEquals("0.00", text(list, R.id.unitProfit));
        assertEnabled(list, false);
        // An empty betslip is stored as the JSON empty array, not removed from the preferences.
        assertEquals("[]", prefs(list).getString("selectionList", ""));
    }

    @Test
    public void anotherOutcomeOfTheSameMatchReplacesAndSecondTapRemoves() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();

        tap(odds(list, 0, R.id.buttonOdds1));
        tap(odds(list, 1, R.id.buttonOdds2));
        assertEquals("2", text(list, R.id.badgeTextView));
        // A second outcome of the same match replaces the first instead of adding to it. The count
        // stays 2, and the new id moves to the end of selectedBetStr, after 1002002.
        tap(odds(list, 0, R.id.buttonOdds3));
        assertEquals("2", text(list, R.id.badgeTextView));
        assertEquals(R.drawable.odds_button, background(odds(list, 0, R.id.buttonOdds1)));
        assertEquals(R.drawable.odds_button_selected, background(odds(list, 0, R.id.buttonOdds3)));
        assertEquals("|1002002|1001003|", prefs(list).getString("selectedBetStr", ""));
        // 4/1 and 11/1: 5 * 12 - 1
        assertEquals("59.00", text(list, R.id.unitProfit));

        tap(odds(list, 0, R.id.buttonOdds3));
        assertEquals(R.drawable.odds_button, background(odds(list, 0, R.id.buttonOdds3)));
        assertEquals("1", text(list, R.id.badgeTextView));
        // Only 1002002 at 4/1 is left, so the profit is (4 + 1) - 1 = 4.00.
        assertEquals("4.00", text(list, R.id.unitProfit));
        tap(odds(list, 1, R.id.buttonOdds2));
        // Removing the last selection hides the badge instead of showing 0.
        assertEquals(View.GONE, list.findViewById(R.id.badgeTextView).getVisibility());
        assertEnabled(list, false);
    }

    @Test
    public void thirteenthSelectionShowsMaxSelectionDialog() throws Exception {
        ActivityController<MatchListActivity> controller = AppTestSupport.startAppToMatchListController();
        MatchListActivity list = controller.get();
        // 12 selections of later days, saved as the app saves them, then back on the list.
        ArrayList<Selection> twelve = new ArrayList<>();
        String betStr = "|";
        // Matches 1015 to 1026 give twelve ids, each ending in 001, so betStr ends up as
        // |1015001|...|1026001|.
        for (int mid = 1015; mid <= 1026; mid++) {
            Selection selection = new Selection();
            selection.setMatchId(String.valueOf(mid));
            selection.setSelectedOddsId(mid + "001");
            selection.setSelectedOddsFractional("1/1");
            twelve.add(selection);
            betStr += mid + "001|";
        }
        prefs(list).edit().putString("selectionList", new Gson().toJson(twelve)).putString("selectedBetStr", betStr).commit();
        // Pause and resume make the list read the stored selections again; the badge check shows
        // it read all 12.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", text(list, R.id.badgeTextView));

        // Match 1001 is not among the twelve, so this tap would be the thirteenth selection and is
        // refused.
        tap(odds(list, 0, R.id.buttonOdds1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(list.getString(R.string.max_selection), message(dialog));
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("12", text(list, R.id.badgeTextView));
        // After the dialog closes, the refused outcome stays unselected and is not written to
        // selectedBetStr.
        assertEquals(R.drawable.odds_button, background(odds(list, 0, R.id.buttonOdds1)));
        assertFalse(prefs(list).getString("selectedBetStr", "").contains("|1001001|"));
    }

    @Test
    public void addToBetslipAsksFirstThenOpensBetslipWithSelections() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        tap(odds(list, 0, R.id.buttonOdds1));

        tap(list.findViewById(R.id.addToBetslipButton));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.ftg_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(list.getString(R.string.register_now), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(list.getString(R.string.have_account_already), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(list.getString(R.string.later), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Later skips registration and goes straight to the betslip URL built from the selection.
        tap(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));

        Intent betslip = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, betslip.getAction());
        // Each selection is sent as odds id, then ~, then fractional odds, even though decimal
        // odds are shown. ot=2 goes with the default format, while the fractional-format test gets
        // ot=1.
        assertEquals("http://www.bookmaker.example/betslip/add?bs=1001001~3/10&ot=2", betslip.getDataString());
    }

    @Test
    public void registerNowThenHaveAccountThenNoPromptWithFractionalOdds() throws Exception {
        AppTestSupport.context().getSharedPreferences("FBA", 0).edit().putString("oddsFormat", "fractional").commit();
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        tap(odds(list, 0, R.id.buttonOdds1));
        tap(odds(list, 1, R.id.buttonOdds3));
        // Selections are joined by | in the order they were chosen.
        String url = "http://www.bookmaker.example/betslip/add?bs=1001001~3/10|1002003~4/1&ot=1";

        tap(list.findViewById(R.id.addToBetslipButton));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("http://www.bookmaker.example/register", shadowOf(list).getNextStartedActivity().getDataString());
        // Register now opens only the register page, not the betslip as well.
        assertNull(shadowOf(list).getNextStartedActivity());

        tap(list.findViewById(R.id.addToBetslipButton));
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // The prompt still shows after Register now; Have account opens the betslip URL.
        tap(second.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(url, shadowOf(list).getNextStartedActivity().getDataString());

        tap(list.findViewById(R.id.addToBetslipButton));
        // After Have account, no new prompt is shown: the latest dialog is the one already
        // dismissed, and the betslip opens directly.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(url, shadowOf(list).getNextStartedActivity().getDataString());
    }

    /** The odds button of the n-th match row (0-based), scrolled into view. */
    private static Button odds(MatchListActivity list, int n, int buttonId) {
        RecyclerView rows = list.findViewById(R.id.matchListRecyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // n counts down only on match rows (view type 3), so n = 0 picks the first match even
            // when date, competition or banner rows come before it.
            if (rows.getAdapter().getItemViewType(i) == 3 && n-- == 0) {
                rows.scrollToPosition(i);
                // Idling lets the RecyclerView lay out the scrolled rows; without it,
                // findViewHolderForAdapterPosition can return null.
                shadowOf(Looper.getMainLooper()).idle();
                return rows.findViewHolderForAdapterPosition(i).itemView.findViewById(buttonId);
            }
        }
        throw new AssertionError("no such match row");
    }

    /** Clicks and lets the main looper run past the 500 ms profit animation. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static int background(Button button) {
        // The Robolectric shadow tells which drawable resource the background was created from, so
        // the selected state can be compared by resource id.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(MatchListActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    private static void assertEnabled(MatchListActivity list, boolean enabled) {
        for (int id : new int[]{R.id.addToBetslipButton, R.id.calculatorButton}) {
            View button = list.findViewById(id);
            assertEquals(enabled, button.isEnabled());
            // Disabled buttons are also dimmed to half alpha, and the check is exact, with zero
            // tolerance.
            assertEquals(enabled ? 1.0f : 0.5f, button.getAlpha(), 0f);
        }
    }

    private static SharedPreferences prefs(MatchListActivity list) {
        return list.getSharedPreferences("FBA", 0);
    }
}
