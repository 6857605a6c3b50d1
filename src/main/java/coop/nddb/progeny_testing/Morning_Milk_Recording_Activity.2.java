package coop.nddb.progeny_testing;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.zxing.integration.android.IntentIntegrator;
import coop.nddb.base.Activity;
import coop.nddb.base.Validations;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

public class Morning_Milk_Recording_Activity extends Activity {

    private EditText etTagNumber, etMilkVolume, etSampleBoxNumber, etSampleBottleNumber, etTestingCharges, etReceiptNo, etLat, etLng, etTime, etDeviceID;
    private TextView mTextString;
    private CheckBox chkMilkVolumeKg;
    private TextView tvLabelDateOfMilkRecording, tvDateOfMilkRecording, tvRecordingPeriod, tvTestingLaboratry;
    private LinearLayout llDateOfMilkRecording, llRecordingPeriod, llTestingLaboratry;
    private LinearLayout llSuckling, llSubClinicalMastitis, llHoofProblem, llDeWormed, llFeedingMineralMixture, llCalfActive;
    private LinearLayout llRetention_of_placenta, llMetabolic_disease, llColostrum_Feeding_withim_2_hours, llCutting_of_navel_chord;
    private LinearLayout llLastMilkRecordingDetails, llMilkRecordingDetails, llMilkSampleDetails, llQuestions;
    private LinearLayout llBQ, llHS, llFMD, llAnthrax, llBrucella, llTheileria;
    private RadioGroup rdoBQ, rdoHS, rdoFMD, rdoAnthrax, rdoBrucella, rdoTheileria;
    private RadioButton rdoBQYes, rdoHSYes, rdoFMDYes, rdoAnthraxYes, rdoBrucellaYes, rdoTheileriaYes;
    private RadioButton rdoBQNo, rdoHSNo, rdoFMDNo, rdoAnthraxNo, rdoBrucellaNo, rdoTheileriaNo;
    private RadioGroup rdoSuckling, rdoSubClinicalMastitis, rdoHoofProblem, rdoDeWormed, rdoFeedingMineralMixture, rdoCalfActive;
    private RadioButton rdoSucklingYes, rdoSubClinicalMastitisYes, rdoHoofProblemYes, rdoDeWormedYes, rdoFeedingMineralMixtureYes, rdoCalfActiveYes;
    private RadioButton rdoSucklingNo, rdoSubClinicalMastitisNo, rdoHoofProblemNo, rdoDeWormedNo, rdoFeedingMineralMixtureNo, rdoCalfActiveNo;
    private RadioGroup rdoRetention_of_placenta, rdoMetabolic_disease, rdoColostrum_Feeding_withim_2_hours, rdoCutting_of_navel_chord;
    private RadioButton rdoRetention_of_placentaYes, rdoMetabolic_diseaseYes, rdoColostrum_Feeding_withim_2_hoursYes, rdoCutting_of_navel_chordYes;
    private RadioButton rdoRetention_of_placentaNo, rdoMetabolic_diseaseNo, rdoColostrum_Feeding_withim_2_hoursNo, rdoCutting_of_navel_chordNo;
    private ImageView ivSeachTagNumber, ivConnectBluetooth;
    private Switch swhStatus;
    private LinearLayout llStatus;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    private ProgressBar progressBar;
    private IntentIntegrator qrScan;

