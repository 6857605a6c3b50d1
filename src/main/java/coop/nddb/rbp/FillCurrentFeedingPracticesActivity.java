package coop.nddb.rbp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
 * owner's district are offered, one row each, for the amount the animal is fed now (the existing ration)
 * and, ticked, to be balanced within the bounds given. The animal's requirement (maintenance, growth, milk)
 * is taken from the nutrition masters as the herd screen takes it, the least-cost ration is solved with the
 * herd screen's solver, and the profile that the animal detail screen put in temp_RBAnimalProfile is saved
 * under its transaction date with the existing ('E') and balanced ('B') feeds and its sync message.
 */
public class FillCurrentFeedingPracticesActivity extends Activity {

	private DatabaseHelper dbUtilObj;
	private Bundle extras;
	private ArrayList<AddFeedBean> feeds = new ArrayList<AddFeedBean>();
	private LinearLayout llFeeds;
	private TextView tvResult;
	/** DM, the standard nutrients, then the extra nutrients the profile lists. */
	private ArrayList<String> nutrients = new ArrayList<String>();
	/** Per kg of each feed (DM in kg, the master giving g/kg). */
	private double[][] content;
	private double[] result, req, dm;
	/** The dry matter range (percent of body weight) and the concentrate share of DM (percent) for this animal. */
	private ArrayList<Float> range;
	private String share;
	private double[][] parts;
	/** The ration's dry matter as print() computes it: total DM (kg), % of body weight, DM from concentrates (kg, %). */
	private ArrayList<String> dayMatter;
	private ArrayList<Integer> selected = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_current_feeding_practices);
		dbUtilObj = new DatabaseHelper(this);
		extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		String animalID = dbUtilObj.getTempRBAnimalID();
		feeds = dbUtilObj.getDefaultAddFeedBean(dbUtilObj.getOwnerDistrictCDFromOwnerUniqueID(dbUtilObj.getOwnerUniqueId(animalID)));
		nutrients.add("DM");
		nutrients.addAll(Constants.NUTRIENT_LIST);
		String extra = dbUtilObj.getTempRBAnimalProfile().get(5);
		if (!StringUtility.isNullString(extra))
			for (String code : extra.split(";"))
				nutrients.add(dbUtilObj.getNutrientName(code));
		content = new double[feeds.size()][nutrients.size()];
		llFeeds = (LinearLayout) findViewById(R.id.llFeeds);
		for (int j = 0; j < feeds.size(); j++) {
			for (NutrientBean n : dbUtilObj.getNutrientForFeed(feeds.get(j).getFeedCode())) {
				int k = nutrients.indexOf(n.getNutrientName());
				if (k >= 0)
					content[j][k] = k == 0 ? num(n.getValue()) / 1000 : num(n.getValue());
			}
			View row = getLayoutInflater().inflate(R.layout.component_current_feed, llFeeds, false);
			((TextView) row.findViewById(R.id.tvFeedName)).setText(feeds.get(j).getFeedName() + " (" + feeds.get(j).getRatePerKg() + "/Kg, "
					+ feeds.get(j).getUnit() + ")");
			llFeeds.addView(row);
		}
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

	/** What is typed in a field of the feed's row. */
	private String field(int feed, int id) {
		return ((TextView) llFeeds.getChildAt(feed).findViewById(id)).getText().toString();
	}

	/** Kg of a quantity in the feed's unit (minerals are given in g). */
	private double kg(int feed, double quantity) {
		return feeds.get(feed).getFeedSubClass().equalsIgnoreCase("Minerals") ? quantity / 1000 : quantity;
	}

	/** What each nutrient the animal needs a day, in the order of nutrients. */
	double[] requirement() {
		double[] req = new double[nutrients.size()];
		parts = new double[3][nutrients.size()];
		String species = extras.getString("SpeciesName", ""), sex = extras.getString("Gender", "F");
		ArrayList<MaintananceNutrientBean> maintenance = dbUtilObj.getMaintananceRequirements(extras.getString("Weight", "0"),
				extras.getString("IsPragnant", "N"), extras.getString("IsAdault", "Y"), sex, species);
		for (int i = 0; i < maintenance.size(); i++)
			req[i] += parts[0][i] = num(maintenance.get(i).getNutrientRequirement());
		// a young animal needs its growth share of maintenance on top
		if (!"Y".equalsIgnoreCase(extras.getString("IsAdault", "Y"))) {
			ArrayList<GrowthNutrientBean> growth = dbUtilObj.getGrowthRequirements(species, sex, extras.getString("AGE", "0"));
			if (growth.size() > 0)
				for (int i = 1; i < maintenance.size(); i++)
					req[i] += parts[2][i] = req[i] * num(growth.get(0).getPercentage()) / 100;
		}
		if ("F".equalsIgnoreCase(sex) && "Y".equalsIgnoreCase(extras.getString("InMilkFlag", "N"))) {
			ArrayList<MilkNutrientBean> milk = dbUtilObj.getMilkRequirements(extras.getString("Fat", "0"), species);
			for (int i = 1; i < milk.size(); i++)
				req[i] += parts[1][i] = num(milk.get(i).getNutrientRequirement()) * num(extras.getString("MilkProduction", "0"));
		}
		return req;
	}

	/**
	 * The least-cost quantities (kg) of the feeds ticked that meet the requirement within the dry matter range
	 * (percent of body weight, as the herd screen reads it), the concentrate share and the bounds given.
	 */
	void balance() {
		selected.clear();
		for (int i = 0; i < feeds.size(); i++)
			if (((CheckBox) llFeeds.getChildAt(i).findViewById(R.id.cbBalance)).isChecked())
				selected.add(i);
		result = null;
		try {
			req = requirement();
			double weight = num(extras.getString("Weight", "0"));
			range = dbUtilObj.getDryMatter(extras.getString("CalvingMonths", "0"), extras.getString("SpeciesName", ""),
					extras.getString("InMilkFlag", "N"));
			dm = range.size() > 1 ? new double[] { weight * range.get(0) / 100, weight * range.get(1) / 100 } : null;
			double[] cost = new double[selected.size()];
			double[][] coefficients = new double[nutrients.size()][selected.size()];
			for (int j = 0; j < selected.size(); j++) {
				cost[j] = num(feeds.get(selected.get(j)).getRatePerKg());
				for (int k = 0; k < nutrients.size(); k++)
					coefficients[k][j] = content[selected.get(j)][k];
			}
			ArrayList<LPSolveBean> constraints = new ArrayList<LPSolveBean>();
			for (int k = 1; k < nutrients.size(); k++)
				constraints.add(constraint(coefficients[k], Relationship.GEQ, req[k]));
			if (dm != null) {
				constraints.add(constraint(coefficients[0], Relationship.GEQ, dm[0]));
				constraints.add(constraint(coefficients[0], Relationship.LEQ, dm[1]));
			}
			// concentrate DM at most its percent of the ration's DM, when the ration holds a concentrate and another feed
			share = dbUtilObj.getLCFDryMatterForConc(extras.getString("MilkProduction", "0"), extras.getString("SpeciesName", "")).get(0);
			double[] concentrate = new double[selected.size()];
			boolean concentrates = false, others = false;
			for (int j = 0; j < selected.size(); j++) {
				boolean isConcentrate = "Concentrate".equals(dbUtilObj.getrationCatagory(feeds.get(selected.get(j)).getFeedCode()));
				concentrate[j] = coefficients[0][j] * (isConcentrate ? 100 - num(share) : -num(share)) / 100;
				concentrates |= isConcentrate;
				others |= !isConcentrate;
			}
			if (!StringUtility.isNullString(share) && concentrates && others)
				constraints.add(constraint(concentrate, Relationship.LEQ, 0));
			// a bound of 0 (or none) is no bound
			for (int j = 0; j < selected.size(); j++) {
				double[] one = new double[selected.size()];
				one[j] = 1;
				if (num(field(selected.get(j), R.id.etMin)) != 0)
					constraints.add(constraint(one, Relationship.GEQ, kg(selected.get(j), num(field(selected.get(j), R.id.etMin)))));
				if (num(field(selected.get(j), R.id.etMax)) != 0)
					constraints.add(constraint(one, Relationship.LEQ, kg(selected.get(j), num(field(selected.get(j), R.id.etMax)))));
			}
			result = CurrentFeddingHerdPracticies.solveForNutrients(cost, constraints);
			StringBuilder text = new StringBuilder();
			double total = 0;
			for (int j = 0; j < result.length; j++) {
				AddFeedBean feed = feeds.get(selected.get(j));
				text.append(feed.getFeedName()).append(": ").append(round(quantity(selected.get(j), result[j]))).append(" ").append(feed.getUnit())
						.append("\n");
				total += result[j] * cost[j];
			}
			tvResult.setText(text.append("Cost: ").append(round(total)).toString());
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			result = null;
			tvResult.setText(R.string.SolutionUnavailable);
		}
	}

	/** The quantity in the feed's unit of so many kg. */
	private double quantity(int feed, double kg) {
		return feeds.get(feed).getFeedSubClass().equalsIgnoreCase("Minerals") ? kg * 1000 : kg;
	}

	private LPSolveBean constraint(double[] coefficients, Relationship relationship, double constant) {
		LPSolveBean bean = new LPSolveBean();
		bean.setConstraintVariables(coefficients);
		bean.setmRelationShip(relationship);
		bean.setConstraintContants(constant);
		return bean;
	}

	/** A ration row as the printout reads it: name, unit, quantity, --, rate, amount, then the nutrients from DM on. */
	private String[] row(String name, String unit, String qty, String rate, double amount, double[] nutrients) {
		String[] row = new String[6 + nutrients.length];
		String[] fixed = { name, unit, qty, "--", rate, round(amount) };
		System.arraycopy(fixed, 0, row, 0, 6);
		System.arraycopy(rounded(nutrients, 0), 0, row, 6, nutrients.length);
		return row;
	}

	private static String[] rounded(double[] values, int from) {
		String[] row = new String[values.length - from];
		for (int k = from; k < values.length; k++)
			row[k - from] = round(values[k]);
		return row;
	}

	private static String round(double value) {
		return String.valueOf(CurrentFeddingHerdPracticies.round(value, 2, java.math.BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Adds the rows of the feeds (by index) fed at the quantities (kg) given, then their total; returns
	 * [quantity, amount, DM, nutrients...] of that total.
	 */
	private double[] ration(ArrayList<String[]> rows, ArrayList<Integer> fed, double[] kgs) {
		double[] total = new double[2 + nutrients.size()];
		for (int j = 0; j < fed.size(); j++) {
			AddFeedBean feed = feeds.get(fed.get(j));
			double[] supplied = new double[nutrients.size()];
			for (int k = 0; k < nutrients.size(); k++)
				total[2 + k] += supplied[k] = content[fed.get(j)][k] * kgs[j];
			double amount = kgs[j] * num(feed.getRatePerKg());
			total[0] += kgs[j];
			total[1] += amount;
			rows.add(row(feed.getFeedName(), feed.getUnit(), round(quantity(fed.get(j), kgs[j])), feed.getRatePerKg(), amount, supplied));
		}
		rows.add(row("Total", "--", round(total[0]), "--", total[1], java.util.Arrays.copyOfRange(total, 2, total.length)));
		return total;
	}

	/** The feeds given a current quantity, and their kg. */
	private ArrayList<Integer> current(ArrayList<Double> kgs) {
		ArrayList<Integer> fed = new ArrayList<Integer>();
		for (int j = 0; j < feeds.size(); j++)
			if (num(field(j, R.id.etQuantity)) != 0) {
				fed.add(j);
				kgs.add(kg(j, num(field(j, R.id.etQuantity))));
			}
		return fed;
	}

	private static double[] array(ArrayList<Double> values) {
		double[] array = new double[values.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = values.get(i);
		return array;
	}

	/** Writes the ration's report with PrintRBPTransaction, as the herd screen writes one per group; returns the file name. */
	String print(String animalID, String date) {
		ArrayList<String> profile = dbUtilObj.getTempRBAnimalProfile();
		String[] user = dbUtilObj.getUserData();
		String tag = dbUtilObj.getAnimalTagID(animalID);
		PrintBean bean = new PrintBean();
		bean.setTransactionDate(date);
		bean.setReportGeneratedDate(DateUtility.getDate());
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
		// the nutrient columns after DM, which the ration tables print under their own DM heading
		String[] header = nutrients.subList(1, nutrients.size()).toArray(new String[0]);
		ArrayList<String[]> requirement = new ArrayList<String[]>();
		requirement.add(header);
		for (int p : "F".equalsIgnoreCase(sex) ? new int[] { 0, 1, 2 } : new int[] { 0, 2 })
			requirement.add(rounded(parts[p], 1));
		requirement.add(rounded(req, 1));
		bean.setNutrientRequirement(requirement);
		double milk = num(extras.getString("MilkProduction", "0"));
		// the tables' first row gives their width: the printout drops its columns 1 and 3 from every row
		String[] titles = new String[6 + nutrients.size()];
		System.arraycopy(new String[] { "Particulars", "Unit", "Qty", "--", "Rate", "Amount" }, 0, titles, 0, 6);
		System.arraycopy(nutrients.toArray(new String[0]), 0, titles, 6, nutrients.size());
		ArrayList<Double> kgs = new ArrayList<Double>();
		ArrayList<String[]> existing = new ArrayList<String[]>();
		existing.add(titles);
		double[] before = ration(existing, current(kgs), array(kgs));
		bean.setExistingRationNutrient(existing);
		bean.setCostOfRationKgNutrient(milk == 0 ? " -" : round(before[1] / milk));
		ArrayList<String[]> ration = new ArrayList<String[]>();
		ration.add(titles);
		double[] total = ration(ration, selected, result);
		double[] required = new double[nutrients.size()];
		System.arraycopy(req, 1, required, 1, req.length - 1);
		ration.add(row(getString(R.string.Required), "--", "--", "--", 0, required));
		bean.setRecommendedRation(ration);
		ArrayList<String> surplus = new ArrayList<String>();
		for (int k = 1; k < nutrients.size(); k++)
			surplus.add(round(total[2 + k] - req[k]));
		bean.setNutrientListWithUnit(new ArrayList<String>(nutrients.subList(1, nutrients.size())));
		bean.setSurplus_Defficiency(surplus);
		bean.setRecommendedRationFooter(new ArrayList<String>(java.util.Arrays.asList(round(milk == 0 ? 0 : total[1] / milk),
				round(total[0] == 0 ? 0 : total[1] / total[0]), round(total[2] == 0 ? 0 : total[1] / total[2]))));
		ArrayList<String> names = new ArrayList<String>(), lb = new ArrayList<String>(), ub = new ArrayList<String>();
		for (int j : selected) {
			names.add(feeds.get(j).getFeedName());
			lb.add(round(num(field(j, R.id.etMin))));
			ub.add(round(num(field(j, R.id.etMax))));
		}
		bean.setFeeds(names);
		bean.setLB(lb);
		bean.setUB(ub);
		double weight = num(extras.getString("Weight", "0")), concentrate = 0;
		for (int j = 0; j < selected.size(); j++)
			if ("Concentrate".equals(dbUtilObj.getrationCatagory(feeds.get(selected.get(j)).getFeedCode())))
				concentrate += content[selected.get(j)][0] * result[j];
		bean.setDayMatterValues(dayMatter = new ArrayList<String>(java.util.Arrays.asList(round(total[2]), round(weight == 0 ? 0 : total[2] * 100 / weight),
				round(concentrate), round(total[2] == 0 ? 0 : concentrate * 100 / total[2]))));
		bean.setDayMatterRange(new ArrayList<String>(java.util.Arrays.asList(dm != null ? round(dm[0]) + "-" + round(dm[1]) : "-",
				dm != null ? range.get(0) + "-" + range.get(1) : "-", StringUtility.isNullString(share) ? "-" : "<=" + round(total[2] * num(share) / 100),
				StringUtility.isNullString(share) ? "-" : "<=" + share + "%")));
		String fileName = tag + " " + DateUtility.getFormatedDate(java.util.Calendar.getInstance(), "ddMMyyyyHHmmss") + ".txt";
		new PrintRBPTransaction().startPrint(fileName, bean);
		return fileName;
	}

	/** One feed of the ration as RBFeedDetails holds it. */
	private RBFeedDetailsBean feedRow(String animalID, String date, String type, int feed, double kg, String min, String max) {
		RBFeedDetailsBean bean = new RBFeedDetailsBean();
		bean.setAnimalId(animalID);
		bean.setDate(date);
		bean.setRBDate(date);
		bean.setFeedType(type);
		bean.setFeedCode(feeds.get(feed).getFeedCode());
		bean.setFeedName(feeds.get(feed).getFeedName());
		bean.setRate(feeds.get(feed).getRatePerKg());
		bean.setQuantity(round(quantity(feed, kg)));
		bean.setAmount(round(kg * num(feeds.get(feed).getRatePerKg())));
		bean.setMinValue(min);
		bean.setMaxValue(max);
		bean.setIsComposite("N");
		bean.setCompositeId("0");
		bean.setMeasurementUnitCode(dbUtilObj.getMeasurementUnitCode(feeds.get(feed).getUnit()));
		bean.setCreatedDate(date);
		bean.setIS_SYNC("0");
		bean.setIS_UPDATE("0");
		return bean;
	}

	/**
	 * Saves the profile under the transaction date picked on the animal detail screen (a modify replaces the
	 * record modified), its ration implementation, the existing and the balanced feeds, its dry matter figures, and
	 * queues the sync message.
	 */
	void save() {
		if (result == null) {
			Toast.makeText(this, R.string.SolutionUnavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		String animalID = dbUtilObj.getTempRBAnimalID();
		String date = dbUtilObj.getTempRBAnimalProfile().get(6);
		if (ActivityPriviousRBP.isRBPModify)
			dbUtilObj.deletePriviousRBP(ActivityPriviousRBP.RBPModifyRBDate, animalID);
		if (coop.nddb.rbp_feed_fodder.ActivityPriviousRBP.isRBPModify)
			dbUtilObj.deletePriviousRBP(coop.nddb.rbp_feed_fodder.ActivityPriviousRBP.RBPModifyRBDate, animalID);
		dbUtilObj.saveTempRBAnimalProfile(date, extras.getString("RationImplemented", "N"));
		ArrayList<Double> kgs = new ArrayList<Double>();
		ArrayList<Integer> fed = current(kgs);
		for (int j = 0; j < fed.size(); j++)
			dbUtilObj.Insert_RBFeedDetails(feedRow(animalID, date, "E", fed.get(j), kgs.get(j), null, null));
		for (int j = 0; j < selected.size(); j++)
			dbUtilObj.Insert_RBFeedDetails(feedRow(animalID, date, "B", selected.get(j), result[j], field(selected.get(j), R.id.etMin),
					field(selected.get(j), R.id.etMax)));
		new GenerateMessage(Constants.PROCESS_NAME_RBP_REG, dbUtilObj.getAnimalTagID(animalID), null, null, false, this).execute();
		String file = print(animalID, date);
		dbUtilObj.Insert_RBDryMatterDetails(animalID, date, dm == null ? null : round(dm[0]), dm == null ? null : round(dm[1]), dayMatter.get(0),
				dayMatter.get(3));
		Toast.makeText(this, getString(R.string.DataSavedSuccesfully) + "\n" + file, Toast.LENGTH_LONG).show();
		dbUtilObj.empty_temp_pg2();
		ActivityPriviousRBP.isRBPModify = false;
		ActivityPriviousRBP.RBPModifyRBDate = null;
		coop.nddb.rbp_feed_fodder.ActivityPriviousRBP.isRBPModify = false;
		coop.nddb.rbp_feed_fodder.ActivityPriviousRBP.RBPModifyRBDate = null;
		finish();
	}
}
