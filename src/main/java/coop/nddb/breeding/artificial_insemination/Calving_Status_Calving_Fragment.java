/*
 * Shows the read-only calving details of one insemination record, taken from the fragment's
 * argument Bundle, with an optional Modify control. onCreateView inflates the layout and then runs
 * bindView, getValues and setValues in that chain, so the view references exist before any text is
 * set. Editability comes from the arguments, or from later calls to setEditable or the public
 * setValues. A tap on Modify is passed to the host's modifyDetails when the host is either of the
 * two Calving_Activity classes.
 */
package coop.nddb.breeding.artificial_insemination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.breeding.artificial_insemination.Calving_Activity;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;

public class Calving_Status_Calving_Fragment extends Fragment {

	private View rootView;

	/**
	 * Argument keys read by getValues. A caller must put values under these exact strings,
	 * including the spelling of the calving type key; otherwise that field falls back to an empty
	 * string.
	 */
	public static final String PASS_IS_EDITABLE = "isEditable";
	public static final String PASS_DAM_ID = "DamID";
	public static final String PASS_ANIMAL_TAG_ID = "AnimalTagID";
	public static final String PASS_INSEMINATION_DATE = "InseminationDate";
	public static final String PASS_CALVING_DATE = "CalvingDate";
	public static final String PASS_CALVING_TYPE = "CalvigType";
	public static final String PASS_EASE_OF_CALVING = "EaseOfCalving";

	/**
	 * Also argument keys. These three values are shown only from the arguments and are never
	 * updated by the public setValues.
	 */
	public static final String ticketID = "ticketID";
	public static final String IS_SexSortedSemen = "SexSortedSemen";

	public static final String UniqueSeqNumber = "UniqueSeqNumber";

	private TextView tvAnimalTagID;
	private TextView tvInseminationDate;
	private TextView tvCalvingDate;
	private TextView tvCalvigType;
	private TextView tvEaseOfCalving;

	private TextView tvTicketNumber;
	private TextView tvSexSortedSemen;
	private TextView tvUniqueSeqNumber;

	private TextView tvheaderModify, tvModify;
	private View vwDividerHeaderModify, vwDividerModify;

	private String valAnimalTagID;
	private String valInsiminatDate;
	private String valCalDate;
	private String valCalvingType;
	private String valEasyofCalving;
	private String valticketID;

	private String valSexSortedSemen;

	private String valUniqueSeqNumber;

	private String valDamID;
	/**
	 * Holds the current editable state. getValues, setEditable and the public setValues write it,
	 * and isEditable() reads it.
	 */
	private boolean isEditable;

