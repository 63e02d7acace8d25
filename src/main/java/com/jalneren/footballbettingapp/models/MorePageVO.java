/*
 * Pairs an int view type with an odds format string, which start as 0 and null until set.
 */
package com.jalneren.footballbettingapp.models;

public class MorePageVO {
    int viewType;
    String oddsFormat;

    public int getViewType() {
        return viewType;
    }

    public String getOddsFormat() {
        return oddsFormat;
    }

    public void setOddsFormat(String oddsFormat) {
        this.oddsFormat = oddsFormat;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
