package fr.zenvovia.pau;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.androidquery.AQuery;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose image values are URLs, loaded into their ImageView by AQuery.
 */
public class SimpleAdapterImage extends SimpleAdapter {

	public SimpleAdapterImage(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		new AQuery(v.getContext()).id(v).image(value, true, true);
	}
}
