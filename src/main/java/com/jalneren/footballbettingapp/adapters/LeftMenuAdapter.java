/*
 * Feeds a RecyclerView side menu built from three caller-supplied lists, laid out as one flat
 * sequence. The sequence is a favourites heading with the favourite competitions, then a
 * quick-list heading with fixed today and tomorrow rows and the quick-list items, then an
 * all-competitions heading with groups and their competition rows. getItemViewType and
 * onBindViewHolder both derive section boundaries from the current list sizes, so each position
 * becomes a list index by subtracting the rows before its section. Click handlers change the
 * shared lists, the selected id and the favourites string, save them to the "FBA" shared
 * preferences, send a Tracker event and redraw the whole list with notifyDataSetChanged. An
 * ISelectComp set through setSelectComp is told after each selection; without one, selections are
 * only saved and redrawn.
 */
package com.jalneren.footballbettingapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.interfaces.ISelectComp;
import com.jalneren.footballbettingapp.models.LeftMenuItem;
import com.jalneren.footballbettingapp.viewholders.LeftMenuCompViewHolder;
import com.jalneren.footballbettingapp.viewholders.LeftMenuGroupViewHolder;
import com.jalneren.footballbettingapp.viewholders.LeftMenuHeaderViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * With F favourites, Q quick-list items and L all-competition rows, the layout is: position 0
 * heading, 1..F favourites, F+1 heading, F+2 today, F+3 tomorrow, F+4..F+Q+3 quick items, F+Q+4
 * heading, and F+Q+5 onward the all-competitions rows. Example F=2, Q=3, L=10: the headings sit at
 * 0, 3 and 9, and getItemCount gives 5+2+3+10 = 20.
 */
