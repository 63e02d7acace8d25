/*
 * Robolectric tests for the info page, which lists header and text pairs chosen by the string
 * extra "infoPageNumber". The first test reaches the page the way a user does: it seeds a
 * selection in the "FBA" preferences, taps an info button in the calculator, and builds the page
 * from the intent that tap started. The second test builds its own intents for each page number.
 * `check` compares every row against string resources found by name, `string` turns a name into
 * its text, and `text` scrolls a row into view before reading it.
 */
package com.jalneren.footballbettingapp;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {

    @Test
    public void betTypeInfoFromCalculatorShowsItsTextAndCloseOrBackReturn() {
        // `commit` writes synchronously, so the calculator built on the next line already sees
        // this one-match selection list.
        AppTestSupport.context().getSharedPreferences("FBA", Context.MODE_PRIVATE).edit()
                .putString("selectionList", "[{\"matchId\":\"1\",\"homeTeam\":\"H\",\"awayTeam\":\"A\","
                        + "\"selectedOddsId\":\"1\",\"selectedOddsFractional\":\"2/1\",\"winFlag\":\"Y\"}]").commit();
        CalculatorPageActivity calc = Robolectric.buildActivity(CalculatorPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) calc.findViewById(R.id.calculatorRecyclerView);
        // `findViewHolderForAdapterPosition` gives null for a row that is not laid out, so the row
        // is scrolled to and the looper idled first.
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.infoButton).performClick();
        // This intent is reused below to build two separate info pages, one closed with its button
        // and one with Back.
        Intent intent = shadowOf(calc).getNextStartedActivity();

        InfoPageActivity info = Robolectric.buildActivity(InfoPageActivity.class, intent).setup().get();
        assertEquals(1, rowCount(info));
        assertEquals(info.getString(R.string.singles), text(info, 0, R.id.textViewHeader));
        assertEquals(info.getString(R.string.singles_info), text(info, 0, R.id.textViewContents));
        info.findViewById(R.id.closeButton).performClick();
        assertTrue(info.isFinishing());

        // A new activity is built because the first one is already finishing.
        info = Robolectric.buildActivity(InfoPageActivity.class, intent).setup().get();
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }

    @Test
    public void eachPageNumberShowsItsOwnHeadersAndTexts() {
        check("1", "meaning_of_crowns", "how_is_value_calculated");
        check("2", "what_does_team_rating_means", "the_scale_of_team_rating", "classification_of_team_rating");
        String[] betTypes = {"singles", "doubles", "trebles", "folds_4", "folds_5", "folds_6", "folds_7", "folds_8",
                "folds_9", "folds_10", "folds_11", "folds_12", "folds_13", "folds_14", "trixie", "yankee",
                "super_yankee", "heinz", "super_heinz", "goliath", "block"};
        // Bet-type pages are numbered from 10, so i = 0 gives page "10" for singles and i = 20
        // gives page "30" for block.
        for (int i = 0; i < betTypes.length; i++)
            check(String.valueOf(10 + i), betTypes[i]);
        // With no names given, `check` expects page "3" to have zero rows.
        check("3");
    }

    /** Opens the page and checks it shows exactly these entries, header then text. */
    private static void check(String page, String... names) {
        Intent intent = new Intent(AppTestSupport.context(), InfoPageActivity.class).putExtra("infoPageNumber", page);
        InfoPageActivity info = Robolectric.buildActivity(InfoPageActivity.class, intent).setup().get();
        // The page number is the assertion message, so a failure names the page it came from.
        assertEquals(page, names.length, rowCount(info));
        for (int i = 0; i < names.length; i++) {
            // A one-character page number takes the "_contents" suffix and any longer one takes
            // "_info": page "1" gives "meaning_of_crowns_contents", and page "10" gives
            // "singles_info".
            String contents = names[i] + (page.length() == 1 ? "_contents" : "_info");
            assertEquals(page, string(info, names[i]), text(info, i, R.id.textViewHeader));
            assertEquals(page, string(info, contents), text(info, i, R.id.textViewContents));
        }
    }

    private static String string(Context context, String name) {
        // `getIdentifier` returns 0 for an unknown name, and `getString(0)` then throws, so a
        // misspelt name fails the test.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    private static int rowCount(InfoPageActivity info) {
        return ((RecyclerView) info.findViewById(R.id.infoPageRecyclerView)).getAdapter().getItemCount();
    }

    private static String text(InfoPageActivity info, int position, int id) {
        RecyclerView rows = (RecyclerView) info.findViewById(R.id.infoPageRecyclerView);
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
