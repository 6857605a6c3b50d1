package coop.nddb.animaldetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.rbp.AddExtraNutrientsActivity;
import coop.nddb.rbp.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * This Activity works to add and view animal details.
 *
 */
public class AddViewAnimalDetailActivity extends Activity {

    private DatabaseHelper dbUtilObj;
    private Context mContext;
    private View outsideView;
    private LinearLayout sideNavigationMenu;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    Resources mResource;

    /**
     * bodyWeight stores body weight of animal
     */
    String animalAge, bodyWeight,lactationNo;
    String dryOfDate;
    String calvingDate;
    String CurrentDryOffDt;
    String milkingStatus;
    String animalId;
    String animalClass,challengeMilkProduction;
    String milkProduction;
    String pregnant;
    String pregnancyMonth;

    Cursor cursorRBAnimal = null;
    String TableName;

    String monAfterCalving;
    TextView tvTransactionDate,tvCalvingDate;
    EditText etMonthsAfterCalving;

    DateFormat df;
    Switch swClass;

    String tranType; //Type of Transaction

    /**
     *  ArrayList that stores the nutrients to be added.
     */
    public static ArrayList<String> ExtraNutrients;
    public static boolean isTagged=true;
    String snf,fatInMilk,milkPrice;
    String RBDate;
    String personnelId,UniqueOwnerId;


    boolean challengeFeed;

    MenuItem reset;

