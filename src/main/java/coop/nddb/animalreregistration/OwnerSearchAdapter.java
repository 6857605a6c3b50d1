/*
 * Feeds owner search results to a list view, one row per OwnerSearchDTO showing the owner's name
 * and farmer association number. The context passed in must be the app's base Activity, because
 * getView casts it to obtain a layout inflater.
 */
package coop.nddb.animalreregistration;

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

/**
 * <code>OwnerSearchAdapter</code> class is used to customize the list view to show owner search output.
 */
public class OwnerSearchAdapter extends BaseAdapter {

	/**
	 * Holds only the number of the row built most recently, as do the two TextView fields below.
	 */
	private String strFAN;
	TextView tvOwnerName, tvFAN;
	Context mContext;
	private ArrayList<OwnerSearchDTO> arlstOwnerSearch = null;

	public OwnerSearchAdapter(Context context, ArrayList<OwnerSearchDTO> arlstOwnerSearch) {
		this.arlstOwnerSearch = arlstOwnerSearch;
		mContext = context;
	}

	@Override
	public View getView(int position,
			View convertView, ViewGroup parent) {
		// Throws ClassCastException when the context is not a coop.nddb.base.Activity.
		Activity activity = (Activity) mContext;
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on each call; the convertView passed in is not reused.
		convertView = inflater.inflate(R.layout.component_owner_search_list_view, parent, false);
		tvOwnerName = (TextView) convertView.findViewById(R.id.tvOwnerName);
		tvFAN = (TextView) convertView.findViewById(R.id.tvFAN);
		strFAN = arlstOwnerSearch.get(position).getFarmerAssociationNumber();
		// The number is shown only when present and not "-": a value of "-" or null leaves the
		// cell blank, while "A12" is shown as is.
		if(arlstOwnerSearch.get(position).getFarmerAssociationNumber() != null && !arlstOwnerSearch.get(position).getFarmerAssociationNumber().equals("-")){
			tvFAN.setText(strFAN);
		}else{
			tvFAN.setText("");
		}
		tvOwnerName.setText(arlstOwnerSearch.get(position).getOwnerName());
		return convertView;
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
		// The row position serves as its id.
		return position;
	}
}
