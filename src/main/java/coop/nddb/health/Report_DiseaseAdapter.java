/*
 * Lets the user pick several diseases from a list, colouring picked rows differently from the
 * rest, and mirrors the choice into a caller's TextView. The Report_Disease entries are indexed by
 * description and by code. The starting selection is parsed from the TextView's current text. Each
 * tap toggles that row's position in the selected list, then rewrites the TextView's text with the
 * chosen descriptions and its tag with the chosen codes. Both are joined by semicolons in list
 * order.
 */
package coop.nddb.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Report_DiseaseAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;

	// for checked item
	private ArrayList<Integer> selected = new ArrayList<Integer>();
	/**
	 * Description to position; getView and the click handler find a row's position through this
	 * map, so rows that share a description all resolve to the last of them.
	 */
	private HashMap<String, Integer> mapDiseaseName;
	private HashMap<String, Integer> mapDiseaseCD;

	private Context context;
	private ArrayList<Report_Disease> mData;
	private TextView tvDisplayValue;

	public Report_DiseaseAdapter(Context context, int textViewResourceId,
			ArrayList<Report_Disease> mData,
			final ArrayList<Integer> selectedDiseaseId,
			final TextView tvDisplayValue) {
		// The base adapter gets an empty list; getCount and getView read mData directly instead.
		super(context, textViewResourceId, new ArrayList<String>());
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mData = mData;
		this.tvDisplayValue = tvDisplayValue;

		/*
		 * maps each description and each disease code to its position in
		 * mData
		 */
		mapDiseaseName = new HashMap<String, Integer>();
		mapDiseaseCD = new HashMap<String, Integer>();
		for (int i = 0; i < this.mData.size(); i++) {
			mapDiseaseName.put(this.mData.get(i).getDetailedDesc(), i);
			mapDiseaseCD.put(this.mData.get(i).getDiseaseCD(), i);
		}

		// The starting selection is rebuilt from the text already shown: "A;B" selects the
		// positions of A and B. Text that matches no description is skipped.
		String tempDiseaseValue = tvDisplayValue.getText().toString();
		if (!StringUtility.isNullString(tempDiseaseValue)) {
			String[] tempDiseaseValueSplit = tempDiseaseValue.split(";");
			for (int i = 0; i < tempDiseaseValueSplit.length; i++) {
				Integer tempPosition = mapDiseaseName.get(tempDiseaseValueSplit[i]);
				if (tempPosition != null) {
					selected.add(tempPosition);
				}
			}
			Collections.sort(selectedDiseaseId);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.component_breed_list_item, null);
			holder = new ViewHolder();

			holder.parentLL = (LinearLayout) v.findViewById(R.id.parentLL);
			holder.tvDisease = (TextView) v.findViewById(R.id.tv1);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		final String tempDiseaseName = mData.get(position).getDetailedDesc();

		holder.tvDisease.setText(tempDiseaseName);

		// The highlight is recomputed on each bind because rows are recycled and a reused view may
		// still carry another row's colour.
		if (selected.contains(mapDiseaseName.get(tempDiseaseName))) {
			holder.parentLL.setBackgroundColor(context.getResources().getColor(
					R.color.blue));
		} else {
			holder.parentLL.setBackgroundColor(context.getResources().getColor(
					R.color.blueFbMenuBG));
		}

		final ViewHolder holderForOnclick = holder;
		// A fresh listener is set on each bind so that it always refers to the description of the
		// row now shown.
		holder.parentLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected.contains(mapDiseaseName.get(tempDiseaseName))) {
					holderForOnclick.parentLL.setBackgroundColor(context
							.getResources().getColor(R.color.blueFbMenuBG));
					// The lookup yields an Integer, so remove(Object) runs and drops that value,
					// not the element at that index.
					selected.remove(mapDiseaseName.get(tempDiseaseName));
				} else {
					holderForOnclick.parentLL.setBackgroundColor(context
							.getResources().getColor(R.color.blue));
					selected.add(mapDiseaseName.get(tempDiseaseName));
				}

				// Text and tag are both rebuilt from the whole selection, so their entries stay in
				// the same order.
				tvDisplayValue.setText(getSelectedValue());
				tvDisplayValue.setTag(getSelectedID());
			}
		});

		return v;
	}

	/**
	 * Sorting first puts descriptions in mData order, whatever order they were tapped: positions
	 * [2, 0] sort to [0, 2], build ";A;C", and dropping the leading ";" gives "A;C". No selection
	 * gives "".
	 */
	public String getSelectedValue() {
		Collections.sort(selected);
		int selectedSize = selected.size();
		String ret = "";
		for (int i = 0; i < selectedSize; i++) {
			try {
				ret += ";" + mData.get(selected.get(i)).DetailedDesc;
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}

		// If the last description is empty, ret also ends with ";", so both ends are cut: ";A;"
		// gives "A".
		if (ret.endsWith(";") && ret.startsWith(";")) {
			ret = ret.substring(1, ret.length() - 1);
		} else if (ret.startsWith(";")) {
			ret = ret.substring(1, ret.length());
		} else if (ret.startsWith(";")) {
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

	/**
	 * Same steps as getSelectedValue but joins disease codes, for example "C1;C3"; the tap handler
	 * stores the result as the display view's tag.
	 */
	public String getSelectedID() {
		Collections.sort(selected);
		int selectedSize = selected.size();
		String ret = "";
		for (int i = 0; i < selectedSize; i++) {
			try {
				ret += ";" + mData.get(selected.get(i)).DiseaseCD;
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}

		if (ret.endsWith(";") && ret.startsWith(";")) {
			ret = ret.substring(1, ret.length() - 1);
		} else if (ret.startsWith(";")) {
			ret = ret.substring(1, ret.length());
		} else if (ret.startsWith(";")) {
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

	class ViewHolder {
		LinearLayout parentLL;
		TextView tvDisease;
	}

	/**
	 * Reports that item ids stay stable when the data changes.
	 */
	public boolean hasStableIds() {
		return true;
	}
}
