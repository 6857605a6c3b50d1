package coop.nddb.rbp;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalDetailBeanForRBP;
import coop.nddb.database.dto.OwnerDetailBeanForRBP;
import coop.nddb.herd.CurrentFeddingHerdPracticies;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.PrintRBPTransaction;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

import org.apache.commons.math3.optim.linear.Relationship;

/**
 * The animal's feeding (individual ration balancing, and feed-and-fodder consumption): the feeds of the
 * owner's district are offered, the animal's requirement (maintenance, growth, milk) is taken from the
 * nutrition masters as the herd screen takes it, the least-cost ration is solved with the herd screen's
 * solver, and the profile that the animal detail screen put in temp_RBAnimalProfile is saved with the
 * ration and its sync message.
 */
public class FillCurrentFeedingPracticesActivity extends Activity {

	private static final String[] NUTRIENTS = { "DM", "TDN", "CP", "Ca", "P" };

	private DatabaseHelper dbUtilObj;
	private Bundle extras;
	private ArrayList<AddFeedBean> feeds = new ArrayList<AddFeedBean>();
	private ListView lvFeeds;
	private TextView tvResult;
	private double[] result, req;
	private double[][] parts, content;
	private ArrayList<Float> dm;
	private ArrayList<AddFeedBean> selected = new ArrayList<AddFeedBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_current_feeding_practices);
		dbUtilObj = new DatabaseHelper(this);
		extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		String animalID = dbUtilObj.getTempRBAnimalID();
		feeds = dbUtilObj.getDefaultAddFeedBean(dbUtilObj.getOwnerDistrictCDFromOwnerUniqueID(dbUtilObj.getOwnerUniqueId(animalID)));
		ArrayList<String> names = new ArrayList<String>();
		for (AddFeedBean feed : feeds)
			names.add(feed.getFeedName() + " (" + feed.getRatePerKg() + "/" + feed.getUnit() + ")");
		lvFeeds = (ListView) findViewById(R.id.lvFeeds);
		lvFeeds.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lvFeeds.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		tvResult = (TextView) findViewById(R.id.tvResult);
		((Button) findViewById(R.id.btnFormulateLeastCostRation)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				balance();
			}
		});
		((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private double num(String value) {
		return StringUtility.isNullString(value) ? 0 : Double.parseDouble(value.trim());
	}

	/** [DM kg, TDN, CP, Ca, P] the animal needs a day. */
	double[] requirement() {
		double[] req = new double[5];
		parts = new double[3][5];
		String species = extras.getString("SpeciesName", ""), sex = extras.getString("Gender", "F");
		ArrayList<MaintananceNutrientBean> maintenance = dbUtilObj.getMaintananceRequirements(extras.getString("Weight", "0"),
				extras.getString("IsPragnant", "N"), extras.getString("IsAdault", "Y"), sex, species);
		for (int i = 0; i < maintenance.size(); i++)
			req[i] += parts[0][i] = num(maintenance.get(i).getNutrientRequirement());
		// a young animal needs its growth share of maintenance on top
		if (!"Y".equalsIgnoreCase(extras.getString("IsAdault", "Y"))) {
			ArrayList<GrowthNutrientBean> growth = dbUtilObj.getGrowthRequirements(species, sex, extras.getString("AGE", "0"));
			if (growth.size() > 0)
				for (int i = 1; i < 5; i++)
					req[i] += parts[2][i] = req[i] * num(growth.get(0).getPercentage()) / 100;
		}
		if ("F".equalsIgnoreCase(sex) && "Y".equalsIgnoreCase(extras.getString("InMilkFlag", "N"))) {
			ArrayList<MilkNutrientBean> milk = dbUtilObj.getMilkRequirements(extras.getString("Fat", "0"), species);
			for (int i = 1; i < milk.size(); i++)
				req[i] += parts[1][i] = num(milk.get(i).getNutrientRequirement()) * num(extras.getString("MilkProduction", "0"));
		}
		return req;
	}

	/** The least-cost quantities (kg) of the feeds ticked that meet the requirement within the dry matter range. */
	void balance() {
		selected.clear();
		for (int i = 0; i < feeds.size(); i++)
			if (lvFeeds.isItemChecked(i))
				selected.add(feeds.get(i));
		result = null;
		try {
			req = requirement();
			dm = dbUtilObj.getDryMatter(extras.getString("CalvingMonths", "0"), extras.getString("SpeciesName", ""),
					extras.getString("InMilkFlag", "N"));
			double[] cost = new double[selected.size()];
			content = new double[5][selected.size()];
			for (int j = 0; j < selected.size(); j++) {
				cost[j] = num(selected.get(j).getRatePerKg());
				for (NutrientBean n : dbUtilObj.getNutrientForFeed(selected.get(j).getFeedCode()))
					for (int k = 0; k < 5; k++)
						if (NUTRIENTS[k].equalsIgnoreCase(n.getNutrientName()))
							content[k][j] = num(n.getValue());
			}
			ArrayList<LPSolveBean> constraints = new ArrayList<LPSolveBean>();
			for (int k = 1; k < 5; k++)
				constraints.add(constraint(content[k], Relationship.GEQ, req[k]));
			if (dm.size() > 1) {
				constraints.add(constraint(content[0], Relationship.GEQ, dm.get(0)));
				constraints.add(constraint(content[0], Relationship.LEQ, dm.get(1)));
			}
			result = CurrentFeddingHerdPracticies.solveForNutrients(cost, constraints);
			StringBuilder text = new StringBuilder();
			double total = 0;
			for (int j = 0; j < result.length; j++) {
				text.append(selected.get(j).getFeedName()).append(": ").append(CurrentFeddingHerdPracticies.round(result[j], 2, java.math.BigDecimal.ROUND_HALF_UP))
						.append(" ").append(selected.get(j).getUnit()).append("\n");
				total += result[j] * cost[j];
			}
			tvResult.setText(text.append("Cost: ").append(CurrentFeddingHerdPracticies.round(total, 2, java.math.BigDecimal.ROUND_HALF_UP)).toString());
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			result = null;
			tvResult.setText(R.string.SolutionUnavailable);
		}
	}

	private LPSolveBean constraint(double[] coefficients, Relationship relationship, double constant) {
		LPSolveBean bean = new LPSolveBean();
		bean.setConstraintVariables(coefficients);
		bean.setmRelationShip(relationship);
		bean.setConstraintContants(constant);
		return bean;
	}

	private String[] row(String name, String unit, double qty, String rate, double amount, double[] nutrients) {
		String[] row = { name, unit, round(qty), "--", rate, round(amount), "", "", "", "", "" };
		System.arraycopy(rounded(nutrients), 0, row, 6, 5);
		return row;
	}

	private static String[] rounded(double[] values) {
		String[] row = new String[values.length];
		for (int k = 0; k < values.length; k++)
			row[k] = round(values[k]);
		return row;
	}

	private static String round(double value) {
		return String.valueOf(CurrentFeddingHerdPracticies.round(value, 2, java.math.BigDecimal.ROUND_HALF_UP));
	}

	/** Writes the ration's report with PrintRBPTransaction, as the herd screen writes one per group; returns the file name. */
	String print(String animalID, String date) {
		ArrayList<String> profile = dbUtilObj.getTempRBAnimalProfile();
		String[] user = dbUtilObj.getUserData();
		String tag = dbUtilObj.getAnimalTagID(animalID);
		PrintBean bean = new PrintBean();
		bean.setTransactionDate(date);
		bean.setReportGeneratedDate(date);
		bean.setLastRecDate(extras.getString("lstRecDt", ""));
		bean.setRationImplemented(extras.getString("RationImplemented", "N"));
		bean.setRBPServiceCharges("0");
		OwnerDetailBeanForRBP owner = dbUtilObj.getOwnerValidationInfoHerd(profile.get(4));
		owner.setUserId(user[3]);
		owner.setTechnician(dbUtilObj.getPersonnalName(user[0]));
		bean.setBeanOwnerDetailBeanForRBP(owner);
		String[] age = (extras.getString("AGE", "0") + ".0").split("\\.");
		boolean challenge = extras.getBoolean("ChallengeFeed", false);
		String sex = extras.getString("Gender", "F");
		bean.setmAnimalBean(new AnimalDetailBeanForRBP(tag, sex, extras.getString("Breed", ""), extras.getString("SpeciesName", ""),
				extras.getString("Weight", "0"), age[0], age[1], extras.getString("InMilkFlag", "N"), profile.get(0), profile.get(1),
				profile.get(2), extras.getString("MilkProduction", "0"), extras.getString("Fat", "0"),
				"Y".equalsIgnoreCase(extras.getString("IsAdault", "Y")) ? "Adult" : "Young", extras.getString("IsPragnant", "N"),
				extras.getString("PragnantMonth", "0"), extras.getString("CalvingMonths", "0"), profile.get(3), challenge,
				challenge ? extras.getString("ChallengeMilkYield", "0") : "0"));
		ArrayList<String[]> requirement = new ArrayList<String[]>();
		requirement.add(NUTRIENTS);
		for (int p : "F".equalsIgnoreCase(sex) ? new int[] { 0, 1, 2 } : new int[] { 0, 2 })
			requirement.add(rounded(parts[p]));
		requirement.add(rounded(req));
		bean.setNutrientRequirement(requirement);
		String[] header = { "Particulars", "Unit", "Qty", "--", "Rate", "Amount", "DM", "TDN", "CP", "Ca", "P" };
		ArrayList<String[]> existing = new ArrayList<String[]>();
		existing.add(header);
		bean.setExistingRationNutrient(existing);
		bean.setCostOfRationKgNutrient(" -");
		ArrayList<String[]> ration = new ArrayList<String[]>();
		ration.add(header);
		double[] total = new double[5];
		double quantity = 0, amount = 0;
		for (int j = 0; j < selected.size(); j++) {
			double[] supplied = new double[5];
			for (int k = 0; k < 5; k++)
				total[k] += supplied[k] = content[k][j] * result[j];
			quantity += result[j];
			amount += result[j] * num(selected.get(j).getRatePerKg());
			ration.add(row(selected.get(j).getFeedName(), selected.get(j).getUnit(), result[j], selected.get(j).getRatePerKg(),
					result[j] * num(selected.get(j).getRatePerKg()), supplied));
		}
		ration.add(row("Total", "--", quantity, "--", amount, total));
		ration.add(row(getString(R.string.Required), "--", 0, "--", 0, req));
		bean.setRecommendedRation(ration);
		ArrayList<String> nutrients = new ArrayList<String>(java.util.Arrays.asList(NUTRIENTS));
		ArrayList<String> surplus = new ArrayList<String>();
		for (int k = 0; k < 5; k++)
			surplus.add(round(total[k] - req[k]));
		bean.setNutrientListWithUnit(nutrients);
		bean.setSurplus_Defficiency(surplus);
		double milk = num(extras.getString("MilkProduction", "0"));
		bean.setRecommendedRationFooter(new ArrayList<String>(java.util.Arrays.asList(round(milk == 0 ? 0 : amount / milk),
				round(quantity == 0 ? 0 : amount / quantity), round(total[0] == 0 ? 0 : amount / total[0]))));
		bean.setFeeds(new ArrayList<String>());
		bean.setLB(new ArrayList<String>());
		bean.setUB(new ArrayList<String>());
		double weight = num(extras.getString("Weight", "0"));
		bean.setDayMatterValues(new ArrayList<String>(java.util.Arrays.asList(round(total[0]), round(weight == 0 ? 0 : total[0] * 100 / weight), "0", "0")));
		bean.setDayMatterRange(new ArrayList<String>(java.util.Arrays.asList(dm.size() > 1 ? dm.get(0) + "-" + dm.get(1) : "-", "-", "-", "-")));
		String fileName = tag + " " + DateUtility.getFormatedDate(java.util.Calendar.getInstance(), "ddMMyyyyHHmmss") + ".txt";
		new PrintRBPTransaction().startPrint(fileName, bean);
		return fileName;
	}

	/** Saves the profile, its ration implementation and the balanced feeds, and queues the sync message. */
	void save() {
		if (result == null) {
			Toast.makeText(this, R.string.SolutionUnavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		String animalID = dbUtilObj.getTempRBAnimalID();
		String date = DateUtility.getDate();
		dbUtilObj.saveTempRBAnimalProfile(date, extras.getString("RationImplemented", "N"));
		for (int j = 0; j < selected.size(); j++) {
			RBFeedDetailsBean bean = new RBFeedDetailsBean();
			bean.setAnimalId(animalID);
			bean.setDate(date);
			bean.setRBDate(date);
			bean.setFeedType("B");
			bean.setFeedCode(selected.get(j).getFeedCode());
			bean.setFeedName(selected.get(j).getFeedName());
			bean.setRate(selected.get(j).getRatePerKg());
			bean.setQuantity(CurrentFeddingHerdPracticies.round(result[j], 2, java.math.BigDecimal.ROUND_HALF_UP));
			bean.setAmount(CurrentFeddingHerdPracticies.round(result[j] * num(selected.get(j).getRatePerKg()), 2, java.math.BigDecimal.ROUND_HALF_UP));
			bean.setIsComposite("N");
			bean.setCompositeId("0");
			bean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(selected.get(j).getUnit()));
			bean.setCreatedDate(date);
			bean.setIS_SYNC("0");
			bean.setIS_UPDATE("0");
			dbUtilObj.Insert_RBFeedDetails(bean);
		}
		new GenerateMessage(Constants.PROCESS_NAME_RBP_REG, dbUtilObj.getAnimalTagID(animalID), null, null, false, this).execute();
		Toast.makeText(this, getString(R.string.DataSavedSuccesfully) + "\n" + print(animalID, date), Toast.LENGTH_LONG).show();
		dbUtilObj.empty_temp_pg2();
		ActivityPriviousRBP.isRBPModify = false;
		finish();
	}
}
