/*
 * Callback contract whose one method takes a single String argument, sideSegment.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectPastResultsSideSegment {

    void onSelectPastResultsSideSegment(String sideSegment);
}
