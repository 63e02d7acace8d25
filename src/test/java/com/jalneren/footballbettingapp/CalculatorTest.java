package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static com.jalneren.footballbettingapp.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the calculator in one of two ways: from the match list, or with selections seeded straight
 * into the preferences. It then checks the rows, the per-type bet counts and stakes, and the total
 * stake and profit against hand-worked odds. Stakes are typed and then committed by touching
 * outside the field. Win/lose toggles and deletes are clicked, and settle() runs the main looper
 * past the total animations before each check. Row lookups scroll the calculator list first, so
 * the wanted row is bound before its views are read.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Test
    public void calculatorFromMatchListShowsSelectionsAndRowsAndUpdatesTotals() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        RecyclerView matches = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        // Premier League today: 1001 draw 5/1, 1002 away 4/1, 1003 away 5/2.
        tapOdds(matches, 0, R.id.buttonOdds2);
        tapOdds(matches, 1, R.id.buttonOdds3);
        tapOdds(matches, 2, R.id.buttonOdds3);
        list.findViewById(R.id.calculatorButton).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Robolectric records the started intent but does not launch the activity, so the test
        // builds CalculatorPageActivity from that intent itself.
        assertEquals(CalculatorPageActivity.class.getName(), intent.getComponent().getClassName());

        CalculatorPageActivity calc = Robolectric.buildActivity(CalculatorPageActivity.class, intent).setup().get();
        settle();
        assertEquals("Selections (3)", text(row(calc, 0), R.id.headerTextView));
        assertEquals("Northbridge v Millbrook", text(row(calc, 1), R.id.matchTextView));
        assertEquals("3", text(calc.getWindow().getDecorView(), R.id.badgeTextView));
        // Three selections give 3 singles and C(3,2) = 3 doubles. A Trixie adds the 1 treble to
        // those doubles, making 4 bets.
        assertEquals("Singles\n3 @", text(option(calc, "Singles"), R.id.optionTextView));
        assertEquals("Doubles\n3 @", text(option(calc, "Doubles"), R.id.optionTextView));
        // The fold over all selections starts at stake 1.0, which for three selections is Trebles.
        // The totals below show it is the only stake so far.
        assertEquals("1.0", text(option(calc, "Trebles"), R.id.stakeEditText));
        assertEquals("Trixie\n4 @", text(option(calc, "Trixie"), R.id.optionTextView));
        // Treble 6 x 5 x 3.5 = 105 for 1.
        assertTotals(calc, "1.00", "104.00");

        // Singles at 2 each: 2 x (6 + 5 + 3.5) = 29, plus the treble; 7 staked.
        typeStake(calc, "Singles", "2");
        assertTotals(calc, "7.00", "127.00");

        // 5/2 loses: the singles return 2 x (6 + 5) = 22 only.
        row(calc, 3).findViewById(R.id.winButton).performClick();
        settle();
        assertEquals("Lose", text(row(calc, 3), R.id.winButton));
        // The treble loses too, so the profit is 22 returned - 7 staked = 15.
        assertTotals(calc, "7.00", "15.00");

        option(calc, "Trixie").findViewById(R.id.infoButton).performClick();
        Intent info = shadowOf(calc).getNextStartedActivity();
        assertEquals(InfoPageActivity.class.getName(), info.getComponent().getClassName());
        // Each bet type has its own info page number; for Trixie it is 24.
        assertEquals("24", info.getStringExtra("infoPageNumber"));

        calc.findViewById(R.id.addToBetslipButton).performClick();
        Intent betslip = shadowOf(calc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, betslip.getAction());
        // Selections appear in the order they were tapped, each as odds id ~ fractional odds.
        assertEquals("http://www.bookmaker.example/betslip/add?bs=1001002~5/1|1002003~4/1|1003003~5/2&ot=2",
                betslip.getDataString());

        Toolbar toolbar = (Toolbar) calc.findViewById(R.id.toolBar);
        // The toolbar's navigation icon is an ImageButton child, so clicking every ImageButton
        // child reaches it; the assert checks that this finishes the calculator.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(calc.isFinishing());
    }

    @Test
    public void returnsMatchHandWorkedFiguresWithWinAndLoseMixed() {
        // 2/1 (3.0) and 1/2 (1.5): double 4.5 for 1.
        CalculatorPageActivity calc = openWith("2/1", "1/2");
        // The profit is 4.5 - 1 = 3.50.
        assertTotals(calc, "1.00", "3.50");
        typeStake(calc, "Singles", "2");
        // The singles return 2 x (3 + 1.5) = 9 and the double returns 4.5, so 13.5 comes back for
        // 5 staked, a profit of 8.50.
        assertTotals(calc, "5.00", "8.50");
        row(calc, 2).findViewById(R.id.winButton).performClick();
        settle();
        // Row 2 is the 1/2 selection. With it lost, only the 2/1 single returns: 2 x 3 = 6, so 6 -
        // 5 = 1.00.
        assertTotals(calc, "5.00", "1.00");

        // 1/1, 5/2, 4/5 (2.0, 3.5, 1.8): treble 12.6, Trixie 0.5 x (7 + 3.6 + 6.3 + 12.6).
        calc = openWith("1/1", "5/2", "4/5");
        typeStake(calc, "Trixie", "0.5");
        // Staked 4 x 0.5 plus the default treble's 1 = 3. Returned 14.75 + 12.6 = 27.35, a profit
        // of 24.35.
        assertTotals(calc, "3.00", "24.35");
        row(calc, 3).findViewById(R.id.winButton).performClick();
        settle();
        // The 4/5 selection loses, so only the Trixie's 2.0 x 3.5 double survives: 0.5 x 7 = 3.5,
        // and 3.5 - 3 = 0.50.
        assertTotals(calc, "3.00", "0.50");

        // 1/1, 2/1, 1/2, 3/1: Yankee 1 = doubles 39.5 + trebles 63 + 4-fold 36 for 11;
        // an emptied stake, or a lone dot, counts as 0.
        calc = openWith("1/1", "2/1", "1/2", "3/1");
        // With four selections the default stake sits on 4 Folds, so it is emptied here.
        typeStake(calc, "4 Folds", "");
        typeStake(calc, "Trebles", ".");
        typeStake(calc, "Yankee", "1");
        // 138.5 returned - 11 staked = 127.50; the emptied stakes add nothing.
        assertTotals(calc, "11.00", "127.50");
        row(calc, 4).findViewById(R.id.winButton).performClick();
        settle();
        // With 3/1 lost, the doubles return 6 + 3 + 4.5 and the treble 2 x 3 x 1.5 = 9, a total of
        // 22.5. So 22.5 - 11 = 11.50.
        assertTotals(calc, "11.00", "11.50");
        // The Lose toggle is saved into the stored selection as winFlag N.
        assertTrue(prefs().getString("selectionList", "").contains("\"winFlag\":\"N\""));

        // 13 evens: 1716 six-folds; the 13-fold 1 returns 2^13 = 8192.
        String[] evens = new String[13];
        Arrays.fill(evens, "1/1");
        calc = openWith(evens);
        assertEquals("6 Folds\n1716 @", text(option(calc, "6 Folds"), R.id.optionTextView));
        typeStake(calc, "6 Folds", "1");
        // Staked 1716 plus the 13-fold's default 1 = 1,717. Returned 1716 x 2^6 + 8192 = 118,016.
        // The totals use thousands separators.
        assertTotals(calc, "1,717.00", "116,299.00");
    }

    @Test
    public void deleteRebuildsRowsAndDeleteAllClearsAfterConfirming() {
        CalculatorPageActivity calc = openWith("1/1", "5/2", "4/5");
        typeStake(calc, "Singles", "3");
        row(calc, 1).findViewById(R.id.deleteButton).performClick();
        settle();
        assertEquals("Selections (2)", text(row(calc, 0), R.id.headerTextView));
        assertEquals(6, calc.<RecyclerView>findViewById(R.id.calculatorRecyclerView).getAdapter().getItemCount());
        // Deleting rebuilds the option rows, so the Singles stake of 3 is reset to 0. Doubles, now
        // the fold over all selections, gets the default 1, which gives 1 staked.
        assertEquals("0", text(option(calc, "Singles"), R.id.stakeEditText));
        // Double 3.5 x 1.8 = 6.3 for 1.
        assertTotals(calc, "1.00", "5.30");
        // Row 1 held selection 0, so ids 1 and 2 remain.
        assertEquals("|1|2|", prefs().getString("selectedBetStr", ""));

        calc.findViewById(R.id.toolBar).findViewById(R.id.deleteButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so nothing is removed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("Selections (2)", text(row(calc, 0), R.id.headerTextView));

        calc.findViewById(R.id.toolBar).findViewById(R.id.deleteButton).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Selections (0)", text(row(calc, 0), R.id.headerTextView));
        assertEquals(2, calc.<RecyclerView>findViewById(R.id.calculatorRecyclerView).getAdapter().getItemCount());
        assertEquals(View.GONE, calc.findViewById(R.id.badgeTextView).getVisibility());
        assertFalse(calc.findViewById(R.id.addToBetslipButton).isEnabled());
        assertTotals(calc, "0.00", "0.00");
        assertEquals("[]", prefs().getString("selectionList", ""));
        // An emptied id list is stored as a lone |, the starting separator.
        assertEquals("|", prefs().getString("selectedBetStr", ""));
    }

    /** Seeds the stored selections with these fractional odds, all on Win, and opens the calculator. */
    private static CalculatorPageActivity openWith(String... fractions) {
        StringBuilder json = new StringBuilder("[");
        StringBuilder ids = new StringBuilder("|");
        for (int i = 0; i < fractions.length; i++) {
            // Each index serves as both matchId and odds id. The decimal odds are "-", so the
            // totals checked in these tests depend on the fractional values.
            json.append(i == 0 ? "" : ",").append("{\"selectedMarketName\":\"Match Result\",\"selectedMarketId\":\"40\","
                    + "\"matchId\":\"" + i + "\",\"homeTeam\":\"H" + i + "\",\"awayTeam\":\"A" + i + "\","
                    + "\"selectedOddsId\":\"" + i + "\",\"selectedOddsDecimal\":\"-\","
                    + "\"selectedOddsFractional\":\"" + fractions[i] + "\",\"selectedLabelDisplay\":\"1\",\"winFlag\":\"Y\"}");
            ids.append(i).append("|");
        }
        prefs().edit().putString("selectionList", json.append("]").toString())
                .putString("selectedBetStr", ids.toString()).commit();
        // The calculator is built without an intent, so it works from the stored selections alone.
        CalculatorPageActivity calc = Robolectric.buildActivity(CalculatorPageActivity.class).setup().get();
        settle();
        return calc;
    }

    private static SharedPreferences prefs() {
        return AppTestSupport.context().getSharedPreferences("FBA", 0);
    }

    /** Taps the odds button of the index-th match row of the match list. */
    private static void tapOdds(RecyclerView matches, int index, int buttonId) {
        int found = 0;
        for (int i = 0; i < matches.getAdapter().getItemCount(); i++) {
            matches.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View button = matches.findViewHolderForAdapterPosition(i).itemView.findViewById(buttonId);
            // This counts only rows that have this button, so rows without odds buttons are
            // skipped without checking their view type.
            if (button != null && found++ == index) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no match row " + index);
    }

    /** The view of the calculator list's row at this adapter position, scrolled into view. */
    private static View row(CalculatorPageActivity calc, int position) {
        RecyclerView rows = (RecyclerView) calc.findViewById(R.id.calculatorRecyclerView);
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bet option row of this type. */
    private static View option(CalculatorPageActivity calc, String betType) {
        RecyclerView rows = (RecyclerView) calc.findViewById(R.id.calculatorRecyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(calc, i);
            TextView label = (TextView) row.findViewById(R.id.optionTextView);
            // Matching on the label plus a newline keeps one type name from matching a longer name
            // that starts with it.
            if (label != null && label.getText().toString().startsWith(betType + "\n"))
                return row;
        }
        throw new AssertionError("no row " + betType);
    }

    /** Types a stake into the row's field, then taps outside it as a user does to leave it. */
    private static void typeStake(CalculatorPageActivity calc, String betType, String stake) {
        EditText field = (EditText) option(calc, betType).findViewById(R.id.stakeEditText);
        assertTrue(field.requestFocus());
        // Robolectric's activity reports the focus it is told, not the window's.
        shadowOf(calc).setCurrentFocus(field);
        field.setText(stake);
        int[] at = new int[2];
        calc.findViewById(R.id.totalStake).getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up on the totalStake text, outside the field, are what clear its focus;
        // the assert below checks that focus was lost.
        calc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        calc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        assertFalse(field.hasFocus());
        settle();
    }

    /** Runs the 500 ms total animations to their end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertTotals(CalculatorPageActivity calc, String stake, String profit) {
        assertEquals(stake, text(calc.getWindow().getDecorView(), R.id.totalStake));
        assertEquals(profit, text(calc.getWindow().getDecorView(), R.id.unitProfit));
    }
}
