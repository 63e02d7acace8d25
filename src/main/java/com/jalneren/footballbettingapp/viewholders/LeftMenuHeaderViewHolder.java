/*
 * Caches the header text view of a left menu header row; the constructor's view parameter is
 * annotated as non-null.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class LeftMenuHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView headerTextView;

    public LeftMenuHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        headerTextView = itemView.findViewById(R.id.headerTextView);
    }
}
