/*
 * Holds the kick-off date text view of a date row in the match list, looked up once so that each
 * bind only sets its text.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchListDateViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewKickOffDate;

    public MatchListDateViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewKickOffDate = itemView.findViewById(R.id.textViewKickOffDate);
    }
}
