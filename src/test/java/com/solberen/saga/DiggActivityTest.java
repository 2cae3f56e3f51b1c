/*
 * Drives DiggActivity the way DiggAPI starts it, with a DiggInfo under the "digg" extra, and
 * checks three things on its screen. The WebView must load the picture URL, and the download
 * button must open the store with a web fallback. A text must count from 5 to 0 before the
 * activity finishes. Views are found by their exact class in the content tree rather than by id.
 */
package com.solberen.saga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiggActivityTest {

    /** Starts the screen with its DiggInfo as DiggAPI hands it on. */
    private static Activity start() {
        DiggInfo info = new DiggInfo();
        info.gamePackage = "com.example.promotedgame";
        info.gamePictureUrl = "https://promo.example/picture.jpg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiggActivity.class);
        intent.putExtra("digg", info);
        return Robolectric.buildActivity(DiggActivity.class, intent).setup().get();
    }

    /**
     * Does a breadth-first search from view, using the list as the queue; the index loop also
     * visits children appended during the loop. It matches by exact class, so asking for TextView
     * skips the Button (a TextView subclass) and returns a plain TextView. If nothing matches, the
     * test fails with an AssertionError.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; i < views.size(); i++) {
            View next = views.get(i);
            if (next.getClass() == type) {
                return type.cast(next);
            }
            if (next instanceof ViewGroup) {
                for (int child = 0; child < ((ViewGroup) next).getChildCount(); child++) {
                    views.add(((ViewGroup) next).getChildAt(child));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void loadsThePictureUrlIntoItsWebView() {
        WebView webView = find(content(start()), WebView.class);
        assertEquals("https://promo.example/picture.jpg", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void freeDownloadOpensTheStoreAndFallsBackToTheWebPage() {
        Activity activity = start();
        find(content(activity), Button.class).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.promotedgame"),
                shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.promotedgame"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        find(content(activity), Button.class).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void countsDownFromFiveAndClosesAfterZero() {
        Activity activity = start();
        TextView countdown = find(content(activity), TextView.class);
        // The timeline runs as follows: at 300 ms the text shows "5", at 1400 ms "4", and at 4700
        // ms "1" with the activity still open. At 5800 ms it shows "0" and the activity is
        // finishing. Each 1100 ms step must move the text by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("5", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("4", countdown.getText().toString());
        for (int tick = 0; tick < 3; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertEquals("1", countdown.getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("0", countdown.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
