/*
 * Holds one match record as plain mutable fields: fixture identity, competition, kickoff, the two
 * teams with ratings and form, three parallel odds and selection slots, results and scores, and
 * per-team count tallies. Every value except the int view type is kept as a String, so the class
 * does no number conversion and callers must format or parse values themselves. Each setter stores
 * its argument as given and each getter returns the stored reference. Nothing is validated,
 * defaulted, derived or cross-checked. Fields start as null, and viewType as 0, until a setter or
 * code in the same package assigns them.
 */
package com.jalneren.footballbettingapp.models;

public class MatchDetailsVO {
    /**
     * The fields have no access modifier, so any class in the models package can read and write
     * them directly and bypass the accessors below. The view type is an int that starts at 0, and
     * no range is checked, so any int value is kept.
     */
    int viewType;
    /**
     * Match and market ids are opaque strings that the class never compares or parses. Two
     * instances with equal ids are still different objects under equals, because equals is not
     * overridden.
     */
    String matchId;
    String marketId;
    /**
     * Competition name and its flag are independent strings, so setting one leaves the other
     * untouched.
     */
    String competition;
    String competitionFlag;
    /**
     * The market parameter is free text with no format imposed.
     */
    String marketParameter;
    /**
     * Kickoff date and time are two separate strings, so a caller that changes the kickoff must
     * set both or they fall out of step.
     */
    String kickOffDate;
    String kickOffTime;
    /**
     * Team names and team ids are four unlinked fields. Replacing homeTeam does not update
     * homeTeamId, so swapping sides means setting all four.
     */
    String homeTeam;
    String awayTeam;
    String homeTeamId;
    String awayTeamId;
    /**
     * Ratings and form are strings, so ordering them needs parsing by the caller. Compared as
     * text, "950" sorts after "1850" because '9' is greater than '1'.
     */
    String homeTeamRating;
    String awayTeamRating;
    String homeTeamForm;
    String awayTeamForm;
    /**
     * Each record keeps its own odds format string, so changing it on one instance affects no
     * other instance.
     */
    String oddsFormat;
    /**
     * Each side has its own logo flag string, and the two are set independently.
     */
    String homeTeamLogoFlag;
    String awayTeamLogoFlag;
    /**
     * The odds, selection label, odds id, display label, prediction and fractional odds fields
     * each come in three slots numbered 1 to 3. The number is the only link between these groups:
     * nothing ties odds1 to oddsId1 or checks that all three slots are filled.
     */
    String odds1;
    String odds2;
    String odds3;
    String selectionLabel1;
    String selectionLabel2;
    String selectionLabel3;
    String oddsId1;
    String oddsId2;
    String oddsId3;
    String selectionLabelDisplay1;
    String selectionLabelDisplay2;
    String selectionLabelDisplay3;
    /**
     * The fields prediction1 to prediction3 are separate from predictions1 to predictions3 further
     * down. Each set has its own accessors, and writing one never changes the other.
     */
    String prediction1;
    String prediction2;
    String prediction3;
    /**
     * Fractional odds are stored beside the decimal odds1 to odds3, not computed from them. A
     * decimal "2.50" and its fractional string can therefore disagree if only one of them is
     * updated.
     */
    String oddsFractional1;
    String oddsFractional2;
    String oddsFractional3;
    /**
     * Opponent, opponent rating and the result strings are independent of homeTeam and awayTeam,
     * and none of them is filled in from the other fields.
     */
    String opponent;
    String opponentRating;
    String wdlResult;
    String fullTimeResult;
    String ground;
    String marketResult;
    /**
     * Scores for each side, including the Ht pair, are text. Compared as strings, "10" sorts
     * before "9". Arithmetic on them needs parsing, which fails on null or non-digit text.
     */
    String homeScore;
    String awayScore;
    String homeScoreHt;
    String awayScoreHt;
    /**
     * The param field and value1 to value3 form a labelled triple that the class gives no meaning
     * to. It keeps no link between this triple and the odds slots.
     */
    String param;
    String value1;
    String value2;
    String value3;
    /**
     * The stats flag and market name are standalone strings with no checks.
     */
    String statsFlag;
    String marketName;
    /**
     * Count labels 1 to 3 sit beside the home and away tallies below. The class does not require a
     * label for each count.
     */
    String countLabel1;
    String countLabel2;
    String countLabel3;
    String homeCount1;
    String homeCount2;
    String homeCount3;
    /**
     * The home total is stored, never summed. If homeCount1 to homeCount3 are set to "3", "2" and
     * "1" and no total is set, getHomeCountTotal returns null, not "6". The same holds for
     * awayCountTotal.
     */
    String homeCountTotal;
    String awayCount1;
    String awayCount2;
    String awayCount3;
    String awayCountTotal;
    String predictions1;
    String predictions2;
    String predictions3;
    /**
     * Fair odds 1 to 3 are separate strings from odds1 to odds3, and no ratio or margin between
     * them is computed.
     */
    String fairOdds1;
    String fairOdds2;
    String fairOdds3;
    /**
     * Two further sets of fields sit side by side: home and away market results, and team and opp
     * scores at Ft and Ht. None is derived from homeScore, awayScore or their Ht pair, so each set
     * must be filled on its own.
     */
    String marketResultHome;
    String marketResultAway;
    String teamScoreFt;
    String oppScoreFt;
    String teamScoreHt;
    String oppScoreHt;

