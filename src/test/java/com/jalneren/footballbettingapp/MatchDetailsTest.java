/*
 * The details page is built from the intent that the first match row of a loaded list starts, and
 * `openFirstMatch` waits until the loading view is hidden and at least one past-result row exists.
 * Rows are read by adapter position: 0 is the match, 1 the rating, 2 the stats, 3 the predictions,
 * `SELECTOR` the past-results selector, and the past results follow it. `row` scrolls to each
 * position before reading it, and views are fetched again after each tap because the adapter
 * rebinds them. The market is chosen by writing it to the "FBA" preferences before the page opens.
 * One test runs a second backend with the team ratings removed and points the app at it, switching
 * back in a finally block.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalneren.footballbettingapp.viewholders.MatchListMatchViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static com.jalneren.footballbettingapp.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Match details: opened from a match row, filled by fbar3 (match cell, ratings, stats,
 * predictions) and fbar4 (past results); odds, info and back buttons; the segments that switch and
 * filter the stats and past results; the result labels of each market.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    /** Rows before the past results when fbar3 has stats and predictions: match, rating, stats, predictions, selector. */
    private static final int SELECTOR = 4;

    @Test
    public void matchRowOpensDetailsFilledFromFbar3AndFbar4() throws Exception {
        MatchDetailsActivity details = openFirstMatch();
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView);
        assertEquals("Premier League", text(details.findViewById(R.id.toolBar), R.id.toolbarTitle));

        // The match row shows the same prices and crown images as the match list row.
        View match = row(rows, 0);
        assertEquals("Northbridge v Millbrook", text(match, R.id.textViewMatchup));
        assertEquals(Arrays.asList("1.30", "6.00", "12.00"), texts(match, R.id.buttonOdds1, R.id.buttonOdds2, R.id.buttonOdds3));
        assertEquals(R.drawable.crown_0, image(match, R.id.imageCrown1));
        assertEquals(R.drawable.crown_1, image(match, R.id.imageCrown3));

        final View rating = row(rows, 1);
        // The team image in the rating row appears only after an asynchronous load, so the test
        // waits until a drawable is set.
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) rating.findViewById(R.id.imageViewHomeTeam)).getDrawable() != null;
            }
        });
        assertEquals(Arrays.asList("Northbridge", "83.3", "Millbrook", "68.6"), texts(rating,
                R.id.textViewHomeTeam, R.id.textViewHomeTeamRating, R.id.textViewAwayTeam, R.id.textViewAwayTeamRating));
        assertEquals(R.drawable.thumbs_down_2, background(rating, R.id.imageViewHomeTeamForm));

        View stats = row(rows, 2);
        // The values are read in this order: market name, home total, away total, label 1 with its
        // home and away counts, then label 3 with its counts.
        assertEquals(Arrays.asList("Full Time Result", "10", "10", "Win", "4", "2", "Lose", "2", "6"), statsTexts(stats));
        // The home/away segment makes the stats row show different counts, 8 and 6 in place of 10
        // and 10.
        stats.findViewById(R.id.segmentHomeAway).performClick();
        assertEquals(Arrays.asList("Full Time Result", "8", "6", "Win", "4", "0", "Lose", "0", "5"), statsTexts(row(rows, 2)));

        View predictions = row(rows, 3);
        // Each fair-odds value is 100 divided by the percentage, to two decimals. For example, 100
        // / 76 = 1.3158 gives "1.32", 100 / 15 gives "6.67", and 100 / 9 gives "11.11".
        assertEquals(Arrays.asList("Predictions (Full Time Result)", "Northbridge", "76%", "1.32", "Draw", "15%", "6.67", "Millbrook", "9%", "11.11"),
                texts(predictions, R.id.textViewPredictionsHeader,
                        R.id.textViewSelectionLabel1, R.id.textViewPredictions1, R.id.textViewFairOdds1,
                        R.id.textViewSelectionLabel2, R.id.textViewPredictions2, R.id.textViewFairOdds2,
                        R.id.textViewSelectionLabel3, R.id.textViewPredictions3, R.id.textViewFairOdds3));

        // The first past result sits at position 5, just after the selector.
        View past = row(rows, SELECTOR + 1);
        assertEquals(Arrays.asList("H", "v Millbrook", "1 - 0 (0 - 0)", "Performance (v 1.29)"),
                texts(past, R.id.textViewGround, R.id.textViewHomeTeam, R.id.textViewScores, R.id.textViewPerformance));
        assertEquals(color(R.color.fba_highlight_green), backgroundColor(past, R.id.textViewScores));
        // With the default selection, Northbridge has ten past results.
        assertEquals(10, pastRows(rows, R.id.textViewGround).size());

        // Odds buttons: a tap selects the price; another price of the same match replaces it.
        row(rows, 0).findViewById(R.id.buttonOdds1).performClick();
        // The clock is advanced so the selection's pending updates, such as the badge and the
        // profit, have run.
        idleFor(1);
        match = row(rows, 0);
        assertEquals(R.drawable.odds_button_selected, background(match, R.id.buttonOdds1));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.badgeTextView));
        // The unit profit is the decimal price minus a one-unit stake: 1.30 − 1 = 0.30, and 12.00
        // − 1 = 11.00 after the switch.
        assertEquals("0.30", text(details.getWindow().getDecorView(), R.id.unitProfit));
        match.findViewById(R.id.buttonOdds3).performClick();
        idleFor(1);
        match = row(rows, 0);
        // Choosing a second price of the same match clears the first one's selected background.
        assertEquals(R.drawable.odds_button, background(match, R.id.buttonOdds1));
        assertEquals(R.drawable.odds_button_selected, background(match, R.id.buttonOdds3));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.badgeTextView));
        assertEquals("11.00", text(details.getWindow().getDecorView(), R.id.unitProfit));
        // After the swap, the stored selection string holds a single entry, which matches the
        // badge count of 1.
        assertEquals("|1001003|", details.getSharedPreferences("FBA", 0).getString("selectedBetStr", ""));

        // The info button on the match row starts page "1", and the one on the rating row starts
        // page "2".
        match.findViewById(R.id.buttonInfo).performClick();
        assertInfoPage(details, "1");
        row(rows, 1).findViewById(R.id.buttonInfo).performClick();
        assertInfoPage(details, "2");

        // The toolbar's navigation button finishes the details page.
        navigationButton((Toolbar) details.findViewById(R.id.toolBar)).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void pastResultTypeAndSideSegmentsSwitchAndFilterRows() throws Exception {
        MatchDetailsActivity details = openFirstMatch();
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView);
        View selector = row(rows, SELECTOR);
        assertEquals(Arrays.asList("Northbridge", "Millbrook"), texts(selector, R.id.segmentHomeTeam, R.id.segmentAwayTeam));
        // The second segment group is hidden for the home team and becomes visible once the away
        // team is chosen.
        assertEquals(View.GONE, selector.findViewById(R.id.segmentGroup2).getVisibility());
        assertEquals(Arrays.asList("H", "H", "A", "H", "H", "A", "H", "A", "H", "A"), pastRows(rows, R.id.textViewGround));

        // Offline, a failed fbar4 shows the list again, so another segment can be tapped.
        AppTestSupport.goOffline();
        clickAndWait(details, rows, R.id.segmentAwayTeam);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The backend is started again so the following taps load real data.
        AppTestSupport.startBackend();
        clickAndWait(details, rows, R.id.segmentHomeTeam);
        clickAndWait(details, rows, R.id.segmentAwayTeam);
        assertEquals("v Northbridge", pastRows(rows, R.id.textViewHomeTeam).get(0));
        assertEquals(Arrays.asList("A", "A", "H", "A", "A", "H", "A", "H", "H", "A"), pastRows(rows, R.id.textViewGround));
        selector = row(rows, SELECTOR);
        assertEquals(View.VISIBLE, selector.findViewById(R.id.segmentGroup2).getVisibility());
        assertEquals("Away", text(selector, R.id.segmentHomeAway));

        // The home/away segment narrows the away team's ten results to the six played away.
        clickAndWait(details, rows, R.id.segmentHomeAway);
        assertEquals(Arrays.asList("A", "A", "A", "A", "A", "A"), pastRows(rows, R.id.textViewGround));

        // Switching back to the home team keeps that filter, giving six home results and the label
        // "Home".
        clickAndWait(details, rows, R.id.segmentHomeTeam);
        assertEquals(Arrays.asList("H", "H", "H", "H", "H", "H"), pastRows(rows, R.id.textViewGround));
        assertEquals("Home", text(row(rows, SELECTOR), R.id.segmentHomeAway));

        // Head to head: "Home" keeps the meetings at the home team's ground.
        clickAndWait(details, rows, R.id.segmentH2H);
        assertEquals(Arrays.asList("Northbridge"), pastRows(rows, R.id.textViewHomeTeam));
        // The thumbs images in the first head-to-head row are taken from the match's performance.
        assertEquals(R.drawable.thumbs_up_1, background(row(rows, SELECTOR + 1), R.id.imageViewHomePerformance));
        assertEquals(R.drawable.thumbs_down_1, background(row(rows, SELECTOR + 1), R.id.imageViewAwayPerformance));
        assertEquals("Home/Away", text(row(rows, SELECTOR), R.id.segmentHomeAway));
        // The all segment shows both meetings, one at each team's ground.
        clickAndWait(details, rows, R.id.segmentAll);
        assertEquals(Arrays.asList("Northbridge", "Millbrook"), pastRows(rows, R.id.textViewHomeTeam));
        assertEquals(Arrays.asList("Millbrook", "Northbridge"), pastRows(rows, R.id.textViewAwayTeam));

        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    public void statsAndPastResultLabelsFollowTheSelectedMarket() throws Exception {
        // The market is stored before the page opens, so every row uses Over/Under 2.5 Goals.
        selectMarket("981", "Over/Under 2.5 Goals");
        MatchDetailsActivity details = openFirstMatch();
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView);
        View stats = row(rows, 2);
        assertEquals(Arrays.asList("Over 2.5", "Under 2.5"), texts(stats, R.id.textViewCountLabel1, R.id.textViewCountLabel2));
        // A two-outcome market hides the third count label.
        assertEquals(View.GONE, stats.findViewById(R.id.textViewCountLabel3).getVisibility());
        assertEquals(Arrays.asList("Under 2.5", "Under 2.5", "Over 2.5"), pastRows(rows, R.id.textViewMarketResult).subList(0, 3));
        View past = row(rows, SELECTOR + 1);
        assertEquals("Over/Under 2.5 Goals", text(past, R.id.textViewPerformance));
        // Under a market other than the default, the performance row shows the market name and no
        // image.
        assertEquals(View.GONE, past.findViewById(R.id.imageViewPerformance).getVisibility());
        assertEquals(color(R.color.fba_highlight_red), backgroundColor(past, R.id.textViewMarketResult));
        assertEquals(color(R.color.fba_highlight_green), backgroundColor(row(rows, SELECTOR + 3), R.id.textViewMarketResult));
        clickAndWait(details, rows, R.id.segmentH2H);
        // In head to head, each performance text is the market name and the result, joined by " -
        // ".
        assertEquals(Arrays.asList("Over/Under 2.5 Goals - Under 2.5", "Over/Under 2.5 Goals - Under 2.5"),
                pastRows(rows, R.id.textViewPerformance));

        // Both Teams To Score is checked the same way, on a new details page.
        selectMarket("10150", "Both Teams To Score");
        details = openFirstMatch();
        rows = (RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView);
        assertEquals(Arrays.asList("Yes", "No"), texts(row(rows, 2), R.id.textViewCountLabel1, R.id.textViewCountLabel2));
        assertEquals(Arrays.asList("No", "Yes", "Yes"), pastRows(rows, R.id.textViewMarketResult).subList(0, 3));
        assertEquals("Both Teams To Score", text(row(rows, SELECTOR + 1), R.id.textViewPerformance));
        assertEquals(color(R.color.fba_highlight_green), backgroundColor(row(rows, SELECTOR + 2), R.id.textViewMarketResult));
    }

    @Test
    public void ratingRowWithoutRatingsCountsUpFromZero() throws Exception {
        // A copy of the test data has the "rt" field removed from every team before the second
        // backend is started on it.
        JsonObject data = AppTestSupport.data();
        for (JsonElement team : data.getAsJsonArray("teams"))
            team.getAsJsonObject().remove("rt");
        BackendServer unrated = BackendServer.start(0, AppTestSupport.dataCopy("unrated-backend", data));
        selectMarket("981", "Over/Under 2.5 Goals");   // Full Time Result predictions need ratings
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        MatchDetailsActivity details;
        try {
            AppTestSupport.pointAppAt(unrated);
            details = openFirstMatch(list);
        } finally {
            AppTestSupport.startBackend();
            unrated.stop();
        }
        View rating = row((RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView), 1);
        // Without ratings, each rating text reads ".0".
        assertEquals(Arrays.asList("Northbridge", ".0", "Millbrook", ".0"), texts(rating,
                R.id.textViewHomeTeam, R.id.textViewHomeTeamRating, R.id.textViewAwayTeam, R.id.textViewAwayTeamRating));
    }

    // ---- helpers ----

    private static void selectMarket(String id, String name) {
        // `commit` writes synchronously, so the stored market is in place before the next activity
        // reads it.
        AppTestSupport.context().getSharedPreferences("FBA", 0).edit()
                .putString("selectedMarketId", id).putString("selectedMarketName", name).commit();
    }

    /** Starts the app, taps the first match row of the list and opens the details it starts, loaded. */
    static MatchDetailsActivity openFirstMatch() throws Exception {
        return openFirstMatch(AppTestSupport.startAppToMatchList());
    }

    private static MatchDetailsActivity openFirstMatch(MatchListActivity list) throws Exception {
        firstMatchRow(list).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the chosen match as the string extra "matchListVO".
        assertTrue(intent.getStringExtra("matchListVO").contains("Northbridge"));

        final MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        final RecyclerView rows = (RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView);
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The page counts as loaded once the loading view is no longer visible and there
                // are more than `SELECTOR + 1` rows, so position 5, the first past result, exists.
                return details.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE
                        && rows.getAdapter().getItemCount() > SELECTOR + 1;
            }
        });
        idleFor(3); // count-up and bar animations
        return details;
    }

    /** The first match row of the loaded list: Northbridge v Millbrook today. */
    static MatchListMatchViewHolder firstMatchRow(MatchListActivity list) {
        RecyclerView listRows = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        // Only attached children are scanned, so the first match row has to be on screen. Any
        // other row type is skipped, and if no match row is found the test fails.
        for (int i = 0; i < listRows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = listRows.getChildViewHolder(listRows.getChildAt(i));
            if (holder instanceof MatchListMatchViewHolder) {
                assertEquals("Northbridge v Millbrook", ((MatchListMatchViewHolder) holder).textViewMatchup.getText().toString());
                return (MatchListMatchViewHolder) holder;
            }
        }
        throw new AssertionError("no match row");
    }

    /** Taps a segment of the past-results selector and waits until the list shows again. */
    private static void clickAndWait(final MatchDetailsActivity details, RecyclerView rows, int segment) throws Exception {
        // The selector row is fetched again on each tap because it is rebound after each load.
        row(rows, SELECTOR).findViewById(segment).performClick();
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return details.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE;
            }
        });
    }

    static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // A row that could not be laid out fails with its position in the message, rather than
        // with a null pointer error.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The text of one view in each past-result row, in list order. */
    private static List<String> pastRows(RecyclerView rows, int id) {
        List<String> result = new ArrayList<String>();
        // Every past-result row is scrolled into view in turn, from position 5 to the end of the
        // adapter.
        for (int i = SELECTOR + 1; i < rows.getAdapter().getItemCount(); i++)
            result.add(text(row(rows, i), id));
        return result;
    }

    private static List<String> statsTexts(View stats) {
        return texts(stats, R.id.textViewMarketName, R.id.textViewHomeCountTotal, R.id.textViewAwayCountTotal,
                R.id.textViewCountLabel1, R.id.textViewHomeCount1, R.id.textViewAwayCount1,
                R.id.textViewCountLabel3, R.id.textViewHomeCount3, R.id.textViewAwayCount3);
    }

    private static void assertInfoPage(MatchDetailsActivity details, String page) {
        // `getNextStartedActivity` takes the intent off the queue, so each call checks the next
        // info page that was started.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(InfoPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getStringExtra("infoPageNumber"));
    }

    private static View navigationButton(Toolbar toolbar) {
        // The first `ImageButton` child of the toolbar is its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    static void idleFor(int seconds) {
        // Advancing the main looper's clock runs the delayed tasks that animations post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }


    private static List<String> texts(View root, int... ids) {
        List<String> result = new ArrayList<String>();
        for (int id : ids)
            result.add(text(root, id));
        return result;
    }

    private static int image(View root, int id) {
        // The result is the id of the drawable resource the image was built from, compared against
        // ids such as `R.drawable.crown_0`.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(View root, int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int backgroundColor(View root, int id) {
        // The background has to be a `ColorDrawable`, and its colour is compared with the colour
        // resolved by `color`.
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    private static int color(int id) {
        return ContextCompat.getColor(AppTestSupport.context(), id);
    }
}
