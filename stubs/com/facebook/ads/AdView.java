/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only what Cam_View calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** No ad network is reachable here, so every load reports an error to the listener. */
public class AdView extends View implements Ad {

	private AdListener listener;

	/**
	 * Ignores the placement id and size, which the SDK sends with each request.
	 */
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onError(this, new AdError());
		}
	}

	public void destroy() {
	}
}
