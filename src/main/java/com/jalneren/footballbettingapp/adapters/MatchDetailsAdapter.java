/*
 * Feeds a RecyclerView of match-detail rows, where each MatchDetailsVO picks one of eight row
 * layouts through its view type: a loading spinner, the match with its odds buttons, team ratings,
 * stat counts, predictions, a past-results selector, and past-result rows for one team or head to
 * head. onCreateViewHolder inflates the layout for the type and also refreshes the screen-width
 * and density fields, which onBindViewHolder then uses to size columns and animated bars, so
 * binding relies on an earlier creation call. onBindViewHolder fills each holder from its item,
 * turns short result codes into labels, colours and icons, and wires buttons and segment groups to
 * MatchDetailsAdapterListener and the three segment interfaces. Flags on the adapter let each
 * rating, bar and prediction animation start only on its first qualifying bind; setters can clear
 * the six bar flags, and setSelectedBetStr replaces the pipe-delimited string that marks chosen
 * odds buttons.
 */
package com.jalneren.footballbettingapp.adapters;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.interfaces.ISelectPastResultsSideSegment;
import com.jalneren.footballbettingapp.interfaces.ISelectPastResultsTypeSegment;
import com.jalneren.footballbettingapp.interfaces.ISelectStatsSegment;
import com.jalneren.footballbettingapp.models.MatchDetailsVO;
import com.jalneren.footballbettingapp.viewholders.MatchDetailsMatchViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchDetailsPastResultsMatchH2HViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchDetailsPastResultsMatchViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchDetailsPastResultsSelectorViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchDetailsPredictionsViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchDetailsStatsCountViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchDetailsStatsRatingViewHolder;
import com.jalneren.footballbettingapp.viewholders.MatchListLoadingViewHolder;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The constructor stores the caller's list reference as it is, so getItemViewType,
 * onBindViewHolder and getItemCount all read that same list by position, and changes the caller
 * makes to it show up here once the adapter is notified.
 */
