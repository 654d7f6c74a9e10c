/*
 * Static helpers an Activity calls for outgoing intents and ads. sendEmail, shareApp, rateApp and
 * openApp each start an ACTION_SEND or ACTION_VIEW intent, and shareApp and rateApp take the store
 * link from getAppUrl. displayAdd loads a banner into the activity's adView. The interstitial pair
 * shares the static interstitialAdd: prepareInterstitialAd must run first to create it and start
 * loading, and displayInterstitialAd later shows it only if loading has finished. Ad errors are
 * caught and logged, not thrown.
 */
package com.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.example.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Present all Static Method/Data, which will be used in Entire Application.
 */
public class Utility {

	public static final String TAG = "Utility";

	/**
	 * Shared between prepareInterstitialAd and displayInterstitialAd; null until prepare has run.
	 */
	private static InterstitialAd interstitialAdd;
	
	/**
	 * Sends email with the given subject to a fixed recipient.
	 */
	public static void sendEmail(Activity appActivity, String subject) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		String[] recipients = { "support@mail.example" };
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Thanks" + "\n"
				+ appActivity.getPackageName());
		// The MIME type limits the chooser to apps that accept that type.
		emailIntent.setType("message/rfc822");

		appActivity.startActivity(Intent.createChooser(emailIntent,
				"Choose an Email client :"));
	}

	public static void shareApp(Activity appActivity) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		String subject = "ગુજરાતી વાનગીઓ";
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// Bolds the subject with asterisks, then appends the promo lines and the store link.
		String text = "*"+subject+"*"
				+ "\nSo, many gujarati recipes with Steps, Images and Ingredients."
				+ "\nDownload App Free: "
				+ getAppUrl(appActivity);

		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		appActivity.startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	public static void rateApp(Activity appActivity) {
		appActivity
				.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getAppUrl(appActivity))));
	}

	/**
	 * For package com.x this returns the store page URL ending in details?id=com.x.
	 */
	public static String getAppUrl(Activity appActivity) {
		return "https://play.google.com/store/apps/details?id="
				+ appActivity.getPackageName();
	}

	public static void displayAdd(Activity appActivity) {
		Log.d(TAG, "displayAdd() ");
		try {
			// If the layout has no adView, this is null and loadAd throws, which the catch below
			// logs.
			AdView adView = appActivity.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			Log.d(TAG, "displayAdd Success");
		} catch (Exception e) {
			Log.d("TAG", "Error checking Internet connection. Reason:: "
					+ e.getMessage());
		}
	}

	/**
	 * Tries the market: scheme first. When no installed app handles it, ActivityNotFoundException
	 * triggers the web store URL for the same appId.
	 */
	public static void openApp(Activity appActivity, String appId) {
		try {
			appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appId)));
		} catch (ActivityNotFoundException anfe) {
			appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ appId)));
		}
	}

	/**
	 * Each call replaces the shared ad with a new one. Loading continues after this returns, so
	 * the ad is not immediately showable.
	 */
	public static void prepareInterstitialAd(Context appActivity) {
		try {
			interstitialAdd = new InterstitialAd(appActivity);
			interstitialAdd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAdd.loadAd(adRequest);
		} catch (Exception e) {
			Log.d(TAG,
					"Error while preparing interstitial add. Reason: "
							+ e.getMessage());
		}
	}

	public static void displayInterstitialAd() {
		try {
			// Shows the ad only when prepare has run and loading has finished. Otherwise it just
			// logs, and any exception from show is swallowed.
			if (interstitialAdd != null && interstitialAdd.isLoaded()) {
				interstitialAdd.show();
			} else {
				Log.d("UTILITY", "interstitial loaded: " + interstitialAdd);
			}
		} catch (Exception e) {

		}
	}

	public static void displayFooterAdd(Activity appActivity, View footer) {
	}

}
