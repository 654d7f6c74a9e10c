/*
 * Tests that Utility.openApp first starts a market: details link for the package and falls back to
 * the web store page when nothing can handle that link.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void openAppUsesMarketLinkElseStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utility.openApp(activity, "com.other.app");
        // With activity checks off, Robolectric records any started intent whether or not
        // something resolves it, so the market link is taken.
        assertEquals("market://details?id=com.other.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // No app takes market: links, a browser takes the store page.
        String storePage = "https://play.google.com/store/apps/details?id=com.other.app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Browser";
        // Registers a resolver for the exact store-page VIEW intent only.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
        // With checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the market link fails and the store-page intent gets
        // recorded instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Utility.openApp(activity, "com.other.app");
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
