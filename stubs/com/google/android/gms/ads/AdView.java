/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only what Cam_View calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: no ad network is reachable here, so a load shows nothing. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here; the SDK's loadAd fails without a size and unit id.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
