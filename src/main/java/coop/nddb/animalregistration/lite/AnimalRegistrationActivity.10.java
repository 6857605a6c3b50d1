package coop.nddb.animalregistration.lite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.animalregistration.AnimalTagDetails;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.sync.WebService;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

public class AnimalRegistrationActivity extends Activity {

    private DatabaseHelper dbUtilObj;

    String strSpeciesCD = "2";

    private String animalTagID = "";

    private int FLAG_R = 1;

    private int MODE = 0;
    private String animalIDDelete;
    private String paymentIDDelete;

    private boolean isEditActivated = false;
    private CommonUIUtility uiUtility;
    private ProgressDialog pd;
    private RelativeLayout pdBg;

    Resources mResource;

    private boolean isCurrentAnimalSire = false;
    private boolean isPrevAnimalSire = false;

    private EditText et_tagno;
    private EditText etTicketNumber;
    private Context mContext;
    private Activity mActivity;

    private String VBookingid = "";

    /*
     * ASYNC TASK
     */
    private class AnimalRegistrationBackgroundTask extends
            AsyncTask<Void, Void, Void> {
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdBg.setVisibility(LinearLayout.GONE);
            // MODE equals FLAG_R (1) only when loading a record for viewing, so this branch just
            // fills and shows the form. Any other MODE runs the save follow-up below.
            if (MODE == FLAG_R) {
                setValues();
                makeViewable();
            } else {

                String ownerName = OwnerRegistrationActivity.ownerName;
                // The owner message is an insert when the owner did not exist before and an update
                // when an existing owner was edited. Otherwise no owner message is queued.
                if (!OwnerRegistrationActivity.checkForOwnerExistance)
                    new GenerateMessage("INST_OwnerRegistration5", ownerName,
                            null, null, false, AnimalRegistrationActivity.this,
                            false).execute();
                else if (OwnerRegistrationActivity.isEditActivated)
                    new GenerateMessage("UPD_OwnerRegistration5", OwnerRegistrationActivity.ownerName, null,
                            null, false, AnimalRegistrationActivity.this, false).execute();

                if (!isCurrentAnimalSire) {
                    // On edit or when arriving from tag search, the earlier record is removed
                    // first. The choice follows isPrevAnimalSire, not the current type, so
                    // switching between dam and sire drops the old kind of record.
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }

                    // A non-empty ticket number closes that ticket (status 3, stamped with the
                    // current time) and clears the update and sync flags on every other ticket.
                    // With an empty field the flags are cleared on all tickets.
                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        // Single quotes in the ticket number are doubled so they stay inside the
                        // SQL string literal.
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                    } else {
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    // The registration message type follows the current sire flag: Dam_6 here and
                    // Sire_3 in the other branch. The image message is always queued after it.
                    new GenerateMessage("INST_AnimalRegistration_Dam_6", animalTagID,
                            null, null, false, AnimalRegistrationActivity.this, false).execute();

                    new GenerateMessage("INST_AnimalImage", animalTagID, null, null,
                            false, AnimalRegistrationActivity.this, true).execute();

                } else {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }

                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                    } else {
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    new GenerateMessage("INST_AnimalRegistration_Sire_3", animalTagID,
                            null, null, false, AnimalRegistrationActivity.this, false).execute();

                    new GenerateMessage("INST_AnimalImage", animalTagID, null, null,
                            false, AnimalRegistrationActivity.this, true).execute();

                }

                // The visit booking is updated only when a booking id was set.
                if (!StringUtility.isNullString(VBookingid))
                    dbUtilObj.UpdateVisit_Booking(et_tagno.getText().toString().trim(), strSpeciesCD, VBookingid);

                // The temporary owner data and the ticket are cleared only after all messages have
                // been queued.
                dbUtilObj.clearTempOwnerMaster();
                clearTicket();

