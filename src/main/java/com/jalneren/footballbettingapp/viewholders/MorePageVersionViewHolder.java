/*
 * Holds the app-name and version text views of one list row; both are looked up from itemView
 * once, so a bind only needs to set their text.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MorePageVersionViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewAppName;
    public TextView textViewVersion;

    public MorePageVersionViewHolder(View itemView)
    {
        super(itemView);

        textViewAppName = itemView.findViewById(R.id.textViewAppName);
        textViewVersion = itemView.findViewById(R.id.textViewVersion);
    }
}
