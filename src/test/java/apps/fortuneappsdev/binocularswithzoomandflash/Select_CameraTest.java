/*
 * The test clicks bg_5 and follows its position, 4, through the saved preference and the intent
 * extra to the overlay Cam_View shows, double_lens_bg_2.
 */
package apps.fortuneappsdev.binocularswithzoomandflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apps.fortuneappsdev.binocularswithzoomandflash.adapter.Constants;

/** Starts the app as the launcher does: choosing an overlay opens the camera screen with it. */
@RunWith(RobolectricTestRunner.class)
public class Select_CameraTest {

	@Test
	public void choosingAnOverlayOpensTheCameraWithIt() {
		Select_Camera select = Robolectric.setupActivity(Select_Camera.class);
		select.findViewById(R.id.bg_5).performClick();

		// No overlay index is 11, so reading 4 shows that the click stored it.
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(select).getInt("bgno", 11));
		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals(Cam_View.class.getName(), next.getComponent().getClassName());
		// Likewise, -1 is no index, so 4 must come from the launcher.
		assertEquals(4, next.getIntExtra("surfaceView", -1));

		// Built from the exact intent the launcher sent, while the saved preference also holds 4,
		// so both sources agree.
		Cam_View cam = Robolectric.buildActivity(Cam_View.class, next).setup().get();
		// Setup opened a camera and stored it in the shared field.
		assertNotNull(Constants.mCamera);
		assertEquals(R.drawable.double_lens_bg_2,
				shadowOf(cam.findViewById(R.id.bg_image).getBackground()).getCreatedFromResId());
	}
}