    /**
     * Returns the stored int, which is 0 until set.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the id as stored, which is null until set.
     */
    public String getMatchId() {
        return matchId;
    }

    /**
     * The team and opp score accessors sit among the match id and kickoff accessors, but they read
     * and write only their own fields.
     */
    public String getTeamScoreFt() {
        return teamScoreFt;
    }

    public void setTeamScoreFt(String teamScoreFt) {
        this.teamScoreFt = teamScoreFt;
    }

    public String getOppScoreFt() {
        return oppScoreFt;
    }

    public void setOppScoreFt(String oppScoreFt) {
        this.oppScoreFt = oppScoreFt;
    }

    /**
     * Replaces the id with no check, so null or an empty string is accepted and later read back
     * unchanged.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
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

    public String getMarketParameter() {
        return marketParameter;
    }

    public void setMarketParameter(String marketParameter) {
        this.marketParameter = marketParameter;
    }

    public String getKickOffDate() {
        return kickOffDate;
    }

    public String getTeamScoreHt() {
        return teamScoreHt;
    }

    public void setTeamScoreHt(String teamScoreHt) {
        this.teamScoreHt = teamScoreHt;
    }

    public String getOppScoreHt() {
        return oppScoreHt;
    }

    public void setOppScoreHt(String oppScoreHt) {
        this.oppScoreHt = oppScoreHt;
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

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    /**
     * The home and away market results are independent of marketResult, so setting either one
     * leaves marketResult as it was.
     */
    public String getMarketResultHome() {
        return marketResultHome;
    }

    public void setMarketResultHome(String marketResultHome) {
        this.marketResultHome = marketResultHome;
    }

    public String getMarketResultAway() {
        return marketResultAway;
    }

