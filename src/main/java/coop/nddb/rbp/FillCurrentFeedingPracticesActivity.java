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
import coop.nddb.herd.CurrentFeddingHerdPracticies;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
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
	private double[] result;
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
		String species = extras.getString("SpeciesName", ""), sex = extras.getString("Gender", "F");
		ArrayList<MaintananceNutrientBean> maintenance = dbUtilObj.getMaintananceRequirements(extras.getString("Weight", "0"),
				extras.getString("IsPragnant", "N"), extras.getString("IsAdault", "Y"), sex, species);
		for (int i = 0; i < maintenance.size(); i++)
			req[i] += num(maintenance.get(i).getNutrientRequirement());
		// a young animal needs its growth share of maintenance on top
		if (!"Y".equalsIgnoreCase(extras.getString("IsAdault", "Y"))) {
			ArrayList<GrowthNutrientBean> growth = dbUtilObj.getGrowthRequirements(species, sex, extras.getString("AGE", "0"));
			if (growth.size() > 0)
				for (int i = 1; i < 5; i++)
					req[i] += req[i] * num(growth.get(0).getPercentage()) / 100;
		}
		if ("F".equalsIgnoreCase(sex) && "Y".equalsIgnoreCase(extras.getString("InMilkFlag", "N"))) {
			ArrayList<MilkNutrientBean> milk = dbUtilObj.getMilkRequirements(extras.getString("Fat", "0"), species);
			for (int i = 1; i < milk.size(); i++)
				req[i] += num(milk.get(i).getNutrientRequirement()) * num(extras.getString("MilkProduction", "0"));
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
			double[] req = requirement();
			ArrayList<Float> dm = dbUtilObj.getDryMatter(extras.getString("CalvingMonths", "0"), extras.getString("SpeciesName", ""),
					extras.getString("InMilkFlag", "N"));
			double[] cost = new double[selected.size()];
			double[][] content = new double[5][selected.size()];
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
		dbUtilObj.empty_temp_pg2();
		ActivityPriviousRBP.isRBPModify = false;
		finish();
	}
}
