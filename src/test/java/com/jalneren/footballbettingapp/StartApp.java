package com.jalneren.footballbettingapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend replacement, launches the manifest's launcher
 * activity, lets start-up run to the match list, taps through the first-use guide, prints what
 * the list shows and writes a screenshot to target/screenshots/match_list.png. Not part of the
 * test run (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MatchListActivity list = AppTestSupport.startAppToMatchList();
        // Taps through the first-use guide, as a user does, so the screenshot shows the list.
        for (int page : new int[] {R.id.overlayLinearLayout0, R.id.overlayLinearLayout1, R.id.overlayLinearLayout2, R.id.overlayLinearLayout3})
            list.findViewById(page).performClick();
        // Gives the flags, which Picasso loads in the background, time to arrive.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Match list: " + ((TextView) list.findViewById(R.id.toolbarTitle)).getText());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.matchListRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            texts(rows.getChildAt(i), line);
            System.out.println("  " + line.toString().trim());
        }

        View root = list.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/match_list.png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void texts(View view, StringBuilder line) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            line.append(((TextView) view).getText()).append("  ");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), line);
    }
}
