/*
 * Caches the views of one single-team past result row in match details: date, competition,
 * opponent, ground, score, performance text and image, market result, and three odds text views.
 * It differs from the head-to-head holder in this package by having one opponent field and a
 * ground field in place of two team names.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchDetailsPastResultsMatchViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewKickOffDate;
    public TextView textViewCompetition;
    public TextView textViewOpponent;
    public TextView textViewGround;
    public TextView textViewScores;
    public TextView textViewPerformance;
    public TextView textViewMarketResult;
    public TextView textViewOdds1;
    public TextView textViewOdds2;
    public TextView textViewOdds3;
    public ImageView imageViewPerformance;

    public MatchDetailsPastResultsMatchViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewKickOffDate = itemView.findViewById(R.id.textViewKickOffDate);
        textViewCompetition = itemView.findViewById(R.id.textViewCompetition);
        // The opponent field is bound to the view with id textViewHomeTeam, so that is the view
        // into which callers write the opponent name.
        textViewOpponent = itemView.findViewById(R.id.textViewHomeTeam);
        textViewGround = itemView.findViewById(R.id.textViewGround);
        textViewScores = itemView.findViewById(R.id.textViewScores);
        textViewPerformance = itemView.findViewById(R.id.textViewPerformance);
        textViewMarketResult = itemView.findViewById(R.id.textViewMarketResult);
        // The three odds views are numbered 1 to 3, and each one is filled on its own.
        textViewOdds1 = itemView.findViewById(R.id.textViewOdds1);
        textViewOdds2 = itemView.findViewById(R.id.textViewOdds2);
        textViewOdds3 = itemView.findViewById(R.id.textViewOdds3);
        imageViewPerformance = itemView.findViewById(R.id.imageViewPerformance);
    }
}
