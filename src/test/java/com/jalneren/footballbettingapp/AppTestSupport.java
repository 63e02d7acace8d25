package com.jalneren.footballbettingapp;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend replacement on a free local port and points the app's HTTP and HTTPS at it
 * through the JVM's proxy settings; waits for the app's asynchronous calls on the main looper.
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
        pointAppAt(backend);
        return backend;
    }

    /** Points the app's HTTP and HTTPS at the server, trusting its key. */
    public static void pointAppAt(BackendServer server) throws IOException {
        pointAppAt(server.getPort(), server.getTunnelPort());
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory());
    }

    /** Points the app's HTTP and HTTPS at a closed local port, so that every request fails. */
    public static void goOffline() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int deadPort = socket.getLocalPort();
        socket.close();
        pointAppAt(deadPort, deadPort);
    }

    /** A copy of the data (with its images folder, under target/) to change and hand to a second backend. */
    public static File dataCopy(String name, JsonObject data) throws IOException {
        File source = new File("stubs/backend");
        File dir = new File("target/" + name);
        new File(dir, "images").mkdirs();
        for (File image : new File(source, "images").listFiles()) {
            Files.copy(image.toPath(), new File(dir, "images/" + image.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        File copy = new File(dir, "data.json");
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return copy;
    }

    /** The backend's data file, to change for dataCopy. */
    public static JsonObject data() throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(
                new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    public static void pointAppAt(int port, int tunnelPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnelPort));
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
