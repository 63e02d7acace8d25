/*
 * Holds the header text view of a calculator list row, looked up once when the holder is built so
 * each bind can reuse it.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class CalculatorHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView headerTextView;

    public CalculatorHeaderViewHolder(View itemView) {
        super(itemView);
        headerTextView = itemView.findViewById(R.id.headerTextView);
    }
}
