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
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.dto.AnimalDetailBeanForRBP;
import coop.nddb.inaph.R;
import coop.nddb.rbp.CompositeAddFeedBean;
import coop.nddb.rbp.LPSolveBean;
import coop.nddb.rbp_feed_fodder.DynamicColumnsCustomAdapter;
import coop.nddb.utils.CommonUIUtility;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;
import org.apache.commons.math3.optim.linear.Relationship;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.Menu;
import android.content.Intent;
import android.os.AsyncTask;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.utils.PrintRBPTransaction;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import coop.nddb.rbp.GrowthNutrientBean;
import coop.nddb.rbp.MaintananceNutrientBean;
import coop.nddb.rbp.MilkNutrientBean;
import android.view.ContextMenu;
import java.util.Collections;
import android.database.Cursor;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.StringUtility;
import java.util.Collection;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import coop.nddb.animaldetail.RBAnimalProfileBean;
import coop.nddb.rbp.RBFeedDetailsBean;
import coop.nddb.messagequeue.GenerateMessage;

/**
 * Feeding screen state: feed lists, nutrient constraints, menu items and views.
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public class CurrentFeddingHerdPracticies extends Activity {
	private DatabaseHelper dbUtilObj = null;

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
	Resources mResource = null;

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
	ArrayList<AnalysisBean> Feeds ;
    ArrayList<NutrientBean> arrTotal = new ArrayList<NutrientBean>();
	ArrayList<AddFeedBean> arrAddFeedBean  =  new ArrayList<AddFeedBean>();
	static ArrayList<AddFeedBean> arrAddFeedBeanBalanced  =  new ArrayList<AddFeedBean>();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen for the groups in AnimalDetail.arrAssignedGroupBeanList. That list
        // must hold at least one group, because group 0 supplies the first print bean and animal
        // details.
        super.onCreate(savedInstanceState);
        // Save rights are read once here. They later decide whether the Save item is shown on the
        // balanced screen.
        isSaveRightsToUser = CommonUIUtility.ModulePrevileges.getHerdRationBalancing().isAdd();
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        mResource = getResources();
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_current_fedding_herd_practicies);
        setHashmaps();

        transactionDate = getIntent().getStringExtra("transactionDate");

        mContext = this;
        activity = this;

        dbUtilObj = new DatabaseHelper(this);
        beanPrintBean = AnimalDetail.arrAssignedGroupBeanList.get(0).getPrintBean();

        llGroupName = (LinearLayout) findViewById(R.id.llGroupName);
        lvGroupNames = (ListView) findViewById(R.id.side_navigation_listview);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        vw_NutritientRequirement = findViewById(R.id.vw_NutritientRequirement);
        txtHeading11 = (TextView) findViewById(R.id.txtHeading1);
        txtHeading21 = (TextView) findViewById(R.id.txtHeading2);
        txtHeading31 = (TextView) findViewById(R.id.txtHeading3);
        txtHeading41 = (TextView) findViewById(R.id.txtHeading4);
        tvDMRequirement1 = (TextView) findViewById(R.id.tvDMRequirement);

        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        mListView1 = (ListView) findViewById(R.id.lvMtReq);
        lvAddedFeed = (ListView) findViewById(R.id.lvAddedFeed);
        lvFeedtoBalanced = (ListView) findViewById(R.id.lvFeedtoBalanced);
        tvAddFeedGray = (TextView) findViewById(R.id.tvAddFeedGray);
        etSideMenuSearch = (EditText) findViewById(R.id.editText);

        btnCurrentFeedPattern = (Button) findViewById(R.id.btnCurrentFeedPattern);
        btnNutrientsinExsistingRation = (Button) findViewById(R.id.btnNutrientsinExsistingRation);
        btnFormulateLeastCostRation = (Button) findViewById(R.id.btnFormulateLeastCostRation);

        String Amounts = mResource.getString(R.string.Amounts);

        anotherLayout = (LinearLayout) findViewById(R.id.anotherLayout);
        llAddViewBg = (LinearLayout) findViewById(R.id.llAddViewBg);
        // The adapter receives the static list object, and later loads refill that object in
        // place.
        feedAdapterBalanced = new FeedAdapterBalanced(this, arrAddFeedBeanBalanced);
        lvFeedtoBalanced.setAdapter(feedAdapterBalanced);

        getDBData();

        AddFeedBean bean1 = new AddFeedBean();

        bean1.setFeedSubClass(FeedSubClass);
        bean1.setFeedName(strFeedName);
        bean1.setQuantity(Quantity);
        bean1.setRatePerKg(Rate);
        bean1.setUnit(Unit);
        // Max and Min are column titles. The Perform handler reuses them for the header row of
        // every balanced list.
        String Max = mResource.getString(R.string.Max);
        bean1.setMax(Max);
        String Min = mResource.getString(R.string.Min);

        bean1.setMin(Min);

        lvFeedtoBalanced.setAdapter(feedAdapterBalanced);

        countToatalNumOfAnimalInGroup();

        FeedSubclassName = dbUtilObj.getFeedSubclassList("");

        arrGroupName = new ArrayList<String>();
        // Built in group order, so a side-menu position is also the group index.
        for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
            arrGroupName.add(AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName());
        }
        adapterGroupName = new ArrayAdapter<String>(mContext, R.layout.component_sidemenu, arrGroupName);


        Total = mResource.getString(R.string.Total);

        // The order is TDN, CP, Calcium, P. With DM prepended it fixes the nutrient columns, and
        // arrTotal indices 0 to 3 follow the same order.
        AllNutrientNameList.add("TDN");
        AllNutrientNameList.add("CP");
        AllNutrientNameList.add("Calcium");
        AllNutrientNameList.add("P");

        // The first feed row is a header holding the column titles, not a feed. Every loop over a
        // feed list skips index 0, and a size above 1 means at least one real feed.
        AddFeedBean bean = new AddFeedBean();
        FeedSubClass = mResource.getString(R.string.feedSubClass);
        bean.setFeedSubClass(FeedSubClass);
        strFeedName = mResource.getString(R.string.feedname);
        bean.setFeedName(strFeedName);
        Quantity = mResource.getString(R.string.Quantity);
        bean.setQuantity(Quantity);
        Rate = mResource.getString(R.string.Rate_Per_Kg);
        bean.setRatePerKg(Rate);
        Unit = mResource.getString(R.string.Unit);
        bean.setUnit(Unit);

        arrAddFeedBean.add(bean);
        feedAdapter = new FeedAdapter(this, arrAddFeedBean, 1);
        lvAddedFeed.setAdapter(feedAdapter);


        Calendar c = Calendar.getInstance();
        Integer year = c.get(Calendar.YEAR);
        Integer month = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, hence the +1. No zero padding is added to day or month.
        month += 1;

        Integer date = c.get(Calendar.DATE);
        CurrentDate = date.toString() + "-" + month.toString() + "-" + year.toString();

        tempOwnerBean = dbUtilObj.getOwnerValidationInfoHerd(AnimalDetail.OwnerId);
        tempOwnerBean.setUserId(mUsername);
        tempOwnerBean.setTechnician(dbUtilObj.getPersonnalName(personnelId));

        beanPrintBean.setTransactionDate(CurrentDate.toString());
        beanPrintBean.setReportGeneratedDate(CurrentDate.toString());
        beanPrintBean.setLastRecDate(CurrentDate.toString());
        // Each load starts with ration implemented set to N.
        beanPrintBean.setRationImplemented("N");
        beanPrintBean.setBeanOwnerDetailBeanForRBP(tempOwnerBean);
        AnimalDetailBeanForRBP mBean = new AnimalDetailBeanForRBP();
        mBean.setAnimalTagId(AnimalDetail.arrAssignedGroupBeanList.get(0).getGroupName());
        mBean.setSpeciesName(AnimalDetail.arrAssignedGroupBeanList.get(0).getSpecies());
        mBean.setBreedName(AnimalDetail.arrAssignedGroupBeanList.get(0).getBreed());
        // "F" or "M", as the printout tells a female's requirement rows by "F"
        mBean.setGender(AnimalDetail.arrAssignedGroupBeanList.get(0).getSex().equalsIgnoreCase("Female") ? "F" : "M");
        mBean.setBodyWeight(AnimalDetail.arrAssignedGroupBeanList.get(0).getBodyWeight());
        String Age = AnimalDetail.arrAssignedGroupBeanList.get(0).getAge();
        // split takes a regex, so the dot is escaped. Age must contain a dot: "3.6" gives 3 years
        // and 6 months, and without a dot split[1] does not exist.
        String split[] = Age.split("\\.");
        mBean.setAgeYears(split[0]);
        mBean.setAgeMonths(split[1]);
        mBean.setMilkStatus(AnimalDetail.arrAssignedGroupBeanList.get(0).getMilkingStatus());
        mBean.setMilkProd(AnimalDetail.arrAssignedGroupBeanList.get(0).getMilkProduction());
        mBean.setFatPercent(AnimalDetail.arrAssignedGroupBeanList.get(0).getFatInMilk());
        mBean.setmClass(AnimalDetail.arrAssignedGroupBeanList.get(0).getAnimalClass());
        mBean.setPregnancyStatus(AnimalDetail.arrAssignedGroupBeanList.get(0).getIsPragnent());
        mBean.setPregMonth(AnimalDetail.arrAssignedGroupBeanList.get(0).getPragnancyMonth());
        mBean.setMonthAfterCalv(AnimalDetail.arrAssignedGroupBeanList.get(0).getMonthAfterCalving());
        mBean.setMilkPrice(AnimalDetail.arrAssignedGroupBeanList.get(0).getMilkPrice());
        beanPrintBean.setmAnimalBean(mBean);

        // Group 0's saved feeds are shown when it holds more than the header row. Otherwise dry
        // matter limits are looked up for every group.
        if (AnimalDetail.arrAssignedGroupBeanList.get(0).getArrAddFeedBean().size() > 1) {
            arrAddFeedBean.clear();
            arrAddFeedBean.addAll(AnimalDetail.arrAssignedGroupBeanList.get(0).getArrAddFeedBean());
            feedAdapter.notifyDataSetChanged();
            lvAddedFeed.setVisibility(View.VISIBLE);
            llAddViewBg.setVisibility(View.VISIBLE);
        } else {

            for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
                if (AnimalDetail.arrAssignedGroupBeanList.get(i).getSex().equalsIgnoreCase("female")) {
                    String month_After_Calvin = AnimalDetail.arrAssignedGroupBeanList.get(i).getMonthAfterCalving();
                    String species = AnimalDetail.arrAssignedGroupBeanList.get(i).getSpecies();
                    String milkingStatus = AnimalDetail.arrAssignedGroupBeanList.get(i).getMilkingStatus();
                    // A blank months-after-calving value is looked up as "0".
                    if (month_After_Calvin.equals("")) {
                        month_After_Calvin = "0";
                    }
                    ArrayList<Float> temp = dbUtilObj.getDryMatter(month_After_Calvin, species, milkingStatus);
                    // The lookup yields the minimum then the maximum; with no match both stay
                    // unset. Groups that are not female get 0 for both.
                    if (temp.size() > 0) {
                        AnimalDetail.arrAssignedGroupBeanList.get(i).setMinDryMatter(temp.get(0).toString());
                        AnimalDetail.arrAssignedGroupBeanList.get(i).setMaxDryMatter(temp.get(1).toString());
                    }
                } else {
                    AnimalDetail.arrAssignedGroupBeanList.get(i).setMinDryMatter("0");
                    AnimalDetail.arrAssignedGroupBeanList.get(i).setMaxDryMatter("0");

                }
            }
        }

        btnFormulateLeastCostRation.setOnClickListener(new View.OnClickListener() {

                                                           @Override
                                                           public void onClick(View v) {
                                                               // Cleared so a repeated press rebuilds the LP from
                                                               // the current balanced list.
                                                               ExsistingNutrientBeansBalance.clear();

                                                               String pleaseWaitTitle = "";

                                                               pleaseWaitTitle = mResource.getString(R.string.CalculatingBalancedRation);

                                                               for (int i = 1; i < arrAddFeedBeanBalanced.size(); i++) {
                                                                   Calendar c = Calendar.getInstance();
                                                                   Integer Year = c.get(Calendar.YEAR);
                                                                   Integer mDay = c.get(Calendar.MONTH);
                                                                   Integer mDate = c.get(Calendar.DATE);

                                                                   Integer mHour = c.get(Calendar.HOUR);
                                                                   Integer mMin = c.get(Calendar.MINUTE);
                                                                   Integer mSecond = c.get(Calendar.SECOND);

                                                                   Year.toString();
                                                                   mDay.toString();
                                                                   mDate.toString();
                                                                   mHour.toString();
                                                                   mMin.toString();
                                                                   mSecond.toString();
                                                               }

                                                               Float Amount = 0f;

                                                               Float TotalQuantity = 0F;

                                                               // More than one row means at least one feed beyond
                                                               // the header row.
                                                               if (arrAddFeedBeanBalanced.size() > 1) {

                                                                   for (int i = 0; i < arrAddFeedBeanBalanced.size() - 1; i++) {
                                                                       ExsistingNutrientBean tempExsistingNutrientBeanBalanced = new ExsistingNutrientBean();
                                                                       // Composite rows are CompositeAddFeedBean instances
                                                                       // holding their component feeds, and the cast below
                                                                       // depends on that.
                                                                       if (arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Composite")) {

                                                                           tempExsistingNutrientBeanBalanced.setFeedName(arrAddFeedBeanBalanced.get(i + 1).getFeedName());
                                                                           tempExsistingNutrientBeanBalanced.setFeedSubclass(arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass());

                                                                           tempExsistingNutrientBeanBalanced.setQuantity(arrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                           tempExsistingNutrientBeanBalanced.setUnit(arrAddFeedBeanBalanced.get(i + 1).getUnit());
                                                                           tempExsistingNutrientBeanBalanced.setRate(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg());

                                                                           Float tempQuantity = Float.valueOf(Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getQuantity()));
                                                                           Float tempRatePerKg = Float.valueOf(Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg()));

                                                                           // A composite's amount is rate × quantity, with no
                                                                           // gram conversion even if components are minerals.
                                                                           Float temp = Float.valueOf(Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg()) * Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getQuantity()));
                                                                           tempExsistingNutrientBeanBalanced.setAmounts(temp.toString());


                                                                           CompositeAddFeedBean tCompositeAddFeedBean = (CompositeAddFeedBean) arrAddFeedBeanBalanced.get(i + 1);
                                                                           ArrayList<AddFeedBean> tarrAddFeedBeanBalanced = tCompositeAddFeedBean.getAddFeedBeanList();

                                                                           int Listsize = tarrAddFeedBeanBalanced.size();


                                                                           ArrayList<NutrientBean> tempArrTotal = new ArrayList<NutrientBean>();

                                                                           for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                               NutrientBean tempNutrientBeanBalanced = new NutrientBean();
                                                                               tempNutrientBeanBalanced.setNutrientName(allNutrientsForurrentRation.get(j));
                                                                               tempArrTotal.add(tempNutrientBeanBalanced);
                                                                           }


                                                                           // The component list also starts with a header row,
                                                                           // so components are read at k + 1. Each nutrient
                                                                           // accumulates value × component quantity, with
                                                                           // mineral grams turned into kg. For example, 50 g of
                                                                           // a mineral carrying 200 adds 0.05 × 200 = 10.
                                                                           for (int k = 0; k < Listsize - 1; k++) {

                                                                               for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                                   String temFeedCode = "";

                                                                                   temFeedCode = dbUtilObj.getFeedCode(tarrAddFeedBeanBalanced.get(k + 1).getFeedName());

                                                                                   /*Nutrtient*/
                                                                                   ArrayList<NutrientBean> Nutrient = dbUtilObj.getNutrientForFeed(temFeedCode);

                                                                                   for (int l = 0; l < Nutrient.size(); l++) {
                                                                                       if (Nutrient.get(l).getNutrientName().equalsIgnoreCase(allNutrientsForurrentRation.get(j))) {
                                                                                           Float tVal;
                                                                                           // A nutrient starts with no value and is treated as
                                                                                           // 0 on its first add.
                                                                                           if (tempArrTotal.get(j).getValue() != null) {
                                                                                               tVal = Float.parseFloat(tempArrTotal.get(j).getValue());
                                                                                           } else {
                                                                                               tVal = 0F;
                                                                                           }

                                                                                           Float tempQ;

                                                                                           if (tarrAddFeedBeanBalanced.get(k + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                               tempQ = Float.valueOf(Float.parseFloat(tarrAddFeedBeanBalanced.get(k + 1).getQuantity()));
                                                                                               tempQ = tempQ / 1000;
                                                                                           } else {
                                                                                               tempQ = Float.valueOf(Float.parseFloat(tarrAddFeedBeanBalanced.get(k + 1).getQuantity()));
                                                                                           }


                                                                                           Float temp1 = Float.parseFloat(Nutrient.get(l).getValue());
                                                                                           temp1 = temp1 * tempQ;
                                                                                           Float setVal = Float.valueOf(tVal + temp1);
                                                                                           tempArrTotal.get(j).setValue(setVal.toString());
                                                                                       }
                                                                                   }
                                                                               }
                                                                           }

                                                                           // Convert Dry Matter back in Kgs

                                                                           for (int p = 0; p < tempArrTotal.size(); p++) {
                                                                               if (tempArrTotal.get(p).getNutrientName().equalsIgnoreCase("DM")) {
                                                                                   // Only the DM entry is scaled, matching the
                                                                                   // single-feed branch where DM is value × quantity ÷
                                                                                   // 1000. The break stops after that one entry.
                                                                                   Float val = Float.parseFloat(tempArrTotal.get(p).getValue()) / 1000;

                                                                                   tempArrTotal.get(p).setValue(val.toString());
                                                                                   break;
                                                                               }
                                                                           }

                                                                           tempExsistingNutrientBeanBalanced.setNutrientBean(tempArrTotal);

                                                                           ExsistingNutrientBeansBalance.add(tempExsistingNutrientBeanBalanced);


                                                                       } else {
                                                                           String tempCode = dbUtilObj.getFeedCode(arrAddFeedBeanBalanced.get(i + 1).getFeedName());
                                                                           tempExsistingNutrientBeanBalanced.setFeedCode(tempCode);
                                                                           tempExsistingNutrientBeanBalanced.setFeedName(arrAddFeedBeanBalanced.get(i + 1).getFeedName());
                                                                           tempExsistingNutrientBeanBalanced.setFeedSubclass(arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass());
                                                                           tempExsistingNutrientBeanBalanced.setQuantity(arrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                           tempExsistingNutrientBeanBalanced.setUnit(arrAddFeedBeanBalanced.get(i + 1).getUnit());
                                                                           tempExsistingNutrientBeanBalanced.setRate(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg());

                                                                           // With a quantity, the amount is rate × quantity,
                                                                           // with mineral grams divided by 1000 first. Without
                                                                           // a quantity, the feed is priced as one unit: the
                                                                           // plain rate for 1 kg, or rate × 0.001 for 1 g of
                                                                           // mineral.
                                                                           if (arrAddFeedBeanBalanced.get(i + 1).getQuantity() != null && !arrAddFeedBeanBalanced.get(i + 1).getQuantity().equals("") && arrAddFeedBeanBalanced.get(i + 1).getRatePerKg() != null) {
                                                                               Float temp;

                                                                               if (arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                   Float tempQuantity = Float.valueOf(Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getQuantity())) / 1000;
                                                                                   temp = Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg()) * tempQuantity;
                                                                               } else {
                                                                                   temp = Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg()) * Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                               }
                                                                               tempExsistingNutrientBeanBalanced.setAmounts(temp.toString());
                                                                           } else {
                                                                               if (arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                   Float temp = 0.001f;
                                                                                   temp = Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg()) * temp;
                                                                                   tempExsistingNutrientBeanBalanced.setAmounts(temp.toString());
                                                                               } else {
                                                                                   tempExsistingNutrientBeanBalanced.setAmounts(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg());

                                                                               }
                                                                           }

                                                                           ArrayList<NutrientBean> tempArrTotal = new ArrayList<NutrientBean>();

                                                                           /*Nutrtient*/
                                                                           ArrayList<NutrientBean> Nutrient = dbUtilObj.getNutrientForFeed(tempCode);

                                                                           for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                               // The multiplier defaults to 1. For a mineral with a
                                                                               // null quantity it becomes 0.001 kg, so an
                                                                               // unquantified feed's nutrients are per single unit.
                                                                               Float val = 1.0F;
                                                                               NutrientBean tempNutrientBeanBalanced = new NutrientBean();
                                                                               tempNutrientBeanBalanced.setNutrientName(allNutrientsForurrentRation.get(j));
                                                                               // A nutrient the feed does not list stays at 0.0, so
                                                                               // every bean has one entry per nutrient, in the same
                                                                               // order.
                                                                               tempNutrientBeanBalanced.setValue("0.0");

                                                                               for (int k = 0; k < Nutrient.size(); k++) {
                                                                                   if (Nutrient.get(k).getNutrientName().equals(allNutrientsForurrentRation.get(j))) {
                                                                                       tempNutrientBeanBalanced.setNutrientCode(Nutrient.get(k).getNutrientCode());
                                                                                       tempNutrientBeanBalanced.setNutrientUnit(Nutrient.get(k).getNutrientUnit());
                                                                                       Float tval = Float.parseFloat(Nutrient.get(k).getValue());
                                                                                       if (arrAddFeedBeanBalanced.get(i + 1).getQuantity() == null) {
                                                                                           if (arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                               val = 0.001f;
                                                                                           }
                                                                                       } else {

                                                                                           if (arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                               val = Float.valueOf(Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getQuantity())) / 1000;
                                                                                           } else {
                                                                                               val = Float.parseFloat(arrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                                           }
                                                                                       }


                                                                                       // DM is value × quantity ÷ 1000, so 900 for 5 kg
                                                                                       // gives 4.5; other nutrients are plain value ×
                                                                                       // quantity.
                                                                                       if (allNutrientsForurrentRation.get(j).equalsIgnoreCase("DM")) {
                                                                                           tval = (tval * val) / 1000;
                                                                                           tempNutrientBeanBalanced.setValue(tval.toString());

                                                                                       } else {
                                                                                           tval = tval * val;
                                                                                           tempNutrientBeanBalanced.setValue(tval.toString());
                                                                                       }
                                                                                   }
                                                                               }
                                                                               tempArrTotal.add(tempNutrientBeanBalanced);
                                                                           }
                                                                           tempExsistingNutrientBeanBalanced.setNutrientBean(tempArrTotal);

                                                                           ExsistingNutrientBeansBalance.add(tempExsistingNutrientBeanBalanced);
                                                                       }

                                                                   }
                                                               } else {
                                                                   final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                   alertDialog.setMessage(mResource.getString(R.string.NoFeedstoBalance));
                                                                   alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(DialogInterface dialog, int which) {
                                                                           alertDialog.dismiss();
                                                                       }
                                                                   });
                                                                   alertDialog.show();
                                                                   return;
                                                               }
                                                               // The group is marked formulated once it has feeds
                                                               // to balance.
                                                               isFormulate.put(AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getGroupName(), true);
                                                               Log.d("Alex Doe : formualte Test ", " " + isFormulate.get(AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getGroupName()).booleanValue());

                                                               // The group's list is refilled with these same
                                                               // beans. The result loop later updates them in
                                                               // place, so the group sees the solved amounts and
                                                               // nutrients too.
                                                               AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getExsistingNutrientBeansBalance().clear();
                                                               AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getExsistingNutrientBeansBalance().addAll(ExsistingNutrientBeansBalance);
                                                               ArrayList<LPSolveBean> alfinalListLC = new ArrayList<LPSolveBean>();

                                                               // Every objective coefficient is 1, so the solver
                                                               // minimises the plain sum of the variables. Each
                                                               // variable is a feed's cost amount, so that sum is
                                                               // the total ration cost.
                                                               double[] vObjective = new double[ExsistingNutrientBeansBalance.size()];
                                                               for (int ii = 0; ii < ExsistingNutrientBeansBalance.size(); ii++) {
                                                                   vObjective[ii] = 1;// least cost objective
                                                               }

                                                               String categoryCode[] = new String[ExsistingNutrientBeansBalance.size()];

                                                               int concentrateFeedCount = 0;
                                                               String concentrate = "Concentrate";
                                                               int otherFeedCount = 0;

                                                               for (int i = 0; i < allNutrientsForurrentRation.size(); i++) {

                                                                   LPSolveBean objLPSolveBean = new LPSolveBean();

                                                                   double[] ConstraintVariables = {};
                                                                   ConstraintVariables = new double[ExsistingNutrientBeansBalance.size()];

                                                                   for (int j = 0; j < ExsistingNutrientBeansBalance.size(); j++) {

                                                                       String tFeedCode = "";

                                                                       if (ExsistingNutrientBeansBalance.get(j).getFeedCode() == null) {
                                                                           if (ExsistingNutrientBeansBalance.get(j).getFeedSubclass().equals("Composite")) {
                                                                               tFeedCode = dbUtilObj.getCompostieCode();
                                                                           }
                                                                       } else {
                                                                           tFeedCode = ExsistingNutrientBeansBalance.get(j).getFeedCode();
                                                                       }
                                                                       // Composite feeds with no code use the shared
                                                                       // composite code for the category lookup. The lookup
                                                                       // runs again for each nutrient row, so categoryCode
                                                                       // is rewritten with the same value.
                                                                       String catCode = dbUtilObj.getrationCatagory(tFeedCode);
                                                                       if (catCode.equals(concentrate)) {
                                                                           concentrateFeedCount++;
                                                                           categoryCode[j] = catCode;
                                                                       } else {
                                                                           otherFeedCount++;
                                                                           categoryCode[j] = catCode;
                                                                       }


                                                                       // The variables are cost amounts, not weights, so
                                                                       // each coefficient is nutrient per unit of cost. A
                                                                       // feed giving 0.9 kg DM for an amount of 18
                                                                       // contributes 900 g ÷ 18 = 50 g DM per unit. DM is
                                                                       // scaled by 1000 to grams so it matches the gram
                                                                       // constants set on the two DM rows. Every feed's
                                                                       // amount must be non-zero here, or its coefficient
                                                                       // becomes infinite or NaN.
                                                                       if (i == 0) {
                                                                           ConstraintVariables[j] = (Double.parseDouble(ExsistingNutrientBeansBalance.get(j).getNutrientBean().get(i).getValue()) * 1000) / Double.parseDouble(ExsistingNutrientBeansBalance.get(j).getAmounts());
                                                                       } else {
                                                                           ConstraintVariables[j] = Double.parseDouble(ExsistingNutrientBeansBalance.get(j).getNutrientBean().get(i).getValue()) / Double.parseDouble(ExsistingNutrientBeansBalance.get(j).getAmounts());
                                                                       }
                                                                   }
                                                                   objLPSolveBean.setConstraintVariables(ConstraintVariables);
                                                                   alfinalListLC.add(objLPSolveBean);

                                                               }

                                                               // DM value has to fall between a minimum and a maximum.

                                                               LPSolveBean lpBean1 = new LPSolveBean();
                                                               // The DM row is copied so it can act once as a lower
                                                               // bound and once as an upper bound. The copy uses
                                                               // the same coefficient array as row 0. After the
                                                               // insert the rows are DM min, DM max, TDN, CP,
                                                               // Calcium and P. The fixed indices 0 to 5 below
                                                               // depend on that order and on exactly five
                                                               // nutrients.
                                                               lpBean1.setConstraintVariables(alfinalListLC.get(0).getConstraintVariables());
                                                               lpBean1.setConstraintContants(alfinalListLC.get(0).getConstraintContants());
                                                               lpBean1.setmRelationShip(alfinalListLC.get(0).getmRelationShip());
                                                               alfinalListLC.add(1, lpBean1);
                                                               // Row 0 is the DM minimum and row 1 the DM maximum.
                                                               // Rows 2 to 5 are nutrient minimums.
                                                               alfinalListLC.get(0).setmRelationShip(Relationship.GEQ);
                                                               alfinalListLC.get(1).setmRelationShip(Relationship.LEQ);
                                                               alfinalListLC.get(2).setmRelationShip(Relationship.GEQ);
                                                               alfinalListLC.get(3).setmRelationShip(Relationship.GEQ);
                                                               alfinalListLC.get(4).setmRelationShip(Relationship.GEQ);
                                                               alfinalListLC.get(5).setmRelationShip(Relationship.GEQ);

                                                               // The constants are group totals, so the solved
                                                               // amounts feed the whole group, not one animal.
                                                               alfinalListLC.get(0).setConstraintContants(kgDMMin.intValue() * 1000);
                                                               // intValue drops the fraction before scaling. A
                                                               // maximum of 12.8 kg becomes 12 × 1000 = 12000 g. The
                                                               // minimum on the line above is truncated the same
                                                               // way.
                                                               alfinalListLC.get(1).setConstraintContants(kgDMMax.intValue() * 1000);

                                                               // The int cast drops the fraction of the group's
                                                               // requirement: 3.7 gives 3. arrTotal indices 0
                                                               // to 3 are TDN, CP, Calcium and P, matching rows 2
                                                               // to 5.
                                                               alfinalListLC.get(2).setConstraintContants((int) Float.parseFloat(arrTotal.get(0).getValue()));
                                                               alfinalListLC.get(3).setConstraintContants((int) Float.parseFloat(arrTotal.get(1).getValue()));
                                                               alfinalListLC.get(4).setConstraintContants((int) Float.parseFloat(arrTotal.get(2).getValue()));
                                                               alfinalListLC.get(5).setConstraintContants((int) Float.parseFloat(arrTotal.get(3).getValue()));

                                                               // The concentrate share row is added only when the
                                                               // ration holds at least one concentrate and at least
                                                               // one other feed. The counters were raised once per
                                                               // nutrient per feed, so only whether they are
                                                               // non-zero matters. The & evaluates both sides,
                                                               // which has no side effect here.
                                                               Boolean checkConcentrateValue = concentrateFeedCount != 0 & otherFeedCount != 0;
                                                               if (checkConcentrateValue) {
                                                                   // With p the concentrate percent and a the DM grams
                                                                   // per cost unit, the row is Σ concentrate a·(100 −
                                                                   // p)/100 − Σ other a·p/100 ≤ 0 for L, ≥ 0 for G and
                                                                   // = 0 for E. For L this rearranges to concentrate
                                                                   // DM ≤ p% of total DM. For p = 40 and 10
                                                                   // kg of total DM, concentrate DM may not exceed 4
                                                                   // kg.
                                                                   LPSolveBean lpBean = new LPSolveBean();
                                                                   double ConstraintVariables[] = new double[ExsistingNutrientBeansBalance.size()];
                                                                   double a[] = alfinalListLC.get(0).getConstraintVariables();

                                                                   for (int i1 = 0; i1 < ExsistingNutrientBeansBalance.size(); i1++) {
                                                                       if (!categoryCode[i1].equals(concentrate)) {
                                                                           double value = Double.parseDouble(LCFDryMatterConc);
                                                                           ConstraintVariables[i1] = ((a[i1]) * value) / 100;
                                                                           ConstraintVariables[i1] = ConstraintVariables[i1] * -1;

                                                                       } else {
                                                                           double value = Double.parseDouble(LCFDryMatterConc);
                                                                           ConstraintVariables[i1] = (a[i1] * (100 - value)) / 100;
                                                                       }
                                                                   }
                                                                   lpBean.setConstraintVariables(ConstraintVariables);

                                                                   lpBean.setmRelationShip(DryMatterVal.equals("G") ? Relationship.GEQ : DryMatterVal.equals("E") ? Relationship.EQ : Relationship.LEQ);

                                                                   lpBean.setConstraintContants(0);
                                                                   // It is inserted at index 2, after the two DM rows,
                                                                   // so every nutrient row moves down by one. The
                                                                   // result loop accounts for this by reading k + 2.
                                                                   alfinalListLC.add(2, lpBean);
                                                               }

                                                               ArrayList<String> tempLB = new ArrayList<String>();
                                                               ArrayList<String> tempUB = new ArrayList<String>();
                                                               ArrayList<String> tempFeeds = new ArrayList<String>();

                                                               // The print bean receives each feed's Min, Max and
                                                               // name from the rows after the header, in variable
                                                               // order.
                                                               for (int i = 1; i < arrAddFeedBeanBalanced.size(); i++) {
                                                                   tempLB.add(arrAddFeedBeanBalanced.get(i).getMin());
                                                                   tempUB.add(arrAddFeedBeanBalanced.get(i).getMax());
                                                                   tempFeeds.add(arrAddFeedBeanBalanced.get(i).getFeedName());
                                                               }

                                                               beanPrintBean.setLB(tempLB);
                                                               beanPrintBean.setUB(tempUB);
                                                               beanPrintBean.setFeeds(tempFeeds);

                                                               for (int i = 0; i < arrAddFeedBeanBalanced.size() - 1; i++) {

                                                                   // A Min or Max of zero means no bound, so no row is
                                                                   // added. Bounds are entered as quantities but the
                                                                   // variables are cost amounts, so each bound becomes
                                                                   // quantity × rate. A Min of 2 kg at rate 15 gives
                                                                   // amount ≥ 30. Min and Max must parse as numbers on
                                                                   // every row after the header.
                                                                   if (Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getMin()) != 0) {
                                                                       LPSolveBean lpBean = new LPSolveBean();
                                                                       // The row has one slot per feed after the header.
                                                                       // That equals the variable count, because exactly
                                                                       // one nutrient bean was built for each such row.
                                                                       double ConstraintVariables[] = new double[arrAddFeedBeanBalanced.size() - 1];

                                                                       for (int j = 0; j < arrAddFeedBeanBalanced.size() - 1; j++) {
                                                                           if (j != i) {
                                                                               ConstraintVariables[j] = 0;
                                                                           } else {
                                                                               ConstraintVariables[j] = 1;
                                                                           }
                                                                       }

                                                                       lpBean.setConstraintVariables(ConstraintVariables);

                                                                       double lb;
                                                                       // Mineral limits are in grams. A Min of 100 g at
                                                                       // rate 40 gives 0.1 × 40 = 4.
                                                                       if (arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                           lb = Double.valueOf(Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getMin()) / 1000);
                                                                           lb = lb * Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg());
                                                                       } else {
                                                                           lb = Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getMin());
                                                                           lb = lb * Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg());
                                                                       }

                                                                       lpBean.setConstraintContants(lb);
                                                                       lpBean.setmRelationShip(Relationship.GEQ);

                                                                       alfinalListLC.add(lpBean);
                                                                   }
                                                                   if (Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getMax()) != 0) {
                                                                       LPSolveBean lpBean = new LPSolveBean();
                                                                       double ConstraintVariables[] = new double[arrAddFeedBeanBalanced.size() - 1];

                                                                       for (int j = 0; j < arrAddFeedBeanBalanced.size() - 1; j++) {
                                                                           if (j != i) {
                                                                               ConstraintVariables[j] = 0;
                                                                           } else {
                                                                               ConstraintVariables[j] = 1;
                                                                           }
                                                                       }

                                                                       lpBean.setConstraintVariables(ConstraintVariables);

                                                                       double ub;

                                                                       if (arrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                           ub = Double.valueOf(Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getMax()) / 1000);
                                                                           ub = ub * Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg());
                                                                       } else {
                                                                           ub = Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getMax());
                                                                           ub = ub * Double.parseDouble(arrAddFeedBeanBalanced.get(i + 1).getRatePerKg());
                                                                       }

                                                                       lpBean.setConstraintContants(ub);
                                                                       lpBean.setmRelationShip(Relationship.LEQ);

                                                                       alfinalListLC.add(lpBean);
                                                                   }
                                                               }


                                                               boolean check = true;

                                                               try {
                                                                   // The group keeps its own copy of the solution,
                                                                   // separate from the result field that the next press
                                                                   // replaces.
                                                                   result = solveForNutrients(vObjective, alfinalListLC);
                                                                   double[] tresult = new double[result.length];
                                                                   for (int ll = 0; ll < result.length; ll++) {
                                                                       tresult[ll] = result[ll];
                                                                   }

                                                                   AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setResult(tresult);


                                                               } catch (Exception e) {
                                                                   Log.e("Error", "Error", e);
                                                                   // Any solver failure shows the no-solution message,
                                                                   // and check skips the result handling.
                                                                   check = false;

                                                                   final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                   alertDialog.setMessage(mResource.getString(R.string.SolutionUnavailable));
                                                                   alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(DialogInterface dialog, int which) {
                                                                           alertDialog.dismiss();
                                                                       }
                                                                   });
                                                                   alertDialog.show();

                                                               }

                                                               if (check) {
                                                                   // result[i] is the cost amount for feed i, in the
                                                                   // same order as ExsistingNutrientBeansBalance. The
                                                                   // amounts are written into the beans in place.
                                                                   for (int i = 0; i < result.length; i++) {
                                                                       Double val = result[i];
                                                                       ExsistingNutrientBeansBalance.get(i).setAmounts(val.toString());

                                                                       // Quantity is amount ÷ rate, rounded to two decimals
                                                                       // by scaling by 100. Amount 45 at rate 15 gives 3.0
                                                                       // kg. Minerals go back to grams, so amount 2 at rate
                                                                       // 40 gives 0.05 × 1000 = 50 g.
                                                                       Float temp = 0f;
                                                                       if (ExsistingNutrientBeansBalance.get(i).getFeedSubclass().equalsIgnoreCase("Minerals")) {
                                                                           temp = Float.valueOf(val.floatValue() / Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getRate()));
                                                                           temp = temp * 1000;
                                                                       } else {
                                                                           temp = Float.valueOf(val.floatValue() / Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getRate()));
                                                                       }

                                                                       temp = temp * 100;
                                                                       temp = Float.valueOf(Math.round(temp));
                                                                       temp = temp / 100;
                                                                       ExsistingNutrientBeansBalance.get(i).setQuantity(temp.toString());

                                                                       for (int k = 0; k < ExsistingNutrientBeansBalance.get(i).getNutrientBean().size(); k++) {
                                                                           // Nutrient content is coefficient × amount. For k =
                                                                           // 0, row k + 1 is the DM upper-bound copy, whose
                                                                           // coefficients equal row 0. The ×1000 applied when
                                                                           // that row was built is undone here, giving kg.
                                                                           if (k == 0) {
                                                                               double tVal = alfinalListLC.get(k + 1).getConstraintVariables()[i] * Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getAmounts());
                                                                               Float temp1 = (float) tVal;
                                                                               temp1 = temp1 / 1000;

                                                                               ExsistingNutrientBeansBalance.get(i).getNutrientBean().get(k).setValue(temp1.toString());
                                                                           } else {
                                                                               double a[] = {};
                                                                               // Nutrient k sits at row k + 1 after the DM pair, or
                                                                               // at k + 2 when the concentrate row was inserted at
                                                                               // index 2. This condition must stay the same as the
                                                                               // one that decided the insert.
                                                                               if (concentrateFeedCount != 0 & otherFeedCount != 0) {
                                                                                   a = alfinalListLC.get(k + 2).getConstraintVariables();
                                                                               } else {
                                                                                   a = alfinalListLC.get(k + 1).getConstraintVariables();
                                                                               }
                                                                               double tVal = a[i] * Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getAmounts());
                                                                               Float temp1 = (float) tVal;

                                                                               ExsistingNutrientBeansBalance.get(i).getNutrientBean().get(k).setValue(temp1.toString());
                                                                           }
                                                                       }
                                                                   }


                                                                   ArrayList<String[]> tempArr = new ArrayList<String[]>();
                                                                   // Six fixed columns (name, subclass, quantity, unit,
                                                                   // rate, amount) come first, then one column per
                                                                   // nutrient. That makes 11 columns with DM and four
                                                                   // nutrients, and every row built below uses this
                                                                   // width.
                                                                   int size = 6 + allNutrientsForurrentRation.size();
                                                                   String arrHeade[] = new String[size];
                                                                   arrHeade[0] = strFeedName;
                                                                   arrHeade[1] = FeedSubClass;
                                                                   arrHeade[2] = Quantity;
                                                                   arrHeade[3] = Unit;
                                                                   arrHeade[4] = Rate;
                                                                   arrHeade[5] = Amounts;
                                                                   int index = 6;
                                                                   for (int i = 0; i < allNutrientsForurrentRation.size(); i++) {
                                                                       arrHeade[index] = allNutrientsForurrentRation.get(i);
                                                                       index++;
                                                                   }

                                                                   tempArr.add(arrHeade);

                                                                   FeedTotal.clear();
                                                                   for (int i = 0; i < allNutrientsForurrentRation.size(); i++) {
                                                                       FeedTotal.add(0f);
                                                                   }
                                                                   TotalDmConcentrate = 0F;
                                                                   for (int i = 0; i < ExsistingNutrientBeansBalance.size(); i++) {
                                                                       // Feeds the solver set to zero get no table row.
                                                                       // They stay in the bean lists and in the printed
                                                                       // bounds.
                                                                       if (result[i] != 0) {
                                                                           String temp[] = new String[size];

                                                                           temp[0] = ExsistingNutrientBeansBalance.get(i).getFeedName();
                                                                           temp[1] = ExsistingNutrientBeansBalance.get(i).getFeedSubclass();

                                                                           // TotalQuantity is in kg, so mineral grams are
                                                                           // divided by 1000. The quantity column keeps each
                                                                           // feed's own unit.
                                                                           if (ExsistingNutrientBeansBalance.get(i).getFeedSubclass().equalsIgnoreCase("Minerals")) {
                                                                               Float tempQuantity = Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getQuantity()) / 1000;
                                                                               TotalQuantity = TotalQuantity + tempQuantity;
                                                                           } else {
                                                                               TotalQuantity = TotalQuantity + Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getQuantity());
                                                                           }


                                                                           temp[2] = round(Float.valueOf(Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getQuantity())), 2, BigDecimal.ROUND_HALF_UP).toString();
                                                                           temp[3] = ExsistingNutrientBeansBalance.get(i).getUnit();

                                                                           temp[4] = round(Float.valueOf(Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getRate())), 2, BigDecimal.ROUND_HALF_UP).toString();
                                                                           temp[5] = round(Float.valueOf(Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getAmounts())), 2, BigDecimal.ROUND_HALF_UP).toString();

                                                                           Amount = Amount + Float.parseFloat(ExsistingNutrientBeansBalance.get(i).getAmounts());

                                                                           ArrayList<NutrientBean> tempNutrientBeanBalanced = ExsistingNutrientBeansBalance.get(i).getNutrientBean();
                                                                           index = 6;
                                                                           for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                               // The running total is rounded to two decimals after
                                                                               // each add. The totals are therefore sums of rounded
                                                                               // steps rather than one rounding at the end.
                                                                               String t1 = round(Float.valueOf(FeedTotal.get(j) + Float.parseFloat(tempNutrientBeanBalanced.get(j).getValue())), 2, BigDecimal.ROUND_HALF_UP);
                                                                               FeedTotal.set(j, Float.parseFloat(t1));

                                                                               String feedCode = ExsistingNutrientBeansBalance.get(i).getFeedCode();
                                                                               String subClass = ExsistingNutrientBeansBalance.get(i).getFeedSubclass();
                                                                               // Composite feeds carry no feed code of their own.
                                                                               // The shared composite code is fetched and stored on
                                                                               // the bean so the category lookup below has a key.
                                                                               if (feedCode == null) {
                                                                                   if (subClass.equals("Composite")) {
                                                                                       feedCode = dbUtilObj.getCompostieCode();
                                                                                       ExsistingNutrientBeansBalance.get(i).setFeedCode(feedCode);
                                                                                   }
                                                                               }
                                                                               String catCode = dbUtilObj.getrationCatagory(feedCode);

                                                                               // Only the DM column at index 0 counts toward
                                                                               // concentrate DM, in kg.
                                                                               if (j == 0) {
                                                                                   if (catCode.equals(concentrate)) {
                                                                                       TotalDmConcentrate = TotalDmConcentrate + Float.parseFloat(tempNutrientBeanBalanced.get(j).getValue());
                                                                                   }
                                                                               }
                                                                               temp[index] = round(Float.valueOf(Float.parseFloat(tempNutrientBeanBalanced.get(j).getValue())), 2, BigDecimal.ROUND_HALF_UP).toString();
                                                                               index++;
                                                                           }

                                                                           tempArr.add(temp);
                                                                       }
                                                                   }

                                                                   // The dialog field is shared by every popup, and the
                                                                   // outside-tap handler shows whatever it holds.
                                                                   dialog = new Dialog(mContext);
                                                                   dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                                                                   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                   dialog.setContentView(R.layout.popup_view_nutrient_exsisting_ration);
                                                                   dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                                                   // Not cancelable; it closes only through its
                                                                   // buttons.
                                                                   dialog.setCancelable(false);
                                                                   WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                                                   lp.copyFrom(dialog.getWindow().getAttributes());
                                                                   lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                                   lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                                   dialog.getWindow().setAttributes(lp);
                                                                   dialog.show();

                                                                   dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                       @Override
                                                                       public void onDismiss(DialogInterface dialog) {

                                                                       }
                                                                   });

                                                                   dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                                                       @Override
                                                                       public void onCancel(DialogInterface dialog) {

                                                                       }
                                                                   });

                                                                   LinearLayout llCostDisplay = (LinearLayout) dialog.findViewById(R.id.llCostDisp);
                                                                   llCostDisplay.setVisibility(View.VISIBLE);

                                                                   Button btnPerformRationBalancing = (Button) dialog.findViewById(R.id.btnPerformRationBalancing);
                                                                   Button btnViewSolutionDetail = (Button) dialog.findViewById(R.id.btnViewSolutionDetail);
                                                                   Button btnShadowPricing = (Button) dialog.findViewById(R.id.btnShadowPricing);

                                                                   ArrayList<String> dayMatterValues = new ArrayList<String>();
                                                                   ArrayList<String> dayMatterRange = new ArrayList<String>();
                                                                   // Check range for DM concentrate
                                                                   if (LCFDryMatterConc != null && !LCFDryMatterConc.equals("")) {
                                                                       // The concentrate percent must be whole-number text
                                                                       // here, because Integer.parseInt rejects a decimal.
                                                                       // Above 60 the buffer advice is shown and isBuffer
                                                                       // is set; otherwise isBuffer is cleared.
                                                                       Integer DryMatterConc = Integer.parseInt(LCFDryMatterConc);
                                                                       if (DryMatterConc > 60) {
                                                                           isBuffer = true;
                                                                           TextView tvRationBuffer = (TextView) dialog.findViewById(R.id.tvRationBuffer);
                                                                           tvRationBuffer.setVisibility(View.VISIBLE);
                                                                           tvRationBuffer.setText("Please add buffer in the ration at the rate of 50-75 gram per day");
                                                                       } else {
                                                                           isBuffer = false;
                                                                       }
                                                                   }


                                                                   // dayMatterValues and dayMatterRange are filled in
                                                                   // step, in the order total DM, DM as a percent of
                                                                   // body weight, concentrate DM, concentrate DM
                                                                   // percent. The print bean reads them by position. A
                                                                   // range entry for concentrate is added only when
                                                                   // DryMatterVal is L, G or E.
                                                                   dayMatterValues.add(FeedTotal.get(0).toString());

                                                                   dayMatterRange.add(kgDMMin + "Kgs - " + kgDMMax + "Kgs");

                                                                   Integer bodyWeightI = Integer.parseInt(AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getBodyWeight());
                                                                   // DM as a percent of body weight: 12 kg over 400 kg
                                                                   // gives 3.0. Body weight must be whole-number text
                                                                   // for Integer.parseInt.
                                                                   Float a = FeedTotal.get(0) / bodyWeightI;
                                                                   a = a * 100;
                                                                   String bWPF = a.toString();
                                                                   dayMatterValues.add(bWPF);

                                                                   dayMatterRange.add(MinDryMatter + "% - " + MaxDryMatter + "%");

                                                                   dayMatterValues.add(TotalDmConcentrate.toString());

                                                                   Float lcfConc = Float.parseFloat(LCFDryMatterConc);

                                                                   // This is the concentrate DM limit in kg: 12 kg of
                                                                   // total DM at 40% allows 4.8 kg. DryMatterVal L, G
                                                                   // and E select the sign <=, >= or =.
                                                                   Float dmConc = (FeedTotal.get(0) * lcfConc) / 100;

                                                                   if (DryMatterVal.equals("L")) {
                                                                       dayMatterRange.add("<=" + dmConc + "Kg");
                                                                   } else if (DryMatterVal.equals("G")) {
                                                                       dayMatterRange.add(">=" + dmConc + "Kg");
                                                                   } else if (DryMatterVal.equals("E")) {
                                                                       dayMatterRange.add("=" + dmConc + "Kg");
                                                                   }


                                                                   if (DryMatterVal.equals("L")) {
                                                                       dayMatterRange.add("<=" + LCFDryMatterConc + "%");
                                                                   } else if (DryMatterVal.equals("G")) {
                                                                       dayMatterRange.add(">=" + LCFDryMatterConc + "%");
                                                                   } else if (DryMatterVal.equals("E")) {
                                                                       dayMatterRange.add("=" + LCFDryMatterConc + "%");
                                                                   }

                                                                   // When there is no concentrate DM the division is
                                                                   // skipped and 0 is shown, so a zero total DM cannot
                                                                   // produce NaN here.
                                                                   if (TotalDmConcentrate != 0) {
                                                                       Float t = (TotalDmConcentrate / FeedTotal.get(0)) * 100;
                                                                       dayMatterValues.add(t.toString());
                                                                   } else {
                                                                       dayMatterValues.add("0");
                                                                   }
                                                                   beanPrintBean.setDayMatterValues(dayMatterValues);
                                                                   beanPrintBean.setDayMatterRange(dayMatterRange);


                                                                   btnShadowPricing.setOnClickListener(new View.OnClickListener() {

                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           dialog.dismiss();
                                                                           dialog = null;
                                                                       }
                                                                   });

                                                                   btnViewSolutionDetail.setOnClickListener(new View.OnClickListener() {

                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           dialog.dismiss();
                                                                           dialog = null;

                                                                           // The summary dialog is replaced rather than
                                                                           // stacked. The field now holds the detail dialog,
                                                                           // which is cancelable and closes with its OK button.
                                                                           dialog = new Dialog(mContext);
                                                                           dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                                                                           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                           dialog.setContentView(R.layout.popup_view_solution_detail);
                                                                           dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                                                           dialog.setCancelable(true);
                                                                           WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams();
                                                                           lp1.copyFrom(dialog.getWindow().getAttributes());
                                                                           lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                                           lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                                                           TextView tvDMValue = (TextView) dialog.findViewById(R.id.tvDMValue);
                                                                           TextView tvDMRange = (TextView) dialog.findViewById(R.id.tvDMRange);
                                                                           TextView tvDMBodyWeight = (TextView) dialog.findViewById(R.id.tvDMBodyWeight);
                                                                           TextView tvBodyWeightRange = (TextView) dialog.findViewById(R.id.tvBodyWeightRange);
                                                                           TextView tvDmConcentrates = (TextView) dialog.findViewById(R.id.tvDmConcentrates);
                                                                           TextView tvDmConcentratesRange = (TextView) dialog.findViewById(R.id.tvDmConcentratesRange);
                                                                           TextView tvDmConcentratesPer = (TextView) dialog.findViewById(R.id.tvDmConcentratesPer);
                                                                           TextView tvDmConcentratesRangePer = (TextView) dialog.findViewById(R.id.tvDmConcentratesRangePer);
                                                                           Button btnSolutionDetailOk = (Button) dialog.findViewById(R.id.btnOk);

                                                                           btnSolutionDetailOk.setOnClickListener(new View.OnClickListener() {

                                                                               @Override
                                                                               public void onClick(View v) {
                                                                                   dialog.dismiss();
                                                                                   dialog = null;
                                                                               }
                                                                           });

                                                                           tvDMValue.setText(round(FeedTotal.get(0), 2, BigDecimal.ROUND_HALF_UP).toString());
                                                                           tvDMRange.setText(kgDMMin + "Kgs - " + kgDMMax + "Kgs");
                                                                           Integer bodyW = Integer.parseInt(AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getBodyWeight());
                                                                           Float a = FeedTotal.get(0) / bodyW;
                                                                           a = a * 100;
                                                                           String bWPF = round(a, 2, BigDecimal.ROUND_HALF_UP);
                                                                           tvDMBodyWeight.setText(bWPF.toString());
                                                                           tvBodyWeightRange.setText(MinDryMatter + "% - " + MaxDryMatter + "%");
                                                                           tvDmConcentrates.setText(round(TotalDmConcentrate, 2, BigDecimal.ROUND_HALF_UP).toString());

                                                                           Float lcfConc = Float.parseFloat(LCFDryMatterConc);

                                                                           String dmConcentrate = round((FeedTotal.get(0) * lcfConc) / 100, 2, BigDecimal.ROUND_HALF_UP);

                                                                           if (DryMatterVal.equals("L")) {
                                                                               tvDmConcentratesRange.setText("<=" + dmConcentrate + "Kg");
                                                                           } else if (DryMatterVal.equals("G")) {
                                                                               tvDmConcentratesRange.setText(">=" + dmConcentrate + "Kg");
                                                                           } else if (DryMatterVal.equals("E")) {
                                                                               tvDmConcentratesRange.setText("=" + dmConcentrate + "Kg");
                                                                           }

                                                                           // The width and height are applied before show, so
                                                                           // the dialog opens full width.
                                                                           dialog.getWindow().setAttributes(lp1);

                                                                           if (DryMatterVal.equals("L")) {
                                                                               tvDmConcentratesRangePer.setText("<=" + LCFDryMatterConc + "%");
                                                                           } else if (DryMatterVal.equals("G")) {
                                                                               tvDmConcentratesRangePer.setText(">=" + LCFDryMatterConc + "%");
                                                                           } else if (DryMatterVal.equals("E")) {
                                                                               tvDmConcentratesRangePer.setText("=" + LCFDryMatterConc + "%");
                                                                           }
                                                                           // When there is no concentrate DM the division is
                                                                           // skipped and 0 is shown.
                                                                           if (TotalDmConcentrate != 0) {

                                                                               Float t = (TotalDmConcentrate / FeedTotal.get(0)) * 100;
                                                                               String dmP = round(t, 2, BigDecimal.ROUND_HALF_UP);
                                                                               tvDmConcentratesPer.setText(dmP.toString());
                                                                           } else {
                                                                               tvDmConcentratesPer.setText("0");
                                                                           }

                                                                           dialog.show();
                                                                       }
                                                                   });
                                                                   // Balancing is already under way on this screen, so
                                                                   // its button is hidden in the result popup.
                                                                   btnPerformRationBalancing.setVisibility(View.GONE);

                                                                   String temp[] = new String[size];
                                                                   temp[0] = Total;
                                                                   temp[1] = "--";
                                                                   temp[2] = round(TotalQuantity, 2, BigDecimal.ROUND_HALF_UP).toString();
                                                                   temp[3] = "--";
                                                                   temp[4] = "--";
                                                                   temp[5] = round(Amount, 2, BigDecimal.ROUND_HALF_UP).toString();
                                                                   index = 6;
                                                                   for (int i = 0; i < allNutrientsForurrentRation.size(); i++) {
                                                                       temp[index] = FeedTotal.get(i).toString();
                                                                       index++;
                                                                   }

                                                                   temp[0] = "Total";


                                                                   // Both lists hold the same row arrays. tempArrFinal
                                                                   // goes to the print bean and tempArr to the
                                                                   // on-screen table, so a change to a row shows in
                                                                   // both.
                                                                   ArrayList<String[]> tempArrFinal = new ArrayList<String[]>();
                                                                   tempArrFinal.addAll(tempArr);
                                                                   tempArrFinal.add(temp);
                                                                   tempArr.add(temp);

                                                                   // The Required row leaves the DM column, index 6, as
                                                                   // a placeholder and starts nutrients at column 7.
                                                                   // arrTotal index i − 1 supplies the group's
                                                                   // requirement for nutrient i.
                                                                   String requiredRow[] = new String[size];
                                                                   requiredRow[0] = mResource.getString(R.string.Required);
                                                                   requiredRow[1] = "--";
                                                                   requiredRow[2] = "--";
                                                                   requiredRow[3] = "--";
                                                                   requiredRow[4] = "--";
                                                                   requiredRow[5] = "--";
                                                                   requiredRow[6] = "--";
                                                                   index = 7;
                                                                   for (int i = 1; i < allNutrientsForurrentRation.size(); i++) {
                                                                       Float tempF = Float.parseFloat(arrTotal.get(i - 1).getValue());
                                                                       requiredRow[index] = tempF.toString();
                                                                       index++;
                                                                   }

                                                                   tempArrFinal.add(requiredRow);
                                                                   tempArr.add(requiredRow);

                                                                   ListView lvMtReq1 = (ListView) dialog.findViewById(R.id.lvMtReq);
                                                                   beanPrintBean.setRecommendedRation(tempArrFinal);
                                                                   Log.d("Size of Rows ", "" + tempArrFinal.size());

                                                                   // The column count is taken from the header row.
                                                                   int noOfColumns = tempArr.get(0).length;
                                                                   lvMtReq1.setAdapter(new DynamicColumnsCustomAdapter(CurrentFeddingHerdPracticies.this, mContext, tempArr, noOfColumns));

                                                                   TextView tvCstMilk = (TextView) dialog.findViewById(R.id.tvCstMilk);
                                                                   TextView tvCstRation = (TextView) dialog.findViewById(R.id.tvCstRation);
                                                                   TextView tvCstRationDM = (TextView) dialog.findViewById(R.id.tvCstRationDM);
                                                                   TextView tvCstMilkLabel = (TextView) dialog.findViewById(R.id.tvCstMilkLabel);
                                                                   TextView tvCstRationLabel = (TextView) dialog.findViewById(R.id.tvCstRationLabel);
                                                                   TextView tvCstRationDMLabel = (TextView) dialog.findViewById(R.id.tvCstRationDMLabel);

                                                                   tvCstMilk.setVisibility(View.GONE);
                                                                   tvCstRation.setVisibility(View.GONE);
                                                                   tvCstRationDM.setVisibility(View.GONE);
                                                                   tvCstMilkLabel.setVisibility(View.GONE);
                                                                   tvCstRationLabel.setVisibility(View.GONE);
                                                                   tvCstRationDMLabel.setVisibility(View.GONE);

                                                                   // Blank milk production is read as 0. A yield of 0
                                                                   // gives a cost per kg of milk of 0 instead of a
                                                                   // division.
                                                                   Float milkProd = 0f;
                                                                   String temp1D = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getMilkProduction();
                                                                   if (temp1D != null && !temp1D.equals("")) {
                                                                       milkProd = Float.parseFloat(temp1D);
                                                                   }

                                                                   Float costPerKgMilk = 0f;

                                                                   if (milkProd != 0) {
                                                                       costPerKgMilk = Float.valueOf(Amount / milkProd);
                                                                   } else {
                                                                       costPerKgMilk = 0f;
                                                                   }

                                                                   // finalList order is cost per kg milk, cost per kg
                                                                   // ration, cost per kg DM. The values are built even
                                                                   // though their views stay hidden, because the print
                                                                   // bean uses them.
                                                                   ArrayList<String> finalList = new ArrayList<String>();

                                                                   String temPV = round(costPerKgMilk, 2, BigDecimal.ROUND_HALF_UP);
                                                                   tvCstMilk.setText(temPV.toString());
                                                                   finalList.add(temPV.toString());

                                                                   // Cost per kg of ration divides by the kg-based
                                                                   // TotalQuantity, so 150 over 12 kg gives 12.5. A
                                                                   // zero denominator gives an infinite or NaN float
                                                                   // rather than an exception.
                                                                   temPV = round(Float.valueOf(Amount / TotalQuantity), 2, BigDecimal.ROUND_HALF_UP);
                                                                   tvCstRation.setText(temPV.toString());
                                                                   finalList.add(temPV.toString());

                                                                   // Cost per kg of DM divides the total amount by
                                                                   // total DM in kg.
                                                                   temPV = round(Float.valueOf(Amount / FeedTotal.get(0)), 2, BigDecimal.ROUND_HALF_UP);
                                                                   tvCstRationDM.setText(temPV.toString());
                                                                   finalList.add(temPV.toString());

                                                                   beanPrintBean.setRecommendedRationFooter(finalList);


                                                                   // These views are in the activity layout, not the
                                                                   // popup.
                                                                   TextView tvHeadTDN = (TextView) findViewById(R.id.tvHeadTDN);
                                                                   TextView tvHeadCP = (TextView) findViewById(R.id.tvHeadCP);
                                                                   TextView tvHeadCalcium = (TextView) findViewById(R.id.tvHeadCalcium);
                                                                   TextView tvHeadP = (TextView) findViewById(R.id.tvHeadP);

                                                                   LinearLayout llParentDefficiency = (LinearLayout) findViewById(R.id.llParentDefficiency);

                                                                   tvHeadTDN.setVisibility(View.VISIBLE);
                                                                   tvHeadCP.setVisibility(View.VISIBLE);
                                                                   tvHeadCalcium.setVisibility(View.VISIBLE);
                                                                   tvHeadP.setVisibility(View.VISIBLE);
                                                                   llParentDefficiency.setBackgroundColor(Color.parseColor("#ffffff"));

                                                                   TextView txtTDN = (TextView) findViewById(R.id.txtTDN);
                                                                   TextView txtCP = (TextView) findViewById(R.id.txtCP);
                                                                   TextView txtCalcium = (TextView) findViewById(R.id.txtCalcium);
                                                                   TextView txtP = (TextView) findViewById(R.id.txtP);

                                                                   // FeedTotal is one position ahead of arrTotal
                                                                   // because FeedTotal index 0 is DM.
                                                                   txtTDN.setText(round(FeedTotal.get(1) - Float.parseFloat(arrTotal.get(0).getValue()), 2, BigDecimal.ROUND_HALF_UP).toString());
                                                                   txtCP.setText(round(FeedTotal.get(2) - Float.parseFloat(arrTotal.get(1).getValue()), 2, BigDecimal.ROUND_HALF_UP).toString());
                                                                   txtCalcium.setText(round(FeedTotal.get(3) - Float.parseFloat(arrTotal.get(2).getValue()), 2, BigDecimal.ROUND_HALF_UP).toString());
                                                                   txtP.setText(round(FeedTotal.get(4) - Float.parseFloat(arrTotal.get(3).getValue()), 2, BigDecimal.ROUND_HALF_UP).toString());

                                                                   String groupSpecies = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getSpecies();

                                                                   String sex = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getSex();
                                                                   boolean flag = sex.equalsIgnoreCase("Male");
                                                                   if (!flag) {
                                                                       String milkingStatus = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getMilkingStatus();
                                                                       String milkingProd = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getMilkProduction();
                                                                       if (milkingProd.equals("")) {
                                                                           milkingProd = "0";
                                                                       }
                                                                       ArrayList<String> dmcp = dbUtilObj.getDryMatterConcentratePercentage(groupSpecies, milkingStatus, milkingProd);
                                                                       if (dmcp.get(0).equals("L")) {
                                                                           String val = dmcp.get(1);
                                                                       }


                                                                       if (dmcp.get(0).equals("G")) {
                                                                           String val = dmcp.get(1);
                                                                       }

                                                                       if (dmcp.get(0).equals("E")) {

                                                                           String val = dmcp.get(1);

                                                                       }

                                                                   }
                                                               }
                                                           }
                                                       }

        );


        btnNutrientsinExsistingRation.setOnClickListener(new

                                                                 View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View v) {
                                                                         // The group is marked viewed before the checks, so a
                                                                         // press that stops at an alert still counts as
                                                                         // viewed.
                                                                         isViewed.put(AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getGroupName(), true);
                                                                         Log.d(TAG_Ex, "" + AnimalDetail.arrAssignedGroupBeanList.size());
                                                                         // Every group must hold saved feeds before any
                                                                         // group's existing ration can be shown. The first
                                                                         // group without any stops the handler.
                                                                         for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
                                                                             if (AnimalDetail.arrAssignedGroupBeanList.get(i).getArrAddFeedBean().size() <= 0) {
                                                                                 final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                                 alertDialog.setMessage(mResource.getString(R.string.FillCurrentFeedingPracticesforAllGroup));
                                                                                 alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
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

                                                                         ArrayList<ExsistingNutrientBean> tempExsistingNutrientBeansBalance = new ArrayList<ExsistingNutrientBean>();

                                                                         // The formulate handler reads
                                                                         // allNutrientsForurrentRation, which this handler
                                                                         // builds. DM must stay first: index 0 is treated as
                                                                         // DM in kg for scaling, totals, the body-weight
                                                                         // percent and the concentrate check.
                                                                         allNutrientsForurrentRation = new ArrayList<String>();
                                                                         allNutrientsForurrentRation.add("DM");
                                                                         allNutrientsForurrentRation.addAll(AllNutrientNameList);

                                                                         Float Amount = 0f;

                                                                         Float TotalQuantity = 0F;

                                                                         if (AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getArrAddFeedBean().size() > 0) {

                                                                             ArrayList<AddFeedBean> tArrAddFeedBeanBalanced = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getArrAddFeedBean();
                                                                             // Index 0 of each feed list is the header row of
                                                                             // column titles. Feed rows are therefore read at i +
                                                                             // 1, and the loop runs to size − 1.
                                                                             for (int i = 0; i < tArrAddFeedBeanBalanced.size() - 1; i++) {
                                                                                 ExsistingNutrientBean tempExsistingNutrientBeanBalanced = new ExsistingNutrientBean();
                                                                                 if (tArrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Composite")) {

                                                                                     tempExsistingNutrientBeanBalanced.setFeedName(tArrAddFeedBeanBalanced.get(i + 1).getFeedName());
                                                                                     tempExsistingNutrientBeanBalanced.setFeedSubclass(tArrAddFeedBeanBalanced.get(i + 1).getFeedSubClass());

                                                                                     tempExsistingNutrientBeanBalanced.setQuantity(tArrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                                     tempExsistingNutrientBeanBalanced.setUnit(tArrAddFeedBeanBalanced.get(i + 1).getUnit());
                                                                                     tempExsistingNutrientBeanBalanced.setRate(tArrAddFeedBeanBalanced.get(i + 1).getRatePerKg());

                                                                                     Float tempQuantity = Float.valueOf(Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getQuantity()));
                                                                                     Float tempRatePerKg = Float.valueOf(Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getRatePerKg()));

                                                                                     // A composite's amount is rate × quantity, with no
                                                                                     // gram conversion even if components are minerals.
                                                                                     Float temp = Float.valueOf(Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getRatePerKg()) * Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getQuantity()));
                                                                                     tempExsistingNutrientBeanBalanced.setAmounts(temp.toString());


                                                                                     CompositeAddFeedBean tCompositeAddFeedBean = (CompositeAddFeedBean) tArrAddFeedBeanBalanced.get(i + 1);
                                                                                     ArrayList<AddFeedBean> tarrAddFeedBeanBalanced = tCompositeAddFeedBean.getAddFeedBeanList();

                                                                                     int Listsize = tarrAddFeedBeanBalanced.size();


                                                                                     ArrayList<NutrientBean> tempArrTotal = new ArrayList<NutrientBean>();

                                                                                     for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                                         NutrientBean tempNutrientBeanBalanced = new NutrientBean();
                                                                                         tempNutrientBeanBalanced.setNutrientName(allNutrientsForurrentRation.get(j));
                                                                                         tempArrTotal.add(tempNutrientBeanBalanced);
                                                                                     }


                                                                                     // The component list also starts with a header row,
                                                                                     // so components are read at k + 1. Each nutrient
                                                                                     // accumulates value × component quantity, with
                                                                                     // mineral grams turned into kg.
                                                                                     for (int k = 0; k < Listsize - 1; k++) {

                                                                                         for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                                             String temFeedCode = "";

                                                                                             temFeedCode = dbUtilObj.getFeedCode(tarrAddFeedBeanBalanced.get(k + 1).getFeedName());

                                                                                             /*Nutrtient*/
                                                                                             ArrayList<NutrientBean> Nutrient = dbUtilObj.getNutrientForFeed(temFeedCode);

                                                                                             for (int l = 0; l < Nutrient.size(); l++) {
                                                                                                 if (Nutrient.get(l).getNutrientName().equalsIgnoreCase(allNutrientsForurrentRation.get(j))) {
                                                                                                     Float tVal;
                                                                                                     // A nutrient starts with no value and is treated as
                                                                                                     // 0 on its first add.
                                                                                                     if (tempArrTotal.get(j).getValue() != null) {
                                                                                                         tVal = Float.parseFloat(tempArrTotal.get(j).getValue());
                                                                                                     } else {
                                                                                                         tVal = 0F;
                                                                                                     }

                                                                                                     Float tempQ;

                                                                                                     if (tarrAddFeedBeanBalanced.get(k + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                                         tempQ = Float.valueOf(Float.parseFloat(tarrAddFeedBeanBalanced.get(k + 1).getQuantity()));
                                                                                                         tempQ = tempQ / 1000;
                                                                                                     } else {
                                                                                                         tempQ = Float.valueOf(Float.parseFloat(tarrAddFeedBeanBalanced.get(k + 1).getQuantity()));
                                                                                                     }


                                                                                                     Float temp1 = Float.parseFloat(Nutrient.get(l).getValue());
                                                                                                     temp1 = temp1 * tempQ;
                                                                                                     Float setVal = Float.valueOf(tVal + temp1);
                                                                                                     tempArrTotal.get(j).setValue(setVal.toString());
                                                                                                 }
                                                                                             }
                                                                                         }
                                                                                     }

                                                                                     // Convert Dry Matter back in Kgs

                                                                                     for (int p = 0; p < tempArrTotal.size(); p++) {
                                                                                         if (tempArrTotal.get(p).getNutrientName().equalsIgnoreCase("DM")) {
                                                                                             // Only the DM entry is scaled, matching the
                                                                                             // single-feed branch where DM is value × quantity ÷
                                                                                             // 1000. The break stops after that one entry.
                                                                                             Float val = Float.parseFloat(tempArrTotal.get(p).getValue()) / 1000;

                                                                                             tempArrTotal.get(p).setValue(val.toString());
                                                                                             break;
                                                                                         }
                                                                                     }

                                                                                     tempExsistingNutrientBeanBalanced.setNutrientBean(tempArrTotal);

                                                                                     tempExsistingNutrientBeansBalance.add(tempExsistingNutrientBeanBalanced);


                                                                                 } else {
                                                                                     // A single feed's nutrients come from its feed code.
                                                                                     // Quantity and rate must parse here, as this path
                                                                                     // has no blank-quantity fallback.
                                                                                     String tempCode = dbUtilObj.getFeedCode(tArrAddFeedBeanBalanced.get(i + 1).getFeedName());
                                                                                     tempExsistingNutrientBeanBalanced.setFeedCode(tempCode);
                                                                                     tempExsistingNutrientBeanBalanced.setFeedName(tArrAddFeedBeanBalanced.get(i + 1).getFeedName());
                                                                                     tempExsistingNutrientBeanBalanced.setFeedSubclass(tArrAddFeedBeanBalanced.get(i + 1).getFeedSubClass());
                                                                                     tempExsistingNutrientBeanBalanced.setQuantity(tArrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                                     tempExsistingNutrientBeanBalanced.setUnit(tArrAddFeedBeanBalanced.get(i + 1).getUnit());
                                                                                     tempExsistingNutrientBeanBalanced.setRate(tArrAddFeedBeanBalanced.get(i + 1).getRatePerKg());

                                                                                     Float temp;

                                                                                     if (tArrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                         Float tempQuantity = Float.valueOf(Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getQuantity())) / 1000;
                                                                                         temp = Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getRatePerKg()) * tempQuantity;
                                                                                     } else {
                                                                                         temp = Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getRatePerKg()) * Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                                     }
                                                                                     tempExsistingNutrientBeanBalanced.setAmounts(temp.toString());

                                                                                     ArrayList<NutrientBean> tempArrTotal = new ArrayList<NutrientBean>();

                                                                                     /*Nutrtient*/
                                                                                     ArrayList<NutrientBean> Nutrient = dbUtilObj.getNutrientForFeed(tempCode);

                                                                                     for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                                         NutrientBean tempNutrientBeanBalanced = new NutrientBean();
                                                                                         tempNutrientBeanBalanced.setNutrientName(allNutrientsForurrentRation.get(j));
                                                                                         // A nutrient the feed does not list stays at 0.0, so
                                                                                         // every bean has one entry per nutrient, in the same
                                                                                         // order.
                                                                                         tempNutrientBeanBalanced.setValue("0.0");

                                                                                         for (int k = 0; k < Nutrient.size(); k++) {
                                                                                             if (Nutrient.get(k).getNutrientName().equals(allNutrientsForurrentRation.get(j))) {
                                                                                                 tempNutrientBeanBalanced.setNutrientCode(Nutrient.get(k).getNutrientCode());
                                                                                                 tempNutrientBeanBalanced.setNutrientUnit(Nutrient.get(k).getNutrientUnit());
                                                                                                 Float tval = Float.parseFloat(Nutrient.get(k).getValue());

                                                                                                 Float val;
                                                                                                 if (tArrAddFeedBeanBalanced.get(i + 1).getFeedSubClass().equalsIgnoreCase("Minerals")) {
                                                                                                     val = Float.valueOf(Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getQuantity())) / 1000;
                                                                                                 } else {
                                                                                                     val = Float.parseFloat(tArrAddFeedBeanBalanced.get(i + 1).getQuantity());
                                                                                                 }
                                                                                                 // DM is value × quantity ÷ 1000, so 900 for 5 kg
                                                                                                 // gives 4.5; other nutrients are plain value ×
                                                                                                 // quantity.
                                                                                                 if (allNutrientsForurrentRation.get(j).equalsIgnoreCase("DM")) {
                                                                                                     tval = (tval * val) / 1000;
                                                                                                     tempNutrientBeanBalanced.setValue(tval.toString());

                                                                                                 } else {
                                                                                                     tval = tval * val;
                                                                                                     tempNutrientBeanBalanced.setValue(tval.toString());
                                                                                                 }
                                                                                             }
                                                                                         }
                                                                                         tempArrTotal.add(tempNutrientBeanBalanced);
                                                                                     }
                                                                                     tempExsistingNutrientBeanBalanced.setNutrientBean(tempArrTotal);

                                                                                     tempExsistingNutrientBeansBalance.add(tempExsistingNutrientBeanBalanced);
                                                                                 }
                                                                             }

                                                                             ArrayList<String[]> tempArr = new ArrayList<String[]>();
                                                                             // Six fixed columns come first, then one per
                                                                             // nutrient. Every row built below uses this width.
                                                                             int size = 6 + allNutrientsForurrentRation.size();
                                                                             String arrHeade[] = new String[size];
                                                                             arrHeade[0] = strFeedName;
                                                                             arrHeade[1] = FeedSubClass;
                                                                             arrHeade[2] = Quantity;
                                                                             arrHeade[3] = Unit;
                                                                             arrHeade[4] = Rate;
                                                                             arrHeade[5] = Amounts;
                                                                             int index = 6;
                                                                             for (int i = 0; i < allNutrientsForurrentRation.size(); i++) {
                                                                                 arrHeade[index] = allNutrientsForurrentRation.get(i);
                                                                                 index++;
                                                                             }

                                                                             tempArr.add(arrHeade);

                                                                             // A parse failure is logged and stops the loop. Rows
                                                                             // and totals added before it remain, so the table
                                                                             // can come out short.
                                                                             try {

                                                                                 FeedTotal.clear();
                                                                                 for (int i = 0; i < allNutrientsForurrentRation.size(); i++) {
                                                                                     FeedTotal.add(0f);
                                                                                 }
                                                                                 for (int i = 0; i < tempExsistingNutrientBeansBalance.size(); i++) {

                                                                                     String temp[] = new String[size];

                                                                                     temp[0] = tempExsistingNutrientBeansBalance.get(i).getFeedName();
                                                                                     temp[1] = tempExsistingNutrientBeansBalance.get(i).getFeedSubclass();

                                                                                     // TotalQuantity is in kg, so mineral grams are
                                                                                     // divided by 1000. The quantity column keeps each
                                                                                     // feed's own unit.
                                                                                     if (tempExsistingNutrientBeansBalance.get(i).getFeedSubclass().equalsIgnoreCase("Minerals")) {
                                                                                         Float tempF = Float.valueOf(Float.parseFloat(tempExsistingNutrientBeansBalance.get(i).getQuantity()));
                                                                                         tempF = tempF / 1000;
                                                                                         TotalQuantity = TotalQuantity + tempF;
                                                                                     } else {
                                                                                         TotalQuantity = TotalQuantity + Float.parseFloat(tempExsistingNutrientBeansBalance.get(i).getQuantity());
                                                                                     }
                                                                                     temp[2] = round(Float.valueOf(Float.parseFloat(tempExsistingNutrientBeansBalance.get(i).getQuantity())), 2, BigDecimal.ROUND_HALF_UP).toString();
                                                                                     temp[3] = tempExsistingNutrientBeansBalance.get(i).getUnit();

                                                                                     temp[4] = round(Float.valueOf(Float.parseFloat(tempExsistingNutrientBeansBalance.get(i).getRate())), 2, BigDecimal.ROUND_HALF_UP).toString();
                                                                                     temp[5] = round(Float.valueOf(Float.parseFloat(tempExsistingNutrientBeansBalance.get(i).getAmounts())), 2, BigDecimal.ROUND_HALF_UP).toString();

                                                                                     Amount = Amount + Float.parseFloat(tempExsistingNutrientBeansBalance.get(i).getAmounts());

                                                                                     ArrayList<NutrientBean> tempNutrientBeanBalanced = tempExsistingNutrientBeansBalance.get(i).getNutrientBean();
                                                                                     index = 6;
                                                                                     for (int j = 0; j < allNutrientsForurrentRation.size(); j++) {
                                                                                         // The running total is rounded to two decimals after
                                                                                         // each add, so the totals are sums of rounded steps.
                                                                                         String t1 = round(Float.valueOf(FeedTotal.get(j) + Float.parseFloat(tempNutrientBeanBalanced.get(j).getValue())), 2, BigDecimal.ROUND_HALF_UP);
                                                                                         FeedTotal.set(j, Float.parseFloat(t1));

                                                                                         temp[index] = round(Float.valueOf(Float.parseFloat(tempNutrientBeanBalanced.get(j).getValue())), 2, BigDecimal.ROUND_HALF_UP).toString();

                                                                                         index++;
                                                                                     }

                                                                                     tempArr.add(temp);
                                                                                 }

                                                                             } catch (Exception e) {
                                                                                 Log.e("Error", "Error", e);
                                                                             }


                                                                             dialog = new Dialog(mContext);
                                                                             dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                                                                             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                             dialog.setContentView(R.layout.popup_view_nutrient_exsisting_ration_herd);
                                                                             dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                                                             dialog.setCancelable(true);
                                                                             dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                                                                 @Override
                                                                                 public void onCancel(DialogInterface dialogInterface) {
                                                                                     // Cancelling clears the dialog field, so the
                                                                                     // outside-tap handler does not show this popup
                                                                                     // again.
                                                                                     dialog = null;
                                                                                 }
                                                                             });

                                                                             dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                                 @Override
                                                                                 public void onDismiss(DialogInterface dialog) {
                                                                                 }
                                                                             });

                                                                             WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams();
                                                                             lp1.copyFrom(dialog.getWindow().getAttributes());
                                                                             lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                                             lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                                             lp1.height = 500;
                                                                             dialog.getWindow().setAttributes(lp1);
                                                                             dialog.show();

                                                                             String tempValue = "";

                                                                             // Male groups have no milk yield. A blank or "0"
                                                                             // yield prints " -" as the cost per kg of milk;
                                                                             // otherwise it is amount ÷ yield, so 150 ÷ 10 gives
                                                                             // 15.0.
                                                                             if (AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getSex().equalsIgnoreCase("Male")) {
                                                                                 tempValue = "";
                                                                                 Log.v("SystemOutMessage", "BTK=" + AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getSex());
                                                                             } else {
                                                                                 tempValue = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getMilkProduction();
                                                                                 Log.v("SystemOutMessage", "BTK=" + AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getSex());
                                                                             }

                                                                             if (tempValue.equals("") || tempValue.equals("0")) {
                                                                                 beanPrintBean.setCostOfRationKgNutrient(" -");
                                                                             } else {
                                                                                 Float tempF = Float.parseFloat(tempValue);
                                                                                 Float temp = Amount / tempF;
                                                                                 beanPrintBean.setCostOfRationKgNutrient(temp.toString());
                                                                             }


                                                                             Button btnPerformRationBalancing = (Button) dialog.findViewById(R.id.btnPerformRationBalancing);
                                                                             // Perform ration balancing switches every group to a
                                                                             // balanced list and the screen to balancing mode. It
                                                                             // runs only when every group has been viewed and
                                                                             // holds existing-ration nutrients.
                                                                             btnPerformRationBalancing.setOnClickListener(new View.OnClickListener() {
                                                                                 @Override
                                                                                 public void onClick(View v) {
                                                                                     // Each isViewed entry must be true; the first false
                                                                                     // one names its group and stops the handler. Groups
                                                                                     // absent from the map are not checked.
                                                                                     for (Map.Entry<String, Boolean> pairs : isViewed.entrySet()) {
                                                                                         String key = pairs.getKey();
                                                                                         Boolean value = pairs.getValue();
                                                                                         if (!value) {
                                                                                             final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                                             alertDialog.setMessage(" group : " + key + " Remained to view");
                                                                                             alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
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


                                                                                     // Every group's print bean must hold the existing ration nutrients
                                                                                     boolean isEmpty = false;
                                                                                     // This loop does not return early, so an alert can
                                                                                     // appear for each group lacking existing-ration
                                                                                     // nutrients. isEmpty then blocks the switch.
                                                                                     for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
                                                                                         if (AnimalDetail.arrAssignedGroupBeanList.get(i).getPrintBean().getExistingRationNutrient() == null) {
                                                                                             final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                                             alertDialog.setMessage(mResource.getString(R.string.PleaseCheckoutallNutrientinExistingRationforallgroup));
                                                                                             alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                                                                 @Override
                                                                                                 public void onClick(DialogInterface dialog, int which) {
                                                                                                     alertDialog.dismiss();
                                                                                                 }
                                                                                             });
                                                                                             alertDialog.show();
                                                                                             alertDialog.setCancelable(false);
                                                                                             isEmpty = true;
                                                                                         }
                                                                                     }
                                                                                     if (!isEmpty) {
                                                                                         pressbackFirstTime = true;
                                                                                         llAddViewBg.setVisibility(View.GONE);
                                                                                         anotherLayout.setVisibility(View.VISIBLE);

                                                                                         for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
                                                                                             ArrayList<AddFeedBean> tempaddFeedBeans = new ArrayList<AddFeedBean>();

                                                                                             // Each balanced list gets a new header row that also
                                                                                             // carries the Min and Max titles.
                                                                                             AddFeedBean bean1 = new AddFeedBean();

                                                                                             bean1.setFeedSubClass(FeedSubClass);
                                                                                             bean1.setFeedName(strFeedName);
                                                                                             bean1.setQuantity(Quantity);
                                                                                             bean1.setRatePerKg(Rate);
                                                                                             bean1.setUnit(Unit);
                                                                                             bean1.setMax(Max);
                                                                                             bean1.setMin(Min);

                                                                                             tempaddFeedBeans.add(bean1);
                                                                                             tempaddFeedBeans.addAll(AnimalDetail.arrAssignedGroupBeanList.get(i).getArrAddFeedBean());

                                                                                             // Index 1 now holds the saved list's own header row,
                                                                                             // which lacks Min and Max. Removing it leaves one
                                                                                             // header, then the current feeds, then the district
                                                                                             // defaults appended below.
                                                                                             tempaddFeedBeans.remove(1);

                                                                                             ArrayList<AddFeedBean> tempFeedFrmDefault = new ArrayList<AddFeedBean>();
                                                                                             // The district defaults are appended after the
                                                                                             // group's current feeds, each feed listed once.
                                                                                             tempFeedFrmDefault.addAll(dbUtilObj.getDefaultAddFeedBean(FarmerDistrictCD));
                                                                                             for (int j = tempFeedFrmDefault.size() - 1; j >= 0; j--) {
                                                                                                 for (AddFeedBean current : tempaddFeedBeans) {
                                                                                                     if (tempFeedFrmDefault.get(j).getFeedCode().equals(current.getFeedCode())) {
                                                                                                         tempFeedFrmDefault.remove(j);
                                                                                                         break;
                                                                                                     }
                                                                                                 }
                                                                                             }

                                                                                             tempaddFeedBeans.addAll(tempFeedFrmDefault);

                                                                                             AnimalDetail.arrAssignedGroupBeanList.get(i).getArrAddFeedBeanBalanced().clear();
                                                                                             // Each group receives its own new list; the old
                                                                                             // balanced list is emptied first.
                                                                                             AnimalDetail.arrAssignedGroupBeanList.get(i).setArrAddFeedBeanBalanced(tempaddFeedBeans);

                                                                                         }

                                                                                         // From here on, group switches and the save button
                                                                                         // work on the balanced lists.
                                                                                         IsBalancedScreen = true;
                                                                                         posGroupIndex = 0;
                                                                                         beanPrintBean = AnimalDetail.arrAssignedGroupBeanList.get(0).getPrintBean();
                                                                                         DryMatterVal = AnimalDetail.arrAssignedGroupBeanList.get(0).getDryMatterVal();
                                                                                         LCFDryMatterConc = AnimalDetail.arrAssignedGroupBeanList.get(0).getLCFDryMatterConc();
                                                                                         tvGroupName.setText(AnimalDetail.arrAssignedGroupBeanList.get(0).getGroupName());
                                                                                         // The balanced screen opens on group 0's name,
                                                                                         // requirements and list.
                                                                                         initNutrientRequirementsDialog(AnimalDetail.arrAssignedGroupBeanList.get(0));
                                                                                         anotherLayout.setVisibility(View.VISIBLE);
                                                                                         lvFeedtoBalanced.setVisibility(View.VISIBLE);
                                                                                         // The list is refilled in place and then
                                                                                         // notifyDataSetChanged is called, so it stays the
                                                                                         // same object that was given to the adapter in
                                                                                         // onCreate.
                                                                                         arrAddFeedBeanBalanced.clear();
                                                                                         arrAddFeedBeanBalanced.addAll(AnimalDetail.arrAssignedGroupBeanList.get(0).getArrAddFeedBeanBalanced());
                                                                                         feedAdapterBalanced.notifyDataSetChanged();
                                                                                         dialog.dismiss();
                                                                                         dialog = null;

                                                                                         // The menu item fields must already be assigned by
                                                                                         // the options menu before this runs.
                                                                                         feedtoBalanced.setVisible(true);
                                                                                         deletefeedtoBalanced.setVisible(false);
                                                                                         Save.setVisible(isSaveRightsToUser);
                                                                                         ModifyLCFConstraints.setVisible(true);
                                                                                         RationImplementedSelection.setVisible(true);
                                                                                         action_feed_mix.setVisible(false);
                                                                                         DeleteFeed.setVisible(false);
                                                                                         addFeed.setVisible(false);
                                                                                         btnFormulateLeastCostRation.setVisibility(View.VISIBLE);
                                                                                         btnNutrientsinExsistingRation.setVisibility(View.GONE);
                                                                                     }
                                                                                 }
                                                                             });

                                                                             // Totals here are left unrounded, while the per-feed
                                                                             // cells are rounded to two decimals.
                                                                             String tempArrHeade[] = new String[size];
                                                                             tempArrHeade[0] = Total;
                                                                             tempArrHeade[1] = "--";
                                                                             tempArrHeade[2] = TotalQuantity.toString();
                                                                             tempArrHeade[3] = "--";
                                                                             tempArrHeade[4] = "--";
                                                                             tempArrHeade[5] = Amount.toString();
                                                                             index = 6;
                                                                             for (int i = 0; i < allNutrientsForurrentRation.size(); i++) {
                                                                                 tempArrHeade[index] = FeedTotal.get(i).toString();
                                                                                 index++;
                                                                             }

                                                                             tempArrHeade[0] = "Total";

                                                                             ArrayList<String[]> tempArr1 = new ArrayList<>();
                                                                             tempArr1.addAll(tempArr);
                                                                             tempArr1.add(tempArrHeade);
                                                                             tempArr.add(tempArrHeade);


                                                                             ListView lvMtReq = (ListView) dialog.findViewById(R.id.lvMtReq);


                                                                             // The print bean gets the list that includes the
                                                                             // total row. This non-null value is what the Perform
                                                                             // check looks for on every group.
                                                                             beanPrintBean.setExistingRationNutrient(tempArr1);
                                                                             int noOfColumns = tempArr.get(0).length;
                                                                             lvMtReq.setAdapter(new DynamicColumnsCustomAdapter(CurrentFeddingHerdPracticies.this, mContext, tempArr, noOfColumns));


                                                                             // Surplus / deficiency of the current ration

                                                                             TextView txtTDN = (TextView) findViewById(R.id.txtTDN);
                                                                             // The existing ration's surplus or deficiency shows
                                                                             // in the activity's own row, not in the popup.
                                                                             txtTDN.setVisibility(View.VISIBLE);
                                                                             TextView txtCP = (TextView) findViewById(R.id.txtCP);
                                                                             txtCP.setVisibility(View.VISIBLE);
                                                                             TextView txtCalcium = (TextView) findViewById(R.id.txtCalcium);
                                                                             txtCalcium.setVisibility(View.VISIBLE);
                                                                             TextView txtP = (TextView) findViewById(R.id.txtP);
                                                                             txtP.setVisibility(View.VISIBLE);


                                                                             ArrayList<String> Surplus_Defficiency = new ArrayList<String>();

                                                                             // TDN supplied minus the group's need. For example,
                                                                             // 30 − 25 = 5, and a negative value means a
                                                                             // deficiency. FeedTotal index 1 pairs with arrTotal
                                                                             // index 0 because DM leads FeedTotal.
                                                                             Float surplus = FeedTotal.get(1) - Float.parseFloat(arrTotal.get(0).getValue());

                                                                             Log.v("SystemOutMessage", "Feed Total=" + String.valueOf(FeedTotal.get(1)));
                                                                             Log.v("SystemOutMessage", "Minus Amount=" + arrTotal.get(0).getValue());
                                                                             Log.v("SystemOutMessage", " Total no of animal=" + AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup());

                                                                             String temPV = round(surplus, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtTDN.setText(temPV);
                                                                             Surplus_Defficiency.add(temPV);

                                                                             surplus = FeedTotal.get(2) - Float.parseFloat(arrTotal.get(1).getValue());
                                                                             temPV = round(surplus, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtCP.setText(temPV.toString());
                                                                             Surplus_Defficiency.add(temPV.toString());

                                                                             surplus = FeedTotal.get(3) - Float.parseFloat(arrTotal.get(2).getValue());
                                                                             temPV = round(surplus, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtCalcium.setText(temPV.toString());
                                                                             Surplus_Defficiency.add(temPV.toString());

                                                                             surplus = FeedTotal.get(4) - Float.parseFloat(arrTotal.get(3).getValue());
                                                                             temPV = round(surplus, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtP.setText(temPV.toString());
                                                                             Surplus_Defficiency.add(temPV.toString());

                                                                             // Surplus_Defficiency is in the order TDN, CP,
                                                                             // Calcium, P.
                                                                             beanPrintBean.setSurplus_Defficiency(Surplus_Defficiency);
                                                                             beanPrintBean.setNutrientListWithUnit(AllNutrientNameList);
                                                                         } else {
                                                                             final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                             alertDialog.setMessage(mResource.getString(R.string.addFeed));
                                                                             alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                                                 @Override
                                                                                 public void onClick(DialogInterface dialog, int which) {
                                                                                     alertDialog.dismiss();
                                                                                 }
                                                                             });
                                                                             alertDialog.show();
                                                                             alertDialog.setCancelable(false);
                                                                         }
                                                                     }
                                                                 }

        );


        tvGroupName.addTextChangedListener(new

                                                   TextWatcher() {
                                                       @Override
                                                       public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                       }

                                                       @Override
                                                       public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                       }

                                                       @Override
                                                       public void afterTextChanged(Editable s) {
                                                           int Size = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getArrAddFeedBean().size();
                                                       }
                                                   }

        );

        btnCurrentFeedPattern.setOnClickListener(new

                                                         View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 // A size above 1 means at least one feed besides the
                                                                 // header row.
                                                                 if (arrAddFeedBean.size() > 1) {
                                                                     // The flag is keyed by the displayed group name,
                                                                     // which the group-name click handler reads back
                                                                     // before switching.
                                                                     isCurrentFeedSaved.put(tvGroupName.getText().toString(), true);
                                                                     if (!IsBalancedScreen) {
                                                                         // A copy is stored so that clearing the working list
                                                                         // on a group switch leaves the saved list intact.
                                                                         // The feed beans themselves are shared.
                                                                         ArrayList<AddFeedBean> tmparrAddFeedBean = new ArrayList<AddFeedBean>();
                                                                         tmparrAddFeedBean.addAll(arrAddFeedBean);
                                                                         AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setArrAddFeedBean(tmparrAddFeedBean);
                                                                     } else {
                                                                         // On the balanced screen the balanced list is saved
                                                                         // instead of the current one.
                                                                         ArrayList<AddFeedBean> tmparrAddFeedBeanCurrent = new ArrayList<AddFeedBean>();
                                                                         tmparrAddFeedBeanCurrent.addAll(arrAddFeedBeanBalanced);
                                                                         AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setArrAddFeedBeanBalanced(tmparrAddFeedBeanCurrent);
                                                                     }
                                                                     final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                     alertDialog.setMessage(mResource.getString(R.string.FeedSavedforSelectedGroup));
                                                                     alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialog, int which) {
                                                                             alertDialog.dismiss();
                                                                         }
                                                                     });
                                                                     alertDialog.show();
                                                                     alertDialog.setCancelable(false);

                                                                 } else {
                                                                     final AlertDialog alertDialog = new AlertDialog(mContext);
                                                                     alertDialog.setMessage(mResource.getString(R.string.PleaseAddCurrentFeedPattern));
                                                                     alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialog, int which) {
                                                                             alertDialog.dismiss();
                                                                         }
                                                                     });
                                                                     alertDialog.show();
                                                                     alertDialog.setCancelable(false);
                                                                 }


                                                             }
                                                         }

        );

        // The screen starts on group 0, and posGroupIndex is already 0 to match.
        tvGroupName.setText(AnimalDetail.arrAssignedGroupBeanList.get(0).getGroupName());
        initNutrientRequirementsDialog(AnimalDetail.arrAssignedGroupBeanList.get(0));

        // The first element is the concentrate DM percent and the second the relation code L, G or
        // E. Both are cached on the group so a later switch back reuses them instead of querying
        // again.
        LCFDryMatterForConc = dbUtilObj.getLCFDryMatterForConc(AnimalDetail.arrAssignedGroupBeanList.get(0).getMilkProduction(), AnimalDetail.arrAssignedGroupBeanList.get(0).getSpecies());
        DryMatterVal = LCFDryMatterForConc.get(1);
        LCFDryMatterConc = LCFDryMatterForConc.get(0);
        AnimalDetail.arrAssignedGroupBeanList.get(0).setDryMatterVal(DryMatterVal);
        AnimalDetail.arrAssignedGroupBeanList.get(0).setLCFDryMatterConc(LCFDryMatterConc);

        llGroupName.setOnClickListener(new

                                               View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // The map must hold an entry for the displayed name.
                                                       // An absent key yields null, and unboxing it throws.
                                                       Boolean isCurrentFeedSavedForGroup = isCurrentFeedSaved.get(tvGroupName.getText().toString());
                                                       if (!isCurrentFeedSavedForGroup) {
                                                           final AlertDialog alertDialog = new AlertDialog(mContext);
                                                           alertDialog.setMessage("Do you want save current feed pattern");
                                                           alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog, int which) {
                                                                   // Yes saves before the menu opens; both answers then
                                                                   // open the group list.
                                                                   saveCurrentFeedPattern();
                                                                   alertDialog.dismiss();
                                                                   // Mode 1 makes a side-menu pick select a group, and
                                                                   // the shared list is pointed at the group names
                                                                   // first.
                                                                   sidemenuSwitch = 1;
                                                                   lvGroupNames.setAdapter(adapterGroupName);
                                                                   toggleMenu();
                                                               }
                                                           });

                                                           alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog, int which) {
                                                                   alertDialog.dismiss();
                                                                   sidemenuSwitch = 1;
                                                                   lvGroupNames.setAdapter(adapterGroupName);
                                                                   toggleMenu();
                                                               }
                                                           });
                                                           alertDialog.show();
                                                           alertDialog.setCancelable(false);
                                                       } else {
                                                           sidemenuSwitch = 1;
                                                           lvGroupNames.setAdapter(adapterGroupName);
                                                           toggleMenu();
                                                       }

                                                   }
                                               }

        );

        outsideView.setOnClickListener(new

                                               View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // Closing the side menu by tapping outside brings
                                                       // back any popup still held in dialog.
                                                       if (isShown()) {
                                                           toggleMenu();
                                                           if (dialog != null)
                                                               dialog.show();
                                                       }
                                                   }
                                               }

        );

        lvGroupNames.setOnItemClickListener(new

                                                    AdapterView.OnItemClickListener() {

                                                        @Override
                                                        public void onItemClick(AdapterView<?> adapterView,
                                                                                View view, int position, long l) {
                                                            String selected = adapterView.getItemAtPosition(position).toString();

                                                            // sidemenuSwitch says which field the shared side
                                                            // menu is filling. It must be set together with the
                                                            // adapter that supplies the items.
                                                            switch (sidemenuSwitch) {

                                                                case 1:
                                                                    tvGroupName.setText(selected);
                                                                    // List positions equal group indices because
                                                                    // arrGroupName was built in the group list's order.
                                                                    posGroupIndex = position;
                                                                    beanPrintBean = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getPrintBean();
                                                                    // Selecting a group stamps the current date and
                                                                    // resets ration implemented to N on its print bean.
                                                                    beanPrintBean.setTransactionDate(CurrentDate.toString());
                                                                    beanPrintBean.setReportGeneratedDate(CurrentDate.toString());
                                                                    beanPrintBean.setLastRecDate(CurrentDate.toString());
                                                                    beanPrintBean.setRationImplemented("N");
                                                                    beanPrintBean.setBeanOwnerDetailBeanForRBP(tempOwnerBean);
                                                                    // The animal details are built only once per group;
                                                                    // an existing animal bean is kept.
                                                                    if (beanPrintBean.getmAnimalBean() == null) {
                                                                        AnimalDetailBeanForRBP mBean = new AnimalDetailBeanForRBP();
                                                                        mBean.setAnimalTagId(AnimalDetail.arrAssignedGroupBeanList.get(position).getGroupName());
                                                                        mBean.setSpeciesName(AnimalDetail.arrAssignedGroupBeanList.get(position).getSpecies());
                                                                        mBean.setBreedName(AnimalDetail.arrAssignedGroupBeanList.get(position).getBreed());
                                                                        mBean.setGender(AnimalDetail.arrAssignedGroupBeanList.get(position).getSex().equalsIgnoreCase("Female") ? "F" : "M");
                                                                        mBean.setBodyWeight(AnimalDetail.arrAssignedGroupBeanList.get(position).getBodyWeight());
                                                                        String Age = AnimalDetail.arrAssignedGroupBeanList.get(position).getAge();
                                                                        // Same years.months rule as in onCreate: the dot is
                                                                        // escaped because split takes a regex.
                                                                        String split[] = Age.split("\\.");
                                                                        mBean.setAgeYears(split[0]);
                                                                        mBean.setAgeMonths(split[1]);
                                                                        mBean.setMilkStatus(AnimalDetail.arrAssignedGroupBeanList.get(position).getMilkingStatus());
                                                                        mBean.setMilkProd(AnimalDetail.arrAssignedGroupBeanList.get(position).getMilkProduction());
                                                                        mBean.setFatPercent(AnimalDetail.arrAssignedGroupBeanList.get(position).getFatInMilk());
                                                                        mBean.setmClass(AnimalDetail.arrAssignedGroupBeanList.get(position).getAnimalClass());
                                                                        mBean.setPregnancyStatus(AnimalDetail.arrAssignedGroupBeanList.get(position).getIsPragnent());
                                                                        mBean.setPregMonth(AnimalDetail.arrAssignedGroupBeanList.get(position).getPragnancyMonth());
                                                                        mBean.setMonthAfterCalv(AnimalDetail.arrAssignedGroupBeanList.get(position).getMonthAfterCalving());
                                                                        mBean.setMilkPrice(AnimalDetail.arrAssignedGroupBeanList.get(position).getMilkPrice());
                                                                        beanPrintBean.setmAnimalBean(mBean);
                                                                    }
                                                                    // Requirements for the new group are loaded before
                                                                    // its dry matter settings and feeds.
                                                                    initNutrientRequirementsDialog(AnimalDetail.arrAssignedGroupBeanList.get(position));
                                                                    beanPrintBean = AnimalDetail.arrAssignedGroupBeanList.get(position).getPrintBean();

                                                                    // A null DryMatterVal marks a group whose
                                                                    // concentrate settings were not fetched yet;
                                                                    // afterwards the cached values are reused.
                                                                    if (AnimalDetail.arrAssignedGroupBeanList.get(position).getDryMatterVal() == null) {
                                                                        LCFDryMatterForConc = dbUtilObj.getLCFDryMatterForConc(AnimalDetail.arrAssignedGroupBeanList.get(position).getMilkProduction(), AnimalDetail.arrAssignedGroupBeanList.get(position).getSpecies());
                                                                        DryMatterVal = LCFDryMatterForConc.get(1);
                                                                        LCFDryMatterConc = LCFDryMatterForConc.get(0);
                                                                        AnimalDetail.arrAssignedGroupBeanList.get(position).setDryMatterVal(DryMatterVal);
                                                                        AnimalDetail.arrAssignedGroupBeanList.get(position).setLCFDryMatterConc(LCFDryMatterConc);
                                                                    } else {
                                                                        DryMatterVal = AnimalDetail.arrAssignedGroupBeanList.get(position).getDryMatterVal();
                                                                        LCFDryMatterConc = AnimalDetail.arrAssignedGroupBeanList.get(position).getLCFDryMatterConc();
                                                                    }

                                                                    if (!IsBalancedScreen) {
                                                                        // The working list is cleared and refilled rather
                                                                        // than replaced. A group with no saved feeds starts
                                                                        // with a fresh header row only.
                                                                        arrAddFeedBean.clear();
                                                                        if (AnimalDetail.arrAssignedGroupBeanList.get(position).getArrAddFeedBean().size() > 0) {
                                                                            arrAddFeedBean.addAll(AnimalDetail.arrAssignedGroupBeanList.get(position).getArrAddFeedBean());
                                                                        } else {
                                                                            AddFeedBean bean = new AddFeedBean();
                                                                            // The column-title fields are reloaded from
                                                                            // resources, since the same fields title the tables.
                                                                            FeedSubClass = mResource.getString(R.string.feedSubClass);
                                                                            bean.setFeedSubClass(FeedSubClass);
                                                                            strFeedName = mResource.getString(R.string.feedname);
                                                                            bean.setFeedName(strFeedName);
                                                                            Quantity = mResource.getString(R.string.Quantity);
                                                                            bean.setQuantity(Quantity);
                                                                            Rate = mResource.getString(R.string.Rate_Per_Kg);
                                                                            bean.setRatePerKg(Rate);
                                                                            Unit = mResource.getString(R.string.Unit);
                                                                            bean.setUnit(Unit);

                                                                            arrAddFeedBean.add(bean);
                                                                        }
                                                                        feedAdapter.notifyDataSetChanged();
                                                                    } else {

                                                                        // The balanced list is refilled in place with the
                                                                        // selected group's balanced feeds.
                                                                        arrAddFeedBeanBalanced.clear();
                                                                        arrAddFeedBeanBalanced.addAll(AnimalDetail.arrAssignedGroupBeanList.get(position).getArrAddFeedBeanBalanced());
                                                                        feedAdapterBalanced.notifyDataSetChanged();
                                                                    }
                                                                    break;
                                                                case 2:
                                                                    tvFeedSubClass.setText(selected);
                                                                    break;
                                                                case 3:
                                                                    // Modes 3, 5 and 6 read Feeds at the picked name's
                                                                    // index in FeedName, so Feeds must be in the same
                                                                    // order as FeedName.
                                                                    FeedCode_AddFeedName = Feeds.get(FeedName.indexOf(selected)).getAnalysisCode();
                                                                    tvFeedName.setText(selected);
                                                                    break;
                                                                case 4:
                                                                    tvFeedSubClassMix.setText(selected);
                                                                    break;
                                                                case 5:
                                                                    FeedCode_CompositeFeedName = Feeds.get(FeedName.indexOf(selected)).getAnalysisCode();
                                                                    tvFeedNameMix.setText(selected);
                                                                    break;
                                                                case 6:
                                                                    FeedCode_BalancedFeedName = Feeds.get(FeedName.indexOf(selected)).getAnalysisCode();
                                                                    tvFeedNameAnotherLL.setText(selected);
                                                                    break;
                                                                case 7:
                                                                    tvFeedSubClassAnotherLL.setText(selected);
                                                                    break;
                                                                case 8:
                                                                    tvDryMatterVal.setText(selected);
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                            toggleMenu();
                                                        }
                                                    }

        );
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.current_fedding_herd_practicies, menu);
		
		// The items are kept in fields so that onBackPressed and other handlers can toggle them
		// later. Those handlers assume the menu has already been created.
		deletefeedtoBalanced = menu.findItem(R.id.deletefeedtoBalanced);
		feedtoBalanced = menu.findItem(R.id.feedtoBalanced);
		action_feed_mix = menu.findItem(R.id.action_feed_mix);
		DeleteFeed = menu.findItem(R.id.action_delet);
		addFeed = menu.findItem(R.id.action_add);
		Save = menu.findItem(R.id.Save);
		ModifyLCFConstraints = menu.findItem(R.id.ModifyLCFConstraints);
		RationImplementedSelection = menu.findItem(R.id.RationImplementedSelection);
		
		
		
		
		
		// addFeed and action_feed_mix keep the visibility set in the menu resource.
		feedtoBalanced.setVisible(false);
		deletefeedtoBalanced.setVisible(false);
		Save.setVisible(false);
		ModifyLCFConstraints.setVisible(false);
		RationImplementedSelection.setVisible(false);
		deletefeedtoBalanced.setVisible(false);
		DeleteFeed.setVisible(false);
		
		return true;
	}
	
	
	@Override
	public void onBackPressed() {
		

		final String strYes=mResource.getString(R.string.yes);
		final String strNo=mResource.getString(R.string.no);
		final  AlertDialog alertDialog= new AlertDialog(mContext);
		alertDialog.setMessage(mResource.getString(R.string.Areyousureyouwanttoexit));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, strNo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, strYes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				
				// On the first back press after balancing, Yes returns to the first assigned
				// group's feed list instead of closing the screen. This needs
				// arrAssignedGroupBeanList to hold at least one group.
				if(pressbackFirstTime){
					
					lvAddedFeed.setVisibility(View.VISIBLE);
					lvFeedtoBalanced.setVisibility(View.GONE);
					btnFormulateLeastCostRation.setVisibility(View.GONE);
					btnNutrientsinExsistingRation.setVisibility(View.VISIBLE);
					pressbackFirstTime=false;
					// IsBalancedScreen is true only while the first group's feeds are reloaded,
					// and it ends false.
					IsBalancedScreen=true;
					posGroupIndex = 0;
					beanPrintBean = AnimalDetail.arrAssignedGroupBeanList.get(0).getPrintBean();
					DryMatterVal = AnimalDetail.arrAssignedGroupBeanList.get(0).getDryMatterVal();
					LCFDryMatterConc = AnimalDetail.arrAssignedGroupBeanList.get(0).getLCFDryMatterConc();
					tvGroupName.setText(AnimalDetail.arrAssignedGroupBeanList.get(0).getGroupName());
					initNutrientRequirementsDialog(AnimalDetail.arrAssignedGroupBeanList.get(0));
					arrAddFeedBean.clear();
					arrAddFeedBean.addAll(AnimalDetail.arrAssignedGroupBeanList.get(0).getArrAddFeedBean());
					feedAdapter.notifyDataSetChanged();
					IsBalancedScreen=false;
					llAddViewBg.setVisibility(View.VISIBLE);
					anotherLayout.setVisibility(View.GONE);
					addFeed.setVisible(true);
					DeleteFeed.setVisible(false);
					action_feed_mix.setVisible(true);
					
					deletefeedtoBalanced.setVisible(false);
					feedtoBalanced.setVisible(false);
					Save.setVisible(false);
					ModifyLCFConstraints.setVisible(false);
					RationImplementedSelection.setVisible(false);
					// The dry-matter limits go back to zero so the next balancing starts without
					// old bounds.
					kgDMMin=0.0f;
					kgDMMax=0.0f;					

				}
				else
					finish();
				
			}
		});
		alertDialog.show();  
		alertDialog.setCancelable(false);
	}	

	
	public void countToatalNumOfAnimalInGroup()
	{
		for(int i=0; i<AnimalDetail.arrAssignedGroupBeanList.size() ; i++){
			// Counts are reset first so that repeated calls recount from zero instead of adding to
			// the old totals.
			AnimalDetail.arrAssignedGroupBeanList.get(i).setTotalNoOfAnimalInGroup(0);
		}
		
		
		for(int i=0; i<AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size() ;i++){
			int animalPos = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(i);
			String strGroupName =  AnimalDetail.registeredAnimalList.get(animalPos).getGroupName();
			
			// An animal adds one to every assigned group whose name matches, ignoring case. For
			// example, selected animals in groups "A", "a" and "B" give group A a count of 2 and
			// group B a count of 1.
			for(int j=0; j<AnimalDetail.arrAssignedGroupBeanList.size(); j++){
				String assignedGroupName = AnimalDetail.arrAssignedGroupBeanList.get(j).getGroupName();
				
				if(assignedGroupName.equalsIgnoreCase(strGroupName)){
					int count =  AnimalDetail.arrAssignedGroupBeanList.get(j).getTotalNoOfAnimalInGroup();
					AnimalDetail.arrAssignedGroupBeanList.get(j).setTotalNoOfAnimalInGroup(count+1);
				}
				
			}
		
			
			
		}
		
		
	}
	public ArrayList<String> IgnoreNotAssignedGroup(ArrayList<String> arrayList)
	{
		boolean check = true;
		for(int i=0; i<AnimalDetail.arrAssignedGroupBeanList.size() ; i++){
			String groupName =  AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName();
			for(int j=0; j<AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size() ;j++){
				int animalPos = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(j);
				String strGroupName =  AnimalDetail.registeredAnimalList.get(animalPos).getGroupName();
				
				if(strGroupName.equalsIgnoreCase(groupName)){
					check = true;
					break;
				}
				// A group is kept as soon as one selected animal's group name matches it, ignoring
				// case. With no selected animals the inner loop never runs, check stays true, and
				// nothing is removed.
				check = false;
			}
			
			if(check==false)
				arrayList.remove(i);

			
		}
		
		return arrayList;
		
		
	}
	

	
	
	public void initFeedtoBeBalancedDialog() {

		
		// Initializing the dialog object
		
		dialog = new Dialog(this);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_feeditems_tobalanced);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The dialog can only be closed through Cancel or a successful Add.
		dialog.setCancelable(false);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(params);
		
		
		dialog.show();
		
		
	

		
		LinearLayout llFeedSubClassAnotherLL = (LinearLayout) dialog
				.findViewById(R.id.llFeedSubClassAnotherLL);
		LinearLayout llFeedNameAnotherLL = (LinearLayout) dialog
				.findViewById(R.id.llFeedNameAnotherLL);
		 tvFeedSubClassAnotherLL = (TextView) dialog
				.findViewById(R.id.tvFeedSubClassAnotherLL);
		 tvFeedNameAnotherLL = (TextView) dialog
				.findViewById(R.id.tvFeedNameAnotherLL);
		final EditText etRatePerKgAnotherLL = (EditText) dialog
				.findViewById(R.id.etRatePerKgAnotherLL);
		// The rate, min and max fields all accept decimal numbers from a 12-key layout.
		etRatePerKgAnotherLL.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etRatePerKgAnotherLL.setRawInputType(Configuration.KEYBOARD_12KEY);		
		final TextView tvFeedUnitAnotherLL = (TextView) dialog
				.findViewById(R.id.tvFeedUnitAnotherLL);

		final EditText etMin = (EditText) dialog.findViewById(R.id.etMin);
		etMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etMin.setRawInputType(Configuration.KEYBOARD_12KEY);

		final EditText etMax = (EditText) dialog.findViewById(R.id.etMax);
		etMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etMax.setRawInputType(Configuration.KEYBOARD_12KEY);
		
		final Button btnCancel = (Button) dialog
				.findViewById(R.id.btnCancleeedAnotherLL);
		final Button btnAdd = (Button) dialog.findViewById(R.id.btnAddFeedAnotherLL);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;

			}
		});

		// Validate the inputs and add the feed to the balanced list
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each failed check shows its own message, so several alerts can appear at once.
				// The feed is added only when every check passes.
				boolean check = true;
				
				if (tvFeedSubClassAnotherLL.getText() == null
							| tvFeedSubClassAnotherLL.getText().toString().equals("")) {
					check = false;
					final AlertDialog alertDialog = new AlertDialog(
							mContext);
					alertDialog
							.setMessage(mResource.getString(R.string.SelectFeedSubclassFirst));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						
							alertDialog.show();
							
						}
					});
					
					alertDialog.show();
					alertDialog.setCancelable(false);

				}
				
				if (tvFeedNameAnotherLL.getText() == null
						| tvFeedNameAnotherLL.getText().toString().equals("")) {
					check = false;
					final AlertDialog alertDialog = new AlertDialog(
							mContext);
					alertDialog
							.setMessage(mResource.getString(R.string.SelectFeedNameFirst));
					
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						
							alertDialog.show();
							
						}
					});
					alertDialog.show();
					alertDialog.setCancelable(false);
				}
				
				
				
				
				

				if (etMax.getText() == null | etMax.getText().toString().equals("")) {
					check = false;
					etMax.setError(mResource.getString(R.string.EnterMaximumLimit));
					
				}
				if (etMin.getText() == null | etMin.getText().toString().equals("")) {
					check = false;
					etMin.setError(mResource.getString(R.string.EnterMinimumLimit));
					
				}
				
				if (etRatePerKgAnotherLL.getText() == null
						| etRatePerKgAnotherLL.getText().toString().equals("")) {
					check = false;
					etRatePerKgAnotherLL.setError(mResource.getString(R.string.EnterRate));
					
				}
				
				// Duplicates are matched by exact, case-sensitive feed name across the whole
				// static balanced list.
				for(int i=0; i<arrAddFeedBeanBalanced.size() ; i++){
					if(arrAddFeedBeanBalanced.get(i).getFeedName().equals(tvFeedNameAnotherLL.getText().toString())){
						final AlertDialog alertDialog = new AlertDialog(
								mContext);
						alertDialog
								.setMessage(mResource.getString(R.string.FeedalreadyAdded));
						
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.show();
								
							}
						});
						
						alertDialog.show();
						alertDialog.setCancelable(false);
						check = false;
					}
						
				}
				
				
				
				if (check) {
				
					AddFeedBean bean =new AddFeedBean();
					bean.setFeedName(tvFeedNameAnotherLL.getText().toString());
					bean.setFeedSubClass(tvFeedSubClassAnotherLL.getText().toString());
					// Min, max and rate are stored as the raw entered text. Only the decimal input
					// type constrains them.
					bean.setMax(etMax.getText().toString());
					bean.setMin(etMin.getText().toString());
					bean.setRatePerKg(etRatePerKgAnotherLL.getText().toString());
					bean.setUnit(tvFeedUnitAnotherLL.getText().toString());
					bean.setFeedCode(FeedCode_BalancedFeedName);
					
					arrAddFeedBeanBalanced.add(bean);
					feedAdapterBalanced.notifyDataSetChanged();
					
					
					// Dismiss the dialog
					dialog.dismiss();
					// The field is cleared after a successful add, so the next use must build the
					// dialog again.
					dialog = null;
					
				}
				
			}
			});
		
		
		tvFeedSubClassAnotherLL.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				etRatePerKgAnotherLL.setText("");
				tvFeedUnitAnotherLL.setText("");
				// Clearing the name here fires the feed-name watcher with an empty string, which
				// skips the lookup, so the rate and unit stay blank until a new feed is picked.
				tvFeedNameAnotherLL.setText("");
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
	
			}
		});
		
		
		tvFeedNameAnotherLL.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				  if (s != null)
				  if (!s.toString().equals("")){
					  // The first element of the feed details fills the rate field.
					  ArrayList<String> list = dbUtilObj.getFeedDetails(s.toString());
					  	etRatePerKgAnotherLL.setText(list.get(0));
					  	// Feeds in the "Minerals" subclass are measured in grams. Every other
					  	// subclass uses kilograms.
					  	if (tvFeedSubClassAnotherLL.getText().toString().equalsIgnoreCase("Minerals"))
					  	{ tvFeedUnitAnotherLL.setText("g"); }
					  	else
					  	{tvFeedUnitAnotherLL.setText("Kg");}
				  }
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		llFeedSubClassAnotherLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The value 7 marks the side menu as choosing a feed subclass, and 6 marks it as
				// choosing a feed name.
				sidemenuSwitch = 7;
				adapterSubclass = new ArrayAdapter<String>(
						CurrentFeddingHerdPracticies.this,
						R.layout.component_sidemenu, FeedSubclassName);
				lvGroupNames.setAdapter(adapterSubclass);
				etSideMenuSearch.setVisibility(View.VISIBLE);
				etSideMenuSearch.setText("");
				
				
				// The dialog is hidden rather than dismissed, so it can be shown again with the
				// value picked from the side menu.
				dialog.hide();
				toggleMenu();
				
				// A new watcher is attached on every click. Filtering runs in afterTextChanged
				// against this click's adapter.
				etSideMenuSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

						adapterSubclass.getFilter().filter(s);
					}
				});

			}
			});
			
			
		
		llFeedNameAnotherLL.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {
				sidemenuSwitch = 6;
				// A feed name can only be chosen after a subclass. The subclass text is turned
				// into its code before the feed names are looked up.
				if (tvFeedSubClassAnotherLL.getText() == null
						| tvFeedSubClassAnotherLL.getText().toString().equals("")) {
					
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage( mResource.getString(R.string.SelectFeedSubclassFirst));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Unlike the Add validation alerts, this alert closes when OK is
							// pressed.
							alertDialog.dismiss();
							
						}
					});
					
					alertDialog.show();					

				} else {
					
					String strSubClassCode = dbUtilObj.getSubclassCode(tvFeedSubClassAnotherLL.getText().toString());
					
					// Load the feed names of the selected subclass
					Feeds = dbUtilObj.getFeedNameList(strSubClassCode, "");
					// FeedName is cleared first so that names from an earlier subclass do not
					// remain in the list.
					FeedName.clear();
					for (int i = 0; i < Feeds.size(); i++) {
						FeedName.add(Feeds.get(i).getAnalysisName());
					}
					final ArrayAdapter adapter = new ArrayAdapter<String>(
							CurrentFeddingHerdPracticies.this,
							R.layout.component_sidemenu, FeedName);
					lvGroupNames.setAdapter(adapter);
					etSideMenuSearch.setVisibility(View.VISIBLE);
					etSideMenuSearch.setText("");
					dialog.hide();
					toggleMenu();
				
					etSideMenuSearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

							adapter.getFilter().filter(s);
						}
					});
									
				}
			}
		});
		
		
		
		

	

	}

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
                    // The kg limit is a percentage of body weight for the whole group, as the
                    // requirements are, e.g. weight 400, 2.5 and 2 animals give 400 * 0.025 * 2 = 20.0 kg.
                    kgDMMintemp =  intWeight *(MinDryMattertemp/100) * AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();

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
                    kgDMMaxtemp =  intWeight * (MaxDryMattertemp/100) * AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();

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
        PrintRBPTransaction print = new PrintRBPTransaction();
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

	/**
	 * Builds the nutrient requirement table and the dry matter range for one group. It needs
	 * non-empty min and max dry matter values; otherwise it only shows an alert. Non-numeric
	 * inputs make the parse calls throw.
	 */
	public void initNutrientRequirementsDialog(GroupBean beanGroup) {

		ArrayList<NutrientBean> tmpList = new ArrayList<NutrientBean>();

		ArrayList<MaintananceNutrientBean> listMaintainedReq;

		String speciesName = beanGroup.getSpecies();
		String age = beanGroup.getAge();
		String sex = "";
		String isPragnent = "";
		String pragnancyMonth = "";
		String milkingStatus = "";
		String milkProduction = "";
		String clas;
		String fatlac = "";
		String bodyWeight = beanGroup.getBodyWeight();
		// Males get fixed values. milkingStatus "Y" has no effect for them because milk rows are
		// fetched only when sex is "F", so the milk loop runs over an empty list and
		// milkProduction "" is never parsed.
		if (beanGroup.getSex().equalsIgnoreCase("male")) {
			sex = beanGroup.getSex();
			isPragnent = "N";
			pragnancyMonth = "";
			fatlac = "0";
			milkingStatus = "Y";
			milkProduction = "";
		} else {
			sex = beanGroup.getSex();
			isPragnent = beanGroup.getIsPragnent();
			pragnancyMonth = beanGroup.getPragnancyMonth();
			fatlac = beanGroup.getFatInMilk();
			milkingStatus = beanGroup.getMilkingStatus();
			milkProduction = beanGroup.getMilkProduction();
			beanGroup.getMonthAfterCalving();
		}

		if (isPragnent.equalsIgnoreCase("Y")) {
			// pregnancy counts only beyond 6 months for cattle and beyond 7 months for other species
			int pragnancyMonthValue = Integer.parseInt(pragnancyMonth);
			if (beanGroup.getSpecies().equalsIgnoreCase("Cattle") ? pragnancyMonthValue > 6 : pragnancyMonthValue > 7) {
				isPragnent = "Y";
			} else {
				isPragnent = "N";
			}
		}

		if (beanGroup.getAnimalClass().equalsIgnoreCase("Adult")) {
			clas = "Y";
		} else {
			clas = "N";
		}

		sex = beanGroup.getSex();
		// Any value other than "Female" is treated as "M" from here on.
		if (sex.equalsIgnoreCase("Female")) {
			sex = "F";
		} else {
			sex = "M";
		}
		if (clas.equalsIgnoreCase("Y") && sex.equalsIgnoreCase("F")) {
			milkingStatus = milkingStatus.equalsIgnoreCase("Y")? "Y": "N";
		}

		// Dry Mtter Details
		if (!beanGroup.getMinDryMatter().equals("") && !beanGroup.getMaxDryMatter().equals("")) {

			// ---------------------------For get a MIN and MAX dry meter----------------------------------------
			MinDryMatter = Float.parseFloat(beanGroup.getMinDryMatter());
			MaxDryMatter = Float.parseFloat(beanGroup.getMaxDryMatter());
			// The head count comes from the assigned-group list at posGroupIndex, not from
			// beanGroup.
			int animalInGroup = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();
			Integer  bodyWeightValue = Integer.parseInt(bodyWeight);
			// Body weight must be an integer string. For example, 400 kg at 2.5% is 10 kg per
			// animal, which gives 50.0 kg for 5 animals.
			kgDMMin = (bodyWeightValue * (MinDryMatter / 100)) * animalInGroup;
			kgDMMax = (bodyWeightValue * (MaxDryMatter / 100)) * animalInGroup;
			// ----------------------------------------------------------------------------------------------------------------------

			ArrayList<NutrientBean> arrListEachNutrientValueMaintenance = new ArrayList<NutrientBean>();
			ArrayList<NutrientBean> arrListEachNutrientValueFemale = new ArrayList<NutrientBean>();
			ArrayList<NutrientBean> arrListEachNutrientValueGrowth = new ArrayList<NutrientBean>();


			// ---------3) Calculate a Maintenance Details-------------------------------------------------------------------------

			// -----3.1) Get a Maintenance Table Data---------------------------------
			listMaintainedReq = dbUtilObj.getMaintananceRequirements(bodyWeight,
					isPragnent, clas, sex, speciesName);

			// ---------2) For Growth Details-------------------------------------------------------------------------------------
			ArrayList<GrowthNutrientBean> arrGrowthNutrientBeans = new ArrayList<GrowthNutrientBean>();
			// Growth rows are fetched only for the Adult class. For other classes the growth
			// values stay as copied from tmpList.
			if (clas.equalsIgnoreCase("Y")) {
				arrGrowthNutrientBeans = dbUtilObj
						.getGrowthRequirements(speciesName,sex, age);
			}

			// ---------3) Get a Milk Details-----------------------------------------------------------------------------------------
			ArrayList<MilkNutrientBean> arrMilkNutrientBeans = new ArrayList<MilkNutrientBean>();
			if (sex.equalsIgnoreCase("F") & milkingStatus.equalsIgnoreCase("Y")) {
				arrMilkNutrientBeans = dbUtilObj.getMilkRequirements(fatlac,speciesName);
			}


			//-----2) Create the new object of nutrientBean and add nutrientCode, nutrientName and nutrientUnit---------------------------------
			for (int i = 0; i < AllNutrientNameList.size(); i++) {

				// tmpList holds one bean per entry of AllNutrientNameList, in the same order.
				// Every per-nutrient list built below is index-aligned with it, and the total and
				// display loops depend on that.
				tmpList.add(dbUtilObj.getNutrientBean(AllNutrientNameList.get(i)));
			}

			// Each component gets its own copy of every bean so it can be overwritten without
			// touching the others. A nutrient with no matching requirement row keeps the value
			// copied from tmpList, and the total step parses that value, so it must be numeric.
			// The female list is filled only for "F" and is read only when sex is "F".
			for (int i = 0; i < AllNutrientNameList.size(); i++) {

				NutrientBean nutrientBeanMain = new NutrientBean();
				nutrientBeanMain.setNutrientCode(tmpList.get(i).getNutrientCode());
				nutrientBeanMain.setNutrientName(tmpList.get(i).getNutrientName());
				nutrientBeanMain.setNutrientUnit(tmpList.get(i).getNutrientUnit());
				nutrientBeanMain.setValue(tmpList.get(i).getValue());
				arrListEachNutrientValueMaintenance.add(nutrientBeanMain);

				if (sex.equalsIgnoreCase("F")) {
					NutrientBean nutrientBeanMain1 = new NutrientBean();
					nutrientBeanMain1.setNutrientCode(tmpList.get(i).getNutrientCode());
					nutrientBeanMain1.setNutrientName(tmpList.get(i).getNutrientName());
					nutrientBeanMain1.setNutrientUnit(tmpList.get(i).getNutrientUnit());
					nutrientBeanMain1.setValue(tmpList.get(i).getValue());
					arrListEachNutrientValueFemale.add(nutrientBeanMain1);
				}

				NutrientBean nutrientBeanMain2 = new NutrientBean();
				nutrientBeanMain2.setNutrientCode(tmpList.get(i).getNutrientCode());
				nutrientBeanMain2.setNutrientName(tmpList.get(i).getNutrientName());
				nutrientBeanMain2.setNutrientUnit(tmpList.get(i).getNutrientUnit());
				nutrientBeanMain2.setValue(tmpList.get(i).getValue());
				arrListEachNutrientValueGrowth.add(nutrientBeanMain2);

				NutrientBean nutrientBeanMain3 = new NutrientBean();
				nutrientBeanMain3.setNutrientCode(tmpList.get(i).getNutrientCode());
				nutrientBeanMain3.setNutrientName(tmpList.get(i).getNutrientName());
				nutrientBeanMain3.setNutrientUnit(tmpList.get(i).getNutrientUnit());
				nutrientBeanMain3.setValue(tmpList.get(i).getValue());
				arrTotal.add(nutrientBeanMain3);

			}

			//-----3) Calculate Maintenance value for each nutrient--------------------------------------------------------------------------------------------------
			for (int i = 0; i < listMaintainedReq.size(); i++) {

				// Rows are matched on nutrient name, ignoring case, even though the variable is
				// called nutrientCode.
				String nutrientCode = listMaintainedReq.get(i).getNutrientName();

				// equal value of nutrientCode in two array list then get a value and multiply it with the number of animals in the group.
				for(int j=0; j<arrListEachNutrientValueMaintenance.size(); j++){
					if(arrListEachNutrientValueMaintenance.get(j).getNutrientName().equalsIgnoreCase(nutrientCode)){

						// Per-animal requirement times the head count, rounded half-up to 2
						// places. For example, 3.456 * 3 = 10.368 becomes 10.37.
						Float val = (Float.parseFloat(listMaintainedReq.get(i).getNutrientRequirement()))*animalInGroup;
						arrListEachNutrientValueMaintenance.get(j).setValue(round(val, 2, BigDecimal.ROUND_HALF_UP).toString());
					}

				}

			}
			//-----4) Calculate Milk value for each nutrient--------------------------------------------------------------------------------------------------------
			if(milkingStatus.equalsIgnoreCase("Y")){
				for (int i = 0; i < arrMilkNutrientBeans.size(); i++) {

					String nutrientCode = arrMilkNutrientBeans.get(i).getNutrientName();

					// equal value of nutrientCode in two array list then get a value and multiply it with the milk production and the number of animals in the group.
					for(int j=0; j<arrListEachNutrientValueFemale.size(); j++){
						if(arrListEachNutrientValueFemale.get(j).getNutrientName().equalsIgnoreCase(nutrientCode)){

							// Requirement per unit of milk times milkProduction times head count.
							// For example, 0.05 * 10 * 4 = 2.0. milkProduction must parse as a
							// float here.
							Float val = ((Float.parseFloat(arrMilkNutrientBeans.get(i).getNutrientRequirement()))*Float.parseFloat(milkProduction))*animalInGroup;
							arrListEachNutrientValueFemale.get(j).setValue(round(val, 2, BigDecimal.ROUND_HALF_UP).toString());
						}

					}

				}

			}
			//-----5) Calculate Growth value for each nutrient--------------------------------------------------------------------------------------------------------
			if(clas.equalsIgnoreCase("Y")){

				// newList holds the same bean objects as the maintenance list, so growth is
				// derived from maintenance values that already include animalInGroup. With
				// maintenance 20 and percentage "10": 20 * 0.1 = 2.0.
				ArrayList<NutrientBean> newList = new ArrayList<NutrientBean>();	
				newList.addAll(arrListEachNutrientValueMaintenance);

				Float growthPercentage = 0.0f;
				// Only the first growth row's percentage is used. With no row the percentage stays
				// 0, so every growth value becomes 0.
				if(arrGrowthNutrientBeans.size()>0){

					growthPercentage = Float.parseFloat(arrGrowthNutrientBeans.get(0).getPercentage())/100;
				}

				for (int i = 0; i < arrListEachNutrientValueGrowth.size(); i++) {

					Float val = Float.parseFloat(newList.get(i).getValue()) * growthPercentage;

					arrListEachNutrientValueGrowth.get(i).setValue(round(val, 2, BigDecimal.ROUND_HALF_UP).toString());
				}

			}

			//-----6) Calculate Total value for each nutrient--------------------------------------------------------------------------------------------------------
			
			for(int i=0; i< tmpList.size();i++){
				
				// Female totals include the milk column and are rounded. Other totals are the
				// plain float sum.
				if(sex.equalsIgnoreCase("F")){
					
					Float sum = Float.parseFloat(arrListEachNutrientValueMaintenance.get(i).getValue())+Float.parseFloat(arrListEachNutrientValueGrowth.get(i).getValue())+Float.parseFloat(arrListEachNutrientValueFemale.get(i).getValue());
					arrTotal.get(i).setValue(round(sum, 2, BigDecimal.ROUND_HALF_UP));
						
				}
				else{
					Float sum = Float.parseFloat(arrListEachNutrientValueMaintenance.get(i).getValue())+Float.parseFloat(arrListEachNutrientValueGrowth.get(i).getValue());
					arrTotal.get(i).setValue(sum.toString());
				}
			}

			//------------ Set Data In Tablerow -----------------------------------------------------

			String MaintenanceText = mResource.getString(R.string.Maintenance);;
			String MilkProductionText = mResource.getString(R.string.MilkProduction2);
			String growth = mResource.getString(R.string.Growth);
			
			// ------------------ Use Custom Adapter Instead Of Default ---------------------------
			mListView1 = (ListView) findViewById(R.id.lvMtReq);

			ArrayList<String[]> arrParentList = new ArrayList<String[]>();
			String[] arrInnerRowName = new String[tmpList.size()];
			String[] arrInnerRowMaintenance = new String[tmpList.size()];
			String[] arrInnerRowfemale = new String[tmpList.size()];
			String[] arrInnerRowgrowth = new String[tmpList.size()];
			String[] arrInnerRowtotal = new String[tmpList.size()];


			// Females get five columns (name, maintenance, milk, growth, total) and four headings.
			// Others get four columns and three headings, and txtHeading41 is left unchanged.
			if (sex.equalsIgnoreCase("F")) {
				
				txtHeading11.setText(MaintenanceText);
				txtHeading21.setText(MilkProductionText);
				txtHeading31.setText(growth);
				txtHeading41.setText(Total);

				txtHeading11.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading21.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading31.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading41.setBackgroundColor(Color.parseColor("#2780DF"));

				// The branch order fixes the column order, which must match the headings set
				// above.
				for (int i = 0; i < 5; i++) {

					if (i == 0) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowName[j] = tmpList.get(j).getNutrientName()+"("+tmpList.get(j).getNutrientUnit()+")";
						}

						arrParentList.add(arrInnerRowName);
					} else if (i == 1) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowMaintenance[j] = arrListEachNutrientValueMaintenance.get(j).getValue();
						}

						arrParentList.add(arrInnerRowMaintenance);
					}

					else if (i == 2) {
						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowfemale[j] = arrListEachNutrientValueFemale.get(j).getValue();
						}

						arrParentList.add(arrInnerRowfemale);

					}

					else if (i == 3) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowgrowth[j] = arrListEachNutrientValueGrowth.get(j).getValue();
						}

						arrParentList.add(arrInnerRowgrowth);
					}

					else if (i == 4) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowtotal[j] = arrTotal.get(j).getValue();
						}

						arrParentList.add(arrInnerRowtotal);
					}


				}
			}

			else {
				
				txtHeading11.setText(MaintenanceText);
				txtHeading21.setText(growth);
				txtHeading31.setText(Total);

				txtHeading11.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading21.setBackgroundColor(Color.parseColor("#2780DF"));
				txtHeading31.setBackgroundColor(Color.parseColor("#2780DF"));

				for (int i = 0; i < 4; i++) {

					if (i == 0) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowName[j] = tmpList.get(j).getNutrientName()+"("+tmpList.get(j).getNutrientUnit()+")";
						}

						arrParentList.add(arrInnerRowName);
					} else if (i == 1) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowMaintenance[j] = arrListEachNutrientValueMaintenance.get(j).getValue();
						}

						arrParentList.add(arrInnerRowMaintenance);
					} else if (i == 2) {
						for (int j = 0; j < arrListEachNutrientValueGrowth.size(); j++) {
							arrInnerRowgrowth[j] = arrListEachNutrientValueGrowth.get(j).getValue();
						}

						arrParentList.add(arrInnerRowgrowth);
					}

					else if (i == 3) {

						for (int j = 0; j < tmpList.size(); j++) {
							arrInnerRowtotal[j] = arrTotal.get(j).getValue();
						}

						arrParentList.add(arrInnerRowtotal);
					}

				}
			}

			// This is the length of the name array, so it equals the number of nutrients, not the
			// number of columns.
			int columnCount = arrParentList.get(0).length;
			
			/*******Set Value to Print Bean************/
			beanPrintBean.setNutrientRequirement(arrParentList);
			/******************************************/

			DynamicColumnsCustomAdapter customAdapter = new DynamicColumnsCustomAdapter(CurrentFeddingHerdPracticies.this, mContext,
					arrParentList, columnCount);
			mListView1.setAdapter(customAdapter);

			// Float.toString output is used directly. For example: "50.0 Kg to 60.0Kg ( 2.5% to
			// 3.0% of Body Weight )".
			String strDryMatter = kgDMMin + " Kg" + " to " + kgDMMax + "Kg ( " + MinDryMatter + "% to " + MaxDryMatter + "% of Body Weight )";
			tvDMRequirement1.setText(strDryMatter);
			
			
			
		} else {
			// The dialog cannot be cancelled. Only OK closes it, and that also finishes the
			// activity.
			AlertDialog alertDialog = new AlertDialog(mContext);
			alertDialog.setMessage(mResource.getString(R.string.DryMatterDetailsCannotbeFetched));
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					finish();
				}
			});
			alertDialog.show();
			alertDialog.setCancelable(false);
		}


		// This runs in both branches, so the font is applied even when the alert is shown.
		CommonUIUtility.setFont(this, (ViewGroup) vw_NutritientRequirement);

	}
		public boolean isShown() {
			return sideNavigationMenu.isShown();
		}

		/**
		 * View.isShown is true only when the menu and all its ancestors are visible.
		 */
		public void toggleMenu() {
			if (isShown()) {
				hideMenu();
			} else {
				showMenu();
			}
		}

		public void hideMenu() {
			outsideView.setVisibility(View.GONE);
			outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
			sideNavigationMenu.setVisibility(View.GONE);
			sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
			// Closing the menu brings back the dialog, if one exists.
			if (dialog != null) {
				dialog.show();
			}
		}

		public void showMenu() {
			outsideView.setVisibility(View.VISIBLE);
			outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
			sideNavigationMenu.setVisibility(View.VISIBLE);
			sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));

		}

    /**
     * Builds and shows a new add-feed dialog on each call and wires its pickers, unit lookup and
     * buttons. Errors during setup are logged and not rethrown.
     */
    private void initAddDialog()
    {
        Button btnCancleeed;
        try
        {
            dialog = new Dialog(CurrentFeddingHerdPracticies.this);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_activity_fill_current_feeding_parctice);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Back and outside touches do not close it; only Cancel or a successful Add dismisses
            // it.
            dialog.setCancelable(false);
            android.view.WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the window's current attributes so only width and height change; the
            // dialog spans the screen width.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            dialog.show();
            tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);

            tvFeedSubClass = (TextView) dialog.findViewById(R.id.tvFeedSubClass);

            tvFeedName = (TextView) dialog.findViewById(R.id.tvFeedName);

            final LinearLayout llFeedSubClass = (LinearLayout) dialog.findViewById(R.id.llFeedSubClass);
            final LinearLayout llFeedName = (LinearLayout) dialog.findViewById(R.id.llFeedName);
            LinearLayout llUnit = (LinearLayout) dialog.findViewById(R.id.llUnit);
            final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
            etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // setRawInputType keeps the decimal-number key listener set on the line above but
            // shows the phone keypad, so only digits and a decimal point are accepted.
            etRatePerKg.setRawInputType(InputType.TYPE_CLASS_PHONE);

            final EditText etQuantity = (EditText) dialog.findViewById(R.id.etQuantity);
            // Same pairing as the rate field: decimal-number input on a phone keypad.
            etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etQuantity.setRawInputType(InputType.TYPE_CLASS_PHONE);

            btnCancleeed = (Button) dialog.findViewById(R.id.btnCancleeed);

            llFeedSubClass.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Records which list the shared side menu is showing: 2 for feed subclasses, 3
                    // for feed names.
                    sidemenuSwitch = 2;
                    adapterSubclass = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedSubclassName);
                    lvGroupNames.setAdapter(adapterSubclass);
                    etSideMenuSearch.setVisibility(View.VISIBLE);
                    // Cleared before this click's watcher is attached, so clearing does not run
                    // this adapter's filter.
                    etSideMenuSearch.setText("");
                    // hide rather than dismiss keeps the dialog and the values typed into it while
                    // the side menu is open.
                    dialog.hide();
                    toggleMenu();
                    etSideMenuSearch.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after)
                        {
                        }

                        @Override
                        public void afterTextChanged(Editable s)
                        {
                            adapterSubclass.getFilter().filter(s);
                        }
                    });
                }
            });

            llFeedName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sidemenuSwitch = 3;

                    // Feed names can only be listed once a subclass is chosen; otherwise an alert
                    // asks for the subclass first.
                    if (!(tvFeedSubClass.getText() == null | tvFeedSubClass.getText().toString().equals("")))
                    {
                        String subClassCode = dbUtilObj.getSubclassCode(tvFeedSubClass.getText().toString());
                        Feeds = dbUtilObj.getFeedNameList(subClassCode, "");
                        // FeedName is rebuilt in the same order as Feeds, so position i in the
                        // side menu matches Feeds.get(i).
                        FeedName.clear();
                        for (int i = 0; i < Feeds.size(); i++)
                        {
                            FeedName.add(Feeds.get(i).getAnalysisName());
                        }
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedName);
                        lvGroupNames.setAdapter(adapter);
                        etSideMenuSearch.setVisibility(View.VISIBLE);
                        etSideMenuSearch.setText("");
                        dialog.hide();
                        toggleMenu();
                        etSideMenuSearch.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {
                            }

                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                adapter.getFilter().filter(s);
                            }
                        });
                    }
                    else
                    {
                        final AlertDialog alertDialog = new AlertDialog(CurrentFeddingHerdPracticies.this.mContext);

                        alertDialog.setMessage(mResource.getString(R.string.SelectFeedSubclassFirst));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });

            tvFeedName.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Empty text is ignored, so clearing the name leaves the rate and unit as they
                    // were.
                    if (s != null && !(s.toString().equals("")))
                    {
                        ArrayList<String> FeedDetails = dbUtilObj.getFeedDetails(s.toString());
                        // Picking a name overwrites any rate typed earlier with the first entry of
                        // the feed details.
                        etRatePerKg.setText(FeedDetails.get(0));
                        // Minerals are measured in grams and every other subclass in kilograms.
                        // The comparison ignores case.
                        if (tvFeedSubClass.getText().toString().equalsIgnoreCase("Minerals"))
                        {
                            tvFeedUnit.setText("g");
                        }
                        else
                        {
                            tvFeedUnit.setText("Kg");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });

            btnCancleeed.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Nulling the field means the next add starts from a freshly built dialog.
                    dialog.dismiss();
                    dialog = null;
                }
            });

            Button btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);
            btnAddFeed.setOnClickListener(new View.OnClickListener()
            {
                String Message;

                @Override
                public void onClick(View arg0)
                {
                    // Every check runs on each click, so all missing fields get their error or
                    // alert together. A bean is added only when all five flags stay true.
                    boolean isRateValid = true;
                    boolean isQuantityValid = true;
                    boolean isSubClassValid = true;
                    boolean isFeedNameValid = true;
                    boolean isValidFeed = true;

                    if (etRatePerKg.getText().toString().equals("") | etRatePerKg.getText() == null) {
                        isRateValid = false;
                        // Focus ends on the last empty field checked: with both rate and quantity
                        // empty, it lands on quantity.
                        etRatePerKg.requestFocus();
                        Message = mResource
                                .getString(R.string.EnterRate);
                        etRatePerKg.setError(Message);
                    }
                    if (etQuantity.getText().toString().equals("") | etQuantity.getText() == null) {
                        isQuantityValid = false;
                        etQuantity.requestFocus();
                        Message = mResource
                                .getString(R.string.EnterQuantity);
                        etQuantity.setError(Message);
                    }

                    if (tvFeedSubClass.getText().toString().equals("") | tvFeedSubClass.getText() == null) {
                        isSubClassValid = false;
                        final AlertDialog alertDialog = new AlertDialog(
                                CurrentFeddingHerdPracticies.this.mContext);

                        alertDialog.setMessage(Message = mResource
                                .getString(R.string.SelectFeedSubclassFirst));
                        alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        alertDialog.show();
                                    }
                                });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                    }

                    if (tvFeedName.getText().toString().equals("") | tvFeedName.getText() == null) {
                        isFeedNameValid = false;
                        final AlertDialog alertDialog = new AlertDialog(
                                CurrentFeddingHerdPracticies.this.mContext);

                        alertDialog.setMessage(Message = mResource
                                .getString(R.string.SelectFeedNameFirst));
                        alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        alertDialog.show();
                                    }
                                });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                    }

                    // Duplicates are found by exact, case-sensitive feed name against the already
                    // added feeds. One alert is shown per matching entry.
                    for (int i = 0; i < arrAddFeedBean.size(); i++)
                        if (arrAddFeedBean.get(i).getFeedName().equals(tvFeedName.getText().toString()))
                        {
                            isValidFeed = false;
                            final AlertDialog alertDialog = new AlertDialog(
                                    CurrentFeddingHerdPracticies.this.mContext);

                            alertDialog.setMessage(Message = mResource
                                    .getString(R.string.FeedalreadyAdded));
                            alertDialog.setButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    "OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            alertDialog.show();
                                        }
                                    });
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                        }

                    if (isRateValid & isQuantityValid
                            & isSubClassValid & isFeedNameValid & isValidFeed) {
                        feedSubClass = tvFeedSubClass.getText().toString();
                        feedName = tvFeedName.getText().toString();
                        ratePerKg = etRatePerKg.getText().toString();
                        double ratePerKgValue = Double.parseDouble(ratePerKg);
                        // Rate and quantity are stored as the strings returned by round with two
                        // places and half-up rounding, not as typed.
                        String valueRatePerKg = CurrentFeddingHerdPracticies.round(ratePerKgValue,
                                2, BigDecimal.ROUND_HALF_UP);

                        quantity = etQuantity.getText().toString();
                        double quantityValue = Double.parseDouble(quantity);
                        String valueQuantity = CurrentFeddingHerdPracticies.round(quantityValue,
                                2, BigDecimal.ROUND_HALF_UP);
                        unit = tvFeedUnit.getText().toString();
                        AddFeedBean bean = new AddFeedBean();
                        bean.setFeedName(feedName);
                        bean.setFeedSubClass(feedSubClass);
                        bean.setRatePerKg(valueRatePerKg);
                        bean.setQuantity(valueQuantity);
                        bean.setUnit(unit);
                        // The feed code comes from the field as it stands, not from feedName, so
                        // it must belong to the name last picked.
                        bean.setFeedCode(FeedCode_AddFeedName);

                        arrAddFeedBean.add(bean);

                        feedAdapter.notifyDataSetChanged();
                        // Marks the feeds of the group named in tvGroupName as unsaved, keyed by
                        // the group name text.
                        isCurrentFeedSaved.put(tvGroupName.getText().toString(), false);
                        dialog.dismiss();
                        dialog = null;
                        // The placeholder is hidden and the list and pattern button are shown once
                        // at least one feed exists.
                        tvAddFeedGray.setVisibility(View.GONE);
                        lvAddedFeed.setVisibility(View.VISIBLE);
                        btnCurrentFeedPattern .setVisibility( View.VISIBLE);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Log.e("Error", "Error", e);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        String deleteFeed = mResource.getString(R.string.Delete);
        String editFeed = mResource.getString(R.string.edit);
        String addFeed = mResource.getString(R.string.addFeed);
        // Item ids are 2 for delete, 3 for edit and 4 for add feed; onContextItemSelected matches
        // on title, not id.
        menu.add(0, 2, 0, deleteFeed);
        menu.add(0, 3, 0, editFeed);
        // LONG_PRESS_FROM picks which list selectedItomPos indexes: LONG_PRESS_FROM_FEED for
        // arrAddFeedBean, LONG_PRESS_FROM_FEED_BALANCED for arrAddFeedBeanBalanced. The position
        // must be in range for that list, and AdptName must be non-null.
        switch (LONG_PRESS_FROM)
        {
            case LONG_PRESS_FROM_FEED:

                // Add Feed is offered only for a Composite subclass and never while the balanced
                // adapter is the source.
                if (arrAddFeedBean.get(selectedItomPos).getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
                    menu.add(0, 4, 0, addFeed);

                break;
            case LONG_PRESS_FROM_FEED_BALANCED:
                if (arrAddFeedBeanBalanced.get(selectedItomPos).getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
                    menu.add(0, 4, 0, addFeed);
                break;

        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Items are matched by their shown title, so these literals must equal the texts of
        // R.string.Delete, R.string.edit and R.string.addFeed; any other title returns false and
        // is left to the default handling.
        if (item.getTitle().equals("Delete"))
        {
            if (AdptName.equals("FeedAdapterBalanced"))
                   feedAdapterBalanced.longPressDelete();
            else
                feedAdapter.longPressDelete();
        }
        else if (item.getTitle().equals("Modify"))
        {
            if (AdptName.equals("FeedAdapterBalanced"))
                   feedAdapterBalanced.initDialog();
            else
                feedAdapter.initDialog(item.getTitle().toString());
        }
        else if (item.getTitle().equals("Add Feed"))
        {
            if (AdptName.equals("FeedAdapterBalanced"))
                feedAdapterBalanced.initDialog();
            else
                feedAdapter.initDialog(item.getTitle().toString());
        }
        else
            {
            return false;
        }
        return true;
    }

	/**
	 * Opens the mix dialog for the feed currently in FeedSubClass, strFeedName, Quantity, Rate and
	 * Unit. That feed is kept at index 0 of the mix list and is never deleted or counted in the
	 * totals.
	 */
	public void initMixFeedDialog() {

		// Outer selections are set aside so the dialog's delete button only sees positions in the
		// mix list; both Cancel and Make Composite put them back.
		ArrayList<Integer> temp = new ArrayList<Integer>();
		temp.addAll(selectedFeedBeans);
		selectedFeedBeans.clear();

		dialog = null;
		dialog = new Dialog(CurrentFeddingHerdPracticies.this);

		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_activity_fill_current_feding_practice_mix_feed);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(false);
		ArrayList<AddFeedBean> arrCompositeAddFeedBean = new ArrayList<AddFeedBean>();
		// Width and height are set after setContentView and before show so the dialog spans the
		// screen width.
		WindowManager.LayoutParams mDialogWindowAttributes = new WindowManager.LayoutParams();
		mDialogWindowAttributes.copyFrom(dialog.getWindow().getAttributes());
		mDialogWindowAttributes.width = WindowManager.LayoutParams.FILL_PARENT;
		mDialogWindowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(mDialogWindowAttributes);
		dialog.show();

		final ListView lvCompositeFedd = (ListView) dialog
				.findViewById(R.id.lvCompostieFeed);
		final FeedAdapter feedAdapter1 = new FeedAdapter(
				CurrentFeddingHerdPracticies.this, arrCompositeAddFeedBean, 3);

		final Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
		final Button btnMakeComposite = (Button) dialog
				.findViewById(R.id.btnMakeComposite);
		final Button btnDeleteFeed = (Button) dialog
				.findViewById(R.id.btnDeleteFeed);

		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.llFeedName);

		llFeedSubClass = (LinearLayout) dialog
				.findViewById(R.id.llFeedSubClass);

		tvFeedSubClassMix = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
		tvFeedNameMix = (TextView) dialog.findViewById(R.id.tvFeedName);
		final TextView tvFeedUnitMix = (TextView) dialog
				.findViewById(R.id.tvFeedUnit);

		final EditText etRatePerKg = (EditText) dialog
				.findViewById(R.id.etRatePerKg);
		// Numeric and decimal input with the 12-key keyboard, so quantity and rate can later be
		// read with Float.parseFloat.
		etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);
		final EditText etQuantity = (EditText) dialog
				.findViewById(R.id.etQuantity);
		etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);

		// Picking a subclass hides the dialog and opens the side menu with the subclass list; hide
		// keeps the dialog and its entered values for when it is shown again.
		llFeedSubClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Side menu mode 4 is set before the subclass list is shown.
				sidemenuSwitch = 4;
				adapterSubclass = new ArrayAdapter<String>(
						CurrentFeddingHerdPracticies.this,
						R.layout.component_sidemenu, FeedSubclassName);
				lvGroupNames.setAdapter(adapterSubclass);
				etSideMenuSearch.setVisibility(View.VISIBLE);
				etSideMenuSearch.setText("");
				dialog.hide();
				toggleMenu();

				etSideMenuSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

						adapterSubclass.getFilter().filter(s);

					}
				});

			}
		});

		// Feed names are listed only for the chosen subclass, so a subclass must be picked first.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Side menu mode 5 is set before the feed name list is shown.
				sidemenuSwitch = 5;

				if (tvFeedSubClassMix.getText() == null
						| tvFeedSubClassMix.getText().toString().equals("")) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);

					alertDialog.setMessage("Select Feed Subclass First");
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.dismiss();

								}
							});
					alertDialog.show();

				} else {

					String selectedCatName = tvFeedSubClassMix.getText()
							.toString();
					
					String subclass_code = dbUtilObj
							.getSubclassCode(selectedCatName);

					// The name list is rebuilt from the database on every open, so it always
					// matches the current subclass.
					Feeds = dbUtilObj.getFeedNameList(subclass_code, "");

					FeedName.clear();
					for (int counter = 0; counter < Feeds.size(); counter++) {

						FeedName.add(Feeds.get(counter).getAnalysisName());

					}

					final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							CurrentFeddingHerdPracticies.this,
							R.layout.component_sidemenu, FeedName);
					lvGroupNames.setAdapter(adapter);
					etSideMenuSearch.setVisibility(View.VISIBLE);
					etSideMenuSearch.setText("");
					dialog.hide();
					toggleMenu();

					etSideMenuSearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

							adapter.getFilter().filter(s);

						}
					});

				}
			}
		});

		// A new subclass makes the chosen name, unit, rate and quantity invalid, so they are
		// cleared.
		tvFeedSubClassMix.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				tvFeedNameMix.setText("");
				tvFeedUnitMix.setText("");
				etRatePerKg.setText("");
				etQuantity.setText("");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Choosing a name fills the rate from the first entry of the feed details and sets the
		// unit. Minerals are entered in grams and all other feeds in kilograms.
		tvFeedNameMix.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s != null & !s.toString().equals("")) {
					ArrayList<String> feedDetails = dbUtilObj
							.getFeedDetails(s.toString());

					etRatePerKg.setText(feedDetails.get(0));

					if (tvFeedSubClassMix.getText().toString()
							.equalsIgnoreCase("Minerals")) {
						tvFeedUnitMix.setText("g");
					} else {
						tvFeedUnitMix.setText("Kg");
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Seeds index 0 with the feed from the outer form before the adapter is attached.
		AddFeedBean obj = new AddFeedBean();

		obj.setFeedSubClass(FeedSubClass);
		obj.setFeedName(strFeedName);
		obj.setQuantity(Quantity);
		obj.setRatePerKg(Rate);
		obj.setUnit(Unit);
		arrCompositeAddFeedBean.add(obj);

		lvCompositeFedd.setAdapter(feedAdapter1);

		Button btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);
		btnAddFeed.setOnClickListener(new View.OnClickListener() {

			String Meaagae;

			@Override
			public void onClick(View v) {

				// Every check runs even after one fails, so the user sees all errors at once; any
				// failure blocks the add.
				boolean isfolfit = true;

				if (etQuantity.getText().toString().equals("")
						| etQuantity.getText() == null) {

					etQuantity.requestFocus();
					Meaagae = mResource.getString(R.string.EnterQuantity);

					etQuantity.setError(Meaagae);
					isfolfit = false;
				}

				if (etRatePerKg.getText().toString().equals("")
						| etRatePerKg.getText() == null) {

					etRatePerKg.requestFocus();
					Meaagae = mResource
							.getString(R.string.EnterRate);
					etRatePerKg.setError(Meaagae);
					isfolfit = false;

				}

				if (tvFeedNameMix.getText().toString().equals("")
						| tvFeedNameMix.getText() == null) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);
					Meaagae = mResource
							.getString(R.string.SelectFeedNameFirst);

					alertDialog.setMessage(Meaagae);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.show();

								}
							});
					alertDialog.show();
					alertDialog.setCancelable(false);
					isfolfit = false;

				}

				if (tvFeedSubClassMix.getText().toString().equals("")
						| tvFeedSubClassMix.getText() == null) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);
					Meaagae = mResource
							.getString(R.string.SelectFeedSubclassFirst);

					alertDialog.setMessage(Meaagae);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.show();

								}
							});
					alertDialog.show();
					alertDialog.setCancelable(false);
					isfolfit = false;

				}

				// Duplicates are matched by feed name across the whole list, including the base
				// feed at index 0.
				for (int counter = 0; counter < arrCompositeAddFeedBean.size(); counter++) {

					if (arrCompositeAddFeedBean.get(counter).getFeedName()
							.equals(tvFeedNameMix.getText().toString())) {

						final AlertDialog alertDialog = new AlertDialog(
								CurrentFeddingHerdPracticies.this.mContext);
						Meaagae = mResource
								.getString(R.string.FeedalreadyAdded);

						alertDialog.setMessage(Meaagae);
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
								"OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										alertDialog.show();
									}
								});
						alertDialog.show();
						alertDialog.setCancelable(false);

						isfolfit = false;
					}
				}

				// Once a feed has been mixed in, its category is compared with the category of
				// FeedCode_CompositeFeedName; feeds of different categories are refused.
				if (arrCompositeAddFeedBean.size() > 1
						&& !dbUtilObj
								.getrationCatagory(
										arrCompositeAddFeedBean.get(1)
												.getFeedCode())
								.equalsIgnoreCase(
										dbUtilObj
												.getrationCatagory(FeedCode_CompositeFeedName))) {

					final AlertDialog alertDialog = new AlertDialog(
							CurrentFeddingHerdPracticies.this.mContext);
					Meaagae = mResource
							.getString(R.string.CannotMixFeedsofDifferentCategories);

					alertDialog.setMessage(Meaagae);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.show();
								}
							});
					alertDialog.show();
					alertDialog.setCancelable(false);

					isfolfit = false;
				}

				// The first added feed reveals the Cancel, Make Composite and Delete controls and
				// the list.
				if (isfolfit) {

					selectedSubcass = tvFeedSubClassMix.getText().toString();

					btnCancle.setVisibility(View.VISIBLE);
					btnMakeComposite.setVisibility(View.VISIBLE);
					btnDeleteFeed.setVisibility(View.VISIBLE);
					lvCompositeFedd.setVisibility(View.VISIBLE);

					AddFeedBean bean = null;

				
					feedSubClass = tvFeedSubClassMix.getText()
							.toString();
					feedName = tvFeedNameMix.getText().toString();
	
					ratePerKg = etRatePerKg.getText().toString();
					
				
					quantity = etQuantity.getText().toString();
					
					unit = tvFeedUnitMix.getText().toString();
				

					bean = new AddFeedBean();
					bean.setFeedName(feedName);
					bean.setFeedSubClass(feedSubClass);
					bean.setRatePerKg(ratePerKg);
					bean.setQuantity(quantity);
					bean.setUnit(unit);
					bean.setFeedCode(FeedCode_CompositeFeedName);
					arrCompositeAddFeedBean.add(bean);

					feedAdapter1.notifyDataSetChanged();

					// Clearing the subclass also clears the dependent fields through its watcher;
					// the explicit clears keep the result the same either way.
					tvFeedSubClassMix.setText("");
					tvFeedNameMix.setText("");

					etRatePerKg.setText("");
					etQuantity.setText("");
					tvFeedUnitMix.setText("");

				}

			}
		});

		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Restores the outer selection that was set aside when the dialog opened.
				selectedFeedBeans.addAll(temp);
				temp.clear();
				dialog.dismiss();
				dialog = null;

			}
		});

		btnDeleteFeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Ascending sort lets the loop below walk indexes from the highest down.
				Collections.sort(selectedFeedBeans);
				// Remove from the highest index down; index 0 holds the base feed and is kept
				for (int counter = selectedFeedBeans.size() - 1; counter >= 0; counter--) {
					int feedPosition = selectedFeedBeans.get(counter);

					if (feedPosition != 0)
						arrCompositeAddFeedBean.remove(feedPosition);

				}

				selectedFeedBeans.clear();
				feedAdapter1.notifyDataSetChanged();
				
				// When only the base feed is left, the remembered subclass is reset.
				if(arrCompositeAddFeedBean.size()<=1)
					selectedSubcass = "";

			}
		});

		btnMakeComposite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				EditText etCompositeFeedName = (EditText) dialog
						.findViewById(R.id.etCompositeFeedName);

				// Totals cover only the mixed feeds from index 1 on; with none added, totalCost /
				// totalQuantity is 0f / 0f, which gives NaN.
				Float totalCost = 0f;

				Float totalQuantity = 0f;

				String compositeFeedName = etCompositeFeedName.getText()
						.toString();

				if (etCompositeFeedName.getText() != null
						& !etCompositeFeedName.getText().toString().equals("")) {

					for (int counter = 1; counter < arrCompositeAddFeedBean
							.size(); counter++) {

						AddFeedBean obj = new AddFeedBean();

						obj = arrCompositeAddFeedBean.get(counter);

						Float actualQuantity;
						// Mineral grams are converted to kilograms so every quantity is in Kg.
						// Example: 500 g becomes 0.5.
						if (obj.getFeedSubClass().equalsIgnoreCase("Minerals")) {

						actualQuantity = (Float.parseFloat(obj
								.getQuantity()) / 1000);
						} else {
							
							actualQuantity = Float.parseFloat(obj
									.getQuantity());
						}
						Float rateKg = Float.parseFloat(obj.getRatePerKg());
						
						// The rate is a quantity-weighted average. Example: 2 kg at 10 and 500 g
						// of minerals at 40 give cost 20 + 20 = 40 and quantity 2.5, so the rate
						// is 16 before rounding.
						totalCost = totalCost + (rateKg * actualQuantity);

						totalQuantity = totalQuantity + actualQuantity;

					}

					String actualRate_kg = round(
							totalCost / totalQuantity, 2, 4).toString();

					String actualQuantity_kg = round(totalQuantity, 2, 4);

					quantity = actualQuantity_kg.toString();

					CompositeAddFeedBean bean = new CompositeAddFeedBean();

					// The composite keeps the full mix list, including the base feed at index 0.
					bean.setAddFeedBeanList(arrCompositeAddFeedBean);

					bean.setFeedName(compositeFeedName);
					bean.setFeedSubClass("Composite");
					bean.setRatePerKg(actualRate_kg);
					bean.setQuantity(quantity);
					// The unit is always Kg because mineral quantities were already converted.
					bean.setUnit("Kg");
					bean.setFeedCode(dbUtilObj.getCompostieCode());

					// Restores the outer selection, then closes the dialog before the composite is
					// added to the outer list.
					selectedFeedBeans.addAll(temp);
					temp.clear();
					dialog.dismiss();
					dialog = null;

					tvAddFeedGray.setVisibility(View.GONE);
					lvAddedFeed.setVisibility(View.VISIBLE);

					btnCurrentFeedPattern.setVisibility(View.VISIBLE);
					arrAddFeedBean.add(bean);
					feedAdapter.notifyDataSetChanged();

				} else {

					etCompositeFeedName.requestFocus();
					etCompositeFeedName.setError(mResource
							.getString(R.string.EnterCompositeName));

				}

			}
		});

	}

    /**
     * Opens the edit dialog for the composite feed stored at position in arrAddFeedBean. Entry 0
     * of its ingredient list is never deleted, is skipped in the totals and is left out of the
     * category rule; only entries from index 1 on count as mixed feeds.
     */
    public void initMixFeedDialogEdit(final CompositeAddFeedBean compositeAddFeedBean, final int position) {
        // Keeps a copy of the outer row selection and clears the shared list, so the dialog's
        // delete button acts only on rows picked inside the dialog. Cancel and Make Composite put
        // the copy back.
        final ArrayList<Integer> selectedBeansIndexes = new ArrayList<Integer>();
        selectedBeansIndexes.addAll(selectedFeedBeans);
        selectedFeedBeans.clear();
        dialog = null;
        dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        {
            dialog.setContentView(R.layout.popup_activity_fill_current_feding_practice_mix_feed);
        }
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Back and outside taps do nothing; only Cancel or Make Composite close the dialog.
        dialog.setCancelable(false);
        arrCompositeAddFeedBean = new ArrayList<AddFeedBean>();
        dialogContext = dialog.getContext();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        lvCompositeFedd = (ListView) dialog.findViewById(R.id.lvCompostieFeed);
        compositeFeedAdapter = new FeedAdapterEdit(this, arrCompositeAddFeedBean);
        Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
        final Button btnMakeComposite = (Button) dialog.findViewById(R.id.btnMakeComposite);
        Button btnDeleteFeed = (Button) dialog.findViewById(R.id.btnDeleteFeed);

        LinearLayout llFeedName = (LinearLayout) dialog.findViewById(R.id.llFeedName);
        llFeedSubClass = (LinearLayout) dialog.findViewById(R.id.llFeedSubClass);
        tvFeedSubClassMix = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
        tvFeedNameMix = (TextView) dialog.findViewById(R.id.tvFeedName);
        final TextView tvFeedUnitMix = (TextView) dialog.findViewById(R.id.tvFeedUnit);
        final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
        final EditText etCompositeFeedName = (EditText) dialog.findViewById(R.id.etCompositeFeedName);
        etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);
        final EditText etQuantity = (EditText) dialog.findViewById(R.id.etQuantity);
        etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etQuantity.setRawInputType(Configuration.KEYBOARD_12KEY);
        etCompositeFeedName.setText(compositeAddFeedBean.getFeedName());
        // The list is filled before the adapter is attached, so the first draw already shows the
        // existing ingredients.
        this.arrCompositeAddFeedBean.addAll(compositeAddFeedBean.getAddFeedBeanList());
        compositeFeedAdapter.notifyDataSetChanged();
        // 0 is View.VISIBLE.
        lvCompositeFedd.setVisibility(0);
        lvCompositeFedd.setLongClickable(true);
        btnMakeComposite.setVisibility(0);
        btnDeleteFeed.setVisibility(0);

        llFeedSubClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4 marks the side menu as listing feed subclasses; the feed name list uses 5.
                sidemenuSwitch = 4;
                adapterSubclass = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedSubclassName);
                lvGroupNames.setAdapter(adapterSubclass);
                etSideMenuSearch.setVisibility(View.VISIBLE);
                etSideMenuSearch.setText("");
                // hide() rather than dismiss() keeps this dialog and its fields, so it can be
                // shown again with its entries intact.
                dialog.hide();
                toggleMenu();
                etSideMenuSearch.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                        adapterSubclass.getFilter().filter(s);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }
                });
            }
        });
        llFeedName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidemenuSwitch = 5;

                // A feed name list exists only for a chosen subclass, so the side menu is not
                // opened until one is set.
                if (tvFeedSubClassMix.getText() == null | tvFeedSubClassMix.getText().toString().equals("")) {
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    alertDialog.setMessage("Select Feed Subclass First");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            alertDialog.dismiss();

                        }
                    });
                    alertDialog.show();
                } else {
                    String FeedSubClassCode = dbUtilObj.getSubclassCode(tvFeedSubClassMix.getText().toString());
                    Feeds = dbUtilObj.getFeedNameList(FeedSubClassCode, "");
                    // The list backing the adapter is reused, so it is cleared first to avoid
                    // adding names from a previously picked subclass.
                    FeedName.clear();
                    for (int i = 0; i < Feeds.size(); i++) {
                        FeedName.add(Feeds.get(i).getAnalysisName());
                    }
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CurrentFeddingHerdPracticies.this, R.layout.component_sidemenu, FeedName);
                    lvGroupNames.setAdapter(adapter);
                    etSideMenuSearch.setVisibility(View.VISIBLE);
                    etSideMenuSearch.setText("");

                    dialog.hide();
                    toggleMenu();
                    etSideMenuSearch.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) {
                            adapter.getFilter().filter(s);
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                        }
                    });

                }
            }
        });
        tvFeedSubClassMix.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // A new subclass invalidates the chosen feed, so name, unit, rate and quantity are
            // reset. Clearing the name fires the name watcher with empty text, which does nothing.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                tvFeedNameMix.setText("");
                tvFeedUnitMix.setText("");
                etRatePerKg.setText("");
                etQuantity.setText("");

            }
        });
        tvFeedNameMix.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text comes from the resets above and must not trigger a lookup.
                if (s != null & !s.toString().equals("")) {
                    ArrayList<String> FeedUnitRate = dbUtilObj.getFeedDetails(s.toString());
                    // The rate is prefilled from the first value of the feed details but stays
                    // editable.
                    etRatePerKg.setText(FeedUnitRate.get(0));
                    // Minerals are entered in grams and all other subclasses in kilograms. Make
                    // Composite relies on this unit when it converts quantities.
                    if (tvFeedSubClassMix.getText().toString().equalsIgnoreCase("Minerals")) {
                        tvFeedUnitMix.setText("g");
                    } else {
                        tvFeedUnitMix.setText("Kg");
                    }
                }

            }
        });
        lvCompositeFedd.setAdapter(compositeFeedAdapter);

        Button btnAddFeed;

        btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);
        btnAddFeed.setOnClickListener(new View.OnClickListener() {
            String Meaagae;

            @Override
            public void onClick(View v) {

                // Every check runs and sets its own flag, so all problems are reported in one
                // click. The row is added only when no flag is set.
                boolean isQuantity = false, isRate = false, issubclass = false, isfeedname = false, fndduplicate = false, failCompositeRule = false;
                if (etQuantity.getText().toString().equals("") | etQuantity.getText() == null) {
                    isQuantity = true;
                    etQuantity.requestFocus();
                    Meaagae = mResource.getString(R.string.EnterQuantity);
                    etQuantity.setError(Meaagae);
                }
                if (etRatePerKg.getText().toString().equals("") | etRatePerKg.getText() == null) {
                    isRate = true;
                    etRatePerKg.requestFocus();
                    Meaagae = mResource.getString(R.string.EnterRate);
                    etRatePerKg.setError(Meaagae);
                }
                // check for feed name selected or not
                if (tvFeedNameMix.getText().toString().equals("") | tvFeedNameMix.getText() == null) {
                    isfeedname = true;
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    Meaagae = mResource.getString(R.string.SelectFeedNameFirst);
                    alertDialog.setMessage(Meaagae);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            alertDialog.show();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                }
                // check for feed subclass selected or not
                if (tvFeedSubClassMix.getText().toString().equals("") | tvFeedSubClassMix.getText() == null) {
                    issubclass = true;
                    final AlertDialog alertDialog = new AlertDialog(mContext);
                    Meaagae = mResource.getString(R.string.SelectFeedSubclassFirst);
                    alertDialog.setMessage(Meaagae);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            alertDialog.show();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                }
                // Names are compared across the whole list, including entry 0, so a feed can
                // appear only once.
                for (int i1 = 0; i1 < arrCompositeAddFeedBean.size(); i1++) {
                    if (arrCompositeAddFeedBean.get(i1).getFeedName().equals(tvFeedNameMix.getText().toString())) {
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        Meaagae = mResource.getString(R.string.FeedalreadyAdded);
                        alertDialog.setMessage(Meaagae);
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.show();
                            }
                        });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        fndduplicate = true;

                    }
                }
                // check for composite rule

                if (arrCompositeAddFeedBean.size() > 1) {
                    String FeedRationCatagoryAroundAON = dbUtilObj.getrationCatagory(arrCompositeAddFeedBean.get(1).getFeedCode());
                    String FeedRationCatagory = dbUtilObj.getrationCatagory(FeedCode_CompositeFeedName);
                    if (!FeedRationCatagoryAroundAON.equalsIgnoreCase(FeedRationCatagory)) {
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        Meaagae = mResource.getString(R.string.CannotMixFeedsofDifferentCategories);
                        alertDialog.setMessage(Meaagae);
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.show();
                            }
                        });
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        failCompositeRule = true;
                    }

                }

                if (!isQuantity & !isRate & !issubclass & !isfeedname & !fndduplicate & !failCompositeRule) {
                    selectedSubcass = tvFeedSubClassMix.getText().toString();
                    btnCancle.setVisibility(View.VISIBLE);
                    btnMakeComposite.setVisibility(View.VISIBLE);
                    btnDeleteFeed.setVisibility(View.VISIBLE);
                    lvCompositeFedd.setVisibility(View.VISIBLE);
                    feedSubClass = tvFeedSubClassMix.getText().toString();
                    feedName = tvFeedNameMix.getText().toString();
                    ratePerKg = etRatePerKg.getText().toString();
                    quantity = etQuantity.getText().toString();
                    unit = tvFeedUnitMix.getText().toString();
                    AddFeedBean addFeedBean = new AddFeedBean();
                    addFeedBean.setFeedName(feedName);
                    addFeedBean.setFeedSubClass(feedSubClass);
                    addFeedBean.setRatePerKg(ratePerKg);
                    addFeedBean.setQuantity(quantity);
                    addFeedBean.setUnit(unit);
                    // Every row added here takes FeedCode_CompositeFeedName as its feed code, not
                    // a code looked up from the chosen name.
                    addFeedBean.setFeedCode(FeedCode_CompositeFeedName);
                    arrCompositeAddFeedBean.add(addFeedBean);
                    compositeFeedAdapter.notifyDataSetChanged();
                    // Clearing the subclass first fires its watcher, which also clears the other
                    // inputs.
                    tvFeedSubClassMix.setText("");
                    tvFeedNameMix.setText("");
                    etRatePerKg.setText("");
                    etQuantity.setText("");
                    tvFeedUnitMix.setText("");

                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the list as it stands and only restores the outer selection.
                selectedFeedBeans.addAll(selectedBeansIndexes);
                selectedBeansIndexes.clear();
                dialog.dismiss();
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }

            }
        });
        btnDeleteFeed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sorting and then removing from the highest index down keeps the remaining
                // indexes valid. For example, with selections [3, 1], index 3 is removed before
                // index 1. index is an int, so List.remove(int) removes by position rather than by
                // value. Index 0 is never removed.
                Collections.sort(selectedFeedBeans);
                for (int i = selectedFeedBeans.size() - 1; i >= 0; i--) {
                    int index = selectedFeedBeans.get(i);
                    if (index != 0) {
                        arrCompositeAddFeedBean.remove(index);
                    }
                }
                selectedFeedBeans.clear();
                compositeFeedAdapter.notifyDataSetChanged();
                // A size of 1 or less means only entry 0 is left, so the remembered subclass is
                // reset.
                if (arrCompositeAddFeedBean.size() <= 1) {
                    selectedSubcass = "";
                }
            }
        });
        btnMakeComposite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The composite rate is the quantity-weighted average of the ingredient rates,
                // with minerals converted from grams to kilograms. For example, 500 g of a mineral
                // at 40 per kg gives 0.5 kg costing 20, and 10 kg at 15 per kg costs 150. The
                // total is 170 over 10.5 kg, so the rate is 16.19 and the quantity is 10.50.
                Float RatePerKg0 = (float) 0, quantityKgitem = (float) 0, quantityKg = (float) 0, totalPriceforAll = (float) 0;
                String compositeFeedName = etCompositeFeedName.getText().toString();
                // A composite name is required. Without one, the error is shown on the field and
                // nothing is saved.
                if ((etCompositeFeedName.getText() != null) & !etCompositeFeedName.getText().toString().equals("")) {
                    int Size = arrCompositeAddFeedBean.size();
                    // Starts at 1 so that entry 0 adds to neither the cost nor the quantity.
                    for (int i = 1; i < Size; i++) {
                        AddFeedBean addFeedBean = new AddFeedBean();

                        addFeedBean = arrCompositeAddFeedBean.get(i);
                        if (addFeedBean.getFeedSubClass().equalsIgnoreCase("Minerals")) {
                            // Quantity and rate strings are parsed directly; the add handler only
                            // checked that they are not empty.
                            quantityKgitem = Float.parseFloat(addFeedBean.getQuantity()) / 1000;
                        } else {
                            quantityKgitem = Float.parseFloat(addFeedBean.getQuantity());
                        }
                        RatePerKg0 = Float.parseFloat(addFeedBean.getRatePerKg());
                        totalPriceforAll = totalPriceforAll + (quantityKgitem * RatePerKg0);
                        quantityKg = quantityKg + quantityKgitem;
                    }

                    if (quantityKg == 0) {
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        alertDialog.setMessage(mResource.getString(R.string.addFeed));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        return;
                    }
                    // With no entries past index 0, quantityKg is 0 and float division gives NaN
                    // instead of throwing.
                    Float averageRate = totalPriceforAll / quantityKg;
                    String rate = round(averageRate, 2, BigDecimal.ROUND_HALF_UP).toString();
                    String quntity = round(quantityKg, 2, BigDecimal.ROUND_HALF_UP);
                    quantity = quntity.toString();
                    CompositeAddFeedBean compositeAddFeedBean = new CompositeAddFeedBean();
                    compositeAddFeedBean.setAddFeedBeanList(arrCompositeAddFeedBean);
                    compositeAddFeedBean.setFeedName(compositeFeedName);
                    // The result is always stored with subclass "Composite" and unit "Kg", since
                    // the quantities were summed in kilograms.
                    compositeAddFeedBean.setFeedSubClass("Composite");
                    compositeAddFeedBean.setRatePerKg(rate);
                    compositeAddFeedBean.setQuantity(quantity);
                    compositeAddFeedBean.setUnit("Kg");
                    // A composite code is fetched from the database on each save instead of
                    // reusing the code of the composite being edited.
                    compositeAddFeedBean.setFeedCode(dbUtilObj.getCompostieCode());
                    // Restores the outer selection captured when the dialog opened.
                    selectedFeedBeans.addAll(selectedBeansIndexes);
                    selectedBeansIndexes.clear();
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }
                        tvAddFeedGray.setVisibility(View.GONE);
                        lvAddedFeed.setVisibility(View.VISIBLE);
                        btnCurrentFeedPattern.setVisibility(View.VISIBLE);
                        // The old entry is removed and the new one inserted at the same index, so
                        // the composite keeps its place in the list. Any failure here is only
                        // logged, because the dialog has already been dismissed.
                        arrAddFeedBean.remove(position);
                        arrAddFeedBean.add(position, compositeAddFeedBean);
                        feedAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("Error", "Error", e);
                    }

                } else {
                    etCompositeFeedName.requestFocus();
                    String message = mResource.getString(R.string.EnterCompositeName);
                    etCompositeFeedName.setError(message);
                }

            }
        });

    }

