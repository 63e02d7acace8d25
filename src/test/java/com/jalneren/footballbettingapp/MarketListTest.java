/*
 * Robolectric tests for choosing a betting market. The match list is driven through an
 * `ActivityController` so it can be paused and stopped while the market list is open, then
 * restarted and resumed the way it is when the market list closes. `openMarkets` taps the market
 * button, checks the started intent and builds the market list from it. `marker` reads the colour
 * of a row's selection indicator. Choosing an unmarked market finishes the market list and makes
 * the list reload with that market's odds. Close, Back or a tap on the marked market leave the
 * market unchanged, and a chosen market is kept in storage for later lists.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketListTest {

    /** The market button opens the market list; another market closes it and the list reloads with its odds. */
    @Test
    public void choosingAMarketReloadsTheListWithItsOdds() throws Exception {
        ActivityController<MatchListActivity> controller = AppTestSupport.startAppToMatchListController();
        MatchListActivity list = controller.get();

        MarketListActivity markets = openMarkets(controller);
        // At first the marked row is the first one, shown in the selected-item colour, and an
        // unmarked row's indicator colour is 0.
        assertEquals(ContextCompat.getColor(list, R.color.colorLeftMenuSelectedItem), marker(markets, 0));
        assertEquals(0, marker(markets, 1));
        assertEquals("Over/Under 2.5 Goals", AppTestSupport.text(marketRow(markets, 1), R.id.marketTextView));
        // Tapping an unmarked market finishes the market list straight away.
        marketRow(markets, 1).performClick();
        assertTrue(markets.isFinishing());

        // Restarting and resuming simulate the return from the market list, and the list then
        // reloads for the new market.
        controller.restart().resume();
        waitLoaded(list);
        assertEquals("Over/Under 2.5 Goals", ((Button) list.findViewById(R.id.marketButton)).getText().toString());
        View match = MatchListTest.row(list, 1);
        assertEquals("Northbridge v Millbrook", AppTestSupport.text(match, R.id.textViewMatchup));
        // This market has only two outcomes, so the third odds button and its label are hidden.
        assertEquals("Over 2.10 Under 1.83", AppTestSupport.text(match, R.id.textViewSelection1) + " " + AppTestSupport.text(match, R.id.buttonOdds1)
                + " " + AppTestSupport.text(match, R.id.textViewSelection2) + " " + AppTestSupport.text(match, R.id.buttonOdds2));
        assertEquals(View.GONE, match.findViewById(R.id.buttonOdds3).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.textViewSelection3).getVisibility());
    }

    /** Close, Back and a tap on the marked market leave the market as it was; a chosen market is used by later lists. */
    @Test
    public void closeAndBackKeepTheMarketAndAChosenOneAppliesToLaterLists() throws Exception {
        ActivityController<MatchListActivity> controller = AppTestSupport.startAppToMatchListController();
        MatchListActivity list = controller.get();

        MarketListActivity markets = openMarkets(controller);
        View marked = marketRow(markets, 0);
        marked.performClick();
        // The marked market is tapped twice in a row, and the market list must still stay open.
        marked.performClick();   // again before the redrawn list is laid out
        assertFalse(markets.isFinishing());
        markets.findViewById(R.id.closeButton).performClick();
        assertTrue(markets.isFinishing());
        controller.restart().resume();
        // Without a new market there is no reload, so the loading view is already hidden with no
        // waiting.
        assertEquals(View.GONE, list.findViewById(R.id.loadingView).getVisibility());
        assertEquals("Full Time Result", ((Button) list.findViewById(R.id.marketButton)).getText().toString());

        markets = openMarkets(controller);
        markets.onBackPressed();
        assertTrue(markets.isFinishing());
        controller.restart().resume();
        assertEquals(View.GONE, list.findViewById(R.id.loadingView).getVisibility());
        assertEquals("Full Time Result", ((Button) list.findViewById(R.id.marketButton)).getText().toString());

        // MLS has no Half Time Result prices: its list is the "no matches found" row.
        markets = openMarkets(controller);
        // Row 3 is the Half Time Result market, as the button text checked below shows.
        marketRow(markets, 3).performClick();
        controller.restart().resume();
        waitLoaded(list);
        assertEquals("Half Time Result", ((Button) list.findViewById(R.id.marketButton)).getText().toString());
        // The Americas group is expanded first so that its MLS row can be selected.
        LeftMenuTest.menuRow(list, "Americas").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LeftMenuTest.select(list, "MLS");
        // The list then holds only the "no matches found" row.
        assertEquals(Arrays.asList("N No matches found"), MatchListTest.rows(list));
    }

    /** Taps the market button and opens the market list it starts, the match list going to the background. */
    private static MarketListActivity openMarkets(ActivityController<MatchListActivity> list) {
        list.get().findViewById(R.id.marketButton).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(MarketListActivity.class.getName(), intent.getComponent().getClassName());
        // The match list is paused and stopped, as it would be behind another activity, so the
        // later `restart().resume()` follows a valid lifecycle.
        list.pause().stop();
        return Robolectric.buildActivity(MarketListActivity.class, intent).setup().get();
    }

    private static View marketRow(MarketListActivity markets, int position) {
        RecyclerView recyclerView = (RecyclerView) markets.findViewById(R.id.marketListRecyclerView);
        // Nothing is scrolled here, so only rows already laid out on screen can be found, which
        // covers the positions 0 to 3 that these tests use.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int marker(MarketListActivity markets, int position) {
        // The indicator's background has to be a `ColorDrawable` for its colour to be read.
        return ((ColorDrawable) marketRow(markets, position).findViewById(R.id.selectedIndView).getBackground()).getColor();
    }

    private static void waitLoaded(final MatchListActivity list) throws Exception {
        AppTestSupport.waitUntil(() -> list.findViewById(R.id.loadingView).getVisibility() == View.GONE);
    }
}
