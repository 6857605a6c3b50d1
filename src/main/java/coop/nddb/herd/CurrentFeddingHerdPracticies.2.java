package coop.nddb.herd;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import coop.nddb.database.dto.AnimalDetailBeanForRBP;
import coop.nddb.database.dto.OwnerDetailBeanForRBP;
import coop.nddb.inaph.R;
import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.AnalysisBean;
import coop.nddb.rbp.CompositeAddFeedBean;
import coop.nddb.rbp.ExsistingNutrientBean;
import coop.nddb.rbp.LPSolveBean;
import coop.nddb.rbp.NutrientBean;
import coop.nddb.rbp.PrintBean;
import coop.nddb.rbp_feed_fodder.DynamicColumnsCustomAdapter;
import coop.nddb.utils.CommonUIUtility;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.math3.optim.linear.Relationship;

/**
 * Herd screen for groups of animals. The current feeding pattern is entered per group and its
 * nutrients are shown against requirements. A least-cost ration is then formulated as a linear
 * program whose variables are cost amounts per feed. Group data lives in
 * AnimalDetail.arrAssignedGroupBeanList and is indexed by posGroupIndex.
 */
public class CurrentFeddingHerdPracticies extends Activity {

    Resources mResource;
    static String TAG_Ex = "EXCEPTION CHECK";
    Context mContext;
    String mUsername;
    String strFeedName;
    MenuItem addFeed;
    String Quantity;
    String Rate;
    String Unit;
    Button btnFormulateLeastCostRation;
    Button btnCurrentFeedPattern;
    boolean pressbackFirstTime = false;
    private ActionBar actionBar;
    /**
     * Static, so the list outlives one instance and is shared by all of them. It is refilled in
     * place whenever a group's balanced feeds are loaded.
     */
    static ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();
    String FeedCode_BalancedFeedName;
    String FeedCode_AddFeedName;
    String FeedCode_CompositeFeedName;

    Activity activity;

    String Total;
    /**
     * Solver output, one cost amount per feed in variable order.
     */
    double[] result;

    TextView txtHeading11;
    TextView txtHeading21;
    TextView txtHeading31;
    TextView txtHeading41;
    TextView tvDMRequirement1;

    TextView tvGroupName;

    private ListView lvFeedtoBalanced;
    private ListView lvAddedFeed;
    TextView tvAddFeedGray;
    MenuItem DeleteFeed;
    Button btnNutrientsinExsistingRation;
    TextView tvDryMatterVal;
    TextView tvFeedNameMix;
    TextView tvFeedName;
    TextView tvFeedNameAnotherLL;
    TextView tvFeedSubClassAnotherLL;
    TextView tvFeedSubClassMix;
    TextView tvFeedSubClass;
    MenuItem deletefeedtoBalanced;
    MenuItem feedtoBalanced;
    MenuItem Save;
    MenuItem RationImplementedSelection;
    Dialog dialog;

    String FeedSubClass;
    String feedSubClass;
    boolean isBuffer = false;

    FeedAdapter feedAdapter;
    FeedAdapterBalanced feedAdapterBalanced;

    ListView mListView1;

    /**
     * False while the current feeding pattern is entered. True after Perform ration balancing,
     * when group switches and saves use the balanced lists.
     */
    boolean IsBalancedScreen = false;
    private boolean isSaveRightsToUser;

    private DatabaseHelper dbUtilObj;


    ArrayList<String> arrGroupName;
    ArrayAdapter<String> adapterGroupName;
    TextView etSideMenuSearch;
    /**
     * Which field a side-menu pick fills, from 1 to 8; see the item click handler.
     */
    int sidemenuSwitch;
    private ListView lvGroupNames;
    LinearLayout llGroupName;
    /**
     * Index into AnimalDetail.arrAssignedGroupBeanList of the group on screen.
     */
    int posGroupIndex = 0;
    LinearLayout sideNavigationMenu;

    ArrayList<String> allNutrientsForurrentRation;
    /**
     * Per-group flags keyed by group name.
     */
    HashMap<String, Boolean> isFormulate = new HashMap<String, Boolean>();
    HashMap<String, Boolean> isViewed = new HashMap<String, Boolean>();
    HashMap<String, Boolean> isCurrentFeedSaved = new HashMap<String, Boolean>();
    LinearLayout llAddViewBg;
    String CurrentDate;
    /**
     * Concentrate DM in kg of the last formulated ration.
     */
    Float TotalDmConcentrate = 0.0F;
    /**
     * Concentrate DM limit as a percent, held as text. DryMatterVal holds L, G or E, shown as <=,
     * >= or =.
     */
    String LCFDryMatterConc = "";
    ArrayList<String> LCFDryMatterForConc;
    String DryMatterVal = "";