    /**
     * Looks up every view, then registers the listeners. The register calls come last because they
     * use the fields assigned above.
     */
    private void bindView() {
        // Scan
        qrScan = new IntentIntegrator(this);
        // The scanner screen follows the device orientation instead of staying fixed.
        qrScan.setOrientationLocked(false);
        
        // Layouts
        llLastMilkRecordingDetails = (LinearLayout) findViewById(R.id.llLastMilkRecordingDetails);
        llMilkRecordingDetails = (LinearLayout) findViewById(R.id.llMilkRecordingDetails);
        llMilkSampleDetails = (LinearLayout) findViewById(R.id.llMilkSampleDetails);
        llQuestions = (LinearLayout) findViewById(R.id.llQuestions);

        // EditText
        etTagNumber = (EditText) findViewById(R.id.etTagNumber);
        etMilkVolume = (EditText) findViewById(R.id.etMilkVolume);
        etSampleBoxNumber = (EditText) findViewById(R.id.etSampleBoxNumber);
        etSampleBottleNumber = (EditText) findViewById(R.id.etSampleBottleNumber);
        etTestingCharges = (EditText) findViewById(R.id.etTestingCharges);
        etReceiptNo = (EditText) findViewById(R.id.etReceiptNo);
        etLat = (EditText) findViewById(R.id.etLat);
        etLng = (EditText) findViewById(R.id.etLng);
        etTime = (EditText) findViewById(R.id.etTime);
        etDeviceID = (EditText) findViewById(R.id.etDeviceID);

        //ImageView
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
        ivConnectBluetooth = (ImageView) findViewById(R.id.ivConnectBluetooth);

        //Switch
        swhStatus = (Switch) findViewById(R.id.swhStatus);

        //LinearLayout
        llStatus = (LinearLayout) findViewById(R.id.llStatus);
        llDateOfMilkRecording = (LinearLayout) findViewById(R.id.llDateOfMilkRecording);
        llRecordingPeriod = (LinearLayout) findViewById(R.id.llRecordingPeriod);
        llTestingLaboratry = (LinearLayout) findViewById(R.id.llTestingLaboratry);

        // TextView
        tvLabelDateOfMilkRecording = (TextView) findViewById(R.id.tvLabelDateOfMilkRecording);
        tvDateOfMilkRecording = (TextView) findViewById(R.id.tvDateOfMilkRecording);
        tvRecordingPeriod = (TextView) findViewById(R.id.tvRecordingPeriod);
        tvTestingLaboratry = (TextView) findViewById(R.id.tvTestingLaboratry);

        //CheckBox
        chkMilkVolumeKg = (CheckBox) findViewById(R.id.chkMilkVolumeKg);

        // RadioGroup
        rdoSuckling = (RadioGroup) findViewById(R.id.rdoSuckling);
        rdoSubClinicalMastitis = (RadioGroup) findViewById(R.id.rdoSubClinicalMastitis);
        rdoHoofProblem = (RadioGroup) findViewById(R.id.rdoHoofProblem);
        rdoDeWormed = (RadioGroup) findViewById(R.id.rdoDeWormed);
        rdoFeedingMineralMixture = (RadioGroup) findViewById(R.id.rdoFeedingMineralMixture);
        rdoCalfActive = (RadioGroup) findViewById(R.id.rdoCalfActive);

        // RadioButton
        rdoSucklingYes = (RadioButton) findViewById(R.id.rdoSucklingYes);
        rdoSubClinicalMastitisYes = (RadioButton) findViewById(R.id.rdoSubClinicalMastitisYes);
        rdoHoofProblemYes = (RadioButton) findViewById(R.id.rdoHoofProblemYes);
        rdoDeWormedYes = (RadioButton) findViewById(R.id.rdoDeWormedYes);
        rdoFeedingMineralMixtureYes = (RadioButton) findViewById(R.id.rdoFeedingMineralMixtureYes);
        rdoCalfActiveYes = (RadioButton) findViewById(R.id.rdoCalfActiveYes);

        rdoSucklingNo = (RadioButton) findViewById(R.id.rdoSucklingNo);
        rdoSubClinicalMastitisNo = (RadioButton) findViewById(R.id.rdoSubClinicalMastitisNo);
        rdoHoofProblemNo = (RadioButton) findViewById(R.id.rdoHoofProblemNo);
        rdoDeWormedNo = (RadioButton) findViewById(R.id.rdoDeWormedNo);
        rdoFeedingMineralMixtureNo = (RadioButton) findViewById(R.id.rdoFeedingMineralMixtureNo);
        rdoCalfActiveNo = (RadioButton) findViewById(R.id.rdoCalfActiveNo);

        // RadioGroup
        rdoRetention_of_placenta = (RadioGroup) findViewById(R.id.rdoRetention_of_placenta);
        rdoMetabolic_disease = (RadioGroup) findViewById(R.id.rdoMetabolic_disease);
        rdoColostrum_Feeding_withim_2_hours = (RadioGroup) findViewById(R.id.rdoColostrum_Feeding_withim_2_hours);
        rdoCutting_of_navel_chord = (RadioGroup) findViewById(R.id.rdoCutting_of_navel_chord);

        rdoRetention_of_placentaYes = (RadioButton) findViewById(R.id.rdoRetention_of_placentaYes);
        rdoMetabolic_diseaseYes = (RadioButton) findViewById(R.id.rdoMetabolic_diseaseYes);
        rdoColostrum_Feeding_withim_2_hoursYes = (RadioButton) findViewById(R.id.rdoColostrum_Feeding_withim_2_hoursYes);
        rdoCutting_of_navel_chordYes = (RadioButton) findViewById(R.id.rdoCutting_of_navel_chordYes);

        rdoRetention_of_placentaNo = (RadioButton) findViewById(R.id.rdoRetention_of_placentaNo);
        rdoMetabolic_diseaseNo = (RadioButton) findViewById(R.id.rdoMetabolic_diseaseNo);
        rdoColostrum_Feeding_withim_2_hoursNo = (RadioButton) findViewById(R.id.rdoColostrum_Feeding_withim_2_hoursNo);
        rdoCutting_of_navel_chordNo = (RadioButton) findViewById(R.id.rdoCutting_of_navel_chordNo);

        // LinearLayout
        llSuckling = (LinearLayout) findViewById(R.id.llSuckling);
        llSubClinicalMastitis = (LinearLayout) findViewById(R.id.llSubClinicalMastitis);
        llHoofProblem = (LinearLayout) findViewById(R.id.llHoofProblem);
        llDeWormed = (LinearLayout) findViewById(R.id.llDeWormed);
        llFeedingMineralMixture = (LinearLayout) findViewById(R.id.llFeedingMineralMixture);
        llCalfActive = (LinearLayout) findViewById(R.id.llCalfActive);
        llRetention_of_placenta = (LinearLayout) findViewById(R.id.llRetention_of_placenta);
        llMetabolic_disease = (LinearLayout) findViewById(R.id.llMetabolic_disease);
        llColostrum_Feeding_withim_2_hours = (LinearLayout) findViewById(R.id.llColostrum_Feeding_withim_2_hours);
        llCutting_of_navel_chord = (LinearLayout) findViewById(R.id.llCutting_of_navel_chord);

        // RadioGroup
        rdoBQ = (RadioGroup) findViewById(R.id.rdoBQ);
        rdoHS = (RadioGroup) findViewById(R.id.rdoHS);
        rdoFMD = (RadioGroup) findViewById(R.id.rdoFMD);
        rdoAnthrax = (RadioGroup) findViewById(R.id.rdoAnthrax);
        rdoBrucella = (RadioGroup) findViewById(R.id.rdoBrucella);
        rdoTheileria = (RadioGroup) findViewById(R.id.rdoTheileria);

        // RadioButton
        rdoBQYes = (RadioButton) findViewById(R.id.rdoBQYes);
        rdoHSYes = (RadioButton) findViewById(R.id.rdoHSYes);
        rdoFMDYes = (RadioButton) findViewById(R.id.rdoFMDYes);
        rdoAnthraxYes = (RadioButton) findViewById(R.id.rdoAnthraxYes);
        rdoBrucellaYes = (RadioButton) findViewById(R.id.rdoBrucellaYes);
        rdoTheileriaYes = (RadioButton) findViewById(R.id.rdoTheileriaYes);

        rdoBQNo = (RadioButton) findViewById(R.id.rdoBQNo);
        rdoHSNo = (RadioButton) findViewById(R.id.rdoHSNo);
        rdoFMDNo = (RadioButton) findViewById(R.id.rdoFMDNo);
        rdoAnthraxNo = (RadioButton) findViewById(R.id.rdoAnthraxNo);
        rdoBrucellaNo = (RadioButton) findViewById(R.id.rdoBrucellaNo);
        rdoTheileriaNo = (RadioButton) findViewById(R.id.rdoTheileriaNo);


        // LinearLayout
        llBQ = (LinearLayout) findViewById(R.id.llBQ);
        llHS = (LinearLayout) findViewById(R.id.llHS);
        llFMD = (LinearLayout) findViewById(R.id.llFMD);
        llAnthrax = (LinearLayout) findViewById(R.id.llAnthrax);
        llBrucella = (LinearLayout) findViewById(R.id.llBrucella);
        llTheileria = (LinearLayout) findViewById(R.id.llTheileria);

        //TextView
        mTextString = (TextView) findViewById(R.id.tv_string);

        // Menu and progress views are bound before the listeners, so every field is set by the
        // time a listener can fire.
        bindSlideMenu();
        bindProgressView();
        registerForEditorAction();
        registerCheckChangeListener();
        registerClick();
    }

