/*
 * Runs a full-screen camera viewfinder framed by a chosen lens background, with stepped zoom, a
 * torch toggle, photo capture and a rate, share and feedback menu. The camera lives in the shared
 * Constants holder rather than in this activity. onResume opens it and hands it to the Preview
 * surface. onPause and back navigation turn the torch off and release it, so each resume after a
 * pause opens it again. A capture decodes the JPEG, stores the bitmap and the background resource
 * in Constants and passes control to ShareScreen.
 */
package apps.fortuneappsdev.binocularswithzoomandflash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.binocularswithzoomandflash.adapter.Constants;
import apps.fortuneappsdev.binocularswithzoomandflash.adapter.ListAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * Acts as click listener for its own buttons and as item listener for the menu list, so one
 * onClick switch and one onItemClick serve all of them.
 */
@SuppressLint("SimpleDateFormat")
public class Cam_View extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Wraps the SurfaceView and receives the camera through setCamera each time one is opened.
	 */
	Preview preview;
	public static FrameLayout camerapreview;
	
	ImageView capture, camera_image, zoomout, zoomin, bgimg,
			back_button, flash, more_app_button;

	/**
	 * Set when a capture starts and cleared by a capture exception or by back(), so repeated taps
	 * start only one picture.
	 */
	boolean check = false;
	/**
	 * Tracks whether the torch is on; flashOn and flashOff test it, so each one acts only when the
	 * state really changes.
	 */
	boolean check_flash = false;

	/**
	 * Index into bg_arr, so it must lie in 0..5 or the background lookup and the picture callback
	 * throw.
	 */
	int bgNo;

	int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0;

	File sdCardDirectory, image;

	Bitmap mybmp = null, bitmap = null;
	String path1;


	ImageView img_cancel_popup;
	ListView menu_listview;

	String FILE_FORMATE = ".jpg";
	
	boolean previewRunning;
	
	/* Array of background images*/
	int[] bg_arr = new int[] { R.drawable.single_lens_bg_1,
			R.drawable.single_lens_bg_2, R.drawable.single_lens_bg_3,
			R.drawable.double_lens_bg_1, R.drawable.double_lens_bg_2,
			R.drawable.double_lens_bg_3 };

	/* Strings for list items */
	String rate = "Rate Us", moreapps = "More Apps", share = "Share",
	feedback = "Feedback";

	/**
	 * Holds the same String objects as the fields above, which lets onItemClick match a tapped row
	 * with ==; its order must match imageId.
	 */
	String[] web = { rate, moreapps, share, feedback };

	Integer[] imageId = { R.drawable.menu_rate, R.drawable.menu_more_apps,
			R.drawable.menu_share, R.drawable.menu_feedback };

	String path = null;
	
	boolean pause=false;
	
	/**
	 * Banner container shared by both ad paths; each path clears it before adding its own view.
	 */
	private RelativeLayout footer;
	 private com.facebook.ads.AdView fbadView;
	 private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.camview);
		
		preview = new Preview(this, (SurfaceView) findViewById(R.id.surfaceView));
		// The FrameLayout is kept static so other classes can reach the preview container while
		// this activity lives; onDestroy clears it.
		camerapreview=(FrameLayout)findViewById(R.id.camerapreview);
		camerapreview.addView(preview);

		camera_image = (ImageView) findViewById(R.id.camera_image);
		zoomin = (ImageView) findViewById(R.id.zoomin);
		zoomout = (ImageView) findViewById(R.id.zoomout);

		back_button = (ImageView) findViewById(R.id.back_button);
		capture = (ImageView) findViewById(R.id.capture);
		more_app_button = (ImageView) findViewById(R.id.more_app_button);
		flash = (ImageView) findViewById(R.id.flash_button);
		bgimg = (ImageView) findViewById(R.id.bg_image);

		capture.setOnClickListener(this);
		zoomin.setOnClickListener(this);
		zoomout.setOnClickListener(this);
		back_button.setOnClickListener(this);
		more_app_button.setOnClickListener(this);
		flash.setOnClickListener(this);

		// The extra must be present, since getExtras() returns null when an intent carries none; a
		// stored preference can still replace its value below.
		bgNo = getIntent().getExtras().getInt("surfaceView");

		/* Applying same background image as of Select*/
		int getBGno = PreferenceManager.getDefaultSharedPreferences(Cam_View.this).getInt("bgno", 11);
		// 11 is the default meaning nothing is stored. For example, a stored 3 wins over the extra
		// and shows double_lens_bg_1, while with no stored value the extra's index is kept.
		if (getBGno != 11) {
			bgNo = getBGno; 
		}
		
		bgimg.setBackgroundResource(bg_arr[bgNo]);

		footer= (RelativeLayout) findViewById(R.id.banner);
		
		
		fbadView = new com.facebook.ads.AdView(
				this,"YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);

		// Clears the footer before the asynchronous load, so only the ad that finally loads shows
		// there.
		footer.removeAllViews();
		fbadView.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {

				// A failed load switches to an AdMob banner, which replaces whatever the footer
				// holds.
				showAdmobAdvertisement();
			}

			@Override
			public void onAdLoaded(Ad ad) {

				// The banner view is attached only once it has content, so a failed load leaves no
				// empty frame.
				footer.addView(fbadView);

			}

			@Override
			public void onAdClicked(Ad arg0) {

			}
		});
		fbadView.loadAd();
	}

	/**
	 * Builds a smart banner with the ad unit from resources, puts it in the footer and starts
	 * loading. Setting adView here is what lets onResume, onPause and onDestroy pass lifecycle
	 * calls on to it.
	 */
	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob" );
		adView = new AdView(this);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));

		footer.removeAllViews();
		footer.addView(adView);

		AdRequest request = new AdRequest.Builder().build();

		adView.loadAd(request);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back_button:

			onBackPressed();
			break;

		case R.id.more_app_button:

			moreOption();

			break;

		case R.id.zoomin:

			onIn();
			break;

		case R.id.zoomout:

			onOut();
			break;

		case R.id.capture:

			// While a capture is in flight, further taps do nothing; if the shared camera is
			// missing, the user gets a toast instead.
			if (!check) {
				if(Constants.mCamera!=null){
				check = true;
				// The icon is swapped before the call, so the catch below can restore it if the
				// call fails.
				capture.setImageResource(R.drawable.share_hover_effect);
				
				try {
					takeFocusedPicture();
				} catch (Exception e) {
					check = false;
					capture.setImageResource(R.drawable.capture_hover_effect);
					Toast.makeText(this, "Error occured while taking picture. Please retry.", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(this,
							"Camera is already in use at the moment!",
							Toast.LENGTH_SHORT).show();
				}
		}

			break;

		case R.id.flash_button:
			flashMode();

			break;

		default:
		}
	}

	/**
	 * Opens the default camera into the shared field and returns it; if opening throws, the
	 * message is shown in a dialog and null comes back.
	 */
	private Camera getCameraInstance() {
		try
		{
			Constants.mCamera = Camera.open();	
			return Constants.mCamera;
		}
		catch(Exception e){
			alertCameraServiceFailed(e.getMessage());
		}
		return null;
	}
	
	
	Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback()
	{

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			try {

					camera.takePicture(mShutterCallback, null, jpegCallback);
				}
			catch(Exception ex){
			
			}

		
		}
		
	};

	Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() 
	{
		 
	    @Override
		public void onShutter() {
	      }
	  };
	  
	  Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		  
		    @Override
			public void onPictureTaken(byte[] data, Camera camera) {
		    
		    	BitmapFactory.Options options=new BitmapFactory.Options();
		        // Subsamples the decode so a full-resolution JPEG becomes a bitmap several times
		        // smaller on each side, which keeps memory use low.
		        options.inSampleSize = 5;
		    	options.inPurgeable = true;
		    	 options.inInputShareable = true;

		        
		       Bitmap realImage =  BitmapFactory.decodeByteArray(data, 0, data.length,options);
		    	// A null bitmap means the bytes could not be decoded; the camera is released and
		    	// the shared field nulled, so a later onResume opens a new one.
		    	if(realImage==null){
		    		Toast.makeText(getApplicationContext(), "Error occured while taking picture. Please retry.", Toast.LENGTH_SHORT).show();
		    		Constants.mCamera.release();
		    		Constants.mCamera = null;
		    	}else{
		        // Hands the picture and the current background to ShareScreen through static
		        // fields of Constants, then finishes so the viewfinder does not stay behind it.
		        Constants.bitmap= realImage;
		        Constants.bgResId = bg_arr[bgNo];
				startActivity(new Intent(Cam_View.this, ShareScreen.class));
				finish();
		    	}
		    }


	};

	public void takeFocusedPicture() {

    		// Shoots straight away without an auto-focus pass; the result arrives asynchronously
    		// in jpegCallback.
    		Constants.mCamera.takePicture(mShutterCallback, null, jpegCallback);
    		
	}

	public void flashMode() {
		try {
				Constants.mParameters = Constants.mCamera.getParameters();
				// A null flash mode is taken to mean the device has no flash; otherwise the tap
				// toggles the torch based on check_flash.
				if (Constants.mParameters.getFlashMode() != null) {
					if (!check_flash) {
						flashOn();
					} else {
						flashOff();
					}
				} else {
					Toast.makeText(this, "Flashlight is not supported on your device.", Toast.LENGTH_SHORT).show();
			}
		}

		catch (Exception e) {
			Toast.makeText(this,
					"Flashlight is not supported on your device.", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();

		}
	}

	public void onIn() {
		try {
			Constants.mParameters = Constants.mCamera.getParameters();
			if (Constants.mParameters.isZoomSupported()) {
				// Zoom moves in steps of 5 and stops at the device's maximum, the last step
				// landing on it.
				if (Constants.mParameters.getZoom() < Constants.mParameters.getMaxZoom()) {
					// For example, with a maximum of 30 and a current zoom of 28, this step sets
					// min(33, 30) = 30, and the next tap shows the maximum toast.
					Constants.mParameters.setZoom(Math.min(Constants.mParameters.getZoom() + 5, Constants.mParameters.getMaxZoom()));
					// Parameters are read fresh and written back on each tap, so the change
					// applies to the running preview.
					Constants.mCamera.setParameters(Constants.mParameters);
				} else {
					Toast.makeText(this,
							"Max. supported zoom reached on your device.",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			// Any failure here, including a null shared camera, is reported as missing zoom
			// support.
			Toast.makeText(this,
					"Zooming is not supported for your device.",
					Toast.LENGTH_SHORT).show();

		}
	}

	public void onOut() {
		try {
			Constants.mParameters = Constants.mCamera.getParameters();
			if (Constants.mParameters.isZoomSupported()) {
				// Mirrors onIn: the last step down lands on 0 and stops there.
				if (Constants.mParameters.getZoom() > 0) {

					// Example: at 3 this computes max(-2, 0) = 0.
					Constants.mParameters.setZoom(Math.max(Constants.mParameters.getZoom() - 5, 0));
					Constants.mCamera.setParameters(Constants.mParameters);
				} else {
					Toast.makeText(this,
							"Min. supported zoom reached on your device.",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(this,
					"Zooming is not supported for your device.",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void moreOption() {

		// Builds the menu as a translucent dialog without a title, which an outside touch does not
		// close; the cancel image dismisses it.
		final Dialog d = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		d.setCanceledOnTouchOutside(false);
		d.setContentView(R.layout.menu_round);

		TextView txt_menu_header;

		txt_menu_header = (TextView) d.findViewById(R.id.txt_menu_header);

		// The header font is loaded from assets, using a file name stored as a string resource.
		Typeface menu_tf = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.menu_font));
		txt_menu_header.setTypeface(menu_tf);

		menu_listview = (ListView) d.findViewById(R.id.menu_listview);
		menu_listview.setSelector(getResources().getDrawable(
				R.drawable.list_round));
		menu_listview.setOnItemClickListener(this);
		img_cancel_popup = (ImageView) d.findViewById(R.id.img_cancel_popup);

		img_cancel_popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});

		adapter();
		
		d.show();
	}

	/**
	 * Binds the web titles and imageId icons to the dialog's list; menu_listview must already be
	 * set by moreOption, which is the only caller.
	 */
	private void adapter() {
		ListAdapter adapter = new ListAdapter(getApplicationContext(),
				R.layout.menu_round, web, imageId);
		menu_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		menu_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// == compares references, and this works because web was built from these very fields.
		if (web[position] == share) {

			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("text/plain");
			in.putExtra(android.content.Intent.EXTRA_TEXT,
					"Take a look at \""
							+ getResources().getString(R.string.app_name)
							+ "\"\n\nhttp://play.google.com/store/apps/details?id="
							+ getPackageName());
			startActivity(Intent.createChooser(in,
					"Share \""
							+ getResources().getString(R.string.app_name)
							+ "\" via"));

		} else if (web[position] == rate) {

			// Tries the store app's market URI first and falls back to the web page when no
			// activity can handle it.
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ getPackageName())));
			}

			catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}

		} else if (web[position] == feedback) {

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { getResources().getString(R.string.email) });
			i.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name));
			i.putExtra(android.content.Intent.EXTRA_TEXT, "");

			try {

				startActivity(Intent.createChooser(i, getResources().getString(
						R.string.send_mail)));

			} catch (android.content.ActivityNotFoundException ex) {

				Toast.makeText(this,
						getResources().getString(R.string.send_mail_fail),
						Toast.LENGTH_SHORT).show();

			}

		} else if (web[position] == moreapps) {

			// Here any exception, not only a missing activity, triggers the web fallback.
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:\"Sample Studio\"")));
			} catch (Exception e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio")));
			}
		}
	}
	
		/**
		 * After the normal back handling, turns the torch off, releases the camera, starts
		 * Select_Camera explicitly and finishes this activity.
		 */
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// flashOff must run before back(), because it reads and writes parameters on the
			// shared camera, which back() releases and nulls.
			flashOff();
			back();
			Intent iback = new Intent(this, Select_Camera.class);
			startActivity(iback);
			finish();
		}
		 
		/**
		 * Stops the preview and releases the shared camera if one is open. It then restores the
		 * zoom buttons and clears the capture flag, so the next capture tap is accepted.
		 */
		private void back() { 
			if (Constants.mCamera != null) {
				Constants.mCamera.stopPreview();
				Constants.mCamera.release();
				Constants.mCamera = null;
			}
			
		 	zoomin.setVisibility(View.VISIBLE);
			zoomout.setVisibility(View.VISIBLE);
			check=false;
		}
	 
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    		
	    	  if (adView != null) {
	  	        adView.resume();
	  	        Log.i("Admob", "Resumed" );
	  	    }
	    	flash.setImageResource(R.drawable.flash); 
	    	
	    	// When Constants reports the camera as busy, the dialog's OK button finishes this
	    	// activity instead of opening the camera.
	    	if(Constants.isCameraInUse()){
	    		AlertDialog alert = new AlertDialog.Builder(this).create();
				alert.setTitle("Attention!");
				alert.setMessage("Another application is using your light hardware. Please close it first or reboot your device.");
				alert.setButton("OK",
						new DialogInterface.OnClickListener()

						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Cam_View.this.finish();
							}
						});
				alert.show();
	    	}else{
	    // The camera is opened only when the shared field is empty, as it is after onPause
	    // released it; the new instance then feeds the preview.
	    if(Constants.mCamera==null){
	    Constants.getCamera();
 		preview.setCamera(Constants.mCamera);
		// When the camera reports an error, it is released and reopened into the same shared
		// field, shown in the preview and given this callback again.
		Constants.mCamera.setErrorCallback(new Camera.ErrorCallback() {

			@Override
			public void onError(int error, android.hardware.Camera mcamera) {
				Constants.mCamera.release();
				Constants.mCamera= Camera.open(); 
				preview.setCamera(Constants.mCamera);
				Constants.mCamera.setErrorCallback(this);
				Log.d("Camera died", "error camera");

			}
		});
	    }
	    	}
		}
	   
	    
	    @Override
		public void onPause(){
	    	if (adView != null) {
	    		 adView.pause();
	    		 Log.i("Admob", "Paused" );
	    		}
	    	super.onPause();
	    	 // The torch is turned off and the camera released on every pause; flashOff goes first
	    	 // because it needs the camera, and the capture icon is reset for the return.
	    	 flashOff();
	    back();		
	    	capture.setImageResource(R.drawable.capture_hover_effect);
			more_app_button.setVisibility(View.VISIBLE);
		}

	    
	    @Override
	    public void onDestroy(){
	        // fbadView is created in onCreate, while adView exists only if the AdMob fallback ran.
	        if(fbadView != null)
	        fbadView.destroy();
	        
	        if (adView != null) {
	          adView.destroy();
	          Log.i("Admob", "Destroyed" );
	        }
	        camerapreview = null;
	        super.onDestroy();
	    }
	

	private void flashOff() {
		if (check_flash) {
			flash.setImageResource(R.drawable.flash); 
			
			// Reads the current parameters into the shared paramsOn, changes only the flash mode
			// and writes them back, so zoom and other settings carry over.
			getFlashParameter();
			Constants.paramsOn.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			setFlashParameter();
			
			check_flash = false;
			Toast.makeText(getApplicationContext(), "Flashlight turned OFF!",
					Toast.LENGTH_SHORT).show();
			
		}
	}

	private void flashOn() {
		if (!check_flash) {
			flash.setImageResource(R.drawable.flash_focus); 
			getFlashParameter();
			 // Torch mode keeps the LED lit continuously rather than firing only at capture.
			 Constants.paramsOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			 setFlashParameter();
			check_flash = true;


			Toast.makeText(getApplicationContext(), "Flashlight turned ON!",
					Toast.LENGTH_SHORT).show();
		}
	}

	
	
	/**
	 * This pair must wrap any change to paramsOn, get before set, and both need a non-null shared
	 * camera.
	 */
	void getFlashParameter(){
		Constants.paramsOn = Constants.mCamera.getParameters();
	}
	
	void setFlashParameter(){
		Constants.mCamera.setParameters(Constants.paramsOn);
	}
	
	
	
    /**
     * Shows the error message followed by a fixed hint in a light device-default dialog whose OK
     * button only dismisses it.
     */
    private void alertCameraServiceFailed(String message){
    	AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, 
    		    android.R.style.Theme_DeviceDefault_Light_Dialog));
    		builder.setTitle("Attention!")
    			   .setMessage(message+"."+"Another application is using your camera hardware. Please close it first or reboot your device.")
    			   .setPositiveButton("OK", 
    					              new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
    		AlertDialog dialog = builder.create();
    		dialog.show();
    }
}
