/*
 * Starts the test backend, builds the launch activity, and checks that the app runs under
 * `FbaApplication`, that the retry button is hidden, and that the odds format preference is
 * "decimal".
 */
package com.jalneren.footballbettingapp;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchesUnderFbaApplicationAndShowsStartUpScreen() throws Exception {
        AppTestSupport.startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof FbaApplication);
        assertEquals(View.GONE, main.findViewById(R.id.retry_button).getVisibility());
        // With an empty default, the check fails if startup stored nothing.
        assertEquals("decimal", main.getSharedPreferences("FBA", 0).getString("oddsFormat", ""));
    }
}
