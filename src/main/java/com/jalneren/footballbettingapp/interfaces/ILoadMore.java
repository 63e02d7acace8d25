/*
 * No-argument callback contract whose single method, onLoadMore, a listener implements.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ILoadMore {

    void onLoadMore();
}