public class LeftMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the removals and additions made by the star handlers are also seen by
     * whoever passed it in; its size shifts the position of every later section.
     */
    private ArrayList<LeftMenuItem> favouriteCompList;
    /**
     * Rows shown after the fixed today and tomorrow rows; this adapter only reads it and never
     * changes it.
     */
    private ArrayList<LeftMenuItem> quickListItemList;
    /**
     * The visible all-competitions rows: items of type "G" are groups and all others are
     * competition rows. Expanding a group inserts its competitions right after it and collapsing
     * removes them, so the contents follow the expansion state.
     */
    private ArrayList<LeftMenuItem> leftMenuItemList;
    /**
     * Values returned by getItemViewType; onCreateViewHolder picks one layout and holder class for
     * each.
     */
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_GROUP = 1;
    private final int VIEW_TYPE_COMP = 2;

    private Context context;
    private Tracker mTracker;
    /**
     * Id of the highlighted row, compared case-insensitively with item ids and with the fixed ids
     * "today", "tomorrow", "value" and "odds_on"; it starts from the saved preference and changes
     * on every selection click.
     */
    private String selectedCompId;
    /**
     * Placed before an item's image name, with ".png" after it, to build the flag URL that Picasso
     * loads.
     */
    private String countryFlagPrefix;
    /**
     * Favourite ids, each with a comma before and after, e.g. ",12,34,", so a test for ",12,"
     * cannot match part of a longer id such as 112. It is "" when nothing has been saved.
     */
    private String favouriteCompStr;
    private RecyclerView recyclerView;
    ISelectComp selectComp;
    /**
     * Maps a group's item id to the competition rows inserted under that group when it expands.
     */
    private HashMap<String, ArrayList<LeftMenuItem>> leftMenuItemMap;

    public void setSelectComp(ISelectComp selectComp) {
        this.selectComp = selectComp;
    }

    /**
     * The lists and map are kept as given rather than copied. The three saved strings are read
     * once here, so later changes to those preferences made elsewhere are not seen by this
     * adapter.
     */
    public LeftMenuAdapter(ArrayList<LeftMenuItem> favouriteCompList, ArrayList<LeftMenuItem> quickListItemList, ArrayList<LeftMenuItem> leftMenuItemList,
                           HashMap<String, ArrayList<LeftMenuItem>> leftMenuItemMap, Context context, RecyclerView recyclerView, Tracker mTracker) {
        this.favouriteCompList = favouriteCompList;
        this.quickListItemList = quickListItemList;
        this.leftMenuItemList = leftMenuItemList;
        this.leftMenuItemMap = leftMenuItemMap;
        this.context = context;
        this.recyclerView = recyclerView;
        // Needs context, which is assigned above, because getSharedPreferenceString reads through
        // it; a missing key yields "".
        this.selectedCompId = getSharedPreferenceString("selectedCompId");
        this.countryFlagPrefix = getSharedPreferenceString("countryFlagPrefix");
        this.favouriteCompStr = getSharedPreferenceString("favouriteCompStr");
        this.mTracker = mTracker;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The type comes from getItemViewType; each of the three types gets its own layout and
        // holder.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.left_menu_header, parent, false);

                return new LeftMenuHeaderViewHolder(view);

            case VIEW_TYPE_GROUP:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.left_menu_group, parent, false);

                return new LeftMenuGroupViewHolder(view);

            case VIEW_TYPE_COMP:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.left_menu_comp, parent, false);

                return new LeftMenuCompViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        LeftMenuItem leftMenuItem;
        // Recomputed on every bind from the current list sizes, the same way getItemViewType does,
        // so the headings move as favourites are added or removed. With F=2 and Q=3 the three
        // heading positions are 0, 3 and 9.
        int favHeadingPos = 0;
        int quickListHeadingPos = favHeadingPos + favouriteCompList.size() + 1;
        int leftMenuHeadingPos = quickListHeadingPos + 3 + quickListItemList.size();

        switch (viewHolder.getItemViewType()) {
            // All three headings share one layout and differ only in the text chosen by which
            // heading position is bound.
            case VIEW_TYPE_HEADER:
                LeftMenuHeaderViewHolder leftMenuHeaderViewHolder = (LeftMenuHeaderViewHolder) viewHolder;
                if(position == favHeadingPos) {
                    // Set Fav Heading Text
                    leftMenuHeaderViewHolder.headerTextView.setText(context.getString(R.string.my_favourites));
                } else if(position == quickListHeadingPos) {
                    // Set Quick List Heading Text
                    leftMenuHeaderViewHolder.headerTextView.setText(context.getString(R.string.quick_list));
                } else if(position == leftMenuHeadingPos) {
                    // Set All Competitions Text
                    leftMenuHeaderViewHolder.headerTextView.setText(context.getString(R.string.all_competitions));
                }
                break;

            case VIEW_TYPE_GROUP:
                LeftMenuGroupViewHolder leftMenuGroupViewHolder = (LeftMenuGroupViewHolder) viewHolder;

                // Subtracting the rows before the all-competitions section turns the position into
                // a leftMenuItemList index; with F=2 and Q=3, position 10 maps to index 0.
                leftMenuItem = leftMenuItemList.get(position - (leftMenuHeadingPos + 1));

                // The flag URL is the prefix, then the item's image name, then ".png".
                String groupImageUrl = countryFlagPrefix + leftMenuItem.getItemImage() + ".png";
                Picasso.get().load(groupImageUrl).into(leftMenuGroupViewHolder.groupImageView);

                leftMenuGroupViewHolder.groupTextView.setText(leftMenuItem.getItemName());

                // The listener reads getAdapterPosition at click time instead of using the bound
                // position, because expansion or favourite changes may have shifted rows since
                // this bind.
                leftMenuGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION is reported while the holder is not tied to current data,
                        // such as during a pending layout after a change, and the click is then
                        // ignored.
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // F + 5 + Q equals leftMenuHeadingPos + 1, the same offset used when
                        // binding.
                        int pos = viewHolder.getAdapterPosition() - (favouriteCompList.size() + 5) - quickListItemList.size();
                        LeftMenuItem leftMenuItem = leftMenuItemList.get(pos);
                        // Only "Y" counts as expanded; any other value, including an unset one, is
                        // treated as collapsed.
                        if("Y".equalsIgnoreCase(leftMenuItem.getItemExpand())) {
                            leftMenuItem.setItemExpand("N");
                            leftMenuItemList.set(pos, leftMenuItem);
                            // Collapse removes the consecutive "C" rows after the group, and
                            // decrementing i keeps the index on the row that slid into the removed
                            // slot. The first row that is not "C", normally the next group, ends
                            // the loop.
                            for(int i=pos+1; i < leftMenuItemList.size(); i++) {
                                String tempType = leftMenuItemList.get(i).getItemType();
                                if("C".equalsIgnoreCase(tempType)) {
                                    leftMenuItemList.remove(i);
                                    i--;
                                } else {
                                    break; // No More expanded items for this group
                                }
                            }

                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchListActivity - Left Menu")
                                    .setAction("Close Group")
                                    .setLabel(leftMenuItem.getItemId())
                                    .build());
                        } else {
                            leftMenuItem.setItemExpand("Y");
                            leftMenuItemList.set(pos, leftMenuItem);

                            // Requires leftMenuItemMap to hold a list for every group id. The
                            // items go in map order right after the group, so a group at index 5
                            // with 3 competitions places them at 6, 7 and 8 and moves the former
                            // index 6 to 9.
                            ArrayList<LeftMenuItem> compItemList = leftMenuItemMap.get(leftMenuItem.getItemId());
                            for(int i=0; i<compItemList.size(); i++) {
                                leftMenuItemList.add(pos + 1 + i, compItemList.get(i));
                            }

                            // Make the expanded group visible on screen!
                            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());
                            // Overriding the snap preference scrolls the group row to the top
                            // instead of just into view, so its newly inserted competitions show
                            // beneath it.
                            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                                @Override protected int getVerticalSnapPreference() {
                                    return LinearSmoothScroller.SNAP_TO_START;
                                }
                            };
                            // The group's own adapter position is unchanged here, because every
                            // insertion came after it.
                            smoothScroller.setTargetPosition(viewHolder.getAdapterPosition());
                            linearLayoutManager.startSmoothScroll(smoothScroller);

                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchListActivity - Left Menu")
                                    .setAction("Open Group")
                                    .setLabel(leftMenuItem.getItemId())
                                    .build());
                        }
                        // The list was edited in place without per-item notifications, so a full
                        // refresh is needed to keep the RecyclerView in step with
                        // leftMenuItemList.
                        notifyDataSetChanged();
                    }
                });

                break;

            case VIEW_TYPE_COMP:
                LeftMenuCompViewHolder leftMenuCompViewHolder = (LeftMenuCompViewHolder) viewHolder;

                if(position > favHeadingPos && position < quickListHeadingPos) { // View is within my favourites list
                    leftMenuItem = favouriteCompList.get(position - (favHeadingPos + 1));
                    // The favourite matching selectedCompId gets the highlight colour; every other
                    // row clears it, because recycled holders keep their earlier background.
                    if(leftMenuItem.getItemId().equalsIgnoreCase(selectedCompId)) {
                        leftMenuCompViewHolder.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                    } else {
                        leftMenuCompViewHolder.selectedIndView.setBackgroundResource(android.R.color.transparent);
                    }

                    String imageUrl = countryFlagPrefix + leftMenuItem.getItemImage() + ".png";
                    Picasso.get().load(imageUrl).into(leftMenuCompViewHolder.compImageView);

                    leftMenuCompViewHolder.compTextView.setText(leftMenuItem.getItemName());

                    // Every row in this section is a favourite, so its star is always full and a
                    // tap can only remove it.
                    leftMenuCompViewHolder.favButton.setVisibility(View.VISIBLE);
                    leftMenuCompViewHolder.favButton.setBackgroundResource(R.drawable.star_full);
                    leftMenuCompViewHolder.favButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // Favourites start at position 1, so subtracting one gives the
                            // favouriteCompList index.
                            int pos = viewHolder.getAdapterPosition() - 1;

                            LeftMenuItem leftMenuItem = favouriteCompList.get(pos);

                            // Removal swaps ",12," for a single comma, so ",12,34," becomes
                            // ",34,". If the id is absent, nothing is removed, but the lists are
                            // still saved and redrawn.
                            if(favouriteCompStr.contains("," + leftMenuItem.getItemId() + ",")) {
                                favouriteCompStr = favouriteCompStr.replaceAll("," + leftMenuItem.getItemId() + ",", ",");

                                // Only the first entry whose id matches case-insensitively is
                                // removed.
                                for(int i=0; i<favouriteCompList.size(); i++) {
                                    LeftMenuItem tempItem = favouriteCompList.get(i);
                                    if(leftMenuItem.getItemId().equalsIgnoreCase(tempItem.getItemId())) {
                                        favouriteCompList.remove(i);
                                        break;
                                    }
                                }

                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("MatchListActivity - Left Menu")
                                        .setAction("Remove Favourite")
                                        .setLabel(leftMenuItem.getItemId())
                                        .build());
                            }

                            // The list is saved as JSON and the id string is saved too, so both
                            // stored forms agree; apply updates the preferences in memory at once
                            // and writes to disk in the background.
                            saveFavouriteCompList(favouriteCompList);
                            saveSharedPreferenceString("favouriteCompStr", favouriteCompStr);

                            // Removing a favourite moves every later section up one row, so every
                            // row is rebound.
                            notifyDataSetChanged();
                        }
                    });

                    leftMenuCompViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            int pos = viewHolder.getAdapterPosition() - 1;
                            LeftMenuItem leftMenuItem = favouriteCompList.get(pos);
                            // The id and display name are saved before the listener runs, so the
                            // preferences already hold the new selection when it is told. The
                            // local selectedCompId also changes, so the highlight moves on the
                            // redraw.
                            saveSharedPreferenceString("selectedCompId", leftMenuItem.getItemId());
                            saveSharedPreferenceString("selectedCompName", leftMenuItem.getItemName());
                            selectedCompId = leftMenuItem.getItemId();

                            if(selectComp != null) {
                                selectComp.onSelectComp();
                            }

                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchListActivity - Left Menu")
                                    .setAction("Select Competition From Fav Section")
                                    .setLabel(leftMenuItem.getItemId())
                                    .build());

                            Log.d("MyApp", "Clicked Competition Row! - Fav");
                            notifyDataSetChanged();
                        }
                    });
                } else if(position > quickListHeadingPos && position < leftMenuHeadingPos) { // View is within quick list items!
                    // A flag still loading from this holder's earlier competition row would
                    // replace the fixed icon set below.
                    Picasso.get().cancelRequest(leftMenuCompViewHolder.compImageView);
                    // The first two quick rows are fixed and have no entry in quickListItemList.
                    if(position == quickListHeadingPos + 1) {
                        if("today".equalsIgnoreCase(selectedCompId)) {
                            leftMenuCompViewHolder.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                        } else {
                            leftMenuCompViewHolder.selectedIndView.setBackgroundResource(android.R.color.transparent);
                        }

                        leftMenuCompViewHolder.compImageView.setImageResource(R.drawable.calendar);
                        leftMenuCompViewHolder.compTextView.setText(context.getString(R.string.today_matches));
                    } else if(position == quickListHeadingPos + 2) {
                        if("tomorrow".equalsIgnoreCase(selectedCompId)) {
                            leftMenuCompViewHolder.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                        } else {
                            leftMenuCompViewHolder.selectedIndView.setBackgroundResource(android.R.color.transparent);
                        }

                        leftMenuCompViewHolder.compImageView.setImageResource(R.drawable.calendar);
                        leftMenuCompViewHolder.compTextView.setText(context.getString(R.string.tomorrow_matches));
                    } else {
                        // A quick item is preceded by the first heading, F favourites, the quick
                        // heading and the today and tomorrow rows, F+4 rows in all; with F=2,
                        // position 6 maps to index 0.
                        int pos = position - 1 - 1 - 2 - favouriteCompList.size();

                        LeftMenuItem leftMenuQuickItem = quickListItemList.get(pos);

                        String nameEn = leftMenuQuickItem.getItemNameEn();
                        String itemId = leftMenuQuickItem.getItemId();

                        // Quick items are recognised by their English name. "value" and "odds_on"
                        // use a fixed icon, text and selected id, and any other item is
                        // highlighted by its own id.
                        if("value".equalsIgnoreCase(nameEn)) {
                            if("value".equalsIgnoreCase(selectedCompId)) {
                                leftMenuCompViewHolder.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                            } else {
                                leftMenuCompViewHolder.selectedIndView.setBackgroundResource(android.R.color.transparent);
                            }

                            leftMenuCompViewHolder.compImageView.setImageResource(R.drawable.flag_crown);
                            leftMenuCompViewHolder.compTextView.setText(context.getString(R.string.value_matches));
                        } else if("odds_on".equalsIgnoreCase(nameEn)) {
                            if("odds_on".equalsIgnoreCase(selectedCompId)) {
                                leftMenuCompViewHolder.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                            } else {
                                leftMenuCompViewHolder.selectedIndView.setBackgroundResource(android.R.color.transparent);
                            }

                            leftMenuCompViewHolder.compImageView.setImageResource(R.drawable.flag_odds_on);
                            leftMenuCompViewHolder.compTextView.setText(context.getString(R.string.odds_on));
                        } else {
                            if(itemId.equalsIgnoreCase(selectedCompId)) {
                                leftMenuCompViewHolder.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                            } else {
                                leftMenuCompViewHolder.selectedIndView.setBackgroundResource(android.R.color.transparent);
                            }

                            // The icon is chosen by English name, and every other name falls back
                            // to the generic country flag.
                            if("euro_elite".equalsIgnoreCase(nameEn)) {
                                leftMenuCompViewHolder.compImageView.setImageResource(R.drawable.flag_euro);
                            } else if("the_americas".equalsIgnoreCase(nameEn)) {
                                leftMenuCompViewHolder.compImageView.setImageResource(R.drawable.flag_the_americas);
                            } else {
                                leftMenuCompViewHolder.compImageView.setImageResource(R.drawable.flag_country);
                            }

                            leftMenuCompViewHolder.compTextView.setText(leftMenuQuickItem.getItemName());
                        }
                    }

                    // Quick rows have no favourite star; it is hidden because the holder may last
                    // have shown a row that had one.
                    leftMenuCompViewHolder.favButton.setVisibility(View.GONE);

                    leftMenuCompViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // pos stays an absolute adapter position here, and the branches
                            // compare it with offsets built from F.
                            int pos = viewHolder.getAdapterPosition();
                            // F+2 and F+3 are today and tomorrow. F+4 and F+5 are saved as "value"
                            // and "odds_on" by position alone, not by the row's English name.
                            if(pos == favouriteCompList.size() + 2) {
                                saveSharedPreferenceString("selectedCompId", "today");
                                saveSharedPreferenceString("selectedCompName", context.getString(R.string.today_matches));
                                selectedCompId = "today";
                            } else if(pos == favouriteCompList.size() + 3) {
                                saveSharedPreferenceString("selectedCompId", "tomorrow");
                                saveSharedPreferenceString("selectedCompName", context.getString(R.string.tomorrow_matches));
                                selectedCompId = "tomorrow";
                            } else if(pos == favouriteCompList.size() + 4) {
                                saveSharedPreferenceString("selectedCompId", "value");
                                saveSharedPreferenceString("selectedCompName", context.getString(R.string.value_matches));
                                selectedCompId = "value";
                            } else if(pos == favouriteCompList.size() + 5) {
                                saveSharedPreferenceString("selectedCompId", "odds_on");
                                saveSharedPreferenceString("selectedCompName", context.getString(R.string.odds_on));
                                selectedCompId = "odds_on";
                            } else if(pos > favouriteCompList.size() + 5) {
                                // Later rows map to quickListItemList index pos - F - 4; with F=2,
                                // position 8 gives index 2.
                                LeftMenuItem leftMenuQuickListItem = quickListItemList.get(pos - favouriteCompList.size() - 4);
                                saveSharedPreferenceString("selectedCompId", leftMenuQuickListItem.getItemId());
                                saveSharedPreferenceString("selectedCompName", leftMenuQuickListItem.getItemName());
                                selectedCompId = leftMenuQuickListItem.getItemId();
                            }

                            // The event is labelled with selectedCompId as just set by whichever
                            // branch matched.
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchListActivity - Left Menu")
                                    .setAction("Select Competition From Quick List")
                                    .setLabel(selectedCompId)
                                    .build());

                            if(selectComp != null) {
                                selectComp.onSelectComp();
                            }

                            Log.d("MyApp", "Clicked Competition Row! - Quick" + pos);
                            notifyDataSetChanged();
                        }
                    });
                } else { // Other competition rows
                    // As with group rows, leftMenuHeadingPos + 1 rows come before index 0.
                    leftMenuItem = leftMenuItemList.get(position - (leftMenuHeadingPos + 1));
                    if(leftMenuItem.getItemId().equalsIgnoreCase(selectedCompId)) {
                        leftMenuCompViewHolder.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                    } else {
                        leftMenuCompViewHolder.selectedIndView.setBackgroundResource(android.R.color.transparent);
                    }

                    String imageUrl = countryFlagPrefix + leftMenuItem.getItemImage() + ".png";
                    Picasso.get().load(imageUrl).into(leftMenuCompViewHolder.compImageView);

                    leftMenuCompViewHolder.compTextView.setText(leftMenuItem.getItemName());

                    leftMenuCompViewHolder.favButton.setVisibility(View.VISIBLE);
                    // The star shows membership in favouriteCompStr, not in favouriteCompList.
                    if(favouriteCompStr.contains("," + leftMenuItem.getItemId() + ",")) {
                        leftMenuCompViewHolder.favButton.setBackgroundResource(R.drawable.star_full);
                    } else {
                        leftMenuCompViewHolder.favButton.setBackgroundResource(R.drawable.star_empty);
                    }

                    leftMenuCompViewHolder.favButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // F + Q + 5 equals leftMenuHeadingPos + 1, the first all-competitions
                            // row.
                            int pos = viewHolder.getAdapterPosition()
                                    - (favouriteCompList.size() + quickListItemList.size() + 5);

                            LeftMenuItem leftMenuItem = leftMenuItemList.get(pos);
                            if(favouriteCompStr.contains("," + leftMenuItem.getItemId() + ",")) {
                                favouriteCompStr = favouriteCompStr.replaceAll("," + leftMenuItem.getItemId() + ",", ",");

                                for(int i=0; i<favouriteCompList.size(); i++) {
                                    LeftMenuItem tempItem = favouriteCompList.get(i);
                                    if(leftMenuItem.getItemId().equalsIgnoreCase(tempItem.getItemId())) {
                                        favouriteCompList.remove(i);
                                        break;
                                    }
                                }

                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("MatchListActivity - Left Menu")
                                        .setAction("Remove Favourite")
                                        .setLabel(leftMenuItem.getItemId())
                                        .build());
                            } else {
                                // An empty or null string first gets a leading comma, so adding id
                                // 12 to "" gives ",12," and adding 34 after it gives ",12,34,".
                                if(favouriteCompStr == null || favouriteCompStr.length() == 0) {
                                    favouriteCompStr = ",";
                                }

                                favouriteCompStr += leftMenuItem.getItemId() + ",";
                                // The same item object is appended, so after the redraw it shows
                                // as the last favourite row and pushes every later section down
                                // one row.
                                favouriteCompList.add(leftMenuItem);

                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("MatchListActivity - Left Menu")
                                        .setAction("Add Favourite")
                                        .setLabel(leftMenuItem.getItemId())
                                        .build());
                            }

                            saveFavouriteCompList(favouriteCompList);
                            saveSharedPreferenceString("favouriteCompStr", favouriteCompStr);

                            notifyDataSetChanged();
                        }
                    });

                    leftMenuCompViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // Same offset as the star handler above: F + 5 + Q rows come before
                            // leftMenuItemList index 0.
                            int pos = viewHolder.getAdapterPosition()
                                    - (favouriteCompList.size() + 5) - quickListItemList.size();

                            LeftMenuItem leftMenuItem = leftMenuItemList.get(pos);
                            // The saved id and name, together with the local selectedCompId, make
                            // this the highlighted competition after the redraw.
                            saveSharedPreferenceString("selectedCompId", leftMenuItem.getItemId());
                            saveSharedPreferenceString("selectedCompName", leftMenuItem.getItemName());
                            selectedCompId = leftMenuItem.getItemId();

                            if(selectComp != null) {
                                selectComp.onSelectComp();
                            }

                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("MatchListActivity - Left Menu")
                                    .setAction("Select Competition From All Competition Section")
                                    .setLabel(selectedCompId)
                                    .build());

                            Log.d("MyApp", "Clicked Competition Row! - selectedCompName" + leftMenuItem.getItemName());
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Must agree with the offsets in onBindViewHolder; both use the current list sizes, so any
     * list change needs a notify call before the next layout.
     */
    @Override
    public int getItemViewType(int position) {
        int quickListHeadingPos = favouriteCompList.size() + 1;
        int leftMenuHeadingPos = quickListHeadingPos + 3 + quickListItemList.size();

        if(position == 0) {
            return VIEW_TYPE_HEADER;
        } else if(position > 0 && position < quickListHeadingPos) {
            return VIEW_TYPE_COMP;
        } else if(position == quickListHeadingPos) {
            return VIEW_TYPE_HEADER;
        } else if(position > quickListHeadingPos && position < leftMenuHeadingPos) {
            return VIEW_TYPE_COMP;
        } else if(position == leftMenuHeadingPos) {
            return VIEW_TYPE_HEADER;
        } else {
            // Past the last heading, the type comes from the item: "G" is a group, and anything
            // else is a competition row.
            int pos = position - (leftMenuHeadingPos + 1);
            LeftMenuItem tempItem = leftMenuItemList.get(pos);
            if("G".equalsIgnoreCase(tempItem.getItemType())) {
                return VIEW_TYPE_GROUP;
            } else {
                return VIEW_TYPE_COMP;
            }
        }
    }

    /**
     * Reads the list saved by saveFavouriteCompList; Gson returns null for the empty default,
     * which becomes an empty list.
     */
    private ArrayList<LeftMenuItem> getFavouriteCompList() {
        SharedPreferences preferences = context.getSharedPreferences("FBA", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String favouriteCompJson = preferences.getString("favouriteCompList", "");
        ArrayList<LeftMenuItem> favList = gson.fromJson(favouriteCompJson, new TypeToken<ArrayList<LeftMenuItem>>(){}.getType());
        if(favList == null) {
            favList = new ArrayList<>();
        }

        return favList;
    }

    /**
     * Stored as JSON under "favouriteCompList" in the same "FBA" file that the string preferences
     * use.
     */
    private void saveFavouriteCompList(ArrayList<LeftMenuItem> favouriteCompList) {
        SharedPreferences preferences = context.getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String favouriteCompJson = gson.toJson(favouriteCompList);
        editor.putString("favouriteCompList", favouriteCompJson);
        editor.apply();
    }

    /**
     * Every preference this class reads or writes lives in the private "FBA" file, and a missing
     * key reads as "".
     */
    private String getSharedPreferenceString(String key) {
        SharedPreferences preferences = context.getSharedPreferences("FBA", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    private void saveSharedPreferenceString(String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("FBA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key , value);
        editor.apply();
    }

    /**
     * One row for each list entry, plus five fixed rows: three headings and the today and tomorrow
     * rows.
     */
    @Override
    public int getItemCount() {
        return (5 + favouriteCompList.size() + quickListItemList.size() + leftMenuItemList.size());
    }
}
