/*
 * Lists the visit bookings pending for the logged-in personnel and sends a tapped booking either
 * to animal registration or to a treatment screen. onCreate runs init, which sets up the action
 * bar and database helper and loads the user's personnel ID. It then binds the views, starts the
 * first unfiltered load in GetVisitBookingDetails and attaches the item click handler. The task
 * reads rows off the UI thread and swaps in a new list and adapter on the UI thread. The options
 * menu is rebuilt with All, Emergency and one entry per pending village, and picking one reruns
 * the task with that filter.
 */
package coop.nddb.visit_booking;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.animalregistration.AnimalRegistrationActivity;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.AnimalTreatmentActivity;
import coop.nddb.health.FollowupAnimalTreatmentActivity;
import coop.nddb.inaph.R;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class Visit_Booking_Activity extends Activity {
    /**
     * Extra keys that carry the animal tag and booking ID to the treatment screens; the booking ID
     * key is also used for registration.
     */
    public static final String PASS_ANIMALTAGID = "AnimalTagID";
    public static final String PASS_VBOOKINGID = "VBookingid";

    /**
     * Backs the list adapter and is indexed by the click handler; each load replaces it with a new
     * list rather than editing it in place.
     */
    private ArrayList<Visit_BookingVO> arryVisitBooking = new ArrayList<>();
    private ListView lvVisitBooking;
    private VisitBookingAdapter bookingAdapter;
    private DatabaseHelper dbUtilObj;
    private ActionBar mActionBar;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    /**
     * Filled once in getBasicDetails; personnelID scopes the booking and village queries and the
     * animal location check.
     */
    private String  mUsername,personnelID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_booking);
        init();
    }

    /**
     * Order matters: the database helper must exist before getBasicDetails, personnelID must be
     * loaded before bindView starts the task that queries with it, and bindView must find the
     * ListView before onClickItemListener attaches to it.
     */
    private void init() {
        initActionbar();
        initDatabaseHelper();
        getBasicDetails();
        bindView();
        onClickItemListener();
        invalidateOptionsMenu();
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);

    }

    /**
     * With no saved current user name the helper's argument-free lookup is used, otherwise the
     * lookup by that name. In both cases the current row is read directly with no moveToFirst, so
     * the returned cursor must already sit on a row.
     */
    private void getBasicDetails()
    {
        Cursor mCursor;
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,"currentUserName")))
        {
            mCursor = dbUtilObj.getBasicDetails();
            mUsername = mCursor.getString(mCursor.getColumnIndex("UserName"));
            personnelID=mCursor.getString(mCursor.getColumnIndex("personnelID"));

        }else
        {
            mCursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this,"currentUserName"));
            mUsername = mCursor.getString(mCursor.getColumnIndex("UserName"));
            personnelID=mCursor.getString(mCursor.getColumnIndex("PersonnelID"));
        }
        mCursor.close();
    }

    private void bindView() {
        lvVisitBooking = (ListView) findViewById(R.id.lvVisitBooking);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        // The first load shows all bookings, with no emergency or village filter.
        new GetVisitBookingDetails(false,null).execute();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.visit_booking_filter, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        CommonFunctions.hideKeyboard(this);
        int id = item.getItemId();

        // The fixed items are handled here; anything else falls through to the village filter
        // check below.
        switch (id)
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_report:
                onClickVisitReport();
                return true;
            case R.id.action_filter_visit_all:
               new GetVisitBookingDetails(false,null).execute();

                return true;

            case R.id.action_filter_visit_emergency:
                new GetVisitBookingDetails(true,null).execute();
                return true;
        }


        // Any other item except the filter parent is a village filter
        if(item.getItemId()!=R.id.action_filter){

            // The item title is the village name added in onPrepareOptionsMenu, so it is passed
            // straight to the query as the village filter.
            new GetVisitBookingDetails(false,item.getTitle().toString()).execute();
        }
        // Reached for village items and for the filter parent.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // The submenu is cleared first so that each preparation of the menu rebuilds it without
        // stacking duplicate entries.
        menu.findItem(R.id.action_filter).getSubMenu().clear();

        //Add option to show all
        menu.findItem(R.id.action_filter).getSubMenu().add(R.id.action_filter, R.id.action_filter_visit_all, 0, "All");
        menu.findItem(R.id.action_filter).getSubMenu().add(R.id.action_filter, R.id.action_filter_visit_emergency, 1, "Emergency");
        if(dbUtilObj!=null){
            // Villages with pending visits for this personnel become extra filter entries after
            // All and Emergency.
            Cursor villageCursor = dbUtilObj.getVisitPendingVillages(personnelID);
            if(DatabaseHelper.checkCursor(villageCursor)){
                int count = 0;
                int optionId = 2;
                int groupId = 2;
                // Iteration starts at the cursor's current position without moveToFirst. Each
                // village gets item ID and order 2 + count, so three villages get IDs and orders
                // 2, 3 and 4, placed after All at 0 and Emergency at 1.
                while(!villageCursor.isAfterLast()){
                    menu.findItem(R.id.action_filter).getSubMenu().add(R.id.action_filter, (optionId+count), (groupId+count), villageCursor.getString(0));
                    villageCursor.moveToNext();
                    count++;
                }
            }
            // Closed whether or not the check found rows.
            if(villageCursor!=null) villageCursor.close();
        }
        return true;
    }

    private void onClickVisitReport() {
        // Call Activity Closed Visit Booking Report
        Intent iReport = new Intent(this,Report_ClosedVisitBookingActivity.class);
        startActivity(iReport);

    }

    /**
     * A fresh adapter is built over the current list on every load instead of notifying the old
     * one.
     */
    private void setVisitAdapter() {
        bookingAdapter = new VisitBookingAdapter(this,arryVisitBooking);
        lvVisitBooking.setAdapter(bookingAdapter);
    }

    private void onClickItemListener() {
        lvVisitBooking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position maps into arryVisitBooking, which matches the displayed adapter
                // because onPostExecute sets both together.
                Visit_BookingVO vbvo = arryVisitBooking.get(position);
                // A booking without an animal tag goes to animal registration with its booking ID;
                // a tagged one must pass the treatment checks first.
                if(StringUtility.isNullString(vbvo.getAnimalTagid())){
                    reDirectAnimalRegistration(vbvo.getVBookingid());

                }else{
                   reDirectAnimalTreamentValidation(vbvo.getAnimalTagid(), vbvo.getVBookingid(),vbvo.getCaseid(),vbvo.getIsFollowUp());
                }


            }
        });
    }

    /**
     * Checks run in order, and the first failure shows an error dialog and returns before any
     * screen is started. The steps are: an empty tag, the tag number format, the animal's location
     * for this personnel, and then the tag status.
     */
    private void reDirectAnimalTreamentValidation(String animalTagId, String vBookingid, String caseid, String isFollowUp) {

        if(StringUtility.isNullString(animalTagId)){
            ErrorHandler.showErrorDialog(this,animalTagId);
            return;
        }

        StringBuilder result = new StringBuilder();
        // validateTagNumber writes the reason for a rejection into result, which is shown after
        // the tag.
        if(!CommonFunctions.validateTagNumber(animalTagId, result)){
            ErrorHandler.showErrorDialog(this,animalTagId+" : "+result.toString());
            return;
        }
        String isAnimalLoc = dbUtilObj.checkAnimalLocation(animalTagId, personnelID);
        // A location result of "0" or "false", in any case, blocks with error 1708; a null or
        // empty result lets the flow continue.
        if (!StringUtility.isNullString(isAnimalLoc) && (isAnimalLoc.equalsIgnoreCase("0") || isAnimalLoc.equalsIgnoreCase("false"))) {
            ErrorHandler.showErrorDialog(this,animalTagId+" : "+ ErrorHandler.getErrorMessage(1708));
            return;
        }
        Cursor cursor_animal = dbUtilObj.checkForTagNumberStatusTagID(animalTagId);
        // The status check runs only when the tag lookup returned rows; checkTagStatus returning
        // true means the status blocks treatment and its message is shown.
        if (DatabaseHelper.checkCursor(cursor_animal)) {
            StringBuilder result_statusError=new StringBuilder();
            if(Validations.checkTagStatus(cursor_animal,result_statusError)){
                ErrorHandler.showErrorDialog(this, result_statusError.toString());
                return;
            }

        }

        // An isFollowUp value of "1" opens the follow-up treatment screen; any other value opens
        // the regular treatment screen.
        if(isFollowUp.equalsIgnoreCase("1")){
            reDirectFollowupAnimalTratment(animalTagId,vBookingid);
        }else{
            reDirectAnimalTratment(animalTagId,vBookingid);
        }

    }

    private void reDirectAnimalTratment(String animalTagId, String vBookingid) {
        Intent iTreatment = new Intent(this,AnimalTreatmentActivity.class);
        iTreatment.putExtra(PASS_ANIMALTAGID,animalTagId);
        iTreatment.putExtra(PASS_VBOOKINGID,vBookingid);
        startActivity(iTreatment);
    }

    private void reDirectFollowupAnimalTratment(String animalTagId, String vBookingid) {
        Intent iTreatment = new Intent(this,FollowupAnimalTreatmentActivity.class);
        iTreatment.putExtra(PASS_ANIMALTAGID,animalTagId);
        iTreatment.putExtra(PASS_VBOOKINGID,vBookingid);
        startActivity(iTreatment);
    }

    private class GetVisitBookingDetails extends AsyncTask<Void,Void,Void>{

        /** True only for the Emergency filter. */
        boolean mFetchAllEmergency;
        /**
         * Null means no village filter; otherwise it holds the village name taken from a menu item
         * title.
         */
        String mVillage;
        ArrayList<Visit_BookingVO> mBookings;

        public GetVisitBookingDetails(boolean fetchAllEmergency,String village){

            this.mFetchAllEmergency = fetchAllEmergency;
            this.mVillage  = village;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress overlay stays visible until onPostExecute hides it.
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText("Please wait....");
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Rows are collected in this task's own list, so the adapter and the click handler
            // keep the old list until onPostExecute swaps in the new one on the UI thread.
            mBookings = new ArrayList<>();
            // The query takes the personnel ID, the emergency flag and the optional village name.
            Cursor cursorVisit = dbUtilObj.getVisitBookingQuery(personnelID, mFetchAllEmergency,mVillage);


            if(DatabaseHelper.checkCursor(cursorVisit))
            {
                cursorVisit.moveToFirst();
                // The loop steps once per row from the first row, copying each named column into a
                // new value object.
                for(int i=0;i< cursorVisit.getCount();i++)
                {
                    Visit_BookingVO vo = new Visit_BookingVO();
                    vo.setId(cursorVisit.getString(cursorVisit.getColumnIndex("id")));
                    vo.setVBookingid(cursorVisit.getString(cursorVisit.getColumnIndex("VBookingid")));
                    vo.setAnimalTagid(cursorVisit.getString(cursorVisit.getColumnIndex("AnimalTagid")));
                    vo.setAnimalType(cursorVisit.getString(cursorVisit.getColumnIndex("AnimalType")));
                    vo.setOwnerName(cursorVisit.getString(cursorVisit.getColumnIndex("OwnerName")));
                    vo.setMobileNo(cursorVisit.getString(cursorVisit.getColumnIndex("MobileNo")));
                    vo.setLLno(cursorVisit.getString(cursorVisit.getColumnIndex("LLno")));
                    vo.setVillageid(cursorVisit.getString(cursorVisit.getColumnIndex("Villageid")));
                    vo.setType_Of_Call(cursorVisit.getString(cursorVisit.getColumnIndex("Type_Of_Call")));
                    vo.setPriority(cursorVisit.getString(cursorVisit.getColumnIndex("Priority")));
                    vo.setPassbookno(cursorVisit.getString(cursorVisit.getColumnIndex("Passbookno")));
                    vo.setSocietyName(cursorVisit.getString(cursorVisit.getColumnIndex("SocietyName")));
                    vo.setAddress(cursorVisit.getString(cursorVisit.getColumnIndex("Address")));
                    vo.setRemarks(cursorVisit.getString(cursorVisit.getColumnIndex("Remarks")));
                    vo.setCreatedby(cursorVisit.getString(cursorVisit.getColumnIndex("Createdby")));
                    vo.setCreatedDate(cursorVisit.getString(cursorVisit.getColumnIndex("createdDate")));
                    vo.setStatus(cursorVisit.getString(cursorVisit.getColumnIndex("Status")));
                    vo.setAssignedVet(cursorVisit.getString(cursorVisit.getColumnIndex("AssignedVet")));
                    vo.setAssignedDate(cursorVisit.getString(cursorVisit.getColumnIndex("AssignedDate")));
                    vo.setVillageName(cursorVisit.getString(cursorVisit.getColumnIndex("VillageName")));
                    vo.setCaseid(cursorVisit.getString(cursorVisit.getColumnIndex("Caseid")));
                    vo.setStatus_Close_date(cursorVisit.getString(cursorVisit.getColumnIndex("Status_Close_date")));
                    vo.setVistiDt(cursorVisit.getString(cursorVisit.getColumnIndex("VistiDt")));
                    vo.setIsFollowUp(cursorVisit.getString(cursorVisit.getColumnIndex("isFollowUp")));
                    vo.setSymtomps(cursorVisit.getString(cursorVisit.getColumnIndex("Symtomps")));
                    // The OtherPendingCase column fills the value object's
                    // other-pending-case-in-same-village field.
                    vo.setOtherPendingCaseInSameVillage(cursorVisit.getString(cursorVisit.getColumnIndex("OtherPendingCase")));

                    mBookings.add(vo);
                    cursorVisit.moveToNext();
                }
            }
            // Closed even when the query returned no rows, in which case mBookings stays empty and
            // an empty list is shown.
            if(cursorVisit!=null) cursorVisit.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdBg.setVisibility(View.GONE);
            // The swap runs on the UI thread, so the list and its adapter change together.
            arryVisitBooking = mBookings;
            setVisitAdapter();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads the list unfiltered, which drops any village or
        // emergency filter that was active.
        new GetVisitBookingDetails(false,null).execute();
    }

    private void reDirectAnimalRegistration(String vBookingId)
    {
        Intent iAnimalRegistration = new Intent(this, AnimalRegistrationActivity.class);
        // These static flags are reset before the registration screen opens.
        AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH = false;
        OwnerRegistrationActivity.isEditActivated = false;
        // The registration screen receives fixed dashboard and form type values along with the
        // booking ID.
        iAnimalRegistration.putExtra("FROM_DASHBOARD","ANIMAL_REGISTRATION");
        iAnimalRegistration.putExtra("FORM_TYPE","TYPE_W");
        iAnimalRegistration.putExtra(PASS_VBOOKINGID,vBookingId);
        startActivity(iAnimalRegistration);
    }

    @Override
    protected void onDestroy() {
        CommonUIUtility mUtility = new CommonUIUtility(this);
        // clearData is given the database helper before the superclass teardown runs.
        mUtility.clearData(dbUtilObj);
        super.onDestroy();
    }
}
