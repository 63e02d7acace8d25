/*
 * Robolectric tests for the left drawer menu of the match list. The first test opens the drawer
 * with the toolbar's home button, selects rows and checks the list that loads under each title,
 * expands and collapses a group, and taps the footer buttons. The second test stars and unstars
 * competitions and opens new match list activities to show the favourites persist. The helpers
 * read the menu by scrolling to each row in turn, and `select` taps a row by its text and waits
 * until the loading view is hidden. `menuRow`, `select` and `rows` are also used by the market
 * list tests.
 */
package com.jalneren.footballbettingapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    /** The home button opens the drawer; its rows reload the list under their title; groups expand and collapse; the footer's buttons. */
    @Test
    public void drawerRowsReloadTheListUnderTheirTitle() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        DrawerLayout drawer = (DrawerLayout) list.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolBar);
        // Every `ImageButton` in the toolbar is tapped. The navigation button is one of them, and
        // it is the tap that opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        // Robolectric does not run the drawer's slide on its own, so `settle` must be called
        // before the open state is checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // "England" and "Spain" appear twice, once as quick list entries and once as groups.
        // `menuRow` by text takes the last one, which is the group.
        assertEquals(Arrays.asList("My favourites", "Quick list", "Today", "Tomorrow", "Value", "Odds-on", "Euro Elite", "The Americas",
                "England", "Spain", "All competitions", "England", "Spain", "Italy", "Europe", "Americas"), menu(list));

        select(list, "Tomorrow");
        settle(drawer);
        // Choosing a row closes the drawer again.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("C Premier League", MatchListTest.rows(list).get(0));
        assertEquals("M Eastwick United v Kingsport", MatchListTest.rows(list).get(1));
        select(list, "Odds-on");
        assertTrue(MatchListTest.rows(list).contains("M Stonegate v Brackenridge"));
        select(list, "Euro Elite");
        assertEquals("C Champions League", MatchListTest.rows(list).get(0));
        select(list, "Value");
        assertTrue(MatchListTest.rows(list).get(0).startsWith("D "));

        // The last "Americas" row is the group header, and tapping it inserts the group's
        // competitions right after it, at the end of the menu.
        menuRow(list, "Americas").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expanded = menu(list);
        assertEquals(Arrays.asList("Americas", "Brazil Serie A", "MLS"), expanded.subList(expanded.size() - 3, expanded.size()));
        select(list, "MLS");
        // One competition: date headers only; the last match has no stats (sf N).
        List<String> rows = MatchListTest.rows(list);
        assertEquals("M Lakeshore FC v Desert City", rows.get(1));
        assertFalse(rows.contains("C MLS"));
        View noStats = MatchListTest.row(list, rows.indexOf("M Capital SC v River City SC"));
        assertEquals(View.GONE, noStats.findViewById(R.id.statsIcon).getVisibility());
        // A second tap on the header collapses the group, so "Americas" becomes the last row
        // again.
        menuRow(list, "Americas").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Americas", menu(list).get(menu(list).size() - 1));
        select(list, "Today");
        assertEquals("M Northbridge v Millbrook", MatchListTest.rows(list).get(1));

        // The settings button starts the more page.
        list.findViewById(R.id.settingButton).performClick();
        assertEquals(MorePageActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Both footer buttons start an `ACTION_VIEW` intent for the same address.
        for (int button : new int[] {R.id.bet365Button, R.id.joinNowButton}) {
            list.findViewById(button).performClick();
            Intent join = shadowOf(list).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, join.getAction());
            assertEquals("http://www.bookmaker.example/join", join.getDataString());
        }
    }

    /** The star adds a competition to My favourites and removes it; favourites stay after the list is created again. */
    @Test
    public void starAddsAndRemovesFavouritesKeptAcrossARestart() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        // Italy is expanded so its competition rows and their star buttons exist.
        menuRow(list, "Italy").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menuRow(list, "Serie B").findViewById(R.id.favButton).performClick();
        menuRow(list, "Serie A").findViewById(R.id.favButton).performClick();
        // Starred competitions are listed under "My favourites" in the order they were tapped,
        // ahead of "Quick list".
        assertEquals(Arrays.asList("My favourites", "Serie B", "Serie A", "Quick list"), menu(list).subList(0, 4));
        assertEquals(R.drawable.star_full, starOf(menuRow(list, "Serie A")));

        // A new activity built from the same intent has to read the favourites back from storage.
        MatchListActivity again = AppTestSupport.openMatchList(list.getIntent());
        assertEquals(Arrays.asList("My favourites", "Serie B", "Serie A", "Quick list"), menu(again).subList(0, 4));
        select(again, "Serie A"); // the favourite row: groups start collapsed
        assertTrue(MatchListTest.rows(again).contains("M Vittoria v Vigneto"));

        // Row 1 is the first favourite, Serie B, and tapping its star removes it from the
        // favourites.
        menuRow(again, 1).findViewById(R.id.favButton).performClick();
        assertEquals(Arrays.asList("My favourites", "Serie A", "Quick list"), menu(again).subList(0, 3));
        menuRow(again, "Italy").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Serie B's star in the Italy group is empty again after it was removed from the
        // favourites.
        assertEquals(R.drawable.star_empty, starOf(menuRow(again, "Serie B")));
        // A third activity confirms that the removal is kept, as well as the addition.
        MatchListActivity third = AppTestSupport.openMatchList(list.getIntent());
        assertEquals(Arrays.asList("My favourites", "Serie A", "Quick list"), menu(third).subList(0, 3));
    }

    /** Lets the drawer's slide run to its end: Robolectric draws no frames, so the frame's step is called here. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock by one second runs the animation's delayed callbacks, and
        // `computeScroll` then performs the step a drawn frame would call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the left menu's rows, in order. */
    private static List<String> menu(MatchListActivity list) {
        RecyclerView menu = (RecyclerView) list.findViewById(R.id.recyclerview);
        List<String> texts = new ArrayList<>();
        // Each row is scrolled to before it is read, because the RecyclerView only binds the rows
        // that are laid out. A long menu therefore costs one layout per row.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++)
            texts.add(rowText(menuRow(list, i)));
        return texts;
    }

    private static View menuRow(MatchListActivity list, int position) {
        RecyclerView menu = (RecyclerView) list.findViewById(R.id.recyclerview);
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last menu row with this text (the competition, not the quick list entry of the same name). */
    static View menuRow(MatchListActivity list, String text) {
        return menuRow(list, menu(list).lastIndexOf(text));
    }

    private static int starOf(View row) {
        // `getCreatedFromResId` tells which drawable resource the star's background came from, for
        // example `star_full` or `star_empty`.
        return shadowOf(row.findViewById(R.id.favButton).getBackground()).getCreatedFromResId();
    }

    private static String rowText(View row) {
        // Header, group and competition rows use different layouts. The first of these ids found
        // in the row gives its text, and a row with none of them reads as "".
        for (int id : new int[] {R.id.headerTextView, R.id.groupTextView, R.id.compTextView})
            if (row.findViewById(id) != null)
                return ((TextView) row.findViewById(id)).getText().toString();
        return "";
    }

    /** Taps a menu row and waits for the list it loads under its title. */
    static void select(final MatchListActivity list, String name) throws Exception {
        menuRow(list, name).performClick();
        // The loading view is hidden once the newly selected list has loaded.
        AppTestSupport.waitUntil(() -> list.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // A selected row's name becomes the toolbar title.
        assertEquals(name, ((TextView) list.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
