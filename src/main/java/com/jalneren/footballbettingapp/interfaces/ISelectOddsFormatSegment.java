/*
 * Callback that MorePageAdapter calls with "decimal" or "fractional" when the odds-format segment
 * changes.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectOddsFormatSegment {
    void onSelectOddsFormatSegment(String oddsType);
}
