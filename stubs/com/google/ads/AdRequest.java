// Stand-in for AdMob's AdRequest (com.google.ads): with no ad network, every request fills, so no error occurs.
package com.google.ads;

public class AdRequest {
	/**
	 * No values here, unlike AdMob's ErrorCode.
	 */
	public enum ErrorCode {
	}
}
