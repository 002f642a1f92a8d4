/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only what Cam_View calls. */
package com.facebook.ads;

/**
 * Carries no error code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
