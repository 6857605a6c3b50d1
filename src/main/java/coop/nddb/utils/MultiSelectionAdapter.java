/*
 * Shows breeds as tappable text rows whose background colour marks whether each is in the shared
 * selection, and lets typed text narrow the list. Each screen position maps through mShown to an
 * index of the construction-time list, and the selection stores those indexes, so a breed stays
 * selected when filtering moves it. The filter later replaces mShown and redraws.
 */
package coop.nddb.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;

import java.util.ArrayList;

/**
 * Breed list of the side menu where a tap selects or deselects a breed. The selection is kept as
 * indexes into the construction-time list, so getItem(index) gives the selected breed while the
 * list is filtered by name.
 */
public class MultiSelectionAdapter extends ArrayAdapter<AnimalRegestrationDTO> {

	/**
	 * Static, so one selection list is shared by every instance; the screens reset it themselves.
	 */
	public static ArrayList<Integer> selected = new ArrayList<Integer>();
	private LayoutInflater inflater;
	private Context context;
	private int resource;
	private ArrayList<AnimalRegestrationDTO> mOriginalValues;
	/**
	 * Original-list index for each visible position; getCount and getView read only this, not the
	 * adapter's own list.
	 */
	private ArrayList<Integer> mShown;

	public MultiSelectionAdapter(Context context, int resource,
			ArrayList<AnimalRegestrationDTO> breedList, ArrayList<Integer> checked,
			Activity callerActivity) {
		super(context, resource, breedList);
		this.inflater = LayoutInflater.from(callerActivity);
		this.context = context;
		this.resource = resource;
		this.mOriginalValues = breedList;
		// Merges without duplicates: selected [2] with checked [2, 5] becomes [2, 5].
		for (Integer index : checked) {
			if (!selected.contains(index))
				selected.add(index);
		}
		showAll();
	}

	private void showAll() {
		mShown = new ArrayList<Integer>();
		for (int i = 0; i < mOriginalValues.size(); i++)
			mShown.add(i);
	}

	@Override
	public int getCount() {
		return mShown.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(resource, parent, false);
		final TextView textView = (TextView) convertView;
		final Integer index = mShown.get(position);
		textView.setText(mOriginalValues.get(index).getBreedName());
		setColour(textView, selected.contains(index));
		// Set on every bind, because a recycled row may have shown another breed.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// index is an Integer, so remove(Object) drops that value, not the element at that
				// position.
				if (selected.contains(index))
					selected.remove(index);
				else
					selected.add(index);
				setColour(textView, selected.contains(index));
			}
		});
		return convertView;
	}

	private void setColour(TextView textView, boolean isSelected) {
		textView.setBackgroundColor(context.getResources().getColor(
				isSelected ? R.color.blue : R.color.blueFbMenuBG));
	}

	/** Shows the breeds whose name contains the typed text, ignoring case. */
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList<Integer> shown = new ArrayList<Integer>();
				// Null text becomes "", which every non-null name contains, so a cleared filter
				// shows every breed that has a name.
				String text = constraint == null ? "" : constraint.toString().toLowerCase();
				for (int i = 0; i < mOriginalValues.size(); i++) {
					String name = mOriginalValues.get(i).getBreedName();
					if (name != null && name.toLowerCase().contains(text))
						shown.add(i);
				}
				FilterResults results = new FilterResults();
				results.values = shown;
				results.count = shown.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Only the mapping changes; selected keeps original indexes, so the selections
				// survive.
				mShown = (ArrayList<Integer>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
