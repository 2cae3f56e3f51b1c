/*
 * Checks through Robolectric that the banner is added as the last child of the activity's content,
 * and that a spot ad is shown while the next interstitial loads and a later call shows that one.
 * The tests only read back log lines that ShadowLog captures under the tags "AdmobUtils" and
 * "TAG".
 */
package com.solberen.saga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdmobUtilsTest {

    /**
     * Collects only the message text of each log entry for the tag, in logged order, so assertions
     * compare plain strings.
     */
    private static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initAdmobAddsTheBannerToTheActivityContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobUtils.initAdmob(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void showSpotAdShowsTheLoadedInterstitialAndLoadsTheNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.init(activity, true);
        // Idling the main looper lets queued callbacks run, and exactly one "AdmobUtils" line must
        // exist after initialization.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages("AdmobUtils").size());

        AdUtils.showSpotAd();
        assertEquals(List.of("The ad was shown."), messages("TAG"));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling again after the show must add a second "onAdLoaded" line, which is the
        // replacement ad.
        assertEquals(List.of("onAdLoaded", "onAdLoaded"), messages("AdmobUtils"));

        // The next ad loaded while this one was on screen; dismissing this one keeps the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AdUtils.showSpotAd();
        assertEquals(List.of("The ad was shown.", "The ad was dismissed.", "The ad was shown."), messages("TAG"));
    }
}
