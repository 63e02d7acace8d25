/*
 * Callback that MorePageAdapter calls with the preference-read address when the contact row is
 * tapped.
 */
package com.jalneren.footballbettingapp.interfaces;

public interface ISelectContactUs {
    void onSelectContactUs(String emailTo);
}
