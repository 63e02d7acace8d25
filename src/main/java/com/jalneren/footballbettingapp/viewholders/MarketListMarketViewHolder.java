/*
 * Holds the market label and the selection indicator view of one row in a market list, found once
 * when the holder is created.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MarketListMarketViewHolder extends RecyclerView.ViewHolder {
    public TextView marketTextView;
    public View selectedIndView;

    public MarketListMarketViewHolder(View itemView) {
        super(itemView);
        marketTextView = itemView.findViewById(R.id.marketTextView);
        selectedIndView = itemView.findViewById(R.id.selectedIndView);
    }
}
