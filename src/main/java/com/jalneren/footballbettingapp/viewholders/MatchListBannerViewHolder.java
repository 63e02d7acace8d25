/*
 * Holds the banner image of a match list row, found once at construction so that a bind only
 * changes the image.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalneren.footballbettingapp.R;

public class MatchListBannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImage;

    public MatchListBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(R.id.bannerImage);
    }
}