    private void getDbData(){
        //Check for Null value of Current User ---
        String CurrentUser1 = CommonFunctions.getSavedStringData(mContext, "currentUserName");
        // Without a saved user name, the default basic details are used and the column is
        // "personnelID". Otherwise the named user's row is read from "PersonnelID".
        if (StringUtility.isNullString(CurrentUser1)) {
            Cursor myCursorData = dbUtilObj.getBasicDetails();
            personnelId = myCursorData.getString(myCursorData.getColumnIndex("personnelID"));
        } else {
            Cursor myCursorData = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(mContext, "currentUserName"));
            personnelId = myCursorData.getString(myCursorData.getColumnIndex("PersonnelID"));
        }
    }


    /**
     * Show Side Navigation Menu with animation
     */
    public void showMenu(){
        // Both views are made visible before their animations start, so each animates in rather
        // than appearing at the end.
        outsideView.setVisibility(View.VISIBLE);

        Animation animFadeIn   = AnimationUtils.loadAnimation(mContext,
                R.anim.side_navigation_fade_in);
        outsideView.startAnimation(animFadeIn);

        sideNavigationMenu.setVisibility(View.VISIBLE);
        Animation animInFromRight = AnimationUtils.loadAnimation(mContext,
                R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(animInFromRight);
    }

    /**
     * Handler on Presssing back Button
     */
    @Override
    public void onBackPressed() {
        // While the side menu is open, back only closes it; the exit prompt comes after.
        if(isShown()){
            toggleMenu();
        }
        else {
            String Msg = mResource.getString(R.string.Areyousureyouwanttoexit);
            String yes = mResource.getString(R.string.yes);
            String no = mResource.getString(R.string.no);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Msg)
                    .setNegativeButton(no, null)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // On confirmed exit, the modify flag is cleared and the temp tables
                            // are emptied before finishing, so the next session starts with no
                            // leftover draft data.
                            if (ActivityPriviousRBP.isRBPModify) {
                                ActivityPriviousRBP.isRBPModify=false;
                            }
                            dbUtilObj.empty_temp_pg2();
                            dbUtilObj.empty_temp_pg3();
                            dbUtilObj.empty_temp_finalSave();
                            AddViewAnimalDetailActivity.this.finish();
                        }
                    });
            builder.show();
        }
    }


    /**
     * Handler to capture click of Menu items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home and reset both lead to the same exit confirmation.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.ExtraNutrientstoBeAdded:
                startActivity(new Intent(mContext, AddExtraNutrientsActivity.class));
                break;
            case R.id.OwnerDetails:
                Intent i = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
                i.putExtra("FROM_ACTIVITY", "");
                i.putExtra("ownerUniqueId",dbUtilObj.getOwnerUniqueId(animalId));
                i.putExtra("animalId", animalId);
                // isTagged is passed as the string "true" or "false".
                i.putExtra("isTagged",String.valueOf(isTagged));
                startActivity(i);
                break;
            case R.id.reset:
                onBackPressed();
                break;
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }

    /**
     * Reset fields to their loaded values
     */
    public void resetFields() {
        // Re-applies the values already held in fields; nothing is read again from the database.
        setValues();
    }

    /**
     * Create Options Menu for Activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_view_animal_details, menu);
        reset = menu.findItem(R.id.reset);
        // Reset is hidden while a previous plan is being modified.
        if(ActivityPriviousRBP.isRBPModify){
            reset.setVisible(false);
        }
        return true;
    }

    /**
     * Handler when Options Menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is shown, so it follows the current isTagged. That field is
        // static and shared by every instance. Once disabled here, the item is not re-enabled.
        if(!isTagged){
            MenuItem item = menu.findItem(R.id.OwnerDetails);
            item.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Calculate and show months after calving.
     */
    private void setMonthsAfterCalving(){

        if(tvCalvingDate.getText()!=null && !tvCalvingDate.getText().toString().equals("")) {
            if (tvTransactionDate.getText().toString().trim() != null && !tvTransactionDate.getText().toString().trim().equals("")) {

                String currentDt = tvTransactionDate.getText().toString().trim();

                df = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date startDate = df.parse(currentDt);

                    Date calvingDt = df.parse(tvCalvingDate.getText().toString().trim());

                    long diff = startDate.getTime() - calvingDt.getTime();
                    float dayCount = (float) diff / (24 * 60 * 60 * 1000);

                    // Rounds to whole days, then counts any started 30-day block as a full month.
                    // For example, 45 days gives 1 block plus 15 days, so 2 months; 60 days gives
                    // 2; 0 gives 0. If the calving date is later, -45 days gives -1 + 1 = 0,
                    // because Java division and remainder follow the dividend's sign.
                    int months = Math.round(dayCount);
                    int modMOnthDays = months % 30;
                    Integer numOfMonths = months / 30;
                    if (modMOnthDays != 0) {
                        numOfMonths = numOfMonths + 1;
                    }

                    monAfterCalving = numOfMonths.toString().trim();
                    etMonthsAfterCalving.setText(numOfMonths.toString());
                }
                catch (Exception e){
                    Log.e("Error", "Error", e);
                }
            }
        }

    }

    /**
     * Loads the animal's profile in the background.
     */
    private class MyTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            Log.d("AddViewAnimalDetailActivity", "on Pre Execute");
            String Msg = mResource.getString(R.string.PleaseWaitLoadingData);

            tvProgressMessage.setText(Msg);
            pdBg.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Tables are tried in this order: RBAnimalProfile, then DamInformation, then
            // SireInformation. TableName records which one answered, or "" if none did. Only an
            // RBAnimalProfile row fills the fields below; a dam or sire match leaves them as they
            // were.
            TableName="RBAnimalProfile";
            cursorRBAnimal=dbUtilObj.getAnimalRBAnimalProfile(animalId,TableName,ActivityPriviousRBP.RBPModifyRBDate);
            if(cursorRBAnimal==null || cursorRBAnimal.getCount()==0){
                TableName="DamInformation";
                cursorRBAnimal=dbUtilObj.getAnimalRBAnimalProfile(animalId,TableName,ActivityPriviousRBP.RBPModifyRBDate);
               if(cursorRBAnimal.getCount()==0){
                   TableName="SireInformation";
                   cursorRBAnimal=dbUtilObj.getAnimalRBAnimalProfile(animalId,TableName,ActivityPriviousRBP.RBPModifyRBDate);
                   if(cursorRBAnimal.getCount()==0){
                       TableName="";
                   }
                   else{
                       // An animal found only in SireInformation gets "Young" as the class
                       // switch's on-text.
                       setClassTextOn("Young");
                       dbUtilObj.checkAndCreateTable(1);
                   }
               }
               else{
                 dbUtilObj.checkAndCreateTable(1);
               }
            }
            else {
                dbUtilObj.checkAndCreateTable(1);
            }
            // Table 6 is checked on every load, even when no table has the animal. Table 1 is
            // checked only when some table matched.
            dbUtilObj.checkAndCreateTable(6);
            if(cursorRBAnimal.getCount()!=0) {
                cursorRBAnimal.moveToFirst();
                if (TableName.equalsIgnoreCase("RBAnimalProfile")) {
                    RBDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Date"));
                    animalClass = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("IsAdult"));
                    animalAge = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Age"));
                    pregnant = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("IsPregnant"));
                    pregnancyMonth = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("PregMonths"));
                    bodyWeight = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("BodyWeight"));
                    milkingStatus = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("InMilkFlg"));
                    calvingDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("LastCalvingDt"));
                    CurrentDryOffDt = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt"));
                    lactationNo = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("CurrentLactationNo"));
                    // A missing lactation number is shown as "0".
                    if(StringUtility.isNullString(lactationNo)||lactationNo==null){
                        lactationNo="0";
                    }
                    monAfterCalving = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("CalvingMonths"));
                    milkProduction = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MilkProduction"));

                    String flag=cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Challenge_flag"));
                    if(!StringUtility.isNullString(flag)){
                        // Only "1" or "True", ignoring case, turns the challenge on; any other or
                        // empty value leaves it off.
                        if(flag.equalsIgnoreCase("1") || flag.equalsIgnoreCase("True")){
                            challengeFeed = true;
                        }
                        else{
                            challengeFeed = false;
                        }
                    }
                    else{
                        challengeFeed = false;
                    }
                    challengeMilkProduction = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Challenge_Milkyield"));
                    if(challengeFeed && !StringUtility.isNullString(challengeMilkProduction)) {
                        // Under a challenge, the shown yield is the sum of both yields. For
                        // example, 8.5 + 1.25 shows as 9.75.
                        float actualProd = CommonFunctions.getFloat(milkProduction) + CommonFunctions.getFloat(challengeMilkProduction);
                        milkProduction = CommonFunctions.getFloatRoundedTwoDecimal(actualProd);
                    }

                    fatInMilk = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("FatPercentage"));
                    snf = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("SNFPERCENTAGE"));

                    UniqueOwnerId = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("OwnerUniqID"));

                    milkPrice=cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MILKPRICE"));

                    tranType=cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("TranType"));
                    if(!StringUtility.isNullString(tranType)){
                        // Transaction type "5" resets the static list to exactly ME, RUP and RDP.
                        // The list is cleared rather than replaced, so every holder of this
                        // reference sees the change.
                        if(tranType.equalsIgnoreCase("5")) {
                            if (ExtraNutrients == null) {
                                ExtraNutrients = new ArrayList<String>();
                            }
                            ExtraNutrients.clear();
                            ExtraNutrients.add("ME");
                            ExtraNutrients.add("RUP");
                            ExtraNutrients.add("RDP");
                        }
                    }

                    // For a new plan, the first row is skipped and dryOfDate takes the first later
                    // row whose DryOffDt is non-null. It keeps its old value if no such row
                    // exists. When modifying, it is read for the previous plan's date instead.
                    if (!ActivityPriviousRBP.isRBPModify) {
                        cursorRBAnimal.moveToNext();
                        if (cursorRBAnimal.getCount() > 1) {
                            for (int i = cursorRBAnimal.getPosition(); i < cursorRBAnimal.getCount(); i++) {
                                if (cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt")) != null) {
                                    dryOfDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt"));

                                    break;
                                } else {
                                    cursorRBAnimal.moveToNext();
                                }
                            }
                        }
                    } else {
                        dryOfDate = dbUtilObj.getPriviousRBPDryOffDt(animalId, ActivityPriviousRBP.RBPModifyRBDate);
                    }
                }
            }
            return null;
        }

        private void setClassTextOn(String Msg) {
            swClass.setTextOn(Msg);
        }

        @Override
        protected void onPostExecute(Void result) {
            pdBg.setVisibility(View.INVISIBLE);

            // Runs on the UI thread after the background load, so setValues sees the fields that
            // were just read.
            setValues();

        }
    }

    /**
     * Handler on Destroy of Activity.
     */
    @Override
    protected void onDestroy() {
        CommonUIUtility utility = new CommonUIUtility(this);
        // Data is cleared through the helper before the base class is destroyed.
        utility.clearData(dbUtilObj);
        super.onDestroy();
    }
}