                showSuccessfullyRegisteredDialog();
            }

        }
    }


    private class VerifyID extends AsyncTask<String, Void, Boolean> {

        private Activity mActivity;
        private String displayMessage = "";
        private AnimalDetails animalDetails;

        public VerifyID(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String[] responseResult = WebService.GetAnimalDetails(params[0]);
            // A non-empty second element is taken as an error text, and the JSON in the first
            // element is then not parsed.
            if (!StringUtility.isNullString(responseResult[1])) {
                displayMessage = responseResult[1];
                return false;
            } else {
                Gson gson = new Gson();
                String jsondata = responseResult[0];
                AnimalTagDetails tagDetails = gson.fromJson(jsondata, AnimalTagDetails.class);
                // Only the first AnimalDetails entry is used, so the response must contain at
                // least one.
                animalDetails = tagDetails.AnimalDetails.get(0);
                displayMessage = tagDetails.AnimalDetails.get(0).ResMessage;
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            CommonUIUtility.hideProgressDialog();
            // An empty message shows nothing, even on success.
            if (!StringUtility.isNullString(displayMessage)) {
                if (result) {
                    // ResCode 2 is shown as an error although the call itself succeeded.
                    if (animalDetails.ResCode == 2) {
                        ErrorHandler.showErrorDialog(mActivity, displayMessage);
                    } else {
                        showAnimalStatusDialog(animalDetails);
                    }
                } else {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                }
            }
        }
    }

    private class AnimalDeleteBackgroundTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(mContext, "", getResources().getString(R.string.deleting));
            // The dialog cannot be cancelled, so the user cannot leave while rows are being
            // deleted.
            pd.setCancelable(false);
            pd.show();

        }

        protected Void doInBackground(Void... voids) {
            // Calving, pregnancy and insemination rows exist only for dams, so they are deleted
            // only when the animal is not a sire.
            if (!isCurrentAnimalSire) {
                dbUtilObj.deleteAnimalFromTable("Calving", "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Pregnancy", "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Insemination", "DamID", animalIDDelete);
            }
            dbUtilObj.deleteAnimalFromTable("AnimalTracking", "AnimalID", animalIDDelete);
            // AnimalHistory is matched on the tag number text, while the other tables are matched
            // on animalIDDelete.
            dbUtilObj.deleteAnimalFromTable("AnimalHistory", "AnimalTagID", et_tagno.getText().toString());
            dbUtilObj.deleteAnimalFromTable("AnimalLocation", "AnimalID", animalIDDelete);

            if (!isCurrentAnimalSire)
                dbUtilObj.deleteAnimalFromTable("DamInformation", "AnimalTagID", et_tagno.getText().toString());
            else
                dbUtilObj.deleteAnimalFromTable("SireInformation", "AnimalTagID", et_tagno.getText().toString());

            return null;
        }

        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (isCurrentAnimalSire) {
                // Each condition lines up with the table at the same index. The sire list has five
                // entries and the dam list has eight, so both arrays must change together.
                String[] tableArray = {"AnimalTracking", "AnimalHistory", "AnimalLocation", "PaymentInformation", "SireInformation"};
                String[] condition = {"AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "PaymentID=COOMMAAEEZ" + paymentIDDelete + "COOMMAAEEZ", "SireID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ"};
                new GenerateMessage("DEL_AnimalRegistration", animalTagID, tableArray, condition, true, AnimalRegistrationActivity.this).execute();
            } else {
                String[] tableArray = {"Calving", "Pregnancy", "Insemination", "AnimalTracking",
                        "AnimalHistory", "AnimalLocation", "PaymentInformation", "DamInformation"};
                String[] condition = {"DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ",
                        "PaymentID=COOMMAAEEZ" + paymentIDDelete + "COOMMAAEEZ", "DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ"};
                new GenerateMessage("DEL_AnimalRegistration", animalTagID, tableArray, condition, true, AnimalRegistrationActivity.this).execute();
            }

            // The dialog is dismissed only after the delete message has been queued.
            pd.dismiss();
            String message = mResource.getString(R.string.Animaldeletedsuccessfully);
            uiUtility.showAlertWithOkButton(message, mContext);

        }
    }
}
