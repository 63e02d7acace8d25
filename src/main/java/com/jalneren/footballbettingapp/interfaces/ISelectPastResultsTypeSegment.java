/*
 * Callback contract whose one method takes a single String argument, typeSegment.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectPastResultsTypeSegment {

    void onSelectPastResultsTypeSegment(String typeSegment);
}
