/*
 * Keeps camera, surface, bitmap and path state in static fields any class can reach, and opens the
 * default camera or probes whether it can be opened.
 */
package apps.fortuneappsdev.binocularswithzoomandflash.adapter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class Constants {

	public static Camera mCamera;
	public static int bgResId;
	public static String storePath;
	public static Bitmap bitmap;
	public static Camera.Parameters paramsOn, mParameters;
	public static SurfaceHolder mHolder;
	
	public static void getCamera() {
		mCamera = Camera.open();
	}

	public static boolean isCameraInUse() {
		// This local shadows the static field, so probing leaves mCamera untouched.
		Camera mCamera = null;
		boolean resp = false;
		try {
			mCamera = Camera.open();
		} catch (RuntimeException ex) {
			// A failed open is taken to mean the camera is busy.
			resp = true;
		} finally {
			if (mCamera != null)
				mCamera.release();
		}
		return resp;
	}

}
