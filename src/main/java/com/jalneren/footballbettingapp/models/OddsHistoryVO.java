/*
 * Holds one odds history entry as mutable strings plus an int view type: the matchup, kickoff
 * time, selection, its decimal and fractional odds, movement, change, a highlight marker, odds id
 * and last update time. Setters store values unchecked, and getters return them as stored. Values
 * are null, and viewType 0, until set.
 */
package com.jalneren.footballbettingapp.models;

public class OddsHistoryVO {
    int viewType;
    /**
     * The matchup is one combined string, so no single team name can be read from it without
     * parsing.
     */
    String matchup;
    String kickOffTime;
    String selectionLabel;
    /**
     * Decimal and fractional odds are stored independently and neither is computed from the other,
     * so updating only one leaves them out of step.
     */
    String oddsDecimal;
    String oddsFractional;
    /**
     * Movement, change and highlight are strings rather than numbers or booleans. Any comparison
     * of them is textual unless the caller parses them.
     */
    String oddsMovement;
    String oddsChange;
    String highlight;
    String oddsId;
    /**
     * The last update time is kept as text, and no parsing or ordering is done here.
     */
    String lastUpdated;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getMatchup() {
        return matchup;
    }

    public void setMatchup(String matchup) {
        this.matchup = matchup;
    }

    public String getKickOffTime() {
        return kickOffTime;
    }

    public void setKickOffTime(String kickOffTime) {
        this.kickOffTime = kickOffTime;
    }

    public String getSelectionLabel() {
        return selectionLabel;
    }

    public void setSelectionLabel(String selectionLabel) {
        this.selectionLabel = selectionLabel;
    }

    public String getOddsDecimal() {
        return oddsDecimal;
    }

    public void setOddsDecimal(String oddsDecimal) {
        this.oddsDecimal = oddsDecimal;
    }

    public String getOddsFractional() {
        return oddsFractional;
    }

    public void setOddsFractional(String oddsFractional) {
        this.oddsFractional = oddsFractional;
    }

    public String getOddsMovement() {
        return oddsMovement;
    }

    public void setOddsMovement(String oddsMovement) {
        this.oddsMovement = oddsMovement;
    }

    public String getOddsChange() {
        return oddsChange;
    }

    public void setOddsChange(String oddsChange) {
        this.oddsChange = oddsChange;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getOddsId() {
        return oddsId;
    }

    public void setOddsId(String oddsId) {
        this.oddsId = oddsId;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
