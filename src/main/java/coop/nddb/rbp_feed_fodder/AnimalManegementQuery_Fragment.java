/*
 * Displays an animal's tag ID, date, owner and village, with an optional modify control.
 * onCreateView inflates the layout, then bindView looks up the views and getValues reads the
 * arguments. That order matters, because setValues writes into those views. When the panel is
 * editable, the modify header, text and dividers are shown. A click on the modify text calls
 * modifyDetails on the host, but only when the host is an Animal_Management_QueryActivity.
 */
package coop.nddb.rbp_feed_fodder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class AnimalManegementQuery_Fragment extends Fragment {

	private View rootView;

	private String valVillage, valOwner, valAnimalTagID, valDate;

	private TextView tvheaderModify, tvModify, tvAnimalTagID, tvDate, tvOwner,
			tvVillage;
	private View vwDividerHeaderModify, vwDividerModify;
	private boolean isEditable;
	public static final String PASS_VILLAGE = "Village";
	public static final String PASS_OWNER = "Owner";
	public static final String PASS_IS_EDITABLE = "isEditable";
	public static final String PASS_DATE = "Date";
	public static final String PASS_ANIMALTAGID = "AnimalTagID";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.activity_rbp_animal_management_query_fragment,
				container, false);

		bindView();
		return rootView;
	}

	private void bindView() {
		tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
		tvModify = (TextView) rootView.findViewById(R.id.tvModify);
		vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
		vwDividerModify = rootView.findViewById(R.id.vwDividerModify);
		tvAnimalTagID = (TextView) rootView.findViewById(R.id.tvAnimalTagID);
		tvDate = (TextView) rootView.findViewById(R.id.tvDate);
		tvOwner = (TextView) rootView.findViewById(R.id.tvOwner);
		tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);
		getValues();
	}

	/**
	 * Without arguments, the fields stay null and isEditable stays false, so the modify controls
	 * are hidden.
	 */
	private void getValues() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {

			isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
			valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
			valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
			valAnimalTagID = getStringValueFromBundle(bundle, PASS_ANIMALTAGID);
			valDate = getStringValueFromBundle(bundle, PASS_DATE);

		}
		setValues();
	}

	/**
	 * A missing key gives an empty string; a key stored with a null value still returns null.
	 */
	private String getStringValueFromBundle(Bundle bundle, String key) {
		return bundle.containsKey(key) ? bundle.getString(key) : "";
	}

	private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
		return bundle.getBoolean(key, false);
	}

	private void setValues() {
		setEditable(isEditable);

		tvAnimalTagID.setText(valAnimalTagID);
		tvDate.setText(valDate);
		tvOwner.setText(valOwner);
		tvVillage.setText(valVillage);
	}

	/**
	 * Lets the host update the panel later; it works only after onCreateView has bound the views,
	 * since the view fields are null before that.
	 */
	public void setValues(boolean isEditable, String valVillage,
			String valOwner, String valAnimalTagID, String valDate) {
		setEditable(isEditable);

		tvAnimalTagID.setText(valAnimalTagID);
		tvDate.setText(valDate);
		tvOwner.setText(valOwner);
		tvVillage.setText(valVillage);
	}

	public void setEditable(boolean isEditable) {
		if (isEditable) {
			tvheaderModify.setVisibility(View.VISIBLE);
			tvModify.setVisibility(View.VISIBLE);
			vwDividerHeaderModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
			registerClick();
		} else {
			// GONE also removes these views from the layout; a listener set earlier stays attached
			// to the hidden text.
			tvheaderModify.setVisibility(View.GONE);
			tvModify.setVisibility(View.GONE);
			vwDividerHeaderModify.setVisibility(View.GONE);
			vwDividerModify.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call replaces the text's previous listener, so repeated setEditable(true) calls still
	 * leave one listener.
	 */
	private void registerClick() {
		tvModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentActivity mActivity = getActivity();
				if (mActivity instanceof Animal_Management_QueryActivity) {
					((Animal_Management_QueryActivity) mActivity)
							.modifyDetails();
				}
			}
		});
	}

}
