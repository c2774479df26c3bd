/*
 * Follows the app's chain of screens. Each opened activity is printed, and the intent it started
 * is printed and opened next. The walk ends when an activity starts nothing, or starts an intent
 * that names no component. The server runs for the whole walk and is stopped in finally, even when
 * an activity throws.
 */
package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The start: runs the app under Robolectric as its host would, against the app host's stand-in. It launches the
 * manifest's launcher, lets its background work finish and prints each screen that the app goes to.
 * mvn -B test -Dtest=Start [-Dnumber=N]: N is put into files/mob_number.txt first, as a returning user's phone holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * How many of the application's toasts were already printed; the shown-toast list keeps
     * growing across activities, so each screen prints only its new ones.
     */
    private int toastsShown;

    @org.junit.Test
    public void run() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        String number = System.getProperty("number");
        if (number != null) {
            Files.writeString(new File(context.getFilesDir(), "mob_number.txt").toPath(), number + "\n");
        }
        Host.startStandIn("1.0");
        try {
            // Host.open returns null when the package has no launcher intent, and the loop then
            // never runs.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Host.open(launcher);
            while (activity != null) {
                print(activity);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    System.out.println("  starts " + next);
                }
                activity = Host.open(next);
            }
        } finally {
            Host.stopStandIn();
        }
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(toastsShown, toasts.size())) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        toastsShown = toasts.size();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view is
        // skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so labels and typed text are printed; empty
        // text is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("  WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
