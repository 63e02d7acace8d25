/*
 * Caches the team rating row in match details: a name, image, rating text and form image for each
 * of home and away, plus one info button.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchDetailsStatsRatingViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields come in home and away pairs, so a binder sets one side through the Home fields
     * and the other through the Away fields.
     */
    public TextView textViewHomeTeam;
    public TextView textViewAwayTeam;
    public ImageView imageViewHomeTeam;
    public ImageView imageViewAwayTeam;
    public TextView textViewHomeTeamRating;
    public TextView textViewAwayTeamRating;
    public ImageView imageViewHomeTeamForm;
    public ImageView imageViewAwayTeamForm;
    public Button buttonInfo;

    /**
     * Each pair is looked up by matching ids, and buttonInfo is the only view without a
     * counterpart.
     */
    public MatchDetailsStatsRatingViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewHomeTeam = itemView.findViewById(R.id.textViewHomeTeam);
        textViewAwayTeam = itemView.findViewById(R.id.textViewAwayTeam);
        imageViewHomeTeam = itemView.findViewById(R.id.imageViewHomeTeam);
        imageViewAwayTeam = itemView.findViewById(R.id.imageViewAwayTeam);
        textViewHomeTeamRating = itemView.findViewById(R.id.textViewHomeTeamRating);
        textViewAwayTeamRating = itemView.findViewById(R.id.textViewAwayTeamRating);
        imageViewHomeTeamForm = itemView.findViewById(R.id.imageViewHomeTeamForm);
        imageViewAwayTeamForm = itemView.findViewById(R.id.imageViewAwayTeamForm);
        buttonInfo = itemView.findViewById(R.id.buttonInfo);
    }
}