    public void setMarketResultAway(String marketResultAway) {
        this.marketResultAway = marketResultAway;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getHomeTeamRating() {
        return homeTeamRating;
    }

    public void setHomeTeamRating(String homeTeamRating) {
        this.homeTeamRating = homeTeamRating;
    }

    public String getAwayTeamRating() {
        return awayTeamRating;
    }

    public void setAwayTeamRating(String awayTeamRating) {
        this.awayTeamRating = awayTeamRating;
    }

    public String getHomeTeamForm() {
        return homeTeamForm;
    }

    public void setHomeTeamForm(String homeTeamForm) {
        this.homeTeamForm = homeTeamForm;
    }

    public String getOddsFormat() {
        return oddsFormat;
    }

    public void setOddsFormat(String oddsFormat) {
        this.oddsFormat = oddsFormat;
    }

    public String getAwayTeamForm() {
        return awayTeamForm;
    }

    public void setAwayTeamForm(String awayTeamForm) {
        this.awayTeamForm = awayTeamForm;
    }

    public String getHomeTeamLogoFlag() {
        return homeTeamLogoFlag;
    }

    public void setHomeTeamLogoFlag(String homeTeamLogoFlag) {
        this.homeTeamLogoFlag = homeTeamLogoFlag;
    }

    public String getAwayTeamLogoFlag() {
        return awayTeamLogoFlag;
    }

    public void setAwayTeamLogoFlag(String awayTeamLogoFlag) {
        this.awayTeamLogoFlag = awayTeamLogoFlag;
    }

    /**
     * Odds come back exactly as set, so text formatting such as trailing zeros is kept.
     */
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

    public String getOpponent() {
        return opponent;
    }

    public void setOpponent(String opponent) {
        this.opponent = opponent;
    }

    public String getOpponentRating() {
        return opponentRating;
    }

    public void setOpponentRating(String opponentRating) {
        this.opponentRating = opponentRating;
    }

    public String getMarketResult() {
        return marketResult;
    }

    public void setMarketResult(String marketResult) {
        this.marketResult = marketResult;
    }

    public String getWdlResult() {
        return wdlResult;
    }

    public void setWdlResult(String wdlResult) {
        this.wdlResult = wdlResult;
    }

    public String getFullTimeResult() {
        return fullTimeResult;
    }

    public void setFullTimeResult(String fullTimeResult) {
        this.fullTimeResult = fullTimeResult;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    /**
     * Returns the score string. A caller that adds scores must handle null and parse the text
     * first.
     */
    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public String getHomeScoreHt() {
        return homeScoreHt;
    }

    public void setHomeScoreHt(String homeScoreHt) {
        this.homeScoreHt = homeScoreHt;
    }

    public String getAwayScoreHt() {
        return awayScoreHt;
    }

    public void setAwayScoreHt(String awayScoreHt) {
        this.awayScoreHt = awayScoreHt;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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

    public String getStatsFlag() {
        return statsFlag;
    }

    public void setStatsFlag(String statsFlag) {
        this.statsFlag = statsFlag;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getCountLabel1() {
        return countLabel1;
    }

    public void setCountLabel1(String countLabel1) {
        this.countLabel1 = countLabel1;
    }

    public String getCountLabel2() {
        return countLabel2;
    }

    public void setCountLabel2(String countLabel2) {
        this.countLabel2 = countLabel2;
    }

    public String getCountLabel3() {
        return countLabel3;
    }

    public void setCountLabel3(String countLabel3) {
        this.countLabel3 = countLabel3;
    }

    public String getHomeCount1() {
        return homeCount1;
    }

    public void setHomeCount1(String homeCount1) {
        this.homeCount1 = homeCount1;
    }

    public String getHomeCount2() {
        return homeCount2;
    }

    public void setHomeCount2(String homeCount2) {
        this.homeCount2 = homeCount2;
    }

    public String getHomeCount3() {
        return homeCount3;
    }

    public void setHomeCount3(String homeCount3) {
        this.homeCount3 = homeCount3;
    }

    /**
     * Returns only what was last stored. It never reflects later changes to the three home counts.
     */
    public String getHomeCountTotal() {
        return homeCountTotal;
    }

    /**
     * Setting the total does not change homeCount1 to homeCount3, so the total and its parts can
     * disagree.
     */
    public void setHomeCountTotal(String homeCountTotal) {
        this.homeCountTotal = homeCountTotal;
    }

    public String getAwayCount1() {
        return awayCount1;
    }

    public void setAwayCount1(String awayCount1) {
        this.awayCount1 = awayCount1;
    }

    public String getAwayCount2() {
        return awayCount2;
    }

    public void setAwayCount2(String awayCount2) {
        this.awayCount2 = awayCount2;
    }

    public String getAwayCount3() {
        return awayCount3;
    }

    public void setAwayCount3(String awayCount3) {
        this.awayCount3 = awayCount3;
    }

    public String getAwayCountTotal() {
        return awayCountTotal;
    }

    public void setAwayCountTotal(String awayCountTotal) {
        this.awayCountTotal = awayCountTotal;
    }

    /**
     * Reads predictions1, not prediction1. The two getters differ by one letter and return
     * different fields.
     */
    public String getPredictions1() {
        return predictions1;
    }

    public void setPredictions1(String predictions1) {
        this.predictions1 = predictions1;
    }

    public String getPredictions2() {
        return predictions2;
    }

    public void setPredictions2(String predictions2) {
        this.predictions2 = predictions2;
    }

    public String getPredictions3() {
        return predictions3;
    }

    public void setPredictions3(String predictions3) {
        this.predictions3 = predictions3;
    }

    public String getFairOdds1() {
        return fairOdds1;
    }

    public void setFairOdds1(String fairOdds1) {
        this.fairOdds1 = fairOdds1;
    }

    public String getFairOdds2() {
        return fairOdds2;
    }

    public void setFairOdds2(String fairOdds2) {
        this.fairOdds2 = fairOdds2;
    }

    public String getFairOdds3() {
        return fairOdds3;
    }

    /**
     * This setter overwrites the old value without returning it, like every setter here, so a
     * caller that needs the previous fair odds must read them first.
     */
    public void setFairOdds3(String fairOdds3) {
        this.fairOdds3 = fairOdds3;
    }
}
