/*
 * Local replacement for AppRatingDialog's listener (com.stepstone.apprating), which no registry
 * serves: the activity given to the dialog implements it.
 */
package com.stepstone.apprating.listener;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rating, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