    PrintBean beanPrintBean;
    private View outsideView;
    /**
     * Per-animal DM limits in kg; the LP multiplies them by 1000 and by the head count.
     */
    Float kgDMMin;
    Float kgDMMax;
    /**
     * DM limits as a percent of body weight, shown next to the computed percent.
     */
    Float MinDryMatter;
    Float MaxDryMatter;
    LinearLayout anotherLayout;
    View vw_NutritientRequirement;
    MenuItem ModifyLCFConstraints;
    MenuItem action_feed_mix;

    OwnerDetailBeanForRBP tempOwnerBean;
    String FarmerDistrictCD;
    String personnelId;

    String transactionDate;

    /**
     * In the same order as the side-menu items in modes 3, 5 and 6.
     */
    ArrayList<AnalysisBean> Feeds;
    ArrayList<String> AllNutrientNameList = new ArrayList<String>();
    ArrayList<String> FeedSubclassName = new ArrayList<String>();
    /**
     * Per-nutrient totals in allNutrientsForurrentRation order; index 0 is DM in kg.
     */
    ArrayList<Float> FeedTotal = new ArrayList<Float>();
    /**
     * One bean per feed row after the header; a bean's index is its LP variable index.
     */
    ArrayList<ExsistingNutrientBean> ExsistingNutrientBeansBalance = new ArrayList<ExsistingNutrientBean>();
    /**
     * Per-animal requirements read by index 0 to 3 as TDN, CP, Calcium and P.
     */
    ArrayList<NutrientBean> arrTotal = new ArrayList<NutrientBean>();
    ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();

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
        mBean.setGender(AnimalDetail.arrAssignedGroupBeanList.get(0).getSex());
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
                                                               }
                                                               // The group is marked formulated even when the
                                                               // no-feeds alert was shown.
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
                                                               int totalNoOfAnimalInGroup = AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();

                                                               // Requirements are multiplied by the total number of animals in the group
                                                               alfinalListLC.get(0).setConstraintContants(kgDMMin.intValue() * 1000 * totalNoOfAnimalInGroup);
                                                               // intValue drops the fraction before scaling. A
                                                               // maximum of 12.8 kg becomes 12 × 1000 = 12000 g per
                                                               // animal, then is multiplied by the head count. The
                                                               // minimum on the line above is truncated the same
                                                               // way.
                                                               alfinalListLC.get(1).setConstraintContants(kgDMMax.intValue() * 1000 * totalNoOfAnimalInGroup);

                                                               // The int cast applies to the parsed per-animal
                                                               // requirement before the multiply. With 3.7 and 10
                                                               // animals this gives 3 × 10 = 30. arrTotal indices 0
                                                               // to 3 are TDN, CP, Calcium and P, matching rows 2
                                                               // to 5.
                                                               alfinalListLC.get(2).setConstraintContants((int) Float.parseFloat(arrTotal.get(0).getValue()) * totalNoOfAnimalInGroup);
                                                               alfinalListLC.get(3).setConstraintContants((int) Float.parseFloat(arrTotal.get(1).getValue()) * totalNoOfAnimalInGroup);
                                                               alfinalListLC.get(4).setConstraintContants((int) Float.parseFloat(arrTotal.get(2).getValue()) * totalNoOfAnimalInGroup);
                                                               alfinalListLC.get(5).setConstraintContants((int) Float.parseFloat(arrTotal.get(3).getValue()) * totalNoOfAnimalInGroup);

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
                                                                   // p)/100 − Σ other a·p/100 ≤ 0. This rearranges to
                                                                   // concentrate DM ≤ p% of total DM. For p = 40 and 10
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

                                                                   lpBean.setmRelationShip(Relationship.LEQ);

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

                                                                   String dmConcLCF = LCFDryMatterConc;
                                                                   Float lcfConc = Float.parseFloat(dmConcLCF);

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

                                                                           String dmConcLCF = LCFDryMatterConc;
                                                                           Float lcfConc = Float.parseFloat(dmConcLCF);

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

                                                                   String temp1[] = new String[size];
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
                                                                   // arrTotal index i − 1 supplies the per-animal
                                                                   // requirement for nutrient i, scaled to the group.
                                                                   String temp2[] = new String[size];
                                                                   temp2[0] = mResource.getString(R.string.Required);
                                                                   temp2[1] = "--";
                                                                   temp2[2] = "--";
                                                                   temp2[3] = "--";
                                                                   temp2[4] = "--";
                                                                   temp2[5] = "--";
                                                                   temp2[6] = "--";
                                                                   index = 7;
                                                                   for (int i = 1; i < allNutrientsForurrentRation.size(); i++) {
                                                                       Float tempF = Float.parseFloat(arrTotal.get(i - 1).getValue());
                                                                       tempF = tempF * totalNoOfAnimalInGroup; // multiplied by the animal count
                                                                       temp2[index] = tempF.toString();
                                                                       index++;
                                                                   }

                                                                   tempArrFinal.add(temp2);
                                                                   tempArr.add(temp2);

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

                                                                   Float cOFrkm = 0f;

                                                                   if (milkProd != 0) {
                                                                       cOFrkm = Float.valueOf(Amount / milkProd);
                                                                   } else {
                                                                       cOFrkm = 0f;
                                                                   }

                                                                   // finalList order is cost per kg milk, cost per kg
                                                                   // ration, cost per kg DM. The values are built even
                                                                   // though their views stay hidden, because the print
                                                                   // bean uses them.
                                                                   ArrayList<String> finalList = new ArrayList<String>();

                                                                   String temPV = round(cOFrkm, 2, BigDecimal.ROUND_HALF_UP);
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

                                                                             String CostofRationKgMilkProduction = mResource.getString(R.string.CostofRationKgMilkProductionRs);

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
                                                                                             // group's current feeds.
                                                                                             tempFeedFrmDefault.addAll(dbUtilObj.getDefaultAddFeedBean(FarmerDistrictCD));

                                                                                             tempaddFeedBeans.addAll(tempFeedFrmDefault);

                                                                                             AnimalDetail.arrAssignedGroupBeanList.get(i).getArrAddFeedBeanBalanced().clear();
                                                                                             // Each group receives its own new list; the old
                                                                                             // balanced list is emptied first.
                                                                                             AnimalDetail.arrAssignedGroupBeanList.get(i).setArrAddFeedBeanBalanced(tempaddFeedBeans);

                                                                                         }

                                                                                         // From here on, group switches and the save button
                                                                                         // work on the balanced lists.
                                                                                         IsBalancedScreen = true;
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

                                                                             String temp2[] = new String[size];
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

                                                                             // Multiplication binds first: TDN supplied minus
                                                                             // per-animal need × head count. For example, 30 −
                                                                             // 2.5 × 10 = 5, and a negative value means a
                                                                             // deficiency. FeedTotal index 1 pairs with arrTotal
                                                                             // index 0 because DM leads FeedTotal.
                                                                             Float temp5 = FeedTotal.get(1) - Float.parseFloat(arrTotal.get(0).getValue()) * AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();

                                                                             Log.v("SystemOutMessage", "Feed Total=" + String.valueOf(FeedTotal.get(1)));
                                                                             Log.v("SystemOutMessage", "Minus Amount=" + arrTotal.get(0).getValue());
                                                                             Log.v("SystemOutMessage", " Total no of animal=" + AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup());

                                                                             String temPV = round(temp5, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtTDN.setText(temPV);
                                                                             Surplus_Defficiency.add(temPV);

                                                                             temp5 = FeedTotal.get(2) - Float.parseFloat(arrTotal.get(1).getValue()) * AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();
                                                                             temPV = round(temp5, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtCP.setText(temPV.toString());
                                                                             Surplus_Defficiency.add(temPV.toString());

                                                                             temp5 = FeedTotal.get(3) - Float.parseFloat(arrTotal.get(2).getValue()) * AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();
                                                                             temPV = round(temp5, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtCalcium.setText(temPV.toString());
                                                                             Surplus_Defficiency.add(temPV.toString());

                                                                             temp5 = FeedTotal.get(4) - Float.parseFloat(arrTotal.get(3).getValue()) * AnimalDetail.arrAssignedGroupBeanList.get(posGroupIndex).getTotalNoOfAnimalInGroup();
                                                                             temPV = round(temp5, 2, BigDecimal.ROUND_HALF_UP);
                                                                             txtP.setText(temPV.toString());
                                                                             Surplus_Defficiency.add(temPV.toString());

                                                                             // Surplus_Defficiency is in the order TDN, CP,
                                                                             // Calcium, P.
                                                                             beanPrintBean.setSurplus_Defficiency(Surplus_Defficiency);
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
                                                       final String GroupName = tvGroupName.getText().toString();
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
                                                                        mBean.setGender(AnimalDetail.arrAssignedGroupBeanList.get(position).getSex());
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
                                                                    // Modes 3, 5 and 6 read Feeds at the picked
                                                                    // position, so Feeds must be in the same order as
                                                                    // the items the side menu shows.
                                                                    FeedCode_AddFeedName = Feeds.get(position).getAnalysisCode();
                                                                    tvFeedName.setText(selected);
                                                                    break;
                                                                case 4:
                                                                    tvFeedSubClassMix.setText(selected);
                                                                    break;
                                                                case 5:
                                                                    FeedCode_CompositeFeedName = Feeds.get(position).getAnalysisCode();
                                                                    tvFeedNameMix.setText(selected);
                                                                    break;
                                                                case 6:
                                                                    FeedCode_BalancedFeedName = Feeds.get(position).getAnalysisCode();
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
}
