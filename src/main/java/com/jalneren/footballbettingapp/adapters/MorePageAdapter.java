/*
 * Builds the rows of a settings-style list from MorePageVO items. Each item's view type picks one
 * of four row layouts: an odds-format toggle, a disclaimer row, a contact row or a version label.
 * getItemViewType reads the type from the item, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills the row and wires its taps. Row actions are not handled here; they
 * are forwarded to listener objects registered through the three setters, and an unset listener
 * makes its tap do nothing. The contact row reads its address from shared preferences at bind
 * time, and the version row asks the package manager.
 */
package com.jalneren.footballbettingapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.jalneren.footballbettingapp.R;
import com.jalneren.footballbettingapp.interfaces.ISelectContactUs;
import com.jalneren.footballbettingapp.interfaces.ISelectDisclaimer;
import com.jalneren.footballbettingapp.interfaces.ISelectOddsFormatSegment;
import com.jalneren.footballbettingapp.models.MorePageVO;
import com.jalneren.footballbettingapp.viewholders.MorePageContactViewHolder;
import com.jalneren.footballbettingapp.viewholders.MorePageDisclaimerViewHolder;
import com.jalneren.footballbettingapp.viewholders.MorePageOddsFormatViewHolder;
import com.jalneren.footballbettingapp.viewholders.MorePageVersionViewHolder;

import java.util.ArrayList;

public class MorePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes that must equal the values MorePageVO.getViewType returns, because
     * getItemViewType passes that value straight through and both onCreateViewHolder and
     * onBindViewHolder switch on it.
     */
    private final int VIEW_TYPE_ODDS_FORMAT = 1;
    private final int VIEW_TYPE_DISCLAIMER = 2;
    private final int VIEW_TYPE_CONTACT_US = 3;
    private final int VIEW_TYPE_VERSION = 4;
    /**
     * Backing list kept by reference: its order and size define the rows, so changes made to it by
     * the owner need a RecyclerView notify call before they show.
     */
    private ArrayList<MorePageVO> morePageVOList;
    private RecyclerView recyclerView;
    /**
     * Used when binding, to read shared preferences for the contact row and package info for the
     * version row.
     */
    private Context context;
    /**
     * Callbacks set by the owner after construction; each may stay null, and every use below
     * checks for null before calling.
     */
    ISelectOddsFormatSegment selectOddsFormatSegment;
    ISelectDisclaimer selectDisclaimer;
    ISelectContactUs selectContactUs;
    /**
     * Stores the list and context only; the listeners are attached separately through the setters
     * at the end of the class.
     */
    public MorePageAdapter(ArrayList<MorePageVO> morePageVOList, Context context, RecyclerView recyclerView) {
        this.morePageVOList = morePageVOList;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each layout is inflated without attaching to the parent, since RecyclerView attaches the
        // row itself; each view-type code maps to exactly one holder class, which onBindViewHolder
        // later casts to.
        switch (viewType) {
            case VIEW_TYPE_ODDS_FORMAT:
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_page_odds_format, viewGroup, false);
                return new MorePageOddsFormatViewHolder(v1);
            case VIEW_TYPE_DISCLAIMER:
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_page_disclaimer, viewGroup, false);
                return new MorePageDisclaimerViewHolder(v2);
            case VIEW_TYPE_CONTACT_US:
                View v3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_page_contact_us, viewGroup, false);
                return new MorePageContactViewHolder(v3);
            case VIEW_TYPE_VERSION:
                View v4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_page_version, viewGroup, false);
                return new MorePageVersionViewHolder(v4);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rowViewHolder, int pos) {
        //Add Click listener to Row
        switch (rowViewHolder.getItemViewType()) {
            case VIEW_TYPE_ODDS_FORMAT:
                MorePageOddsFormatViewHolder viewHolder1 = (MorePageOddsFormatViewHolder) rowViewHolder;
                // Only this row type reads its item's data; the other rows use their MorePageVO
                // for nothing beyond its view type.
                MorePageVO morePageVO = morePageVOList.get(pos);
                String oddsType = morePageVO.getOddsFormat();
                // The match ignores case, so "Decimal" also checks the decimal segment; any other
                // value, null included, leaves the group's current check as it is.
                if("decimal".equalsIgnoreCase(oddsType)) {
                    viewHolder1.segmentDecimal.setChecked(true);
                } else if("fractional".equalsIgnoreCase(oddsType)) {
                    viewHolder1.segmentFractional.setChecked(true);
                }
                // Each bind replaces the group's previous listener; the listener turns the checked
                // segment id into the format string that the callback expects.
                viewHolder1.segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        // Starts as decimal, so an id matching neither segment is reported as
                        // decimal: R.id.segmentFractional yields "fractional" and any other id
                        // yields "decimal".
                        String oddsType = "decimal";
                        switch(id){
                            case R.id.segmentDecimal:
                                Log.d("MyApp", "Clicked Decimal");
                                oddsType = "decimal";
                                break;
                            case R.id.segmentFractional:
                                Log.d("MyApp", "Clicked Fractional");
                                oddsType = "fractional";
                                break;
                        }
                        if(selectOddsFormatSegment != null) {
                            selectOddsFormatSegment.onSelectOddsFormatSegment(oddsType);
                        }
                    }
                });
                break;
            case VIEW_TYPE_DISCLAIMER:
                MorePageDisclaimerViewHolder viewHolder2 = (MorePageDisclaimerViewHolder) rowViewHolder;
                // The whole row is the tap target, and the tap only forwards to the disclaimer
                // callback, which decides what to show.
                viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectDisclaimer != null) {
                            selectDisclaimer.onSelectDisclaimer();
                        }
                    }
                });
                break;
            case VIEW_TYPE_CONTACT_US:
                MorePageContactViewHolder viewHolder3 = (MorePageContactViewHolder) rowViewHolder;
                // The address is read once per bind and captured in a final local, so a preference
                // change reaches the callback only after the row is bound again; a built-in
                // default is used when the key is missing.
                SharedPreferences preferences = context.getSharedPreferences("FBA",Context.MODE_PRIVATE);
                final String contactEmail = preferences.getString("contactEmail","contact@company.example");
                viewHolder3.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectContactUs != null) {
                            selectContactUs.onSelectContactUs(contactEmail);
                        }
                    }
                });
                break;
            case VIEW_TYPE_VERSION:
                MorePageVersionViewHolder viewHolder4 = (MorePageVersionViewHolder) rowViewHolder;
                try {
                    // Looks up this app's own package; the label is its versionName with a "v"
                    // prefix.
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String version = pInfo.versionName;
                    viewHolder4.textViewVersion.setText("v"+version);
                } catch (PackageManager.NameNotFoundException e) {
                    viewHolder4.textViewVersion.setText("");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // The item itself supplies the row type, so the list alone decides which layouts appear
        // and in what order.
        return morePageVOList.get(pos).getViewType();
    }

    @Override
    public int getItemCount() {
        return morePageVOList.size();
    }

    /**
     * Can be called before or after binding, because the row listeners read these fields at tap
     * time, not at bind time.
     */
    public void setSelectOddsFormatSegment(ISelectOddsFormatSegment selectOddsFormatSegment) {
        this.selectOddsFormatSegment = selectOddsFormatSegment;
    }

    public void setSelectDisclaimer(ISelectDisclaimer selectDisclaimer) {
        this.selectDisclaimer = selectDisclaimer;
    }

    public void setSelectContactUs(ISelectContactUs selectContactUs) {
        this.selectContactUs = selectContactUs;
    }
}
