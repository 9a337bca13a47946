/*
 * Walks the first two screens the launcher would show. It builds the manifest's launch activity,
 * prints the visible text of that screen's views, advances the main looper 3500 ms, and builds
 * whatever that screen started as the next screen.
 */
package com.lorroto.photovideoeditor.imageartmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android does, from the manifest's launcher activity, lets the splash's 3500 ms
 * pass and prints the screen then showing. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 0; screen < 2; screen++) {
            // The cast to Class<Activity> is why the method suppresses unchecked warnings. Passing
            // the intent carries its extras into the built activity.
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            System.out.println("Showing " + activity.getClass().getSimpleName() + ":");
            print(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            // The second pass builds whatever the first screen started within those 3500 ms.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Only TextViews that are shown print, so views still hidden, such as ones waiting on a
        // delay, are left out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        // Recursing into children depth-first prints text in layout order. The instanceof check in
        // the loop condition ends the loop at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
