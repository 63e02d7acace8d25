/*
 * Shows a list of markets and highlights the one whose id matches the selection stored in the
 * private shared-preferences file "FBA". The constructor reads the stored selection once, and
 * binding compares each market's id with it, ignoring case. When a row with a different market is
 * clicked, the click handler writes the new id and name to the store, updates the in-memory id,
 * tells the optional ISelectMarket listener, and then rebinds every row so the highlight moves.
 */
package com.jalneren.footballbettingapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.interfaces.ISelectMarket;
import com.jalneren.footballbettingapp.models.Market;
import com.jalneren.footballbettingapp.viewholders.MarketListMarketViewHolder;

import java.util.ArrayList;

public class MarketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView recyclerView;
    private ArrayList<Market> marketList;
    private Context context;

    private final int VIEW_TYPE_MARKET = 0;

    /**
     * Id of the highlighted market; the click handler keeps it in step with the "selectedMarketId"
     * preference, and all comparisons against it ignore case.
     */
    private String selectedMarketId;

    ISelectMarket selectMarket;

    public MarketListAdapter(ArrayList<Market> marketList, Context context, RecyclerView recyclerView) {
        this.marketList = marketList;
        this.context = context;
        this.recyclerView = recyclerView;
        // Restoring the stored selection here lets the highlight persist when the adapter is
        // recreated; when nothing has been stored yet the store's default is returned instead.
        selectedMarketId = getSharedPreferenceString("selectedMarketId");
    }

    public void setSelectMarket(ISelectMarket selectMarket) {
        this.selectMarket = selectMarket;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the only case in onCreateViewHolder and
        // onBindViewHolder is this type.
        return  VIEW_TYPE_MARKET;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_MARKET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_list_market, parent, false);
                return new MarketListMarketViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_MARKET:
                MarketListMarketViewHolder marketVH = (MarketListMarketViewHolder) viewHolder;
                Market market = marketList.get(position);
                // Both branches set both backgrounds because recycled holders would otherwise keep
                // the colors of whichever row they showed before.
                if(market.getMarketId().equalsIgnoreCase(selectedMarketId)) { // highlighted
                    marketVH.selectedIndView.setBackgroundResource(R.color.colorLeftMenuSelectedItem);
                    marketVH.itemView.setBackgroundResource(R.color.colorGrey95);
                }
                else { // not highlighted
                    marketVH.selectedIndView.setBackgroundResource(android.R.color.transparent);
                    marketVH.itemView.setBackgroundResource(R.drawable.layout_white_background_light_grey_border);
                }
                marketVH.marketTextView.setText(market.getMarketName());
                marketVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The holder may have been detached or be waiting for a layout pass;
                        // reading the position at click time instead of capturing position keeps
                        // the click tied to the current row.
                        if(viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        int adapterPosition = viewHolder.getAdapterPosition();
                        Market clickedMarket = marketList.get(adapterPosition);
                        // Clicking the market that is already selected skips the save and the
                        // callback. The preferences are written before onSelectMarket is called,
                        // so anything reading the store during the callback sees the new id and
                        // name.
                        if(!selectedMarketId.equalsIgnoreCase(clickedMarket.getMarketId())) {
                            saveSharedPreferenceString("selectedMarketId", clickedMarket.getMarketId());
                            saveSharedPreferenceString("selectedMarketName", clickedMarket.getMarketName());
                            selectedMarketId = clickedMarket.getMarketId();
                            if(selectMarket != null)
                            selectMarket.onSelectMarket();
                        }
                        // A full rebind is needed so the previously highlighted row is redrawn in
                        // the unselected style.
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return marketList.size();
    }

    /**
     * Reads from the same private "FBA" file that saveSharedPreferenceString writes to.
     */
    private String getSharedPreferenceString(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FBA", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
    private void saveSharedPreferenceString(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FBA", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        editor.apply();
    }
}
