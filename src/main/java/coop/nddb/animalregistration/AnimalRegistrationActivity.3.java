package coop.nddb.animalregistration;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.inaph.R;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AnimalRegistrationActivity extends Activity {

    private TextView tv_breed_value,
            tv_date_of_birth_value, tv_registration_date_value,
            tv_registering_orgnaization_value,
            tv_last_calving_date_value,
            tv_pregnancy_month_value,
            tv_forAutovalue;
    private EditText et_tagno, et_Search;
    private Switch sw_gender, sw_species, sw_pregnancy_status, sw_Milking_status, sw_immediate_milk_recording;
    private EditText et_year, et_month, et_sire_id, et_sires_sire_id,
            et_dam_id, et_dams_sire_id, et_no_of_calving;
    private EditText etReceiptNumber,
            etRegistrationCharges;
    private EditText etTicketNumber;

    private LinearLayout ll_Species_Lite;
    private TextView tv_Species_Lite;
    private ImageView iv_Species_Lite;
    private LinearLayout ll_fourthdRow_of_Animal_Details,
            ll_FirstRow_of_Registration_Details,
            ll_forPregnancy_Details,
            ll_SecondtRow_of_Pregnancy_Details,
            ll_fourthdRow_Pregnancy_Detail,
            ll_firstRow_Other_Detail,
            ll_SecondRow_Other_Detail,
            ll_ThirdRow_of_Animal_Details;
    private View view_seprator4_Pregnancy_Detail, view_seprator1_Other_Detail;

    private CommonUIUtility uiUtility;
    private DateUtility dateUtility;
    private DatabaseHelper dbUtilObj;
    private Button btnOwner;

    private String personnelId, locationID;
    TextView tv_forParentage_Details, tv_forAnimal_Details, tv_forRegistrationl_Details, tv_forPregnancy_Details,
            tv_forOther_Details;
    TextView tv_tagno, tv_gender, tv_species, tv_breed, tv_registration_date, tv_age, tv_date_of_birth, tv_biood_group,
            tv_sire_id, tv_sires_sire_id, tv_dam_id, tv_dams_dam_id, tv_no_of_calving, tv_last_calving_date,
            tv_pregnancy_status, tv_milking_status, tv_immediate_milk_recording, tv_registering_orgnization;
    private String strCurrentDate;
    private String strVisitTime;
    private String strRegistrationDate;

    private String strSecond;
    private String strMinute;
    private String strHours;
    private String strTime;
    private String strMilliSeconds;
    private RelativeLayout pdBg;
    private Activity mActivity;
    private LinearLayout sideNavigationMenu;
    Resources mResource;
    private View outsideView;
    private ListView lvItems;
    private String TAG = "AnimalRegistrationActivity";

    private Context mContext;

    private String strOrgCode = "";
    /**
     * Defaults to "Dam" until a TYPE_R load finds the animal is a sire.
     */
    private String animalGender = "Dam";

    /**
     * Static and shared, and reset to a new instance on every init.
     */
    public static AnimalMovementDTO previousOwnerDTO;

    public String s;
    public String s1;

    private TextView tvProgressMessage;
    private String isOwnerExists;
    private String ticketID = "";

    private int FLAG_R = 1;
    /**
     * Stays 0 unless the form type is TYPE_R, which sets it to FLAG_R.
     */
    private int MODE = 0;
    private boolean isEditActivated = false;
    ActionBar mActionbar;
    private boolean isCurrentAnimalSire = false;
    private boolean isPrevAnimalSire = false;
    boolean IS_RBP_DONE = false;
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;

    private boolean isBtnDeleteEnabled = false;
    private View ivVerifyTagNoOnline;
    /**
     * Tag id of the animal passed in the launching intent
     */

    String searchedAnimalTagId;
    /**
     * Taken from the "VBookingid" extra, and null when the extra is absent.
     */
    private String VBookingid = "";

    /**
     * Tag searches skip every check. Otherwise the checks run in order and stop at the first
     * failure, so the user sees one alert per attempt. The empty check comes first so the later
     * checks never parse an empty field.
     */
    private boolean tagIdValidation() {
        boolean isValid = false;
        if (!AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
            if (et_tagno.getText().toString().trim().length() == 0) {
                ErrorHandler.showAlertWithOkButton(this, mResource.getString(R.string.pleaseentertagno));
                et_tagno.setError(mResource.getString(R.string.pleaseentertagno));
            } else if (!CommonFunctions.isTagNumberValidAnimalReg(Long.parseLong(et_tagno.getText().toString()))) {
                ErrorHandler.showAlertWithOkButton(this, "Please enter 12 digit tag number");
                et_tagno.setError(mResource.getString(R.string.TagIdisnotvalid));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInDamInfo(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(getResources().getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInSireInfo(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(mResource.getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInTagDetails(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(mResource.getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInBull(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(mResource.getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else {
                isValid = true;
            }
        } else
            isValid = true;
        return isValid;
    }

    /**
     * method to load the logged-in user's personnel id and location id
     */
    private void getDbData() {
        Cursor c;
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(mContext,
                "currentUserName"))) {
            c = dbUtilObj.getBasicDetails();
            personnelId = c.getString(c.getColumnIndex("personnelID"));
        } else {
            c = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(mContext,
                    "currentUserName"));
            personnelId = c.getString(c.getColumnIndex("PersonnelID"));
        }
        locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer
                .parseInt(personnelId));
    }

    private void init() {
        // The temporary owner table is dropped and cleared before anything else, so no owner from
        // an earlier registration is carried into this one.
        dbUtilObj.dropTableTemp_OwnerMaster();
        dbUtilObj.clearTempOwnerMaster();
        mActionbar = getActionBar();
        mActionbar.setDisplayHomeAsUpEnabled(true);

        mContext = this;
        mActivity = this;
        uiUtility = new CommonUIUtility(mContext);
        dateUtility = new DateUtility();
        previousOwnerDTO = new AnimalMovementDTO();
        // Views must be bound before the intent is read, because the ticket field and the verify
        // icon are used just below.
        bindViews();
        Intent i = getIntent();
        String action = i.getStringExtra("FORM_TYPE");
        searchedAnimalTagId = i.getStringExtra("animalId");
        VBookingid = i.getStringExtra("VBookingid");
        // The personnel id must be loaded before SearchAnimal and the organisation lookup, since
        // both take it.
        getDbData();

        if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
            dbUtilObj.SearchAnimal(searchedAnimalTagId, personnelId);

            // quotes are escaped because the tag id is embedded in the query text
            String safeTagId = String.valueOf(searchedAnimalTagId).replace("'", "''");
            // UNION drops duplicate rows, so a ticket shared by the sire and dam tables comes back
            // once.
            String ticketQuery = "select ticketID from " +
                    "(select ticketID from SireInformation where AnimalTagID = '" + safeTagId + "'" +
                    " UNION select ticketID from DamInformation where AnimalTagID = '" + safeTagId + "'" +
                    ") AS ticket";
            Cursor ticketCursor = dbUtilObj.ExecuteRawSql(ticketQuery);

            if (ticketCursor != null && ticketCursor.getCount() > 0) {
                // The stored ticket takes precedence over any "ticket" extra, and only this path
                // writes ticketID. A ticket taken from the intent fills the field but leaves
                // ticketID unchanged.
                String ticketNumber = ticketID = ticketCursor.getString(0);
                etTicketNumber.setText(ticketNumber);
            } else {

                if (getIntent().getExtras() != null) {
                    if (getIntent().hasExtra("ticket")) {
                        String ticketProvided = getIntent().getStringExtra("ticket");
                        etTicketNumber.setText(ticketProvided);
                    } else {
                        ticketID = "";
                        etTicketNumber.setText("");
                    }
                } else {
                    ticketID = "";
                    etTicketNumber.setText("");
                }
            }

            // A searched animal can only be modified or deleted. The online tag check and save are
            // offered only for a new registration.
            OwnerRegistrationActivity.checkForOwnerExistance = true;
            ivVerifyTagNoOnline.setVisibility(View.GONE);
            isBtnSaveEnabled = false;
            isBtnDeleteEnabled = true;
            isBtnModifyEnabled = true;
        } else {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (intent.hasExtra("ticket")) {
                    String ticketProvide = extras.getString("ticket");
                    if (ticketProvide.equalsIgnoreCase("")) {
                        etTicketNumber.setText("");
                    } else {
                        etTicketNumber.setText(ticketProvide);
                    }
                } else {
                    etTicketNumber.setText("");
                }
            } else {
                etTicketNumber.setText("");
            }
            ivVerifyTagNoOnline.setVisibility(View.VISIBLE);
            isBtnSaveEnabled = true;
            isBtnDeleteEnabled = false;
            isBtnModifyEnabled = false;
        }

        if (action.equalsIgnoreCase("TYPE_R")) {

            // When the lookup finds a match, the options menu is rebuilt so it reflects
            // IS_RBP_DONE.
            if (dbUtilObj.isRBPDoneOnAnimal("RBAnimalProfile", searchedAnimalTagId + "3")) {
                IS_RBP_DONE = true;
                // to call onPrepareOptionMenu
                invalidateOptionsMenu();
            } else {
                IS_RBP_DONE = false;
            }

            // The owner flags are set before changeButtonColor so the owner button shows as
            // selected. The background task starts only after mode, owner and gender state are all
            // set.
            OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
            changeButtonColor();
            OwnerRegistrationActivity.OWNER_SELECTED = true;
            MODE = FLAG_R;
            isOwnerExists = "true";


            // Gender comes only from whether the tag is in DamInformation; any other tag is
            // treated as a sire. The current and previous flags are set equal so later comparisons
            // start from no change.
            if (dbUtilObj.damOrSireHasElements("DamInformation", searchedAnimalTagId)) {
                isCurrentAnimalSire = false;
                isPrevAnimalSire = false;
                animalGender = "Dam";
                Log.v(TAG, "Current Gender : " + animalGender);
            } else {
                animalGender = "Sire";
                isCurrentAnimalSire = true;
                isPrevAnimalSire = true;
                Log.v("GENDER: ", "Sire");
            }

            new AnimalRegistrationBackgroundTask().execute();
        }
        if (AnimalRegistrationTagSearchActivity.isOnlyShows)
            invalidateOptionsMenu();
        else
            invalidateOptionsMenu();


        // The registering organisation comes from the personnel id, and its code is resolved from
        // the organisation name.
        Cursor c1 = getOrganizationDetails();
        String strOrgName = c1.getString(c1
                .getColumnIndex("OrganizationName"));
        strOrgCode = dbUtilObj
                .getOrgCodeFromOrgName(strOrgName);
        tv_registering_orgnaization_value.setText(c1
                .getString(c1.getColumnIndex("OrganizationName")));

    }

    /**
     * method to getOrganization details
     */
    private Cursor getOrganizationDetails() {
        // Any exception from the lookup becomes a null return.
        try {
            return dbUtilObj.getOrganizationDetails(personnelId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * method to bind view from xml
     */
    private void bindViews() {
        // setDefaultValues runs part way through, after the registration date, year and month
        // views are bound, because it writes to all three.
        ivVerifyTagNoOnline = findViewById(R.id.ivVerifyTagNoOnline);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        lvItems = (ListView) findViewById(R.id.side_navigation_listview);
        tv_breed_value = (TextView) findViewById(R.id.tv_breed_value);
        et_tagno = (EditText) findViewById(R.id.et_tagno);
        sw_gender = (Switch) findViewById(R.id.sw_gender);
        sw_species = (Switch) findViewById(R.id.sw_species);
        ll_fourthdRow_of_Animal_Details = (LinearLayout) findViewById(R.id.ll_fourthdRow_of_Animal_Details);
        ll_FirstRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_FirstRow_of_Registration_Details);
        tv_date_of_birth_value = (TextView) findViewById(R.id.tv_date_of_birth_value);
        tv_registration_date_value = (TextView) findViewById(R.id.tv_registration_date_value);
        et_year = (EditText) findViewById(R.id.et_year);
        et_month = (EditText) findViewById(R.id.et_month);
        tv_forAutovalue = (TextView) findViewById(R.id.tv_forAutovalue);
        etRegistrationCharges = (EditText) findViewById(R.id.etRegistrationCharges);
        etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
        et_sire_id = (EditText) findViewById(R.id.et_sire_id);
        et_sires_sire_id = (EditText) findViewById(R.id.et_sires_sire_id);
        et_dam_id = (EditText) findViewById(R.id.et_dam_id);
        et_dams_sire_id = (EditText) findViewById(R.id.et_dams_dam_id);
        ll_forPregnancy_Details = (LinearLayout) findViewById(R.id.ll_forPregnancy_Details);
        et_no_of_calving = (EditText) findViewById(R.id.et_no_of_calving);
        ll_SecondtRow_of_Pregnancy_Details = (LinearLayout) findViewById(R.id.ll_SecondtRow_of_Pregnancy_Details);
        tv_last_calving_date_value = (TextView) findViewById(R.id.tv_last_calving_date_value);
        ll_fourthdRow_Pregnancy_Detail = (LinearLayout) findViewById(R.id.ll_fourthdRow_Pregnancy_Detail);
        tv_pregnancy_month_value = (TextView) findViewById(R.id.tv_pregnancy_month_value);
        sw_pregnancy_status = (Switch) findViewById(R.id.sw_pregnancy_status);
        tv_last_calving_date_value = (TextView) findViewById(R.id.tv_last_calving_date_value);
        view_seprator4_Pregnancy_Detail = (View) findViewById(R.id.view_seprator4_Pregnancy_Detail);
        sw_Milking_status = (Switch) findViewById(R.id.sw_milking_status);
        ll_firstRow_Other_Detail = (LinearLayout) findViewById(R.id.ll_firstRow_Other_Detail);
        view_seprator1_Other_Detail = (View) findViewById(R.id.view_seprator1_Other_Detail);
        ll_SecondRow_Other_Detail = (LinearLayout) findViewById(R.id.ll_SecondRow_Other_Detail);
        tv_registering_orgnaization_value = (TextView) findViewById(R.id.tv_registering_orgnaization_value);
        sw_immediate_milk_recording = (Switch) findViewById(R.id.sw_immediate_milk_recording);
        et_Search = (EditText) findViewById(R.id.editText);
        btnOwner = (Button) findViewById(R.id.btnOwner);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

        // TextView for heading
        tv_forAnimal_Details = (TextView) findViewById(R.id.Animal_Details);
        tv_tagno = (TextView) findViewById(R.id.Tag_No);
        tv_gender = (TextView) findViewById(R.id.Gender);
        tv_species = (TextView) findViewById(R.id.Species);
        tv_breed = (TextView) findViewById(R.id.Breed);
        tv_forRegistrationl_Details = (TextView) findViewById(R.id.Registration_Details);
        tv_registration_date = (TextView) findViewById(R.id.Registration_Date);
        tv_age = (TextView) findViewById(R.id.Age);
        tv_date_of_birth = (TextView) findViewById(R.id.Date_Of_Birth);
        tv_biood_group = (TextView) findViewById(R.id.Blood_Group);
        tv_forParentage_Details = (TextView) findViewById(R.id.Parentage_Details);
        tv_sire_id = (TextView) findViewById(R.id.Sire_Id);
        tv_sires_sire_id = (TextView) findViewById(R.id.Sire_Sire_Id);
        tv_dam_id = (TextView) findViewById(R.id.Dam_Id);
        tv_dams_dam_id = (TextView) findViewById(R.id.Dam_Sir_Id);
        tv_forPregnancy_Details = (TextView) findViewById(R.id.Pregnancy_Details);
        tv_no_of_calving = (TextView) findViewById(R.id.No_Of_Calving);
        tv_last_calving_date = (TextView) findViewById(R.id.Last_Calving_Date);
        tv_pregnancy_status = (TextView) findViewById(R.id.Pregnancy_Status);
        tv_milking_status = (TextView) findViewById(R.id.Milking_Status);
        tv_forOther_Details = (TextView) findViewById(R.id.Other_Details);
        tv_immediate_milk_recording = (TextView) findViewById(R.id.Immediate_Milk_Recording);
        tv_registering_orgnization = (TextView) findViewById(R.id.Registering_Organization);

        // setting default values
        setDefaultValues();
        ll_ThirdRow_of_Animal_Details = (LinearLayout) findViewById(R.id.ll_ThirdRow_of_Animal_Details);
        ll_Species_Lite = (LinearLayout) findViewById(R.id.ll_Species_Lite);
        tv_Species_Lite = (TextView) findViewById(R.id.tv_Species_Lite);
        iv_Species_Lite = (ImageView) findViewById(R.id.iv_Species_Lite);
        // The species row is hidden and the lite species row is shown in its place.
        ll_ThirdRow_of_Animal_Details.setVisibility(View.GONE);
        ll_Species_Lite.setVisibility(View.VISIBLE);
        etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);
    }


    /**
     * setting default values
     */
    private void setDefaultValues() {
        // The shared selection list is replaced with an empty one on every start, so selections
        // from a previous screen do not carry over.
        MultiSelectionAdapter.selected = new ArrayList<String>();
        setDefualtRegistrationDate();

    }

    /**
     * The owner button colour follows a static flag, so it is applied again each time the screen
     * returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkButtons();
        changeButtonColor();
    }


    private void changeButtonColor() {
        if (OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS) {
            btnOwner.setBackgroundColor(getResources().getColor(R.color.green_dark4));
        } else {
            btnOwner.setBackgroundColor(getResources().getColor(R.color.btn_grey));
        }
    }


    private void setDefualtRegistrationDate() {

        Calendar c = Calendar.getInstance();
        Log.d(TAG, "Current time => " + c.getTime());
        // The screen shows dd-MM-yyyy. The registration and current dates hold the same instant in
        // full yyyy-MM-dd HH:mm:ss.SSS form.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());

        tv_registration_date_value.setText(formattedDate);
        strRegistrationDate = "" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());
        strCurrentDate = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .format(c.getTime());
        strSecond = "" + c.get(Calendar.SECOND);
        strMinute = "" + c.get(Calendar.MINUTE);
        strHours = "" + c.get(Calendar.HOUR);
        strMilliSeconds = "" + c.get(Calendar.MILLISECOND);
        // The parts are not zero-padded and use the 12-hour field. For example, 14:05:09.042 gives
        // "2:5:9.42".
        strTime = strHours + ":" + strMinute + ":" + strSecond + "." + strMilliSeconds;

        strVisitTime = "" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());

        // These three branches cover every hour, so the full timestamp set just above is always
        // replaced by a short clock time. For example, 15:07 gives "3:7 PM".
        if (c.get(Calendar.HOUR_OF_DAY) > 12) {
            strVisitTime = strHours + ":" + strMinute + " PM";
        }
        // Calendar.HOUR is 0 at noon, so the 12 is written out here instead of using strHours.
        if (c.get(Calendar.HOUR_OF_DAY) == 12) {
            strVisitTime = "12:" + strMinute + " PM";
        }
        if (c.get(Calendar.HOUR_OF_DAY) < 12) {
            strVisitTime = strHours + ":" + strMinute + " AM";
        }
        // Age in years and months starts at 0 so the fields never start out empty.
        et_year.setText("0");
        et_month.setText("0");

    }

}
