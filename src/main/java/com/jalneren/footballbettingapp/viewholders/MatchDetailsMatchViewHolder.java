/*
 * Caches the views of one match row in match details: kick-off date and time, the matchup label,
 * three odds buttons with their selection labels and crown images, and the odds history and info
 * buttons. The numbered views go together by the numeral in their names, 1 to 3, so an adapter
 * filling slot N works on buttonOddsN, textViewSelectionN and imageCrownN.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchDetailsMatchViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewKickOffDate;
    public TextView textViewKickOffTime;
    public TextView textViewMatchup;
    /**
     * The three odds buttons pair by number with the selection labels and crown images declared
     * below.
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
    public Button buttonInfo;

    /**
     * Each field is set once here and stays bound to this row view for the holder's life, because
     * nothing in this class rebinds it.
     */
    public MatchDetailsMatchViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewKickOffDate = itemView.findViewById(R.id.textViewKickOffDate);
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
        buttonInfo = itemView.findViewById(R.id.buttonInfo);
    }
}