    // --- Slide Menu ----------------------------------------------------------------------------
    private LinearLayout sideNavigationMenu;
    private ListView lvSlideMenuList;
    private View outsideView, vwDivider;
    private EditText etSlideMenuSearch;

    /**
     * The menu's search box and divider are always hidden on this screen.
     */
    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = (View) findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    private void toggleMenu() {
        // isShown is also false when an ancestor is hidden, and in that case a toggle opens the
        // menu.
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Makes the overlay and the menu visible before animating them in. Each call replaces the
     * overlay's click listener, so a tap outside the menu toggles it closed.
     */
    private void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        Animation outsideFadeIn = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_fade_in);
        outsideView.startAnimation(outsideFadeIn);
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        sideNavigationMenu.setVisibility(View.VISIBLE);
        Animation menuAnimation = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(menuAnimation);
    }

    private boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Hides the overlay and menu and starts their exit animations. Both go GONE, so neither takes
     * space or taps afterwards.
     */
    private void hideSlideMenu() {

        outsideView.setVisibility(View.GONE);
        Animation outsideFadeOut = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_fade_out);
        outsideView.startAnimation(outsideFadeOut);
        sideNavigationMenu.setVisibility(View.GONE);
        Animation menuAnimation = AnimationUtils.loadAnimation(Morning_Milk_Recording_Activity.this, R.anim.side_navigation_out_to_right);
        sideNavigationMenu.startAnimation(menuAnimation);
    }
    // --- Slide Menu ----------------------------------------------------------------------------

    private void registerForEditorAction() {
        etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a tag search. Returning true consumes
                // that action, and returning false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before searching so it does not cover the result.
                    CommonFunctions.hideKeyboard(Morning_Milk_Recording_Activity.this);
                    onClickSearchTagNumber();
                    return true;
                }

                return false;
            }
        });

        etMilkVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Volume is checked only when the field loses focus, not on every keystroke.
                if (!hasFocus) {
                    String strMilkVolume = etMilkVolume.getText().toString();
                    // An empty volume is accepted without a dialog. Only typed text is
                    // range-checked.
                    if (!StringUtility.isNullString(strMilkVolume)) {
                        // Values above 30 and values of 0 or below are rejected. So 30 passes,
                        // while 0 and -1 fail.
                        if (( Double.parseDouble(strMilkVolume)) > 30 ||  (Double.parseDouble(strMilkVolume) <= 0)) {
                            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Milk volume cannot be greater than 30 or less than or equal to 0.");
                            Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    etMilkVolume.requestFocus();
                                }
                            };

                            // The refocus is posted rather than called directly, so it runs after
                            // the focus change now in progress. Calling requestFocus inside this
                            // callback would compete with the view that is taking focus.
                            handler.postDelayed(r, 50);
                            // Returning here skips the decimal-length check, so only one error
                            // dialog shows per focus loss.
                            return;
                        }

                        // A non-empty result is the error message to show. An empty or null result
                        // means the text passed.
                        String strMessage = Validations.floatLengthCheckfortwodec(strMilkVolume, 12);
                        if (!StringUtility.isNullString(strMessage)) {

                            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, strMessage);
                            Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    etMilkVolume.requestFocus();
                                }
                            };

                            handler.postDelayed(r, 50);
                            return;
                        }
                    }
                }
            }
        });

        etSampleBoxNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String strSampleBoxNumber = etSampleBoxNumber.getText().toString();
                    // Clearing the box number also clears the laboratory shown, with no dialog.
                    if (StringUtility.isNullString(strSampleBoxNumber)) {
                        tvTestingLaboratry.setText("");
                    }

                    else {
                        String strMessage = checkSampleBoxNo(strSampleBoxNumber);
                        if (!StringUtility.isNullString(strMessage)) {
                            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, strMessage);
                            Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    etSampleBoxNumber.requestFocus();
                                }
                            };

                            // This delays the refocus in the same way as the milk volume field, so
                            // the user returns to the rejected box number.
                            handler.postDelayed(r, 50);
                            return;
                        }
                        // The default lab is set only after the box number passes both checks in
                        // checkSampleBoxNo.
                        setDefaultLab();
                    }
                }
            }
        });
    }

    /**
     * Returns null when the box number is accepted, otherwise the message to show. Length is
     * checked first, so "12345" gets the 6-digit message without reaching ValidateSampleBoxNumber,
     * and "123456" goes on to it.
     */
    private String checkSampleBoxNo(String strSampleBoxNo) {
        if (strSampleBoxNo.length() != 6) {
            return "SampleBox Number should be of 6 digits";
        }

        if(!Validations.ValidateSampleBoxNumber(strSampleBoxNo)){
            return "Invalid SampleBox Number";
        }
        return null;
    }

    private void bindProgressView() {
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    /**
     * Checked means recording mode (fnEnable). Unchecked means dry-off mode (fnDisable).
     */
    private void registerCheckChangeListener() {
        swhStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    fnEnable();
                }
                else {
                    fnDisable();
                }
            }
        });

    }

    /**
     * Restores the recording layout and controls. Values cleared by fnDisable are not brought
     * back, so volume and the kg box stay empty and unchecked.
     */
    private void fnEnable() {
        llMilkSampleDetails.setVisibility(View.VISIBLE);
        llQuestions.setVisibility(View.VISIBLE);
        // The same date field is shared by both modes. Only this label says which date it holds.
        tvLabelDateOfMilkRecording.setText("Date of Milk Recording:");

        etMilkVolume.setEnabled(true);
        chkMilkVolumeKg.setEnabled(true);
        llRecordingPeriod.setEnabled(true);
        ivConnectBluetooth.setEnabled(true);
        // Made visible again after fnDisable set it INVISIBLE.
        ivConnectBluetooth.setVisibility(View.VISIBLE);

    }

    /**
     * Switches to dry-off mode. Sample details and questions are hidden, and the recording inputs
     * are emptied and locked so no volume can carry over.
     */
    private void fnDisable() {
        llMilkSampleDetails.setVisibility(View.GONE);
        llQuestions.setVisibility(View.GONE);
        tvLabelDateOfMilkRecording.setText("Actual Dry Off Date:");

        etMilkVolume.setEnabled(false);
        // The volume is cleared as well as disabled, so a value typed earlier cannot stay in the
        // hidden field.
        etMilkVolume.setText("");
        chkMilkVolumeKg.setEnabled(false);
        // Unchecked along with the volume reset, so switching back starts from the default unit.
        chkMilkVolumeKg.setChecked(false);
        llRecordingPeriod.setEnabled(false);
        // The period is reset to "Morning" each time dry-off mode is chosen.
        tvRecordingPeriod.setText("Morning");
        ivConnectBluetooth.setEnabled(false);
        // INVISIBLE rather than GONE keeps the icon's space, so neighbouring views do not shift
        // when the mode changes.
        ivConnectBluetooth.setVisibility(View.INVISIBLE);
        // The Bluetooth connection is reset because no milk volume is taken in dry-off mode.
        resetConnection();

    }

    /**
     * All these views share the single click listener, so it must tell them apart by the view it
     * receives.
     */
    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        ivConnectBluetooth.setOnClickListener(click);
        llDateOfMilkRecording.setOnClickListener(click);
        llStatus.setOnClickListener(click);
        llTestingLaboratry.setOnClickListener(click);

        // Each question row is clickable as a whole, not only through its radio buttons.
        llSuckling.setOnClickListener(click);
        llSubClinicalMastitis.setOnClickListener(click);
        llHoofProblem.setOnClickListener(click);
        llDeWormed.setOnClickListener(click);
        llFeedingMineralMixture.setOnClickListener(click);
        llCalfActive.setOnClickListener(click);
        llBQ.setOnClickListener(click);
        llHS.setOnClickListener(click);
        llFMD.setOnClickListener(click);
        llAnthrax.setOnClickListener(click);
        llBrucella.setOnClickListener(click);
        llTheileria.setOnClickListener(click);
        llRetention_of_placenta.setOnClickListener(click);
        llMetabolic_disease.setOnClickListener(click);
        llColostrum_Feeding_withim_2_hours.setOnClickListener(click);
        llCutting_of_navel_chord.setOnClickListener(click);

    }

}
