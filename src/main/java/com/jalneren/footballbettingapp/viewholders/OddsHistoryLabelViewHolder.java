/*
 * Keeps the selection label text view of an odds history row, found once in the constructor so
 * each bind can reuse it.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class OddsHistoryLabelViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewSelectionLabel;

    public OddsHistoryLabelViewHolder(@NonNull View itemView)
    {
        super(itemView);

        textViewSelectionLabel = itemView.findViewById(R.id.textViewSelectionLabel);
    }
}
