/*
 * No-argument callback contract whose single method, onSelectComp, a listener implements.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectComp {

    void onSelectComp();
}
