/*
 * Lists user records, each a HashMap read through the public key constants, as rows that show the
 * user ID, project and role next to a select button. Rows are recycled through a ViewHolder stored
 * as the view's tag, so the findViewById lookups run only when a row is first inflated. Pressing a
 * row's button passes that row's UserName to NewDashboard.callFun when the host activity is a
 * NewDashboard; with any other host the click does nothing.
 */
package coop.nddb.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;

import java.util.ArrayList;
import java.util.HashMap;

public class user_list_adpt extends BaseAdapter {
	Activity activity;
	/**
	 * These are the keys looked up in each row map. A missing key gives null, which the string
	 * concatenation in getView shows as the text "null", e.g. "User ID : null".
	 */
	public static final String UserName = "UserName";
	public static final String ProjectName = "ProjectName";
	public static final String RoleName = "RoleName";
	public static final String PersonnelID = "PersonnelID";
	/**
	 * The list is held by reference and not copied, so getCount and getView reflect whatever the
	 * caller later puts in it.
	 */
	public ArrayList<HashMap<String, String>> list;
	
	public user_list_adpt(Activity a,
			ArrayList<HashMap<String, String>> list, Dialog dialog) {
		activity = a;

		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must tell rows apart by position.
		return 0;
	}

	/**
	 * Caches the row's child views so that a recycled row is rebound without searching its view
	 * tree again.
	 */
	private class ViewHolder {
		TextView tvUsername;
		TextView tvProjectName;
		TextView tvRoleName;
		Button   btn_select_user;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			LayoutInflater inflater = activity.getLayoutInflater();

			if (convertView == null) {
				// The row is inflated without a parent, so the layout attributes on its root are
				// not resolved against the list.
				convertView = inflater.inflate(R.layout.user_list_layout, null);

				holder = new ViewHolder();
				
				holder.tvUsername = (TextView) convertView
						.findViewById(R.id.user_name_txt);
				
				holder.tvProjectName = (TextView) convertView
						.findViewById(R.id.tv_project_name);
				
				holder.tvRoleName = (TextView) convertView
						.findViewById(R.id.tv_role_name);
				
				holder.btn_select_user = (Button) convertView
						.findViewById(R.id.btn_select_user);
			

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// The map is final so that the click listener captures this row's record. The listener
			// is replaced each time the row is rebound, so a recycled button never keeps an
			// earlier user.
			final HashMap<String, String> map = list.get(position);

			holder.tvUsername.setText("User ID"+" : "+map.get(UserName));
			holder.tvProjectName.setText(": "+map.get(ProjectName));
			holder.tvRoleName.setText(": "+map.get(RoleName));
			holder.btn_select_user
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The instanceof check lets the adapter run under any Activity; only a
							// NewDashboard host receives the chosen user.
							if (activity instanceof NewDashboard) {
								((NewDashboard)activity).callFun(map.get(UserName));
							}
						}
					});
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
