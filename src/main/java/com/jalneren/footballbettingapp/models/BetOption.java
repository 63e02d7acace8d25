/*
 * Holds three String properties, betType, noOfStake and stake, with plain getters and setters;
 * values are stored as given without parsing or checks, and each starts as null.
 */
package com.jalneren.footballbettingapp.models;

public class BetOption {
    private String betType;
    private String noOfStake;
    private String stake;

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getNoOfStake() {
        return noOfStake;
    }

    public void setNoOfStake(String noOfStake) {
        this.noOfStake = noOfStake;
    }

    public String getStake() {
        return stake;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }
}
