/*
 * Keeps the single message text view of a list row, looked up once when the holder is built so
 * later binds can set its text directly.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class MatchListMessageViewHolder extends RecyclerView.ViewHolder
{
    public TextView textViewMessage;

    public MatchListMessageViewHolder(@NonNull View itemView)
    {
        super(itemView);

        textViewMessage = itemView.findViewById(R.id.textViewMessage);
    }
}
