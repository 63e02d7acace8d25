/*
 * Caches the views of one head-to-head past result row in match details. These are the date,
 * competition, both team names, score, performance text, market description and result, a market
 * result for each team, and a performance image for each team. Views for the two sides come in
 * Home and Away pairs, so a binder picks the side by choosing which field of the pair to write.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchDetailsPastResultsMatchH2HViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewKickOffDate;
    public TextView textViewCompetition;
    public TextView textViewHomeTeam;
    public TextView textViewAwayTeam;
    public TextView textViewScores;
    public TextView textViewPerformance;
    public TextView textViewMarketDescription;
    public TextView textViewMarketResult;
    /**
     * These are separate from textViewMarketResult above, so each side has its own text view next
     * to the shared one.
     */
    public TextView textViewHomeMarketResult;
    public TextView textViewAwayMarketResult;
    public ImageView imageViewHomePerformance;
    public ImageView imageViewAwayPerformance;

    /**
     * There are twelve lookups, and any field whose id is missing from the inflated layout stays
     * null.
     */
    public MatchDetailsPastResultsMatchH2HViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewKickOffDate = itemView.findViewById(R.id.textViewKickOffDate);
        textViewCompetition = itemView.findViewById(R.id.textViewCompetition);
        textViewHomeTeam = itemView.findViewById(R.id.textViewHomeTeam);
        textViewAwayTeam = itemView.findViewById(R.id.textViewAwayTeam);
        textViewScores = itemView.findViewById(R.id.textViewScores);
        textViewPerformance = itemView.findViewById(R.id.textViewPerformance);
        textViewMarketDescription = itemView.findViewById(R.id.textViewMarketDescription);
        textViewMarketResult = itemView.findViewById(R.id.textViewMarketResult);
        textViewHomeMarketResult = itemView.findViewById(R.id.textViewHomeMarketResult);
        textViewAwayMarketResult = itemView.findViewById(R.id.textViewAwayMarketResult);
        imageViewHomePerformance = itemView.findViewById(R.id.imageViewHomePerformance);
        imageViewAwayPerformance = itemView.findViewById(R.id.imageViewAwayPerformance);
    }
}
