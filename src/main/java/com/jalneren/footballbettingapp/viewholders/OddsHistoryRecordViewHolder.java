/*
 * Caches the four views of one odds history row: odds text, odds change text, last-updated text
 * and a movement image. They are looked up from itemView once in the constructor, so rebinding a
 * recycled row only sets their contents.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class OddsHistoryRecordViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewOdds;
    public TextView textViewOddsChange;
    public TextView textViewOddsLastUpdated;
    public ImageView imageViewOddsMovement;

    public OddsHistoryRecordViewHolder(@NonNull View itemView)
    {
        super(itemView);

        // Each lookup yields null if the inflated layout has no view with that id.
        textViewOdds = itemView.findViewById(R.id.textViewOdds);
        textViewOddsChange = itemView.findViewById(R.id.textViewOddsChange);
        textViewOddsLastUpdated = itemView.findViewById(R.id.textViewOddsLastUpdated);
        imageViewOddsMovement = itemView.findViewById(R.id.imageViewOddsMovement);
    }
}
