package com.jalneren.footballbettingapp;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend replacement on a free local port and points the app's HTTP at it through the
 * JVM's proxy settings; waits for the app's asynchronous calls on the main looper.
 */
public final class AppTestSupport {

    private static BackendServer backend;

    private AppTestSupport() {
    }

    /**
     * Starts the backend and the app's manifest content provider, which Android creates at start
     * and Robolectric only on first use: Picasso.get() needs it.
     */
    public static synchronized BackendServer startBackend() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jalneren.footballbettingapp.com.squareup.picasso");
        if (backend == null) {
            backend = BackendServer.start(0, new File("stubs/backend/data.json"));
        }
        pointAppAt(backend.getPort());
        return backend;
    }

    public static void pointAppAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** Starts the app from MainActivity and returns the match list it opens, loaded. */
    public static MatchListActivity startAppToMatchList() throws Exception {
        return startAppToMatchListController().get();
    }

    /** As startAppToMatchList, keeping the match list's controller for pause and resume. */
    public static ActivityController<MatchListActivity> startAppToMatchListController() throws Exception {
        startBackend();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return openMatchListController(next);
    }

    /** Opens the match list as the app does after start-up, and waits for its first page. */
    public static MatchListActivity openMatchList(Intent intent) throws Exception {
        return openMatchListController(intent).get();
    }

    private static ActivityController<MatchListActivity> openMatchListController(Intent intent) throws Exception {
        final ActivityController<MatchListActivity> controller = Robolectric.buildActivity(MatchListActivity.class, intent).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().findViewById(R.id.loadingView).getVisibility() != android.view.View.VISIBLE;
            }
        });
        return controller;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
