/*
 * Renders a flat list of MatchListVO rows of several kinds, chosen per item: a null entry becomes
 * a loading spinner, and other entries report view type 1 to 5 (date header, competition header
 * with flag, match row with three odds buttons, banner, no-matches message). onCreateViewHolder
 * measures the screen in dp and stores it in fields that onBindViewHolder later uses to size
 * selection labels and banners. Clicks are passed to MatchListAdapterListener with the holder's
 * current adapter position. Odds buttons are shown as selected when their odds id appears
 * pipe-wrapped in selectedBetStr. The RecyclerView constructor also adds endless scrolling:
 * ILoadMore fires once the last item is visible, then stays blocked until setLoaded is called.
 */
package com.jalneren.footballbettingapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;
import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.interfaces.ILoadMore;
import com.jalneren.footballbettingapp.models.MatchListVO;
import com.jalneren.footballbettingapp.viewholders.MatchListBannerViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchListCompetitionViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchListDateViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchListLoadingViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchListMatchViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchListMessageViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

// This class is used by RecyclerView to display information of upcoming matches
// Match info can be:
// banner(optional), date+competition+match
public class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MatchListVO> matchListVOList;
    private Context context;

    /**
     * Called without a null check from every match-row and banner click, so it must be set
     * whenever those rows are shown.
     */
    public MatchListAdapterListener onClickListener;

    /**
     * Pipe-delimited list of selected odds ids, matched per button during binding; null means no
     * button is selected.
     */
    private String selectedBetStr;

    Activity activity;

    /**
     * Filled in by onCreateViewHolder and read by onBindViewHolder; RecyclerView always creates a
     * holder before binding it, so these are set before they are used.
     */
    private float screenHeightDp;
    private float screenWidthDp;
    private float pixelDensity;

    // These items are for smooth loading
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Starts as true, so no load-more fires until the caller has delivered its first page and
     * called setLoaded.
     */
    boolean isLoading=true;
    int lastVisibleItem;
    int totalItemCount;
    ILoadMore loadMore;
    /**
     * With a threshold of 1, loading starts only when the very last item is visible: for 20 items,
     * last visible index 19 gives 20 <= 20 and fires, while index 18 gives 20 <= 19 and does not.
     */
    int visibleThreshold = 1;

    private Tracker mTracker;

    /**
     * buttonNumber in oddsButtonOnClick is 0, 1 or 2 for the first, second and third odds button;
     * every position is the holder's adapter position at click time.
     */
    public interface MatchListAdapterListener
    {
        void oddsHistoryButtonOnClick(View v, int position);
        void oddsButtonOnClick(View v, int position, int buttonNumber);
        void bannerOnClick(View v, int position);
        void matchOnClick(View v, int position);
    }

    /**
     * This constructor attaches no scroll listener, so load-more never fires for adapters built
     * with it. The context must be an Activity: view holders read its window's display.
     */
    public MatchListAdapter(List<MatchListVO> matchListVOList, Context context, String selectedBetStr, MatchListAdapterListener onClickListener) {
        this.activity = (Activity) context;
        this.matchListVOList = matchListVOList;
        this.context = context;
        this.onClickListener = onClickListener;
        this.selectedBetStr = selectedBetStr;
    }

    public MatchListAdapter(final RecyclerView recyclerView, Activity activity, final Context context, List<MatchListVO> matchListVOList, String selectedBetStr, MatchListAdapterListener onClickListener) {
        this.activity = activity;
        this.matchListVOList = matchListVOList;
        this.onClickListener = onClickListener;
        this.selectedBetStr = selectedBetStr;
        this.context = context;

        // The RecyclerView must already have a LinearLayoutManager when this constructor runs; the
        // cast and later calls depend on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            // The onScrolled(…) method is called after the scroll has completed and receives two parameters:
            // the horizontal distance scrolled in pixels, and the vertical distance.
            // A positive vertical distance scrolls the contents upwards and a negative vertical distance scrolls the contents downwards.
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Both values are read fresh on each scroll event, so items appended since the
                // last load are counted.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The isLoading latch lets only one load-more request through per page, however
                // many scroll events follow before setLoaded.
                if(!isLoading && totalItemCount <= (lastVisibleItem+visibleThreshold)) {
                    if(loadMore != null)
                        loadMore.onLoadMore();
                    // The latch is set even when no ILoadMore is attached, so later scrolls stay
                    // silent until setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    public void setLoadMore(ILoadMore loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Must be called after a requested page has been added; otherwise no further load-more
     * requests are made.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks the loading footer; every other entry supplies its own
        // type, which must be one of the numeric cases handled below.
        return (matchListVOList.get(position) == null) ? VIEW_TYPE_LOADING : matchListVOList.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Screen size is converted to dp by dividing pixels by density: for example, 1080 px at
        // density 2.75 gives about 392.7 dp.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        pixelDensity = activity.getResources().getDisplayMetrics().density;
        screenHeightDp = outMetrics.heightPixels / pixelDensity;
        screenWidthDp = outMetrics.widthPixels / pixelDensity;

        // The numeric cases must match the values returned by MatchListVO.getViewType; binding
        // uses the same numbers to cast the holder.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_loading, parent, false);
                return new MatchListLoadingViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_date, parent, false);
                return new MatchListDateViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_competition, parent, false);
                return new MatchListCompetitionViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_match, parent, false);
                return new MatchListMatchViewHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_banner, parent, false);
                return new MatchListBannerViewHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_message, parent, false);
                return new MatchListMessageViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final MatchListVO matchListVO;

        // For the loading footer this is null; the loading branch is the only one that does not
        // read it.
        matchListVO = matchListVOList.get(position);

        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_LOADING:
                MatchListLoadingViewHolder matchListLoadingVH = (MatchListLoadingViewHolder) viewHolder;
                // Only the spinner is configured, so the loading row needs no data.
                matchListLoadingVH.progressBar.setIndeterminate(true);
                break;
            case 1:
                MatchListDateViewHolder matchListDateVH = (MatchListDateViewHolder) viewHolder;
                matchListDateVH.textViewKickOffDate.setText(matchListVO.getKickOffDate());
                break;
            case 2:
                MatchListCompetitionViewHolder matchListCompetitionVH = (MatchListCompetitionViewHolder) viewHolder;
                matchListCompetitionVH.textViewCompetition.setText(matchListVO.getCompetition());
                String countryFlag = matchListVO.getCompetitionFlag();
                Log.d("MyApp", "countryFlag: " + countryFlag);
                // Visibility is set in both branches because a recycled holder may still show a
                // flag from an earlier competition.
                if (countryFlag != null && !countryFlag.isEmpty()) {
                    Log.d("MyApp", "countryFlag not null");
                    // The image address is built from the flag code plus ".png", and Picasso loads
                    // it into the holder's image view.
                    String url = "http://images.example/image/country_flags/" + countryFlag + ".png";
                    Picasso.get().load(url).into(matchListCompetitionVH.imageViewCountry);
                    matchListCompetitionVH.imageViewCountry.setVisibility(View.VISIBLE);

                } else {
                    Log.d("MyApp", "countryFlag null");
                    matchListCompetitionVH.imageViewCountry.setVisibility(View.GONE);
                }
                break;
            case 3:
                final MatchListMatchViewHolder matchListMatchVH = (MatchListMatchViewHolder) viewHolder;
                matchListMatchVH.textViewKickOffTime.setText(matchListVO.getKickOffTime());
                matchListMatchVH.textViewMatchup.setText(matchListVO.getHomeTeam()+ " v " + matchListVO.getAwayTeam());

                // Setting odds and labels
                matchListMatchVH.buttonOdds1.setText(matchListVO.getOdds1());
                matchListMatchVH.buttonOdds2.setText(matchListVO.getOdds2());
                matchListMatchVH.buttonOdds3.setText(matchListVO.getOdds3());
                matchListMatchVH.textViewSelection1.setText(matchListVO.getSelectionLabel1());
                matchListMatchVH.textViewSelection2.setText(matchListVO.getSelectionLabel2());
                matchListMatchVH.textViewSelection3.setText(matchListVO.getSelectionLabel3());

                // Decimal odds are set first and replaced only when the format is "fractional",
                // ignoring case; any other format keeps the decimal text.
                if("fractional".equalsIgnoreCase(matchListVO.getOddsFormat())) {
                    matchListMatchVH.buttonOdds1.setText(matchListVO.getOddsFractional1());
                    matchListMatchVH.buttonOdds2.setText(matchListVO.getOddsFractional2());
                    matchListMatchVH.buttonOdds3.setText(matchListVO.getOddsFractional3());
                }

                // Setting views according to whether odds for selection 3 is empty
                if(matchListVO.getOdds3() == null || matchListVO.getOdds3().isEmpty()) {
                    matchListMatchVH.textViewSelection3.setVisibility(View.GONE);
                    matchListMatchVH.buttonOdds3.setVisibility(View.GONE);
                    matchListMatchVH.imageCrown3.setVisibility(View.GONE);
                    // selection view widths has to be adjusted
                    matchListMatchVH.textViewSelection1.getLayoutParams().width = (int)(((screenWidthDp - 80) / 2) * pixelDensity);
                    matchListMatchVH.textViewSelection2.getLayoutParams().width = (int)(((screenWidthDp - 80) / 2) * pixelDensity);
                }
                else {
                    // Everything hidden in the two-way branch is shown again, since recycled
                    // holders may come from a two-way match.
                    matchListMatchVH.textViewSelection3.setVisibility(View.VISIBLE);
                    matchListMatchVH.buttonOdds3.setVisibility(View.VISIBLE);
                    matchListMatchVH.imageCrown3.setVisibility(View.VISIBLE);
                    // Three labels share the width: at 400 dp, (400 - 40) / 3 = 120 dp, which is
                    // 330 px at density 2.75.
                    matchListMatchVH.textViewSelection1.getLayoutParams().width = (int)(((screenWidthDp - 40) / 3) * pixelDensity);
                    matchListMatchVH.textViewSelection2.getLayoutParams().width = (int)(((screenWidthDp - 40) / 3) * pixelDensity);
                }

                // The stats icon appears only for a flag equal to "Y", ignoring case; null or any
                // other value hides it.
                if(matchListVO.getStatsFlag() != null && "Y".equalsIgnoreCase(matchListVO.getStatsFlag())) {
                    matchListMatchVH.statsIcon.setVisibility(View.VISIBLE);
                } else {
                    matchListMatchVH.statsIcon.setVisibility(View.GONE);
                }

                // Set crown images
                if(matchListVO.getValue1() != null && "1".equalsIgnoreCase(matchListVO.getValue1())) {
                    matchListMatchVH.imageCrown1.setImageResource(R.drawable.crown_1);
                }
                else if(matchListVO.getValue1() != null && "2".equalsIgnoreCase(matchListVO.getValue1())) {
                    matchListMatchVH.imageCrown1.setImageResource(R.drawable.crown_2);
                }
                else if(matchListVO.getValue1() != null && "3".equalsIgnoreCase(matchListVO.getValue1())) {
                    matchListMatchVH.imageCrown1.setImageResource(R.drawable.crown_3);
                }
                else {
                    matchListMatchVH.imageCrown1.setImageResource(R.drawable.crown_0);
                }
                if(matchListVO.getValue2() != null && "1".equalsIgnoreCase(matchListVO.getValue2())) {
                    matchListMatchVH.imageCrown2.setImageResource(R.drawable.crown_1);
                }
                else if(matchListVO.getValue2() != null && "2".equalsIgnoreCase(matchListVO.getValue2())) {
                    matchListMatchVH.imageCrown2.setImageResource(R.drawable.crown_2);
                }
                else if(matchListVO.getValue2() != null && "3".equalsIgnoreCase(matchListVO.getValue2())) {
                    matchListMatchVH.imageCrown2.setImageResource(R.drawable.crown_3);
                }
                else {
                    matchListMatchVH.imageCrown2.setImageResource(R.drawable.crown_0);
                }
                if(matchListVO.getValue3() != null && "1".equalsIgnoreCase(matchListVO.getValue3())) {
                    matchListMatchVH.imageCrown3.setImageResource(R.drawable.crown_1);
                }
                else if(matchListVO.getValue3() != null && "2".equalsIgnoreCase(matchListVO.getValue3())) {
                    matchListMatchVH.imageCrown3.setImageResource(R.drawable.crown_2);
                }
                else if(matchListVO.getValue3() != null && "3".equalsIgnoreCase(matchListVO.getValue3())) {
                    matchListMatchVH.imageCrown3.setImageResource(R.drawable.crown_3);
                }
                else {
                    matchListMatchVH.imageCrown3.setImageResource(R.drawable.crown_0);
                }

                Log.d("MyApp", "Adapter selectedBetStr "+selectedBetStr);
                Log.d("MyApp", "odds 1:"+matchListVO.getOddsId1()+" odds 2:"+matchListVO.getOddsId2()+" odds 3:"+matchListVO.getOddsId3());
                // The pipes around the id stop partial matches: id 12 does not match "|123|". So
                // each id in selectedBetStr must have a pipe on both sides, including the first
                // and the last.
                if (selectedBetStr != null && selectedBetStr.contains("|" + matchListVO.getOddsId1() + "|")) {
                    matchListMatchVH.buttonOdds1.setBackgroundResource(R.drawable.odds_button_selected);
                    matchListMatchVH.buttonOdds1.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    matchListMatchVH.buttonOdds1.setBackgroundResource(R.drawable.odds_button);
                    matchListMatchVH.buttonOdds1.setTextColor(ContextCompat.getColor(context, R.color.colorGrey25));
                }

                if (selectedBetStr != null && selectedBetStr.contains("|" + matchListVO.getOddsId2() + "|")) {
                    matchListMatchVH.buttonOdds2.setBackgroundResource(R.drawable.odds_button_selected);
                    matchListMatchVH.buttonOdds2.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    matchListMatchVH.buttonOdds2.setBackgroundResource(R.drawable.odds_button);
                    matchListMatchVH.buttonOdds2.setTextColor(ContextCompat.getColor(context, R.color.colorGrey25));
                }

                if (selectedBetStr != null && selectedBetStr.contains("|" + matchListVO.getOddsId3() + "|")) {
                    matchListMatchVH.buttonOdds3.setBackgroundResource(R.drawable.odds_button_selected);
                    matchListMatchVH.buttonOdds3.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    matchListMatchVH.buttonOdds3.setBackgroundResource(R.drawable.odds_button);
                    matchListMatchVH.buttonOdds3.setTextColor(ContextCompat.getColor(context, R.color.colorGrey25));
                }

                // Listeners are replaced on every bind, and each reads the adapter position at
                // click time so the position stays correct after items are inserted or removed.
                matchListMatchVH.buttonOdds1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        onClickListener.oddsButtonOnClick(view, viewHolder.getAdapterPosition(), 0);
                    }
                });

                matchListMatchVH.buttonOdds2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        onClickListener.oddsButtonOnClick(view, viewHolder.getAdapterPosition(), 1);
                    }
                });

                matchListMatchVH.buttonOdds3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        onClickListener.oddsButtonOnClick(view, viewHolder.getAdapterPosition(), 2);
                    }
                });

                matchListMatchVH.oddsHistoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        onClickListener.oddsHistoryButtonOnClick(view, viewHolder.getAdapterPosition());
                    }
                });

                matchListMatchVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        onClickListener.matchOnClick(view, viewHolder.getAdapterPosition());
                    }
                });
                break;
            case 4:
                final MatchListBannerViewHolder bannerViewHolder = (MatchListBannerViewHolder) viewHolder;
                String bannerImage = matchListVO.getBannerImageUrl();
                // Banner width and height arrive as strings and must parse as numbers;
                // Float.valueOf throws on null or non-numeric text.
                float bannerWidth = Float.valueOf(matchListVO.getBannerWidth());
                float bannerHeight = Float.valueOf(matchListVO.getBannerHeight());
                Picasso.get().load(bannerImage).into(bannerViewHolder.bannerImage);

                // Set banner size proportionally, height padded by one dp before truncation
                bannerViewHolder.bannerImage.getLayoutParams().width = (int)(((int) screenWidthDp) * pixelDensity);
                // The height keeps the banner's aspect ratio: for a 640 by 100 banner on a 400 dp
                // screen, 400 / 640 * 100 = 62.5, plus 1 gives 63.5, truncated to 63 dp, which is
                // 173 px at density 2.75.
                bannerViewHolder.bannerImage.getLayoutParams().height = (int)(((int)((screenWidthDp / bannerWidth) * bannerHeight + 1)) * pixelDensity);

                bannerViewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        onClickListener.bannerOnClick(view, viewHolder.getAdapterPosition());
                    }
                });
                break;
            case 5:
                MatchListMessageViewHolder matchListMessageVH = (MatchListMessageViewHolder) viewHolder;
                // The message row always shows the fixed no-matches string and ignores its item's
                // data.
                String message = viewHolder.itemView.getResources().getString(R.string.no_matches_found);
                matchListMessageVH.textViewMessage.setText(message);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null loading entries, since each one is shown as a row.
        return matchListVOList.size();
    }

    /**
     * Only the field changes; the caller must notify the adapter before odds buttons are redrawn
     * with the new selection.
     */
    public void setSelectedBetStr(String bet) {
        selectedBetStr = bet;
    }
}
