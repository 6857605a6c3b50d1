/*
 * Shows five read-only texts about one animal: village, owner, species, sire id and dam id.
 * onCreateView inflates the layout, and bindView finds the TextViews and calls getValues.
 * getValues reads the argument bundle under the PASS_ keys and hands the values to setValues. The
 * public setValues lets a host replace the shown texts later, once the view exists.
 */
package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class Elite_Animal_Identification_AnimalDetails_Fragment extends Fragment {

    /**
     * These are the bundle keys a caller must use when building the arguments. A name that does
     * not match exactly leaves its field showing an empty string.
     */
    public static final String PASS_VILLAGE = "village";
    public static final String PASS_OWNER = "owner";
    public static final String PASS_SPECIES = "species";
    public static final String PASS_SIRE_ID = "sire_id";
    public static final String PASS_DAM_ID = "dam_id";

    //Layouts
    private View rootView;

    //Controls
    private TextView tvVillage;
    private TextView tvOwnerName;
    private TextView tvSpecies;
    private TextView tv_sire_id;
    private TextView tv_dam_id;

    //Values
    private String valVillage;
    private String valOwner;
    private String valSpecies;
    private String valSire_Id;
    private String valDam_Id;

    public Elite_Animal_Identification_AnimalDetails_Fragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_pt_elite_animal_identification_animal_details_fragment, container, false);
        bindView();
        return rootView;
    }

    private void bindView() {
        tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);
        tvOwnerName = (TextView) rootView.findViewById(R.id.tvOwnerName);
        tvSpecies = (TextView) rootView.findViewById(R.id.tvSpecies);
        tv_sire_id = (TextView) rootView.findViewById(R.id.tv_sire_id);
        tv_dam_id = (TextView) rootView.findViewById(R.id.tv_dam_id);

        // This runs only after all five views are found, because the setValues that follows writes
        // into them.
        getValues();

    }

    private void getValues() {
        Bundle bundle = getArguments();
        // With no arguments the val fields stay null. setValues still runs, so the views are given
        // null text.
        if(bundle != null) {
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
            valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
            valSire_Id = getStringValueFromBundle(bundle, PASS_SIRE_ID);
            valDam_Id = getStringValueFromBundle(bundle, PASS_DAM_ID);
        }
        setValues();
    }

    /**
     * Returns "" for an absent key, so a missing entry shows blank. A key stored with a null
     * String returns null instead.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        if (bundle.containsKey(key))
        {
            return bundle.getString(key);
        }
        return "";
    }

    /**
     * Returns false when the key is absent or holds a non-boolean value.
     */
    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        return bundle.getBoolean(key,false);
    }

    private void setValues() {
        tvVillage.setText(valVillage);
        tvOwnerName.setText(valOwner);
        tvSpecies.setText(valSpecies);
        tv_sire_id.setText(valSire_Id);
        tv_dam_id.setText(valDam_Id);

    }

    /**
     * Writes straight to the TextViews and leaves the val fields as they are. It needs the views
     * assigned by onCreateView. If the view is created again, the argument values are shown, not
     * these.
     */
    public void setValues(String village, String owner, String species,String sire_id,String dam_id) {
        tvVillage.setText(village);
        tvOwnerName.setText(owner);
        tvSpecies.setText(species);
        tv_sire_id.setText(sire_id);
        tv_dam_id.setText(dam_id);
    }

}
