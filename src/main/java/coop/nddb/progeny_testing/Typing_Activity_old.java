/*
 * Records linear type scores for a female animal looked up by tag number, and lets the user modify
 * or delete the latest record, all on one Android screen. A search runs a chain of database checks
 * through FetchDetails: tag status, area permission, sex and life status, animal details, then the
 * optional last typing row. Their results land in shared String fields, which then drive the two
 * detail fragments and the Save, Modify and Delete menu flags. Each of 16 feature rows opens a
 * sliding side list of the digits 0 to 9, and sidemenuSwitch remembers which row to fill. Save and
 * modify read the chosen texts into int fields (99 for blank) and join them into a "Name=score;"
 * string for the database, then run GenerateMessage tasks. onClickResetButton clears all of this
 * state, and a search must succeed first because every action compares the tag field with
 * sSearchedTagId.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.TypingDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Typing_Activity_old extends Activity {

    /**
     * Fragment tags used when the two detail fragments are added, so that onClickResetButton can
     * find them again with findFragmentByTag and remove them.
     */
    private static final String TAG_LAST_CALVING_DETAILS = "fragmentLastCalvingDetails";
    private static final String TAG_TYPING_DETAILS = "fragmentTypingDetails";
    /**
     * Filled by deleteDetails from dbUtilObj.deleteTypingDetails; its first two elements are
     * handed to the first DEL_Typing GenerateMessage after a delete, both in deleteDetails1 and in
     * the delete-then-save path of modifyDetails1.
     */
    String[][] deleteTypingDetails;
    private ImageView ivSeachTagNumber;
    private EditText et_tagNumber;
    private LinearLayout llDateOfTyping, sideNavigationMenu;
    /**
     * One TextView per scored feature; the text is either empty (feature not scored) or one of the
     * digits picked from the side list, and it is what save and modify parse into the int score
     * fields.
     */
    private TextView tvDateofTyping,tvStature, tvChest_Width, tvBody_Depth, tvAngularity, tvRump_Angle, tvRump_Width,
            tvRear_Legs_Set, tvRear_Legs_Rear_View, tvFoot_Angle, tvFore_Udder_Attachment, tvRear_Udder_Height,
            tvCentral_Ligament, tvUdder_Depth, tvTeat_Placement_Rear_View, tvTeat_Length, tvRear_Udder_Attachment;
    private ArrayList<TypingDetailsVO> typingDetailsVO;
    private Calendar calLastCalvingDate = null;
    /**
     * Created anew by populateLastTypingDetails and filled with the dates of the animal's last
     * transactions; searchButtonClick asks it whether the last typing transaction may still be
     * modified before making the typing fragment editable.
     */
    MilkRecordingTransactionDates objTransactionDates = null;
    private LinearLayout llLast_Calving_Details, llTyping_Details, llStature, llChest_Width, llBody_Depth,
            llAngularity, llRump_Angle, llRump_Width, llRear_Legs_Set, llRear_Legs_Rear_View, llFoot_Angle,
            llFore_Udder_Attachment, llRear_Udder_Height, llCentral_Ligament, llUdder_Depth, llTeat_Placement_Rear_View,
            llTeat_Length, llRear_Udder_Attachment;
    private ActionBar mActionBar;
    private DatabaseHelper dbUtilObj;
    /**
     * The three button flags are read only by onPrepareOptionsMenu, so each change here takes
     * effect only after invalidateOptionsMenu is called.
     */
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    private String errorMessage = "";
    /**
     * Passed as "isEditable" to the typing details fragment; true only when a previous typing
     * exists and objTransactionDates allows the last typing transaction to be modified.
     */
    boolean dgvLastTyping = false;
    /**
     * Trimmed tag text captured when a search starts; save, modify and delete refuse to run unless
     * the tag field still holds exactly this text, which stops actions on a tag that was typed but
     * never searched.
     */
    private String sSearchedTagId = "";
    private String damID = "";
    private String lastCalvingDate = "";
    private String village = "";
    private String dateOfTyping = "";
    private String animalStatus = "";
    private String ownerName = "";
    private String speciesName = "";
    private String taluka = "";
    private String villageID = "";
    private String hamletID = "";
    private String registrationDate = "";
    private String sStatureScore = "";
    /**
     * Holds the "LastAFTrans" value of the last typing row; searchButtonClick treats an empty
     * value, or one containing "0001", as "no earlier typing" and enables Save.
     */
    private String lastTypingModifyDate = "";
    private String lastAnimalModifyDate = "";
    private String typingDate = "";
    /**
     * "ComputationDt" of the last typing row; modify_delete_Details copies it into the date field
     * and into dtpDateofTyping, and modifyDetails1 compares it with dateOfTyping.
     */
    private String prevTypingDate = "";
    /**
     * Typing date in database text form; onClickSaveButton sets it from the Calendar kept on
     * tvDateofTyping, while modify_delete_Details sets it from prevTypingDate, and this is the
     * value that saveDetails, onClickModifyButton and modifyDetails1's delete-then-save path use.
     */
    private String dtpDateofTyping = "";
    private String mUsername;
    private String personnelID;
    /**
     * Scores parsed from the TextViews just before the confirm dialog, 0 to 9 for a chosen value
     * and 99 for a blank field; FeatureDetails leaves every 99 out of the stored feature string.
     */
    private int Stature = 0, ChestWidth = 0, BodyDepth = 0, Angularity = 0, RumpAngle = 0, RumpWidth = 0,
            RearLegsSets = 0, RearLegsRearView = 0, FootAngle = 0, ForeUdderAttachment = 0, RearUdderHeight = 0,
            CentralLigament = 0, UdderDepth = 0, TeatPlacementRearView = 0, TeatLength = 0, RearUdderAttachment = 0;
    /**
     * Accumulates "Name=score;" pairs from FeatureDetails; it is reset to empty before each build
     * and its trailing ';' is cut off before the insert or update.
     */
    private String features = "";
    private View outsideView;
    private ListView lvItems;
    /**
     * Index 0 to 15 of the feature row that last opened the side list; the side list's item click
     * uses it to choose which TextView receives the picked digit.
     */
    int sidemenuSwitch;
    /**
     * The ten choices "0" to "9" shown in the side list; every feature row builds its adapter over
     * this same list.
     */
    ArrayList<String> list_TypingNumber;
    ArrayAdapter<String> adapterTypingNumber;
    /**
     * Filled by checkTagNumberStatus from the tag status query and read by checktagStatus;
     * onClickResetButton clears them to empty strings.
     */
    String valAnimaTagID, valStatusDesc, valStatusDt, valRegistration, valF;
    private String animalSex;
    private Date valAnimalStatusDtDisplay, valAnimalRegistrationDtDisplay;
    private ScrollView scroolView;

    /**
     * Android entry point; all setup is delegated to init so it happens in one fixed order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters: views must be bound before initValues writes to tvDateofTyping, and dbUtilObj
     * must exist before getBasicDetails queries it.
     */
    private void init() {
        initActionbar();
        setContentView(R.layout.activity_pt_typing_old);
        bindView();
        initDatabaseHelper();
        initValues();
        getBasicDetails();

    }

    /**
     * Shows the up arrow in the action bar; a tap on it arrives in onOptionsItemSelected as
     * android.R.id.home and is handled as a back press.
     */
    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Builds the 0 to 9 choice list, binds every view from the layout, and only then attaches the
     * click, editor and item listeners, which need the views to be bound already.
     */
    private void bindView() {
        list_TypingNumber = new ArrayList<String>();
        list_TypingNumber.add("0");
        list_TypingNumber.add("1");
        list_TypingNumber.add("2");
        list_TypingNumber.add("3");
        list_TypingNumber.add("4");
        list_TypingNumber.add("5");
        list_TypingNumber.add("6");
        list_TypingNumber.add("7");
        list_TypingNumber.add("8");
        list_TypingNumber.add("9");
        ivSeachTagNumber = findViewById(R.id.ivSeachTagNumber);
        et_tagNumber = findViewById(R.id.etTagNumber);
        llDateOfTyping = findViewById(R.id.llDateOfTyping);
        sideNavigationMenu = findViewById(R.id.side_navigation_menu);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        lvItems = findViewById(R.id.side_navigation_listview);

        tvDateofTyping = findViewById(R.id.tvDateofTyping);
        llStature = findViewById(R.id.llStature);
        llChest_Width = findViewById(R.id.llChest_Width);
        llBody_Depth = findViewById(R.id.llBody_Depth);
        llAngularity = findViewById(R.id.llAngularity);
        llRump_Angle = findViewById(R.id.llRump_Angle);
        llRump_Width = findViewById(R.id.llRump_Width);
        llRear_Legs_Set = findViewById(R.id.llRear_Legs_Set);
        llRear_Legs_Rear_View = findViewById(R.id.llRear_Legs_Rear_View);
        llFoot_Angle = findViewById(R.id.llFoot_Angle);
        llFore_Udder_Attachment = findViewById(R.id.llFore_Udder_Attachment);
        llRear_Udder_Height = findViewById(R.id.llRear_Udder_Height);
        llCentral_Ligament = findViewById(R.id.llCentral_Ligament);
        llUdder_Depth = findViewById(R.id.llUdder_Depth);
        llTeat_Placement_Rear_View = findViewById(R.id.llTeat_Placement_Rear_View);
        llTeat_Length = findViewById(R.id.llTeat_Length);
        llRear_Udder_Attachment = findViewById(R.id.llRear_Udder_Attachment);
        llLast_Calving_Details = findViewById(R.id.llLast_Calving_Details);
        llTyping_Details = findViewById(R.id.llTyping_Details);


        tvStature = findViewById(R.id.tvStature);
        tvChest_Width = findViewById(R.id.tvChest_Width);
        tvBody_Depth = findViewById(R.id.tvBody_Depth);
        tvAngularity = findViewById(R.id.tvAngularity);
        tvRump_Angle = findViewById(R.id.tvRump_Angle);
        tvRump_Width = findViewById(R.id.tvRump_Width);
        tvRear_Legs_Set = findViewById(R.id.tvRear_Legs_Set);
        tvRear_Legs_Rear_View = findViewById(R.id.tvRear_Legs_Rear_View);
        tvFoot_Angle = findViewById(R.id.tvFoot_Angle);
        tvFore_Udder_Attachment = findViewById(R.id.tvFore_Udder_Attachment);
        tvRear_Udder_Height = findViewById(R.id.tvRear_Udder_Height);
        tvCentral_Ligament = findViewById(R.id.tvCentral_Ligament);
        tvUdder_Depth = findViewById(R.id.tvUdder_Depth);
        tvTeat_Placement_Rear_View = findViewById(R.id.tvTeat_Placement_Rear_View);
        tvTeat_Length = findViewById(R.id.tvTeat_Length);
        tvRear_Udder_Attachment = findViewById(R.id.tvRear_Udder_Attachment);
        scroolView = findViewById(R.id.ScroolView);
        // Listener registration must follow the findViewById calls above; a listener set on a view
        // that is still null would throw.
        setOnClickListner();
        registerForEditorAction();
        ItemClickListner();


    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * Loads the user name and personnel ID used later in every animal query and as the user stamp
     * on inserts and updates. With no saved "currentUserName" it asks dbUtilObj for the default
     * record, otherwise for that user's record. The cursor is read at its current position with no
     * move, and the two branches read the personnel column under different spellings,
     * "personnelID" and "PersonnelID".
     */
    private void getBasicDetails() {
        Cursor curBasicDetails;
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            curBasicDetails = dbUtilObj.getBasicDetails();
            mUsername = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("UserName"));
            personnelID = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("personnelID"));
        } else {
            curBasicDetails = dbUtilObj
                    .getBasicDetails(CommonFunctions.getSavedStringData(this,
                            "currentUserName"));
            mUsername = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("UserName"));
            personnelID = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("PersonnelID"));
        }
        // The cursor is closed right after the two values are copied into fields, so nothing else
        // holds it.
        curBasicDetails.close();

    }

    /**
     * Starts the date of typing at today. The Calendar is stored as the view's tag and is what
     * onClickSaveButton reads back; the text only shows it in dd-MM-yyyy form.
     */
    private void initValues() {
        Calendar cal = Calendar.getInstance();
        tvDateofTyping.setTag(cal);
        tvDateofTyping.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
    }

    /**
     * Lets the keyboard's search action run the same search as the magnifier icon; returning true
     * consumes that action, while any other action returns false and keeps its default handling.
     */
    private void registerForEditorAction() {
        et_tagNumber
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            CommonFunctions.hideKeyboard(Typing_Activity_old.this);
                            searchButtonClick();
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void setOnClickListner() {

        // The date row opens the shared date picker bound to tvDateofTyping; hiding the keyboard
        // first keeps it from covering the dialog.
        llDateOfTyping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Typing_Activity_old.this);
                DateUtility.showDatePickerDialog(Typing_Activity_old.this,
                        tvDateofTyping);
            }
        });

        ivSeachTagNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hide Keyboard
                CommonFunctions.hideKeyboard(Typing_Activity_old.this);
                searchButtonClick();


            }
        });


        // Each feature row follows the same pattern: it records its own index in sidemenuSwitch,
        // sets a fresh adapter over the 0 to 9 list on the side list view, and toggles the side
        // menu. The index set here must match the case that writes to the same row's TextView in
        // ItemClickListner, so adding or reordering a row means changing both places.
        llStature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sidemenuSwitch = 0;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();
            }
        });

        llChest_Width.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 1;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llBody_Depth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 2;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llAngularity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 3;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llRump_Angle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 4;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llRump_Width.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 5;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llRear_Legs_Set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 6;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llRear_Legs_Rear_View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 7;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llFoot_Angle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 8;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llFore_Udder_Attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 9;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llRear_Udder_Height.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 10;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llCentral_Ligament.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 11;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llUdder_Depth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 12;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llTeat_Placement_Rear_View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 13;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        llTeat_Length.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 14;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });

        // Last row; 15 is the highest index ItemClickListner handles.
        llRear_Udder_Attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sidemenuSwitch = 15;
                adapterTypingNumber = new ArrayAdapter<>(Typing_Activity_old.this, R.layout.component_sidemenu, list_TypingNumber);
                lvItems.setAdapter(adapterTypingNumber);
                toggleMenu();

            }
        });


    }

    /**
     * Hides the keyboard for every menu tap, then routes Save, Modify, Delete and Reset to their
     * handlers; any other id returns false so the default handling still runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        CommonFunctions.hideKeyboard(Typing_Activity_old.this);
        switch (id) {

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                onClickSaveButton();
                return true;
            case R.id.action_edit:
                onClickModifyButton();
                return true;
            case R.id.action_delete:
                onClickDeleteButton();
                return true;
            case R.id.action_reset:
                onClickResetButton();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu. Visibility comes from the user's typing privileges
     * (add, modify, delete), and enabled state comes from the three flags, so an action the user
     * has no privilege for stays hidden whatever its flag says.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getTyping().isAdd()); //  menu permission
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getTyping().isModify()); //  menu permission
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getTyping().isDelete()); //  menu permission
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    /**
     * Copies the picked digit's text into the TextView chosen by sidemenuSwitch and then toggles
     * the menu closed. For example, after a tap on the Rump Width row (index 5), picking the sixth
     * item writes "5" into tvRump_Width. An index with no case still closes the menu but changes
     * no field.
     */
    private void ItemClickListner() {
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                switch (sidemenuSwitch) {
                    case 0:
                        tvStature.setText(selectedItem);
                        break;
                    case 1:
                        tvChest_Width.setText(selectedItem);
                        break;
                    case 2:
                        tvBody_Depth.setText(selectedItem);
                        break;
                    case 3:
                        tvAngularity.setText(selectedItem);
                        break;
                    case 4:
                        tvRump_Angle.setText(selectedItem);
                        break;
                    case 5:
                        tvRump_Width.setText(selectedItem);
                        break;
                    case 6:
                        tvRear_Legs_Set.setText(selectedItem);
                        break;
                    case 7:
                        tvRear_Legs_Rear_View.setText(selectedItem);
                        break;
                    case 8:
                        tvFoot_Angle.setText(selectedItem);
                        break;
                    case 9:
                        tvFore_Udder_Attachment.setText(selectedItem);
                        break;
                    case 10:
                        tvRear_Udder_Height.setText(selectedItem);
                        break;
                    case 11:
                        tvCentral_Ligament.setText(selectedItem);
                        break;
                    case 12:
                        tvUdder_Depth.setText(selectedItem);
                        break;
                    case 13:
                        tvTeat_Placement_Rear_View.setText(selectedItem);
                        break;
                    case 14:
                        tvTeat_Length.setText(selectedItem);
                        break;
                    case 15:
                        tvRear_Udder_Attachment.setText(selectedItem);
                        break;
                }
                toggleMenu();

            }

        });
    }

    /**
     * View.isShown is true only when the menu and all of its ancestors are visible, so toggleMenu
     * opens the menu whenever any of them is hidden.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Feature rows and the side list item click share this one toggle, so a row tap while the menu
     * is open closes it.
     */
    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }

    }

    /**
     * Makes the dimming outside view and the side menu visible before their fade-in and
     * slide-in-from-right animations start, so the animations run on shown views.
     */
    public void showMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
    }

    /**
     * Sets both views to GONE and then starts the fade-out and slide-out animations. The slide-out
     * animation is loaded from the base context while the others use the activity.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.side_navigation_out_to_right));
    }

    /**
     * Builds the last calving fragment with its arguments under fixed bundle keys and replaces
     * whatever is in contentFrameLastCalvingDetails. Because it uses replace with
     * TAG_LAST_CALVING_DETAILS, a repeated search shows one fragment rather than stacking them,
     * and reset can find it by that tag.
     */
    private void fill_LastCalvingDetails(boolean isModifyValue, String Taluka,
                                         String village, String ownerName, String speciesName,
                                         String LastCalvingDate) {
        Fragment mFragment = null;
        mFragment = new Typing_LastCalvingDetails_Fragment_old();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditable", isModifyValue);
        bundle.putString("TALUKA", Taluka);
        bundle.putString("VILLAGE", village);
        bundle.putString("OWNER", ownerName);
        bundle.putString("SPICES", speciesName);
        bundle.putString("LASTCLAVINGDATE", LastCalvingDate);

        mFragment.setArguments(bundle);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.replace(R.id.contentFrameLastCalvingDetails,
                mFragment, TAG_LAST_CALVING_DETAILS);
        mFragmentTransaction.commit();

    }

    /**
     * Same replace pattern for the typing details fragment; "isEditable" receives dgvLastTyping
     * and "STATURE" receives the score read from the last typing row.
     */
    private void fill_TypingDetails(boolean isModifyValue, String stature, String TypingDate) {
        Fragment mFragment = null;
        mFragment = new Typing_Details_Fragment_old();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditable", isModifyValue);
        bundle.putString("STATURE", stature);
        bundle.putString("LAST_TYPING_DATE", TypingDate);
        mFragment.setArguments(bundle);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.replace(R.id.contentFrameTyping_Details,
                mFragment, TAG_TYPING_DETAILS);
        mFragmentTransaction.commit();

    }

    /**
     * Switches the screen into modify/delete mode for the animal in the tag field. It enables both
     * flags, puts the last typing date into the date field (text and Calendar tag) and into
     * dtpDateofTyping, loads that animal's stored feature scores, writes them into the TextViews,
     * and refreshes the menu. onClickModifyButton validates this same dtpDateofTyping.
     */
    public void modify_delete_Details() {
        isBtnDeleteEnabled = true;
        isBtnModifyEnabled = true;
        dtpDateofTyping = prevTypingDate;

        tvDateofTyping.setText(DateUtility.getFormatedDate(dtpDateofTyping,"dd-MM-yyyy"));
        tvDateofTyping.setTag(DateUtility.getCalendar(prevTypingDate));

        Cursor cur = dbUtilObj.fetchAnimalFeaturesOnTyping(et_tagNumber.getText().toString().trim());
        if (fetchAnimalFeatureDetails(cur))
            fillDropDowns();
        // The cursor may be null, and fetchAnimalFeatureDetails never closes it, so it is closed
        // here after the scores are copied.
        if (cur != null)
            cur.close();
        invalidateOptionsMenu();


    }

    /**
     * Turns each row of the feature cursor into a TypingDetailsVO, reading column 1 as the feature
     * code, column 2 as the score and column 5 as the feature name. An empty or null value becomes
     * the literal text "NULL". It always returns true, so fillDropDowns runs even when the cursor
     * had no rows, in which case the list is just empty.
     */
    private boolean fetchAnimalFeatureDetails(Cursor cur) {
        typingDetailsVO = new ArrayList<TypingDetailsVO>();
        // The list is recreated before this check, so a failed check still leaves an empty list
        // for fillDropDowns rather than the previous animal's rows.
        if (DatabaseHelper.checkCursor(cur)) {
            cur.moveToFirst();

            for (int i = 0; i < cur.getCount(); i++) {
                TypingDetailsVO animalFeatureDetailsVO = new TypingDetailsVO();
                if (!StringUtility.isNullString(cur.getString(1))) {
                    animalFeatureDetailsVO.setFeatureCd(cur.getString(1));
                } else {
                    animalFeatureDetailsVO.setFeatureCd("NULL");
                }
                if (!StringUtility.isNullString(cur.getString(2))) {
                    animalFeatureDetailsVO
                            .setFeatureScore(cur.getString(2));
                } else {
                    animalFeatureDetailsVO.setFeatureScore("NULL");
                }

                if (!StringUtility.isNullString(cur.getString(5))) {
                    animalFeatureDetailsVO.setFeatureName(cur.getString(5));
                } else {
                    animalFeatureDetailsVO.setFeatureName("NULL");
                }
                typingDetailsVO.add(animalFeatureDetailsVO);
                cur.moveToNext();

            }
        }

        return true;
    }


    /**
     * Returns the screen to its first state: clears the tag, all score texts, all fetched animal
     * fields and flags, hides the detail panels, removes both fragments in one transaction, zeroes
     * the int scores and refreshes the menu. The date of typing field is not touched, so it keeps
     * the last chosen date.
     */
    private void onClickResetButton() {
        et_tagNumber.setText("");
        dgvLastTyping = false;
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        errorMessage = "";
        sSearchedTagId = "";
        tvStature.setText("");
        tvChest_Width.setText("");
        tvBody_Depth.setText("");
        tvAngularity.setText("");
        tvRump_Angle.setText("");
        tvRump_Width.setText("");
        tvRear_Legs_Set.setText("");
        tvRear_Legs_Rear_View.setText("");
        tvFoot_Angle.setText("");
        tvFore_Udder_Attachment.setText("");
        tvRear_Udder_Height.setText("");
        tvCentral_Ligament.setText("");
        tvUdder_Depth.setText("");
        tvTeat_Placement_Rear_View.setText("");
        tvTeat_Length.setText("");
        tvRear_Udder_Attachment.setText("");
        valAnimaTagID = "";
        valStatusDesc = "";
        valStatusDt = "";
        valRegistration = "";
        valF = "";
        animalSex = "";
        valAnimalStatusDtDisplay = null;
        valAnimalRegistrationDtDisplay = null;

        //values to store variable
        damID = "";
        lastCalvingDate = "";
        village = "";
        dateOfTyping = "";
        animalStatus = "";
        ownerName = "";
        speciesName = "";
        taluka = "";
        villageID = "";
        hamletID = "";
        registrationDate = "";
        calLastCalvingDate = null;
        // Hiding the scroll view and panels goes together with removing their fragments below, so
        // no stale animal details stay on screen.
        scroolView.setVisibility(View.GONE);
        llLast_Calving_Details.setVisibility(View.GONE);
        llTyping_Details.setVisibility(View.GONE);
        sStatureScore = "";
        lastTypingModifyDate = "";
        lastAnimalModifyDate = "";
        typingDate = "";
        prevTypingDate = "";

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        Fragment fragmentLastCalvingDetails = (Fragment) mFragmentManager
                .findFragmentByTag(TAG_LAST_CALVING_DETAILS);
        Fragment fragmentTypingDetails = (Fragment) mFragmentManager
                .findFragmentByTag(TAG_TYPING_DETAILS);
        // Either fragment may be missing, for example when reset runs before any search, so each
        // one is removed only when found.
        if (fragmentLastCalvingDetails != null) {
            mFragmentTransaction.remove(fragmentLastCalvingDetails);
        }
        if (fragmentTypingDetails != null) {
            mFragmentTransaction.remove(fragmentTypingDetails);

        }

        mFragmentTransaction.commit();
        dtpDateofTyping = "";
        Stature = 0;
        ChestWidth = 0;
        BodyDepth = 0;
        Angularity = 0;
        RumpAngle = 0;
        RumpWidth = 0;
        RearLegsSets = 0;
        RearLegsRearView = 0;
        FootAngle = 0;
        ForeUdderAttachment = 0;
        RearUdderHeight = 0;
        CentralLigament = 0;
        UdderDepth = 0;
        TeatPlacementRearView = 0;
        TeatLength = 0;
        RearUdderAttachment = 0;

        invalidateOptionsMenu();
    }

    /**
     * Runs the lookup for the typed tag. After the format check it captures sSearchedTagId, then
     * FetchDetails fills the shared fields. On success it shows the calving panel and chooses the
     * mode: with a real earlier typing it shows the typing panel and disables Save; otherwise it
     * enables Save. On failure it shows errorMessage and resets the whole screen.
     */
    private void searchButtonClick() {
        StringBuilder strMessage = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(et_tagNumber.getText()
                .toString().trim(), strMessage)) {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    strMessage.toString());
            return;
        }

        // Captured before FetchDetails, which may fail; a failed lookup clears it again through
        // onClickResetButton.
        sSearchedTagId = "" + et_tagNumber.getText().toString().trim();

        if (FetchDetails()) {
            fill_LastCalvingDetails(false, taluka,
                    village, ownerName, speciesName, lastCalvingDate);
            scroolView.setVisibility(View.VISIBLE);
            llLast_Calving_Details.setVisibility(View.VISIBLE);

            if (!StringUtility.isNullString(lastTypingModifyDate)) {
                // A value containing "0001", such as 0001-01-01 00:00:00.000, counts as no earlier
                // typing and takes the Save-enabled path below, the same as an empty value.
                if (!lastTypingModifyDate.contains("0001")) {
                    dgvLastTyping = true;
                    // Editability starts true and is withdrawn when objTransactionDates reports
                    // that the last typing transaction is no longer modifiable; Save stays
                    // disabled either way on this path.
                    if (!objTransactionDates
                            .isLastTransactionModifiable(MilkRecordingTransactionDates.SOURCE_FORM_Typing))
                        dgvLastTyping = false;
                    isBtnSaveEnabled = false;
                    llTyping_Details.setVisibility(View.VISIBLE);
                    fill_TypingDetails(dgvLastTyping, sStatureScore, dateOfTyping);

                } else {
                    dgvLastTyping = false;
                    isBtnSaveEnabled = true;
                }
            } else {
                dgvLastTyping = false;
                isBtnSaveEnabled = true;
            }


            invalidateOptionsMenu();

        } else {
            // The dialog is shown with the message set by the failed step before the reset clears
            // the fields and the tag.
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    errorMessage);
            onClickResetButton();
        }
    }

    /**
     * Runs the lookup checks in a fixed order and stops at the first failure, leaving its text in
     * errorMessage. The order is tag life status, area permission, tag status row, then
     * checktagStatus, which must come after checkTagNumberStatus because it reads the val fields
     * that call fills. Next come the animal details, which must exist, and then the last typing
     * row, whose absence is not an error. It returns true only when every step passes.
     */
    private boolean FetchDetails() {
        StringBuilder strMessage = new StringBuilder();
        // Animal life status check
        Cursor cur = dbUtilObj.checkForTagNumberStatus(et_tagNumber.getText().toString() + "3");
        if (DatabaseHelper.checkCursor(cur)) {
            if (Validations.checkTagStatus(cur, strMessage)) {
                errorMessage = strMessage.toString();
                cur.close();
                return false;
            }
        }
        if (cur != null)
            cur.close();

        // Checking for area permission
        String isUserHasAreaPermission = validateArea();
        // validateArea returns one of four words; "true" is the only one that lets the lookup
        // continue.
        if (isUserHasAreaPermission.equalsIgnoreCase("not found")) {
            errorMessage = ErrorHandler.getErrorMessage(1043);
            return false;
        } else if (isUserHasAreaPermission.equalsIgnoreCase("tagchange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return false;
        } else if (isUserHasAreaPermission.equalsIgnoreCase("false")) {
            errorMessage = ErrorHandler.getErrorMessage(1708);
            return false;
        }
        // Validatin tagchange
        if (!checkTagNumberStatus(et_tagNumber.getText().toString())) {
            errorMessage = ErrorHandler.getErrorMessage(1043);
            return false;
        }
        // Checking for tag change status
        if (checktagStatus()) {
            return false;
        }
        // Fetching the animal details
        Cursor curGetMRAnimalDetails = null;
        curGetMRAnimalDetails = dbUtilObj.getMRAnimalDetails(et_tagNumber
                .getText().toString(), personnelID);

        // No animal row for this tag and personnel ID gives error 1076; the cursor is closed on
        // every path out of this block.
        if (!DatabaseHelper.checkCursor(curGetMRAnimalDetails)) {
            errorMessage = ErrorHandler.getErrorMessage(1076);
            if (curGetMRAnimalDetails != null)
                curGetMRAnimalDetails.close();
            return false;
        }

        // The cursor is closed before the result is checked, so it is released whether or not
        // populating succeeded.
        boolean isPopulated = populateTypingDetails(curGetMRAnimalDetails);
        curGetMRAnimalDetails.close();
        if (!isPopulated) {
            return false;
        }

        // Fetching the last typing data
        Cursor curTyping;
        curTyping = dbUtilObj.fetchLastTypingData(et_tagNumber
                .getText().toString());
        // An empty typing cursor just means the animal has no earlier typing;
        // populateLastTypingDetails always returns true, so in practice only a non-empty cursor
        // reaches it and this step never fails.
        if (DatabaseHelper.checkCursor(curTyping)) {
            if (!populateLastTypingDetails(curTyping)) {
                curTyping.close();
                return false;
            }
        }
        if (curTyping != null)
            curTyping.close();

        return true;
    }

    /**
     * Maps the raw location check for this tag and personnel ID onto four words: "not found" and
     * "tagchange" are kept, "false" or "0" become "false", null becomes "false", and every other
     * value becomes "true". For example a result of "1" is returned as "true", and "FALSE" matches
     * case-insensitively and becomes "false".
     */
    private String validateArea() {
        String out = dbUtilObj.checkAnimalLocation_MR(et_tagNumber
                .getText().toString().trim(), personnelID);
        if (out != null) {
            if (out.equalsIgnoreCase("not found")) {
                return "not found";
            } else if (out.equalsIgnoreCase("tagchange")) {
                return "tagchange";
            } else if (out.equalsIgnoreCase("false") || out.equalsIgnoreCase("0")) {
                out = "false";
            } else {
                out = "true";
            }
        } else {
            out = "false";
        }

        return out;
    }

    /**
     * Loads the animal's tag ID, status, status date, registration date and sex into the val
     * fields from the current cursor row, without moving the cursor. An empty or null cursor sets
     * error 1043 and returns false; the cursor is closed on both paths.
     */
    private boolean checkTagNumberStatus(String string) {


        Cursor curAnimalStatus = dbUtilObj.checkForTagNumberStatusTagID(string);

        if (!DatabaseHelper.checkCursor(curAnimalStatus)) {
            errorMessage = ErrorHandler.getErrorMessage(1043);
            if (curAnimalStatus != null)
                curAnimalStatus.close();
            return false;
        }
        valAnimaTagID = curAnimalStatus.getString(curAnimalStatus.getColumnIndex("AnimalTagID"));
        valStatusDesc = curAnimalStatus.getString(curAnimalStatus.getColumnIndex("StatusDesc"));
        valStatusDt = curAnimalStatus.getString(curAnimalStatus.getColumnIndex("StatusDt"));
        valRegistration = curAnimalStatus.getString(curAnimalStatus.getColumnIndex("RegistrationDt"));
        valF = curAnimalStatus.getString(curAnimalStatus.getColumnIndex("'F'"));
        curAnimalStatus.close();
        return true;
    }

    /**
     * Returns true when the animal must not be typed, with errorMessage set. Blocking cases are a
     * TagChange status, sex "M", and the statuses Died, Sold, Cull or Moved, whose message carries
     * the status date in dd-MM-yyyy. Alive, Transfer and any other status pass and return false.
     * Status and registration dates are parsed only when present, so the date in the message stays
     * null after a reset if the status date is empty.
     */
    private boolean checktagStatus() {
        if (valStatusDesc.trim().toString().equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        }
        if (!StringUtility.isNullString(valStatusDt))
            valAnimalStatusDtDisplay = DateUtility
                    .getDateFromString(valStatusDt);
        if (!StringUtility.isNullString(valRegistration))
            valAnimalRegistrationDtDisplay = DateUtility
                    .getDateFromString(valRegistration);
        animalSex = valF;

        if (valStatusDesc.trim().toString().equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        }
        // Sex is checked after the TagChange test, so a male animal whose tag was changed reports
        // the tag change, not error 1709.
        if (animalSex.trim().toString().equalsIgnoreCase("M")) {
            errorMessage = ErrorHandler.getErrorMessage(1709);
            return true;
        }
        if (valStatusDesc.trim().toString().equalsIgnoreCase("Alive")) {
        }
        // This comparison is made without trimming, unlike the other status tests, so surrounding
        // spaces keep a Died status from matching here.
        if (valStatusDesc.equalsIgnoreCase("Died")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
            return true;
        }
        if (valStatusDesc.trim().toString().equalsIgnoreCase("Sold")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
            return true;
        }
        if (valStatusDesc.trim().toString().equalsIgnoreCase("Cull")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
            return true;
        }
        if (valStatusDesc.trim().toString().equalsIgnoreCase("Moved")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
            return true;
        }
        if (valStatusDesc.trim().toString().equalsIgnoreCase("Moved")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
            return true;
        }
        if (valStatusDesc.equalsIgnoreCase("Transfer")) {
        }
        return false;
    }

    /**
     * Reads the first row of the animal details into the shared fields. A column overwrites its
     * field only when it is non-empty, so the field keeps its earlier value otherwise, which is
     * why reset clears them all. A null or empty cursor returns false without setting
     * errorMessage, and a Died, Cull or Sold status returns false with error 1013. The
     * "TypingDate" column becomes dateOfTyping, which the typing fragment and modify use.
     */
    private boolean populateTypingDetails(Cursor curGetMRAnimalDetails) {

        if (curGetMRAnimalDetails != null) {
            if (curGetMRAnimalDetails.getCount() > 0) {
                curGetMRAnimalDetails.moveToFirst();
                damID = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("DamID"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("LastCalvingDt")))) {
                    lastCalvingDate = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("LastCalvingDt"));
                    // The calendar form of the last calving date is kept in step with the text and
                    // is cleared together with it on reset.
                    calLastCalvingDate = DateUtility.getCalendar(lastCalvingDate);
                }

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("Village"))))
                    village = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("Village"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("TypingDate"))))
                    dateOfTyping = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("TypingDate"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("StatusDesc"))))
                    animalStatus = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("StatusDesc"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("OwnerName"))))
                    ownerName = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("OwnerName"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("SpeciesName"))))
                    speciesName = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("SpeciesName"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("Taluka"))))
                    taluka = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("Taluka"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("VillageID"))))
                    villageID = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("VillageID"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("HamletID"))))
                    hamletID = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("HamletID"));

                if (!StringUtility.isNullString(curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("RegDt"))))
                    registrationDate = curGetMRAnimalDetails.getString(curGetMRAnimalDetails.getColumnIndex("RegDt"));


                if (animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull") || animalStatus.equalsIgnoreCase("Sold")) {
                    errorMessage = ErrorHandler.getErrorMessage(1013);
                    return false;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Takes the first row of the last typing query. It keeps the stature score, the last typing
     * and animal modification dates and the typing date (twice, as typingDate and prevTypingDate),
     * and loads the last date of each kind of transaction into a new objTransactionDates. Empty
     * columns leave their fields unchanged. It returns true on every path, including a null or
     * empty cursor.
     */
    private boolean populateLastTypingDetails(Cursor curTyping) {
        objTransactionDates = new MilkRecordingTransactionDates();
        if (curTyping != null) {
            if (curTyping.getCount() > 0) {
                curTyping.moveToFirst();
                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("FeatureScore"))))
                    sStatureScore = curTyping.getString(curTyping.getColumnIndex("FeatureScore"));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("LastAFTrans"))))
                    lastTypingModifyDate = curTyping.getString(curTyping.getColumnIndex("LastAFTrans"));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("LastAMTrans"))))
                    lastAnimalModifyDate = curTyping.getString(curTyping.getColumnIndex("LastAMTrans"));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("ComputationDt")))) {
                    typingDate = curTyping.getString(curTyping.getColumnIndex("ComputationDt"));
                    prevTypingDate = curTyping.getString(curTyping.getColumnIndex("ComputationDt"));

                }


                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("MilkRecordingDate"))))
                    objTransactionDates.setDtLastMilkRecording(curTyping.getString(curTyping.getColumnIndex("MilkRecordingDate")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("LastDryOffDate"))))
                    objTransactionDates.setDtLastDryOff(curTyping.getString(curTyping.getColumnIndex("LastDryOffDate")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("GrowthDate"))))
                    objTransactionDates.setDtLastGrowthMonitoring(curTyping.getString(curTyping.getColumnIndex("GrowthDate")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("ParentageDate"))))
                    objTransactionDates.setDtLastParentage(curTyping.getString(curTyping.getColumnIndex("ParentageDate")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("TypingDate"))))
                    objTransactionDates.setDtLastTyping(curTyping.getString(curTyping.getColumnIndex("TypingDate")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("InseminationDate"))))
                    objTransactionDates.setDtLastInsemination(curTyping.getString(curTyping.getColumnIndex("InseminationDate")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("PDDate"))))
                    objTransactionDates.setDtLastPD(curTyping.getString(curTyping.getColumnIndex("PDDate")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("CalvingDt"))))
                    objTransactionDates.setDtLastCalving(curTyping.getString(curTyping.getColumnIndex("CalvingDt")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("StatusDt"))))
                    objTransactionDates.setDtLastMovement(curTyping.getString(curTyping.getColumnIndex("StatusDt")));

                if (!StringUtility.isNullString(curTyping.getString(curTyping.getColumnIndex("TagDate"))))
                    objTransactionDates.setDtLastEarTagChange(curTyping.getString(curTyping.getColumnIndex("TagDate")));

            }
        }
        return true;
    }

    /**
     * Validates the entered typing and, when all checks pass, asks for confirmation. The order is:
     * tag present, tag still the searched one, at least one score chosen, date not before
     * registration, not after today, not before last calving when that date is known, and not
     * every score "0". Then each score is parsed, 99 standing for blank. For example Stature "5",
     * Body Depth "7" and the rest blank give Stature=5, BodyDepth=7 and 99 for the other fourteen.
     */
    private void onClickSaveButton() {
        if (!StringUtility.isNullString(et_tagNumber.getText().toString())) {
            // The Calendar kept on the date view is turned into the database text form here, so
            // the later date checks and the insert all use the date picked on screen.
            dtpDateofTyping = DateUtility.getFormatedDate((Calendar) tvDateofTyping.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        errorMessage);
                return;
            }
            // True only when all 16 texts are empty; one chosen score is enough to pass, and
            // passing here also keeps features non-empty later, so saveDetails always has a
            // trailing ';' to cut.
            if (tvStature.getText().toString().equalsIgnoreCase("") && tvChest_Width.getText().toString().equalsIgnoreCase("") && tvBody_Depth.getText().toString().equalsIgnoreCase("") &&
                    tvAngularity.getText().toString().equalsIgnoreCase("") && tvRump_Angle.getText().toString().equalsIgnoreCase("") &&
                    tvRump_Width.getText().toString().equalsIgnoreCase("") && tvRear_Legs_Set.getText().toString().equalsIgnoreCase("")
                    && tvRear_Legs_Rear_View.getText().toString().equalsIgnoreCase("")
                    && tvFoot_Angle.getText().toString().equalsIgnoreCase("")
                    && tvFore_Udder_Attachment.getText().toString().equalsIgnoreCase("")
                    && tvRear_Udder_Height.getText().toString().equalsIgnoreCase("")
                    && tvCentral_Ligament.getText().toString().equalsIgnoreCase("")
                    && tvUdder_Depth.getText().toString().equalsIgnoreCase("")
                    && tvTeat_Placement_Rear_View.getText().toString().equalsIgnoreCase("")
                    && tvTeat_Length.getText().toString().equalsIgnoreCase("")
                    && tvRear_Udder_Attachment.getText().toString().equalsIgnoreCase("")) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "Enter atleast one typing details.");
                return;
            }
            // The registration date is set to midnight by formatRegistrationDate before comparing,
            // so a typing date on the registration day itself is compared against the start of
            // that day.
            if (DateUtility.dateComparisonPT(dtpDateofTyping, formatRegistrationDate(registrationDate))) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "Typing date cannot be less than animal registration date.");
                return;
            }
            Calendar today = Calendar.getInstance();
            Calendar calTypingDate = DateUtility.getCalendar(dtpDateofTyping);
            // The day difference between today and the typing date ignores time of day; a negative
            // result is rejected with the future-date message.
            if (DateUtility
                    .getDateDifferenceInDaysWithoutRespectOfTime(today, calTypingDate) < 0) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "The date of typing cannot be greater than the present date.");
                return;
            }
            if (!StringUtility.isNullString(lastCalvingDate)) {
                if (DateUtility.dateComparisonPT(dtpDateofTyping, lastCalvingDate)) {
                    ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                            "The date of typing cannot be less than the last calving date");
                    return;
                }
            }
            // Blocks only when every field is exactly "0"; a blank field holds "" and not "0", so
            // for example Stature "0" with the other fifteen blank passes this check.
            if (tvStature.getText().toString().equalsIgnoreCase("0") && tvChest_Width.getText().toString().equalsIgnoreCase("0") && tvBody_Depth.getText().toString().equalsIgnoreCase("0") &&
                    tvAngularity.getText().toString().equalsIgnoreCase("0") && tvRump_Angle.getText().toString().equalsIgnoreCase("0") &&
                    tvRump_Width.getText().toString().equalsIgnoreCase("0") && tvRear_Legs_Set.getText().toString().equalsIgnoreCase("0")
                    && tvRear_Legs_Rear_View.getText().toString().equalsIgnoreCase("0")
                    && tvFoot_Angle.getText().toString().equalsIgnoreCase("0")
                    && tvFore_Udder_Attachment.getText().toString().equalsIgnoreCase("0")
                    && tvRear_Udder_Height.getText().toString().equalsIgnoreCase("0")
                    && tvCentral_Ligament.getText().toString().equalsIgnoreCase("0")
                    && tvUdder_Depth.getText().toString().equalsIgnoreCase("0")
                    && tvTeat_Placement_Rear_View.getText().toString().equalsIgnoreCase("0")
                    && tvTeat_Length.getText().toString().equalsIgnoreCase("0")
                    && tvRear_Udder_Attachment.getText().toString().equalsIgnoreCase("0")) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "All values Of typing details can't be 0.");
                return;
            }
            // Each text is either empty or one of the digits from the side list, so
            // Integer.parseInt receives a single digit here.
            if (!StringUtility.isNullString(tvStature.getText().toString())) {
                Stature = Integer.parseInt(tvStature.getText().toString());
            } else {
                Stature = 99;
            }
            if (!StringUtility.isNullString(tvChest_Width.getText().toString())) {
                ChestWidth = Integer.parseInt(tvChest_Width.getText().toString());
            } else {
                ChestWidth = 99;
            }
            if (!StringUtility.isNullString(tvBody_Depth.getText().toString())) {
                BodyDepth = Integer.parseInt(tvBody_Depth.getText().toString());
            } else {
                BodyDepth = 99;
            }
            if (!StringUtility.isNullString(tvAngularity.getText().toString())) {
                Angularity = Integer.parseInt(tvAngularity.getText().toString());
            } else {
                Angularity = 99;
            }
            if (!StringUtility.isNullString(tvRump_Angle.getText().toString())) {
                RumpAngle = Integer.parseInt(tvRump_Angle.getText().toString());
            } else {
                RumpAngle = 99;
            }
            if (!StringUtility.isNullString(tvRump_Width.getText().toString())) {
                RumpWidth = Integer.parseInt(tvRump_Width.getText().toString());
            } else {
                RumpWidth = 99;
            }
            if (!StringUtility.isNullString(tvRear_Legs_Set.getText().toString())) {
                RearLegsSets = Integer.parseInt(tvRear_Legs_Set.getText().toString());
            } else {
                RearLegsSets = 99;
            }
            if (!StringUtility.isNullString(tvRear_Legs_Rear_View.getText().toString())) {
                RearLegsRearView = Integer.parseInt(tvRear_Legs_Rear_View.getText().toString());
            } else {
                RearLegsRearView = 99;
            }
            if (!StringUtility.isNullString(tvFoot_Angle.getText().toString())) {
                FootAngle = Integer.parseInt(tvFoot_Angle.getText().toString());
            } else {
                FootAngle = 99;
            }
            if (!StringUtility.isNullString(tvFore_Udder_Attachment.getText().toString())) {
                ForeUdderAttachment = Integer.parseInt(tvFore_Udder_Attachment.getText().toString());
            } else {
                ForeUdderAttachment = 99;
            }
            if (!StringUtility.isNullString(tvRear_Udder_Height.getText().toString())) {
                RearUdderHeight = Integer.parseInt(tvRear_Udder_Height.getText().toString());
            } else {
                RearUdderHeight = 99;
            }
            if (!StringUtility.isNullString(tvCentral_Ligament.getText().toString())) {
                CentralLigament = Integer.parseInt(tvCentral_Ligament.getText().toString());
            } else {
                CentralLigament = 99;
            }
            if (!StringUtility.isNullString(tvUdder_Depth.getText().toString())) {
                UdderDepth = Integer.parseInt(tvUdder_Depth.getText().toString());
            } else {
                UdderDepth = 99;
            }
            if (!StringUtility.isNullString(tvTeat_Placement_Rear_View.getText().toString())) {
                TeatPlacementRearView = Integer.parseInt(tvTeat_Placement_Rear_View.getText().toString());
            } else {
                TeatPlacementRearView = 99;
            }
            if (!StringUtility.isNullString(tvTeat_Length.getText().toString())) {
                TeatLength = Integer.parseInt(tvTeat_Length.getText().toString());
            } else {
                TeatLength = 99;
            }
            if (!StringUtility.isNullString(tvRear_Udder_Attachment.getText().toString())) {
                RearUdderAttachment = Integer.parseInt(tvRear_Udder_Attachment.getText().toString());
            } else {
                RearUdderAttachment = 99;
            }
            showConfirmDialogDialog();

        } else {

            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    "Enter Tag Number First.");
        }

    }

    /**
     * The searched tag is compared exactly, case and whitespace included, with the current field
     * text, which is not trimmed here; a mismatch sets error 1714.
     */
    private boolean checkValidTagNumberForOperation(String stringSearchedTagno, String stringAdapterTagNo) {
        if (!stringSearchedTagno.equals(stringAdapterTagNo)) {
            errorMessage = ErrorHandler.getErrorMessage(1714);
            return false;
        }
        return true;
    }

    /**
     * Parses the date, zeroes milliseconds, seconds, minutes and hours, and formats it back in
     * database text form. For example a registration at 14:22:10.500 on some day becomes that same
     * day at 00:00:00.000.
     */
    private String formatRegistrationDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        Calendar cal = DateUtility.getCalendar(date);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return sdf.format(cal.getTime());
    }

    /**
     * Confirmation step before inserting; "Yes" dismisses and runs saveDeatils1, "NO" with a null
     * listener just closes, and setCancelable(false) stops back or an outside tap from closing the
     * dialog without an answer.
     */
    private void showConfirmDialogDialog() {
        // Prompt the user to confirm the save
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        saveDeatils1();
                    }
                });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();

    }


    /**
     * On success it runs an "INST_Typing_1" GenerateMessage for the trimmed tag, shows
     * errorMessage (set to message 3002 by saveDetails), and resets the screen. On failure it
     * shows errorMessage and disables Save until the next search enables it again. saveDetails may
     * already have shown its own dialog for the failing step.
     */
    private void saveDeatils1() {
        if (saveDetails()) {
            GenerateMessage generateMessage = new GenerateMessage("INST_Typing_1",
                    et_tagNumber.getText().toString().trim(),
                    null, null, false, this);
            generateMessage.execute();
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    errorMessage);
            onClickResetButton();
            invalidateOptionsMenu();

        } else {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    errorMessage);
            isBtnSaveEnabled = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Inserts the typing record and updates the dam's transaction date. The tag is validated again
     * and the feature string is rebuilt from the int scores, with its final ';' dropped before the
     * insert. After a good insert the transaction date is written when the dam's stored date is
     * the default one, or when getDateDifferenceInDays of the typing date against it is zero or
     * more; a failed write shows error 1704 and returns false.
     */
    private boolean saveDetails() {

        StringBuilder strMessage = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(et_tagNumber
                .getText().toString(), strMessage)) {
            errorMessage = strMessage.toString();
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    "" + strMessage.toString());
            return false;
        }

        features = "";
        // FeatureDetails always returns true, so all 16 calls run and this branch is always
        // entered; its order fixes the order of pairs in the stored string.
        if (FeatureDetails("Stature", Stature) && FeatureDetails("ChestWidth", ChestWidth)
                && FeatureDetails("BodyDepth", BodyDepth) && FeatureDetails("Angularity", Angularity)
                && FeatureDetails("RumpAngle", RumpAngle) && FeatureDetails("RumpWidth", RumpWidth)
                && FeatureDetails("RearLegsSets", RearLegsSets) && FeatureDetails("RearLegsRearView", RearLegsRearView)
                && FeatureDetails("FootAngle", FootAngle) && FeatureDetails("ForeUdderAttachment", ForeUdderAttachment)
                && FeatureDetails("RearUdderHeight", RearUdderHeight) && FeatureDetails("CentralLigament", CentralLigament)
                && FeatureDetails("UdderDepth", UdderDepth) && FeatureDetails("TeatPlacemenRearView", TeatPlacementRearView)
                && FeatureDetails("TeatLength", TeatLength) && FeatureDetails("RearUdderAttachment", RearUdderAttachment)) {
            if (SaveTypingDetails(features.substring(0, features.length() - 1))) {
                String damTransactionDate = dbUtilObj.getLastTransactionDate(damID);
                if (!DateUtility.isDefaultDate(damTransactionDate)) {
                    long dateDifference = DateUtility.getDateDifferenceInDays(dtpDateofTyping, damTransactionDate);
                    if (dateDifference >= 0) {
                        try {
                            dbUtilObj.updateTransactionDate(dtpDateofTyping, damID, personnelID, personnelID);
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(Typing_Activity_old.this, ErrorHandler.getErrorMessage(1704));
                            return false;
                        }
                    }
                } else {
                    try {
                        dbUtilObj.updateTransactionDate(dtpDateofTyping, damID, personnelID, personnelID);
                    } catch (Exception e) {
                        ErrorHandler.showErrorDialog(Typing_Activity_old.this, ErrorHandler.getErrorMessage(1704));
                        return false;
                    }
                }
                // Success text that saveDeatils1 shows in its dialog after the insert.
                errorMessage = ErrorHandler.getErrorMessage(3002);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends "featureType=score;" for every score other than 99 and always returns true, so &&
     * chains of it call every feature. For example Stature 5, ChestWidth 99 and BodyDepth 7 leave
     * features as "Stature=5;BodyDepth=7;". The feature names written here, including
     * "TeatPlacemenRearView", must match those fillDropDowns looks for when scores are read back.
     */
    private boolean FeatureDetails(String featureType, int scoreValue) {
        // 99 marks a feature without a score; it is left out
        if (scoreValue != 99) {
            features = features + featureType + "=" + scoreValue + ";";
        }
        return true;
    }

    /**
     * Inserts the feature string with the dam, date, location and personnel fields; personnelID
     * fills every user column. Any exception shows error 1077 and returns false, which saveDetails
     * passes on.
     */
    private boolean SaveTypingDetails(String sFeatureScore) {
        try {
            dbUtilObj.insertTyping(
                    damID, sFeatureScore, dtpDateofTyping, personnelID, villageID,
                    hamletID, personnelID, personnelID, personnelID, personnelID);
        } catch (Exception e) {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    ErrorHandler.getErrorMessage(1077));
            return false;
        }
        return true;
    }

    /**
     * Writes each stored score into the TextView whose feature name matches, ignoring case. Names
     * must match those written by FeatureDetails; a row with any other name, including the "NULL"
     * placeholder, is skipped. Fields with no matching row keep whatever text they already had.
     */
    private void fillDropDowns() {
        if (typingDetailsVO.size() > 0) {
            for (int i = 0; i < typingDetailsVO.size(); i++) {
                String typingName = typingDetailsVO.get(i).getFeatureName();
                if (typingName.equalsIgnoreCase("Stature"))
                    tvStature.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("ChestWidth"))
                    tvChest_Width.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("BodyDepth"))
                    tvBody_Depth.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("Angularity"))
                    tvAngularity.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("RumpAngle"))
                    tvRump_Angle.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("RumpWidth"))
                    tvRump_Width.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("RearLegsSets"))
                    tvRear_Legs_Set.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("RearLegsRearView"))
                    tvRear_Legs_Rear_View.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("FootAngle"))
                    tvFoot_Angle.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("ForeUdderAttachment"))
                    tvFore_Udder_Attachment.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("RearUdderHeight"))
                    tvRear_Udder_Height.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("CentralLigament"))
                    tvCentral_Ligament.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("UdderDepth"))
                    tvUdder_Depth.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("TeatPlacemenRearView"))
                    tvTeat_Placement_Rear_View.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("TeatLength"))
                    tvTeat_Length.setText(typingDetailsVO.get(i).getFeatureScore());
                else if (typingName.equalsIgnoreCase("RearUdderAttachment"))
                    tvRear_Udder_Attachment.setText(typingDetailsVO.get(i).getFeatureScore());

            }
        }
    }

    /**
     * Runs the same checks as onClickSaveButton, then asks for confirmation and calls
     * modifyDetails. The date checked is dtpDateofTyping as set by modify_delete_Details; it is
     * not read again from the date view here. The last calving check runs even when
     * lastCalvingDate is empty.
     */
    private void onClickModifyButton() {
        if (!StringUtility.isNullString(et_tagNumber.getText().toString())) {


            if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        errorMessage);
                return;
            }
            if (tvStature.getText().toString().equalsIgnoreCase("") && tvChest_Width.getText().toString().equalsIgnoreCase("") && tvBody_Depth.getText().toString().equalsIgnoreCase("") &&
                    tvAngularity.getText().toString().equalsIgnoreCase("") && tvRump_Angle.getText().toString().equalsIgnoreCase("") &&
                    tvRump_Width.getText().toString().equalsIgnoreCase("") && tvRear_Legs_Set.getText().toString().equalsIgnoreCase("")
                    && tvRear_Legs_Rear_View.getText().toString().equalsIgnoreCase("")
                    && tvFoot_Angle.getText().toString().equalsIgnoreCase("")
                    && tvFore_Udder_Attachment.getText().toString().equalsIgnoreCase("")
                    && tvRear_Udder_Height.getText().toString().equalsIgnoreCase("")
                    && tvCentral_Ligament.getText().toString().equalsIgnoreCase("")
                    && tvUdder_Depth.getText().toString().equalsIgnoreCase("")
                    && tvTeat_Placement_Rear_View.getText().toString().equalsIgnoreCase("")
                    && tvTeat_Length.getText().toString().equalsIgnoreCase("")
                    && tvRear_Udder_Attachment.getText().toString().equalsIgnoreCase("")) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "Enter atleast one typing details.");
                return;
            }
            if (DateUtility.dateComparisonPT(dtpDateofTyping, formatRegistrationDate(registrationDate))) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "Typing date cannot be less than animal registration date.");
                return;
            }
            Calendar today = Calendar.getInstance();
            Calendar calTypingDate = DateUtility.getCalendar(dtpDateofTyping);
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(today, calTypingDate) < 0) {
                ErrorHandler.showErrorDialog
                        (Typing_Activity_old.this, "The date of typing cannot be greater than the present date.");
                return;
            }
            if (DateUtility.dateComparisonPT(dtpDateofTyping, lastCalvingDate)) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "The date of typing cannot be less than the last calving date");
                return;
            }
            if (tvStature.getText().toString().equalsIgnoreCase("0") && tvChest_Width.getText().toString().equalsIgnoreCase("0") && tvBody_Depth.getText().toString().equalsIgnoreCase("0") &&
                    tvAngularity.getText().toString().equalsIgnoreCase("0") && tvRump_Angle.getText().toString().equalsIgnoreCase("0") &&
                    tvRump_Width.getText().toString().equalsIgnoreCase("0") && tvRear_Legs_Set.getText().toString().equalsIgnoreCase("0")
                    && tvRear_Legs_Rear_View.getText().toString().equalsIgnoreCase("0")
                    && tvFoot_Angle.getText().toString().equalsIgnoreCase("0")
                    && tvFore_Udder_Attachment.getText().toString().equalsIgnoreCase("0")
                    && tvRear_Udder_Height.getText().toString().equalsIgnoreCase("0")
                    && tvCentral_Ligament.getText().toString().equalsIgnoreCase("0")
                    && tvUdder_Depth.getText().toString().equalsIgnoreCase("0")
                    && tvTeat_Placement_Rear_View.getText().toString().equalsIgnoreCase("0")
                    && tvTeat_Length.getText().toString().equalsIgnoreCase("0")
                    && tvRear_Udder_Attachment.getText().toString().equalsIgnoreCase("0")) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        "All values Of typing details can't be 0.");
                return;
            }
            // Same parsing as in onClickSaveButton; these int fields are what modifyDetails1,
            // validateAddDelete and saveDetails read.
            if (!StringUtility.isNullString(tvStature.getText().toString())) {
                Stature = Integer.parseInt(tvStature.getText().toString());
            } else {
                Stature = 99;
            }
            if (!StringUtility.isNullString(tvChest_Width.getText().toString())) {
                ChestWidth = Integer.parseInt(tvChest_Width.getText().toString());
            } else {
                ChestWidth = 99;
            }
            if (!StringUtility.isNullString(tvBody_Depth.getText().toString())) {
                BodyDepth = Integer.parseInt(tvBody_Depth.getText().toString());
            } else {
                BodyDepth = 99;
            }
            if (!StringUtility.isNullString(tvAngularity.getText().toString())) {
                Angularity = Integer.parseInt(tvAngularity.getText().toString());
            } else {
                Angularity = 99;
            }
            if (!StringUtility.isNullString(tvRump_Angle.getText().toString())) {
                RumpAngle = Integer.parseInt(tvRump_Angle.getText().toString());
            } else {
                RumpAngle = 99;
            }
            if (!StringUtility.isNullString(tvRump_Width.getText().toString())) {
                RumpWidth = Integer.parseInt(tvRump_Width.getText().toString());
            } else {
                RumpWidth = 99;
            }
            if (!StringUtility.isNullString(tvRear_Legs_Set.getText().toString())) {
                RearLegsSets = Integer.parseInt(tvRear_Legs_Set.getText().toString());
            } else {
                RearLegsSets = 99;
            }
            if (!StringUtility.isNullString(tvRear_Legs_Rear_View.getText().toString())) {
                RearLegsRearView = Integer.parseInt(tvRear_Legs_Rear_View.getText().toString());
            } else {
                RearLegsRearView = 99;
            }
            if (!StringUtility.isNullString(tvFoot_Angle.getText().toString())) {
                FootAngle = Integer.parseInt(tvFoot_Angle.getText().toString());
            } else {
                FootAngle = 99;
            }
            if (!StringUtility.isNullString(tvFore_Udder_Attachment.getText().toString())) {
                ForeUdderAttachment = Integer.parseInt(tvFore_Udder_Attachment.getText().toString());
            } else {
                ForeUdderAttachment = 99;
            }
            if (!StringUtility.isNullString(tvRear_Udder_Height.getText().toString())) {
                RearUdderHeight = Integer.parseInt(tvRear_Udder_Height.getText().toString());
            } else {
                RearUdderHeight = 99;
            }
            if (!StringUtility.isNullString(tvCentral_Ligament.getText().toString())) {
                CentralLigament = Integer.parseInt(tvCentral_Ligament.getText().toString());
            } else {
                CentralLigament = 99;
            }
            if (!StringUtility.isNullString(tvUdder_Depth.getText().toString())) {
                UdderDepth = Integer.parseInt(tvUdder_Depth.getText().toString());
            } else {
                UdderDepth = 99;
            }
            if (!StringUtility.isNullString(tvTeat_Placement_Rear_View.getText().toString())) {
                TeatPlacementRearView = Integer.parseInt(tvTeat_Placement_Rear_View.getText().toString());
            } else {
                TeatPlacementRearView = 99;
            }
            if (!StringUtility.isNullString(tvTeat_Length.getText().toString())) {
                TeatLength = Integer.parseInt(tvTeat_Length.getText().toString());
            } else {
                TeatLength = 99;
            }
            if (!StringUtility.isNullString(tvRear_Udder_Attachment.getText().toString())) {
                RearUdderAttachment = Integer.parseInt(tvRear_Udder_Attachment.getText().toString());
            } else {
                RearUdderAttachment = 99;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("All the validations has been done. Do you want to save the transaction?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Start update
                    dialog.dismiss();
                    modifyDetails();
                }
            });
            builder.setNegativeButton("NO", null);
            builder.setCancelable(false);
            builder.show();

        } else {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    "Enter Tag Number First.");
        }


    }

    /**
     * On success shows errorMessage and resets the screen; on failure shows errorMessage and
     * disables Modify until modify_delete_Details enables it again.
     */
    private void modifyDetails() {
        if (modifyDetails1()) {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this, errorMessage);
            onClickResetButton();
            invalidateOptionsMenu();
        } else {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this, errorMessage);
            isBtnModifyEnabled = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Applies the modification. In the first branch it validates, deletes the stored typing, saves
     * the new one through saveDetails, resets the dam's last transaction date to dateOfTyping, and
     * runs two DEL_Typing messages and one UPDT_Typing_1 message. When deleteDetails fails,
     * execution falls through to the in-place update below it. That path updates the record,
     * adjusts the transaction dates and runs one UPDT_Typing_1 message.
     */
    private boolean modifyDetails1() {
        StringBuilder strMessage = new StringBuilder();
        // Both sides cut the time of day through formatDateResetTime before the two typing dates
        // are compared.
        if (!formatDateResetTime(dateOfTyping).equalsIgnoreCase(
                formatDateResetTime(prevTypingDate))
                || formatDateResetTime(dateOfTyping).equalsIgnoreCase(
                formatDateResetTime(prevTypingDate))) {
            // validateAddDelete also appends pairs to features; saveDetails clears features before
            // rebuilding it, so that leftover text does not reach the insert.
            if (!validateAddDelete()) {
                return false;
            }
            if (deleteDetails()) {
                if (saveDetails()) {
                    dbUtilObj.updateLastTransactionDate(dateOfTyping, damID);
                    // The first DEL_Typing message carries the two elements returned by the delete
                    // with the flag true, and the second carries nulls with false, the same pair
                    // deleteDetails1 sends.
                    GenerateMessage generateMessage = new GenerateMessage("DEL_Typing",
                            et_tagNumber.getText().toString().trim(), deleteTypingDetails[0], deleteTypingDetails[1], true, this);
                    generateMessage.execute();
                    generateMessage = new GenerateMessage("DEL_Typing",
                            et_tagNumber.getText().toString().trim(), null, null, false, this);
                    generateMessage.execute();
                    generateMessage = new GenerateMessage("UPDT_Typing_1",
                            et_tagNumber.getText().toString().trim(), null, null, false, this);
                    generateMessage.execute();
                    return true;
                }
                return false;
            }
        }
        if (!CommonFunctions.validateTagNumber(et_tagNumber
                .getText().toString(), strMessage)) {
            ErrorHandler.showErrorDialog(
                    Typing_Activity_old.this,
                    ErrorHandler.getErrorMessage(1002));
            return false;
        }

        features = "";
        // The in-place update uses dateOfTyping, the typing date read with the animal details,
        // while the delete-then-save path above stores dtpDateofTyping.
        if (FeatureDetails("Stature", Stature) && FeatureDetails("ChestWidth", ChestWidth)
                && FeatureDetails("BodyDepth", BodyDepth) && FeatureDetails("Angularity", Angularity)
                && FeatureDetails("RumpAngle", RumpAngle) && FeatureDetails("RumpWidth", RumpWidth)
                && FeatureDetails("RearLegsSets", RearLegsSets) && FeatureDetails("RearLegsRearView", RearLegsRearView)
                && FeatureDetails("FootAngle", FootAngle) && FeatureDetails("ForeUdderAttachment", ForeUdderAttachment)
                && FeatureDetails("RearUdderHeight", RearUdderHeight) && FeatureDetails("CentralLigament", CentralLigament)
                && FeatureDetails("UdderDepth", UdderDepth) && FeatureDetails("TeatPlacemenRearView", TeatPlacementRearView)
                && FeatureDetails("TeatLength", TeatLength) && FeatureDetails("RearUdderAttachment", RearUdderAttachment)) {
            if (modifyTypingDetails(features.substring(0, features.length() - 1), 0)) {
                String damTransactionDate = dbUtilObj.getLastTransactionDate(damID);
                // Same rule as in saveDetails: the dam's transaction date is written when its
                // stored date is the default one, or when the day difference from dateOfTyping is
                // zero or more.
                if (!DateUtility.isDefaultDate(damTransactionDate)) {
                    long dateDifference = DateUtility.getDateDifferenceInDays(dateOfTyping, damTransactionDate);
                    if (dateDifference >= 0) {
                        try {
                            dbUtilObj.updateTransactionDate(dateOfTyping, damID, personnelID, personnelID);
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(Typing_Activity_old.this, ErrorHandler.getErrorMessage(1704));
                            return false;
                        }
                    }
                } else {
                    try {
                        dbUtilObj.updateTransactionDate(dateOfTyping, damID, personnelID, personnelID);
                    } catch (Exception e) {
                        ErrorHandler.showErrorDialog(Typing_Activity_old.this, ErrorHandler.getErrorMessage(1704));
                        return false;
                    }
                }
                dbUtilObj.updateLastTransactionDate(dateOfTyping, damID);
                errorMessage = ErrorHandler.getErrorMessage(3002);
                GenerateMessage generateMessage = new GenerateMessage("UPDT_Typing_1",
                        et_tagNumber.getText().toString().trim(), null, null, false, this);
                generateMessage.execute();
            }
        }
        // This path returns true even when modifyTypingDetails fails; that failure has already
        // shown error 1077 in its own dialog.
        return true;
    }

    /**
     * Updates the stored typing for the dam with the given feature string and dateOfTyping,
     * putting personnelID in every user column; the deleteFlag argument is not passed on. Any
     * exception shows error 1077 and returns false.
     */
    private boolean modifyTypingDetails(String Features, int deleteFlag) {
        try {
            dbUtilObj.updateTyping(
                    damID, Features, dateOfTyping, personnelID, villageID,
                    hamletID, personnelID, personnelID, personnelID, personnelID);
        } catch (Exception e) {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    ErrorHandler.getErrorMessage(1077));
            return false;
        }
        return true;
    }


    /**
     * Checks the tag format, showing error 1002 on failure, and then runs the FeatureDetails
     * chain, which always returns true and appends every non-99 pair to features.
     */
    private boolean validateAddDelete() {
        StringBuilder strMessage = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(et_tagNumber
                .getText().toString(), strMessage)) {
            ErrorHandler.showErrorDialog(
                    Typing_Activity_old.this,
                    ErrorHandler.getErrorMessage(1002));
            return false;
        }
        return FeatureDetails("Stature", Stature) && FeatureDetails("ChestWidth", ChestWidth)
                && FeatureDetails("BodyDepth", BodyDepth) && FeatureDetails("Angularity", Angularity)
                && FeatureDetails("RumpAngle", RumpAngle) && FeatureDetails("RumpWidth", RumpWidth)
                && FeatureDetails("RearLegsSets", RearLegsSets) && FeatureDetails("RearLegsRearView", RearLegsRearView)
                && FeatureDetails("FootAngle", FootAngle) && FeatureDetails("ForeUdderAttachment", ForeUdderAttachment)
                && FeatureDetails("RearUdderHeight", RearUdderHeight) && FeatureDetails("CentralLigament", CentralLigament)
                && FeatureDetails("UdderDepth", UdderDepth) && FeatureDetails("TeatPlacemenRearView", TeatPlacementRearView)
                && FeatureDetails("TeatLength", TeatLength) && FeatureDetails("RearUdderAttachment", RearUdderAttachment);
    }

    /**
     * Formats the date with a pattern that writes fixed zeros where the time would go, so the
     * result carries only the date part.
     */
    private String formatDateResetTime(String dateTime) {
        return DateUtility.getFormatedDate(dateTime, "yyyy-MM-dd 00:00:00.000");
    }

    /**
     * Deletion needs a tag that matches the searched one, then a confirmation;
     * setCancelable(false) means only "Yes" or "NO" closes the dialog.
     */
    private void onClickDeleteButton() {
        if (!StringUtility.isNullString(et_tagNumber.getText().toString())) {
            if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
                ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                        errorMessage);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure to delete the selected item? The date will be removed permanently");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteDetails1();
                }
            });
            builder.setNegativeButton("NO", null);
            builder.setCancelable(false);
            builder.show();

        } else {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this,
                    "Enter Tag Number First.");
        }
    }

    /**
     * On success it runs two DEL_Typing messages, the first with the deleted rows' data, shows a
     * fixed success text, and resets the screen. On failure it shows errorMessage and disables
     * Modify; the Delete flag is left as it was.
     */
    private void deleteDetails1() {
        if (deleteDetails()) {
            GenerateMessage generateMessage = new GenerateMessage("DEL_Typing",
                    et_tagNumber.getText().toString().trim(), deleteTypingDetails[0], deleteTypingDetails[1], true, this);
            generateMessage.execute();
            generateMessage = new GenerateMessage("DEL_Typing",
                    et_tagNumber.getText().toString().trim(), null, null, false, this);
            generateMessage.execute();

            ErrorHandler.showErrorDialog(Typing_Activity_old.this, "Record delete sucessfully");
            onClickResetButton();
            invalidateOptionsMenu();
        } else {
            ErrorHandler.showErrorDialog(Typing_Activity_old.this, errorMessage);
            isBtnModifyEnabled = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Deletes the typing for the tag, untrimmed, and keeps the returned data in
     * deleteTypingDetails for the messages that follow. Any exception sets a fixed error text and
     * returns false, so callers never read the array after a failed delete.
     */
    private boolean deleteDetails() {
        try {
            deleteTypingDetails = dbUtilObj.deleteTypingDetails(et_tagNumber.getText().toString());
        } catch (Exception e) {
            errorMessage = "Record could not be deleted.";
            return false;
        }
        return true;
    }

    /**
     * Hands dbUtilObj to CommonUIUtility.clearData before the base class's onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        CommonUIUtility objCommonUIUtility = new CommonUIUtility(this);
        objCommonUIUtility.clearData(dbUtilObj);
        super.onDestroy();
    }
}
