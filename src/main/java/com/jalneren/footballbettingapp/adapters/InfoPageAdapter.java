/*
 * Shows a list of InfoPageVO items as rows of a RecyclerView, one row per item in list order. Only
 * one view type is used, so every row is inflated from info_page_contents and filled with the
 * header and contents of the item at the same index.
 */
package com.jalneren.footballbettingapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.models.InfoPageVO;
import com.jalneren.footballbettingapp.viewholders.InfoPageViewHolder;

import java.util.ArrayList;

public class InfoPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_INFO_CONTENTS = 0;

    /**
     * Kept as the given reference, so the row count follows the list's current size.
     */
    private ArrayList<InfoPageVO> infoPageVOList;

    private Context context;

    private RecyclerView recyclerView;

    public InfoPageAdapter(final ArrayList<InfoPageVO> infoPageVOList, final Context context, RecyclerView recyclerView) {
        this.infoPageVOList = infoPageVOList;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Always the same type, whatever the position.
        return VIEW_TYPE_INFO_CONTENTS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the contents type is ever requested, because getItemViewType returns nothing else.
        switch (viewType) {
            case VIEW_TYPE_INFO_CONTENTS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.info_page_contents,parent,false);
                return new InfoPageViewHolder(view);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder.getItemViewType() == VIEW_TYPE_INFO_CONTENTS) {
            InfoPageViewHolder vh = (InfoPageViewHolder) viewHolder;
            // No headers or offsets are used, so the adapter position is the list index directly.
            InfoPageVO vo = infoPageVOList.get(position);
            vh.textViewHeader.setText(vo.getHeader());
            vh.textViewContents.setText(vo.getContents());
        }

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return infoPageVOList.size();
    }
}
