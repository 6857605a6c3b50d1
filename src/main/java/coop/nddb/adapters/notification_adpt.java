/*
 * Shows each notification map in one row view: the title, description and date go into their text
 * views, and the title is bold only while the map's isread value is exactly the string "0".
 */
package coop.nddb.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import coop.nddb.inaph.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists push notifications (maps with title, description, date, isread); an unread one shows in bold.
 */
public class notification_adpt extends ArrayAdapter<HashMap<String, String>> {

	public notification_adpt(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, 0, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> data = getItem(position);
		// A recycled row is used as it is, because every text and the title's typeface are set
		// again below, so nothing from its earlier item stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.component_notification, parent, false);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tvNotificationTitle);
		tvTitle.setText(data.get("title"));
		// An isread of "1", any other value or null gives a normal title.
		tvTitle.setTypeface(null, "0".equals(data.get("isread")) ? Typeface.BOLD : Typeface.NORMAL);
		((TextView) convertView.findViewById(R.id.tvNotificationDescription)).setText(data.get("description"));
		((TextView) convertView.findViewById(R.id.tvNotificationDate)).setText(data.get("date"));
		return convertView;
	}
}
