package coop.nddb.herd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.rbp.PrintBean;
import coop.nddb.utils.PrintHerdTransaction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CurrentFeddingHerdPracticies extends Activity {

    TextView etSideMenuSearch;

    int posGroupIndex = 0;
    HashMap<String, Boolean> isFormulate = new HashMap<>();


    Float MinDryMatter, MaxDryMatter, kgDMMin, kgDMMax;

    Float  MinDryMattertemp, MaxDryMattertemp,  kgDMMintemp,
            kgDMMaxtemp;
    Dialog dialog;
    TextView tvDryMatterVal;
    String LCFDryMatterConc ="", DryMatterVal="";


    ArrayAdapter<String> adapterSubclass;
    Context mContext;
    Resources mResource;
    private DatabaseHelper dbUtilObj;

    private ListView lvGroupNames;




    int sidemenuSwitch;


    int temp;
    String transactionDate;

    ArrayList<String> LCFDryMatterForConc;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            case R.id.Save:
                saveRBPTransaction();
                break;

            case R.id.ModifyLCFConstraints:
                modifyLCFConstraint();
                break;

            case android.R.id.home:
                onBackPressed();
                break;


            case R.id.RationImplementedSelection:
                SelectRationImplementedAnimal();
                break;

            case R.id.action_add:
                initAddDialog();
                break;

            case R.id.action_delet:
                deleteFeed();
                break;

            case R.id.action_feed_mix:
                initMixFeedDialog();
                break;

            case R.id.feedtoBalanced:
                initFeedtoBeBalancedDialog();
                break;

            case R.id.deletefeedtoBalanced:
                deleteFeedtoBeBalanced();
                break;
        }
            // Every item, handled or not, is reported as consumed.
            return true;
    }

    private void SelectRationImplementedAnimal() {


        dialog = new Dialog(mContext);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ration_implemented_selection_herd);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        ListView lvItemcode = (ListView)dialog.findViewById(R.id.lstRationImplementedAnimal) ;
        ArrayList<String> rationImplementedAnimal = new ArrayList<>();

        // Each selected position indexes into AnimalDetail.registeredAnimalList, so the list rows
        // follow selection order and hold each animal's last recommended date rather than its tag.
        int num = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size();

        for(int i=0; i<num;i++){
            int pos= AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(i);
            String animalNumber = AnimalDetail.registeredAnimalList.get(pos).getTaggNum();

            rationImplementedAnimal.add(dbUtilObj.getLastRecommendedDateHerd(animalNumber));
        }

        RationImplementedAdapter rationImplementedAdapter = new RationImplementedAdapter(mContext,rationImplementedAnimal);
        lvItemcode.setAdapter(rationImplementedAdapter);
    }


    public void modifyLCFConstraint(){

        // Edits go to the *temp copies only; Cancel discards them and the committed values and
        // group bean stay as they were until Save passes every check.
        MinDryMattertemp = MinDryMatter;
        MaxDryMattertemp = MaxDryMatter;
        kgDMMintemp= kgDMMin;
        kgDMMaxtemp= kgDMMax;

        dialog = new Dialog(mContext);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_modify_lcf_constraint);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        tvDryMatterVal = (TextView) dialog.findViewById(R.id.tvDryMatterVal);
        Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
        Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);

        Button btnChange = (Button) dialog.findViewById(R.id.btnChange);

        final EditText etPermisibleDmIntakeMin = (EditText) dialog.findViewById(R.id.etPermisibleDmIntakeMin);
        final EditText etPermisibleDmIntakeMax = (EditText) dialog.findViewById(R.id.etPermisibleDmIntakeMax);
        final EditText etDmConcentrates  = (EditText)dialog.findViewById(R.id.etDmConcentrates);
        LinearLayout llDryMatter = (LinearLayout) dialog.findViewById(R.id.llDryMatter);
        final EditText etEquvivalentIdKgMin = (EditText) dialog.findViewById(R.id.etEquvivalentIdKgMin);
        final EditText etEquvivalentIdKgMax = (EditText) dialog.findViewById(R.id.etEquvivalentIdKgMax);

        //workaround set default value if not update

        if(DryMatterVal.equals("")|LCFDryMatterConc.equals("")){
            DryMatterVal = LCFDryMatterForConc.get(1);
            LCFDryMatterConc = LCFDryMatterForConc.get(0);
        }


        // settext
        etPermisibleDmIntakeMin.setText(MinDryMattertemp.toString());
        etPermisibleDmIntakeMax.setText(MaxDryMattertemp.toString());
        tvDryMatterVal.setText(DryMatterVal);
        etEquvivalentIdKgMin.setText(kgDMMintemp.toString());
        etEquvivalentIdKgMax.setText(kgDMMaxtemp.toString());
        etDmConcentrates.setText(LCFDryMatterConc);


        // Disabled, the row ignores clicks, so the side menu below opens only after Change is
        // pressed.
        llDryMatter.setEnabled(false);


        // Body weight is read once when the dialog opens and must be an integer string, or
        // parseInt throws before any listener is attached.
        final Integer intWeight= (Integer.parseInt(AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getBodyWeight()));

        etPermisibleDmIntakeMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field keeps the last parsed percentage
                // and its kg value.
                if (!s.toString().equals("")) {
                    MinDryMattertemp = Float.parseFloat(s.toString());
                    // The kg limit is a percentage of body weight, e.g. weight 400 and 2.5 give
                    // 400 * 0.025 = 10.0 kg.
                    kgDMMintemp =  intWeight *(MinDryMattertemp/100);

                    etEquvivalentIdKgMin.setText(kgDMMintemp.toString());
                }
            }
        });

        etPermisibleDmIntakeMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    MaxDryMattertemp =  Float.parseFloat(s.toString());
                    kgDMMaxtemp =  intWeight * (MaxDryMattertemp/100);

                    etEquvivalentIdKgMax.setText(kgDMMaxtemp.toString());
                }
            }
        });


        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDryMatter.setEnabled(true);
                // The kg fields are not enabled here; they change only through the percentage
                // listeners.
                etDmConcentrates.setEnabled(true);
                etPermisibleDmIntakeMax.setEnabled(true);
                etPermisibleDmIntakeMin.setEnabled(true);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VALID is set true when any check fails; values are committed only while it stays
                // false, and every failing check shows its own alert.
                boolean VALID=false;
                if (etPermisibleDmIntakeMax.getText() == null
                        | etPermisibleDmIntakeMax.getText().toString().equals("")) {
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    String msg = mResource
                            .getString(R.string.EnterValue);
                    alertDialog.setMessage(msg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();
                    VALID=true;

                }
                if (etPermisibleDmIntakeMin.getText() == null
                        | etPermisibleDmIntakeMin.getText().toString().equals("")) {
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    String msg = mResource
                            .getString(R.string.EnterValue);
                    alertDialog.setMessage(msg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();
                    VALID=true;

                }
                if (etDmConcentrates.getText() == null
                        | etDmConcentrates.getText().toString().equals("")) {
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    String msg = mResource
                            .getString(R.string.EnterValue);
                    alertDialog.setMessage(msg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();
                    VALID=true;

                }


                // This compares the last parsed percentages, which may differ from the field text
                // if a field was cleared.
                if(MaxDryMattertemp<MinDryMattertemp){

                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    String msg = mResource
                            .getString(R.string.EnterCorrectValue);
                    alertDialog.setMessage(msg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();
                    VALID=true;

                }

                if(!VALID){
                    MinDryMatter=MinDryMattertemp;
                    MaxDryMatter=MaxDryMattertemp;
                    kgDMMin=kgDMMintemp;
                    kgDMMax=kgDMMaxtemp;


                    // The committed values are written into the shared group bean at
                    // posGroupIndex, so other screens reading that bean see them.
                    AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setMinDryMatter(MinDryMatter.toString());
                    AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setMaxDryMatter(MaxDryMatter.toString());

                    // The dry matter value comes from the label, which the side menu can change
                    // while the dialog is hidden.
                    DryMatterVal = tvDryMatterVal.getText().toString();
                    LCFDryMatterConc = etDmConcentrates.getText().toString();


                    AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setDryMatterVal(DryMatterVal);
                    AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setLCFDryMatterConc(LCFDryMatterConc);



                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    String msg = mResource
                            .getString(R.string.LCFConstraintsModified);
                    alertDialog.setMessage(msg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();

                    // The dialog is dismissed after the success alert is shown; the alert is built
                    // on mContext, so it stays on screen.
                    dialog.dismiss();
                    dialog = null;

                }

            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });


        llDryMatter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This replaces whatever list the side menu was showing and hides its search box.
                sidemenuSwitch = 8;
                String [] menu = { "L", "G" , "E"};

                adapterSubclass = new ArrayAdapter<String>(
                        CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, menu);
                lvGroupNames.setAdapter(adapterSubclass);
                etSideMenuSearch.setVisibility(View.GONE);
                // hide() rather than dismiss() keeps the dialog and its entered values, so it can
                // be shown again after the side menu choice.
                dialog.hide();
                toggleMenu();

            }
        });
    }

    /**
     * The constructor replaces both defaults, so each task prints the file name and bean it was
     * given.
     */
    class PrintOutPut extends AsyncTask<Void, Void, Void> {
        String fName = "Default";
        PrintHerdTransaction print = new PrintHerdTransaction();
        PrintBean pBean = new PrintBean();

        public PrintOutPut(String fName, PrintBean pBean) {
            this.fName = fName;
            this.pBean = pBean;
        }

        @Override
        protected Void doInBackground(Void... params) {

              print.startPrint(fName, pBean);

            return null;
        }
    }

    public void saveRBPTransaction() {


        Log.v("SystemOutMessage", isFormulate.size()+"");

        // Saving is blocked on the first group mapped to false; HashMap order is unspecified, so
        // which group is named can vary. An empty map skips the check.
        for (Map.Entry<String, Boolean> entry : isFormulate.entrySet()) {
            String key = entry.getKey();
            Boolean value = entry.getValue();

            Log.d("Sample Dev : formualte Test2 ",  " "+value);

        if (value==false) {

            final AlertDialog alertDialog = new AlertDialog(mContext);
            String msg = mResource
                    .getString(R.string.PleaseCheckoutallNutrientinExistingRationforallgroup);
            alertDialog.setMessage("Formulate nutrients for group :"+key+" before saving");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.show();
            alertDialog.setCancelable(false);
            return;
        }
       }
        // Calendar.MONTH is zero-based and HOUR is on a 12-hour clock; the parts are joined
        // without padding, so the file name does not sort by time.
        Calendar currentDate_ = Calendar.getInstance();
        Integer year = currentDate_.get(Calendar.YEAR);
        Integer month = currentDate_.get(Calendar.MONTH);
        Integer date = currentDate_.get(Calendar.DATE);
        Integer hour = currentDate_.get(Calendar.HOUR);
        Integer minute = currentDate_.get(Calendar.MINUTE);
        Integer second = currentDate_.get(Calendar.SECOND);

        Log.v("SystemOutMessage", transactionDate.toString());

        final ArrayList<String> fnames = new ArrayList<>();

        // execute() queues tasks on AsyncTask's serial executor, so this save runs before the
        // print tasks queued below.
        new SaveHerdTransaction(transactionDate).execute();

        for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
            // After the loop temp holds the last index, which the OK handler compares with the
            // group count.
            temp=i;

            // The offset is cumulative, giving each group a distinct suffix: with second 58 and
            // three groups the suffixes are 58, 59 and 61, so the value can pass 59.
            second+=i;

            String fName =  AnimalDetail.OwnerId + " " + AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName() + " " + date.toString() + month.toString()
                    + year.toString() + hour.toString() + minute.toString() + second.toString() + ".txt";

            fnames.add(fName);

            try {

                // Only failures raised while creating or starting the task reach this catch;
                // errors inside startPrint happen on the background thread.
                new PrintOutPut(fName, AnimalDetail.arrAssignedGroupBeanList.get(i).getPrintBean()).execute();
            } catch (Exception e) {

                Log.e("Error", "Error", e);
            }




        }

        final AlertDialog alertDialog = new AlertDialog(mContext);
        String title = mResource.getString(R.string.DataSavedSuccesfully);
        alertDialog.setTitle(title);

        String msg ="File Save With Name \n";

        for (int i = 0; i < fnames.size(); i++) {
            msg += fnames.get(i)+"\n";
        }
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // With at least one group this holds, so OK leaves for the dashboard with
                        // the back stack cleared; with no groups it only closes the alert.
                        if((temp+1)==AnimalDetail.arrAssignedGroupBeanList.size()) {
                            ActivityPriviousRBP.isRBPModify=false;

                            alertDialog.dismiss();

                            Intent intent = new Intent();
                            intent.setClass(mContext, NewDashboard.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();

                        }
                        else {
                            alertDialog.dismiss();
                        }
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
