/*
 * Walks the app screen by screen without any user input: each step advances the main looper 30
 * times by 100 ms, with short real sleeps in between, and then captures the current activity and
 * any newly shown dialog. A dialog is compared by identity with the last one captured, so a dialog
 * that stays up is saved only once. Only the first activity start the current screen queued is
 * followed. The walk ends when a screen starts nothing, or after ten screens.
 */
package com.obbedex.driving;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): does the host's part only. It starts the backend stand-in (TestSupport), grants the
 * permissions the app asks for, launches LauncherActivity, lets time pass, starts each activity the app asks to
 * start, and saves a PNG of each screen and dialog under target/screens/ while printing its visible texts.
 * It never taps for the user. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * Numbers each capture, so the PNG files sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestSupport.SERVER.getBaseUrl());
        TestSupport.resetApi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog shown = null;
        for (int step = 0; step < 10; step++) {
            for (int i = 0; i < 30; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // The real sleep gives work running off the main looper wall-clock time to post
                // its results.
                Thread.sleep(10);
            }
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Builds whichever class the intent names, so the walk follows the app's own
            // navigation.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
    }

    private void show(String name, View view) throws Exception {
        // The view must already be laid out with a nonzero size, because createBitmap rejects a
        // width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println("[" + file + "]" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Any view that is not VISIBLE, and everything inside it, is skipped, so hidden texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
