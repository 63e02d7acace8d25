/*
 * Holds the progress bar of a loading row, found once when the holder is built so the adapter can
 * reach it on every bind without searching again.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.jalneren.footballbettingapp.R;

public class MatchListLoadingViewHolder extends RecyclerView.ViewHolder
{
    public ProgressBar progressBar;

    public MatchListLoadingViewHolder(View itemView)
    {
        super(itemView);

        progressBar = itemView.findViewById(R.id.progressBar);
    }
}
