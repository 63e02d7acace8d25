/*
 * Holds the disclaimer text view of one list row, looked up once at construction so the adapter
 * can fill it on each bind.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MorePageDisclaimerViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewDisclaimer;

    public MorePageDisclaimerViewHolder(View itemView)
    {
        super(itemView);

        textViewDisclaimer = itemView.findViewById(R.id.textViewDisclaimer);
    }
}
