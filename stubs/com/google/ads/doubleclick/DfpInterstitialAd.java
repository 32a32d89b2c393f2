/*
 * Stand-in for the ad service's full-screen ad, compiled into the app so that its screens run
 * without the ad SDK. It never loads an ad, so it is never ready and shows nothing.
 */
package com.google.ads.doubleclick;

import android.app.Activity;

import com.google.ads.AdRequest;

public class DfpInterstitialAd {

	public DfpInterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// no ad service here: nothing is loaded
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
		// never ready, so there is nothing to show
	}
}