public class MatchDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the window manager's default display and the display density, both read on every
     * onCreateViewHolder call, so it must be set before the first row is created.
     */
    Activity activity;
    private List<MatchDetailsVO> matchDetailsVOList;
    /**
     * Used only for the ContextCompat colour lookups that tint the odds buttons' text.
     */
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Pipe-delimited ids of the chosen odds, matched as "|id|" substrings when a match cell is
     * bound; null means no odds button is drawn as selected.
     */
    private String selectedBetStr;
    /**
     * Receives taps from the match cell and the stats-rating row; those click handlers call it
     * without a null check, so it must be non-null whenever such a row can be tapped.
     */
    public MatchDetailsAdapterListener onClickListener;

    /**
     * Optional receivers for the three segment groups; each handler checks its field for null when
     * a segment changes, so taps are ignored until one is set.
     */
    ISelectStatsSegment selectStatsSegment;
    ISelectPastResultsTypeSegment selectPastResultsTypeSegment;
    ISelectPastResultsSideSegment selectPastResultsSideSegment;

    /**
     * Density and screen size in dp, overwritten at the start of each onCreateViewHolder and read
     * by onBindViewHolder. Widths are worked out in dp and multiplied back by pixelDensity to get
     * pixels.
     */
    private float pixelDensity;
    private float screenHeightDp;
    private float screenWidthDp;
    /**
     * Start-once flags for the two rating count-ups. They sit on the adapter rather than on a
     * holder or item, so after the first bind of a stats-rating row later binds only show the
     * plain rating text. Nothing in this class clears them.
     */
    private boolean homeTeamRatingAnimated = false;
    private boolean awayTeamRatingAnimated = false;
    /**
     * Start-once flags for the six stat-count bars, three per team; the public setters below let a
     * caller clear them so that the next bind grows the bar from zero again.
     */
    private boolean homeTeamBar1Animated = false;
    private boolean homeTeamBar2Animated = false;
    private boolean homeTeamBar3Animated = false;
    private boolean awayTeamBar1Animated = false;
    private boolean awayTeamBar2Animated = false;
    private boolean awayTeamBar3Animated = false;
    /**
     * Start-once flags for the three prediction bars; as with the rating flags, no method here
     * clears them.
     */
    private boolean prediction1Animated = false;
    private boolean prediction2Animated = false;
    private boolean prediction3Animated = false;

    /**
     * Item view types, which MatchDetailsVO.getViewType must return. Being final int fields set
     * from constants, they are constant expressions and so can serve as switch case labels.
     */
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_MATCH_CELL = 1;
    private final int VIEW_TYPE_STATS_RATING = 2;
    private final int VIEW_TYPE_STATS_COUNT = 3;
    private final int VIEW_TYPE_PREDICTIONS = 4;
    private final int VIEW_TYPE_PAST_RESULTS_SELECTOR = 5;
    private final int VIEW_TYPE_PAST_RESULTS_MATCH = 6;
    private final int VIEW_TYPE_PAST_RESULTS_MATCH_H2H = 7;

    /**
     * oddsButtonOnClick receives 0, 1 or 2 for the first, second or third odds button of a match
     * cell; infoButton1OnClick and oddsHistoryButtonOnClick also come from the match cell, and
     * infoButton2OnClick from the stats-rating row's info button.
     */
    public interface MatchDetailsAdapterListener{
        void oddsButtonOnClick(View v, int index);
        void infoButton1OnClick(View v);
        void infoButton2OnClick(View v);
        void oddsHistoryButtonOnClick(View v);
    }

    /**
     * Only stores its arguments; no screen metrics are read until the first onCreateViewHolder,
     * and the segment callbacks are set afterwards through their setters.
     */
    public MatchDetailsAdapter(RecyclerView recyclerView, Activity activity, Context context,
                               List<MatchDetailsVO> matchDetailsVOList, String selectedBetStr, MatchDetailsAdapterListener onClickListener) {

        this.activity = activity;
        this.onClickListener = onClickListener;
        this.matchDetailsVOList = matchDetailsVOList;
        this.selectedBetStr = selectedBetStr;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * The segment handlers read these fields when a segment changes, not when the row is bound, so
     * a callback set after binding is still reached by rows already on screen.
     */
    public void setSelectStatsSegment(ISelectStatsSegment selectStatsSegment){
        this.selectStatsSegment = selectStatsSegment;
    }

    public void setSelectPastResultsTypeSegment(ISelectPastResultsTypeSegment selectPastResultsTypeSegment){
        this.selectPastResultsTypeSegment = selectPastResultsTypeSegment;
    }

    public void setSelectPastResultsSideSegment(ISelectPastResultsSideSegment selectPastResultsSideSegment){
        this.selectPastResultsSideSegment = selectPastResultsSideSegment;
    }

    /**
     * The item chooses its own layout: RecyclerView passes this value to onCreateViewHolder and
     * hands it back through holder.getItemViewType in onBindViewHolder.
     */
    @Override public int getItemViewType(int position) {
        return matchDetailsVOList.get(position).getViewType();
    }

    /**
     * Refreshes the screen metrics, then inflates the layout for viewType with attachToRoot false,
     * since RecyclerView adds the item view to its parent itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null when viewType matches none of the cases, so every item must carry one of the
        // eight constants.
        RecyclerView.ViewHolder vh = null;
        View v;
        //Get screen height and width in dp
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Dividing pixels by density gives dp: a 1080 x 1920 px display at density 3.0 gives 360 x
        // 640 dp. Because this runs for every new holder, a change of screen size reaches the
        // bind-time widths only once a new holder is created.
        pixelDensity = activity.getResources().getDisplayMetrics().density;
        screenHeightDp = outMetrics.heightPixels / pixelDensity;
        screenWidthDp = outMetrics.widthPixels / pixelDensity;
        Log.d("MyApp", "Screen Height(dp): "+screenHeightDp);
        Log.d("MyApp", "Screen Width(dp): "+screenWidthDp);

        // Each case inflates its own layout and wraps it in the holder class that onBindViewHolder
        // later casts to for the same type.
        switch (viewType) {

            case VIEW_TYPE_LOADING:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_loading, parent, false);
                vh = new MatchListLoadingViewHolder(v);
                break;

            case VIEW_TYPE_MATCH_CELL:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_match, parent, false);
                vh = new MatchDetailsMatchViewHolder(v);
                break;

            case VIEW_TYPE_STATS_RATING:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_stats_rating, parent, false);
                vh = new MatchDetailsStatsRatingViewHolder(v);
                break;

            case VIEW_TYPE_STATS_COUNT:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_stats_count, parent, false);
                vh = new MatchDetailsStatsCountViewHolder(v);
                break;

            case VIEW_TYPE_PREDICTIONS:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_predictions, parent, false);
                vh = new MatchDetailsPredictionsViewHolder(v);
                break;

            case VIEW_TYPE_PAST_RESULTS_SELECTOR:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_past_results_selector, parent, false);
                vh = new MatchDetailsPastResultsSelectorViewHolder(v);
                break;

            case VIEW_TYPE_PAST_RESULTS_MATCH:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_past_results_match, parent, false);
                vh = new MatchDetailsPastResultsMatchViewHolder(v);
                break;

            case VIEW_TYPE_PAST_RESULTS_MATCH_H2H:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_past_results_match_h2h, parent, false);
                vh = new MatchDetailsPastResultsMatchH2HViewHolder(v);
                break;

            default:
                break;
        }

        return vh;
    }

    /**
     * Switches on the holder's view type, which equals the item's because RecyclerView made the
     * holder for that type, and casts to the matching holder class. Holders are recycled, so most
     * branches set text, colour and visibility for every case rather than only for the non-default
     * one.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MatchDetailsVO vo = matchDetailsVOList.get(position);

        switch (holder.getItemViewType()){

            case VIEW_TYPE_LOADING:

                MatchListLoadingViewHolder loadingViewHolder = (MatchListLoadingViewHolder) holder;
                // The loading row has no data to bind; its progress bar only needs to spin
                // indefinitely.
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;

            case VIEW_TYPE_MATCH_CELL:

                final MatchDetailsMatchViewHolder matchViewHolder = (MatchDetailsMatchViewHolder) holder;
                // Decimal odds are written first and replaced just below by the fractional strings
                // when the item's format asks for them.
                matchViewHolder.textViewKickOffDate.setText(vo.getKickOffDate());
                matchViewHolder.textViewKickOffTime.setText(vo.getKickOffTime());
                matchViewHolder.textViewMatchup.setText(vo.getHomeTeam() + " v " + vo.getAwayTeam());
                matchViewHolder.buttonOdds1.setText(vo.getOdds1());
                matchViewHolder.buttonOdds2.setText(vo.getOdds2());
                matchViewHolder.buttonOdds3.setText(vo.getOdds3());
                matchViewHolder.textViewSelection1.setText(vo.getSelectionLabel1());
                matchViewHolder.textViewSelection2.setText(vo.getSelectionLabel2());
                matchViewHolder.textViewSelection3.setText(vo.getSelectionLabel3());

                // Case-insensitive; any other format, null included, keeps the decimal odds
                // already set.
                if("fractional".equalsIgnoreCase(vo.getOddsFormat())){

                    matchViewHolder.buttonOdds1.setText(vo.getOddsFractional1());
                    matchViewHolder.buttonOdds2.setText(vo.getOddsFractional2());
                    matchViewHolder.buttonOdds3.setText(vo.getOddsFractional3());
                }

                // Crown images: a value of "1", "2" or "3" picks crown_1, crown_2 or crown_3, and
                // anything else, null included, picks crown_0, so each bind sets the image afresh.
                if(vo.getValue1()!=null&&"1".equalsIgnoreCase(vo.getValue1())){
                    matchViewHolder.imageCrown1.setImageResource(R.drawable.crown_1);
                }else if(vo.getValue1()!=null&& "2".equalsIgnoreCase(vo.getValue1())){
                    matchViewHolder.imageCrown1.setImageResource(R.drawable.crown_2);
                }else if(vo.getValue1()!=null&&"3".equalsIgnoreCase(vo.getValue1())){
                    matchViewHolder.imageCrown1.setImageResource(R.drawable.crown_3);
                }else{
                    matchViewHolder.imageCrown1.setImageResource(R.drawable.crown_0);
                }

                // Same crown mapping for the second selection.
                if(vo.getValue2()!=null&&"1".equalsIgnoreCase(vo.getValue2())){
                    matchViewHolder.imageCrown2.setImageResource(R.drawable.crown_1);
                }else if(vo.getValue2()!=null&&"2".equalsIgnoreCase(vo.getValue2())){
                    matchViewHolder.imageCrown2.setImageResource(R.drawable.crown_2);
                }else if(vo.getValue2()!=null&&"3".equalsIgnoreCase(vo.getValue2())){
                    matchViewHolder.imageCrown2.setImageResource(R.drawable.crown_3);
                }else{
                    matchViewHolder.imageCrown2.setImageResource(R.drawable.crown_0);
                }

                // Same crown mapping for the third selection.
                if(vo.getValue3()!=null&&"1".equalsIgnoreCase(vo.getValue3())){
                    matchViewHolder.imageCrown3.setImageResource(R.drawable.crown_1);
                }else if(vo.getValue3()!=null&&"2".equalsIgnoreCase(vo.getValue3())){
                    matchViewHolder.imageCrown3.setImageResource(R.drawable.crown_2);
                }else if(vo.getValue3()!=null&&"3".equalsIgnoreCase(vo.getValue3())){
                    matchViewHolder.imageCrown3.setImageResource(R.drawable.crown_3);
                }else{
                    matchViewHolder.imageCrown3.setImageResource(R.drawable.crown_0);
                }

                Log.d("MyApp","selectedBetStr:"+selectedBetStr);
                Log.d("MyApp","getOddsId1:"+vo.getOddsId1());
                Log.d("MyApp","getOddsId2:"+vo.getOddsId2());
                Log.d("MyApp","getOddsId3:"+vo.getOddsId3());

                // A button is marked selected when selectedBetStr contains its id wrapped in
                // pipes. With selectedBetStr "|12|34|" and oddsId1 "34", "|34|" is found and
                // button 1 gets the selected drawable and white text; oddsId1 "3" does not match
                // because "|3|" is not a substring. Both branches set background and text colour,
                // so a recycled button never keeps an earlier selection.
                if(selectedBetStr!=null&&selectedBetStr.contains("|"+vo.getOddsId1()+"|")){
                    matchViewHolder.buttonOdds1.setBackgroundResource(R.drawable.odds_button_selected);
                    matchViewHolder.buttonOdds1.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                }else{
                    matchViewHolder.buttonOdds1.setBackgroundResource(R.drawable.odds_button);
                    matchViewHolder.buttonOdds1.setTextColor(ContextCompat.getColor(context, R.color.colorGrey25));
                }

                // Same selected-or-plain test for the second odds button.
                if(selectedBetStr!=null&&selectedBetStr.contains("|"+vo.getOddsId2()+"|")){
                    matchViewHolder.buttonOdds2.setBackgroundResource(R.drawable.odds_button_selected);
                    matchViewHolder.buttonOdds2.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                }else{
                    matchViewHolder.buttonOdds2.setBackgroundResource(R.drawable.odds_button);
                    matchViewHolder.buttonOdds2.setTextColor(ContextCompat.getColor(context, R.color.colorGrey25));
                }

                // Same selected-or-plain test for the third odds button.
                if(selectedBetStr!=null&&selectedBetStr.contains("|"+vo.getOddsId3()+"|")){
                    matchViewHolder.buttonOdds3.setBackgroundResource(R.drawable.odds_button_selected);
                    matchViewHolder.buttonOdds3.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                }else{
                    matchViewHolder.buttonOdds3.setBackgroundResource(R.drawable.odds_button);
                    matchViewHolder.buttonOdds3.setTextColor(ContextCompat.getColor(context, R.color.colorGrey25));
                }

                // A null or empty third price hides the third crown, label and button, and the
                // first two labels split the screen width less 80 dp: on a 360 dp screen at
                // density 3.0 that is (360-80)/2 = 140 dp, 420 px each. With three columns each
                // label gets (360-40)/3, about 106.7 dp or roughly 320 px. The else branch
                // restores visibility for a recycled holder.
                if(vo.getOdds3()==null||vo.getOdds3().isEmpty()) {
                    matchViewHolder.imageCrown3.setVisibility(View.GONE);
                    matchViewHolder.textViewSelection3.setVisibility(View.GONE);
                    matchViewHolder.buttonOdds3.setVisibility(View.GONE);
                    matchViewHolder.textViewSelection1.getLayoutParams().width = (int)((screenWidthDp-80)/2*pixelDensity);
                    matchViewHolder.textViewSelection2.getLayoutParams().width = (int)((screenWidthDp-80)/2*pixelDensity);
                }else{
                    matchViewHolder.imageCrown3.setVisibility(View.VISIBLE);
                    matchViewHolder.textViewSelection3.setVisibility(View.VISIBLE);
                    matchViewHolder.buttonOdds3.setVisibility(View.VISIBLE);
                    matchViewHolder.textViewSelection1.getLayoutParams().width = (int)((screenWidthDp-40)/3*pixelDensity);
                    matchViewHolder.textViewSelection2.getLayoutParams().width = (int)((screenWidthDp-40)/3*pixelDensity);
                }

                // Listeners are replaced on each bind. The index passed on is the column (0, 1 or
                // 2), not the adapter position; the receiver gets the tapped view to tell rows
                // apart.
                matchViewHolder.buttonOdds1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        onClickListener.oddsButtonOnClick(v, 0);
                    }
                });

                matchViewHolder.buttonOdds2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        onClickListener.oddsButtonOnClick(v, 1);
                    }
                });

                matchViewHolder.buttonOdds3.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        onClickListener.oddsButtonOnClick(v, 2);
                    }
                });

                // The odds-history and first info buttons forward only the tapped view.
                matchViewHolder.oddsHistoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        onClickListener.oddsHistoryButtonOnClick(v);
                    }
                });

                matchViewHolder.buttonInfo.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        onClickListener.infoButton1OnClick(v);
                    }
                });

                break;

            case VIEW_TYPE_STATS_RATING:

                final MatchDetailsStatsRatingViewHolder statsRatingViewHolder = (MatchDetailsStatsRatingViewHolder) holder;
                // Ratings are strings. The raw values go into the text views first, and that is
                // what stays on screen when the start-once flags below are already set.
                final String homeTeamRating = vo.getHomeTeamRating();
                final String awayTeamRating = vo.getAwayTeamRating();
                statsRatingViewHolder.textViewHomeTeam.setText(vo.getHomeTeam());
                statsRatingViewHolder.textViewAwayTeam.setText(vo.getAwayTeam());
                statsRatingViewHolder.textViewHomeTeamRating.setText(vo.getHomeTeamRating());
                statsRatingViewHolder.textViewAwayTeamRating.setText(vo.getAwayTeamRating());

                // The flag is set before the animator starts, so a re-bind while it runs does not
                // start a second count-up.
                if(!homeTeamRatingAnimated){

                    homeTeamRatingAnimated = true;

                    // Duration grows with the rating: 15 ms per point from 50 up, a 750 ms floor
                    // below 50, and 1200 ms when the rating is null, zero or negative. A rating of
                    // 80 gives 1200 ms, 50 gives 750 ms and 30 gives 750 ms. A string
                    // Double.valueOf cannot parse throws NumberFormatException here.
                    int duration;
                    if(homeTeamRating!=null&&Double.valueOf(homeTeamRating)>0){
                        if(Double.valueOf(homeTeamRating)<50){
                            duration = 750;
                        }else{
                            duration = (int)(Double.valueOf(homeTeamRating)*15);
                        }
                    }else{
                        duration = 1200;
                    }

                    // A new animator is built for each start and not kept in a field, so nothing
                    // in this class can cancel it once started.
                    ValueAnimator valueAnimator = new ValueAnimator();
                    // The animation always starts from 0.0 and ends at the parsed home rating, or
                    // at 0.0 when the rating is null.
                    valueAnimator.setObjectValues(0.0d, homeTeamRating != null ? Double.valueOf(homeTeamRating) : 0.0d);
                    // Each frame rewrites the rating text from the animated value with one
                    // decimal, rounded half up. "###.0" sets no minimum integer digits, so 67.46
                    // shows as 67.5 and 0.3 as .3.
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {

                            DecimalFormat df = new DecimalFormat("###.0");
                            df.setRoundingMode(RoundingMode.HALF_UP);
                            statsRatingViewHolder.textViewHomeTeamRating.setText(df.format(animation.getAnimatedValue()));
                        }
                    });
                    // ValueAnimator has no built-in interpolation for arbitrary object values, so
                    // this evaluator supplies a linear one for Doubles: at fraction 0.5 between
                    // 0.0 and 80.0 it returns 40.0.
                    valueAnimator.setEvaluator(new TypeEvaluator<Double>() {

                        @Override
                        public Double evaluate(float fraction, Double startValue, Double endValue) {

                            return startValue + ((endValue - startValue) * fraction);
                        }
                    });
                    valueAnimator.setDuration(duration);
                    valueAnimator.start();
                }

                // The away rating repeats the home steps with its own flag, duration and text
                // view.
                if(!awayTeamRatingAnimated){

                    awayTeamRatingAnimated = true;

                    int duration;
                    if(awayTeamRating!=null&&Double.valueOf(awayTeamRating)>0){
                        if(Double.valueOf(awayTeamRating)<50){
                            duration = 750;
                        }else{
                            duration = (int)(Double.valueOf(awayTeamRating)*15);
                        }
                    }else{
                        duration = 1200;
                    }

                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setObjectValues(0.0d, awayTeamRating != null ? Double.valueOf(awayTeamRating) : 0.0d);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {

                            DecimalFormat df = new DecimalFormat("###.0");
                            df.setRoundingMode(RoundingMode.HALF_UP);
                            statsRatingViewHolder.textViewAwayTeamRating.setText(df.format(animation.getAnimatedValue()));
                        }
                    });
                    valueAnimator.setEvaluator(new TypeEvaluator<Double>() {

                        @Override
                        public Double evaluate(float fraction, Double startValue, Double endValue) {

                            return startValue + ((endValue - startValue) * fraction);
                        }
                    });
                    valueAnimator.setDuration(duration);
                    valueAnimator.start();
                }

                // When the logo flag is "Y" in any case, Picasso loads the logo from a URL built
                // from the team id and the image view is shown; otherwise the view is hidden and
                // nothing is loaded.
                if(vo.getHomeTeamLogoFlag()!=null&&"Y".equalsIgnoreCase(vo.getHomeTeamLogoFlag())){

                    String imageUri = "http://logo-host.example/image/team_logo/"+vo.getHomeTeamId()+".png";
                    Picasso.get()
                            .load(imageUri)
                            .into(statsRatingViewHolder.imageViewHomeTeam);
                    statsRatingViewHolder.imageViewHomeTeam.setVisibility(View.VISIBLE);
                }else{

                    statsRatingViewHolder.imageViewHomeTeam.setVisibility(View.GONE);
                }

                // Same logo handling for the away team.
                if(vo.getAwayTeamLogoFlag()!=null&&"Y".equalsIgnoreCase(vo.getAwayTeamLogoFlag())){

                    String imageUri = "http://logo-host.example/image/team_logo/"+vo.getAwayTeamId()+".png";
                    Picasso.get()
                            .load(imageUri)
                            .into(statsRatingViewHolder.imageViewAwayTeam);
                    statsRatingViewHolder.imageViewAwayTeam.setVisibility(View.VISIBLE);
                }else{

                    statsRatingViewHolder.imageViewAwayTeam.setVisibility(View.GONE);
                }

                // Form codes "3" to "-3", zero excluded, pick thumbs-up or thumbs-down drawables
                // of matching strength; any other non-null code gives a white background. A null
                // form skips the block, leaving the background this holder had from its previous
                // bind.
                if(vo.getHomeTeamForm()!=null){

                    if("3".equalsIgnoreCase(vo.getHomeTeamForm())){
                        statsRatingViewHolder.imageViewHomeTeamForm.setBackgroundResource(R.drawable.thumbs_up_3);
                    }else if("2".equalsIgnoreCase(vo.getHomeTeamForm())){
                        statsRatingViewHolder.imageViewHomeTeamForm.setBackgroundResource(R.drawable.thumbs_up_2);
                    }else if("1".equalsIgnoreCase(vo.getHomeTeamForm())){
                        statsRatingViewHolder.imageViewHomeTeamForm.setBackgroundResource(R.drawable.thumbs_up_1);
                    }else if("-1".equalsIgnoreCase(vo.getHomeTeamForm())){
                        statsRatingViewHolder.imageViewHomeTeamForm.setBackgroundResource(R.drawable.thumbs_down_1);
                    }else if("-2".equalsIgnoreCase(vo.getHomeTeamForm())){
                        statsRatingViewHolder.imageViewHomeTeamForm.setBackgroundResource(R.drawable.thumbs_down_2);
                    }else if("-3".equalsIgnoreCase(vo.getHomeTeamForm())){
                        statsRatingViewHolder.imageViewHomeTeamForm.setBackgroundResource(R.drawable.thumbs_down_3);
                    }else{
                        statsRatingViewHolder.imageViewHomeTeamForm.setBackgroundResource(R.color.colorWhite);
                    }
                }

                // Same form mapping for the away team.
                if(vo.getAwayTeamForm()!=null){

                    if("3".equalsIgnoreCase(vo.getAwayTeamForm())){
                        statsRatingViewHolder.imageViewAwayTeamForm.setBackgroundResource(R.drawable.thumbs_up_3);
                    }else if("2".equalsIgnoreCase(vo.getAwayTeamForm())){
                        statsRatingViewHolder.imageViewAwayTeamForm.setBackgroundResource(R.drawable.thumbs_up_2);
                    }else if("1".equalsIgnoreCase(vo.getAwayTeamForm())){
                        statsRatingViewHolder.imageViewAwayTeamForm.setBackgroundResource(R.drawable.thumbs_up_1);
                    }else if("-1".equalsIgnoreCase(vo.getAwayTeamForm())){
                        statsRatingViewHolder.imageViewAwayTeamForm.setBackgroundResource(R.drawable.thumbs_down_1);
                    }else if("-2".equalsIgnoreCase(vo.getAwayTeamForm())){
                        statsRatingViewHolder.imageViewAwayTeamForm.setBackgroundResource(R.drawable.thumbs_down_2);
                    }else if("-3".equalsIgnoreCase(vo.getAwayTeamForm())){
                        statsRatingViewHolder.imageViewAwayTeamForm.setBackgroundResource(R.drawable.thumbs_down_3);
                    }else{
                        statsRatingViewHolder.imageViewAwayTeamForm.setBackgroundResource(R.color.colorWhite);
                    }
                }

                // This row's info button reports to infoButton2OnClick, separate from the match
                // cell's infoButton1OnClick.
                statsRatingViewHolder.buttonInfo.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        onClickListener.infoButton2OnClick(v);
                    }
                });

                break;

            case VIEW_TYPE_STATS_COUNT:

                final MatchDetailsStatsCountViewHolder statsCountViewHolder = (MatchDetailsStatsCountViewHolder) holder;

                // Count labels go through getMultiLangLabel so that known English labels show
                // their localised string; the counts themselves are shown as given.
                statsCountViewHolder.textViewMarketName.setText(vo.getMarketName());
                statsCountViewHolder.textViewCountLabel1.setText(getMultiLangLabel(statsCountViewHolder, vo.getCountLabel1()));
                statsCountViewHolder.textViewCountLabel2.setText(getMultiLangLabel(statsCountViewHolder, vo.getCountLabel2()));
                statsCountViewHolder.textViewCountLabel3.setText(getMultiLangLabel(statsCountViewHolder, vo.getCountLabel3()));

                statsCountViewHolder.textViewHomeCount1.setText(vo.getHomeCount1());
                statsCountViewHolder.textViewHomeCount2.setText(vo.getHomeCount2());
                statsCountViewHolder.textViewHomeCount3.setText(vo.getHomeCount3());
                statsCountViewHolder.textViewHomeCountTotal.setText(vo.getHomeCountTotal());
                statsCountViewHolder.textViewAwayCount1.setText(vo.getAwayCount1());
                statsCountViewHolder.textViewAwayCount2.setText(vo.getAwayCount2());
                statsCountViewHolder.textViewAwayCount3.setText(vo.getAwayCount3());
                statsCountViewHolder.textViewAwayCountTotal.setText(vo.getAwayCountTotal());

                // bringToFront moves each count text to the top of its parent's drawing order, so
                // it is drawn over its siblings, bars included.
                statsCountViewHolder.textViewHomeCount1.bringToFront();
                statsCountViewHolder.textViewHomeCount2.bringToFront();
                statsCountViewHolder.textViewHomeCount3.bringToFront();
                statsCountViewHolder.textViewAwayCount1.bringToFront();
                statsCountViewHolder.textViewAwayCount2.bringToFront();
                statsCountViewHolder.textViewAwayCount3.bringToFront();

                // Half the width left after 120 dp, less 10 dp, converted to pixels. For a 360 dp
                // screen at density 3.0: ((360-120)/2-10)*3 = 330 px.
                int barMaximumWidthPx = (int)((((screenWidthDp-120)/2f-10)*pixelDensity));
                Log.d("MyApp", "barMaximumWidthDp: "+ barMaximumWidthPx/pixelDensity);

                // A bar animates once per flag and only when its count and the total are present
                // and the total parses to more than zero, which rules out dividing by zero. Its
                // target is count / total of barMaximumWidthPx: 4 of 10 on a 330 px maximum gives
                // 0.4 x 330 = 132 px. A non-numeric total throws NumberFormatException.
                if(!homeTeamBar1Animated&&vo.getHomeCount1()!=null&&vo.getHomeCountTotal()!=null&&Integer.parseInt(vo.getHomeCountTotal())>0) {

                    homeTeamBar1Animated = true;

                    int homeCount1BarWidth = (int)(((Float.valueOf(vo.getHomeCount1())/Float.valueOf(vo.getHomeCountTotal())))*barMaximumWidthPx);
                    Log.d("MyApp", "textViewHomeCount1 barWidthDp: "+homeCount1BarWidth/pixelDensity);

                    // ofInt yields whole pixels; each frame writes the value into the bar image's
                    // layout width, and setLayoutParams requests a new layout so the change shows.
                    ValueAnimator animator = ValueAnimator.ofInt(0, homeCount1BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = statsCountViewHolder.imageViewHomeCount1.getLayoutParams();
                            layoutParam.width = value;
                            statsCountViewHolder.imageViewHomeCount1.setLayoutParams(layoutParam);
                        }
                    });
                    // Every bar takes 2 s whatever its length, so a 300 px bar grows three times
                    // as fast as a 100 px one.
                    animator.setDuration(2000);
                    animator.start();
                }

                // Home bars 2 and 3 repeat the same steps with their own flags, counts and image
                // views, all divided by the home total.
                if(!homeTeamBar2Animated&&vo.getHomeCount2()!=null&&vo.getHomeCountTotal()!=null&&Integer.parseInt(vo.getHomeCountTotal())>0) {

                    homeTeamBar2Animated = true;

                    int homeCount2BarWidth = (int)(((Float.valueOf(vo.getHomeCount2())/Float.valueOf(vo.getHomeCountTotal())))*barMaximumWidthPx);
                    Log.d("MyApp", "textViewHomeCount1 barWidthDp: "+homeCount2BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, homeCount2BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = statsCountViewHolder.imageViewHomeCount2.getLayoutParams();
                            layoutParam.width = value;
                            statsCountViewHolder.imageViewHomeCount2.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                if(!homeTeamBar3Animated&&vo.getHomeCount3()!=null&&vo.getHomeCountTotal()!=null&&Integer.parseInt(vo.getHomeCountTotal())>0) {

                    homeTeamBar3Animated = true;

                    int homeCount3BarWidth = (int)(((Float.valueOf(vo.getHomeCount3())/Float.valueOf(vo.getHomeCountTotal())))*barMaximumWidthPx);
                    Log.d("MyApp", "textViewHomeCount1 barWidthDp: "+homeCount3BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, homeCount3BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = statsCountViewHolder.imageViewHomeCount3.getLayoutParams();
                            layoutParam.width = value;
                            statsCountViewHolder.imageViewHomeCount3.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                // Away bars divide by the away total, so each team's bars are scaled against its
                // own total on the same maximum width: 3 of 6 and 5 of 10 both fill half of it.
                if(!awayTeamBar1Animated&&vo.getAwayCount1()!=null&&vo.getAwayCountTotal()!=null&&Integer.parseInt(vo.getAwayCountTotal())>0) {

                    awayTeamBar1Animated = true;

                    int awayCount1BarWidth = (int)(((Float.valueOf(vo.getAwayCount1())/Float.valueOf(vo.getAwayCountTotal())))*barMaximumWidthPx);
                    Log.d("MyApp", "textViewAwayCount1 barWidthDp: "+awayCount1BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, awayCount1BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = statsCountViewHolder.imageViewAwayCount1.getLayoutParams();
                            layoutParam.width = value;
                            statsCountViewHolder.imageViewAwayCount1.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                if(!awayTeamBar2Animated&&vo.getAwayCount2()!=null&&vo.getAwayCountTotal()!=null&&Integer.parseInt(vo.getAwayCountTotal())>0) {

                    awayTeamBar2Animated = true;

                    int awayCount2BarWidth = (int)(((Float.valueOf(vo.getAwayCount2())/Float.valueOf(vo.getAwayCountTotal())))*barMaximumWidthPx);
                    Log.d("MyApp", "textViewAwayCount2 barWidthDp: "+awayCount2BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, awayCount2BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = statsCountViewHolder.imageViewAwayCount2.getLayoutParams();
                            layoutParam.width = value;
                            statsCountViewHolder.imageViewAwayCount2.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                if(!awayTeamBar3Animated&&vo.getAwayCount3()!=null&&vo.getAwayCountTotal()!=null&&Integer.parseInt(vo.getAwayCountTotal())>0) {

                    awayTeamBar3Animated = true;

                    int awayCount3BarWidth = (int)(((Float.valueOf(vo.getAwayCount3())/Float.valueOf(vo.getAwayCountTotal())))*barMaximumWidthPx);
                    Log.d("MyApp", "textViewAwayCount3 barWidthDp: "+awayCount3BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, awayCount3BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = statsCountViewHolder.imageViewAwayCount3.getLayoutParams();
                            layoutParam.width = value;
                            statsCountViewHolder.imageViewAwayCount3.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                // With no third label there are only two count rows, so all five views of the
                // third row are hidden; the else branch shows them again for a recycled holder.
                if(vo.getCountLabel3()==null||vo.getCountLabel3().isEmpty()) {
                    statsCountViewHolder.textViewCountLabel3.setVisibility(View.GONE);
                    statsCountViewHolder.textViewHomeCount3.setVisibility(View.GONE);
                    statsCountViewHolder.textViewAwayCount3.setVisibility(View.GONE);
                    statsCountViewHolder.imageViewHomeCount3.setVisibility(View.GONE);
                    statsCountViewHolder.imageViewAwayCount3.setVisibility(View.GONE);
                }else{
                    statsCountViewHolder.textViewCountLabel3.setVisibility(View.VISIBLE);
                    statsCountViewHolder.textViewHomeCount3.setVisibility(View.VISIBLE);
                    statsCountViewHolder.textViewAwayCount3.setVisibility(View.VISIBLE);
                    statsCountViewHolder.imageViewHomeCount3.setVisibility(View.VISIBLE);
                    statsCountViewHolder.imageViewAwayCount3.setVisibility(View.VISIBLE);
                }

                // Maps the checked segment to "all" or "homeaway", with unknown ids falling back
                // to "all", and passes it to selectStatsSegment when that is set. The listener is
                // replaced on every bind, so only the newest handler is attached to the group.
                statsCountViewHolder.segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

                        String segmentType;

                        switch (checkedId) {

                            case R.id.segmentAll:

                                Log.d("MyApp", "Clicked All");
                                segmentType = "all";
                                break;

                            case R.id.segmentHomeAway:

                                Log.d("MyApp", "Clicked Home/Away");
                                segmentType = "homeaway";
                                break;

                            default:

                                segmentType = "all";
                        }

                        if(selectStatsSegment!=null){
                            selectStatsSegment.onSelectStatsSegment(segmentType);
                        }
                    }
                });
                break;

            case VIEW_TYPE_PREDICTIONS:

                final MatchDetailsPredictionsViewHolder predictionsViewHolder = (MatchDetailsPredictionsViewHolder) holder;

                // The header is the localised predictions string followed by the market name in
                // parentheses; each prediction value gets "%" appended as it stands.
                predictionsViewHolder.textViewPredictionsHeader.setText(predictionsViewHolder.itemView.getResources().getString(R.string.predictions)+" ("+vo.getMarketName()+")");
                predictionsViewHolder.textViewSelectionLabel1.setText(getMultiLangLabel(predictionsViewHolder, vo.getCountLabel1()));
                predictionsViewHolder.textViewSelectionLabel2.setText(getMultiLangLabel(predictionsViewHolder, vo.getCountLabel2()));
                predictionsViewHolder.textViewSelectionLabel3.setText(getMultiLangLabel(predictionsViewHolder, vo.getCountLabel3()));
                predictionsViewHolder.textViewPredictions1.setText(vo.getPrediction1()+"%");
                predictionsViewHolder.textViewPredictions2.setText(vo.getPrediction2()+"%");
                predictionsViewHolder.textViewPredictions3.setText(vo.getPrediction3()+"%");
                predictionsViewHolder.textViewFairOdds1.setText(vo.getFairOdds1());
                predictionsViewHolder.textViewFairOdds2.setText(vo.getFairOdds2());
                predictionsViewHolder.textViewFairOdds3.setText(vo.getFairOdds3());

                // Same drawing-order lift as the count texts, so the percentages are drawn over
                // the bars.
                predictionsViewHolder.textViewPredictions1.bringToFront();
                predictionsViewHolder.textViewPredictions2.bringToFront();
                predictionsViewHolder.textViewPredictions3.bringToFront();

                // The screen width less 220 dp, converted to pixels. For a 360 dp screen at density
                // 3.0: (360-220)*3 = 420 px.
                int predictionBarMaximumWidthPx = (int)((screenWidthDp-120-100)*pixelDensity);
                Log.d("MyApp", "Prediction barMaximumWidthDp: "+predictionBarMaximumWidthPx/pixelDensity);

                // Each prediction bar is the percent of the full bar width: 45 on a 420 px maximum
                // gives 0.45 x 420 = 189 px. The gate uses Integer.parseInt, so the value must be
                // a whole number ("45.5" throws NumberFormatException) even though the width
                // itself uses Float.valueOf. A null or zero prediction gets no animation.
                if(!prediction1Animated&&vo.getPrediction1()!=null&&Integer.parseInt(vo.getPrediction1())>0) {

                    prediction1Animated = true;

                    int prediction1BarWidth = (int)(((Float.valueOf(vo.getPrediction1())/100f))*predictionBarMaximumWidthPx);
                    Log.d("MyApp", "Prediction1 barWidthDp: "+prediction1BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, prediction1BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = predictionsViewHolder.imageViewPrediction1.getLayoutParams();
                            layoutParam.width = value;
                            predictionsViewHolder.imageViewPrediction1.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                // Predictions 2 and 3 repeat the same steps with their own flags and bar views.
                if(!prediction2Animated&&vo.getPrediction2()!=null&&Integer.parseInt(vo.getPrediction2())>0) {

                    prediction2Animated = true;

                    int prediction2BarWidth = (int)(((Float.valueOf(vo.getPrediction2())/100f))*predictionBarMaximumWidthPx);
                    Log.d("MyApp", "Prediction2 barWidthDp: "+prediction2BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, prediction2BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = predictionsViewHolder.imageViewPrediction2.getLayoutParams();
                            layoutParam.width = value;
                            predictionsViewHolder.imageViewPrediction2.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                if(!prediction3Animated&&vo.getPrediction3()!=null&&Integer.parseInt(vo.getPrediction3())>0) {

                    prediction3Animated = true;

                    int prediction3BarWidth = (int)(((Float.valueOf(vo.getPrediction3())/100f))*predictionBarMaximumWidthPx);
                    Log.d("MyApp", "Prediction3 barWidthDp: "+prediction3BarWidth/pixelDensity);

                    ValueAnimator animator = ValueAnimator.ofInt(0, prediction3BarWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator updateAnimation) {
                            int value = (int)updateAnimation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParam = predictionsViewHolder.imageViewPrediction3.getLayoutParams();
                            layoutParam.width = value;
                            predictionsViewHolder.imageViewPrediction3.setLayoutParams(layoutParam);
                        }
                    });
                    animator.setDuration(2000);
                    animator.start();
                }

                // The third column follows the third fair-odds value: when that is null or empty
                // the percent, fair odds, label and bar are all hidden, and shown again otherwise.
                if(vo.getFairOdds3()==null||vo.getFairOdds3().isEmpty()){
                    predictionsViewHolder.textViewPredictions3.setVisibility(View.GONE);
                    predictionsViewHolder.textViewFairOdds3.setVisibility(View.GONE);
                    predictionsViewHolder.textViewSelectionLabel3.setVisibility(View.GONE);
                    predictionsViewHolder.imageViewPrediction3.setVisibility(View.GONE);
                }else{
                    predictionsViewHolder.textViewPredictions3.setVisibility(View.VISIBLE);
                    predictionsViewHolder.textViewFairOdds3.setVisibility(View.VISIBLE);
                    predictionsViewHolder.textViewSelectionLabel3.setVisibility(View.VISIBLE);
                    predictionsViewHolder.imageViewPrediction3.setVisibility(View.VISIBLE);
                }

                break;

            case VIEW_TYPE_PAST_RESULTS_SELECTOR:

                // Both team segments get half of the screen width less 100 dp: on a 360 dp screen,
                // (360-100)/2 = 130 dp, or 390 px at density 3.0.
                final MatchDetailsPastResultsSelectorViewHolder pastResultsSelectorViewHolder = (MatchDetailsPastResultsSelectorViewHolder) holder;

                pastResultsSelectorViewHolder.textViewHomeTeam.setText(vo.getHomeTeam());
                pastResultsSelectorViewHolder.textViewAwayTeam.setText(vo.getAwayTeam());

                pastResultsSelectorViewHolder.segmentHomeTeam.getLayoutParams().width = (int)((screenWidthDp-100)/2f*pixelDensity);
                pastResultsSelectorViewHolder.segmentAwayTeam.getLayoutParams().width = (int)((screenWidthDp-100)/2f*pixelDensity);

                // The first group picks whose past results to list, sent as "home", "away" or
                // "head" (unknown ids fall back to "home"). It also relabels the second group's
                // segmentHomeAway button to home, away or home/away to match the choice.
                pastResultsSelectorViewHolder.segmentGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

                        String type;

                        switch (checkedId) {

                            case R.id.segmentHomeTeam:

                                pastResultsSelectorViewHolder.segmentHomeAway.setText(pastResultsSelectorViewHolder.itemView.getResources().getString(R.string.home));
                                type = "home";
                                break;

                            case R.id.segmentAwayTeam:

                                pastResultsSelectorViewHolder.segmentHomeAway.setText(pastResultsSelectorViewHolder.itemView.getResources().getString(R.string.away));
                                type = "away";
                                break;

                            case R.id.segmentH2H:

                                pastResultsSelectorViewHolder.segmentHomeAway.setText(pastResultsSelectorViewHolder.itemView.getResources().getString(R.string.home_away));
                                type = "head";
                                break;

                            default:

                                type = "home";
                        }

                        // The second group is made visible after every type change, whichever type
                        // was picked.
                        pastResultsSelectorViewHolder.segmentGroup2.setVisibility(View.VISIBLE);

                        if(selectPastResultsTypeSegment!=null){
                            selectPastResultsTypeSegment.onSelectPastResultsTypeSegment(type);
                        }
                    }
                });

                // The second group reports the side as "1" for segmentAll and "2" for
                // segmentHomeAway, with unknown ids falling back to "1", and forwards it when
                // selectPastResultsSideSegment is set.
                pastResultsSelectorViewHolder.segmentGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

                        String side;

                        switch (checkedId) {

                            case R.id.segmentAll:

                                side = "1";
                                break;

                            case R.id.segmentHomeAway:

                                side = "2";
                                break;

                            default:

                                side = "1";
                        }

                        pastResultsSelectorViewHolder.segmentGroup2.setVisibility(View.VISIBLE);

                        if(selectPastResultsSideSegment!=null){
                            selectPastResultsSideSegment.onSelectPastResultsSideSegment(side);
                        }
                    }
                });
                break;

            case VIEW_TYPE_PAST_RESULTS_MATCH:

                // The opponent line is the localised short "vs" string, a space and the opponent's
                // name.
                final MatchDetailsPastResultsMatchViewHolder matchPastResultsViewHolder = (MatchDetailsPastResultsMatchViewHolder) holder;
                matchPastResultsViewHolder.textViewKickOffDate.setText(vo.getKickOffDate());
                matchPastResultsViewHolder.textViewCompetition.setText(vo.getCompetition());
                matchPastResultsViewHolder.textViewOpponent.setText(holder.itemView.getResources().getString(R.string.vs_short_form)+" "+vo.getOpponent());
                matchPastResultsViewHolder.textViewOdds1.setText(vo.getOdds1());
                matchPastResultsViewHolder.textViewOdds2.setText(vo.getOdds2());
                matchPastResultsViewHolder.textViewOdds3.setText(vo.getOdds3());

                // Ground code H, N or A, in any case, picks the short home, neutral or away label;
                // anything else, null included, clears the text.
                String ground = vo.getGround();
                if("H".equalsIgnoreCase(ground)){
                    matchPastResultsViewHolder.textViewGround.setText(holder.itemView.getResources().getString(R.string.home_ground_short));
                }else if("N".equalsIgnoreCase(ground)){
                    matchPastResultsViewHolder.textViewGround.setText(holder.itemView.getResources().getString(R.string.neutral_ground_short));
                }else if("A".equalsIgnoreCase(ground)){
                    matchPastResultsViewHolder.textViewGround.setText(holder.itemView.getResources().getString(R.string.away_ground_short));
                }else{
                    matchPastResultsViewHolder.textViewGround.setText("");
                }

                // Full-time score, with the half-time score in parentheses only when both
                // half-time values are present and non-empty: "2 - 1 (1 - 0)" or just "2 - 1".
                String homeScoreFt = vo.getHomeScore();
                String awayScoreFt = vo.getAwayScore();
                String homeScoreHt = vo.getHomeScoreHt();
                String awayScoreHt = vo.getAwayScoreHt();
                String scoreDisplay;
                if(homeScoreHt!=null&&!homeScoreHt.isEmpty()&&awayScoreHt!=null&&!awayScoreHt.isEmpty()){
                    scoreDisplay = homeScoreFt+" - "+awayScoreFt+" ("+homeScoreHt+ " - "+awayScoreHt+")";
                }else{
                    scoreDisplay = homeScoreFt+" - "+awayScoreFt;
                }
                matchPastResultsViewHolder.textViewScores.setText(scoreDisplay);

                // The win, draw or loss code colours the score background green, yellow or red;
                // any other code resets it to white.
                String wdlResult = vo.getWdlResult();
                if("W".equalsIgnoreCase(wdlResult)){
                    matchPastResultsViewHolder.textViewScores.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                }else if("D".equalsIgnoreCase(wdlResult)){
                    matchPastResultsViewHolder.textViewScores.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                }else if("L".equalsIgnoreCase(wdlResult)){
                    matchPastResultsViewHolder.textViewScores.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                }else{
                    matchPastResultsViewHolder.textViewScores.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                }

                // betLabel starts as market name, a space and the parameter, and is what
                // textViewPerformance shows at the end unless a market branch below replaces it.
                String betLabel = vo.getMarketName()+" "+vo.getMarketParameter();
                String marketId = vo.getMarketId();
                // All three odds backgrounds are reset to white first, because the holder may
                // still carry a highlight from its previous row; the branch below colours at most
                // one of them.
                matchPastResultsViewHolder.textViewOdds1.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                matchPastResultsViewHolder.textViewOdds2.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                matchPastResultsViewHolder.textViewOdds3.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                String marketResultFt = vo.getFullTimeResult();
                String teamScoreFt = vo.getTeamScoreFt();
                String oppScoreFt = vo.getOppScoreFt();
                // The full-time result code picks one odds column, H the first, D the second and A
                // the third, and comparing the team's and opponent's full-time scores picks its
                // colour. With H and 2 against 1 the first odds turn green; D with 1 against 1
                // turns the second yellow; D with 2 against 1 turns the second green. Once a code
                // matches, both scores must parse as ints or NumberFormatException is thrown.
                if ("H".equalsIgnoreCase(marketResultFt)) {
                    if (Integer.parseInt(teamScoreFt) > Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds1.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if (Integer.parseInt(teamScoreFt) == Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds1.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                    }else if (Integer.parseInt(teamScoreFt) < Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds1.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else{
                        matchPastResultsViewHolder.textViewOdds1.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                    }
                } else if ("D".equalsIgnoreCase(marketResultFt)) {
                    if (Integer.parseInt(teamScoreFt) > Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds2.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if (Integer.parseInt(teamScoreFt) == Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds2.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                    }else if (Integer.parseInt(teamScoreFt) < Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds2.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else{
                        matchPastResultsViewHolder.textViewOdds2.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                    }
                } else if ("A".equalsIgnoreCase(marketResultFt)) {
                    if (Integer.parseInt(teamScoreFt) > Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds3.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if (Integer.parseInt(teamScoreFt) == Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds3.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                    }else if (Integer.parseInt(teamScoreFt) < Integer.parseInt(oppScoreFt)) {
                        matchPastResultsViewHolder.textViewOdds3.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else{
                        matchPastResultsViewHolder.textViewOdds3.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                    }
                } else{

                    // Any other result code, null included, leaves all three odds on white.
                    matchPastResultsViewHolder.textViewOdds1.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                    matchPastResultsViewHolder.textViewOdds2.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                    matchPastResultsViewHolder.textViewOdds3.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                }

                // Market ids 40, 10114 and 10544 show a thumbs icon instead of a result text,
                // picked from MarketResult with the same "3" to "-3" mapping as team form.
                if("40".equalsIgnoreCase(marketId)||"10114".equalsIgnoreCase(marketId)||"10544".equalsIgnoreCase(marketId)){

                    matchPastResultsViewHolder.imageViewPerformance.setVisibility(View.VISIBLE);
                    matchPastResultsViewHolder.textViewMarketResult.setVisibility(View.GONE);
                    if("3".equalsIgnoreCase(vo.getMarketResult())){
                        matchPastResultsViewHolder.imageViewPerformance.setBackgroundResource(R.drawable.thumbs_up_3);
                    }else if("2".equalsIgnoreCase(vo.getMarketResult())){
                        matchPastResultsViewHolder.imageViewPerformance.setBackgroundResource(R.drawable.thumbs_up_2);
                    }else if("1".equalsIgnoreCase(vo.getMarketResult())){
                        matchPastResultsViewHolder.imageViewPerformance.setBackgroundResource(R.drawable.thumbs_up_1);
                    }else if("-1".equalsIgnoreCase(vo.getMarketResult())){
                        matchPastResultsViewHolder.imageViewPerformance.setBackgroundResource(R.drawable.thumbs_down_1);
                    }else if("-2".equalsIgnoreCase(vo.getMarketResult())){
                        matchPastResultsViewHolder.imageViewPerformance.setBackgroundResource(R.drawable.thumbs_down_2);
                    }else if("-3".equalsIgnoreCase(vo.getMarketResult())){
                        matchPastResultsViewHolder.imageViewPerformance.setBackgroundResource(R.drawable.thumbs_down_3);
                    }else{
                        matchPastResultsViewHolder.imageViewPerformance.setBackgroundResource(R.color.colorWhite);
                    }

                    // For these ids the label becomes the localised "Performance (vs parameter)",
                    // for example Performance (vs 1.5) with parameter "1.5", or empty when there
                    // is no parameter.
                    if(vo.getMarketParameter()==null){
                        betLabel = "";
                    }else{

                        String parameter = vo.getMarketParameter();
                        betLabel = matchPastResultsViewHolder.itemView.getResources().getString(R.string.Performance)+" ("+matchPastResultsViewHolder.itemView.getResources().getString(R.string.vs_short_form)+ " "+ parameter + ")";
                    }
                }else if("981".equalsIgnoreCase(marketId)||"10150".equalsIgnoreCase(marketId) || "938".equalsIgnoreCase(marketId)||"171".equalsIgnoreCase(marketId) || "1579".equalsIgnoreCase(marketId)){

                    // Ids 981, 10150, 938, 171 and 1579 show a coloured result text instead. The
                    // label starts empty; O/U and Y/N codes set it to the market name and show
                    // over/under 2.5 or yes/no, green for over and yes, red for under and no. W or
                    // WW, D, and L or LL show win, tie or lose with the parameter in parentheses
                    // and leave the label empty: "L" with "-0.5" gives lose (-0.5) on red. Unknown
                    // codes keep the raw code on white.
                    matchPastResultsViewHolder.imageViewPerformance.setVisibility(View.GONE);
                    matchPastResultsViewHolder.textViewMarketResult.setVisibility(View.VISIBLE);

                    String marketResult = vo.getMarketResult();
                    betLabel = "";
                    if("O".equalsIgnoreCase(marketResult)){
                        betLabel = vo.getMarketName();
                        marketResult = holder.itemView.getResources().getString(R.string.over_2_5);
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if("U".equalsIgnoreCase(marketResult)){
                        betLabel = vo.getMarketName();
                        marketResult = holder.itemView.getResources().getString(R.string.under_2_5);
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else if("Y".equalsIgnoreCase(marketResult)){
                        betLabel = vo.getMarketName();
                        marketResult = holder.itemView.getResources().getString(R.string.yes);
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if("N".equalsIgnoreCase(marketResult)){
                        betLabel = vo.getMarketName();
                        marketResult = holder.itemView.getResources().getString(R.string.no);
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else if("WW".equalsIgnoreCase(marketResult)||"W".equalsIgnoreCase(marketResult)){

                        marketResult = holder.itemView.getResources().getString(R.string.win)+" ("+vo.getMarketParameter()+")";
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if("D".equalsIgnoreCase(marketResult)){

                        marketResult = holder.itemView.getResources().getString(R.string.tie)+" ("+vo.getMarketParameter()+")";
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                    }else if("LL".equalsIgnoreCase(marketResult)||"L".equalsIgnoreCase(marketResult)){

                        marketResult = holder.itemView.getResources().getString(R.string.lose)+" ("+vo.getMarketParameter()+")";
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else{
                        matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                    }

                    // For 1579, when both half-time scores are present, they override the code
                    // above: the label becomes the market name, and the team's half-time score
                    // against the opponent's gives win, draw or lose in green, yellow or red, so 1
                    // against 0 is a win. If either is missing the coded result stands.
                    if("1579".equalsIgnoreCase(marketId)){

                        String teamScoreHt = vo.getTeamScoreHt();
                        String oppScoreHt = vo.getOppScoreHt();
                        if(teamScoreHt!=null&&!teamScoreHt.isEmpty()&&oppScoreHt!=null&&!oppScoreHt.isEmpty()){

                            betLabel = vo.getMarketName();
                            if(Integer.parseInt(teamScoreHt)>Integer.parseInt(oppScoreHt)){
                                marketResult = holder.itemView.getResources().getString(R.string.win);
                                matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                            }else if(Integer.parseInt(teamScoreHt)==Integer.parseInt(oppScoreHt)){
                                marketResult = holder.itemView.getResources().getString(R.string.draw);
                                matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                            }else if(Integer.parseInt(teamScoreHt)<Integer.parseInt(oppScoreHt)){
                                marketResult = holder.itemView.getResources().getString(R.string.lose);
                                matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                            }else{
                                matchPastResultsViewHolder.textViewMarketResult.setBackgroundColor(matchPastResultsViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                            }
                        }
                    }
                    // Only this branch writes the result text; for market ids outside both lists
                    // neither the icon nor the result text has its visibility or content changed
                    // here.
                    matchPastResultsViewHolder.textViewMarketResult.setText(marketResult);
                }
                // For ids outside both lists betLabel is still market name plus parameter.
                matchPastResultsViewHolder.textViewPerformance.setText(betLabel);
                break;

            case VIEW_TYPE_PAST_RESULTS_MATCH_H2H:

                // Head-to-head rows name both teams and format the score as in the single-team row
                // above.
                final MatchDetailsPastResultsMatchH2HViewHolder h2hViewHolder = (MatchDetailsPastResultsMatchH2HViewHolder) holder;
                h2hViewHolder.textViewKickOffDate.setText(vo.getKickOffDate());
                h2hViewHolder.textViewCompetition.setText(vo.getCompetition());
                h2hViewHolder.textViewHomeTeam.setText(vo.getHomeTeam());
                h2hViewHolder.textViewAwayTeam.setText(vo.getAwayTeam());

                String homeScoreFth2h = vo.getHomeScore();
                String awayScoreFth2h = vo.getAwayScore();
                String homeScoreHth2h = vo.getHomeScoreHt();
                String awayScoreHth2h = vo.getAwayScoreHt();
                String scoreDisplayh2h;
                // The half-time values read above are reused by the 1579 branch further down.
                if(homeScoreHth2h!=null&&!homeScoreHth2h.isEmpty()&&awayScoreHth2h!=null&&!awayScoreHth2h.isEmpty()){
                    scoreDisplayh2h = homeScoreFth2h+" - "+awayScoreFth2h+" ("+homeScoreHth2h+ " - "+awayScoreHth2h+")";
                }else{
                    scoreDisplayh2h = homeScoreFth2h+" - "+awayScoreFth2h;
                }
                h2hViewHolder.textViewScores.setText(scoreDisplayh2h);

                String marketIdH2H = vo.getMarketId();
                // The same three ids show two thumbs icons, one per side from MarketResultHome and
                // MarketResultAway, each with the "3" to "-3" mapping and white for anything else;
                // the shared text and the side texts are not touched here.
                if("40".equalsIgnoreCase(marketIdH2H)||"10114".equalsIgnoreCase(marketIdH2H)||"10544".equalsIgnoreCase(marketIdH2H)){

                    h2hViewHolder.imageViewHomePerformance.setVisibility(View.VISIBLE);
                    h2hViewHolder.imageViewAwayPerformance.setVisibility(View.VISIBLE);
                    if("3".equalsIgnoreCase(vo.getMarketResultHome())){
                        h2hViewHolder.imageViewHomePerformance.setBackgroundResource(R.drawable.thumbs_up_3);
                    }else if("2".equalsIgnoreCase(vo.getMarketResultHome())){
                        h2hViewHolder.imageViewHomePerformance.setBackgroundResource(R.drawable.thumbs_up_2);
                    }else if("1".equalsIgnoreCase(vo.getMarketResultHome())){
                        h2hViewHolder.imageViewHomePerformance.setBackgroundResource(R.drawable.thumbs_up_1);
                    }else if("-1".equalsIgnoreCase(vo.getMarketResultHome())){
                        h2hViewHolder.imageViewHomePerformance.setBackgroundResource(R.drawable.thumbs_down_1);
                    }else if("-2".equalsIgnoreCase(vo.getMarketResultHome())){
                        h2hViewHolder.imageViewHomePerformance.setBackgroundResource(R.drawable.thumbs_down_2);
                    }else if("-3".equalsIgnoreCase(vo.getMarketResultHome())){
                        h2hViewHolder.imageViewHomePerformance.setBackgroundResource(R.drawable.thumbs_down_3);
                    }else{
                        h2hViewHolder.imageViewHomePerformance.setBackgroundResource(R.color.colorWhite);
                    }

                    if("3".equalsIgnoreCase(vo.getMarketResultAway())){
                        h2hViewHolder.imageViewAwayPerformance.setBackgroundResource(R.drawable.thumbs_up_3);
                    }else if("2".equalsIgnoreCase(vo.getMarketResultAway())){
                        h2hViewHolder.imageViewAwayPerformance.setBackgroundResource(R.drawable.thumbs_up_2);
                    }else if("1".equalsIgnoreCase(vo.getMarketResultAway())){
                        h2hViewHolder.imageViewAwayPerformance.setBackgroundResource(R.drawable.thumbs_up_1);
                    }else if("-1".equalsIgnoreCase(vo.getMarketResultAway())){
                        h2hViewHolder.imageViewAwayPerformance.setBackgroundResource(R.drawable.thumbs_down_1);
                    }else if("-2".equalsIgnoreCase(vo.getMarketResultAway())){
                        h2hViewHolder.imageViewAwayPerformance.setBackgroundResource(R.drawable.thumbs_down_2);
                    }else if("-3".equalsIgnoreCase(vo.getMarketResultAway())){
                        h2hViewHolder.imageViewAwayPerformance.setBackgroundResource(R.drawable.thumbs_down_3);
                    }else{
                        h2hViewHolder.imageViewAwayPerformance.setBackgroundResource(R.color.colorWhite);
                    }
                }else if("981".equalsIgnoreCase(marketIdH2H)||"10150".equalsIgnoreCase(marketIdH2H)){

                    // Ids 981 and 10150 hide both icons and put one result for the whole match
                    // into textViewPerformance: market name, " - " and the localised over/under or
                    // yes/no, green for over and yes, red for under and no. "O" gives the market
                    // name, " - " and over 2.5 on green; an unknown code is shown raw on white.
                    h2hViewHolder.imageViewHomePerformance.setVisibility(View.GONE);
                    h2hViewHolder.imageViewAwayPerformance.setVisibility(View.GONE);
                    h2hViewHolder.textViewPerformance.setVisibility(View.VISIBLE);

                    String marketResult = vo.getMarketResult();
                    if("O".equalsIgnoreCase(marketResult)){
                        marketResult = vo.getMarketName()+" - "+holder.itemView.getResources().getString(R.string.over_2_5);
                        h2hViewHolder.textViewPerformance.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if("U".equalsIgnoreCase(marketResult)){
                        marketResult = vo.getMarketName()+" - "+holder.itemView.getResources().getString(R.string.under_2_5);
                        h2hViewHolder.textViewPerformance.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else if("Y".equalsIgnoreCase(marketResult)){
                        marketResult = vo.getMarketName()+" - "+holder.itemView.getResources().getString(R.string.yes);
                        h2hViewHolder.textViewPerformance.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                    }else if("N".equalsIgnoreCase(marketResult)){
                        marketResult = vo.getMarketName()+" - "+holder.itemView.getResources().getString(R.string.no);
                        h2hViewHolder.textViewPerformance.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                    }else{
                        h2hViewHolder.textViewPerformance.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                    }
                    h2hViewHolder.textViewPerformance.setText(marketResult);
                }else if("938".equalsIgnoreCase(marketIdH2H)||"171".equalsIgnoreCase(marketIdH2H)){

                    // Ids 938 and 171 hide the icons and the shared text and show a result per
                    // side with a signed parameter. Both sides start from the same market
                    // parameter; if either result or the parameter is null or empty, both side
                    // texts are hidden.
                    h2hViewHolder.imageViewHomePerformance.setVisibility(View.GONE);
                    h2hViewHolder.imageViewAwayPerformance.setVisibility(View.GONE);
                    h2hViewHolder.textViewPerformance.setVisibility(View.GONE);

                    String homeTeamMarketResult = vo.getMarketResultHome();
                    String awayTeamMarketResult = vo.getMarketResultAway();
                    String homeTeamMarketParameter = vo.getMarketParameter();
                    String awayTeamMarketParameter = vo.getMarketParameter();

                    if(homeTeamMarketResult==null||homeTeamMarketResult.isEmpty()||
                            awayTeamMarketResult==null||awayTeamMarketResult.isEmpty()||
                            homeTeamMarketParameter==null||homeTeamMarketParameter.isEmpty()||
                            awayTeamMarketParameter==null||awayTeamMarketParameter.isEmpty()){

                        h2hViewHolder.textViewHomeMarketResult.setVisibility(View.GONE);
                        h2hViewHolder.textViewAwayMarketResult.setVisibility(View.GONE);
                    }else {

                        // The away side's handicap is the home side's with the sign flipped
                        if(awayTeamMarketParameter.contains("-")){
                            // replaceAll takes a regex, where "-" is literal but "+" must be
                            // escaped. Because the minus test comes first, "-0.5" becomes "+0.5"
                            // and "+0.5" becomes "-0.5"; an unsigned "0" stays as it is.
                            awayTeamMarketParameter = awayTeamMarketParameter.replaceAll("-","+");
                        }else if(awayTeamMarketParameter.contains("+")){
                            awayTeamMarketParameter = awayTeamMarketParameter.replaceAll("\\+","-");
                        }

                        // Home code W or WW, D, or L or LL shows win, tie or lose with the home
                        // parameter, on green, yellow or red; any other code blanks and hides the
                        // text. Home "W" with "-0.5" reads win (-0.5).
                        if ("WW".equalsIgnoreCase(homeTeamMarketResult) || "W".equalsIgnoreCase(homeTeamMarketResult)) {

                            homeTeamMarketResult = holder.itemView.getResources().getString(R.string.win) + " (" + homeTeamMarketParameter + ")";
                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                            h2hViewHolder.textViewHomeMarketResult.setVisibility(View.VISIBLE);
                        } else if ("D".equalsIgnoreCase(homeTeamMarketResult)) {

                            homeTeamMarketResult = holder.itemView.getResources().getString(R.string.tie) + " (" + homeTeamMarketParameter + ")";
                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                            h2hViewHolder.textViewHomeMarketResult.setVisibility(View.VISIBLE);
                        } else if ("LL".equalsIgnoreCase(homeTeamMarketResult) || "L".equalsIgnoreCase(homeTeamMarketResult)) {

                            homeTeamMarketResult = holder.itemView.getResources().getString(R.string.lose) + " (" + homeTeamMarketParameter + ")";
                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                            h2hViewHolder.textViewHomeMarketResult.setVisibility(View.VISIBLE);
                        } else {

                            homeTeamMarketResult = "";
                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                            h2hViewHolder.textViewHomeMarketResult.setVisibility(View.GONE);
                        }
                        h2hViewHolder.textViewHomeMarketResult.setText(homeTeamMarketResult);

                        // The away side uses the flipped parameter: with "-0.5" and away result
                        // "L" it reads lose (+0.5) on red. An unknown away code hides the view and
                        // leaves the raw code as its text.
                        if ("WW".equalsIgnoreCase(awayTeamMarketResult) || "W".equalsIgnoreCase(awayTeamMarketResult)) {

                            awayTeamMarketResult = holder.itemView.getResources().getString(R.string.win) + " (" + awayTeamMarketParameter + ")";
                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                            h2hViewHolder.textViewAwayMarketResult.setVisibility(View.VISIBLE);
                        } else if ("D".equalsIgnoreCase(awayTeamMarketResult)) {

                            awayTeamMarketResult = holder.itemView.getResources().getString(R.string.tie) + " (" + awayTeamMarketParameter + ")";
                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                            h2hViewHolder.textViewAwayMarketResult.setVisibility(View.VISIBLE);
                        } else if ("LL".equalsIgnoreCase(awayTeamMarketResult) || "L".equalsIgnoreCase(awayTeamMarketResult)) {

                            awayTeamMarketResult = holder.itemView.getResources().getString(R.string.lose) + " (" + awayTeamMarketParameter + ")";
                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                            h2hViewHolder.textViewAwayMarketResult.setVisibility(View.VISIBLE);
                        } else {

                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                            h2hViewHolder.textViewAwayMarketResult.setVisibility(View.GONE);
                        }
                        h2hViewHolder.textViewAwayMarketResult.setText(awayTeamMarketResult);
                    }
                }else if("1579".equalsIgnoreCase(marketIdH2H)){

                    // Id 1579 compares the two half-time scores: 1 against 0 gives win on green
                    // for home and lose on red for away, equal scores give draw on yellow for
                    // both, and 0 against 1 the reverse of the first case. The shared text gets
                    // the market name only when both half-time values are present; otherwise both
                    // side texts are hidden.
                    h2hViewHolder.imageViewHomePerformance.setVisibility(View.GONE);
                    h2hViewHolder.imageViewAwayPerformance.setVisibility(View.GONE);
                    h2hViewHolder.textViewPerformance.setVisibility(View.VISIBLE);

                    String homeTeamMarketResult = vo.getMarketResultHome();
                    String awayTeamMarketResult = vo.getMarketResultAway();

                    if(homeScoreHth2h==null||homeScoreHth2h.isEmpty()||awayScoreHth2h==null||awayScoreHth2h.isEmpty()){

                        h2hViewHolder.textViewHomeMarketResult.setVisibility(View.GONE);
                        h2hViewHolder.textViewAwayMarketResult.setVisibility(View.GONE);
                    }else{

                        h2hViewHolder.textViewHomeMarketResult.setVisibility(View.VISIBLE);
                        h2hViewHolder.textViewAwayMarketResult.setVisibility(View.VISIBLE);
                        h2hViewHolder.textViewPerformance.setText(vo.getMarketName());

                        if(Integer.parseInt(homeScoreHth2h)>Integer.parseInt(awayScoreHth2h)){
                            homeTeamMarketResult = holder.itemView.getResources().getString(R.string.win);
                            awayTeamMarketResult = holder.itemView.getResources().getString(R.string.lose);
                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                        }else if(Integer.parseInt(homeScoreHth2h)==Integer.parseInt(awayScoreHth2h)){
                            homeTeamMarketResult = holder.itemView.getResources().getString(R.string.draw);
                            awayTeamMarketResult = holder.itemView.getResources().getString(R.string.draw);
                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_yellow));
                        }else if(Integer.parseInt(homeScoreHth2h)<Integer.parseInt(awayScoreHth2h)){
                            homeTeamMarketResult = holder.itemView.getResources().getString(R.string.lose);
                            awayTeamMarketResult = holder.itemView.getResources().getString(R.string.win);
                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_red));
                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.fba_highlight_green));
                        }else{

                            h2hViewHolder.textViewHomeMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                            h2hViewHolder.textViewAwayMarketResult.setBackgroundColor(h2hViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                        }
                    }

                    // Runs for both outcomes, so when the half-time scores are missing the hidden
                    // side texts hold the raw MarketResultHome and MarketResultAway values.
                    h2hViewHolder.textViewHomeMarketResult.setText(homeTeamMarketResult);
                    h2hViewHolder.textViewAwayMarketResult.setText(awayTeamMarketResult);
                }else{

                    // Any other market id shows both icons and the shared text but sets none of
                    // their content, so they keep what the layout or the holder's previous bind
                    // gave them.
                    h2hViewHolder.imageViewHomePerformance.setVisibility(View.VISIBLE);
                    h2hViewHolder.imageViewAwayPerformance.setVisibility(View.VISIBLE);
                    h2hViewHolder.textViewPerformance.setVisibility(View.VISIBLE);

                }
                break;

            default:break;
        }
    }

    /**
     * Counts the caller's list as it is; a loading row, when present, is simply an item whose view
     * type is VIEW_TYPE_LOADING.
     */
    @Override
    public int getItemCount() {
        return matchDetailsVOList.size();
    }

    /**
     * Clearing a bar flag lets the next bind of a stats-count row grow that bar from zero again;
     * that bind only happens once the caller notifies the adapter.
     */
    public void setHomeTeamBar1Animated(boolean homeTeamBar1Animated) {
        this.homeTeamBar1Animated = homeTeamBar1Animated;
    }

    public void setHomeTeamBar2Animated(boolean homeTeamBar2Animated) {
        this.homeTeamBar2Animated = homeTeamBar2Animated;
    }

    public void setHomeTeamBar3Animated(boolean homeTeamBar3Animated) {
        this.homeTeamBar3Animated = homeTeamBar3Animated;
    }

    public void setAwayTeamBar1Animated(boolean awayTeamBar1Animated) {
        this.awayTeamBar1Animated = awayTeamBar1Animated;
    }

    public void setAwayTeamBar2Animated(boolean awayTeamBar2Animated) {
        this.awayTeamBar2Animated = awayTeamBar2Animated;
    }

    public void setAwayTeamBar3Animated(boolean awayTeamBar3Animated) {
        this.awayTeamBar3Animated = awayTeamBar3Animated;
    }

    /**
     * Only stores the new pipe-delimited selection; match-cell buttons change colour when that row
     * is next bound, after the caller notifies the adapter.
     */
    public void setSelectedBetStr(String selectedBetStr) {
        this.selectedBetStr = selectedBetStr;
    }

    /**
     * Maps fixed English selection labels, ignoring case, to localised strings from the holder's
     * resources: "draw or away win" becomes the draw_or_lose string and "Home Win or Draw" the
     * win_or_draw string. Any other label is returned unchanged, and null stays null because
     * equalsIgnoreCase never matches it.
     */
    private String getMultiLangLabel(RecyclerView.ViewHolder holder, String inputString){

        String label = inputString;
        if("Win".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.win);
        }else if("Draw".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.draw);
        }else if("Lose".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.lose);
        }else if("Home Win or Draw".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.win_or_draw);
        }else if("Draw or Away Win".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.draw_or_lose);
        }else if("Home Win or Away Win".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.win_or_lose);
        }else if("Yes".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.yes);
        }else if("No".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.no);
        }else if("Over 2.5".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.over_2_5);
        }else if("Under 2.5".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.under_2_5);
        }else if("Tie".equalsIgnoreCase(label)){
            label = holder.itemView.getResources().getString(R.string.tie);
        }
        return label;
    }
}
