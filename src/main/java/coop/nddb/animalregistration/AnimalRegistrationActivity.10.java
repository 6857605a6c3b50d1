package coop.nddb.animalregistration;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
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

/**
 * Registers, views or deletes an animal record and queues the matching outbound messages. Whether
 * the animal is a sire or a dam decides which tables and message names are used.
 */
public class AnimalRegistrationActivity extends Activity {

    private EditText etTicketNumber, et_tagno;

    private ProgressDialog pd;
    private DatabaseHelper dbUtilObj;

    private String strSpeciesCD = "2";

    private Activity mActivity;

    private String animalTagID = "";

    private Context mContext;
    private CommonUIUtility uiUtility;
    private int FLAG_R = 1;
    private int MODE = 0;
    private String animalIDDelete, paymentIDDelete;
    private boolean isEditActivated = false, isCurrentAnimalSire = false, isPrevAnimalSire = false;
    private String VBookingid = "";
    Resources mResource;
    private RelativeLayout pdBg;

    private class AnimalRegistrationBackgroundTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdBg.setVisibility(View.GONE);

            // FLAG_R is 1 and MODE starts at 0, so the save path runs unless MODE has been set to
            // FLAG_R, which only fills and shows the form.
            if (MODE == FLAG_R) {
                setValues();
                makeViewable();
            } else {
                String PureBreed = OwnerRegistrationActivity.ownerName;

                // A new owner gets an insert message and an existing owner in edit mode gets an
                // update message. An existing owner not being edited gets no owner message.
                if (!OwnerRegistrationActivity.checkForOwnerExistance) {
                    new GenerateMessage("INST_OwnerRegistration5",
                            PureBreed, null, null, false,
                            AnimalRegistrationActivity.this, false).execute(new Void[0]);

                } else if (OwnerRegistrationActivity.isEditActivated) {
                    new GenerateMessage("UPD_OwnerRegistration5",
                            OwnerRegistrationActivity.ownerName, null, null,
                            false, AnimalRegistrationActivity.this, false).execute(new Void[0]);
                }
                // The dam and sire branches differ only in the animal message name. The old record
                // is deleted by the previous type, so switching between sire and dam removes the
                // row from the other information table.
                if (!isCurrentAnimalSire) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }
                    // A non-empty ticket number closes that ticket with status '3', flags it for
                    // update and sync, and stamps ClosedDate to the millisecond. Doubling single
                    // quotes keeps the typed number inside one SQL string literal.
                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,"
                                        + "ClosedDate='"
                                        + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")
                                        + "' where ticketID = '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                        // Clears the flags on every other ticket, so only the ticket just closed
                        // stays flagged.
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                    } else {
                        // With no ticket number, no ticket stays flagged.
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    // The animal message is issued before the image message, and only the image
                    // message passes true as the last argument.
                    new GenerateMessage("INST_AnimalRegistration_Dam_6", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, false).execute();
                    new GenerateMessage("INST_AnimalImage", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, true).execute();
                } else {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }
                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,"
                                        + "ClosedDate='"
                                        + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")
                                        + "' where ticketID = '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                    } else {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    new GenerateMessage("INST_AnimalRegistration_Sire_3", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, false).execute();
                    new GenerateMessage("INST_AnimalImage", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, true).execute();
                }

                // Update the visit booking once the animal is registered
                if (!StringUtility.isNullString(VBookingid)) {
                    dbUtilObj.UpdateVisit_Booking(et_tagno.getText().toString().trim(), strSpeciesCD, VBookingid);
                }
                // The temporary owner data is cleared only after the owner and animal messages
                // have been issued.
                dbUtilObj.clearTempOwnerMaster();
                clearTicket();
                showSuccessfullyRegisteredDialog();
            }

        }
    }

    /**
     * Looks up an animal by the ID passed to execute and shows either an error or its status.
     */
    private class VerifyID extends AsyncTask<String, Void, Boolean> {
        private String displayMessage = "";
        private Activity mActivity;
        private AnimalDetails animalDetails;

        public VerifyID(Activity activity) {
            mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // This is a network call and runs off the UI thread. result[1] carries an error
            // message and result[0] carries the JSON body.
            String[] result = WebService.GetAnimalDetails(params[0]);
            if (!StringUtility.isNullString(result[1])) {
                displayMessage = result[1];
                return false;
            } else {
                Gson gson = new Gson();
                AnimalTagDetails animalTagDetails = gson.fromJson(result[0], AnimalTagDetails.class);
                // The JSON must hold at least one AnimalDetails entry, because get(0) throws on an
                // empty list. Only the first entry is used.
                animalDetails = animalTagDetails.AnimalDetails.get(0);
                displayMessage = animalTagDetails.AnimalDetails.get(0).ResMessage;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            CommonUIUtility.hideProgressDialog();
            // An empty message shows nothing, even on success.
            if (!StringUtility.isNullString(displayMessage)) {
                if (!isSuccess) {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                } else {
                    // ResCode 2 is reported as an error, and any other code opens the status
                    // dialog.
                    if (animalDetails.ResCode == 2) {
                        ErrorHandler.showErrorDialog(mActivity, displayMessage);
                    } else {
                        showAnimalStatusDialog(animalDetails);
                    }
                }
            }
        }
    }

    /**
     * Deletes the current animal locally, then queues a delete message that lists the same tables.
     */
    private class AnimalDeleteBackgroundTask extends
            AsyncTask<Void, Void, Void> {

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the form cannot be used while rows are being
            // removed.
            pd = ProgressDialog.show(mContext, "", getResources()
                    .getString(R.string.deleting));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Calving, Pregnancy and Insemination are keyed by DamID and apply only to dams.
            if (!isCurrentAnimalSire) {
                dbUtilObj.deleteAnimalFromTable("Calving",
                        "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Pregnancy",
                        "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Insemination",
                        "DamID", animalIDDelete);
            }

            dbUtilObj.deleteAnimalFromTable("AnimalTracking",
                    "AnimalID", animalIDDelete);
            // AnimalHistory and the information tables are matched on the tag text, while the
            // other tables use animalIDDelete.
            dbUtilObj.deleteAnimalFromTable("AnimalHistory",
                    "AnimalTagID", et_tagno.getText().toString());
            dbUtilObj.deleteAnimalFromTable("AnimalLocation",
                    "AnimalID", animalIDDelete);
            if (!isCurrentAnimalSire) {
                dbUtilObj.deleteAnimalFromTable("DamInformation",
                        "AnimalTagID", et_tagno.getText().toString());
            } else {
                dbUtilObj.deleteAnimalFromTable("SireInformation",
                        "AnimalTagID", et_tagno.getText().toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (isCurrentAnimalSire) {
                // strTableName[i] pairs with strWhereClauseDT[i], so both arrays must keep the
                // same length and order: five entries here and eight in the dam branch.
                // PaymentInformation is matched on paymentIDDelete and appears only in the
                // message, not in the local delete.
                String[] strTableName = {"AnimalTracking",
                        "AnimalHistory", "AnimalLocation",
                        "PaymentInformation", "SireInformation"};
                String[] strWhereClauseDT = {"AnimalID" + "=" + "COOMMAAEEZ"
                        + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "PaymentID" + "=" + "COOMMAAEEZ"
                                + paymentIDDelete + "COOMMAAEEZ",
                        "SireID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ"};

                new GenerateMessage("DEL_AnimalRegistration",
                        animalTagID, strTableName, strWhereClauseDT, true,
                        AnimalRegistrationActivity.this).execute();

            } else {
                String[] strTableName = {"Calving", "Pregnancy",
                        "Insemination", "AnimalTracking",
                        "AnimalHistory", "AnimalLocation",
                        "PaymentInformation", "DamInformation"};

                String[] strWhereClauseDT = {
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "PaymentID" + "=" + "COOMMAAEEZ"
                                + paymentIDDelete + "COOMMAAEEZ",
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ"};
                new GenerateMessage("DEL_AnimalRegistration",
                        animalTagID, strTableName, strWhereClauseDT, true,
                        AnimalRegistrationActivity.this).execute();
            }
            // The dialog is dismissed only after the delete message has been queued.
            pd.dismiss();
            String alertMsge = mResource.getString(R.string.Animaldeletedsuccessfully);
            uiUtility.showAlertWithOkButton(alertMsge,
                    AnimalRegistrationActivity.this.mContext);
        }
    }

}
