/*
 * Shows an animal's forced pregnancy termination details: tag ID, PD status, pregnancy status and
 * termination date. When editing is allowed it adds a modify row whose button calls back into
 * ForcedPregnancyTermination_Activity. Creation inflates the layout, bindView finds the widgets,
 * getValues reads the fragment arguments into fields and the private setValues copies them to the
 * widgets. The host can later push new texts and editability through the public setValues once the
 * view exists.
 */
package coop.nddb.breeding.artificial_insemination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class PrgnencyTermination_Fragment extends Fragment {

    /**
     * Argument keys for this fragment; PD status uses "PDStatus", unlike the pregnancy diagnosis
     * fragment's "PD_Status", so the bundle must be built with these constants.
     */
    public static final String PASS_ANIMALTAGID = "AnimalTagID";
    public static final String PASS_PD_STATUS = "PDStatus";
    public static final String PASS_TERMINATION_DATE = "TerminationDate";
    public static final String PASS_PREGNANCY_STATUS = "PregnancyStatus";
    public static final String PASS_IS_EDITABLE = "isEditable";

    private TextView tvAnimal_tagid;
    private TextView tvPDStatus;
    private TextView tvPregnancyStatus;
    private TextView tvTerminationDate;
    private TextView tvheaderModify;
    private TextView tvModify;

    private View vwDividerHeaderModify;
    private View vwDividerModify;

    private String valAnimalTagID;
    private String valPDStatus;
    private String valTerminationDate;
    private String valPregnancyStatus;

    /**
     * Set only from the arguments; the public setValues changes visibility without updating this
     * field.
     */
    private boolean isEditable;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_breeding_pregnency_termination_test, container, false);
        bindView();
        return rootView;
    }

    private void bindView() {
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

        tvAnimal_tagid = (TextView) rootView.findViewById(R.id.tvAnimal_tagid);
        tvPDStatus = (TextView) rootView.findViewById(R.id.tvPDStatus);
        tvPregnancyStatus = (TextView) rootView.findViewById(R.id.tvPregnancyStatus);
        tvTerminationDate = (TextView) rootView.findViewById(R.id.tvTerminationDate);

        tvModify = (TextView) rootView.findViewById(R.id.tvModify);
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);

        // getValues already ends with setValues, so this call writes the same texts and visibility
        // again from unchanged fields; registerClick may run twice, but the second listener
        // replaces the first.
        getValues();
        setValues();
    }

    private void getValues() {
        Bundle bundle = getArguments();
        // With no arguments the strings stay null and isEditable stays false, so the modify row is
        // hidden.
        if (bundle != null) {
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valAnimalTagID = getStringValueFromBundle(bundle, PASS_ANIMALTAGID);
            valPDStatus = getStringValueFromBundle(bundle, PASS_PD_STATUS);
            valTerminationDate = getStringValueFromBundle(bundle, PASS_TERMINATION_DATE);
            valPregnancyStatus = getStringValueFromBundle(bundle, PASS_PREGNANCY_STATUS);
        }
        setValues();
    }

    private String getStringValueFromBundle(Bundle bundle, String key) {
        // Gives "" for an absent key; Bundle.getString gives null when the key maps to null or a
        // non-String value.
        String temp = "";
        if (bundle.containsKey(key)) {
            temp = bundle.getString(key);
        }
        return temp;
    }

    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        // A missing key gives false, keeping the screen read-only by default.
        return bundle.getBoolean(key, false);
    }

    private void setValues() {
        setEditable(isEditable);
        tvAnimal_tagid.setText(valAnimalTagID);
        tvPDStatus.setText(valPDStatus);
        tvPregnancyStatus.setText(valPregnancyStatus);
        tvTerminationDate.setText(valTerminationDate);
    }

    /**
     * Replaces all four texts and the modify row's visibility at once, while the val fields keep
     * the argument values. Callable only after onCreateView, because it writes to the bound
     * widgets.
     */
    public void setValues(boolean isEditable, String valAnimalTagID, String valPDStatus, String valPregnancyStatus, String valTerminationDate) {
        this.setEditable(isEditable);
        this.tvAnimal_tagid.setText(valAnimalTagID);
        this.tvPDStatus.setText(valPDStatus);
        this.tvPregnancyStatus.setText(valPregnancyStatus);
        this.tvTerminationDate.setText(valTerminationDate);
    }

    /**
     * Unlike the pregnancy diagnosis fragment, this version is private and does not record the
     * flag. Hidden parts use GONE, so they take no layout space.
     */
    private void setEditable(boolean isEditable) {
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

    private void registerClick() {
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null activity after detaching, or a host of any other type, makes the click do
                // nothing.
                FragmentActivity activity = getActivity();
                if (activity instanceof ForcedPregnancyTermination_Activity) {
                    ForcedPregnancyTermination_Activity forcedPregnancyTerminationActivity = (ForcedPregnancyTermination_Activity) activity;
                    forcedPregnancyTerminationActivity.modifyDetails();

                }
            }
        });
    }

}
