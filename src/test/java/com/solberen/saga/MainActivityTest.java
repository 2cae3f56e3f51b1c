/*
 * Launches MainActivity against a local PromotionServer that serves a temporary folder, then
 * checks which activity, if any, MainActivity started. A well-formed "yes" promotion must open
 * DiggActivity with the game package and picture, and must record the display time. Each of these
 * must start nothing: a missing, empty or "0" body, a "no", a body without isForce, a display one
 * second earlier, or an installed promoted game.
 */
package com.solberen.saga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A promotion body that should open DiggActivity; the second test derives its rejected bodies
     * from it by string replacement.
     */
    private static final String PROMOTION = "{\"digg\":\"yes\",\"diggTime\":14400000,"
            + "\"gamePackage\":\"com.example.promotedgame\",\"gamePictureUrl\":\"https://promo.example/p.jpg\","
            + "\"updateUrl\":\"\",\"updateDesc\":\"\",\"isForce\":\"0\"}";

    private final Context context = RuntimeEnvironment.getApplication();
    private File promotion;
    private PromotionServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws IOException {
        File folder = Files.createTempDirectory("promotion").toFile();
        // The server maps the request path onto this folder, so this relative path is where the
        // check's request is answered. Once the file is deleted, the server answers 404.
        promotion = new File(folder, "appdig/ad_check_egyptsaga-v2.txt");
        promotion.getParentFile().mkdirs();
        server = new PromotionServer(folder);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Serves the body (none for null) at URL_DIGG, launches MainActivity and waits for its check. */
    private Intent launch(String body) throws IOException, InterruptedException {
        if (body == null) {
            Files.deleteIfExists(promotion.toPath());
        } else {
            Files.write(promotion.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
        // Remembers the threads that exist before launch, so that new non-daemon ones, taken to be
        // the background check, can be joined for up to 10 s each. Only then is the main looper
        // idled to deliver the result.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the launch started no activity.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheBannerAndOpensThePromotion() throws Exception {
        long start = System.currentTimeMillis();
        Intent promotion = launch(PROMOTION);
        ViewGroup content = main.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof AdView);
        assertEquals(DiggActivity.class.getName(), promotion.getComponent().getClassName());
        DiggInfo info = (DiggInfo) promotion.getSerializableExtra("digg");
        assertEquals("com.example.promotedgame", info.gamePackage);
        assertEquals("https://promo.example/p.jpg", info.gamePictureUrl);
        long shown = DiggUtils.getLastDisplayTime(context);
        // The display time must have been written during this launch, between the test's start and
        // this assertion.
        assertTrue(shown >= start && shown <= System.currentTimeMillis());
    }

    @Test
    public void thePromotionStaysClosedWhenItShouldNotShow() throws Exception {
        assertNull(launch(null));
        assertNull(launch(""));
        assertNull(launch("0"));
        assertNull(launch(PROMOTION.replace("\"yes\"", "\"no\"")));
        assertNull(launch(PROMOTION.replace(",\"isForce\":\"0\"", "")));

        DiggUtils.setLastDisplayTime(context, System.currentTimeMillis() - 1000);
        assertNull(launch(PROMOTION));
        // Resets the last display time to the -1 default, so the last case is turned down only by
        // the installed package.
        DiggUtils.setLastDisplayTime(context, -1);

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.promotedgame";
        shadowOf(context.getPackageManager()).installPackage(installed);
        assertNull(launch(PROMOTION));
    }
}
