/*
 * Shows the disclaimer layout and reports its use through the analytics tracker that the
 * application object hands out. onCreate fetches the tracker before it wires the close button,
 * because both the click handler and onResume send hits through it. Each resume records a screen
 * view. Closing by the button or by back plays the same pair of slide animations.
 */
package com.jalneren.footballbettingapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shows the disclaimer text from the layout. Opened from the More page.
 */
public class DisclaimerActivity extends AppCompatActivity {

    private Button closeButton;

    private Tracker mTracker;

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);

        // Obtain the shared Tracker instance.
        FbaApplication application = (FbaApplication) getApplication();
        // The field must be set here, before onResume runs. Otherwise the screen-view hit there
        // would dereference null.
        mTracker = application.getDefaultTracker();

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Build and send an Event.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("DisclaimerActivity")
                        .setAction("Tap Close Button")
                        .build());

                finish();
                // This must come right after finish(), so that the exit uses these two animations
                // instead of the default transition.
                overridePendingTransition( R.anim.slide_from_top, R.anim.slide_to_bottom );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MyApp", "onResume");
        // The screen name is set on the shared tracker before sending, so this hit and later hits
        // from it carry this screen.
        mTracker.setScreenName("DisclaimerActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("MyApp", "onBackPressed");
        // This matches the close button's exit, so back and close leave the same way.
        overridePendingTransition( R.anim.slide_from_top, R.anim.slide_to_bottom );
    }
}
