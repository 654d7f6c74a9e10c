/*
 * Builds the about screen: inflates its layout, then fills one text view with the app name, a
 * newline, "Version " and the build's version name.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.BuildConfig;
import com.example.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.aboutText)).setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME);
    }
}
