/*
 * Stand-in for the ad service's request class, compiled into the app so that its screens run
 * without the ad SDK. No ad is ever fetched: it only keeps the keywords it is given.
 */
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {

	private final Set<String> keywords = new LinkedHashSet<String>();

	public AdRequest addKeyword(String keyword) {
		keywords.add(keyword);
		return this;
	}
}
