/*
 * Holds the competition name and country image of a match list header row, and can collapse that
 * row or restore it in place.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchListCompetitionViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewCompetition;
    public ImageView imageViewCountry;

    public MatchListCompetitionViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewCompetition = itemView.findViewById(R.id.textViewCompetition);
        imageViewCountry = itemView.findViewById(R.id.imageViewCountry);
    }

    /**
     * Shows the row at 45dp tall and full width, or hides it at zero size. For example, at display
     * density 2.0 the height becomes 90 pixels once the float is cast to int.
     */
    public void setVisibility(boolean isVisible) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        if (isVisible) {
            layoutParams.height = (int)TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, itemView.getContext().getResources().getDisplayMetrics());
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Height and width are zeroed as well as setting GONE, so the row's layout params
            // describe no space.
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        // Reassigning the params is what requests a new layout, since changing fields on the
        // params object alone does not.
        itemView.setLayoutParams(layoutParams);
    }
}
