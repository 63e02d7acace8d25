package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

/**
 * Past result row seen from one team's side: opponent, ground, score, market result and three odds
 * values.
 */
public class MatchDetailsPastResultsMatchViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewKickOffDate;
    public TextView textViewCompetition;
    public TextView textViewOpponent;
    public TextView textViewGround;
    public TextView textViewScores;
    public TextView textViewPerformance;
    public TextView textViewMarketResult;
    /**
     * The three odds are plain text views, not buttons, so they are display only.
     */
    public TextView textViewOdds1;
    public TextView textViewOdds2;
    public TextView textViewOdds3;
    public ImageView imageViewPerformance;

    /**
     * Cast failures surface here when the holder is created, not at bind time.
     */
    public MatchDetailsPastResultsMatchViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewKickOffDate = (TextView)itemView.findViewById(R.id.textViewKickOffDate);
        textViewCompetition = (TextView)itemView.findViewById(R.id.textViewCompetition);
        textViewOpponent = (TextView)itemView.findViewById(R.id.textViewHomeTeam);
        textViewGround = (TextView)itemView.findViewById(R.id.textViewGround);
        textViewScores = (TextView)itemView.findViewById(R.id.textViewScores);
        textViewPerformance = (TextView)itemView.findViewById(R.id.textViewPerformance);
        textViewMarketResult = (TextView)itemView.findViewById(R.id.textViewMarketResult);
        textViewOdds1 = (TextView)itemView.findViewById(R.id.textViewOdds1);
        textViewOdds2 = (TextView)itemView.findViewById(R.id.textViewOdds2);
        textViewOdds3 = (TextView)itemView.findViewById(R.id.textViewOdds3);
        imageViewPerformance = (ImageView)itemView.findViewById(R.id.imageViewPerformance);
    }
}
