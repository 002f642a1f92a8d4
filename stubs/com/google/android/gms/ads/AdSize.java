/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only what Cam_View calls. */
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Has no width or height here, unlike the SDK's AdSize.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
