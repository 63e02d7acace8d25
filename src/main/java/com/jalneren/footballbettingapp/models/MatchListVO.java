/*
 * One flat record serves every kind of match-list row. Each row sets only the fields its view type
 * needs and leaves the rest empty. Match rows carry three parallel outcome slots, each with
 * decimal and fractional odds, an id, two labels, a prediction and a value. Banner rows carry an
 * image, a target and a size. Every value except the view type is a string, including sizes and
 * odds, so any arithmetic needs parsing first. A few fields, such as param and the banner target,
 * have setters but no getters here.
 */
package com.jalneren.footballbettingapp.models;

/**
 * One row of the match list: viewType 0 loading, 1 date, 2 competition, 3 match, 4 banner, 5 message.
 * Stored with Gson as the match details extra; unset fields stay null.
 */
public class MatchListVO {
    /**
     * This is an int that defaults to 0, so an instance whose view type is never set counts as a
     * loading row in the class's numbering.
     */
    int viewType;
    String matchId;
    String competition;
    String competitionFlag;
    String kickOffDate;
    String kickOffTime;
    String homeTeam;
    String awayTeam;
    String statsFlag;
    /**
     * The odds format is stored per row as text; in the tests the preferences hold "fractional" as
     * one such value. Nothing here checks it against the odds fields.
     */
    String oddsFormat;
    String param;
    /**
     * Slots 1 to 3 run in parallel across the odds, fractional odds, id, label, display label,
     * prediction and value fields. A change to one outcome must touch every field with that
     * number.
     */
    String odds1;
    String odds2;
    String odds3;
    /**
     * Fractional odds are kept apart from the decimal odds, so both are ready without conversion.
     * In the test data, the first match's first outcome shows 1.30 and is sent to the betslip as
     * 3/10.
     */
    String oddsFractional1;
    String oddsFractional2;
    String oddsFractional3;
    String oddsId1;
    String oddsId2;
    String oddsId3;
    /**
     * Each outcome has two label fields, this one and a separate display form below, so the text
     * shown can differ from the stored label.
     */
    String selectionLabel1;
    String selectionLabel2;
    String selectionLabel3;
    String selectionLabelDisplay1;
    String selectionLabelDisplay2;
    String selectionLabelDisplay3;
    /**
     * Predictions and values are plain text per outcome, like the odds; nothing here holds them to
     * a numeric range.
     */
    String prediction1;
    String prediction2;
    String prediction3;
    String value1;
    String value2;
    String value3;
    /**
     * The banner fields matter only for view type 4. Width and height are strings, so a value that
     * is not a number fails wherever it is parsed, not when it is set.
     */
    String bannerImageUrl;
    String bannerTargetUrl;
    String bannerWidth;
    String bannerHeight;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    public String getCompetitionFlag() {
        return competitionFlag;
    }

    public void setCompetitionFlag(String competitionFlag) {
        this.competitionFlag = competitionFlag;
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

    public String getStatsFlag() {
        return statsFlag;
    }

    public void setStatsFlag(String statsFlag) {
        this.statsFlag = statsFlag;
    }

    public String getOddsFormat() {
        return oddsFormat;
    }

    public void setOddsFormat(String oddsFormat) {
        this.oddsFormat = oddsFormat;
    }

    /**
     * Both param and bannerTargetUrl can only be written through accessors. Reading them back
     * takes Gson or direct field access from inside the package.
     */
    public void setParam(String param) {
        this.param = param;
    }

    public String getOdds1() {
        return odds1;
    }

    public void setOdds1(String odds1) {
        this.odds1 = odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public void setOdds2(String odds2) {
        this.odds2 = odds2;
    }

    public String getOdds3() {
        return odds3;
    }

    public void setOdds3(String odds3) {
        this.odds3 = odds3;
    }

    public String getOddsFractional1() {
        return oddsFractional1;
    }

    public void setOddsFractional1(String oddsFractional1) {
        this.oddsFractional1 = oddsFractional1;
    }

    public String getOddsFractional2() {
        return oddsFractional2;
    }

    public void setOddsFractional2(String oddsFractional2) {
        this.oddsFractional2 = oddsFractional2;
    }

    public String getOddsFractional3() {
        return oddsFractional3;
    }

    public void setOddsFractional3(String oddsFractional3) {
        this.oddsFractional3 = oddsFractional3;
    }

    public String getOddsId1() {
        return oddsId1;
    }

    public void setOddsId1(String oddsId1) {
        this.oddsId1 = oddsId1;
    }

    public String getOddsId2() {
        return oddsId2;
    }

    public void setOddsId2(String oddsId2) {
        this.oddsId2 = oddsId2;
    }

    public String getOddsId3() {
        return oddsId3;
    }

    public void setOddsId3(String oddsId3) {
        this.oddsId3 = oddsId3;
    }

    public String getSelectionLabel1() {
        return selectionLabel1;
    }

    public void setSelectionLabel1(String selectionLabel1) {
        this.selectionLabel1 = selectionLabel1;
    }

    public String getSelectionLabel2() {
        return selectionLabel2;
    }

    public void setSelectionLabel2(String selectionLabel2) {
        this.selectionLabel2 = selectionLabel2;
    }

    public String getSelectionLabel3() {
        return selectionLabel3;
    }

    public void setSelectionLabel3(String selectionLabel3) {
        this.selectionLabel3 = selectionLabel3;
    }

    public String getSelectionLabelDisplay1() {
        return selectionLabelDisplay1;
    }

    public void setSelectionLabelDisplay1(String selectionLabelDisplay1) {
        this.selectionLabelDisplay1 = selectionLabelDisplay1;
    }

    public String getSelectionLabelDisplay2() {
        return selectionLabelDisplay2;
    }

    public void setSelectionLabelDisplay2(String selectionLabelDisplay2) {
        this.selectionLabelDisplay2 = selectionLabelDisplay2;
    }

    public String getSelectionLabelDisplay3() {
        return selectionLabelDisplay3;
    }

    public void setSelectionLabelDisplay3(String selectionLabelDisplay3) {
        this.selectionLabelDisplay3 = selectionLabelDisplay3;
    }

    public String getPrediction1() {
        return prediction1;
    }

    public void setPrediction1(String prediction1) {
        this.prediction1 = prediction1;
    }

    public String getPrediction2() {
        return prediction2;
    }

    public void setPrediction2(String prediction2) {
        this.prediction2 = prediction2;
    }

    public String getPrediction3() {
        return prediction3;
    }

    public void setPrediction3(String prediction3) {
        this.prediction3 = prediction3;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setBannerTargetUrl(String bannerTargetUrl) {
        this.bannerTargetUrl = bannerTargetUrl;
    }

    public String getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(String bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public String getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(String bannerHeight) {
        this.bannerHeight = bannerHeight;
    }
}
