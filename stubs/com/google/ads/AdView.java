/*
 * Stand-in for the ad service's banner view, compiled into the app so that its layouts inflate
 * without the ad SDK. It is an empty view that loads no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// no ad service here: nothing is loaded
	}
}
