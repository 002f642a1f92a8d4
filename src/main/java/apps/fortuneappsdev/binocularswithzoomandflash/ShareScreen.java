/*
 * onCreate only shows the two shared values, which must be set before this screen starts, as
 * Cam_View sets them. onClick rebuilds the combined image in memory, so the saved file does not
 * depend on the views. The file is written before anything else, and a failed write returns before
 * storePath or the chooser is touched.
 */
package apps.fortuneappsdev.binocularswithzoomandflash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import apps.fortuneappsdev.binocularswithzoomandflash.adapter.Constants;

/**
 * Shows the photo from Constants.bitmap under the overlay whose resource id is Constants.bgResId.
 * Share writes that picture to a .jpg file, keeps its path in Constants.storePath and offers it.
 */
public class ShareScreen extends Activity implements View.OnClickListener {

	ImageView photo, overlay, share_button;

	/**
	 * Appended to the current time in milliseconds to name each file, so shares made in different
	 * milliseconds get different files.
	 */
	String FILE_FORMATE = ".jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_screen);

		photo = (ImageView) findViewById(R.id.photo);
		overlay = (ImageView) findViewById(R.id.overlay);
		share_button = (ImageView) findViewById(R.id.share_button);

		photo.setImageBitmap(Constants.bitmap);
		overlay.setImageResource(Constants.bgResId);
		share_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		/* The overlay is drawn over the photo, as the screen shows them */
		Bitmap picture = Constants.bitmap.copy(Bitmap.Config.ARGB_8888, true);
		// The mutable copy above is needed because a Canvas draws only on a mutable bitmap, and it
		// keeps Constants.bitmap, still shown in photo, free of the overlay.
		Drawable bg = getResources().getDrawable(Constants.bgResId);
		// Bounds equal to the picture stretch the overlay over the whole photo, whatever the
		// overlay's own size.
		bg.setBounds(0, 0, picture.getWidth(), picture.getHeight());
		bg.draw(new Canvas(picture));

		File image = new File(Environment.getExternalStorageDirectory(),
				System.currentTimeMillis() + FILE_FORMATE);
		try {
			FileOutputStream out = new FileOutputStream(image);
			// Quality 100 is the highest JPEG setting.
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Error occured while saving picture. Please retry.",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Set only after a successful write, so a failed share leaves the previous path in place.
		Constants.storePath = image.getAbsolutePath();

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// Uri.fromFile gives a file: URI to the absolute path just written.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		startActivity(Intent.createChooser(share, "Share picture via"));
	}
}
