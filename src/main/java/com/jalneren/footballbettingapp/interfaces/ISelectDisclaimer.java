/*
 * No-argument callback that MorePageAdapter calls when its disclaimer row is tapped.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectDisclaimer {
    void onSelectDisclaimer();
}
