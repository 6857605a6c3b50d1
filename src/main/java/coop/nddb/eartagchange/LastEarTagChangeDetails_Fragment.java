/*
 * Shows one animal's last ear-tag change: the previous tag id, the current tag id and the change
 * date, with an optional modify section. onCreateView inflates the layout and calls bindView.
 * bindView finds the views, hides the modify section, then reads the arguments and writes them
 * into the views through setValues. The host can later push new values with the public setValues.
 * When the fragment is editable, the modify section is shown, and its click calls
 * modify_delete_Details only when the host is an EarTagChangeNewActivity.
 */
package coop.nddb.eartagchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class LastEarTagChangeDetails_Fragment extends Fragment {

	private TextView tv_last_animaltagid, tv_Animal_Tag_ID, tv_tagidchangedate;

	private String valLastAnimalTagId, valAnimalTagId, valTagIdChangeDate;
	private View rootView;
	private boolean isEditable = false;

	/**
	 * Argument keys shared with hosts that build this fragment's bundle.
	 */
	public static final String PASS_IS_EDITABLE = "isEditable";
	public static final String PASS_LASTANIMALTAGID = "LastAnimalTagId";
	public static final String PASS_ANIMALTAGID = "AnimalTagId";
	public static final String PASS_TAGIDCHANGEDATE = "TagIdChangeDate";

	private TextView tvheaderModify, tvModify;
	private View vwDividerHeaderModify, vwDividerModify;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.activity_last_ear_tag_changes_details_fragment,
				container, false);
		bindView();

		return rootView;
	}

	private void bindView() {
		tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
		tvModify = (TextView) rootView.findViewById(R.id.tvModify);
		vwDividerHeaderModify = rootView
				.findViewById(R.id.vwDividerHeaderModify);
		vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

		// Hidden by default; setValues then calls setEditable, which shows the section again when
		// the argument asks for it.
		tvheaderModify.setVisibility(View.GONE);
		tvModify.setVisibility(View.GONE);
		vwDividerHeaderModify.setVisibility(View.GONE);
		vwDividerModify.setVisibility(View.GONE);

		tv_last_animaltagid = (TextView) rootView
				.findViewById(R.id.tv_last_animaltagid);
		tv_Animal_Tag_ID = (TextView) rootView
				.findViewById(R.id.tv_Animal_Tag_ID);
		tv_tagidchangedate = (TextView) rootView
				.findViewById(R.id.tv_tagidchangedate);

		// The arguments are read only after every view is found, because setValues writes into
		// those views.
		getValues();
	}

	private void getValues() {
		Bundle b = getArguments();

		// Without arguments, the strings stay null and isEditable stays false, so the fields show
		// empty text and the section stays hidden.
		if (b != null) {
			isEditable = getBooleanValueFromBundle(b, PASS_IS_EDITABLE);
			valLastAnimalTagId = getStringValueFromBundle(b,
					PASS_LASTANIMALTAGID);
			valAnimalTagId = getStringValueFromBundle(b, PASS_ANIMALTAGID);
			valTagIdChangeDate = getStringValueFromBundle(b,
					PASS_TAGIDCHANGEDATE);
		}
		setValues();
	}

	private String getStringValueFromBundle(Bundle mBundle, String key) {
		// A missing key gives "" rather than null, but a key stored with a null value still
		// returns null.
		if (mBundle.containsKey(key)) {
			return mBundle.getString(key);
		} else {
			return "";
		}
	}

	private boolean getBooleanValueFromBundle(Bundle mBundle, String key) {
		// A missing key reads as false, so the modify section stays hidden.
		return mBundle.getBoolean(key, false);
	}

	private void setValues() {
		setEditable(isEditable);
		tv_last_animaltagid.setText(valLastAnimalTagId);
		tv_Animal_Tag_ID.setText(valAnimalTagId);
		tv_tagidchangedate.setText(valTagIdChangeDate);

	}

	/**
	 * Lets the host update an existing view. Call it only after onCreateView has bound the views,
	 * or the fields are still null.
	 */
	public void setValues(boolean isEditable, String lastAnimalTagID,
			String animalTagID, String tagIDChangeDate) {
		setEditable(isEditable);
		tv_last_animaltagid.setText(lastAnimalTagID);
		tv_Animal_Tag_ID.setText(animalTagID);
		tv_tagidchangedate.setText(tagIDChangeDate);
	}

	/**
	 * true :- Display Modify Section <br/>
	 * false :- Not Display Modify Section
	 * 
	 * @param isEditable
	 */
	public void setEditable(boolean isEditable) {
		if (isEditable) {
			tvheaderModify.setVisibility(View.VISIBLE);
			tvModify.setVisibility(View.VISIBLE);
			vwDividerHeaderModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);

			// The listener is attached only in the editable branch. Hiding the section later
			// leaves the listener set on a gone view.
			registerClick();
		} else {
			tvheaderModify.setVisibility(View.GONE);
			tvModify.setVisibility(View.GONE);
			vwDividerHeaderModify.setVisibility(View.GONE);
			vwDividerModify.setVisibility(View.GONE);
		}
	}

	private void registerClick() {
		tvModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				FragmentActivity activity = getActivity();

				// Any other host, including EarTagChangeResultNewActivity, gets no action from
				// this click.
				if (activity instanceof EarTagChangeNewActivity) {
					((EarTagChangeNewActivity) activity)
							.modify_delete_Details();
				}

			}
		});
	}

}