	public Calving_Status_Calving_Fragment() {
		super();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.activity_breeding_last_calving_details_calving,
				container, false);
		// bindView must run before the view is returned so that the view fields are assigned; it
		// also reads the arguments and fills the views.
		bindView();
		return rootView;
	}

	private void bindView() {
		tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
		tvModify = (TextView) rootView.findViewById(R.id.tvModify);
		vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
		vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

		tvAnimalTagID = (TextView) rootView.findViewById(R.id.tvAnimalTagID);
		tvInseminationDate = (TextView) rootView
				.findViewById(R.id.tvInseminationDate);
		tvCalvingDate = (TextView) rootView.findViewById(R.id.tvCalvingDate);
		tvCalvigType = (TextView) rootView.findViewById(R.id.tvCalvigType);
		tvEaseOfCalving = (TextView) rootView
				.findViewById(R.id.tvEaseOfCalving);

		tvTicketNumber = (TextView) rootView.findViewById(R.id.tvTicketNumber);
		tvSexSortedSemen = (TextView) rootView
				.findViewById(R.id.tvSexSortedSemen);
		tvUniqueSeqNumber = (TextView) rootView
				.findViewById(R.id.tvUniqueSeqNumber);
		// Values are read only after every findViewById call, which is what lets setValues write
		// to views that are already found.
		getValues();
	}

	private void getValues() {
		Bundle bundle = this.getArguments();
		// Without arguments, every value stays null and isEditable stays false, yet setValues
		// still runs and hides the Modify controls.
		if (bundle != null) {
			isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
			valDamID = getStringValueFromBundle(bundle, PASS_DAM_ID);
			valAnimalTagID = getStringValueFromBundle(bundle,
					PASS_ANIMAL_TAG_ID);
			valInsiminatDate = getStringValueFromBundle(bundle,
					PASS_INSEMINATION_DATE);
			valCalDate = getStringValueFromBundle(bundle, PASS_CALVING_DATE);
			valCalvingType = getStringValueFromBundle(bundle,
					PASS_CALVING_TYPE);
			valEasyofCalving = getStringValueFromBundle(bundle,
					PASS_EASE_OF_CALVING);
			valticketID = getStringValueFromBundle(bundle, ticketID);
			valSexSortedSemen = getStringValueFromBundle(bundle,
					IS_SexSortedSemen);
			valUniqueSeqNumber = getStringValueFromBundle(bundle,
					UniqueSeqNumber);
		}

		setValues();
	}

	private String getStringValueFromBundle(Bundle bundle, String key) {
		// A missing key yields an empty string, but a key that is present and mapped to null still
		// yields null from getString.
		if (bundle.containsKey(key)) {
			return bundle.getString(key);

		}
		return "";
	}

	private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
		// A missing key gives false, so the Modify controls are hidden by default.
		return bundle.getBoolean(key, false);
	}

	private void setValues() {
		setEditable(isEditable);
		tvAnimalTagID.setText(valAnimalTagID);
		// Dates that DateUtility treats as the default date are shown blank instead of being
		// printed.
		tvInseminationDate.setText(DateUtility.isDefaultDate(valInsiminatDate) ? ""
				: valInsiminatDate);
		tvCalvingDate.setText(DateUtility.isDefaultDate(valCalDate) ? ""
				: valCalDate);
		tvCalvigType.setText(valCalvingType);
		tvEaseOfCalving.setText(valEasyofCalving);
		tvTicketNumber.setText(valticketID);
		tvSexSortedSemen.setText(valSexSortedSemen);
		tvUniqueSeqNumber.setText(valUniqueSeqNumber);
	}

	/**
	 * Lets the host refresh the shown details after the view exists. It changes only the first
	 * five text views and leaves the ticket, sex-sorted semen and sequence number text as it was.
	 * Only isEditable is stored back into a field, so the val fields keep their argument values.
	 * Calling it before onCreateView would dereference view fields that are not yet assigned.
	 */
	public void setValues(boolean isEditable, String valAnimalTagID,
			String valInsiminatDate, String valCalDate, String valCalvingType,
			String valEasyofCalving) {
		this.isEditable = isEditable;
		setEditable(isEditable);
		tvAnimalTagID.setText(valAnimalTagID);
		tvInseminationDate.setText(DateUtility.isDefaultDate(valInsiminatDate) ? ""
				: valInsiminatDate);
		tvCalvingDate.setText(DateUtility.isDefaultDate(valCalDate) ? "" : valCalDate);
		tvCalvigType.setText(valCalvingType);
		tvEaseOfCalving.setText(valEasyofCalving);
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
		// Editable mode shows the Modify header, the button and both dividers together, and
		// attaches the click handler. Otherwise all four views are removed from layout with GONE.
		if (isEditable) {
			tvheaderModify.setVisibility(View.VISIBLE);
			tvModify.setVisibility(View.VISIBLE);
			vwDividerHeaderModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);

			registerClick();
		} else {
			tvheaderModify.setVisibility(View.GONE);
			tvModify.setVisibility(View.GONE);
			vwDividerHeaderModify.setVisibility(View.GONE);
			vwDividerModify.setVisibility(View.GONE);
		}
	}

	public boolean isEditable() {
		return isEditable;
	}

	private void registerClick() {
		tvModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Two activity classes with the same simple name can host this fragment, and the
                // fully qualified lite class is checked second. Any other host, or a null activity
                // after detaching, fails both instanceof checks, so the tap does nothing.
                FragmentActivity activity = getActivity();
                if(activity instanceof Calving_Activity){
                    ((Calving_Activity)activity).modifyDetails();
                }else if(activity instanceof coop.nddb.breeding.artificial_insemination.lite.Calving_Activity){
                    ((coop.nddb.breeding.artificial_insemination.lite.Calving_Activity)activity).modifyDetails();
                }
			}
		});
	}
}
