/*
 * Holds the contact-us text view of one list row, looked up once at construction so the adapter
 * can fill it on each bind.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MorePageContactViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewContactUs;

    public MorePageContactViewHolder(View itemView)
    {
        super(itemView);

        textViewContactUs = itemView.findViewById(R.id.textViewContactUs);
    }
}
