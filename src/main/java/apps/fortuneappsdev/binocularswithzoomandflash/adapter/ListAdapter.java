/*
 * getView reuses a recycled row when the list hands one in, and otherwise inflates list_single. It
 * then fills both of the row's views from the same position, so web and imageId must be in the
 * same order, and imageId needs at least as many entries as web.
 */
package apps.fortuneappsdev.binocularswithzoomandflash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.fortuneappsdev.binocularswithzoomandflash.R;

/**
 * The menu rows: row i shows imageId[i] beside web[i]. The layout handed in is the dialog's own,
 * so every row is inflated from list_single instead.
 */
public class ListAdapter extends ArrayAdapter<String> {

	Integer[] imageId;

	public ListAdapter(Context context, int resource, String[] web, Integer[] imageId) {
		// The resource only reaches ArrayAdapter, whose getView is overridden, so it never shapes
		// a row.
		super(context, resource, web);
		this.imageId = imageId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// With parent and attachToRoot false, the row gets the list's layout parameters
			// without being added to it; the ListView adds rows itself.
			view = LayoutInflater.from(getContext()).inflate(R.layout.list_single, parent, false);
		}
		((TextView) view.findViewById(R.id.txt)).setText(getItem(position));
		((ImageView) view.findViewById(R.id.img)).setImageResource(imageId[position]);
		return view;
	}
}
