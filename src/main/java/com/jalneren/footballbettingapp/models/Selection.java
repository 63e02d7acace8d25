/*
 * Records one chosen outcome: the market, the match and its teams, kickoff, competition, and the
 * picked odds with their id, decimal and fractional forms, display label, prediction and a win
 * flag. Every field is private, so values change only through the setters. Each setter stores its
 * argument unchecked, and no field is derived from another. equals and hashCode are not
 * overridden, so two selections with the same odds id still count as different objects in a list
 * or set.
 */
package com.jalneren.footballbettingapp.models;

public class Selection {

    /**
     * All fields start null, and no constructor sets them, so a new selection stays empty until
     * each setter is called.
     */
    private String selectedMarketName;
    private String selectedMarketId;
    private String matchId;
    private String homeTeam;
    private String awayTeam;
    private String kickOffDate;
    private String kickOffTime;
    private String competitionName;
    /**
     * The odds id, decimal and fractional strings are kept apart, so changing the decimal value
     * does not update the fractional one.
     */
    private String selectedOddsId;
    private String selectedOddsDecimal;
    private String selectedOddsFractional;
    private String selectedLabelDisplay;
    private String selectedPrediction;
    /**
     * The win flag is a string rather than a boolean, so it can be null, empty or any text, and it
     * can only be compared as text.
     */
    private String winFlag;

    /**
     * Returns null until setWinFlag has been called.
     */
    public String getWinFlag() {
        return winFlag;
    }

    public void setWinFlag(String winFlag) {
        this.winFlag = winFlag;
    }

    public String getSelectedMarketName() {
        return selectedMarketName;
    }

    public void setSelectedMarketName(String selectedMarketName) {
        this.selectedMarketName = selectedMarketName;
    }

    public String getSelectedMarketId() {
        return selectedMarketId;
    }

    public void setSelectedMarketId(String selectedMarketId) {
        this.selectedMarketId = selectedMarketId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getKickOffDate() {
        return kickOffDate;
    }

    public void setKickOffDate(String kickOffDate) {
        this.kickOffDate = kickOffDate;
    }

    public String getKickOffTime() {
        return kickOffTime;
    }

    public void setKickOffTime(String kickOffTime) {
        this.kickOffTime = kickOffTime;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getSelectedOddsId() {
        return selectedOddsId;
    }

    public void setSelectedOddsId(String selectedOddsId) {
        this.selectedOddsId = selectedOddsId;
    }

    public String getSelectedOddsDecimal() {
        return selectedOddsDecimal;
    }

    public void setSelectedOddsDecimal(String selectedOddsDecimal) {
        this.selectedOddsDecimal = selectedOddsDecimal;
    }

    public String getSelectedOddsFractional() {
        return selectedOddsFractional;
    }

    public void setSelectedOddsFractional(String selectedOddsFractional) {
        this.selectedOddsFractional = selectedOddsFractional;
    }

    public String getSelectedLabelDisplay() {
        return selectedLabelDisplay;
    }

    public void setSelectedLabelDisplay(String selectedLabelDisplay) {
        this.selectedLabelDisplay = selectedLabelDisplay;
    }

    public String getSelectedPrediction() {
        return selectedPrediction;
    }

    public void setSelectedPrediction(String selectedPrediction) {
        this.selectedPrediction = selectedPrediction;
    }
}
