/*
 * Lists strings as tappable rows and keeps a multi-selection of them, mirrored as semicolon-joined
 * text into a TextView that the caller supplies. The constructor maps each string to its list
 * position and seeds the selection by splitting that TextView's current text on ';'. Each tap
 * toggles the row's position in the selection, recolours the row and rewrites the TextView through
 * getSelectedValue.
 */
package coop.nddb.breeding.artificial_insemination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.inaph.R;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GeneticDefectsAdapter extends ArrayAdapter<String> {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<String> mData;
	/**
	 * Maps each string to its index. With duplicate strings the later index wins, so all
	 * duplicates share one id and one selection state.
	 */
	private HashMap<String, Integer> mAbsPos;
	/**
	 * Holds list positions, not strings, so the same entries stay selected while row views are
	 * recycled.
	 */
	private ArrayList<Integer> selected = new ArrayList<Integer>();
	private TextView tvDisplayValue;

	public GeneticDefectsAdapter(Context context, int textViewResourceId,
								 ArrayList<String> values, ArrayList<Integer> selectedPos,
								 TextView tvDisplayValue) {
		super(context, textViewResourceId, values);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.mData = values;
		this.tvDisplayValue = tvDisplayValue;
		mAbsPos = new HashMap<String, Integer>();
		for (int i = 0; i < mData.size(); i++) {
			mAbsPos.put(mData.get(i), i);
		}

		String value = tvDisplayValue.getText().toString();

		if (!StringUtility.isNullString(value)) {
			String[] selVal = value.split(";");
			for (int i = 0; i < selVal.length; i++) {
				selected.add(mData.indexOf(selVal[i]));
			}
			Collections.sort(selectedPos);

		}

	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * Ids come from mAbsPos and depend only on the row's string, not on its view, which is why
	 * hasStableIds can return true.
	 */
	@Override
	public long getItemId(int position) {
		return mAbsPos.get(mData.get(position));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.component_breed_list_item, null);
			holder = new ViewHolder();
			holder.parentLL = (LinearLayout) convertView
					.findViewById(R.id.parentLL);
			holder.tvBreed = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String tempBreedName = mData.get(position);
		holder.tvBreed.setText(tempBreedName);
		// The colour is reset on every bind because a recycled convertView may still carry the
		// previous row's colour.
		if (selected.contains(mAbsPos.get(tempBreedName))) {
			holder.parentLL.setBackgroundColor(context.getResources().getColor(
					R.color.blue));
		} else {
			holder.parentLL.setBackgroundColor(context.getResources().getColor(
					R.color.blueFbMenuBG));

		}
		final ViewHolder clickHolder = holder;
		// A new listener is set on each bind, so a recycled row toggles the string it now shows,
		// captured in tempBreedName.
		holder.parentLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (selected.contains(mAbsPos.get(tempBreedName))) {
					clickHolder.parentLL.setBackgroundColor(context.getResources()
							.getColor(R.color.blueFbMenuBG));
					// mAbsPos.get returns an Integer, so this call is remove(Object): it drops the
					// position value rather than the element at that index.
					selected.remove(mAbsPos.get(tempBreedName));
				} else {
					clickHolder.parentLL.setBackgroundColor(context.getResources()
							.getColor(R.color.blue));
					selected.add(mAbsPos.get(tempBreedName));
				}
				tvDisplayValue.setText(getSelectedValue());

			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout parentLL;
		TextView tvBreed;

	}

	public String getSelectedValue() {
		// Sorting makes the text follow list order, whatever the tap order. For example, positions
		// [2, 0] over A, B, C give ';A;C', which becomes 'A;C' once the leading separator is cut.
		// An empty selection returns an empty string.
		Collections.sort(selected);
		int size = selected.size();
		String sValue = "";

		for (int i = 0; i < size; i++) {
			sValue += ";" + mData.get(selected.get(i));
		}
		if (sValue.endsWith(";") && sValue.startsWith(";")) {
			sValue = sValue.substring(1, sValue.length() - 1);
		} else if (sValue.startsWith(";")) {
			sValue = sValue.substring(1, sValue.length());
		} else if (sValue.startsWith(";")) {
			sValue = sValue.substring(0, sValue.length() - 1);
		}
		return sValue;
	}

}
