/*
 * Binds animal rows to checkable views and tracks the user's pick under a cap. The pick lives in
 * two collections kept in step: selected holds row indexes into mData, and mSelectedData holds row
 * objects, with mapAnimalTagID turning a tag ID back into its index. The constructor seeds both
 * from the shown text. getView draws each row from selected and installs a click handler that
 * edits both collections and rewrites the text, and getSelectedValue rebuilds that text from the
 * indexes.
 */
package coop.nddb.health.VO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Lists SpiceDetailsVO rows with a checkbox each. Up to maxNoOfAnimals rows can be selected,
 * and their tag IDs are written ";"-joined into tvDisplayValue. The superclass list stays empty,
 * so getCount and getView read mData directly.
 */
public class SelectSpicesDetailsAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;
	private ArrayList<SpiceDetailsVO> mData;
	private Context context;
	private int maxNoOfAnimals;
	/**
	 * Chosen row objects; the click handler compares this list's size, not that of selected, with
	 * maxNoOfAnimals.
	 */
	private ArrayList<SpiceDetailsVO> mSelectedData;
	/**
	 * Row indexes into mData, not tag IDs; getSelectedValue sorts this list in place, so the text
	 * follows list order.
	 */
	private ArrayList<Integer> selected = new ArrayList<Integer>();
	private TextView tvDisplayValue;
	/**
	 * Tag ID to row index; if two rows share a tag ID, put overwrites and the later row's index
	 * wins.
	 */
	private HashMap<String, Integer> mapAnimalTagID;

	public SelectSpicesDetailsAdapter(Context context, int resource,
			ArrayList<SpiceDetailsVO> mData, ArrayList<Integer> arrayList,
			TextView tvDisplayValue, int maxNoOfAnimals) {
		super(context, resource, new ArrayList<String>());
		inflater = LayoutInflater.from(context);

		this.context = context;
		this.mData = mData;
		this.tvDisplayValue = tvDisplayValue;
		this.maxNoOfAnimals = maxNoOfAnimals;

		mapAnimalTagID = new HashMap<String, Integer>();
		mSelectedData = new ArrayList<SpiceDetailsVO>();

		for (int i = 0; i < mData.size(); i++) {
			mapAnimalTagID.put(this.mData.get(i).getAnimalTagID(), i);
		}

		// Text already in tvDisplayValue restores the earlier choice, e.g. "T1;T3" selects the
		// rows holding T1 and T3. A tag missing from the map is skipped.
		String tempString = tvDisplayValue.getText().toString();

		if (!StringUtility.isNullString(tempString)) {
			String[] temp = tvDisplayValue.getText().toString().split(";");
			for (int i = 0; i < temp.length; i++) {
				if (mapAnimalTagID.get(temp[i]) != null) {
					selected.add(mapAnimalTagID.get(temp[i]));
				}
			}
			Collections.sort(arrayList);
			for (int i = 0; i < selected.size(); i++) {
				if (mapAnimalTagID.toString().contains(
						this.mData.get(selected.get(i)).getAnimalTagID())) {
					try {
						// Restored rows are added as new objects copied from the row's fields,
						// with the selected flag false and NoOfAnimal "0", not as the mData
						// instances themselves.
						mSelectedData.add(new SpiceDetailsVO(this.mData.get(
								selected.get(i)).getOwnerName(),
								this.mData.get(selected.get(i))
										.getAnimalTagID(), this.mData.get(
										selected.get(i)).getGender(),
								this.mData.get(selected.get(i))
										.getSpeciesName(), this.mData.get(
										selected.get(i)).getBirthDt(),
								this.mData.get(selected.get(i))
										.getLastVaccinationDt(),
								this.mData.get(selected.get(i)).getHamlet(),
								false, "0"));
					} catch (Exception e) {
						// tags without a matching entry are skipped
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder h;

		if (convertView == null) {
			convertView = inflater
					.inflate(
							R.layout.activity_health_mass_de_worming_show_dialog_content,
							null);
			h = new ViewHolder();
			h.llTop = (LinearLayout) convertView.findViewById(R.id.llTop);
			h.tvOwnerNameDialogContent = (TextView) convertView
					.findViewById(R.id.tvOwnerNameDialogContent);
			h.tvAnimalTagIDDialogContent = (TextView) convertView
					.findViewById(R.id.tvAnimalTagIDDialogContent);
			h.tvGenderDialogContent = (TextView) convertView
					.findViewById(R.id.tvGenderDialogContent);
			h.tvSpicesDialogContent = (TextView) convertView
					.findViewById(R.id.tvSpicesDialogContent);
			h.tvBirthDateDialogContent = (TextView) convertView
					.findViewById(R.id.tvBirthDateDialogContent);
			h.chkMassDeWorming = (CheckBox) convertView
					.findViewById(R.id.chkMassDeWorming);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		final SpiceDetailsVO spiceDetailsVO = mData.get(position);
		final String tempAnimalTagID = spiceDetailsVO.getAnimalTagID();
		h.tvOwnerNameDialogContent.setText(spiceDetailsVO.getOwnerName());
		h.tvAnimalTagIDDialogContent.setText(tempAnimalTagID);
		h.tvGenderDialogContent.setText(spiceDetailsVO.getGender());
		h.tvSpicesDialogContent.setText(spiceDetailsVO.getSpeciesName());
		// Only a non-empty birth date is reformatted for display with the "dd-MM-yyyy" pattern
		// through DateUtility.
		if (!StringUtility.isNullString(spiceDetailsVO.getBirthDt())) {
			h.tvBirthDateDialogContent.setText(DateUtility.getFormatedDate(
					spiceDetailsVO.getBirthDt(), "dd-MM-yyyy"));
		}

		// Every bound row gets the cap written into it as text, e.g. a cap of 5 stores "5".
		spiceDetailsVO.setNoOfAnimal(String.valueOf(maxNoOfAnimals));
		// Colour and checkbox are set in both branches because convertView may be a recycled row
		// still showing another animal's state.
		if (selected.contains(mapAnimalTagID.get(tempAnimalTagID))) {
			h.llTop.setBackgroundColor(context.getResources().getColor(
					R.color.blue));
			h.chkMassDeWorming.setChecked(true);
		} else {
			h.llTop.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			h.chkMassDeWorming.setChecked(false);
		}

		// A new listener is attached on every bind and replaces the one from the view's previous
		// row, so the captured row, tag and holder match what is shown.
		h.llTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// At the cap a click can only deselect. With a cap of 2 and two rows picked,
				// tapping a third shows the message and changes nothing, while tapping one of the
				// two frees a slot.
				if (mSelectedData.size() == maxNoOfAnimals) {
					if (!selected.contains(mapAnimalTagID.get(tempAnimalTagID))) {
						ErrorHandler.showErrorDialog(context, "You can select max " + maxNoOfAnimals + " number of animal from the list.");
					}
					h.llTop.setBackgroundColor(context.getResources().getColor(
							R.color.white));
					selected.remove(mapAnimalTagID.get(tempAnimalTagID));
					mSelectedData.remove(spiceDetailsVO);
					tvDisplayValue.setText(getSelectedValue());
					tvDisplayValue.setTag(getSelectedValue());
					h.chkMassDeWorming.setChecked(false);
				} else {
					// Below the cap the click toggles: a chosen row is dropped from both
					// collections, an unchosen one is added to both.
					if (selected.contains(mapAnimalTagID.get(tempAnimalTagID))) {
						h.llTop.setBackgroundColor(context.getResources()
								.getColor(R.color.white));
						selected.remove(mapAnimalTagID.get(tempAnimalTagID));
						mSelectedData.remove(spiceDetailsVO);
						h.chkMassDeWorming.setChecked(false);
					} else {
						h.llTop.setBackgroundColor(context.getResources()
								.getColor(R.color.blue));
						selected.add(mapAnimalTagID.get(tempAnimalTagID));
						mSelectedData.add(spiceDetailsVO);
						h.chkMassDeWorming.setChecked(true);
					}

					tvDisplayValue.setText(getSelectedValue());
					tvDisplayValue.setTag(getSelectedValue());
				}
			}
		});

		return convertView;
	}

	/**
	 * Joins the tag IDs in ascending index order. For example, indexes [2, 0] over tags A, B, C
	 * give ";A;C" in the loop and "A;C" after trimming, and no selection gives an empty string. An
	 * index past mData is logged and left out.
	 */
	public String getSelectedValue() {
		String s = "";
		Collections.sort(selected);
		int tempSize = selected.size();
		for (int i = 0; i < tempSize; i++) {
			try {
				s = s + ";" + mData.get(selected.get(i)).getAnimalTagID();
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}
		// The loop prefixes every tag with ";", so any result with a tag in it starts with one
		// that is cut off here.
		if (s.endsWith(";") && s.startsWith(";")) {
			s = s.substring(1, s.length() - 1);
		} else if (s.startsWith(";")) {
			s = s.substring(1, s.length());
		} else if (s.startsWith(";")) {
			s = s.substring(0, s.length() - 1);
		}

		return s;
	}

	/**
	 * Returns the list the adapter keeps changing, so later clicks show up in a list the caller
	 * already holds.
	 */
	public ArrayList<SpiceDetailsVO> getSelectedAllDetails() {
		return mSelectedData;
	}

	/**
	 * Caches a row's child views once per inflated layout; stored as the view's tag, it lets
	 * recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout llTop;
		TextView tvOwnerNameDialogContent;
		TextView tvAnimalTagIDDialogContent;
		TextView tvGenderDialogContent;
		TextView tvSpicesDialogContent;
		TextView tvBirthDateDialogContent;
		CheckBox chkMassDeWorming;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
