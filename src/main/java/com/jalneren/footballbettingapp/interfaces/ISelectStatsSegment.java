/*
 * Callback contract whose one method takes a single String argument, statsSegment.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectStatsSegment {

    void onSelectStatsSegment(String statsSegment);
}
