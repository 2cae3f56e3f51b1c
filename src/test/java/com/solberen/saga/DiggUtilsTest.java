/*
 * Checks the static helpers of DiggUtils against Robolectric's shadows: network availability,
 * installed-package lookup, three stored values with their defaults, and two build values. Each
 * test gets fresh Robolectric state, so the stored values start unset.
 */
package com.solberen.saga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DiggUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyAConnectedWifiNetworkCountsAsAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a connected Wi-Fi network yields true; a connected mobile network and no active
        // network both yield false.
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertTrue(DiggUtils.isNetworkAvailable(context));
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        assertFalse(DiggUtils.isNetworkAvailable(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(DiggUtils.isNetworkAvailable(context));
    }

    /**
     * Builds a connected, available NetworkInfo of the given type, with subtype 0.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void isInstalledOnlyForAnInstalledPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        // Registers the package with the shadow package manager, while any other name stays
        // uninstalled.
        shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(DiggUtils.isInstalled(context, "com.example.installed"));
        assertFalse(DiggUtils.isInstalled(context, "com.example.other"));
    }

    @Test
    public void storedValuesReadBackWithTheirDefaultsBefore() {
        // Before any set, the UUID and the last URL default to an empty string and the last
        // display time defaults to -1.
        assertEquals("", DiggUtils.getUUID(context));
        assertEquals(-1, DiggUtils.getLastDisplayTime(context));
        assertEquals("", DiggUtils.getLastDiggURL(context));
        DiggUtils.setUUID(context, "uuid-1");
        DiggUtils.setLastDisplayTime(context, 1234L);
        DiggUtils.setLastDiggURL(context, "https://promo.example/1");
        assertEquals("uuid-1", DiggUtils.getUUID(context));
        assertEquals(1234L, DiggUtils.getLastDisplayTime(context));
        assertEquals("https://promo.example/1", DiggUtils.getLastDiggURL(context));
    }

    @Test
    public void versionCodeAndInstallChannelComeFromTheManifest() {
        // Expects version code 1 and channel "play" from this test build.
        assertEquals(1, DiggUtils.getVersionCode(context));
        assertEquals("play", DiggUtils.getInstallChannel(context));
    }
}
