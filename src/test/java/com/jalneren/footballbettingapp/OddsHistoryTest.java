/*
 * Robolectric tests that open the odds history screen from a match list row and from match
 * details, then turn its rows into strings. open checks that the intent targets
 * OddsHistoryActivity, builds it and waits until its adapter has items, because the prices arrive
 * after setup. rows reads each position through MatchDetailsTest.row and builds a line from the
 * odds, the change text, the arrow drawable's resource id and a yellow highlight, so each expected
 * list encodes label rows, price rows, the direction of movement and the current price.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Odds history: fbar5's prices per outcome, oldest first, opened from a match row and from
 * match details (which passes the selected market).
 */
@RunWith(RobolectricTestRunner.class)
public class OddsHistoryTest {

    @Test
    public void matchRowOpensPricesPerOutcomeOldestFirst() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        MatchDetailsTest.firstMatchRow(list).oddsHistoryButton.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The market id travels to the history screen as the marketId extra.
        assertEquals("40", intent.getStringExtra("marketId"));

        OddsHistoryActivity history = open(intent);
        assertEquals("Northbridge v Millbrook", AppTestSupport.text(history.getWindow().getDecorView(), R.id.textViewMatchup));
        assertEquals("12:30", AppTestSupport.text(history.getWindow().getDecorView(), R.id.textViewKickOffTime));
        // Each change is measured against the previous price: 15.00 after 17.00 is -2/17 = -11.8%,
        // and 12.00 after 15.00 is -20.0%. A price equal to the one before has no change text and
        // no arrow, so "1.30  current" keeps the double space.
        assertEquals(Arrays.asList(
                "Full Time Result - 1",
                "1.33 Initial", "1.30 -2.3% shortening", "1.30  current",
                "Full Time Result - X",
                "6.50 Initial", "6.50 ", "6.00 -7.7% shortening current",
                "Full Time Result - 2",
                "17.00 Initial", "15.00 -11.8% shortening", "12.00 -20.0% shortening current"), rows(history));

        history.findViewById(R.id.closeButton).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void detailsOpensHistoryOfTheSelectedMarket() throws Exception {
        // The stored market selection is written before details opens, and the history intent must
        // then carry 981.
        AppTestSupport.context().getSharedPreferences("FBA", 0).edit()
                .putString("selectedMarketId", "981").putString("selectedMarketName", "Over/Under 2.5 Goals").commit();
        MatchDetailsActivity details = MatchDetailsTest.openFirstMatch();
        RecyclerView detailRows = (RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView);
        MatchDetailsTest.row(detailRows, 0).findViewById(R.id.oddsHistoryButton).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("981", intent.getStringExtra("marketId"));

        // Here prices also drift: 2.10 after 1.91 is +0.19/1.91 = +9.9%.
        assertEquals(Arrays.asList(
                "Over/Under 2.5 Goals - Over",
                "2.00 Initial", "1.91 -4.5% shortening", "2.10 +9.9% drifting current",
                "Over/Under 2.5 Goals - Under",
                "1.80 Initial", "1.80 ", "1.83 +1.7% drifting current"), rows(open(intent)));
    }

    private static OddsHistoryActivity open(Intent intent) throws Exception {
        assertEquals(OddsHistoryActivity.class.getName(), intent.getComponent().getClassName());
        final OddsHistoryActivity history = Robolectric.buildActivity(OddsHistoryActivity.class, intent).setup().get();
        final RecyclerView rows = (RecyclerView) history.findViewById(R.id.oddsHistoryRecyclerView);
        // Setup returns before the prices load, so the test polls until the adapter holds any
        // rows.
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() > 0;
            }
        });
        return history;
    }

    /** Each row as shown: a label, or "odds change" plus the arrow and "current" when highlighted. */
    private static List<String> rows(OddsHistoryActivity history) {
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.oddsHistoryRecyclerView);
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = MatchDetailsTest.row(rows, i);
            // Label rows have no odds view, so a missing textViewOdds marks a selection label.
            if (row.findViewById(R.id.textViewOdds) == null) {
                result.add(AppTestSupport.text(row, R.id.textViewSelectionLabel));
                continue;
            }
            String line = AppTestSupport.text(row, R.id.textViewOdds) + " " + AppTestSupport.text(row, R.id.textViewOddsChange);
            Drawable arrow = ((ImageView) row.findViewById(R.id.imageViewOddsMovement)).getDrawable();
            // A row without an arrow drawable gets id 0, which matches neither arrow, so nothing
            // is added.
            int arrowId = arrow == null ? 0 : shadowOf(arrow).getCreatedFromResId();
            if (arrowId == R.drawable.odds_shortening_arrow)
                line += " shortening";
            else if (arrowId == R.drawable.odds_drifting_arrow)
                line += " drifting";
            // The current price is the row whose background is a ColorDrawable in the highlight
            // yellow.
            if (row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor()
                    == ContextCompat.getColor(history, R.color.fba_highlight_yellow))
                line += " current";
            result.add(line);
        }
        return result;
    }
}
