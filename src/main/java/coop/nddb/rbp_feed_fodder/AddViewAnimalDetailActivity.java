package coop.nddb.rbp_feed_fodder;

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

import coop.nddb.animaldetail.RBAnimalProfileBean;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.utils.MultiSelectionAdapter;

import java.text.DateFormat;
import java.util.ArrayList;

public class AddViewAnimalDetailActivity extends Activity 
{
		/**
		 * Final with no initializer, so every constructor must assign it exactly once or the class
		 * does not compile.
		 */
		private final String TAG;

		/**
		 * Static, so one list is shared by every instance of this screen and outlives any single
		 * one; a recreated screen sees whatever the previous one left.
		 */
		public static ArrayList<String> ExtraNutrients;
		
		LinearLayout llSNF, llFatInMilk, llBreed, llBodyWeight,
				llPregnancyMonth, llCalvingDate, llLstRecomnendedDate,
				llDryOfDate,llCurrentDryOfDate, llTransactionDt;
		Switch swSpecies, swClass, swGender, swRationImplemented, swMilkingStatus,swPregnant;
		TextView tvSNF, tvFatInMilk, tvBreed, tvPragnancyMonth, tvBodyWeight,
                tvCalvingDate, tvLstRecDate, tvDryOfDate,tvCurrentDryOfDate, tvTransactionDate;
		private TextView tvProgressMessage, tvFeed_Fodder_Consumption,tvOtherDetails;
		ImageView ivLstRecomnendedDate, ivCalvingDate, ivPregnancyMonth,
                ivFatInMilk, ivBreed, ivBodyWeight, ivSNF, ivTransactionDt;
		EditText etMilkProduction, etMilkPrice,etMonth, etAge, etLactationNo, etMonthsAfterCalving;

    private ListView lvItems;
    private View viewLine;

		LinearLayout llMilkingDetail, llAge;
		TextView SNF,	FatinMilk, Species, Class, Gender,MilkProduction, MilkingStatus, MilkPrice,
        Animal_Details, Details,BodyWeight,  TransactionDate, Breed,
                PregnancyMonth, CalvingDate, Ration_Implemented, MilkingDetail,
               CurrentDryofDate, Privous_DryofDate, Last_Recommended_Date, Age,LactationNo, MonthsAfterCalving, Pregnant;
		
		Button btnViewNutrientRequirement;
		
		
		String fatInMilk, snf, pregnancyMonth, lactationNo, monAfterCalving,milkingStatus, calvingDate, bodyWeight, 
			animalId, lstRecoFromRBP,tranDateFromRBP,
			animalAge, animalClass, RegistrationDate, BirthDate, BreedSelect, 
			pregnant,Species123,RBDate,lstRecommDate, CurrentDryOffDt, dryOfDate, UniqueOwnerId ,personnelId;  
		int maxPragMonth;
		/**
		 * Boxed Integers start as null, as does OldMonth below, so unboxing any of them into an
		 * int before assignment throws NullPointerException.
		 */
		Integer OldYear, transDay, transMonth, transYear;
		String milkProduction, milkPrice;
		boolean isAnimalDry;
		/**
		 * Stays null until a query assigns it, so closing or reading it needs a null check first.
		 */
		Cursor cursorRBAnimal = null;
		Integer OldMonth;
		/**
		 * Starts empty rather than null, as does pdDatStr, so string calls made before assignment
		 * do not throw.
		 */
		String rowlstInceminationDate = "";
		String pdDatStr = "";
		private String DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg, TheileriaFlg;

		EditText etsideMenuSearch,ivAge;
		boolean isRBAdult;
		
		private Context mContext;
		private DatabaseHelper dbUtilObj;
		
		ActionBar actionBar;
		MenuItem reset;
		
		DateFormat df;
		ArrayList<AnimalRegestrationDTO> breadList;
		ArrayList<Integer> selectedBL;
		MultiSelectionAdapter multiSelectAdapter;
	
	    private RelativeLayout pdBg;
	    /**
	     * Static and starts true; a change made by one instance carries over to the next until the
	     * process ends or code resets it.
	     */
	    public static boolean isTagged = true;
	    Resources mResource ;
	    
	    private LinearLayout sideNavigationMenu;
	    int sidemenuSwitch;
	    private View outsideView;
	    private LinearLayout llDeWormed,llBQ,llHS,llFMD,llAnthrax,llBrucella,llTheileria,llOtherDtails;
		AlertDialog alertDialog;
	    
		 Context context;
			
		 /**
		  * Same rule as TAG: both final ints need exactly one assignment in each constructor.
		  */
		 private final int TEMP_RB_ANIMAL_PROFILE;
		    public final int TEMP_RATION_IMPLEMENTATION;
	
		    
		    private ArrayList<String> feedFodderNameList;
		    private ArrayList<String> feedFodderCodeList;
		    private LinearLayout llFeed_Fodder_Consumption;
			private Switch swhDeWormed,swhBQ,swhHS,swhFMD,swhAnthrax,swhBrucella,swhTheileria;
			private String FeedFodderCode;
			
		    /**
		     * Static like ExtraNutrients, so the bean persists across instances until something
		     * replaces it.
		     */
		    public static RBAnimalProfileBean bean;
			String TableName, FORM_TYPE;
			
			ArrayAdapter<String> adapter;
			int dtPickerId;
			
			
			 private DatePicker dpResult;
			    private int year;
			    private int month;
			    private int day;
			    
			    static final int DATE_DIALOG_ID = 999;
			    StringBuilder CurrentDate;
			    StringBuilder CurrentDate2;
			   
		 private DatePickerDialog.OnDateSetListener datePickerListener;

	    private  View.OnClickListener click;
			
	}
