/*
 * Lays out one scrolling calculator list in four bands: a header with the selection count, one row
 * per Selection, a second header, then one row per BetOption. getItemViewType and getItemCount
 * work out the bands from the sizes of the two lists, and onBindViewHolder turns an adapter
 * position back into a list index by subtracting the header offsets. Row buttons and stake edits
 * report to the CalculatorAdapterListener with those list indexes, not with adapter positions. The
 * odds format is read from the "FBA" shared preferences each time a selection row is bound.
 */
package com.jalneren.footballbettingapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.interfaces.ISelectMarket;
import com.jalneren.footballbettingapp.models.BetOption;
import com.jalneren.footballbettingapp.models.Selection;
import com.jalneren.footballbettingapp.viewholders.CalculatorHeaderViewHolder;
import com.jalneren.footballbettingapp.viewholders.CalculatorOptionViewHolder;
import com.jalneren.footballbettingapp.viewholders.CalculatorSelectionViewHolder;

import java.util.ArrayList;

public class CalculatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three values must agree with both getItemViewType and the switch in
     * onCreateViewHolder, or rows would be inflated with the wrong layout or cast to the wrong
     * holder.
     */
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_SELECTION = 1;
    private final int VIEW_TYPE_OPTION = 2;
    ArrayList<Selection> selectionList;
    ArrayList<BetOption> betOptionList;

    /**
     * Read once, in the constructor, from the "FBA" preferences; it is an empty string when no
     * value has been saved.
     */
    private String selectedMarketId;
    private String selectedBetStr;
    private Context context;
    private RecyclerView recyclerView;

    public CalculatorAdapterListener listener;
    ISelectMarket selectMarket;

    /**
     * Both lists are kept as the given references, so later changes to them show up the next time
     * rows are counted or bound.
     */
    public CalculatorAdapter(final ArrayList<Selection> selectionList, final ArrayList<BetOption> betOptionList,
                             final Context context, RecyclerView recyclerView, CalculatorAdapterListener listener) {
        this.selectionList = selectionList;
        this.betOptionList = betOptionList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;

        this.selectedMarketId = getSharedPreferenceString("selectedMarketId");
    }

    /**
     * tapWinButton and tapDeleteSelectionButton get an index into selectionList; tapBetInfoButton
     * and finishInputStake get an index into betOptionList.
     */
    public interface CalculatorAdapterListener {
        void tapWinButton(View view, int position);
        void tapDeleteSelectionButton(View view, int position);
        void tapBetInfoButton(View view, int position);
        void finishInputStake(View view, int position, String stakeAmount);
    }

    /**
     * Replaces the list that getItemCount and onBindViewHolder read from.
     */
    public void setBetOptionList(ArrayList<BetOption> betOptionList) {
        this.betOptionList = betOptionList;
    }

    public void setSelectionList(ArrayList<Selection> selectionList) {
        this.selectionList = selectionList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.calculator_page_header,parent,false);
                return new CalculatorHeaderViewHolder(view);
            }
            case VIEW_TYPE_SELECTION: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.calculator_page_selection,parent,false);
                return new CalculatorSelectionViewHolder(view);
            }
            case VIEW_TYPE_OPTION: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.calculator_page_option,parent,false);
                return new CalculatorOptionViewHolder(view);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Position of the second header, one past the last selection. With 3 selections it is 4,
        // options start at 5, and position 6 maps to betOptionList index 6 - 4 - 1 = 1.
        int bet_option_header_index = selectionList.size() + 1;
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_HEADER: {
                CalculatorHeaderViewHolder vh = (CalculatorHeaderViewHolder) viewHolder;
                // Both headers share one view type, so the position decides which title is shown.
                if (position == 0) {
                    vh.headerTextView.setText(context.getString(R.string.selections_header) + " ("
                            + selectionList.size() + ")");
                } else if (position == bet_option_header_index) {
                    vh.headerTextView.setText(context.getString(R.string.multi_bet_options));
                }
                break;
            }
            case VIEW_TYPE_SELECTION: {
                CalculatorSelectionViewHolder vh = (CalculatorSelectionViewHolder) viewHolder;
                // Subtracting 1 skips the top header, so position 1 is selection 0.
                final Selection selection = selectionList.get(position - 1);
                vh.selectionTextView.setText(selection.getSelectedLabelDisplay());
                vh.marketTextView.setText(selection.getSelectedMarketName());
                vh.matchTextView.setText(selection.getHomeTeam() + " v " + selection.getAwayTeam());

                // Only a stored "fractional" (any case) picks the fractional odds; any other
                // value, including the empty default, shows decimal odds.
                if ("fractional".equalsIgnoreCase(getSharedPreferenceString("oddsFormat"))) {
                    vh.oddsTextView.setText(selection.getSelectedOddsFractional());
                } else {
                    vh.oddsTextView.setText(selection.getSelectedOddsDecimal());
                }

                // A flag of "Y" (any case) shows the win label on blue; every other value shows
                // the lose label on grey.
                if (selection.getWinFlag().equalsIgnoreCase("Y")) {
                    vh.winButton.setText(context.getString(R.string.win));
                    vh.winButton.setBackgroundResource(R.color.fba_blue);
                } else {
                    vh.winButton.setText(context.getString(R.string.lose));
                    vh.winButton.setBackgroundResource(R.color.colorGrey50);
                }

                vh.winButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, not taken from the bind, so
                        // the index stays right after rows above it move; NO_POSITION means the
                        // row is no longer laid out, and the tap is dropped.
                        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.tapWinButton(view, viewHolder.getAdapterPosition() - 1);
                    }
                });
                vh.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.tapDeleteSelectionButton(view, viewHolder.getAdapterPosition() - 1);
                    }
                });

                break;
            }
            case VIEW_TYPE_OPTION: {
                CalculatorOptionViewHolder vh = (CalculatorOptionViewHolder) viewHolder;
                // Subtracts the top header, the selections and the second header, as traced at
                // bet_option_header_index above.
                BetOption option = betOptionList.get(position - bet_option_header_index - 1);
                vh.optionTextView.setText(option.getBetType() + "\n" + option.getNoOfStake() + " @");
                vh.stakeEditText.setText(option.getStake());
                // The stake is reported only when the field loses focus, carrying whatever text it
                // holds at that moment.
                vh.stakeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            Log.wtf("MyApp", "Got the focus");
                        } else {
                            Log.wtf("MyApp", "Lost the focus - a");
                            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // Uses the same offset as the bind to turn the live adapter position
                            // into a betOptionList index.
                            listener.finishInputStake(view, viewHolder.getAdapterPosition()
                                    - bet_option_header_index - 1, vh.stakeEditText.getText().toString());
                            Log.wtf("MyApp", "Lost the focus - b");
                        }
                    }
                });
                vh.infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.tapBetInfoButton(view, viewHolder.getAdapterPosition()
                                - bet_option_header_index - 1);
                    }
                });
            }
        }

    }

    // Layout: header, selections, bet options header, bet options
    @Override
    public int getItemViewType(int position) {
        // Example with 2 selections and 3 options: 0 header, 1 and 2 selections, 3 header, 4 to 6
        // options.
        int bet_option_header_index = selectionList.size() + 1;
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position > 0 && position < bet_option_header_index) {
            return VIEW_TYPE_SELECTION;
        } else if (position == bet_option_header_index) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_OPTION;
        }
    }

    @Override
    public int getItemCount() {
        // The 2 is for the two header rows, so with both lists empty the list still shows both
        // headers.
        return (selectionList.size() + betOptionList.size() + 2);
    }

    /**
     * Returns an empty string when the key has never been saved.
     */
    private String getSharedPreferenceString(String fieldNm) {
        return context.getSharedPreferences("FBA", Context.MODE_PRIVATE).getString(fieldNm, "");
    }

    /**
     * apply() queues the write to disk in the background and does not report whether it succeeded.
     */
    private void saveSharedPreferenceString(String fieldNm, String fieldValue) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FBA", Context.MODE_PRIVATE).edit();
        editor.putString(fieldNm, fieldValue);
        editor.apply();
    }

}
