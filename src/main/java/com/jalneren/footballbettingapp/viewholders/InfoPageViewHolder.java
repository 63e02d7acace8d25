/*
 * Holds the header and contents text views of one info page row, so an adapter can fill both on
 * each bind without searching the view tree again.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class InfoPageViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewHeader;
    public TextView textViewContents;

    public InfoPageViewHolder(View view) {
        super(view);
        textViewHeader = view.findViewById(R.id.textViewHeader);
        textViewContents = view.findViewById(R.id.textViewContents);
    }
}
