/*
 * Caches every view of one match row in a RecyclerView list: kick-off time, matchup text, three
 * numbered odds buttons, selection labels and crown images, an odds history button and a stats
 * icon. All lookups happen once in the constructor, so binding a recycled row only writes to these
 * fields instead of searching the view tree each time.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchListMatchViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewKickOffTime;
    public TextView textViewMatchup;
    /**
     * The suffixes 1, 2 and 3 line up across the odds buttons, selection labels and crown images,
     * so code binding one slot should use the same number for all three.
     */
    public Button buttonOdds1;
    public Button buttonOdds2;
    public Button buttonOdds3;
    public TextView textViewSelection1;
    public TextView textViewSelection2;
    public TextView textViewSelection3;
    public Button oddsHistoryButton;
    public ImageView imageCrown1;
    public ImageView imageCrown2;
    public ImageView imageCrown3;
    public ImageView statsIcon;

    public MatchListMatchViewHolder(@NonNull View itemView)
    {
        super(itemView);

        // findViewById returns null when the inflated layout has no view with that id, so every
        // field here relies on itemView coming from a layout that defines all thirteen ids.
        textViewKickOffTime = itemView.findViewById(R.id.textViewKickOffTime);
        textViewMatchup = itemView.findViewById(R.id.textViewMatchup);
        buttonOdds1 = itemView.findViewById(R.id.buttonOdds1);
        buttonOdds2 = itemView.findViewById(R.id.buttonOdds2);
        buttonOdds3 = itemView.findViewById(R.id.buttonOdds3);
        textViewSelection1 = itemView.findViewById(R.id.textViewSelection1);
        textViewSelection2 = itemView.findViewById(R.id.textViewSelection2);
        textViewSelection3 = itemView.findViewById(R.id.textViewSelection3);
        oddsHistoryButton = itemView.findViewById(R.id.oddsHistoryButton);
        imageCrown1 = itemView.findViewById(R.id.imageCrown1);
        imageCrown2 = itemView.findViewById(R.id.imageCrown2);
        imageCrown3 = itemView.findViewById(R.id.imageCrown3);
        statsIcon = itemView.findViewById(R.id.statsIcon);
    }
}
