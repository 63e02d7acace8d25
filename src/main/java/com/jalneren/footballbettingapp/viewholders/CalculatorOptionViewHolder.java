/*
 * Caches the info button, option label and stake input of a calculator option row, so an adapter
 * can bind them without repeated lookups.
 */
package com.jalneren.footballbettingapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalneren.footballbettingapp.R;

public class CalculatorOptionViewHolder extends RecyclerView.ViewHolder {
    public Button infoButton;
    public TextView optionTextView;
    public EditText stakeEditText;

    /**
     * Each lookup returns null if the inflated layout has no view with that id, and a caller using
     * that field would then fail.
     */
    public CalculatorOptionViewHolder(View itemView) {
        super(itemView);
        infoButton = itemView.findViewById(R.id.infoButton);
        optionTextView = itemView.findViewById(R.id.optionTextView);
        stakeEditText = itemView.findViewById(R.id.stakeEditText);
    }
}
