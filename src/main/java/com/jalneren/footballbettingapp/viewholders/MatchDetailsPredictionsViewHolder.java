/*
 * Caches the views of the predictions block in match details: a header and three numbered sets,
 * each made of a selection label, a prediction text, a fair odds text and an image.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchDetailsPredictionsViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewPredictionsHeader;
    /**
     * The numerals 1 to 3 are shared across labels, predictions, fair odds and images, so set N is
     * textViewSelectionLabelN, textViewPredictionsN, textViewFairOddsN and imageViewPredictionN.
     */
    public TextView textViewSelectionLabel1;
    public TextView textViewSelectionLabel2;
    public TextView textViewSelectionLabel3;
    public TextView textViewPredictions1;
    public TextView textViewPredictions2;
    public TextView textViewPredictions3;
    public TextView textViewFairOdds1;
    public TextView textViewFairOdds2;
    public TextView textViewFairOdds3;
    public ImageView imageViewPrediction1;
    public ImageView imageViewPrediction2;
    public ImageView imageViewPrediction3;

    /**
     * Thirteen lookups run once per inflated row, and a missing id leaves its field null.
     */
    public MatchDetailsPredictionsViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewPredictionsHeader = itemView.findViewById(R.id.textViewPredictionsHeader);
        textViewSelectionLabel1 = itemView.findViewById(R.id.textViewSelectionLabel1);
        textViewSelectionLabel2 = itemView.findViewById(R.id.textViewSelectionLabel2);
        textViewSelectionLabel3 = itemView.findViewById(R.id.textViewSelectionLabel3);
        textViewPredictions1 = itemView.findViewById(R.id.textViewPredictions1);
        textViewPredictions2 = itemView.findViewById(R.id.textViewPredictions2);
        textViewPredictions3 = itemView.findViewById(R.id.textViewPredictions3);
        textViewFairOdds1 = itemView.findViewById(R.id.textViewFairOdds1);
        textViewFairOdds2 = itemView.findViewById(R.id.textViewFairOdds2);
        textViewFairOdds3 = itemView.findViewById(R.id.textViewFairOdds3);
        imageViewPrediction1 = itemView.findViewById(R.id.imageViewPrediction1);
        imageViewPrediction2 = itemView.findViewById(R.id.imageViewPrediction2);
        imageViewPrediction3 = itemView.findViewById(R.id.imageViewPrediction3);
    }
}
