/*
 * Before each test, the shared camera is cleared and a fresh Cam_View is run through setup with
 * overlay index 1, so Constants.mCamera then holds whatever camera the activity opened. Tests work
 * the screen by clicking views and read the results from Robolectric shadows: the camera's
 * parameters, the latest toast or dialog, and started activities. The static Constants fields
 * carry the picture and overlay from Cam_View to ShareScreen, which is why the share test builds
 * ShareScreen right after takePicture.
 */
package apps.fortuneappsdev.binocularswithzoomandflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apps.fortuneappsdev.binocularswithzoomandflash.adapter.Constants;

/** Cam_View started with the intent the launcher sends for the second overlay. */
@RunWith(RobolectricTestRunner.class)
public class Cam_ViewTest {

	/** A camera that another application holds: every open fails. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	Application app = RuntimeEnvironment.getApplication();
	ActivityController<Cam_View> controller;
	Cam_View cam;

	@Before
	public void start() {
		// Decoding fails on bytes that are no image, as on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Cleared first so the field holds only the camera this activity opens, not one left in
		// the static field by an earlier test.
		Constants.mCamera = null;
		// setup runs create, start, resume and the rest of the launch; extra 1 is the launcher's
		// second overlay.
		controller = Robolectric.buildActivity(Cam_View.class,
				new Intent(app, Cam_View.class).putExtra("surfaceView", 1)).setup();
		cam = controller.get();
	}

	void click(int id) {
		cam.findViewById(id).performClick();
	}

	Camera.Parameters parameters() {
		return Constants.mCamera.getParameters();
	}

	static int resourceOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void cameraPreviewRunsUnderTheOverlayUntilPause() {
		Camera camera = Constants.mCamera;
		SurfaceView surface = (SurfaceView) cam.findViewById(R.id.surfaceView);
		// Calls each callback on the surface's holder with surfaceCreated, as a device does when
		// the surface appears, so Preview, registered there, starts the preview.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// Overlay index 1 selects single_lens_bg_2.
		assertEquals(R.drawable.single_lens_bg_2, resourceOf(cam.findViewById(R.id.bg_image).getBackground()));
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(surface.getHolder(), shadowOf(camera).getPreviewDisplay());

		// The reference kept above is needed here, because pausing must both release the camera
		// and clear the shared field.
		controller.pause();
		assertNull(Constants.mCamera);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void savedOverlayWinsOverTheExtra() {
		// Saved index 5 beats extra 1: the screen shows double_lens_bg_3 rather than index 1's
		// single_lens_bg_2.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("bgno", 5).commit();
		// Cleared again so the second activity starts as setUp's did, with no camera in the shared
		// field.
		Constants.mCamera = null;
		Cam_View other = Robolectric.buildActivity(Cam_View.class,
				new Intent(app, Cam_View.class).putExtra("surfaceView", 1)).setup().get();
		assertEquals(R.drawable.double_lens_bg_3, resourceOf(other.findViewById(R.id.bg_image).getBackground()));
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void cameraHeldElsewhereShowsTheAlertAndNothingElseTouchesIt() {
		// The open failed during setup, so no camera was stored.
		assertNull(Constants.mCamera);
		// With no camera, capture and zoom only toast and touch nothing else.
		click(R.id.capture);
		assertEquals("Camera is already in use at the moment!", toast());
		click(R.id.zoomin);
		assertEquals("Zooming is not supported for your device.", toast());

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention!", shadowOf(alert).getTitle());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a handler message, so the main looper is
		// idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cam.isFinishing());
	}

	@Test
	public void zoomStepsByFiveBetweenZeroAndForty() {
		// The shadow's parameters start without zoom support, so this press changes nothing and
		// shows no toast at all.
		click(R.id.zoomin);
		assertEquals(0, parameters().getZoom());
		assertNull(toast());

		// The shadow camera hands out one shared Parameters object, so these settings reach what
		// Cam_View reads. At step 5 with a maximum of 40, eight presses go 5, 10, … 40, and a
		// ninth press stays at 40 and toasts.
		parameters().set("zoom-supported", "true");
		parameters().set("max-zoom", "40");
		for (int i = 0; i < 8; i++) {
			click(R.id.zoomin);
		}
		assertEquals(40, parameters().getZoom());
		click(R.id.zoomin);
		assertEquals(40, parameters().getZoom());
		assertEquals("Max. supported zoom reached on your device.", toast());

		// Eight presses walk 40 back down to 0; a ninth stays at 0 with the minimum toast.
		for (int i = 0; i < 8; i++) {
			click(R.id.zoomout);
		}
		assertEquals(0, parameters().getZoom());
		click(R.id.zoomout);
		assertEquals(0, parameters().getZoom());
		assertEquals("Min. supported zoom reached on your device.", toast());
	}

	@Test
	public void flashButtonTurnsTheTorchOnAndOff() {
		ImageView flash = (ImageView) cam.findViewById(R.id.flash_button);
		// The first press sets torch mode and swaps the image; the second restores off and the
		// plain image.
		click(R.id.flash_button);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters().getFlashMode());
		assertEquals(R.drawable.flash_focus, resourceOf(flash.getDrawable()));
		assertEquals("Flashlight turned ON!", toast());

		click(R.id.flash_button);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters().getFlashMode());
		assertEquals(R.drawable.flash, resourceOf(flash.getDrawable()));
		assertEquals("Flashlight turned OFF!", toast());
	}

	@Test
	public void cameraWithoutFlashSaysSo() {
		// With no arguments the supported list is empty, so the press leaves the flash mode unset.
		shadowOf(parameters()).setSupportedFlashModes();
		click(R.id.flash_button);
		assertNull(parameters().getFlashMode());
		assertEquals("Flashlight is not supported on your device.", toast());
	}

	@Test
	public void undecodablePictureGivesTheErrorToast() {
		Camera camera = Constants.mCamera;
		// Under setUp's setting, the capture's data does not decode as an image, so Cam_View
		// toasts, releases and clears the camera, and starts no screen.
		click(R.id.capture);
		assertEquals("Error occured while taking picture. Please retry.", toast());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(Constants.mCamera);
		assertNull(shadowOf(cam).getNextStartedActivity());
	}

	/** Hands the camera's jpeg callback a real JPEG, as a device does after a capture. */
	Intent takePicture() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Any real JPEG passes the strict decoding; a small 64 by 48 image keeps it quick.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// Called directly instead of through takePicture, so the test decides which bytes arrive.
		cam.jpegCallback.onPictureTaken(jpeg.toByteArray(), Constants.mCamera);
		return shadowOf(cam).getNextStartedActivity();
	}

	@Test
	public void pictureGoesToTheShareScreenWithItsOverlay() {
		// The decoded picture and the overlay id land in Constants, and Cam_View finishes as it
		// starts ShareScreen.
		Intent next = takePicture();
		assertNotNull(Constants.bitmap);
		assertEquals(R.drawable.single_lens_bg_2, Constants.bgResId);
		assertEquals(ShareScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(cam.isFinishing());
	}

	@Test
	public void shareScreenSharesThePictureAsAJpegFile() {
		// The intent only names ShareScreen; the picture itself comes from the Constants fields
		// that takePicture set.
		ShareScreen share = Robolectric.buildActivity(ShareScreen.class, takePicture()).setup().get();
		ImageView photo = (ImageView) share.findViewById(R.id.photo);
		assertSame(Constants.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		assertEquals(Constants.bgResId, resourceOf(((ImageView) share.findViewById(R.id.overlay)).getDrawable()));

		share.findViewById(R.id.share_button).performClick();
		File image = new File(Constants.storePath);
		assertTrue(image.getName().endsWith(".jpg"));
		// Decoding the saved file back shows that a real JPEG was written at the stored path.
		assertNotNull(BitmapFactory.decodeFile(image.getPath()));
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	Dialog openMenu() {
		// more_app_button shows the menu, taken here as the latest dialog.
		click(R.id.more_app_button);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void menuShowsItsRowsAndCloses() {
		Dialog menu = openMenu();
		assertTrue(menu.isShowing());
		TextView header = (TextView) menu.findViewById(R.id.txt_menu_header);
		assertEquals(app.getString(R.string.menu_font),
				shadowOf(header.getTypeface()).getFontDescription().getFamilyName());
		ListView list = (ListView) menu.findViewById(R.id.menu_listview);
		assertEquals(4, list.getAdapter().getCount());
		// Built through ListAdapter.getView with no recycled row, so the row is freshly inflated.
		android.view.View row = list.getAdapter().getView(3, null, list);
		assertEquals("Feedback", ((TextView) row.findViewById(R.id.txt)).getText().toString());
		assertEquals(R.drawable.menu_feedback, resourceOf(((ImageView) row.findViewById(R.id.img)).getDrawable()));

		menu.findViewById(R.id.img_cancel_popup).performClick();
		assertFalse(menu.isShowing());
	}

	Intent chooseInMenu(int position) {
		ListView list = (ListView) openMenu().findViewById(R.id.menu_listview);
		// Clicks by position with no row view. The started intent is read from the application's
		// shadow, which records starts from any context.
		list.performItemClick(null, position, position);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void menuRowsOpenTheStoreShareAndMail() {
		// Rows 0 and 1 open the store for this package, row 2 shares text ending in the store
		// path, and row 3 mails R.string.email; rows 2 and 3 go through choosers.
		String store = "details?id=" + app.getPackageName();
		assertEquals(Uri.parse("market://" + store), chooseInMenu(0).getData());
		assertEquals("market", chooseInMenu(1).getData().getScheme());
		Intent share = chooseInMenu(2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
		Intent mail = chooseInMenu(3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void withoutStoreOrMailAppTheMenuFallsBack() {
		// With checks on, starting an intent that no activity resolves throws, as on a device.
		// Only the web store address is made resolvable, so row 0 falls back to it and row 3 ends
		// in the send_mail_fail toast.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		assertEquals(web.getData(), chooseInMenu(0).getData());
		chooseInMenu(3);
		assertEquals(app.getString(R.string.send_mail_fail), toast());
	}

	@Test
	public void backTurnsTheTorchOffReleasesTheCameraAndReturnsToTheLauncher() {
		Camera camera = Constants.mCamera;
		// The torch is turned on first, so the check below shows that back turned it off.
		click(R.id.flash_button);
		click(R.id.back_button);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(Constants.mCamera);
		assertEquals(Select_Camera.class.getName(),
				shadowOf(cam).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cam.isFinishing());
	}

	@Test
	public void facebookErrorFallsBackToTheAdmobBanner() {
		// The Facebook stub's loadAd always reports an error, so the footer holds a single view,
		// the AdMob banner.
		RelativeLayout footer = (RelativeLayout) cam.findViewById(R.id.banner);
		assertEquals(1, footer.getChildCount());
		assertTrue(footer.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		// Runs the rest of the lifecycle with the banner in place, so pausing, resuming and
		// destroying the ad views must not fail.
		controller.pause().resume().destroy();
	}
}
