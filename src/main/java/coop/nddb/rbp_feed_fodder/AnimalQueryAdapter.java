/*
 * Adapts a list of yes/no questions to rows that show a number, the question text and a radio
 * group. Checking an answer writes "1" or "0" into the item's AnsFlag and marks the item selected.
 * The same object is kept in a separate list that getSelected returns. When a row is drawn again,
 * a stored answer on a selected item is restored into its radio buttons.
 */
package coop.nddb.rbp_feed_fodder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class AnimalQueryAdapter extends BaseAdapter {

	private Context mContext;

	static class ViewHolder {
		TextView txt;
		RadioGroup radiogroup;
		RadioButton rdoYes;
		RadioButton rdoNo;
		TextView tvIndex;

	}

	private ArrayList<AnimalManagementQueryDTO> mlistAnimalQuery;
	/**
	 * Answered items, with no duplicates, ordered by most recent answer: answering rows 1 and 2
	 * and then changing row 1 gives [row 2, row 1].
	 */
	private ArrayList<AnimalManagementQueryDTO> selected;

	public AnimalQueryAdapter(Context context,
			ArrayList<AnimalManagementQueryDTO> listAnimalQuery) {

		this.mContext = context;
		this.mlistAnimalQuery = listAnimalQuery;
		selected = new ArrayList<AnimalManagementQueryDTO>();
	}

	public ArrayList<AnimalManagementQueryDTO> getSelected() {
		return selected;
	}

	@Override
	public int getCount() {
		if (mlistAnimalQuery == null)
			return 0;
		return mlistAnimalQuery.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistAnimalQuery.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One view type per position means a recycled row view only comes back to the same position,
	 * so the captured position and the restored radio state belong to that row.
	 */
	@Override
	public int getItemViewType(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		final ViewHolder holder;
		if (v == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(mContext);
			v = vi.inflate(R.layout.list_animal_management_query, null);
			holder = new ViewHolder();

			holder.txt = (TextView) v.findViewById(R.id.tvQuestion);
			holder.radiogroup = (RadioGroup) v.findViewById(R.id.radioGroup);
			holder.rdoYes = (RadioButton) v.findViewById(R.id.radioYes);
			holder.rdoNo = (RadioButton) v.findViewById(R.id.radioNo);
			holder.tvIndex = (TextView) v.findViewById(R.id.tvIndex);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						View radioButton = group.findViewById(checkedId);
						// Index 0 is taken as yes, so the Yes button must be the group's first
						// child; any other index, including -1 when no button is found, records
						// no.
						int radioId = group.indexOfChild(radioButton);
						boolean isYes = radioId == 0;

						getSelectedDetails(position, isYes);
					}
				});
		holder.tvIndex.setText((position + 1) + ". ");
		holder.txt.setText(mlistAnimalQuery.get(position).getQueryDesc());
		holder.rdoYes.setTag(position);
		holder.rdoNo.setTag(position);

		// Restores only when an answer exists and the item is selected; the listener above is
		// already attached, so a check change here also runs getSelectedDetails.
		if (!(StringUtility.isNullString(mlistAnimalQuery.get(position)
				.getAnsFlag()))
				&& mlistAnimalQuery.get(position).isSelected()) {
			if (mlistAnimalQuery.get(position).getAnsFlag()
					.equalsIgnoreCase(String.valueOf(1))) {
				holder.rdoYes.setChecked(true);
			} else {
				holder.rdoNo.setChecked(true);
			}
		}

		CommonUIUtility.setFont(mContext, (ViewGroup) v);
		return v;

	}

	@Override
	public int getViewTypeCount() {
		// a list view needs at least one view type
		if (mlistAnimalQuery == null || mlistAnimalQuery.isEmpty())
			return 1;
		return mlistAnimalQuery.size();
	}

	public void getSelectedDetails(int pos, boolean isYesSelect) {

		AnimalManagementQueryDTO sDTO = mlistAnimalQuery.get(pos);
		if (isYesSelect) {
			sDTO.setAnsFlag(String.valueOf(1));
		} else {
			sDTO.setAnsFlag(String.valueOf(0));
		}

		sDTO.setSelected(true);
		// contains and indexOf use equals, which this DTO inherits from Object, so a match means
		// the same instance.
		if (selected.contains(sDTO)) {
			int index = selected.indexOf(sDTO);
			selected.remove(index);
			selected.add(sDTO);
		} else {
			selected.add(sDTO);
		}

		this.notifyDataSetChanged();
	}

}
