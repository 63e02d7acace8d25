/*
 * Caches the views of one statistics count block in match details. These are a segmented group, a
 * market name, and count labels for a total and for entries 1 to 3, with matching home and away
 * counts. Images exist only for the numbered home and away entries, while the totals have text
 * alone.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MatchDetailsStatsCountViewHolder extends RecyclerView.ViewHolder {
    public SegmentedGroup segmentGroup;
    public TextView textViewMarketName;
    /**
     * Labels, home counts and away counts each have a Total entry and entries 1 to 3, so count N
     * for either side goes with textViewCountLabelN.
     */
    public TextView textViewCountLabelTotal;
    public TextView textViewCountLabel1;
    public TextView textViewCountLabel2;
    public TextView textViewCountLabel3;
    public TextView textViewHomeCountTotal;
    public TextView textViewHomeCount1;
    public TextView textViewHomeCount2;
    public TextView textViewHomeCount3;
    public TextView textViewAwayCountTotal;
    public TextView textViewAwayCount1;
    public TextView textViewAwayCount2;
    public TextView textViewAwayCount3;
    /**
     * There are six images, one for each numbered entry on each side, and there is no image for
     * either total.
     */
    public ImageView imageViewHomeCount1;
    public ImageView imageViewHomeCount2;
    public ImageView imageViewHomeCount3;
    public ImageView imageViewAwayCount1;
    public ImageView imageViewAwayCount2;
    public ImageView imageViewAwayCount3;

    public MatchDetailsStatsCountViewHolder(@NonNull View itemView) {
        super(itemView);
        // The segmented group comes from the imported segmented library, and this holder only
        // stores it without attaching any listener.
        segmentGroup = itemView.findViewById(R.id.segmentGroup);
        textViewMarketName = itemView.findViewById(R.id.textViewMarketName);
        textViewCountLabelTotal = itemView.findViewById(R.id.textViewCountLabelTotal);
        textViewCountLabel1 = itemView.findViewById(R.id.textViewCountLabel1);
        textViewCountLabel2 = itemView.findViewById(R.id.textViewCountLabel2);
        textViewCountLabel3 = itemView.findViewById(R.id.textViewCountLabel3);
        textViewHomeCountTotal = itemView.findViewById(R.id.textViewHomeCountTotal);
        textViewHomeCount1 = itemView.findViewById(R.id.textViewHomeCount1);
        textViewHomeCount2 = itemView.findViewById(R.id.textViewHomeCount2);
        textViewHomeCount3 = itemView.findViewById(R.id.textViewHomeCount3);
        textViewAwayCountTotal = itemView.findViewById(R.id.textViewAwayCountTotal);
        textViewAwayCount1 = itemView.findViewById(R.id.textViewAwayCount1);
        textViewAwayCount2 = itemView.findViewById(R.id.textViewAwayCount2);
        textViewAwayCount3 = itemView.findViewById(R.id.textViewAwayCount3);
        // Twenty views are found in all, and a missing id leaves its field null.
        imageViewHomeCount1 = itemView.findViewById(R.id.imageViewHomeCount1);
        imageViewHomeCount2 = itemView.findViewById(R.id.imageViewHomeCount2);
        imageViewHomeCount3 = itemView.findViewById(R.id.imageViewHomeCount3);
        imageViewAwayCount1 = itemView.findViewById(R.id.imageViewAwayCount1);
        imageViewAwayCount2 = itemView.findViewById(R.id.imageViewAwayCount2);
        imageViewAwayCount3 = itemView.findViewById(R.id.imageViewAwayCount3);
    }
}
