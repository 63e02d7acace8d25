/*
 * No-argument callback contract whose single method, onSelectMarket, a listener implements.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectMarket {

    void onSelectMarket();
}
