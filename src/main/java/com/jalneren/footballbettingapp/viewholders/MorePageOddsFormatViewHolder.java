/*
 * Caches the views of an odds-format row: a label, a SegmentedGroup and two radio buttons for
 * decimal and fractional, all found once in the constructor.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MorePageOddsFormatViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewOddsFormat;
    public SegmentedGroup segmentGroup;
    public RadioButton segmentDecimal;
    public RadioButton segmentFractional;

    public MorePageOddsFormatViewHolder(View itemView)
    {
        super(itemView);

        textViewOddsFormat = itemView.findViewById(R.id.textViewOddsFormat);
        // The two RadioButton fields are looked up on their own, so code can check or read either
        // button without going through the group.
        segmentGroup = itemView.findViewById(R.id.segmentGroup);
        segmentDecimal = itemView.findViewById(R.id.segmentDecimal);
        segmentFractional = itemView.findViewById(R.id.segmentFractional);
    }
}
