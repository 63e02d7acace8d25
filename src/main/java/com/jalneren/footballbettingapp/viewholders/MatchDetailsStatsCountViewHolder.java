package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Count statistics for one market, with a total and three numbered counts for each side.
 */
public class MatchDetailsStatsCountViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is a SegmentedGroup, so only one of its buttons is checked at a time.
     */
    public SegmentedGroup segmentGroup;
    public TextView textViewMarketName;
    public TextView textViewCountLabelTotal;
    public TextView textViewCountLabel1;
    public TextView textViewCountLabel2;
    public TextView textViewCountLabel3;
    /**
     * Home and away fields mirror each other by suffix: Total, 1, 2 and 3 line up with the count
     * labels.
     */
    public TextView textViewHomeCountTotal;
    public TextView textViewHomeCount1;
    public TextView textViewHomeCount2;
    public TextView textViewHomeCount3;
    public TextView textViewAwayCountTotal;
    public TextView textViewAwayCount1;
    public TextView textViewAwayCount2;
    public TextView textViewAwayCount3;
    /**
     * Images exist only for counts 1 to 3. The totals are shown as text alone.
     */
    public ImageView imageViewHomeCount1;
    public ImageView imageViewHomeCount2;
    public ImageView imageViewHomeCount3;
    public ImageView imageViewAwayCount1;
    public ImageView imageViewAwayCount2;
    public ImageView imageViewAwayCount3;

    /**
     * Twenty lookups run here once per holder instead of on every bind.
     */
    public MatchDetailsStatsCountViewHolder(@NonNull View itemView) {
        super(itemView);
        segmentGroup = (SegmentedGroup)itemView.findViewById(R.id.segmentGroup);
        textViewMarketName = (TextView)itemView.findViewById(R.id.textViewMarketName);
        textViewCountLabelTotal = (TextView)itemView.findViewById(R.id.textViewCountLabelTotal);
        textViewCountLabel1 = (TextView)itemView.findViewById(R.id.textViewCountLabel1);
        textViewCountLabel2 = (TextView)itemView.findViewById(R.id.textViewCountLabel2);
        textViewCountLabel3 = (TextView)itemView.findViewById(R.id.textViewCountLabel3);
        textViewHomeCountTotal = (TextView)itemView.findViewById(R.id.textViewHomeCountTotal);
        textViewHomeCount1 = (TextView)itemView.findViewById(R.id.textViewHomeCount1);
        textViewHomeCount2 = (TextView)itemView.findViewById(R.id.textViewHomeCount2);
        textViewHomeCount3 = (TextView)itemView.findViewById(R.id.textViewHomeCount3);
        textViewAwayCountTotal = (TextView)itemView.findViewById(R.id.textViewAwayCountTotal);
        textViewAwayCount1 = (TextView)itemView.findViewById(R.id.textViewAwayCount1);
        textViewAwayCount2 = (TextView)itemView.findViewById(R.id.textViewAwayCount2);
        textViewAwayCount3 = (TextView)itemView.findViewById(R.id.textViewAwayCount3);
        imageViewHomeCount1 = (ImageView)itemView.findViewById(R.id.imageViewHomeCount1);
        imageViewHomeCount2 = (ImageView)itemView.findViewById(R.id.imageViewHomeCount2);
        imageViewHomeCount3 = (ImageView)itemView.findViewById(R.id.imageViewHomeCount3);
        imageViewAwayCount1 = (ImageView)itemView.findViewById(R.id.imageViewAwayCount1);
        imageViewAwayCount2 = (ImageView)itemView.findViewById(R.id.imageViewAwayCount2);
        imageViewAwayCount3 = (ImageView)itemView.findViewById(R.id.imageViewAwayCount3);
    }
}
