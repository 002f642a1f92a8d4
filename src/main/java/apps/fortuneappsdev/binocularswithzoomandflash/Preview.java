/*
 * Preview stores the SurfaceView's holder in the shared Constants.mHolder and registers itself as
 * that holder's callback, so startPreview always draws into that holder. The preview starts on
 * whichever comes second, setCamera or surfaceCreated. surfaceCreated reads the camera from
 * Constants.mCamera, so a camera stored there before the surface appears still starts.
 */
package apps.fortuneappsdev.binocularswithzoomandflash;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import apps.fortuneappsdev.binocularswithzoomandflash.adapter.Constants;

/**
 * Shows the live picture of the camera handed to setCamera on the holder of the layout's
 * SurfaceView. The preview starts once both the camera and the surface are there, and stops when
 * the surface goes.
 */
public class Preview extends View implements SurfaceHolder.Callback {

	/**
	 * Only the surface callbacks set and clear this; while it is false, setCamera does nothing.
	 */
	boolean surfaceExists = false;

	public Preview(Context context, SurfaceView surfaceView) {
		super(context);
		Constants.mHolder = surfaceView.getHolder();
		Constants.mHolder.addCallback(this);
		// Older Android versions need this type for a camera preview; newer ones set it themselves
		// and ignore the call.
		Constants.mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setCamera(Camera camera) {
		if (camera != null && surfaceExists) {
			startPreview(camera);
		}
	}

	private void startPreview(Camera camera) {
		try {
			camera.setPreviewDisplay(Constants.mHolder);
			camera.startPreview();
		} catch (IOException e) {
			// A failed display is only logged: the preview stays off and is not retried until the
			// next setCamera or surfaceCreated.
			Log.e("Preview", "Preview display failed", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceExists = true;
		setCamera(Constants.mCamera);
	}

	/**
	 * A size or format change leaves the running preview as it is, neither stopped nor set up
	 * again.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceExists = false;
		// The camera may already be gone from the shared field when the surface goes, so it is
		// only stopped if still stored.
		if (Constants.mCamera != null) {
			Constants.mCamera.stopPreview();
		}
	}
}
