/*
 * Tests drive the match list's rating prompt by writing use count, first-use date and "later" date
 * into the "FBA" preferences as strings, then starting or reopening the match list through
 * AppTestSupport. Each check reads Robolectric's latest dialog: ratingDialog() accepts it only
 * while it is showing and holds a RatingBar. press() clicks a button and then idles the main
 * looper, so whatever the click posts has run before the assertions. The completion flag "Y"
 * written by the app is what keeps the prompt away in later openings.
 */
package com.jalneren.footballbettingapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rating prompt on the match list after enough uses and days. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    /**
     * Milliseconds in a day; being long, it keeps days * DAY in daysAgo in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void highRatingAfterSixUsesAndSevenDaysLeadsToStore() throws Exception {
        // Eight days back passes the seven-day mark, and the count is stored as a string, as the
        // app keeps it.
        prefs().edit().putString("useCountStr", "5").putString("firstUseDateStr", daysAgo(8)).commit();
        MatchListActivity list = AppTestSupport.startAppToMatchList();

        AlertDialog rating = ratingDialog();
        assertNotNull(rating);
        // Five stars leads on to the store prompt; the low-rating test uses three, which does not.
        ratingBar(rating.getWindow().getDecorView()).setRating(5);
        press(rating, AlertDialog.BUTTON_POSITIVE);

        // The store prompt is now the latest dialog, in place of the rating dialog.
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.rate_in_play_store),
                ((TextView) store.findViewById(android.R.id.message)).getText().toString());
        press(store, AlertDialog.BUTTON_POSITIVE);
        // getNextStartedActivity takes the intent the store button started off Robolectric's
        // queue.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.jalneren.footballbettingapp", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("Y", prefs().getString("appRateCompletedFlag", ""));
    }

    @Test
    public void showsOnlyAfterMoreThanFiveUsesAndSevenDaysSinceFirstUseOrLater() throws Exception {
        // Four stored uses with eight days passed is not enough uses, so nothing shows.
        prefs().edit().putString("useCountStr", "4").putString("firstUseDateStr", daysAgo(8)).commit();
        Intent start = AppTestSupport.startAppToMatchList().getIntent();
        assertNull(ratingDialog());

        // Only the date changes: six days is under the seven needed, so the dialog still stays
        // away.
        prefs().edit().putString("firstUseDateStr", daysAgo(6)).commit();
        AppTestSupport.openMatchList(start);
        assertNull(ratingDialog());

        prefs().edit().putString("firstUseDateStr", daysAgo(8)).commit();
        AppTestSupport.openMatchList(start);
        // With eight days again the dialog shows; the neutral (later) button puts it off, and
        // reopening straight after keeps it hidden.
        press(ratingDialog(), AlertDialog.BUTTON_NEUTRAL);
        AppTestSupport.openMatchList(start);
        assertNull(ratingDialog());

        // A later-press date eight days back lets the prompt return.
        prefs().edit().putString("pressLaterDateStr", daysAgo(8)).commit();
        AppTestSupport.openMatchList(start);
        assertNotNull(ratingDialog());
    }

    @Test
    public void lowRatingOrNoThanksEndsThePromptForGood() throws Exception {
        prefs().edit().putString("useCountStr", "9").putString("firstUseDateStr", daysAgo(30)).commit();
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        AlertDialog rating = ratingDialog();
        ratingBar(rating.getWindow().getDecorView()).setRating(3);
        press(rating, AlertDialog.BUTTON_POSITIVE);
        // The latest dialog is still the rating one, so a three-star rating opened no store
        // prompt.
        assertEquals(rating, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Y", prefs().getString("appRateCompletedFlag", ""));
        AppTestSupport.openMatchList(list.getIntent());
        assertNull(ratingDialog());

        // Removing the flag is enough for the prompt to return, as the earlier uses and dates
        // still qualify.
        prefs().edit().remove("appRateCompletedFlag").commit();
        AppTestSupport.openMatchList(list.getIntent());
        press(ratingDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Y", prefs().getString("appRateCompletedFlag", ""));
        AppTestSupport.openMatchList(list.getIntent());
        assertNull(ratingDialog());
    }

    /** The rating dialog if it is showing, else null. */
    private static AlertDialog ratingDialog() {
        // The latest dialog may already be dismissed or be another dialog such as the store
        // prompt, hence the showing and RatingBar checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || ratingBar(dialog.getWindow().getDecorView()) == null)
            return null;
        return (AlertDialog) dialog;
    }

    /**
     * Depth-first search of the view tree; gives the first RatingBar found, or null.
     */
    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar)
            return (RatingBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs work the click posted to the main thread, such as showing the next dialog or
        // starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String daysAgo(int days) {
        // For example, daysAgo(8) is now minus 691,200,000 ms, written as a decimal string.
        return String.valueOf(System.currentTimeMillis() - days * DAY);
    }

    private static SharedPreferences prefs() {
        return AppTestSupport.context().getSharedPreferences("FBA", 0);
    }
}
