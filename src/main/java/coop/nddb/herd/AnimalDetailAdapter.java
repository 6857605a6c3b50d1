/*
 * Fills each list row with one animal's tagging state, tag number, sex, species and group, and
 * tracks which rows the user has picked by tapping. The chosen rows are held as positions in
 * selectedAnimalPositionHerd; getView reads that list on every bind to colour the row, and the
 * click listener it attaches updates the list and the colour together. Tapping the group area
 * passes the row position to the hosting context, which must be an AnimalDetail.
 */
package coop.nddb.herd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class AnimalDetailAdapter extends BaseAdapter {

	/**
	 * Static, so every adapter instance shares one list, and each constructor call replaces it for
	 * all of them.
	 */
	public static ArrayList<BasicAnimalInfoBean> animalList;
	/**
	 * Set from this adapter's context on construction.
	 */
	private LayoutInflater inflater = null;
	ArrayList<String> assignedGroupList;
	/**
	 * Holds row indexes into animalList, not the beans, so a selection stays tied to an index
	 * rather than to a particular animal.
	 */
	ArrayList<Integer> selectedAnimalPositionHerd;
	Context context;

	public AnimalDetailAdapter(ArrayList<BasicAnimalInfoBean> resultUser,
			Context context) {
		animalList = resultUser;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

		selectedAnimalPositionHerd = new ArrayList<Integer>();
	}

	@Override
	public int getCount() {
		return animalList.size();
	}

	@Override
	public Object getItem(int position) {
		return animalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound as it is; a new row is inflated only when the list has none to
		// reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.component_herd_animal_detail, null);
		}

		final TextView tvIsTaggedValue = (TextView) convertView
				.findViewById(R.id.tvIsTagged);
		final TextView tvTagNoValue = (TextView) convertView
				.findViewById(R.id.tvTagno);
		final TextView tvSexValue = (TextView) convertView
				.findViewById(R.id.tvGender);
		final TextView tvSpeciesval = (TextView) convertView
				.findViewById(R.id.tvSpecies);
		final TextView tvGroupNameVal = (TextView) convertView
				.findViewById(R.id.tvGroupName);

		final ImageView imgGroupName = (ImageView) convertView
				.findViewById(R.id.imgArrow);

		final RelativeLayout llGroupName = (RelativeLayout) convertView
				.findViewById(R.id.llGroupName);

		final LinearLayout llContainer = (LinearLayout) convertView
				.findViewById(R.id.llContainer);

		tvIsTaggedValue.setText(animalList.get(position).getIsTagged());
		tvTagNoValue.setText(animalList.get(position).getTaggNum());
		tvSexValue.setText(animalList.get(position).getGender());
		tvSpeciesval.setText(animalList.get(position).getSpecies());

		// Show the arrow when no group is assigned, otherwise the group name
		if (animalList.get(position).getGroupName() == null
				|| animalList.get(position).getGroupName().equals("")) {
			// INVISIBLE rather than GONE keeps the hidden view's space, so the row layout does not
			// shift between the two cases.
			imgGroupName.setVisibility(View.VISIBLE);
			tvGroupNameVal.setVisibility(View.INVISIBLE);
		} else {
			imgGroupName.setVisibility(View.INVISIBLE);
			tvGroupNameVal.setVisibility(View.VISIBLE);
			tvGroupNameVal.setText(animalList.get(position).getGroupName());
			
		}
		// Both branches set a colour because a recycled row may still carry the background it had
		// at another position.
		if (selectedAnimalPositionHerd.contains(position))
			llContainer.setBackgroundColor(context.getResources().getColor(
					R.color.blue));
		else
			llContainer.setBackgroundColor(context.getResources().getColor(
					R.color.white));

		// Toggles the selection of this row
		llContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectedAnimalPositionHerd.contains(position)) {
					// Removal goes by index found with indexOf, because remove(position) with an
					// int would remove by index, not by value. Example: selections [5, 2], tap row
					// 2, indexOf gives 1, remove(1) leaves [5].
					int i = selectedAnimalPositionHerd.indexOf(position);
					selectedAnimalPositionHerd.remove(i);
					llContainer.setBackgroundColor(context.getResources()
							.getColor(R.color.white));
					
				} else {
					llContainer.setBackgroundColor(context.getResources()
							.getColor(R.color.blue));
					// The int is boxed to an Integer, which is what contains and indexOf compare
					// against.
					selectedAnimalPositionHerd.add(position);

				}

			}
		});

		// The cast to AnimalDetail throws ClassCastException if the adapter was built with any
		// other kind of context.
		llGroupName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((AnimalDetail) context).openGroupList(position);
			}
		});
		// Runs on every bind, after the texts are set, and walks the whole row view tree.
		CommonUIUtility.setFont(context, (ViewGroup)convertView);
		return convertView;
	}

}
