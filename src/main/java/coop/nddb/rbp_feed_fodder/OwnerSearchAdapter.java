/*
 * Feeds a ListView with owner search results. The constructor keeps the caller's list, and
 * getCount, getItem and getView all read that same list by position. getView fills each row with
 * the owner name, and leaves the association number blank when it is absent.
 */
package coop.nddb.rbp_feed_fodder;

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

public class OwnerSearchAdapter extends BaseAdapter
{
private String strFAN;
Context mContext;
TextView tvOwnerName,tvFAN;


private ArrayList<OwnerSearchDTO> arlstOwnerSearch;


	public OwnerSearchAdapter(Context context,ArrayList<OwnerSearchDTO> arlstOwnerSearch)
	{
		this.arlstOwnerSearch = arlstOwnerSearch;
		mContext = context;
	}

@Override
public View getView(int position, View view, ViewGroup parent) 
{
			// The cast requires the context passed in to be a coop.nddb.base.Activity; any other
			// Context throws ClassCastException here. A new row is inflated on each call, so the
			// recycled view argument is not reused.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		   view = inflater.inflate(R.layout.component_owner_search_list_view, parent, false);
		   
		  tvOwnerName = (TextView) view.findViewById(R.id.tvOwnerName);
		  tvFAN = (TextView) view.findViewById(R.id.tvFAN);
		  strFAN = arlstOwnerSearch.get(position).getFarmerAssociationNumber();
		  // "-" is a placeholder for a missing association number
		  if(arlstOwnerSearch.get(position).getFarmerAssociationNumber()!= null && 
				  !arlstOwnerSearch.get(position).getFarmerAssociationNumber().equals("-"))
		  {
			  tvFAN.setText(strFAN);
		  }else
		  {
			  tvFAN.setText("");
		  }
		  
		  tvOwnerName.setText(arlstOwnerSearch.get(position).getOwnerName());
		   	   
		return view;
}

@Override
public int getCount() {
	return arlstOwnerSearch.size();
}

@Override
public Object getItem(int position) {
	return arlstOwnerSearch.get(position);
}

@Override
public long getItemId(int position) {
	// The position doubles as the id, so an item's id changes if the list is reordered.
	return position;
}

}
