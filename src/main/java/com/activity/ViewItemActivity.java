/*
 * Shows one recipe page in a WebView. onCreate reads the link from the inner bundle under the
 * BUNDLE and RECEIPE_LINK keys and loads it when a connection is available. Otherwise it hides the
 * progress bar and shows a toast. MyBrowser keeps link navigation inside the WebView and toggles
 * the progress bar. The ad calls run after either path.
 */
package com.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.R;
import com.util.EConstants;
import com.util.InternetConnection;
import com.util.Utility;

public class ViewItemActivity extends Activity {
    ProgressBar progressBar;

    /**
     * Keeps every followed link in this WebView by loading it itself and returning true. The
     * progress bar becomes visible on each such load and is hidden when a page finishes.
     */
    private class MyBrowser extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ViewItemActivity.this.progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewItemActivity.this.progressBar.setVisibility(View.GONE);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_topic);
        try {
            if (InternetConnection.checkConnection(getApplicationContext())) {
                Bundle receipeDetailsBundle = getIntent().getBundleExtra(EConstants.BUNDLE.name());
                // The value was stored with putString, so the cast matches.
                String receipeCode = (String) receipeDetailsBundle.getCharSequence(EConstants.RECEIPE_LINK.name());
                openReceipeLink(receipeCode);
            } else {
                findViewById(R.id.progressBar1).setVisibility(View.GONE);
                Toast.makeText(this, "Check your Internet connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
        // Runs whether or not the page load succeeded, because the block above catches every
        // exception.
        Utility.displayAdd(this);
        Utility.displayInterstitialAd();
    }

    private void openReceipeLink(String link) {
        try {
            Toast.makeText(this, "Opening... Please wait...", Toast.LENGTH_LONG).show();
            WebView wv = findViewById(R.id.webView);
            // Assigned before MyBrowser is attached, so the callbacks that use progressBar find it
            // set.
            this.progressBar = findViewById(R.id.progressBar1);
            wv.setWebViewClient(new MyBrowser());
            wv.getSettings().setLoadsImagesAutomatically(true);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            wv.loadUrl(link);
            wv.getSettings().setBuiltInZoomControls(true);
        } catch (Exception e) {
        }
    }

    private void openLink(String msg) {
        try {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            WebView wv = findViewById(R.id.webView);
            this.progressBar = findViewById(R.id.progressBar1);
            wv.setWebViewClient(new MyBrowser());
            wv.getSettings().setLoadsImagesAutomatically(true);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            wv.loadUrl("http://recipe-site.example");
        } catch (Exception e) {
        }
    }

    /**
     * Back closes the screen directly; pages opened inside the WebView are not stepped back
     * through.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * No item ids are handled, so every selection returns false. onCreateOptionsMenu inflates
     * nothing.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
