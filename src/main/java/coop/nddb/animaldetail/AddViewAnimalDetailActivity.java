package coop.nddb.animaldetail;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.utils.MultiSelectionAdapter;

import java.text.DateFormat;
import java.util.ArrayList;

public class AddViewAnimalDetailActivity extends Activity {

	
	Button btnViewNutrientRequirement;
	/**
	 * Blank final: Java requires every constructor to assign TAG exactly once, and it cannot
	 * change afterwards.
	 */
	private final String TAG;
	private DatabaseHelper dbUtilObj;
	Resources mResource;
	boolean isRBAdult;
	Context context;

	/**
	 * Static, so this flag is shared by every instance and keeps its value when the activity is
	 * recreated. It starts true.
	 */
	public static boolean isTagged = true;
	/**
	 * Static and shared across instances; it stays null until something assigns it.
	 */
	public static ArrayList<String> ExtraNutrients;

	String FORM_TYPE, CurrentDryOffDt;
	boolean isAnimalDry;
	String animalId;
	String animalAge;
	String tranType;
	String calvingDate;
	String UniqueOwnerId, RBDate, RegistrationDate;
	String TableName;

	ActionBar actionBar;

	/**
	 * Static and null until assigned, so readers must handle the null case.
	 */
	public static RBAnimalProfileBean bean = null;
	EditText etsideMenuSearch, etAge, etMilkPrice, etMonthsAfterCalving,
			etLactationNo, etMilkProduction,etMonth ;
	private TextView tvProgressMessage;
	TextView  tvTransactionDate,
			tvBodyWeight, tvBreed, tvLstRecDate, tvFatInMilk,
			tvSNF, tvPragnancyMonth, tvCalvingDate, CurrentDryofDate,
			Privous_DryofDate,tvCurrentDryOfDate,tvDryOfDate; 
	private View outsideView;
	ArrayList<AnimalRegestrationDTO> breadList;
	ArrayAdapter<String> adapter;
	MultiSelectionAdapter multiSelectAdapter;
	private ListView lvItems;
	AlertDialog alertDialog;
	private Context mContext;
	private RelativeLayout pdBg;

	private LinearLayout llChallengeFeed,llExtraMilkYield;
	private Switch swhChallengeFeed;
	private TextView tvExtraMilkYield;
	private TextView tvHeaderChallengeFeed;
	private ImageView ivExtraMilkYield;

	/**
	 * Boxed Integer fields default to null, and unboxing one before it is set throws
	 * NullPointerException.
	 */
	Integer OldYear, OldMonth, transYear, transMonth, transDay;
	int maxPragMonth;
	int sidemenuSwitch;
	String lstRecommDate, tranDateFromRBP, lstRecoFromRBP,
			challengeMilkProduction;
	boolean challengeFeed;
	ArrayList<Integer> selectedBL;
	/****************************
	 * User selects ****************************
	 */
	String Species123, BreedSelect;

	LinearLayout llCurrentDryOfDate,llDryOfDate,llMilkingDetail,llPregnancyMonth,llAge,		
	llTransactionDt,llSNF,llFatInMilk,
	llLstRecomnendedDate,llCalvingDate,llBodyWeight,llBreed;
	
	ImageView  ivBreed,ivBodyWeight, ivCalvingDate,
	ivLstRecomnendedDate,ivTransactionDt,ivFatInMilk,ivSNF,ivPregnancyMonth;
	Switch swGender, swClass, swMilkingStatus, swPregnant,
	swRationImplemented,swSpecies;
	TextView Species,Details,Animal_Details,Pregnant,Gender,Class,MilkingStatus,LactationNo,Age,
	PregnancyMonth,Breed,MilkProduction,MilkPrice,TransactionDate,Last_Recommended_Date,CalvingDate,
	Ration_Implemented,BodyWeight,FatinMilk,SNF,MilkingDetail,MonthsAfterCalving;
	StringBuilder CurrentDate,CurrentDate2;
	String  fatInMilk,
	snf;
	EditText ivAge;
	String BirthDate;
	String animalClass, milkingStatus;
	String pregnancyMonth, lactationNo, monAfterCalving,milkProduction,milkPrice, bodyWeight;
	String pregnant;
	String dryOfDate;
	String personnelId;
	private int day;
	private int month,year;
	DateFormat df;
	MenuItem  reset;
	static final int DATE_DIALOG_ID = 999;
	private DatePicker dpResult;
	private LinearLayout sideNavigationMenu;
	int dtPickerId;
	Cursor cursorRBAnimal = null;
	/**
	 * Starts as an empty string rather than null, so string methods can be called before it is
	 * set.
	 */
	String rowlstInceminationDate = "";
	String pdDatStr = "";
	/**
	 * Blank final like TAG, so each constructor must assign it exactly once.
	 */
	private final int TEMP_RB_ANIMAL_PROFILE;
	public final int TEMP_RATION_IMPLEMENTATION;
	private DatePickerDialog.OnDateSetListener datePickerListener;
}
