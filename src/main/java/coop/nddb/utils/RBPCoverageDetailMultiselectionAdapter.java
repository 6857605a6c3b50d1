/*
 * Shows the village names of RBPCoverageDTO rows as a list in which each row can be switched on or
 * off by tapping it, and a highlight colour marks the rows that are on. The constructor maps each
 * village name to its index in the list. That index is both the row's item id and the value kept
 * in the public static `selected` list. getView writes the name, colours the row from whether its
 * index is in `selected`, and attaches a click listener that adds the index to `selected` or
 * removes it.
 */
package coop.nddb.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.database.dto.RBPCoverageDTO;
import coop.nddb.inaph.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RBPCoverageDetailMultiselectionAdapter extends ArrayAdapter<RBPCoverageDTO>{

	private LayoutInflater inflater;
	/**
	 * Holds the mapped indices of the rows that are switched on. Because it is static, it is
	 * shared by every instance and is not cleared when a new adapter is constructed.
	 */
	public static ArrayList<Integer> selected = new ArrayList<Integer>();
	private Context context;
	private ArrayList<RBPCoverageDTO> mData, mOriginalValues;
	private HashMap<String, Integer> mAbsPos;

	public RBPCoverageDetailMultiselectionAdapter(Context context, int resource,
             ArrayList<RBPCoverageDTO> villagelist,
             ArrayList<Integer> checked,
             Activity callerActiivity) {
		super(context, resource, villagelist);
		this.inflater = LayoutInflater.from(callerActiivity);
		this.context = context;
		this.mData = villagelist;
		// When a village name occurs more than once, the later index overwrites the earlier one.
		// For example, names A, B, A map to A→2 and B→1, so both A rows report index 2 and switch
		// on and off together.
		mAbsPos = new HashMap<>();
		for (int i = 0; i < mData.size(); i++) {
			String village = mData.get(i).getVillageName();
			mAbsPos.put(village, i);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is found through the village name rather than taken from the position, so rows
		// with duplicate names share one id.
		return mAbsPos.get(mData.get(position).getVillageName());
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.component_breed_list_item, null);
			holder = new ViewHolder();
			holder.parentLL = (LinearLayout) convertView.findViewById(R.id.parentLL);
			holder.tvVillage = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String tempVillageName = mData.get(position).getVillageName();
		holder.tvVillage.setText(tempVillageName);
		// The background is set on every bind because a recycled convertView may still carry the
		// colour of another row.
		if (selected.contains(mAbsPos.get(tempVillageName))) {
			holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
		} else {
			holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
		}

		holder.parentLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While fewer indices are selected than there are rows, a tap switches the row on
				// or off. Once the counts are equal, a tap can only switch a row off.
				if (selected.size() < mData.size()) {
					if (selected.contains(mAbsPos.get(tempVillageName))) {
						holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
						// mAbsPos.get returns an Integer, so remove(Object) is called and the
						// entry is removed by value, not by position.
						selected.remove(mAbsPos.get(tempVillageName));
					} else {
						holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
						selected.add(mAbsPos.get(tempVillageName));
					}
				} else {
					if (selected.contains(mAbsPos.get(tempVillageName))) {
						holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
						selected.remove(mAbsPos.get(tempVillageName));
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvVillage;
		LinearLayout parentLL;
	}

}
