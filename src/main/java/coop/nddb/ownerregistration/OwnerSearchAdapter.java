/*
 * Fills each row of an owner search list with one result from the list given to the constructor,
 * showing its owner name and its farmer association number. getView inflates a fresh row on every
 * call and writes both texts into it, and the row count follows the list size.
 */
package coop.nddb.ownerregistration;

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

public class OwnerSearchAdapter extends BaseAdapter{
	private ArrayList<OwnerSearchDTO> arlstOwnerSearch;
	TextView tvFAN;
	TextView tvOwnerName;
	private String strFAN;
	Context mContext;
	
	/**
	 * The context must be a coop.nddb.base.Activity, because getView casts it to get the layout
	 * inflater. The list is kept by reference, so the adapter sees any later change made to it.
	 */
	public OwnerSearchAdapter(Context context, ArrayList<OwnerSearchDTO> arlstSearch){
		arlstOwnerSearch = arlstSearch;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return arlstOwnerSearch.size();
	}

	@Override
	public Object getItem(int position) {
		OwnerSearchDTO objItem = arlstOwnerSearch.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so the first entry has id 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
		View rowView = mInflater.inflate(R.layout.component_owner_search_list_view, parent, false);
		tvOwnerName=(TextView) rowView.findViewById(R.id.tvOwnerName);
		tvFAN = (TextView) rowView.findViewById(R.id.tvFAN);
		
		strFAN = arlstOwnerSearch.get(position).getFarmerAssociationNumber();
		
		// A null number or a lone "-" is shown as blank, so a "-" placeholder never appears on
		// screen. Any other value, such as "123", is shown as it is.
		if (arlstOwnerSearch.get(position).getFarmerAssociationNumber()==null 
				||  arlstOwnerSearch.get(position).getFarmerAssociationNumber().equals("-")){
			tvFAN.setText("");	
		}
		else{
			tvFAN.setText(strFAN);
		}
			tvOwnerName.setText(arlstOwnerSearch.get(position).getOwnerName());
		
		return rowView;
	}
	
}
