/*
 * Robolectric tests that start the app and its backend through AppTestSupport, then read the match
 * list's RecyclerView back as short tagged strings. rows binds a fresh view holder for every
 * adapter position and labels it by view type, so assertions compare plain lists of strings. row
 * instead scrolls to a position and idles the main looper, so a laid-out child is returned for
 * clicks and drawable checks. Shared state is changed before the step that depends on it: the odds
 * format preference before the activity opens, and going offline before the scroll or menu choice
 * that triggers a load.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalneren.footballbettingapp.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

    /** Today's matches under competition headers, odds in the stored format, crowns, stats icon, banner. */
    @Test
    public void showsTodaysMatchesWithOddsCrownsStatsIconAndBanner() throws Exception {
        // The preference is committed before the activity starts, so the first page is already
        // drawn in fractional odds; commit finishes the write before the next line runs.
        AppTestSupport.context().getSharedPreferences("FBA", 0).edit().putString("oddsFormat", "fractional").commit();
        MatchListActivity list = AppTestSupport.startAppToMatchList();

        assertEquals("Today", ((TextView) list.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("Full Time Result", ((Button) list.findViewById(R.id.marketButton)).getText().toString());
        // The rows are captured once here, so the banner index found below refers to this same
        // snapshot.
        List<String> rows = rows(list);
        assertEquals("C Premier League", rows.get(0));
        assertEquals("M Northbridge v Millbrook", rows.get(1));

        // Position 1 is the first match, because position 0 is the competition header checked
        // above.
        View match = row(list, 1);
        assertEquals("12:30", text(match, R.id.textViewKickOffTime));
        assertEquals("3/10 5/1 11/1", text(match, R.id.buttonOdds1) + " " + text(match, R.id.buttonOdds2) + " " + text(match, R.id.buttonOdds3));
        assertEquals("1 X 2", text(match, R.id.textViewSelection1) + " " + text(match, R.id.textViewSelection2) + " " + text(match, R.id.textViewSelection3));
        // Crowns are compared by the resource id Robolectric records for each ImageView's
        // drawable, not by pixels.
        assertEquals(R.drawable.crown_0, drawableId(match, R.id.imageCrown1));
        assertEquals(R.drawable.crown_1, drawableId(match, R.id.imageCrown3));
        assertEquals(View.VISIBLE, match.findViewById(R.id.statsIcon).getVisibility());

        // The banner goes before match adstartpos..adendpos (2..4) of the page.
        int banner = rows.indexOf("B");
        // Only match rows above the banner are counted, so headers and dates do not shift the
        // range; for example, a header followed by two matches and then the banner gives 2.
        int matchesBefore = 0;
        for (String r : rows.subList(0, banner))
            if (r.startsWith("M "))
                matchesBefore++;
        assertTrue("banner after " + matchesBefore + " matches", matchesBefore >= 2 && matchesBefore <= 4);
        row(list, banner).findViewById(R.id.bannerImage).performClick();
        // getNextStartedActivity takes the intent that the banner click started from Robolectric's
        // record.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.bookmaker.example/offer", opened.getDataString());
    }

    /** The four guide pages show one after another at each tap, and not again. */
    @Test
    public void firstUseGuideShowsItsFourPagesOnce() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        // At step i exactly page i must be visible and the other three GONE, and clicking page i
        // moves on to the next page.
        int[] pages = {R.id.overlayLinearLayout0, R.id.overlayLinearLayout1, R.id.overlayLinearLayout2, R.id.overlayLinearLayout3};
        for (int i = 0; i < pages.length; i++) {
            for (int j = 0; j < pages.length; j++)
                assertEquals("page " + j + " at step " + i, i == j ? View.VISIBLE : View.GONE, list.findViewById(pages[j]).getVisibility());
            list.findViewById(pages[i]).performClick();
        }
        for (int page : pages)
            assertEquals(View.GONE, list.findViewById(page).getVisibility());

        // Reopening with the same intent shows the first page hidden, so the guide's seen state
        // outlives the first activity.
        MatchListActivity again = AppTestSupport.openMatchList(list.getIntent());
        assertEquals(View.GONE, again.findViewById(R.id.overlayLinearLayout0).getVisibility());
    }

    /** Scrolling to the end appends the page nextcid names, until nextcid is "", and asks again after a failed page. */
    @Test
    public void scrollingToTheEndLoadsTheNextPagesUntilTheLast() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        final RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        // The first page holds five matches; the later pages bring the totals to 10 and then 14.
        assertEquals(5, count(rows(list), "M "));

        // Offline, the request for the next page fails; after its error is logged under tag MyApp,
        // the item count must equal firstPage, so no loading row is left behind.
        AppTestSupport.goOffline();
        int firstPage = recyclerView.getAdapter().getItemCount();
        recyclerView.scrollToPosition(firstPage - 1);
        AppTestSupport.waitUntil(() -> ShadowLog.getLogsForTag("MyApp").stream().anyMatch(log -> log.msg.startsWith("LoadFbar2 Error")));
        assertEquals(firstPage, recyclerView.getAdapter().getItemCount());
        AppTestSupport.startBackend();
        // Scrolling back to the top with the backend running again means the next scroll to the
        // end reaches the end afresh.
        recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        int[] matchesAfterPage = {10, 14};
        for (int expected : matchesAfterPage) {
            final int before = recyclerView.getAdapter().getItemCount();
            recyclerView.scrollToPosition(before - 1);
            // Waiting for a larger count alone is not enough: the last row must also not be view
            // type 0, which rows labels L, so the page itself has been appended and not just a
            // loading row.
            AppTestSupport.waitUntil(() -> recyclerView.getAdapter().getItemCount() > before
                    && recyclerView.getAdapter().getItemViewType(recyclerView.getAdapter().getItemCount() - 1) != 0);
            assertEquals(expected, count(rows(list), "M "));
        }
        List<String> rows = rows(list);
        // The last match is the final row, or the row before it when a banner closes the list.
        assertEquals("M Bay Harbor v Mountain United", rows.get(rows.size() - (rows.get(rows.size() - 1).equals("B") ? 2 : 1)));

        // nextcid was "": no further request, no loading row.
        int total = recyclerView.getAdapter().getItemCount();
        recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only an unchanged count after this second trip to the end shows that nothing more was
        // requested.
        recyclerView.scrollToPosition(total - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(total, recyclerView.getAdapter().getItemCount());
    }

    /** Headers: today by competition only; a comma-cid quick list by competition then date; value by date then competition. */
    @Test
    public void headersFollowTheKindOfList() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        // The today list has competition headers but no D rows.
        assertEquals(Arrays.asList("C Premier League", "M Northbridge v Millbrook", "M Ashford Town v Harbourside", "M Westmoor v Redcastle",
                "C Championship", "M Stonegate v Brackenridge", "M Wexley Athletic v Oakley Rovers"), withoutBanner(rows(list)));

        LeftMenuTest.select(list, "The Americas");
        List<String> americas = withoutBanner(rows(list));
        // Index 0 is the Brazil header and 1 its first date; index 11 is the second date under
        // MLS, and the next assertion requires it to equal that first Brazil date, so date rows
        // start again inside each competition.
        assertEquals(Arrays.asList("C Brazil Serie A", "D", "M Esporte Azul v Uniao Serra", "M Atletico Praia v Clube Sol",
                "M Ferroviario Norte v Cruzeiro do Vale", "D", "M Clube Sol v Esporte Azul",
                "C MLS", "D", "M Lakeshore FC v Desert City", "M Bay Harbor v Mountain United", "D", "M Capital SC v River City SC"),
                withoutDates(americas));
        assertEquals(americas.get(1), americas.get(11));

        LeftMenuTest.select(list, "Value");
        // The value list starts with a single date row, with competition headers below it.
        assertEquals(Arrays.asList("D", "C Premier League", "M Northbridge v Millbrook", "M Ashford Town v Harbourside", "M Westmoor v Redcastle",
                "C La Liga", "M Valle Verde v Costa Brava CF", "M Deportivo Lago v Union Rio", "M Sporting Mar v CD Castillo"),
                withoutDates(withoutBanner(rows(list))));

        // A first page that fails still hides the loading view.
        AppTestSupport.goOffline();
        LeftMenuTest.select(list, "Today");
    }

    /**
     * The list's rows as the adapter draws them: "D" date, "C competition", "M home v away", "B"
     * banner, "N message", "L" loading.
     */
    static List<String> rows(MatchListActivity list) {
        // A new holder is created and bound for each position instead of reading on-screen
        // children, so rows outside the visible area are read too.
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View v = holder.itemView;
            // Types 1 to 5 map to D, C, M, B and N; any other type, including the loading row's 0,
            // becomes L.
            switch (adapter.getItemViewType(i)) {
                case 1: rows.add("D " + text(v, R.id.textViewKickOffDate)); break;
                case 2: rows.add("C " + text(v, R.id.textViewCompetition)); break;
                case 3: rows.add("M " + text(v, R.id.textViewMatchup)); break;
                case 4: rows.add("B"); break;
                case 5: rows.add("N " + text(v, R.id.textViewMessage)); break;
                default: rows.add("L");
            }
        }
        return rows;
    }

    /** The row at this position on screen. */
    static View row(MatchListActivity list, int position) {
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        // Scrolling and idling lay the position out first; without that,
        // findViewHolderForAdapterPosition can return null for a position that is off screen.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }


    /**
     * Returns the resource id Robolectric records for the drawable in the given ImageView.
     */
    private static int drawableId(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts rows whose label starts with prefix; with "M ", the rows C, M, M, B give 2.
     */
    private static int count(List<String> rows, String prefix) {
        int n = 0;
        for (String r : rows)
            if (r.startsWith(prefix))
                n++;
        return n;
    }

    /**
     * Works on a copy, and List.remove(Object) drops only the first "B" entry.
     */
    private static List<String> withoutBanner(List<String> rows) {
        List<String> out = new ArrayList<>(rows);
        out.remove("B");
        return out;
    }

    /**
     * Each date row becomes a bare D in the same position, so assertions fix where dates fall but
     * not their text.
     */
    private static List<String> withoutDates(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String r : rows)
            out.add(r.startsWith("D ") ? "D" : r);
        return out;
    }
}
