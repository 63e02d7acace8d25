/*
 * Shows an odds history as a list that mixes two kinds of row: label rows carrying a selection
 * name, and record rows carrying one odds entry. Each OddsHistoryVO reports its own view type, 1
 * for a record and 2 for a label. getItemViewType passes that value on, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts to the matching holder. A record row
 * shows the decimal odds, the change and the update time as text, an arrow chosen by the movement
 * code, and a highlight background when the item is flagged.
 */
package com.jalneren.footballbettingapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.models.OddsHistoryVO;
import com.jalneren.footballbettingapp.viewholders.OddsHistoryLabelViewHolder;
import com.jalneren.footballbettingapp.viewholders.OddsHistoryRecordViewHolder;

import java.util.List;

public class OddsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Read by position and kept by reference, so the caller's list defines row order and count.
     */
    private List<OddsHistoryVO> oddsHistoryVOList;
    private Context context;

    public OddsHistoryAdapter(List<OddsHistoryVO> oddsHistoryVOList,Context context) {
        this.oddsHistoryVOList = oddsHistoryVOList;
        this.context = context;
    }

    public OddsHistoryAdapter(RecyclerView recyclerView,Activity activity,List<OddsHistoryVO> oddsHistoryVOList) {
        this.activity = activity;
        this.oddsHistoryVOList = oddsHistoryVOList;
    }

    @Override
    public int getItemViewType(int pos) {
        return oddsHistoryVOList.get(pos).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1: // record row
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.odds_history_record, viewGroup, false);
                return new OddsHistoryRecordViewHolder(v1);
            case 2: // label row
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.odds_history_label, viewGroup, false);
                return new OddsHistoryLabelViewHolder(v2);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rowViewHolder, int pos) {
        // Fetched before the switch because both kinds of row read from the item.
        OddsHistoryVO oddsHistoryVO = oddsHistoryVOList.get(pos);
        int viewType = rowViewHolder.getItemViewType();

        switch (viewType) {
            case 1: // record row
                OddsHistoryRecordViewHolder oddsHistoryRecordViewHolder = (OddsHistoryRecordViewHolder) rowViewHolder;
                oddsHistoryRecordViewHolder.textViewOdds.setText(oddsHistoryVO.getOddsDecimal());
                oddsHistoryRecordViewHolder.textViewOddsChange.setText(oddsHistoryVO.getOddsChange());
                oddsHistoryRecordViewHolder.textViewOddsLastUpdated.setText(oddsHistoryVO.getLastUpdated());

                // Movement codes: "S" shows the shortening arrow and "D" the drifting arrow, while
                // any other non-empty code hides the image but keeps its space; a null or empty
                // code instead swaps in a transparent image without touching visibility.
                if(oddsHistoryVO.getOddsMovement()!=null && !oddsHistoryVO.getOddsMovement().isEmpty()) {
                    //Set Image
                    if ("S".equals(oddsHistoryVO.getOddsMovement())) {
                        oddsHistoryRecordViewHolder.imageViewOddsMovement.setImageResource(R.drawable.odds_shortening_arrow);
                        oddsHistoryRecordViewHolder.imageViewOddsMovement.setVisibility(View.VISIBLE);
                    } else if ("D".equals(oddsHistoryVO.getOddsMovement())) {
                        oddsHistoryRecordViewHolder.imageViewOddsMovement.setImageResource(R.drawable.odds_drifting_arrow);
                        oddsHistoryRecordViewHolder.imageViewOddsMovement.setVisibility(View.VISIBLE);
                    } else {
                        oddsHistoryRecordViewHolder.imageViewOddsMovement.setVisibility(View.INVISIBLE);
                    }
                } else {
                    oddsHistoryRecordViewHolder.imageViewOddsMovement.setImageResource(android.R.color.transparent);
                }

                //Background color
                if(oddsHistoryVO.getHighlight()!=null && "Y".equalsIgnoreCase(oddsHistoryVO.getHighlight())) {
                    oddsHistoryRecordViewHolder.itemView.setBackgroundResource(R.color.fba_highlight_yellow);
                } else {
                    oddsHistoryRecordViewHolder.itemView.setBackgroundResource(R.drawable.layout_white_background_light_grey_border);
                }
                break;
            case 2: // label row
                OddsHistoryLabelViewHolder oddsHistoryLabelViewHolder = (OddsHistoryLabelViewHolder) rowViewHolder;
                // Label rows set only their text and read none of the item's record fields.
                oddsHistoryLabelViewHolder.textViewSelectionLabel.setText(oddsHistoryVO.getSelectionLabel());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return oddsHistoryVOList.size();
    }
}
