package coop.nddb.herd;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.OwnerDetailBeanForRBP;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.AnalysisBean;
import coop.nddb.rbp.ExsistingNutrientBean;
import coop.nddb.rbp.NutrientBean;
import coop.nddb.rbp.PrintBean;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.math3.optim.MaxIter;

/**
 * Feeding screen state: feed lists, nutrient constraints, menu items and views.
 */
public class CurrentFeddingHerdPracticies extends Activity {

    // Database utility class object
    private DatabaseHelper dbUtilObj;

    /**
     * These three codes must stay distinct, since LONG_PRESS_FROM holds one of them.
     */
    private static final int LONG_PRESS_FROM_FEED = 1;
    private static final int LONG_PRESS_FROM_FEED_BALANCED = 2;
    private static final int LONG_PRESS_FROM_FEED_COMPOSITE = 3;
    /**
     * Shared cap of 100 iterations for the commons-math optimizer; an optimize call that needs
     * more throws TooManyIterationsException rather than returning a partial result.
     */
    private static final MaxIter DEFAULT_MAX_ITER = new MaxIter(100);
    static String TAG_Ex = "EXCEPTION CHECK";
    /**
     * Names differing only in case (quantity/Quantity, unit/Unit) are separate fields.
     */
    String strFeedName, ratePerKg, quantity, feedName, unit, Quantity, Rate, Unit, Total;
    int posGroupIndex = 0;
    /**
     * A key that was never put returns null from get, and unboxing that to boolean throws
     * NullPointerException.
     */
    HashMap<String, Boolean> isFormulate = new HashMap<String, Boolean>();
    HashMap<String, Boolean> isViewed = new HashMap<String, Boolean>();
    HashMap<String, Boolean> isCurrentFeedSaved = new HashMap<String, Boolean>();
    private boolean isSaveRightsToUser;
    /**
     * Static, so the position carries over between instances.
     */
    static int selectedItomPos;
    int sidemenuSwitch;
    boolean pressbackFirstTime = false, isBuffer = false, IsBalancedScreen = false;
    private ActionBar actionBar;
    private View outsideView;
    String AdptName, FarmerDistrictCD;
    // Context declaration
    Context mContext, dialogContext;
    Activity activity;
    Resources mResource;

    TextView etSideMenuSearch, tvGroupName, tvFeedName;

    LinearLayout llAddViewBg, llDefficiencyHead, llFeedSubClass;
    TextView tvFeedSubClass, txtHeading11, txtHeading21, txtHeading31, txtHeading41, tvDMRequirement1, tvDryMatterVal;

    LinearLayout llGroupName, anotherLayout;
    ListView mListView1;
    LinearLayout sideNavigationMenu;
    /**
     * Boxed Floats: only TotalDmConcentrate starts at 0f, so unboxing any of the others before
     * assignment throws NullPointerException.
     */
    Float TotalDmConcentrate = 0f, MinDryMatter, MaxDryMatter, kgDMMin, kgDMMax;
    Float MinDryMattertemp, MaxDryMattertemp, kgDMMintemp, kgDMMaxtemp;

    private ListView lvGroupNames;
    ArrayAdapter<String> adapterGroupName, adapterSubclass;
    MenuItem addFeed, ModifyLCFConstraints, Save, NutrientRequirements, feedtoBalanced, DeleteFeed, Print, deletefeedtoBalanced, RationImplementedSelection, action_feed_mix;

    private ListView lvAddedFeed, lvFeedtoBalanced;
    FeedAdapter feedAdapter;
    FeedAdapterEdit compositeFeedAdapter;
    TextView tvAddFeedGray, tvFeedSubClassAnotherLL, tvFeedNameAnotherLL, tvFeedNameMix, tvFeedSubClassMix, tvFeedUnit;
    PrintBean beanPrintBean;
    FeedAdapterBalanced feedAdapterBalanced;
    Dialog Dialogtemp, dialog;
    ListView lvCompositeFedd;
    double[] result;
    int temp;
    /**
     * feedSubClass and FeedSubClass are separate fields.
     */
    String CurrentDate, feedSubClass, FeedSubClass;
    String FeedCode_AddFeedName, FeedCode_BalancedFeedName, FeedCode_CompositeFeedName;
    String LCFDryMatterConc = "";

    ArrayList<String> AllNutrientNameList = new ArrayList<String>();
    ArrayList<String> FeedSubclassName = new ArrayList<String>();
    ArrayList<String> FeedName = new ArrayList<String>();
    ArrayList<Integer> selectedFeedBeans = new ArrayList<Integer>();
    ArrayList<Float> FeedTotal = new ArrayList<Float>();
    ArrayList<ExsistingNutrientBean> ExsistingNutrientBeansBalance = new ArrayList<ExsistingNutrientBean>();
    /**
     * Feeds, result and the lists below stay null until assigned.
     */
    ArrayList<AnalysisBean> Feeds;
    ArrayList<NutrientBean> arrTotal = new ArrayList<NutrientBean>();
    ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();
    /**
     * Static, so this one list is shared by every instance and keeps its feeds when the activity
     * is recreated.
     */
    static ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
    ArrayList<AddFeedBean> arrCompositeAddFeedBean;
    ArrayList<String> arrGroupName;
    ArrayList<String> LCFDryMatterForConc, allNutrientsForurrentRation;
    String mUsername;
    String DryMatterVal = "";
    ArrayList<Integer> selectedFeedBeansBalanced = new ArrayList<Integer>();
    ArrayList<Integer> selectedAnimalForRationImplementation = new ArrayList<Integer>();
    OwnerDetailBeanForRBP tempOwnerBean;
    private int LONG_PRESS_FROM;

    String transactionDate;
    String personnelId;
    String selectedSubcass;

    Button btnCurrentFeedPattern, btnNutrientsinExsistingRation, btnFormulateLeastCostRation;
    View vw_NutritientRequirement;

}
