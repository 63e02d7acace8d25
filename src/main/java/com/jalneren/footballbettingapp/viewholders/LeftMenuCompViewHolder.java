/*
 * Caches the image, label, favourite button and selection indicator view of a competition row in
 * the left menu.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class LeftMenuCompViewHolder extends RecyclerView.ViewHolder {
    public ImageView compImageView;
    public TextView compTextView;
    public Button favButton;
    public View selectedIndView;

    /**
     * The order of these lookups does not matter, because each one only searches this row's own
     * view tree.
     */
    public LeftMenuCompViewHolder(View itemView) {
        super(itemView);
        compTextView = itemView.findViewById(R.id.compTextView);
        compImageView = itemView.findViewById(R.id.compImageView);
        selectedIndView = itemView.findViewById(R.id.selectedIndView);
        favButton = itemView.findViewById(R.id.favButton);
    }
}
