/*
 * Feeds a list view with owner search results: each row shows the owner name and association
 * number from the OwnerSearchDTO at that position. The row count comes from the list given at
 * construction. getView requires the context to be a coop.nddb.base.Activity, because it casts the
 * context to reach its layout inflater.
 */
package coop.nddb.rbp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.database.dto.OwnerSearchDTO;
import coop.nddb.inaph.R;

import java.util.ArrayList;

public class OwnerSearchAdapter extends BaseAdapter {

	Context mContext;
	private ArrayList<OwnerSearchDTO> arlstOwnerSearch;
	TextView tvFAN, tvOwnerName;
	private String strFAN;

	public OwnerSearchAdapter(Context context,
			ArrayList<OwnerSearchDTO> dairyRuleList) {
		// The list is kept by reference, and both the count and each row read from it directly.
		this.arlstOwnerSearch = dairyRuleList;
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get a reference to LayoutInflater

		LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();

		// A new row view is inflated on every call; passing false stops the inflater from
		// attaching it to parent, because the list view adds the row itself.
		View rowView = mInflater.inflate(
				R.layout.component_owner_search_list_view, parent, false);
		// Get references to the widgets within the main layout
		tvOwnerName = (TextView) rowView.findViewById(R.id.tvOwnerName);
		tvFAN = (TextView) rowView.findViewById(R.id.tvFAN);
		strFAN = arlstOwnerSearch.get(position).getFarmerAssociationNumber();

		// A missing or "-" association number is shown as blank
		if (arlstOwnerSearch.get(position).getFarmerAssociationNumber() == null
				|| arlstOwnerSearch.get(position)
						.getFarmerAssociationNumber().equals("-")) {
			tvFAN.setText("");
		} else {
			tvFAN.setText(strFAN);
		}

		tvOwnerName.setText(arlstOwnerSearch.get(position).getOwnerName());

		return rowView;
	}

	@Override
	public int getCount() {
		return arlstOwnerSearch.size();
	}

	@Override
	public Object getItem(int position) {
		arlstOwnerSearch.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

}
