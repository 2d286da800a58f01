/*
 * Runs the start test from a plain main method and reports the JUnit result through the exit code.
 * On systems where native drawing works it runs the WithPicture subclass instead. The test method
 * starts the stub server and launches the first activity. It then polls the application's
 * started-activity queue, starting each explicit intent and resetting a five-second quiet window
 * each time. Finally it prints the visible texts of the last activity and of any dialog still
 * showing, then calls the picture hook. Only WithPicture gives that hook a body, and the server is
 * stopped in a finally block whatever happens.
 */
package com.lansatec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (the host's part only): starts the stub server, points the JVM's
 * proxy settings at it, starts the app under Robolectric from its manifest (the Application, then
 * the MAIN/LAUNCHER activity), follows the activities it starts until none comes for 5 s, and
 * prints the screen reached with its visible texts. On x86-64 Linux it also draws the screen
 * natively into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // The os.arch value must be exactly "amd64" or "x86_64". Any other architecture or OS runs
        // the plain class, which skips drawing.
        boolean canDraw = "Linux".equals(System.getProperty("os.name"))
                && System.getProperty("os.arch").matches("amd64|x86_64");
        Result result = new JUnitCore().run(canDraw ? WithPicture.class : StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed, so a calling script can tell success
        // from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode lets Bitmap and Canvas produce real pixels. The subclass inherits the
     * start test unchanged and only replaces the picture hook.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithPicture extends StartApp {
        @Override
        void picture(View root) throws Exception {
            // The bitmap takes the laid-out decor view's size. A zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative, so the file lands under target in the working directory.
            // try-with-resources closes the stream even if compress throws.
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getPath());
        }
    }

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        try {
            Activity activity = AppTestSupport.start(AppTestSupport.launchIntent());
            // quietUntil moves to 5 s past each started activity, so the loop ends only after 5 s
            // with no new explicit intent. For example, activities started at 1 s and 3 s end the
            // loop at about 8 s.
            long quietUntil = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < quietUntil) {
                // Each round idles 50 ms so posted work and timers run before the started-activity
                // queue is checked.
                AppTestSupport.idle(50);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Only intents naming a component are started. Implicit ones are just printed and
                // do not extend the wait.
                if (next != null && next.getComponent() != null) {
                    activity = AppTestSupport.start(next);
                    quietUntil = System.currentTimeMillis() + 5000;
                } else if (next != null) {
                    System.out.println("Started: " + next);
                }
            }
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            // getLatestDialog can return null or a dialog already dismissed, so both cases are
            // checked before printing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            picture(activity.getWindow().getDecorView());
        } finally {
            // The server is stopped even when launching or printing throws, so it is not left
            // running.
            AppTestSupport.stopServer();
        }
    }

    /**
     * This hook receives the final decor view. It is empty here, so runs without native graphics
     * draw nothing.
     */
    void picture(View root) throws Exception {
    }

    private static void printTexts(View view) {
        // A text is printed only if the view is shown, at least partly inside the visible area,
        // and not empty. getGlobalVisibleRect returns false for a view clipped entirely out.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The walk is depth-first, so texts print in the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
