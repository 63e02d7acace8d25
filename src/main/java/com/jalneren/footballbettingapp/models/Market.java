/*
 * Holds a market's id and two names as strings. The English name can be set but has no getter
 * here, so only the id and the main name can be read through accessors.
 */
package com.jalneren.footballbettingapp.models;

/**
 * A betting market from fbar1; stored with Gson.
 */
public class Market {
    String marketId;
    String marketName;
    String marketNameEn;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setMarketNameEn(String marketNameEn) {
        this.marketNameEn = marketNameEn;
    }
}
