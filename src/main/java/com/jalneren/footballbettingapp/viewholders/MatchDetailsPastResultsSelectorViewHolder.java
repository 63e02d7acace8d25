/*
 * Caches the controls of the past results selector row. These are two segmented groups, the radio
 * buttons segmentHomeTeam, segmentAwayTeam, segmentAll and segmentHomeAway, and two text view
 * fields for the team segments.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MatchDetailsPastResultsSelectorViewHolder extends RecyclerView.ViewHolder {
    public SegmentedGroup segmentGroup1;
    public SegmentedGroup segmentGroup2;
    public RadioButton segmentHomeTeam;
    public RadioButton segmentAwayTeam;
    public TextView textViewHomeTeam;
    public TextView textViewAwayTeam;
    public RadioButton segmentAll;
    public RadioButton segmentHomeAway;

    public MatchDetailsPastResultsSelectorViewHolder(@NonNull View itemView) {
        super(itemView);
        segmentGroup1 = itemView.findViewById(R.id.segmentGroup1);
        segmentGroup2 = itemView.findViewById(R.id.segmentGroup2);
        segmentHomeTeam = itemView.findViewById(R.id.segmentHomeTeam);
        segmentAwayTeam = itemView.findViewById(R.id.segmentAwayTeam);
        // These look up the same ids as segmentHomeTeam and segmentAwayTeam, so each field is the
        // same RadioButton, which is a TextView subclass, and setting its text relabels that
        // segment.
        textViewHomeTeam = itemView.findViewById(R.id.segmentHomeTeam);
        textViewAwayTeam = itemView.findViewById(R.id.segmentAwayTeam);
        segmentAll = itemView.findViewById(R.id.segmentAll);
        segmentHomeAway = itemView.findViewById(R.id.segmentHomeAway);
    }
}
