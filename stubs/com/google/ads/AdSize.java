// Stand-in for AdMob's AdSize (com.google.ads): the banner's height in dp; a smart banner spans the screen.
package com.google.ads;

public class AdSize {
	/**
	 * Fixed at 50 dp here; AdMob's smart banner height depends on the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
