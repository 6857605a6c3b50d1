/*
 * Shows a pregnancy diagnosis record inside a host activity, with an optional modify row. The
 * record covers date, status, natural service, other service provider, ticket, sex-sorted semen
 * and sequence number. On creation the layout is inflated, bindView finds the widgets, getValues
 * reads the fragment arguments and setValues writes them to the widgets, so each step needs the
 * one before it. The editable flag decides whether the modify header, button and dividers are
 * shown and whether the button forwards clicks to the host's modifyDetails. The public setValues
 * and setEditable let the host refresh the display later, but only once the view exists.
 */
package coop.nddb.breeding.artificial_insemination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.breeding.artificial_insemination.PregnancyDiagnosis_Activity;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;

public class PregnancyDiagnosis_Status_PD_Fragment extends Fragment {

    /**
     * Argument keys read by getValues; callers must build the arguments bundle with these exact
     * strings, because a missing key leaves that field as an empty string.
     */
    public static final String PASS_PD_DATE = "PD_Date";
    public static final String PASS_PD_STATUS = "PD_Status";
    public static final String PASS_NATURAL_SERVICE = "NaturalService";
    public static final String PASS_OTHER_SERVICE_PROVIDER = "OtherServiceProvider";
    public static final String PASS_TICKET_ID = "ticketID";
    public static final String IS_SexSortedSemen = "SexSortedSemen";
    public static final String UniqueSeqNumber = "UniqueSeqNumber";
    public static final String PASS_IS_EDITABLE = "isEditable";

    private View vwDividerHeaderModify;
    private View vwDividerModify;

    private TextView tvPDDate;
    private TextView tvPDStatus;
    private TextView tvTicketNumber;
    private TextView tvNaturalService;
    private TextView tvOtherServiceProvider;
    private TextView tvheaderModify;
    private TextView tvModify;
    private TextView tvSexSortedSemen;
    private TextView tvUniqueSeqNumber;

    /**
     * Copies of the argument values; only getValues writes them, so the public setValues never
     * changes them.
     */
    private String valPDDate;
    private String valPDStatus;
    private String valTicketNumber;
    private String valNaturalService;
    private String valOtherServiceProvider;
    private String valIS_SexSortedSemen;
    private String valUniqueSeqNumber;

    /**
     * Holds the last flag given to setEditable; false when no argument is passed.
     */
    private boolean isEditable;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_breeding_last_pd_details_pd, container, false);
        bindView();
        return rootView;
    }

    private void bindView() {
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify = (TextView) rootView.findViewById(R.id.tvModify);

        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

        tvPDDate = (TextView) rootView.findViewById(R.id.tvPDDate);
        tvPDStatus = (TextView) rootView.findViewById(R.id.tvPDStatus);
        tvNaturalService = (TextView) rootView.findViewById(R.id.tvNaturalService);
        tvOtherServiceProvider = (TextView) rootView.findViewById(R.id.tvOtherServiceProvider);
        tvTicketNumber = (TextView) rootView.findViewById(R.id.tvTicketNumber);
        tvSexSortedSemen = (TextView) rootView.findViewById(R.id.tvSexSortedSemen);
        tvUniqueSeqNumber = (TextView) rootView.findViewById(R.id.tvUniqueSeqNumber);

        // Values are read only after every widget is found, because setValues writes straight into
        // these fields.
        getValues();
    }

    private void getValues() {
        Bundle bundle = getArguments();
        // Without arguments the string fields stay null and isEditable stays false, yet setValues
        // still runs, so the modify row ends up hidden.
        if (bundle != null) {
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valPDDate = getStringValueFromBundle(bundle, PASS_PD_DATE);
            valPDStatus = getStringValueFromBundle(bundle, PASS_PD_STATUS);
            valNaturalService = getStringValueFromBundle(bundle, PASS_NATURAL_SERVICE);
            valOtherServiceProvider = getStringValueFromBundle(bundle, PASS_OTHER_SERVICE_PROVIDER);
            valTicketNumber = getStringValueFromBundle(bundle, PASS_TICKET_ID);
            valIS_SexSortedSemen = getStringValueFromBundle(bundle, IS_SexSortedSemen);
            valUniqueSeqNumber = getStringValueFromBundle(bundle, UniqueSeqNumber);
        }
        setValues();
    }

    /**
     * Returns "" when the key is absent; when the key is present but maps to null or a non-String
     * value, Bundle.getString returns null instead.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        String value = "";
        if (bundle.containsKey(key)) {
            value = bundle.getString(key);
        }
        return value;
    }

    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        // An absent key yields false, so the fragment is read-only unless the caller opts in.
        return bundle.getBoolean(key, false);
    }

    private void setValues() {
        setEditable(isEditable);
        // A PD date that DateUtility reports as the default placeholder is shown blank rather than
        // printed.
        tvPDDate.setText(DateUtility.isDefaultDate(valPDDate) ? "" : valPDDate);
        tvPDStatus.setText(valPDStatus);
        tvNaturalService.setText(valNaturalService);
        tvOtherServiceProvider.setText(valOtherServiceProvider);
        tvTicketNumber.setText(valTicketNumber);
        tvSexSortedSemen.setText(valIS_SexSortedSemen);
        tvUniqueSeqNumber.setText(valUniqueSeqNumber);
    }

    /**
     * Refreshes only status, natural service and other service provider, and the new strings are
     * not kept in the val fields. The date is redrawn from the value stored at creation. Ticket,
     * sex-sorted semen and sequence number keep their current text.
     */
    public void setValues(boolean isEditable, String pdStatus, String naturalservice, String osp) {
        this.isEditable = isEditable;
        setEditable(isEditable);
        tvPDDate.setText(DateUtility.isDefaultDate(valPDDate) ? "" : valPDDate);
        tvPDStatus.setText(pdStatus);
        tvNaturalService.setText(naturalservice);
        tvOtherServiceProvider.setText(osp);
    }

    /**
     * Must run only after onCreateView has bound the views, or the widget fields are still null.
     * GONE rather than INVISIBLE takes the modify row out of the layout, so no blank gap remains.
     */
    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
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

    /**
     * setOnClickListener replaces any earlier listener, so enabling editing repeatedly still
     * leaves a single handler.
     */
    private void registerClick() {
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached; instanceof is then false
                // and the click is ignored, as it is for any host other than the two
                // PregnancyDiagnosis_Activity classes.
                FragmentActivity activity = getActivity();
                if (activity instanceof PregnancyDiagnosis_Activity) {
                    PregnancyDiagnosis_Activity pregnancyDiagnosis_Activity = (PregnancyDiagnosis_Activity) activity;
                    pregnancyDiagnosis_Activity.modifyDetails();
                } else if (activity instanceof coop.nddb.breeding.artificial_insemination.lite.PregnancyDiagnosis_Activity) {
                    coop.nddb.breeding.artificial_insemination.lite.PregnancyDiagnosis_Activity pregnancyDiagnosis_Activity = (coop.nddb.breeding.artificial_insemination.lite.PregnancyDiagnosis_Activity) activity;
                    pregnancyDiagnosis_Activity.modifyDetails();
                }
            }
        });
    }
}
