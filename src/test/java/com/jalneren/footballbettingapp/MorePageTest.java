/*
 * Robolectric tests that open the More page by clicking the match list's settings button, then use
 * its rows and its odds format radio buttons. openMorePage checks that the started intent targets
 * MorePageActivity and builds the page from it, so each test acts on a More page launched by the
 * list. The second test chooses fractional odds there, reopens the list with the saved intent and
 * checks that both the list row and match details show the new format.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.jalneren.footballbettingapp.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More page opened from the match list's drawer footer, and the odds format it saves. */
@RunWith(RobolectricTestRunner.class)
public class MorePageTest {

    @Test
    public void settingsButtonOpensMorePageWhoseRowsWork() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        MorePageActivity more = openMorePage(list);
        RecyclerView rows = (RecyclerView) more.findViewById(R.id.morePageRecyclerView);

        // No preference is written before this check, so decimal is the segment checked by
        // default.
        assertTrue(((RadioButton) more.findViewById(R.id.segmentDecimal)).isChecked());

        // The page's rows are read as laid-out children by position: child 1 opens the disclaimer
        // and child 2 opens email.
        rows.getChildAt(1).performClick();
        Intent disclaimerIntent = shadowOf(more).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), disclaimerIntent.getComponent().getClassName());
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, disclaimerIntent).setup().get();
        assertEquals(more.getString(R.string.disclaimer_text),
                ((TextView) disclaimer.findViewById(R.id.textViewDisclaimerText)).getText().toString());
        disclaimer.findViewById(R.id.closeButton).performClick();
        assertTrue(disclaimer.isFinishing());
        // A second disclaimer is built from the same intent because the first is already
        // finishing, so the back key can be checked on its own.
        DisclaimerActivity again = Robolectric.buildActivity(DisclaimerActivity.class, disclaimerIntent).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());

        rows.getChildAt(2).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser as EXTRA_INTENT, and the support address is the
        // scheme-specific part of its mailto data.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@appbackend.example", email.getData().getSchemeSpecificPart());

        assertEquals("v1.0", ((TextView) more.findViewById(R.id.textViewVersion)).getText().toString());

        // Checking before the click shows that the close button is what makes the page finish.
        assertFalse(more.isFinishing());
        more.findViewById(R.id.closeButton).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void chosenOddsFormatShowsOnNextLoadOfListAndDetails() throws Exception {
        AppTestSupport.startBackend();
        // This test goes through MainActivity instead of startAppToMatchList, waiting until it
        // starts the next activity so that the list intent can be kept for reopening.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        // A copy opens the first list, leaving listIntent itself to reopen the list after the
        // format change.
        MatchListActivity list = AppTestSupport.openMatchList(new Intent(listIntent));
        View before = matchRow(list);
        // Decimal odds are digits, a dot and two decimals, as in 1.33 6.50 17.00.
        assertTrue(odds(before), odds(before).matches("\\d+\\.\\d\\d \\d+\\.\\d\\d \\d+\\.\\d\\d"));

        MorePageActivity more = openMorePage(list);
        more.findViewById(R.id.segmentFractional).performClick();
        // The click alone stores the choice under oddsFormat in the FBA preferences, before the
        // page is closed.
        assertEquals("fractional", more.getSharedPreferences("FBA", 0).getString("oddsFormat", ""));
        more.findViewById(R.id.closeButton).performClick();

        MatchListActivity reopened = AppTestSupport.openMatchList(listIntent);
        View row = matchRow(reopened);
        // The same matchup shows that the reopened list's row is the same match as before.
        assertEquals(text(before, R.id.textViewMatchup), text(row, R.id.textViewMatchup));
        assertTrue(odds(row), odds(row).matches("\\d+/\\d+ \\d+/\\d+ \\d+/\\d+"));
        assertTrue(((RadioButton) openMorePage(reopened).findViewById(R.id.segmentFractional)).isChecked());

        row.performClick();
        Intent detailsIntent = shadowOf(reopened).getNextStartedActivity();
        assertNotNull(detailsIntent);
        MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class, detailsIntent).setup().get();
        final RecyclerView detailsRows = (RecyclerView) details.findViewById(R.id.matchDetailsRecyclerView);
        AppTestSupport.waitUntil(() -> detailsRows.findViewHolderForAdapterPosition(0) != null);
        // The first details row must show exactly the same fractional strings as the list row.
        assertEquals(odds(row), odds(detailsRows.findViewHolderForAdapterPosition(0).itemView));
    }

    /**
     * Clicks the settings button, builds the More page from the started intent, then idles the
     * main looper so its rows are laid out before callers read the children.
     */
    private static MorePageActivity openMorePage(MatchListActivity list) {
        list.findViewById(R.id.settingButton).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MorePageActivity.class.getName(), intent.getComponent().getClassName());
        MorePageActivity more = Robolectric.buildActivity(MorePageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return more;
    }

    /** The first match row on screen that opens match details (its stats icon is shown). */
    private static View matchRow(MatchListActivity list) {
        // Only laid-out children are searched, so the wanted row must be on screen; rows without a
        // stats view pass the null check and are skipped.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View statsIcon = rows.getChildAt(i).findViewById(R.id.statsIcon);
            if (statsIcon != null && statsIcon.getVisibility() == View.VISIBLE)
                return rows.getChildAt(i);
        }
        throw new AssertionError("no match row with stats");
    }

    /**
     * Joins the three odds buttons' texts with spaces, for example "3/10 5/1 11/1".
     */
    private static String odds(View row) {
        return text(row, R.id.buttonOdds1) + " " + text(row, R.id.buttonOdds2) + " " + text(row, R.id.buttonOdds3);
    }
}
