/*
 * Holds the label and image of a group row in the left menu, looked up once so that recycled rows
 * skip the view search.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class LeftMenuGroupViewHolder extends RecyclerView.ViewHolder {
    public TextView groupTextView;
    public ImageView groupImageView;

    public LeftMenuGroupViewHolder(View itemView) {
        super(itemView);
        groupTextView = itemView.findViewById(R.id.groupTextView);
        groupImageView = itemView.findViewById(R.id.groupImageView);
    }
}