//=============== CONSTANTS END ===============//



	public static double[] solveForNutrients(double[] pObjectiveRequirement,ArrayList<LPSolveBean> solveData){
		int rows=0;
		// Builds and solves a linear program that minimises the objective over the variables. Each
		// LPSolveBean becomes one constraint, and every constraint must have as many coefficients
		// as pObjectiveRequirement.
		LinearObjectiveFunction f = new LinearObjectiveFunction(pObjectiveRequirement, 0);
		Collection<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
		for(int i=0; i<solveData.size(); i++)
		{
		LPSolveBean obj=solveData.get(i);
		constraints.add(
					new LinearConstraint(obj.getConstraintVariables(), obj.getmRelationShip(), obj.getConstraintContants()));
		}
			
		SimplexSolver solver = new SimplexSolver();
		// Variables are forced non-negative. The solver stops after 100 iterations, and Commons
		// Math throws if the problem is infeasible, unbounded or not solved within that limit.
		PointValuePair pointValuePair = solver.optimize(DEFAULT_MAX_ITER, f,
				new LinearConstraintSet(constraints), GoalType.MINIMIZE, new NonNegativeConstraint(true));
		// The result length comes from the first constraint, so an empty solveData throws here
		// after the solve.
		rows=solveData.get(0).getConstraintVariables().length;		
		double[] pointArray =new double[rows];
		for(int i=0;i<pointArray.length;i++){
			pointArray[i] =pointValuePair.getPoint()[i];
		}
		return pointArray;
	}
	
	public static String round(double value, int places, int round) {
	    // new BigDecimal(double) keeps the exact binary value, so 2.675 is really 2.67499… and
	    // rounds half-up to "2.67", not "2.68". toString keeps the scale, so 3 becomes "3.00".
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, round);	    
	    return bd.toString();
	}
	
	public void deleteFeed(){
		// Indices are removed from highest to lowest so that each removal does not shift the rows
		// still to be removed. Position 0 and the -1 marker are never removed, so the first row
		// always stays.
		Collections.sort(selectedFeedBeans);
		for (int i = (selectedFeedBeans.size()-1); i >= 0; i--) {
			int pos=selectedFeedBeans.get(i);
			if(pos!=-1 && pos!=0)
			{
				arrAddFeedBean.remove(pos);
			}

		}
		selectedFeedBeans.clear();
		feedAdapter.notifyDataSetChanged();
	}
	/** Method to delete the feed from the Balanced ratio List
	*/
	public void deleteFeedtoBeBalanced(){
		// Same ordering rule as deleteFeed, applied to the shared balanced list.
		Collections.sort(selectedFeedBeansBalanced);
		for (int i = (selectedFeedBeansBalanced.size()-1); i >= 0; i--) {
			int pos=selectedFeedBeansBalanced.get(i);
			if(pos!=-1 && pos!=0)
			{
				arrAddFeedBeanBalanced.remove(pos);
			}

		}
		selectedFeedBeansBalanced.clear();
		feedAdapterBalanced.notifyDataSetChanged();
	}
	
	private void getDBData() {
		String currentUserName = CommonFunctions.getSavedStringData(
				CurrentFeddingHerdPracticies.this, "currentUserName");
		if (!StringUtility.isNullString(currentUserName)) {
			Cursor cBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("UserName"));
			personnelId = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("PersonnelID"));
			cBasicDetails.close();
		} else {
			Cursor cBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("UserName"));
			personnelId = cBasicDetails.getString(cBasicDetails
					.getColumnIndex("personnelID"));
			cBasicDetails.close();
		}
		String LocationCD_R_MapIDS = dbUtilObj
				.getLocationIDOfLoggedUser(Integer.parseInt(personnelId));
		String R_Mapy_PK_IDSArray[] = new String[LocationCD_R_MapIDS.split(",").length];
		FarmerDistrictCD = dbUtilObj.getOwnerDistrictCDFromOwnerUniqueID(AnimalDetail.OwnerId);
	}
	
	public void setHashmaps()
	{
		// Every assigned group starts as not formulated and not viewed, but its current feed
		// counts as already saved. A duplicate group name overwrites the earlier entry.
		boolean groupGot=false;
		
		for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
			isFormulate.put(AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName(), groupGot);
			isViewed.put(AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName(), groupGot);
			isCurrentFeedSaved.put(AnimalDetail.arrAssignedGroupBeanList.get(i).getGroupName(), true);
		}
	}


	/** Method to save the current Feed Pattern in Herd Level and Group Level 
	*/
	public void saveCurrentFeedPattern() {
		if (!IsBalancedScreen) {
			// This copies into a new list so later edits to the working list do not change the
			// saved group. The local name hides the static field.
			ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
			arrAddFeedBeanBalanced.addAll(arrAddFeedBean);
			AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).setArrAddFeedBean(
					arrAddFeedBeanBalanced);
		} else {
			ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
			// The class name is needed to reach the static balanced list rather than the local
			// copy.
			arrAddFeedBeanBalanced.addAll(CurrentFeddingHerdPracticies.arrAddFeedBeanBalanced);
			AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex)
					.setArrAddFeedBeanBalanced(arrAddFeedBeanBalanced);
		}

		// The key is the group name shown on screen, so it must match the names used in
		// setHashmaps.
		isCurrentFeedSaved.put(tvGroupName.getText().toString(), true);
		final AlertDialog alertDialog = new AlertDialog(mContext);
		alertDialog.setMessage(mResource
				.getString(R.string.FeedSavedforSelectedGroup));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();

					}
				});
		alertDialog.show();
		alertDialog.setCancelable(false);

		
	}


	/** Get the number of Animals assigned to selected Group
	* @param GroupName - Name of the Group
	* @return Number of Animals assigned to the Group
	*/
	public int getGroupAnimalCount(String GroupName) {
		int Noofanimals = 0;
		for (int i = 0; i < AnimalDetail.arrAssignedGroupBeanList.size(); i++) {
			// The match ignores case and the first match wins. A group that is not found gives 0
			// animals.
			if (GroupName.equalsIgnoreCase(AnimalDetail.arrAssignedGroupBeanList
					.get(i).getGroupName())) {
				Noofanimals = AnimalDetail.arrAssignedGroupBeanList.get(i)
						.getTotalNoOfAnimalInGroup();
				break;
			}
		}
		return Noofanimals;
	}

	/** Get the Animal Group Name
	* @param Animal_ID - The Animal Unique ID
	* @return Name of the Group
	*/
	public String getAnimalGroupName(String Animal_ID)
	{
		String GroupName = "";
		for (int i = 0; i < AnimalDetailAdapter.animalList.size(); i++) {
			if (AnimalDetailAdapter.animalList.get(i).getTaggNum()
					.equalsIgnoreCase(Animal_ID)) {
				GroupName = AnimalDetailAdapter.animalList.get(i)
						.getGroupName();
				break;
			}

		}
		return GroupName;
	}

	/** Get the Quantity of Feed to be provided to the Animal
	* @param Animal_HouseHoldId - The Animal House Hold ID
	* @param Quantity - Total number of feed Quantity
	* @return String - The Quantity of feed to be given to the Entered Animal
	*/
	public String getFeedQuntity(String Animal_HouseHoldId, String Quantity) {
		String GroupFeedQuantity = "";

		if (Quantity != null) {
			// drop the last character of the ID to get the animal tag, then its group
			String AnimalUniqueId = Animal_HouseHoldId.substring(0,
					Animal_HouseHoldId.length() - 1);
			String GroupName = getAnimalGroupName(AnimalUniqueId);
			int NoOfAnimals = getGroupAnimalCount(GroupName);
			// Example: "10" over 3 animals gives 3.3333, then "3.33". With 0 animals the result is
			// Infinity or NaN, and BigDecimal throws NumberFormatException on it.
			float value = (Float.parseFloat(Quantity) / NoOfAnimals);
			GroupFeedQuantity = String.valueOf(round(value, 2, BigDecimal.ROUND_HALF_UP));

		} else {
			// A missing quantity is reported as "0" without looking up the group.
			GroupFeedQuantity = "0";

		}

		return GroupFeedQuantity;
	}
	
	public static ArrayList<String> getAnimalTagsUnderGroup(String GroupName) {

		ArrayList<String> arrAnimalTagsInGroup = new ArrayList<String>();
		int selectedPosition;
		// Only animals selected in the herd list are considered, and the tags come back in
		// selection order. The stored positions must be valid indexes into animalList.
		for (int i = 0; i < AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd
				.size(); i++) {
			selectedPosition = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd
					.get(i);
			if (AnimalDetailAdapter.animalList.get(selectedPosition)
					.getGroupName().equalsIgnoreCase(GroupName)) {
				arrAnimalTagsInGroup.add(AnimalDetailAdapter.animalList
						.get(selectedPosition).getTaggNum());

			}
		}

		return arrAnimalTagsInGroup;
	}


	/** method to create context Menu on long press of tabs 
	*/	
	private void openContextMenu_LongPress() {
		CommonFunctions.hideKeyboard(CurrentFeddingHerdPracticies.this);
		ArrayList<String> options = new ArrayList<String>();
		final String delete = mResource.getString(R.string.Delete);
		final String edit = mResource.getString(R.string.edit);
		final String addFeed_FeedLongHKey = mResource.getString(R.string.addFeed);
		options.add(delete);
		options.add(edit);

		// LONG_PRESS_FROM_FEED means the main feed list and LONG_PRESS_FROM_FEED_BALANCED the
		// balanced list. selectedItomPos must be a valid index in the matching list.
		if(LONG_PRESS_FROM==LONG_PRESS_FROM_FEED)
		{
			AddFeedBean objAddFeedBn=arrAddFeedBean.get(selectedItomPos);
			// The third "add feed" option appears only for composite feeds, and never from the
			// balanced adapter.
			if(objAddFeedBn.getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
				options.add(addFeed_FeedLongHKey);
		}
		else if(LONG_PRESS_FROM==LONG_PRESS_FROM_FEED_BALANCED)
		{
			AddFeedBean objAddFeedBn=arrAddFeedBeanBalanced.get(selectedItomPos);
			if(objAddFeedBn.getFeedSubClass().equalsIgnoreCase("Composite") && !AdptName.equals("FeedAdapterBalanced"))
				options.add(addFeed_FeedLongHKey);
		}

		try{
			final Dialog dialog = new Dialog(this);
			// for the slide up and down
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.language_list);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			View tvTitle = dialog.findViewById(R.id.tvTitle);
			tvTitle.setVisibility(View.GONE);
			ListView optionsActionLV = (ListView) dialog
					.findViewById(R.id.lstLanguage);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnSelect);

			optionsActionLV.setAdapter(new ArrayAdapter(mContext,
					R.layout.component_text_view, options));
			optionsActionLV
					.setOnItemClickListener(new ListView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {


							CommonFunctions.hideKeyboard(CurrentFeddingHerdPracticies.this);
							// The menu positions match the order of options: delete, edit, then
							// add feed if present.
							if (position == 0) {
								if(AdptName.equals("FeedAdapterBalanced"))
								{
									feedAdapterBalanced.longPressDelete();
								}
								else
								{
									feedAdapter.longPressDelete();
								}
								
							} else if (position == 1) {
								
								if(AdptName.equals("FeedAdapterBalanced"))
								{
									feedAdapterBalanced.initDialog();
								}
								else
								{
									// The clicked row is cast to TextView, so the root of
									// component_text_view must be a TextView. The option text
									// tells initDialog whether this is an edit or an add.
									TextView tv = (TextView) v;
									feedAdapter.initDialog(tv.getText().toString());
								}
							} else if (position == 2) {
								
								if(AdptName.equals("FeedAdapterBalanced"))
								{
									feedAdapterBalanced.initDialog();
								}
								else
								{
									TextView tv = (TextView) v;
									feedAdapter.initDialog(tv.getText().toString());
								}
								
							}

							dialog.dismiss();
						}
					});

			btnOk.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			dialog.show();

		}catch (Exception e) {
			// Any failure while building the menu is only logged, and no menu is shown.
			Log.e("Error", "Error", e);
		}
	}


	@Override
	protected void onDestroy() {
		CommonUIUtility commUtiObj = new CommonUIUtility(this);
		// Data is cleared before the base class finishes destroying the activity.
		commUtiObj.clearData(dbUtilObj);
		super.onDestroy();
	}

    /**
     * Shows the balanced feeds, with the first row styled as a header and composite feeds
     * highlighted in yellow.
     */
    public class FeedAdapterBalanced extends BaseAdapter {
        Context context;
        ArrayList<AddFeedBean> addFeedBeans;
        private LayoutInflater inflater = null;

        FeedAdapterBalanced(Context context, ArrayList<AddFeedBean> addFeedBeans) {
            this.context = context;
            this.addFeedBeans = addFeedBeans;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //Clear the selected balanced feeds
            selectedFeedBeansBalanced.clear();
        }

        public int getCount() {
            return addFeedBeans.size();
        }

        public Object getItem(int position) {
            // The position stands in for the item, so callers get an Integer, not the bean.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = null;
            // A fresh row is inflated each time and convertView is ignored, so the header colours
            // and the composite highlight, which are set but never reset, cannot carry over to a
            // recycled row.
            vi = inflater.inflate(R.layout.component_feed_balanced, null);
            TextView tvFeedSubClass = (TextView) vi.findViewById(R.id.tvFeedSubClass);
            TextView tvFeedName = (TextView) vi.findViewById(R.id.tvFeedName);
            TextView tvRate = (TextView) vi.findViewById(R.id.tvRate);
            TextView tvMin = (TextView) vi.findViewById(R.id.tvMin);
            TextView tvMax = (TextView) vi.findViewById(R.id.tvMax);
            TextView tvUnit = (TextView) vi.findViewById(R.id.tvUnit);

            final AddFeedBean addFeedBean = addFeedBeans.get(position);
            LinearLayout llParent = (LinearLayout) vi.findViewById(R.id.llParent);
            // The row position is kept in the tag so the long-press listener can read it back from
            // the view it receives.
            llParent.setTag(position);

            if (position == 0) {
                llParent.setBackgroundColor(Color.parseColor("#2780DF"));
                tvFeedSubClass.setTextColor(Color.parseColor("#ffffff"));
                tvFeedName.setTextColor(Color.parseColor("#ffffff"));
                tvRate.setTextColor(Color.parseColor("#ffffff"));
                tvMin.setTextColor(Color.parseColor("#ffffff"));
                tvMax.setTextColor(Color.parseColor("#ffffff"));
                tvUnit.setTextColor(Color.parseColor("#ffffff"));
            }
            if (addFeedBean.getFeedSubClass().equalsIgnoreCase("Composite")) {
                tvFeedSubClass.setBackgroundColor(Color.parseColor("#FFFF00"));
                tvFeedName.setBackgroundColor(Color.parseColor("#FFFF00"));
            }
            llParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int temp = Integer.parseInt(view.getTag().toString());
                    // Row 0 is drawn as the blue header row; a long press on it is consumed and
                    // opens no menu.
                    if (temp == 0) {
                        return true;
                    }
                    // The adapter name, row and source are stored before the menu opens, because
                    // the menu handlers and longPressDelete/initDialog rely on tempPosition from
                    // the most recent long press.
                    AdptName = "FeedAdapterBalanced";
                    tempPosition = temp;
                    selectedItomPos = temp;
                    LONG_PRESS_FROM = LONG_PRESS_FROM_FEED_BALANCED;
                    openContextMenu_LongPress();
                    return false;
                }
            });
            tvFeedSubClass.setText(addFeedBean.getFeedSubClass());
            tvFeedName.setText(addFeedBean.getFeedName());
            tvRate.setText(addFeedBean.getRatePerKg());
            tvMin.setText(addFeedBean.getMin());
            tvMax.setText(addFeedBean.getMax());
            tvUnit.setText(addFeedBean.getUnit());


            CommonUIUtility.setFont(context, (ViewGroup) vi);

            return vi;
        }

        int tempPosition;

        //Long Press Delete
        public void longPressDelete() {
            // The last long-pressed row is marked as selected before the delete runs.
            selectedFeedBeansBalanced.add(tempPosition);
            deleteFeedtoBeBalanced();

        }


        //Edit Balanced Feed Dialog
        public void initDialog() {
            final AddFeedBean addFeedBean = arrAddFeedBeanBalanced.get(tempPosition);
            dialog = new Dialog(mContext);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_edit_balaced_feed);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            dialog.setCancelable(true);

            WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
            // Copying the current attributes keeps the animation set earlier, and only the size is
            // then changed to full width.
            dialogParams.copyFrom(dialog.getWindow().getAttributes());
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(dialogParams);

            dialog.show();


            tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);
            final TextView tvFeedSubClass = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
            final TextView tvFeedName = (TextView) dialog.findViewById(R.id.tvFeedName);
            final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
            final EditText etMin = (EditText) dialog.findViewById(R.id.etMin);
            final EditText etMax = (EditText) dialog.findViewById(R.id.etMax);
            Button btnCancleFedd = (Button) dialog.findViewById(R.id.btnCancleeed);
            Button btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);

            // The quantity is copied unchanged onto the replacement bean.
            final String unit = addFeedBean.getQuantity();

            tvFeedName.setText(addFeedBean.getFeedName());
            tvFeedSubClass.setText(addFeedBean.getFeedSubClass());
            etRatePerKg.setText(addFeedBean.getRatePerKg());
            etMin.setText(addFeedBean.getMin());
            etMax.setText(addFeedBean.getMax());

            tvFeedUnit.setText(addFeedBean.getUnit());


            btnCancleFedd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnAddFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean error = false;
                    // Each field is checked on its own, so every empty field shows its error at
                    // once; if any is empty, nothing is saved and the dialog stays open.
                    if (etMax.getText() != null && !etMax.getText().toString().equals("")) {
                    } else {
                        error = true;
                        String maxErr = mResource.getString(R.string.EnterMinimumLimit);
                        etMax.setError(maxErr);
                    }
                    if (etMin.getText() == null || etMin.getText().toString().equals("")) {
                        error = true;
                        String minErr = mResource.getString(R.string.EnterMaximumLimit);
                        etMin.setError(minErr);
                    }
                    if (etRatePerKg.getText() != null && !etRatePerKg.getText().toString().equals("")) {
                    } else {
                        error = true;
                        String rateErr = mResource.getString(R.string.EnterRate);
                        etRatePerKg.setError(rateErr);
                    }


                    if (!error) {
                        String feedCode = addFeedBean.getFeedCode();
                        if (!feedCode.equals(dbUtilObj.getCompostieCode())) {
                            AddFeedBean newAddFeedBean = new AddFeedBean();
                            newAddFeedBean.setFeedCode(addFeedBean.getFeedCode());
                            newAddFeedBean.setFeedName(tvFeedName.getText().toString());
                            newAddFeedBean.setFeedSubClass(tvFeedSubClass.getText().toString());
                            String ratePerKg = etRatePerKg.getText().toString();
                            String minKg = etMin.getText().toString();
                            newAddFeedBean.setMax(etMax.getText().toString());
                            newAddFeedBean.setMin(minKg);
                            newAddFeedBean.setRatePerKg(ratePerKg);
                            newAddFeedBean.setUnit(tvFeedUnit.getText().toString());
                            newAddFeedBean.setQuantity(unit);
                            // The edited bean replaces the old one at the same index, so row order
                            // and the stored positions stay valid.
                            arrAddFeedBeanBalanced.remove(tempPosition);
                            arrAddFeedBeanBalanced.add(tempPosition, newAddFeedBean);
                        } else {
                            CompositeAddFeedBean newCompositeAddFeedBean = new CompositeAddFeedBean();
                            // A bean with the composite code is cast to CompositeAddFeedBean, and
                            // it keeps its ingredient list, composite id, name, sub class and
                            // unit; only rate, min and max come from the dialog.
                            newCompositeAddFeedBean.setAddFeedBeanList(((CompositeAddFeedBean) addFeedBean).getAddFeedBeanList());
                            newCompositeAddFeedBean.setFeedName((addFeedBean).getFeedName());
                            newCompositeAddFeedBean.setFeedCode((addFeedBean).getFeedCode());
                            newCompositeAddFeedBean.setFeedSubClass((addFeedBean).getFeedSubClass());
                            newCompositeAddFeedBean.setCompositeId(((CompositeAddFeedBean) addFeedBean).getCompositeId());
                            newCompositeAddFeedBean.setRatePerKg(etRatePerKg.getText().toString());
                            newCompositeAddFeedBean.setQuantity(unit);
                            String minKg = etMin.getText().toString();
                            newCompositeAddFeedBean.setMax(etMax.getText().toString());
                            newCompositeAddFeedBean.setMin(minKg);
                            newCompositeAddFeedBean.setUnit(addFeedBean.getUnit());
                            arrAddFeedBeanBalanced.remove(tempPosition);
                            arrAddFeedBeanBalanced.add(tempPosition, newCompositeAddFeedBean);
                        }
                        dialog.dismiss();
                        feedAdapterBalanced.notifyDataSetChanged();
                        // The index is looked up and removed with remove(int), because
                        // remove(tempPosition) on an int would drop whatever sits at that slot of
                        // the list rather than the matching position value.
                        if (selectedFeedBeansBalanced.contains(tempPosition)) {
                            int index = selectedFeedBeansBalanced.indexOf(tempPosition);
                            selectedFeedBeansBalanced.remove(index);
                        }
                    }
                }
            });

        }
    }

	public class FeedAdapter extends BaseAdapter {

		Context context;
		ArrayList<AddFeedBean> addFeedBeans;
		private LayoutInflater inflater = null;
		public LinearLayout llParent;
		int tempPosition;
		int adptFor;

		public FeedAdapter(Context context, ArrayList<AddFeedBean> addFeedBeans,
				int adptFor) {
			this.context = context;
			this.addFeedBeans = addFeedBeans;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Building a new adapter clears any rows already selected in the activity's shared
			// list.
			selectedFeedBeans.clear();
			this.adptFor = adptFor;
		}

		@Override
		public int getCount() {

			return addFeedBeans.size();
		}

		@Override
		public Object getItem(int arg0) {

			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi;
			// Every row is inflated fresh and convertView is ignored, so header and composite
			// colours never carry over to another row.
			vi = inflater.inflate(R.layout.component_fill_current_feeding_practices, null);
			
			TextView feedSubCat = (TextView) vi.findViewById(R.id.tvFeedSubClass);
			TextView feedName = (TextView) vi.findViewById(R.id.tvFeedName);
			TextView ratePerKg = (TextView) vi.findViewById(R.id.tvRate);
			TextView quantity = (TextView) vi.findViewById(R.id.tvQuantity);
			TextView unit = (TextView) vi.findViewById(R.id.tvUnit);
			
			AddFeedBean temp = addFeedBeans.get(position);
			llParent = (LinearLayout) vi.findViewById(R.id.llParent);
			// The click handlers read the row position back from this tag.
			llParent.setTag(position);
			// The first row is the header row
			if (position == 0) {
				llParent.setBackgroundColor(Color.parseColor("#2780DF"));
				feedSubCat.setTextColor(Color.parseColor("#ffffff"));
				feedName.setTextColor(Color.parseColor("#ffffff"));
				ratePerKg.setTextColor(Color.parseColor("#ffffff"));
				quantity.setTextColor(Color.parseColor("#ffffff"));
				unit.setTextColor(Color.parseColor("#ffffff"));
			}
			if (temp.getFeedSubClass().equalsIgnoreCase("Composite")) {
				feedSubCat.setBackgroundColor(Color.parseColor("#FFFF00"));
				feedName.setBackgroundColor(Color.parseColor("#FFFF00"));

			}

			// Mode 3 toggles selection on tap. Any other mode reacts only to a long press.
			if (adptFor == 3) {
				llParent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View vi) {
						int pos = Integer.parseInt(vi.getTag().toString());
						if (pos != 0) {
							if (selectedFeedBeans.contains(pos)) {

								vi.setBackgroundColor(Color.parseColor("#ffffff"));
								int index = selectedFeedBeans.indexOf(pos);
								// The index is looked up first because remove(pos) with an int
								// would remove by index, not by value. For a selection of [5, 2],
								// deselecting row 2 must drop index 1.
								selectedFeedBeans.remove(index);

							} else {
								vi.setBackgroundColor(Color.parseColor("#A4CB5E"));
								selectedFeedBeans.add(pos);
							}
						}

						
					}
					
				});
			} else {

				llParent.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						int position = Integer.parseInt(arg0.getTag()
								.toString());
						if (position == 0) {

							// Returning true consumes the long press on the header, so no menu
							// opens for it.
							return true;
						}
						AdptName = "FeedAdapter";
						LONG_PRESS_FROM = LONG_PRESS_FROM_FEED;
						tempPosition = position;
						selectedItomPos = position;
						openContextMenu_LongPress();

						// Returning false leaves the long click unconsumed.
						return false;

					}
				});
			}
			feedSubCat.setText(temp.getFeedSubClass());
			feedName.setText(temp.getFeedName());
			ratePerKg.setText(temp.getRatePerKg());
			quantity.setText(temp.getQuantity());
			unit.setText(temp.getUnit());
			CommonUIUtility.setFont(context,(ViewGroup) vi);
			return vi;

		}

		public void longPressDelete() {

			// The long-pressed row is added to the current selection before deleteFeed runs.
			selectedFeedBeans.add(tempPosition);
			deleteFeed();
		}

		public void initDialog(String action) {

			// tempPosition comes from the last long press. Before any long press it is 0, which is
			// the header row.
			AddFeedBean temp = arrAddFeedBean.get(tempPosition);

			dialog = new Dialog(mContext);
			dialog.getWindow().getAttributes().windowAnimations =R.style.PauseDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup_edit_feeds);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
			dialog.show();

			// Displaying Text
			tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);
			final TextView tvFeedSubClass = (TextView) dialog
					.findViewById(R.id.tvFeedSubClass);
			final TextView tvFeedName = (TextView) dialog
					.findViewById(R.id.tvFeedName);

			final EditText etRatePerKg = (EditText) dialog
					.findViewById(R.id.etRatePerKg);
			final EditText etQty = (EditText) dialog.findViewById(R.id.etMin);

			Button btCancel = (Button) dialog.findViewById(R.id.btnCancleeed);
			Button btAdd = (Button) dialog.findViewById(R.id.btnAddFeed);

			String min_cr = temp.getQuantity();

			tvFeedName.setText(temp.getFeedName());
			tvFeedSubClass.setText(temp.getFeedSubClass());
			etRatePerKg.setText(temp.getRatePerKg());
			etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);

			etQty.setText(min_cr);
			etQty.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etQty.setRawInputType(Configuration.KEYBOARD_12KEY);

			tvFeedUnit.setText(temp.getUnit());

			// Composite feeds are edited in the mix feed dialog instead
			if (temp.getFeedCode().equals(dbUtilObj.getCompostieCode())) {
				// The cast assumes any bean carrying the composite code is a CompositeAddFeedBean.
				// Otherwise it throws ClassCastException.
				CompositeAddFeedBean cmp = (CompositeAddFeedBean) temp;
				if (action.equalsIgnoreCase("Add Feed")) {
					dialog.dismiss();
					// For any other action the plain edit dialog stays open for the composite row.
					initMixFeedDialogEdit(cmp, tempPosition);
				}
			}

			btCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			btAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!temp.getFeedCode().equals(
							dbUtilObj.getCompostieCode())) {
						AddFeedBean temp1 = new AddFeedBean();
						temp1.setFeedCode(temp.getFeedCode());
						temp1.setFeedName(tvFeedName.getText().toString());
						temp1.setFeedSubClass(tvFeedSubClass.getText()
								.toString());
						String rate = etRatePerKg.getText().toString();
						String qty = etQty.getText().toString();
						temp1.setRatePerKg(rate);
						temp1.setUnit(tvFeedUnit.getText().toString());
						temp1.setQuantity(qty);
						// Removing and then inserting at the same index replaces the row in place
						// and keeps the list order.
						arrAddFeedBean.remove(tempPosition);
						arrAddFeedBean.add(tempPosition, temp1);

					} else {
						// Composite rows keep their component list and id. Only rate and quantity
						// are taken from the inputs.
						CompositeAddFeedBean temp1 = new CompositeAddFeedBean();
						temp1.setAddFeedBeanList(((CompositeAddFeedBean) temp)
								.getAddFeedBeanList());
						temp1.setFeedName(temp.getFeedName());
						temp1.setFeedCode(temp.getFeedCode());
						temp1.setFeedSubClass(temp.getFeedSubClass());
						temp1.setCompositeId(((CompositeAddFeedBean) temp)
								.getCompositeId());
						temp1.setRatePerKg(etRatePerKg.getText().toString());
						temp1.setQuantity(etQty.getText().toString());
						temp1.setUnit(temp.getUnit());
						arrAddFeedBean.remove(tempPosition);
						arrAddFeedBean.add(tempPosition, temp1);
					}
					dialog.dismiss();
					feedAdapter.notifyDataSetChanged();
					if (selectedFeedBeans.contains(tempPosition)) {

						int index = selectedFeedBeans.indexOf(tempPosition);
						// The same lookup as on deselect, so the value tempPosition is removed
						// rather than being treated as an index.
						selectedFeedBeans.remove(index);

					}

				}

			});

		}
	}

	public class RationImplementedAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		ArrayList<String> lstRecommDate;

		RationImplementedAdapter(Context context,ArrayList<String> lstRecommDate) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.lstRecommDate=lstRecommDate;
		}
		@Override
		public int getCount() {
			// The row count follows the selected animals, so lstRecommDate must have at least that
			// many entries.
			return AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int pos;
			View vi;

			vi = inflater.inflate(R.layout.component_ration_implemented_herd,
					null);

			LinearLayout craplinearbase =(LinearLayout) vi.findViewById(R.id.llParent);
			final int rowPosition = position;
			if (selectedAnimalForRationImplementation.contains(rowPosition))
				craplinearbase.setBackgroundColor(Color.parseColor("#A4CB5E"));
			craplinearbase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectedAnimalForRationImplementation.contains(rowPosition)) {
						v.setBackgroundColor(Color.parseColor("#ffffff"));
						selectedAnimalForRationImplementation.remove(Integer.valueOf(rowPosition));
					} else {
						v.setBackgroundColor(Color.parseColor("#A4CB5E"));
						selectedAnimalForRationImplementation.add(rowPosition);
					}
				}
			});
			TextView animalId = (TextView) vi
					.findViewById(R.id.txtAnimalTagId);
			TextView lstRecommDate=(TextView) vi.findViewById(R.id.txtLstRecomannedDate);



			// This maps the row to an index in registeredAnimalList. With a selection of [4, 9],
			// row 1 shows animal 9 and date lstRecommDate.get(1).
			pos=AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(position);

			animalId.setText(AnimalDetail.registeredAnimalList.get(pos).getTaggNum().toString());
			lstRecommDate.setText(this.lstRecommDate.get(position));


			CommonUIUtility.setFont(CurrentFeddingHerdPracticies.this,
					(ViewGroup) vi);

			return vi;

		}
	}

	private class SaveHerdTransaction extends AsyncTask<Void, Void, Void> {
		String TransactionDate;
		public SaveHerdTransaction(String TransactionDate) {
			this.TransactionDate=TransactionDate;
		}
		@SuppressWarnings("unused")
		@Override
		protected Void doInBackground(Void... params)
		{
			ArrayList<String> selectedAnimalForRationImplementationTagNumArrayList = new ArrayList<String>();
			ArrayList<String> selectedAnimalForRationImplementationIsTaggeddArrayList = new ArrayList<String>();

			// Iterates in selection order. The loop index i is the position within the selection,
			// not the animal's position in registeredAnimalList.
			for(int i =0; i<AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.size(); i++)
			{
				int animalPosition = AnimalDetail.animalDetailAdapter.selectedAnimalPositionHerd.get(i);
				String tagNum = AnimalDetail.registeredAnimalList.get(animalPosition).getTaggNum();
				String isTagged = AnimalDetail.registeredAnimalList.get(animalPosition).getIsTagged();
				selectedAnimalForRationImplementationTagNumArrayList.add(tagNum);
				selectedAnimalForRationImplementationIsTaggeddArrayList.add(isTagged);
				// Untagged animals ("N") are only logged. No profile, no feed rows and no message
				// are produced for them.
				if (isTagged.equalsIgnoreCase("N"))
				{
					Log.v("SystemOutMessage","Is animal Taged" + isTagged);
				}
				else
				{
					String aid = dbUtilObj.getAnimalIdFromTagId(tagNum);
					RBAnimalProfileBean rBAnimalProfileBean = dbUtilObj.getAnimalDetailForHerd(aid);
					rBAnimalProfileBean.setTransactionDate(transactionDate);
					rBAnimalProfileBean.setDate(transactionDate);
					// Membership is tested with i, the selection index, so this list must hold
					// selection positions rather than registeredAnimalList positions.
					if (selectedAnimalForRationImplementation.contains(i))
						rBAnimalProfileBean.setRationImplementationFlg("Y");
					else
						rBAnimalProfileBean.setRationImplementationFlg("N");

					BasicAnimalInfoBean basicAnimalInfoBean = AnimalDetail.registeredAnimalList.get(animalPosition);
					GroupBean group=getGroup(basicAnimalInfoBean.getGroupName());
					// The animal is of its group's class ("Adult", "Heifer" or "Young").
					basicAnimalInfoBean.setIsAdult(group.getAnimalClass());

					// Joined as "year.month", so 3 years 5 months gives "3.5" and 3 years 10
					// months gives "3.10". This is not a decimal age.
					String age = basicAnimalInfoBean.getAgeYear() + "." + basicAnimalInfoBean.getAgeMonth();
					String ISADULT = "N";
					if (basicAnimalInfoBean.getIsAdult() != null && basicAnimalInfoBean.getIsAdult().equalsIgnoreCase("adult"))
					{
						ISADULT = "Y";
					}
					String currentLactatioNo=basicAnimalInfoBean.getCurrentLactationNumber();
					if (currentLactatioNo == null)
						currentLactatioNo= "0";

					String fatPercentage,MILKPRICE,milkProduction,calvingMonths;
					// Milk price, fat, production and calving months come from the group only for
					// female milking groups. Every other group stores "0" for all four.
					if (group.getSex().equalsIgnoreCase("Female") && group.getMilkingStatus().equalsIgnoreCase("y"))
					{
						fatPercentage = group.getFatInMilk();
						MILKPRICE = group.getMilkPrice();
						milkProduction = group.getMilkProduction();
						calvingMonths = group.getMonthAfterCalving();
					}else
					{
						fatPercentage = "0";
						MILKPRICE = "0";
						milkProduction = "0";
						calvingMonths = "0";
					}

					String PragnancyMonth,ISPregnant;
					if(group.getIsPragnent().equalsIgnoreCase("y"))
					{
						ISPregnant = "Y";
						PragnancyMonth = group.getPragnancyMonth();
					}else
					{
						ISPregnant = "N";
						PragnancyMonth = "0";
					}

					rBAnimalProfileBean.setAnimalID(aid);
					rBAnimalProfileBean.setBodyWeight(group.getBodyWeight());
					rBAnimalProfileBean.setIsPregnant(ISPregnant);
					if(ISPregnant.equalsIgnoreCase("y"))
						rBAnimalProfileBean.setPregMonths(PragnancyMonth);
					else
						rBAnimalProfileBean.setPregMonths("0");

					rBAnimalProfileBean.setIsAdult(ISADULT);
					rBAnimalProfileBean.setPersonnelID(personnelId);
					rBAnimalProfileBean.setCreatedBy(personnelId);
					rBAnimalProfileBean.setAge(age);
					rBAnimalProfileBean.setMILKPRICE(MILKPRICE);
					rBAnimalProfileBean.setMilkProduction(milkProduction);
					rBAnimalProfileBean.setCalvingMonths(calvingMonths);
					rBAnimalProfileBean.setFatPercentage(fatPercentage);
					rBAnimalProfileBean.setCurrentLactationNo(currentLactatioNo);

					dbUtilObj.addToRBAnimalProfile_RationImplementation(rBAnimalProfileBean);
					// the group's dry matter figures of its printout: the animal's share of the permissible
					// and of the ration's kg, and the share of concentrates (%)
					ArrayList<String> dayMatter = group.getPrintBean().getDayMatterValues();
					String[] permissible = group.getPrintBean().getDayMatterRange().get(0).replace("Kgs", "").split(" - ");
					dbUtilObj.Insert_RBDryMatterDetails(aid, transactionDate, getFeedQuntity(aid, permissible[0].trim()),
							getFeedQuntity(aid, permissible[1].trim()), getFeedQuntity(aid, dayMatter.get(0)), dayMatter.get(3));

					GroupBean groupBean = null;
					String key = AnimalDetail.registeredAnimalList.get(animalPosition).getGroupName();

					// The loop has no break, so if several assigned groups share the name, the
					// last one wins. At least one must match, because groupBean is dereferenced
					// right after the loop.
					for (int k =0; k< AnimalDetail.arrAssignedGroupBeanList.size(); k++)
					{
						if (AnimalDetail.arrAssignedGroupBeanList.get(k).getGroupName().equals(key))
						{
							groupBean = AnimalDetail.arrAssignedGroupBeanList.get(k);
						}
					}
					arrAddFeedBean = groupBean.getArrAddFeedBean();
					// This field is static, so each animal overwrites the value shared by every
					// instance of the activity.
					arrAddFeedBeanBalanced = groupBean.getArrAddFeedBeanBalanced();
					ExsistingNutrientBeansBalance = groupBean.getExsistingNutrientBeansBalance();

						// All feed loops start at index 1, so element 0 of each list is never
						// written.
						for(int m = 1; m< arrAddFeedBean.size(); m++)
						{
							Calendar calendar = Calendar.getInstance();
							Integer calendarYear = calendar.get(calendar.YEAR);
							Integer calendarMonth = calendar.get(calendar.MONTH);
							Integer calendarCurrentDayOfMonth = calendar.get(calendar.DAY_OF_MONTH);
							Integer calendarHour = calendar.get(calendar.HOUR);
							Integer calendarMinute = calendar.get(calendar.MINUTE);
							Integer calendarSecond = calendar.get(calendar.SECOND);
							// composite id built from the personnel id and the current time
							String CompositeID = personnelId + "FA" + calendarYear.toString()+calendarMonth.toString() +calendarCurrentDayOfMonth.toString()+calendarHour.toString()+calendarMinute.toString()+calendarSecond.toString();
							boolean k=false;

							// Composite entries are recognised by their feed code alone. Any entry
							// with that code must be a CompositeAddFeedBean, or the cast below
							// throws.
							if(arrAddFeedBean.get(m).getFeedCode().equalsIgnoreCase(dbUtilObj.getCompostieCode()))
							{
								k = true;
								CompositeAddFeedBean compositeAddFeedBeans = new CompositeAddFeedBean();
								compositeAddFeedBeans =(CompositeAddFeedBean) arrAddFeedBean.get(m);
								compositeAddFeedBeans.setCompositeId(CompositeID);
								// The new composite ID is stored back into the group's list entry,
								// and the component rows below carry the same ID.
								arrAddFeedBean.set(m,compositeAddFeedBeans);
								ArrayList<AddFeedBean> CompositeaddfeedbeanList = compositeAddFeedBeans.getAddFeedBeanList();
								for(int p = 1; p < CompositeaddfeedbeanList.size(); p++)
								{

									RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
									rbFeedDetailsBean.setAnimalId(aid);
									// Feed rows take their dates from this task's TransactionDate
									// field. The profile above uses the activity's transactionDate
									// instead, and the two are assigned separately.
									rbFeedDetailsBean.setDate(TransactionDate);
									rbFeedDetailsBean.setFeedType("I");
									rbFeedDetailsBean.setFeedCode(CompositeaddfeedbeanList.get(p).getFeedCode());
									rbFeedDetailsBean.setRate(CompositeaddfeedbeanList.get(p).getRatePerKg());
									// Component rows store the raw quantity, while the parent row
									// below passes its quantity through getFeedQuntity.
									rbFeedDetailsBean.setQuantity(CompositeaddfeedbeanList.get(p).getQuantity());
									rbFeedDetailsBean.setMinValue("0");
									rbFeedDetailsBean.setMaxValue("0");
									rbFeedDetailsBean.setRBDate(TransactionDate);
									rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
									rbFeedDetailsBean.setCreatedDate(TransactionDate);
									rbFeedDetailsBean.setIsComposite("1");
									rbFeedDetailsBean.setCompositeId(CompositeID);
									rbFeedDetailsBean.setCreatedBy(personnelId);
									rbFeedDetailsBean.setModifiedBy(personnelId);
									rbFeedDetailsBean.setBOFCreatedBy(personnelId);
									rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
									rbFeedDetailsBean.setIS_SYNC("0");
									rbFeedDetailsBean.setIS_UPDATE("0");
									// Component rows use the unit of the parent composite entry,
									// not their own.
									rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBean.get(m).getUnit()));
									dbUtilObj.Insert_Exsisting_animal_Composite_Feed(rbFeedDetailsBean);
								}
							}
							RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
							rbFeedDetailsBean.setAnimalId(aid);
							rbFeedDetailsBean.setDate(TransactionDate);
							rbFeedDetailsBean.setFeedType("I");
							rbFeedDetailsBean.setFeedName(arrAddFeedBean.get(m).getFeedName());
							rbFeedDetailsBean.setFeedCode(arrAddFeedBean.get(m).getFeedCode());
							rbFeedDetailsBean.setRate(arrAddFeedBean.get(m).getRatePerKg());
							rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,arrAddFeedBean.get(m).getQuantity()));
							// the animal's share of the group's cost, as of its quantity (minerals are given in g)
							rbFeedDetailsBean.setAmount(getFeedQuntity(aid, String.valueOf(Float.parseFloat(arrAddFeedBean.get(m).getQuantity())
									* Float.parseFloat(arrAddFeedBean.get(m).getRatePerKg()) / (arrAddFeedBean.get(m).getFeedSubClass().equalsIgnoreCase("Minerals") ? 1000 : 1))));
							rbFeedDetailsBean.setMinValue("0");
							rbFeedDetailsBean.setMaxValue("0");
							rbFeedDetailsBean.setRBDate(TransactionDate);
							rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
							rbFeedDetailsBean.setCreatedDate(TransactionDate);

							if(k)
								rbFeedDetailsBean.setIsComposite("1");
							else
								rbFeedDetailsBean.setIsComposite("0");
							if(k)
								rbFeedDetailsBean.setCompositeId(CompositeID);
							else
								rbFeedDetailsBean.setCompositeId("0");
							rbFeedDetailsBean.setCreatedBy(personnelId);
							rbFeedDetailsBean.setModifiedBy(personnelId);
							rbFeedDetailsBean.setBOFCreatedBy(personnelId);
							rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
							rbFeedDetailsBean.setIS_SYNC("0");
							rbFeedDetailsBean.setIS_UPDATE("0");
							rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBean.get(m).getUnit()));
							// A composite parent is written to the composite master table as well
							// as to the feed details, and always after its component rows.
							if(k)
								dbUtilObj.Insert_RBCompositeFeedMasterDetails(rbFeedDetailsBean);
							dbUtilObj.Insert_RBFeedDetails(rbFeedDetailsBean);
						}
					/******************************************adding manual Balanced feed*********************************************/
					for (int i1 = 1; i1 < arrAddFeedBeanBalanced.size(); i1++)
					{
						Calendar calendar = Calendar.getInstance();
						Integer calendarYear = calendar.get(calendar.YEAR);
						Integer calendarMonth = calendar.get(calendar.MONTH);
						Integer calendarCurrentDayOfMonth = calendar.get(calendar.DAY_OF_MONTH);
						Integer calendarHour = calendar.get(calendar.HOUR);
						Integer calendarMinute = calendar.get(calendar.MINUTE);
						Integer calendarSecond = calendar.get(calendar.SECOND);
						calendarYear.toString();
						calendarMonth.toString();
						calendarCurrentDayOfMonth.toString();
						calendarHour.toString();
						calendarMinute.toString();
						calendarSecond.toString();
						String CompositeID = null;
 						boolean k1 = false;
						if (arrAddFeedBeanBalanced.get(i1).getFeedCode() != null && arrAddFeedBeanBalanced.get(i1).getFeedCode().equalsIgnoreCase(dbUtilObj.getCompostieCode()))
						{
							k1 = true;
							CompositeAddFeedBean compositeAddFeedBeans = (CompositeAddFeedBean) arrAddFeedBeanBalanced.get(i1);
							// Balanced composites reuse the ID already stored on the bean rather
							// than building a new one.
							CompositeID = compositeAddFeedBeans.getCompositeId();
							ArrayList<AddFeedBean> CompositeaddfeedbeanList = compositeAddFeedBeans.getAddFeedBeanList();

							for (int l = 1; l < CompositeaddfeedbeanList.size(); l++)
							{

								RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
								rbFeedDetailsBean.setAnimalId(aid);
								rbFeedDetailsBean.setDate(TransactionDate);
								rbFeedDetailsBean.setFeedType("B");
								rbFeedDetailsBean.setFeedCode(CompositeaddfeedbeanList.get(l).getFeedCode());
								rbFeedDetailsBean.setRate(CompositeaddfeedbeanList.get(l).getRatePerKg());
								rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,CompositeaddfeedbeanList.get(l).getQuantity()));
								rbFeedDetailsBean.setMinValue(CompositeaddfeedbeanList.get(l).getMin());
								rbFeedDetailsBean.setMaxValue(CompositeaddfeedbeanList.get(l).getMax());
								rbFeedDetailsBean.setRBDate(TransactionDate);
								rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
								rbFeedDetailsBean.setCreatedDate(TransactionDate);
								rbFeedDetailsBean.setIsComposite("1");
								rbFeedDetailsBean.setCompositeId(CompositeID);
								rbFeedDetailsBean.setCreatedBy(personnelId);
								rbFeedDetailsBean.setModifiedBy(personnelId);
								rbFeedDetailsBean.setBOFCreatedBy(personnelId);
								rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
								rbFeedDetailsBean.setIS_SYNC("0");
								rbFeedDetailsBean.setIS_UPDATE("0");
								rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
								dbUtilObj.Insert_BalanceCompositeFeedDetail(rbFeedDetailsBean);
							}
						}
						RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
						rbFeedDetailsBean.setAnimalId(aid);
						rbFeedDetailsBean.setDate(TransactionDate);
						rbFeedDetailsBean.setFeedType("B");
						rbFeedDetailsBean.setFeedCode(arrAddFeedBeanBalanced.get(i1).getFeedCode());
						rbFeedDetailsBean.setRate(arrAddFeedBeanBalanced.get(i1).getRatePerKg());
						rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,arrAddFeedBeanBalanced.get(i1).getQuantity()));
						rbFeedDetailsBean.setMinValue(arrAddFeedBeanBalanced.get(i1).getMin());
						rbFeedDetailsBean.setMaxValue(arrAddFeedBeanBalanced.get(i1).getMax());
						rbFeedDetailsBean.setRBDate(TransactionDate);
						rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
						rbFeedDetailsBean.setCreatedDate(TransactionDate);

						if (k1)
							rbFeedDetailsBean.setIsComposite("1");
						else
							rbFeedDetailsBean.setIsComposite("0");
						if (k1)
							rbFeedDetailsBean.setCompositeId(CompositeID);
						else
							rbFeedDetailsBean.setCompositeId("0");
						rbFeedDetailsBean.setCreatedBy(personnelId);
						rbFeedDetailsBean.setModifiedBy(personnelId);
						rbFeedDetailsBean.setBOFCreatedBy(personnelId);
						rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
						rbFeedDetailsBean.setIS_SYNC("0");
						rbFeedDetailsBean.setIS_UPDATE("0");
						rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
						dbUtilObj.Insert_RBFeedDetails(rbFeedDetailsBean);
					}

					//***********************************Adding exiting nutrients in Rbfeed Details*******************************
					for(int i1 = 1; i1<arrAddFeedBeanBalanced.size();i1++)
					{
						// Entries whose group's result is exactly 0.0 produce no "R" rows at all, neither
						// for the parent nor for its components.
						if (groupBean.getResult()[i1 - 1] != 0.0)
						{
							boolean k1 = false;
							String CompositeID= null;
							if (arrAddFeedBeanBalanced.get(i1).getFeedCode() != null && arrAddFeedBeanBalanced.get(i1).getFeedCode().equalsIgnoreCase(dbUtilObj.getCompostieCode()))
							{
								k1 = true;
								CompositeAddFeedBean compositeAddFeedBeans = (CompositeAddFeedBean) arrAddFeedBeanBalanced.get(i1);
								CompositeID = compositeAddFeedBeans.getCompositeId();
								ArrayList<AddFeedBean> CompositeaddfeedbeanList = compositeAddFeedBeans.getAddFeedBeanList();

								for (int l = 1; l < CompositeaddfeedbeanList.size(); l++)
								{

									RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
									rbFeedDetailsBean.setAnimalId(aid);
									rbFeedDetailsBean.setDate(TransactionDate);
									rbFeedDetailsBean.setFeedType("R");
									rbFeedDetailsBean.setFeedCode(CompositeaddfeedbeanList.get(l).getFeedCode());
									rbFeedDetailsBean.setRate(CompositeaddfeedbeanList.get(l).getRatePerKg());

									float qty = Float.parseFloat(ExsistingNutrientBeansBalance.get(i1-1).getQuantity());
									// Scales the existing quantity by the component's share of the
									// composite. For example, existing 6, component 2 and
									// composite total 4 give 6 * 2 / 4 = 3.
									Float q = (((qty * Float.parseFloat(CompositeaddfeedbeanList.get(l).getQuantity()))/Float.parseFloat(arrAddFeedBeanBalanced.get(i1).getQuantity())));
									rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,q.toString()));
									rbFeedDetailsBean.setMinValue("0");
									rbFeedDetailsBean.setMaxValue("0");
									// A component's amount is the cost of its quantity share q
									// (minerals are given in g), split per animal.
									Float b = q * Float.parseFloat(CompositeaddfeedbeanList.get(l).getRatePerKg()) / (CompositeaddfeedbeanList.get(l).getFeedSubClass().equalsIgnoreCase("Minerals") ? 1000 : 1);
									rbFeedDetailsBean.setAmount(getFeedQuntity(aid, b.toString()));
									rbFeedDetailsBean.setRBDate(TransactionDate);
									rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
									rbFeedDetailsBean.setCreatedDate(TransactionDate);
									rbFeedDetailsBean.setIsComposite("1");
									rbFeedDetailsBean.setCompositeId(CompositeID);
									rbFeedDetailsBean.setCreatedBy(personnelId);
									rbFeedDetailsBean.setModifiedBy(personnelId);
									rbFeedDetailsBean.setBOFCreatedBy(personnelId);
									rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
									rbFeedDetailsBean.setIS_SYNC("0");
									rbFeedDetailsBean.setIS_UPDATE("0");
									rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
									dbUtilObj.Insert_RBCompositeFeedDetails(rbFeedDetailsBean);
								}
							}
							RBFeedDetailsBean rbFeedDetailsBean = new RBFeedDetailsBean();
							rbFeedDetailsBean.setAnimalId(aid);
							rbFeedDetailsBean.setDate(TransactionDate);
							rbFeedDetailsBean.setFeedType("R");
							rbFeedDetailsBean.setFeedCode(arrAddFeedBeanBalanced.get(i1).getFeedCode());
							rbFeedDetailsBean.setRate(arrAddFeedBeanBalanced.get(i1).getRatePerKg());
							// The parent quantity comes from the existing-nutrient list, not from
							// the balanced entry, while the amount is taken from the group's result; both are
							// the animal's share of the group's.
							rbFeedDetailsBean.setQuantity(getFeedQuntity(aid,ExsistingNutrientBeansBalance.get(i1-1).getQuantity()));
							rbFeedDetailsBean.setMinValue("0");
							rbFeedDetailsBean.setMaxValue("0");
							rbFeedDetailsBean.setRBDate(TransactionDate);
							rbFeedDetailsBean.setLstModifiedTime(TransactionDate);
							rbFeedDetailsBean.setCreatedDate(TransactionDate);
							rbFeedDetailsBean.setFeedName(arrAddFeedBeanBalanced.get(i1).getFeedName());
							rbFeedDetailsBean.setAmount(getFeedQuntity(aid, String.valueOf(groupBean.getResult()[i1 - 1])));

							if (k1)
								rbFeedDetailsBean.setIsComposite("1");
							else
								rbFeedDetailsBean.setIsComposite("0");
							if (k1)
								rbFeedDetailsBean.setCompositeId(CompositeID);
							else
								rbFeedDetailsBean.setCompositeId("0");
							rbFeedDetailsBean.setCreatedBy(personnelId);
							rbFeedDetailsBean.setModifiedBy(personnelId);
							rbFeedDetailsBean.setBOFCreatedBy(personnelId);
							rbFeedDetailsBean.setBOFMOdifiedBy(personnelId);
							rbFeedDetailsBean.setIS_SYNC("0");
							rbFeedDetailsBean.setIS_UPDATE("0");
							rbFeedDetailsBean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(arrAddFeedBeanBalanced.get(i1).getUnit()));
							dbUtilObj.Insert_RBFeedDetails(rbFeedDetailsBean);

						}
					}
					// Called once per tagged animal, after all three passes for that animal have
					// been written.
					generateMessage(tagNum);
				}
			}
			return null;
		}

		//region Private Function


		private void generateMessage(String transFormData) {

			GenerateMessage mGenerateMessage = new GenerateMessage("INST_IndRBP_Herd1", transFormData, null, null, false, CurrentFeddingHerdPracticies.this);
			mGenerateMessage.execute();
		}

		/**
		 * Returns the first assigned group whose name matches ignoring case, or null when none
		 * does.
		 */
		private GroupBean getGroup(String groupName) {
			for (GroupBean bean : AnimalDetail.arrAssignedGroupBeanList) {
				if (bean.getGroupName().equalsIgnoreCase(groupName)) {
					return bean;
				}
			}
			return null;
		}

		//endregion

	
}

	//region Adapter Class

	public class FeedAdapterEdit extends BaseAdapter {

		AddFeedBean addFeedBean;
		Context context;
		ArrayList<AddFeedBean> addFeedBeans;
		private LayoutInflater inflater = null;
		public LinearLayout llParent;
		int tempPosition;

		/**
		 * Building the adapter starts a fresh selection, because old indices may not match the new
		 * list.
		 */
		FeedAdapterEdit(Context context, ArrayList<AddFeedBean> addFeedBeans) {
			this.context = context;
			this.addFeedBeans = addFeedBeans;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selectedFeedBeans.clear();
		}

		@Override
		public int getCount() {
			return addFeedBeans.size();
		}

		/**
		 * Returns the row index, not the bean. Callers read addFeedBeans directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Adds the row stored in tempPosition to the selection before deleting.
		 */
		public void longPressDelete() {
			selectedFeedBeans.add(tempPosition);
			deleteFeed();

		}

		/**
		 * Edits the entry at position. Dialogtemp must already hold the list dialog, because both
		 * buttons reopen it.
		 */
		public void opendEditDialog(int position) {

			dialog = new Dialog(CurrentFeddingHerdPracticies.this);
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup_edit_feeds);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			dialog.setCancelable(false);
			final AddFeedBean tempBean = arrCompositeAddFeedBean.get(position);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			dialog.show();


			tvFeedUnit = (TextView) dialog.findViewById(R.id.tvFeedUnit);
			TextView tvEditFeedSubClass = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
			TextView tvEditFeedName = (TextView) dialog.findViewById(R.id.tvFeedName);
			final EditText etRatePerKg = (EditText) dialog.findViewById(R.id.etRatePerKg);
			final EditText etQty = (EditText) dialog.findViewById(R.id.etMin);
			// Numeric keypad with a decimal point for quantity and rate.
			etQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etQty.setRawInputType(Configuration.KEYBOARD_12KEY);
			etRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			etRatePerKg.setRawInputType(Configuration.KEYBOARD_12KEY);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancleeed);
			Button btnAdd = (Button) dialog.findViewById(R.id.btnAddFeed);

			tvEditFeedSubClass.setText(tempBean.getFeedSubClass());
			tvEditFeedName.setText(tempBean.getFeedName());
			etRatePerKg.setText(tempBean.getRatePerKg());
			etQty.setText(tempBean.getQuantity());
			tvFeedUnit.setText(tempBean.getUnit());

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = Dialogtemp;
					dialog.show();
				}
			});

			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean cancel = false;
					// Both fields are checked before returning, so both errors show at once.
					if (etRatePerKg.getText() == null | etRatePerKg.getText().toString().equals("")) {
						cancel = true;
						etRatePerKg.setError("Enter Rate");
					}
					if (etQty.getText() == null | etQty.getText().toString().equals("")) {
						cancel = true;
						etQty.setError("Enter Quantity");
					}

					if (!cancel) {
						// Only quantity and rate come from the form. Every other field is copied
						// from the edited entry.
						AddFeedBean bean = new AddFeedBean();
						bean.setFeedSubClass(tempBean.getFeedSubClass());
						bean.setFeedName(tempBean.getFeedName());
						bean.setFeedCode(tempBean.getFeedCode());
						bean.setMax(tempBean.getMax());
						bean.setMin(tempBean.getMin());
						bean.setUnit(tempBean.getUnit());
						bean.setQuantity(etQty.getText().toString());
						bean.setRatePerKg(etRatePerKg.getText().toString());
						// Removing and re-inserting at the same index keeps the list order and the
						// row tags valid.
						arrCompositeAddFeedBean.remove(position);
						arrCompositeAddFeedBean.add(position, bean);
						compositeFeedAdapter.notifyDataSetChanged();
						dialog.dismiss();
						dialog = Dialogtemp;
						dialog.show();
					}
				}
			});

		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new view is inflated on every call, so colours and listeners never carry over from
			// a recycled row.
			View fillFeedview = inflater.inflate(R.layout.component_fill_current_feeding_practices, null);
			TextView tvFillFeedSubClass = (TextView) fillFeedview.findViewById(R.id.tvFeedSubClass);
			TextView tvFillFeedName = (TextView) fillFeedview.findViewById(R.id.tvFeedName);
			TextView tvFillRate = (TextView) fillFeedview.findViewById(R.id.tvRate);
			TextView tvFillQty = (TextView) fillFeedview.findViewById(R.id.tvQuantity);
			TextView tvUnit = (TextView) fillFeedview.findViewById(R.id.tvUnit);

			addFeedBean = addFeedBeans.get(position);
			llParent = ((LinearLayout) fillFeedview.findViewById(R.id.llParent));
			// The tag holds the row index that the click handlers read back.
			llParent.setTag(position);

			// The header row gets a distinct background and white text.
			if (position == 0) {
				llParent.setBackgroundColor(Color.parseColor("#2780DF"));
				tvFillFeedSubClass.setTextColor(Color.parseColor("#ffffff"));
				tvFillFeedName.setTextColor(Color.parseColor("#ffffff"));
				tvFillRate.setTextColor(Color.parseColor("#ffffff"));
				tvFillQty.setTextColor(Color.parseColor("#ffffff"));
				tvUnit.setTextColor(Color.parseColor("#ffffff"));
			}

			if (addFeedBean.getFeedSubClass().equalsIgnoreCase("Composite")) {
				tvFillFeedSubClass.setBackgroundColor(Color.parseColor("#FFFF00"));
				tvFillFeedName.setBackgroundColor(Color.parseColor("#FFFF00"));
			}

			llParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(v.getTag().toString());

					// Tapping toggles selection and row colour. The header row is ignored.
					if (index != 0)
						if (selectedFeedBeans.contains(index)) {
							v.setBackgroundColor(Color.parseColor("#ffffff"));
							int pos = selectedFeedBeans.indexOf(position);
							selectedFeedBeans.remove(pos);

						} else {
							v.setBackgroundColor(Color.parseColor("#A4CB5E"));
							selectedFeedBeans.add(index);
						}
				}
			});

			llParent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					int indexTemp = Integer.parseInt(v.getTag().toString());
					// Returning true consumes the long press on the header so no edit opens.
					if (indexTemp == 0)
						return true;

					// The list dialog is stored before the field is overwritten by the edit
					// dialog. It is hidden, not dismissed, so it can be shown again.
					Dialogtemp = dialog;
					dialog.hide();
					opendEditDialog(indexTemp);
					return false;
				}
			});


			tvFillFeedSubClass.setText(addFeedBean.getFeedSubClass());
			tvFillFeedName.setText(addFeedBean.getFeedName());
			tvFillRate.setText(addFeedBean.getRatePerKg());
			tvFillQty.setText(addFeedBean.getQuantity());
			tvUnit.setText(addFeedBean.getUnit());

			CommonUIUtility.setFont(context, (ViewGroup) fillFeedview);


			return fillFeedview;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	//endregion
}
