/*
 * Robolectric tests of Splash_screen's timing and its handling of the push message. launch builds
 * the splash with the given intent, checks that nothing starts by 3400 ms and that the menu starts
 * by 3500 ms, and returns that intent. setUp plants an old push message so each test can tell
 * whether the splash replaced or cleared it. The last two tests build Splash_MenuActivity to check
 * how it acts on a stored URL.
 */
package com.lorroto.photovideoeditor.imageartmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lorroto.photovideoeditor.imageartmaker.activities.*;
import com.lorroto.photovideoeditor.imageartmaker.model.PushMessage;
import com.lorroto.photovideoeditor.imageartmaker.utils.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private static final String URL = "http://example.com/offer";

    @Before
    public void setUp() {
        // A message left from an earlier launch, which a new splash start is expected to replace
        // or clear.
        AppGlobals.pushMessage = new PushMessage("old", "old", "http://example.com/old");
    }

    /** Launches the splash with the given extras and returns the intent it starts after 3500 ms. */
    private Intent launch(Intent intent, Splash_screen[] splash) {
        splash[0] = Robolectric.buildActivity(Splash_screen.class, intent).setup().get();
        // Idling 3400 ms and then 100 more pins the delay: nothing has started at 3400 ms, and the
        // menu has started by 3500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(splash[0]).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash[0]).getNextStartedActivity();
        assertEquals(Splash_MenuActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launchOpensTheMenuAfter3500msAndClearsThePushMessage() {
        // The one-element array carries the built splash back out of launch, which returns the
        // intent instead.
        Splash_screen[] splash = new Splash_screen[1];
        launch(new Intent(), splash);
        assertTrue(splash[0].isFinishing());
        assertNull(AppGlobals.pushMessage);
    }

    @Test
    public void dataThatIsNoUrlIsClearedAsMissingDataIs() {
        Splash_screen[] splash = new Splash_screen[1];
        // A data extra that is not a URL clears the message, just as having no extras does.
        launch(new Intent().putExtra("title", "Hi").putExtra("data", "new stickers"), splash);
        assertTrue(splash[0].isFinishing());
        assertNull(AppGlobals.pushMessage);
    }

    @Test
    public void notificationUrlIsStoredAndTheMenuOpensIt() {
        Intent menuIntent = launch(new Intent().putExtra("title", "T").putExtra("body", "B").putExtra("data", URL),
                new Splash_screen[1]);
        assertEquals(URL, AppGlobals.pushMessage.getData());
        // Starting the menu with the intent the splash sent makes it open the stored URL with
        // ACTION_VIEW.
        Splash_MenuActivity menu = Robolectric.buildActivity(Splash_MenuActivity.class, menuIntent).setup().get();
        Intent view = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());
    }

    @Test
    public void notificationUrlWithNoAppForItLeavesTheMenuOpen() {
        // checkActivities makes starting an intent that no activity resolves throw, as it does on
        // a device. Given setUp's message, the menu starts nothing and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Splash_MenuActivity menu = Robolectric.buildActivity(Splash_MenuActivity.class).setup().get();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }
}
