/*
 * Keeps references to the delete and win buttons and the selection, market, match and odds text
 * views of one calculator selection row, found once per inflated view.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class CalculatorSelectionViewHolder extends RecyclerView.ViewHolder {
    public Button deleteButton;
    public TextView selectionTextView;
    public TextView marketTextView;
    public TextView matchTextView;
    public TextView oddsTextView;
    public Button winButton;

    /**
     * Lookups run only here, so a recycled holder keeps the same views and the adapter overwrites
     * their contents on each bind.
     */
    public CalculatorSelectionViewHolder(View itemView){
        super(itemView);
        deleteButton = itemView.findViewById(R.id.deleteButton);
        selectionTextView = itemView.findViewById(R.id.selectionTextView);
        marketTextView = itemView.findViewById(R.id.marketTextView);
        matchTextView = itemView.findViewById(R.id.matchTextView);
        oddsTextView = itemView.findViewById(R.id.oddsTextView);
        winButton = itemView.findViewById(R.id.winButton);
    }
}
