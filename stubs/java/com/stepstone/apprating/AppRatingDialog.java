/*
 * Local replacement for AppRatingDialog (com.stepstone.apprating), which no registry serves: a small
 * dialog with a title, a description, five stars with a note for the chosen rating, an optional
 * comment box and three buttons, calling back the activity's RatingDialogListener.
 */
package com.stepstone.apprating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

/**
 * Builds a plain AlertDialog from the Builder's settings each time show runs and reports the three
 * buttons to the activity, which must implement RatingDialogListener or show fails with a
 * ClassCastException.
 */
public class AppRatingDialog {

    private final Builder builder;
    private final Activity activity;
    private AlertDialog dialog;

    private AppRatingDialog(Builder builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    public void show() {
        final RatingDialogListener listener = (RatingDialogListener) activity;
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(text(builder.title, builder.titleTextColor, 20));
        layout.addView(text(builder.description, builder.descriptionTextColor, 16));

        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(builder.defaultRating);
        // The star, title, description and note colours are resource ids passed to
        // ContextCompat.getColor, so each must be set to an existing colour before show; this stub
        // has no fallback colour when one is left unset.
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, builder.starColor)));
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ratingBar, starParams);

        final TextView note = text(noteFor(builder.defaultRating), builder.noteDescriptionTextColor, 14);
        layout.addView(note);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                note.setText(noteFor((int) rating));
            }
        });

        final EditText comment = new EditText(activity);
        if (builder.commentInputEnabled)
            layout.addView(comment);

        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositiveButtonClicked((int) ratingBar.getRating(), comment.getText().toString());
                    }
                })
                .setNegativeButton(builder.negativeButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onNegativeButtonClicked();
                    }
                })
                .setNeutralButton(builder.neutralButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onNeutralButtonClicked();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.getWindow().getAttributes().windowAnimations = builder.windowAnimation;
        dialog.show();
    }

    private String noteFor(int rating) {
        if (builder.noteDescriptions == null || rating < 1 || rating > builder.noteDescriptions.size())
            return "";
        return builder.noteDescriptions.get(rating - 1);
    }

    private TextView text(String value, int colorRes, int sizeSp) {
        TextView textView = new TextView(activity);
        textView.setText(value);
        textView.setTextSize(sizeSp);
        textView.setTextColor(ContextCompat.getColor(activity, colorRes));
        return textView;
    }

    public static class Builder {
        private String positiveButtonText, negativeButtonText, neutralButtonText, title, description;
        private List<String> noteDescriptions;
        private int defaultRating, starColor, titleTextColor, descriptionTextColor, noteDescriptionTextColor, windowAnimation;
        private boolean commentInputEnabled, cancelable, canceledOnTouchOutside;

        public Builder setPositiveButtonText(String text) {
            positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        public Builder setNeutralButtonText(String text) {
            neutralButtonText = text;
            return this;
        }

        public Builder setNoteDescriptions(List<String> noteDescriptions) {
            this.noteDescriptions = noteDescriptions;
            return this;
        }

        public Builder setDefaultRating(int defaultRating) {
            this.defaultRating = defaultRating;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCommentInputEnabled(boolean commentInputEnabled) {
            this.commentInputEnabled = commentInputEnabled;
            return this;
        }

        public Builder setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder setDescriptionTextColor(int colorRes) {
            descriptionTextColor = colorRes;
            return this;
        }

        public Builder setNoteDescriptionTextColor(int colorRes) {
            noteDescriptionTextColor = colorRes;
            return this;
        }

        public Builder setWindowAnimation(int styleRes) {
            windowAnimation = styleRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(this, activity);
        }
    }
}
