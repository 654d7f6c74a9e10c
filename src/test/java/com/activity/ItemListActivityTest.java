/*
 * Robolectric tests that run the launcher activity against a local mock feed server and check the
 * recipe list, refresh, search, the recipe page and the menu. Each test queues a JSON answer and
 * then launches through AppLauncher, so the first load meets that answer. It waits for the loading
 * dialog to close, then reads the shown rows or the intents that taps started. Intents are read
 * from the activity's shadow, which hands each one out once.
 */
package com.activity;

import static com.activity.AppLauncher.awaitLoad;
import static com.activity.AppLauncher.launch;
import static com.activity.AppLauncher.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.example.R;
import com.google.android.gms.ads.AdView;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.util.EConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {
    /**
     * As a JUnit rule the mock server is started before each test and shut down after it, so every
     * test has its own queue of answers and its own port.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void pointFeedAtServer() {
        // The port changes with every test, so feed.url is set again before each launch, and any
        // load started after this point asks this test's server.
        System.setProperty("feed.url", server.url("/feed").toString());
    }

    /**
     * Queues one feed answer with a row for each given name, in the given order.
     */
    private void enqueueFeed(String... enames) {
        StringBuilder rows = new StringBuilder();
        for (String ename : enames) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"name\":\"").append(ename.toUpperCase())
                    .append("\",\"link\":\"http://recipes.test/").append(ename.replace(' ', '-'))
                    .append("\",\"ename\":\"").append(ename).append("\"}");
        }
        // The rows are wrapped as the array under the Sheet1 key of one JSON object.
        server.enqueue(new MockResponse().setBody("{\"Sheet1\":[" + rows + "]}"));
    }

    /**
     * The answer must be queued before launch, because launching starts the first load and the
     * server answers requests in queue order.
     */
    private Activity launchWithFeed(String... enames) throws Exception {
        enqueueFeed(enames);
        Activity activity = launch();
        awaitLoad();
        return activity;
    }

    private static String snackbarText(Activity activity) {
        // Idling the main looper first lets a posted snackbar appear before the lookup. The method
        // returns null when no snackbar text view exists.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void disconnect(Activity activity) {
        // With no active network info, InternetConnection.checkConnection returns false, since it
        // needs a non-null, connected active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Taps row i of the list and returns the intent that the tap started. */
    private static Intent tap(Activity list, int i) {
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, i, i);
        // Pops the intent, so a second call for the same tap would get the next intent or null.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Taps row i of the list and returns the link that the started ViewItemActivity gets. */
    private static String tapRow(Activity activity, int i) {
        Intent intent = tap(activity, i);
        assertEquals(ViewItemActivity.class.getName(), intent.getComponent().getClassName());
        // The link sits inside a nested bundle stored under EConstants.BUNDLE, keyed by
        // EConstants.RECEIPE_LINK.
        Bundle bundle = intent.getBundleExtra(EConstants.BUNDLE.name());
        return bundle.getString(EConstants.RECEIPE_LINK.name());
    }

    /** Taps the first row and starts the ViewItemActivity that the tap asked for. */
    private static ViewItemActivity openFirstRow(Activity list) {
        // Building the recipe activity from the tap's own intent gives it the same bundle and link
        // that the list sent.
        return Robolectric.buildActivity(ViewItemActivity.class, tap(list, 0)).setup().get();
    }

    @Test
    public void launcherStartsAndListsFeedRowsNumberedInOrder() throws Exception {
        Activity activity = launchWithFeed("Khaman Dhokla", "Dal Dhokli");
        assertTrue(activity instanceof ItemListActivity);
        assertEquals("Refresh", activity.findViewById(R.id.fab).getContentDescription());
        assertTrue(activity.findViewById(R.id.menu_search) instanceof SearchView);
        // Rows are numbered from 1 in feed order, and the shown name is the uppercased one from
        // the feed.
        assertArrayEquals(new String[] {"1. KHAMAN DHOKLA", "2. DAL DHOKLI"}, rows(activity));
        // The first load's request reached the server as a GET.
        assertEquals("GET", server.takeRequest().getMethod());
    }

    @Test
    public void refreshAppendsOnlyNewRowsNumberingOn() throws Exception {
        Activity activity = launchWithFeed("Thepla", "Undhiyu");
        // The refreshed feed repeats both earlier rows and adds one. Three rows are expected, not
        // five, so only the row not already listed is appended, and it takes the next number.
        enqueueFeed("Thepla", "Undhiyu", "Khichdi");
        // The load's background part runs at once; the list is laid out again before its result posts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.fab).performClick();
        View listView = activity.findViewById(R.id.listView);
        listView.layout(0, 0, listView.getWidth(), listView.getHeight() + 1);
        // The refresh shows a new loading dialog, and awaitLoad looks at the latest dialog, so
        // this waits for the refresh rather than the first load.
        awaitLoad();
        assertArrayEquals(new String[] {"1. THEPLA", "2. UNDHIYU", "3. KHICHDI"}, rows(activity));
    }

    @Test
    public void refreshWithoutConnectionShowsSnackbar() throws Exception {
        Activity activity = launchWithFeed("Thepla");
        // The network is removed only after launch, so the first load has already succeeded.
        disconnect(activity);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Internet Connection Not Available", snackbarText(activity));
        // Only the first load reached the server, so a refresh without a connection sends no
        // request.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedFeedShowsNoDataFound() throws Exception {
        // A 500 answer makes the first load fail, so the list stays empty and the "No Data Found"
        // snackbar shows.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("Server Error"));
        Activity activity = launch();
        awaitLoad();
        assertEquals(0, rows(activity).length);
        assertEquals("No Data Found", snackbarText(activity));
    }

    @Test
    public void searchKeepsMatchingRowsAndTapsOpenTheirLinks() throws Exception {
        Activity activity = launchWithFeed("Thepla", "Khaman Dhokla", "Dal Dhokli");
        SearchView searchView = activity.findViewById(R.id.menu_search);
        // "DHOKLA" keeps Khaman Dhokla and drops Dal Dhokli, so the match ignores case. The kept
        // row keeps its feed number 2.
        searchView.setQuery("DHOKLA", true);
        assertArrayEquals(new String[] {"2. KHAMAN DHOKLA"}, rows(activity));
        // Position 0 of the filtered list opens Khaman Dhokla's link, so a tap maps through the
        // filtered rows, not the full feed.
        assertEquals("http://recipes.test/Khaman-Dhokla", tapRow(activity, 0));
        // An empty query brings back every row with its first numbering, and position 0 is again
        // the first feed row.
        searchView.setQuery("", false);
        assertArrayEquals(new String[] {"1. THEPLA", "2. KHAMAN DHOKLA", "3. DAL DHOKLI"}, rows(activity));
        assertEquals("http://recipes.test/Thepla", tapRow(activity, 0));
    }

    @Test
    public void tapOpensRecipeInWebViewAndBackCloses() throws Exception {
        Activity list = launchWithFeed("Thepla");
        ViewItemActivity recipe = openFirstRow(list);
        WebView webView = recipe.findViewById(R.id.webView);
        assertEquals("http://recipes.test/Thepla", shadowOf(webView).getLastLoadedUrl());
        assertTrue(recipe.findViewById(R.id.adView) instanceof AdView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true means the client handles the link itself, and it loads the link in the
        // same WebView instead of leaving the app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://recipes.test/step-2"));
        assertEquals("http://recipes.test/step-2", shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, "http://recipes.test/step-2");
        // The progress bar is hidden once a page finishes.
        assertEquals(View.GONE, recipe.findViewById(R.id.progressBar1).getVisibility());
        recipe.onBackPressed();
        assertTrue(recipe.isFinishing());
    }

    @Test
    public void recipeWithoutConnectionToastsAndHidesProgress() throws Exception {
        Activity list = launchWithFeed("Thepla");
        // The network is removed before the recipe opens, so the recipe activity's own check
        // fails.
        disconnect(list);
        ViewItemActivity recipe = openFirstRow(list);
        assertEquals("Check your Internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, recipe.findViewById(R.id.progressBar1).getVisibility());
        // With no connection the WebView never loads a URL.
        assertNull(shadowOf((WebView) recipe.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void menuOpensAboutRatesEmailsThanksAndShares() throws Exception {
        Activity activity = launchWithFeed("Thepla");
        ShadowActivity shadow = shadowOf(activity);
        // The store page that both the rate and share items are expected to use.
        String storeUrl = "https://play.google.com/store/apps/details?id=com.gujarati.recipe.items";

        shadow.clickMenuItem(R.id.about);
        Intent about = shadow.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Gujarati Vangio\nVersion 105", ((TextView) aboutScreen.findViewById(R.id.aboutText)).getText().toString());

        shadow.clickMenuItem(R.id.rateApp);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storeUrl, rate.getDataString());

        shadow.clickMenuItem(R.id.sendThanksEmail);
        // The thanks item starts a chooser, and the email intent is the one wrapped in the
        // chooser's EXTRA_INTENT.
        Intent email = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Thanks for Gujarati Vangio App", email.getStringExtra(Intent.EXTRA_SUBJECT));

        shadow.clickMenuItem(R.id.shareApp);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share also goes through a chooser, and its inner ACTION_SEND text has to contain the
        // store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(storeUrl));
    }
}
