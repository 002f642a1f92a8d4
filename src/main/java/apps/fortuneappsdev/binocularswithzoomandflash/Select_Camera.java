/*
 * onCreate makes the activity itself the listener of every id in bg_ids. onClick maps the clicked
 * view back to its position in that array, so the order of the array alone decides which overlay
 * each picture opens.
 */
package apps.fortuneappsdev.binocularswithzoomandflash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

/**
 * The launcher: shows the six overlays. The chosen one's index into Cam_View's bg_arr is saved
 * as "bgno" and handed to Cam_View as the extra "surfaceView".
 */
public class Select_Camera extends Activity implements View.OnClickListener {

	/* In the order of Cam_View's bg_arr */
	int[] bg_ids = new int[] { R.id.bg_1, R.id.bg_2, R.id.bg_3, R.id.bg_4,
			R.id.bg_5, R.id.bg_6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_camera);

		for (int id : bg_ids) {
			((ImageView) findViewById(id)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < bg_ids.length; i++) {
			if (bg_ids[i] == v.getId()) {
				// commit writes at once, so the value is stored before Cam_View starts. For
				// example, a click on bg_5 stores 4.
				PreferenceManager.getDefaultSharedPreferences(this).edit()
						.putInt("bgno", i).commit();
				Intent in = new Intent(this, Cam_View.class);
				in.putExtra("surfaceView", i);
				startActivity(in);
			}
		}
	}
}
